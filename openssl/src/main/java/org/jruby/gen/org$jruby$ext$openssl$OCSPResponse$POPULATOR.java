/*
 * Binds the Java methods of OCSPResponse to Ruby method names. One method, create, goes on the
 * class's singleton class, so Ruby calls it on the class itself, and six go on the class for its
 * instances. Each block wraps one Java method in a JavaMethod invoker and describes it to
 * populateMethod: its arity, Java name, declaring class, return type and Java parameter types. The
 * block then adds the invoker under its Ruby name. The Java-to-Ruby name pairs are also recorded
 * with the runtime through addBoundMethod.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;

public class org$jruby$ext$openssl$OCSPResponse$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        // Class-level methods are added to this singleton class, so create is called as
        // OCSPResponse.create and not on an instance.
        RubyClass metaClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPResponse$INVOKER$s$create(metaClass, Visibility.PUBLIC, "create");;
            // The true flag marks create as static, and -1 is the arity recorded for Ruby callers.
            // Its Java signature takes the thread context, the receiving class, and one further
            // argument.
            populateMethod(m0, -1, "create", true, false, org.jruby.ext.openssl.OCSPResponse.class, "create", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class});
            metaClass.addMethodAtBootTimeOnly("create", m0);
            // The instance methods have their name pairs recorded together at the end, while
            // create records its pair inside its own block; both give the runtime one entry per
            // method.
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPResponse", "create", "create");
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPResponse$INVOKER$i$0$0$status_string(cls, Visibility.PUBLIC, "status_string");;
            populateMethod(m0, 0, "status_string", false, false, org.jruby.ext.openssl.OCSPResponse.class, "status_string", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{});
            cls.addMethodAtBootTimeOnly("status_string", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPResponse$INVOKER$i$0$0$to_der(cls, Visibility.PUBLIC, "to_der");;
            populateMethod(m0, 0, "to_der", false, false, org.jruby.ext.openssl.OCSPResponse.class, "to_der", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{});
            cls.addMethodAtBootTimeOnly("to_der", m0);
        }
        {
            // initialize_copy is private, as Ruby expects, so it is reached through dup or clone
            // rather than called directly. Arity 1 matches its single Java argument, the object
            // being copied from.
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPResponse$INVOKER$i$1$0$initialize_copy(cls, Visibility.PRIVATE, "initialize_copy");;
            populateMethod(m0, 1, "initialize_copy", false, false, org.jruby.ext.openssl.OCSPResponse.class, "initialize_copy", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("initialize_copy", m0);
        }
        {
            // initialize is also private, so it runs through new. Arity -1 lets new pass any
            // number of arguments, which arrive as an IRubyObject array after the thread context.
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPResponse$INVOKER$i$0$0$initialize(cls, Visibility.PRIVATE, "initialize");;
            populateMethod(m0, -1, "initialize", false, false, org.jruby.ext.openssl.OCSPResponse.class, "initialize", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class});
            cls.addMethodAtBootTimeOnly("initialize", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPResponse$INVOKER$i$0$0$basic(cls, Visibility.PUBLIC, "basic");;
            // basic is the one instance method here whose Java form takes the thread context;
            // status, status_string and to_der take no parameters at all.
            populateMethod(m0, 0, "basic", false, false, org.jruby.ext.openssl.OCSPResponse.class, "basic", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class});
            cls.addMethodAtBootTimeOnly("basic", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPResponse$INVOKER$i$0$0$status(cls, Visibility.PUBLIC, "status");;
            populateMethod(m0, 0, "status", false, false, org.jruby.ext.openssl.OCSPResponse.class, "status", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{});
            cls.addMethodAtBootTimeOnly("status", m0);
        }
        {
            // Each call pairs a Java method name with its Ruby name; for all six instance methods
            // the two names are identical.
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPResponse", "status_string", "status_string");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPResponse", "to_der", "to_der");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPResponse", "initialize_copy", "initialize_copy");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPResponse", "initialize", "initialize");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPResponse", "basic", "basic");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPResponse", "status", "status");
        }

    }
}
