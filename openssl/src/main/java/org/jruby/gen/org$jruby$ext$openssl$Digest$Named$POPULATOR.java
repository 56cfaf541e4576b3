/*
 * Installs the Ruby methods of Digest.Named: two class-level methods, digest and hexdigest, on the
 * singleton class, and a private initialize taking any number of arguments on the class itself.
 * Each method gets an invoker, a populateMethod description of its Java target and an entry in the
 * method table. Each group's Java-to-Ruby name pairs are then recorded with addBoundMethod.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.Digest$Named$INVOKER$i$0$1$initialize;
import org.jruby.ext.openssl.Digest$Named$INVOKER$s$1$0$digest;
import org.jruby.ext.openssl.Digest$Named$INVOKER$s$1$0$hexdigest;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class org$jruby$ext$openssl$Digest$Named$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        RubyClass singletonClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        JavaMethod method;
        
        method = new Digest$Named$INVOKER$s$1$0$digest(singletonClass, Visibility.PUBLIC, "digest");
        // Static target with arity 1: of its three Java parameters, the runtime supplies the
        // thread context and the receiver, which leaves one Ruby argument; the result is typed as
        // RubyString.
        populateMethod(method, 1, "digest", true, false, org.jruby.ext.openssl.Digest.Named.class, "digest", RubyString.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class});
        singletonClass.addMethodAtBootTimeOnly("digest", method);
        
        method = new Digest$Named$INVOKER$s$1$0$hexdigest(singletonClass, Visibility.PUBLIC, "hexdigest");
        populateMethod(method, 1, "hexdigest", true, false, org.jruby.ext.openssl.Digest.Named.class, "hexdigest", RubyString.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class});
        singletonClass.addMethodAtBootTimeOnly("hexdigest", method);
        
        runtime.addBoundMethod("org.jruby.ext.openssl.Digest.Named", "digest", "digest");
        runtime.addBoundMethod("org.jruby.ext.openssl.Digest.Named", "hexdigest", "hexdigest");
        
        // Arity -1 lets initialize accept any number of Ruby arguments as one IRubyObject[], and
        // it is private like other Ruby initializers.
        method = new Digest$Named$INVOKER$i$0$1$initialize(cls, Visibility.PRIVATE, "initialize");
        populateMethod(method, -1, "initialize", false, false, org.jruby.ext.openssl.Digest.Named.class, "initialize", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class});
        cls.addMethodAtBootTimeOnly("initialize", method);
        
        runtime.addBoundMethod("org.jruby.ext.openssl.Digest.Named", "initialize", "initialize");
    }
}
