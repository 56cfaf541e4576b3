/*
 * Registers a private Ruby initialize on the given module, backed by the Java initialize of
 * Cipher.Named, and records that Java-to-Ruby name pair with the runtime.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.Cipher$Named$INVOKER$i$0$0$initialize;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class org$jruby$ext$openssl$Cipher$Named$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        Ruby runtime = cls.getRuntime();
        JavaMethod method;
        
        method = new Cipher$Named$INVOKER$i$0$0$initialize(cls, Visibility.PRIVATE, "initialize");
        // Arity -1 means any number of Ruby arguments, all delivered to the Java method in the
        // single IRubyObject[] parameter.
        populateMethod(method, -1, "initialize", false, false, org.jruby.ext.openssl.Cipher.Named.class, "initialize", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class});
        cls.addMethodAtBootTimeOnly("initialize", method);
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher.Named", "initialize", "initialize");
    }
}
