/*
 * Installs module-level methods of the OpenSSL module on its singleton class, so Ruby calls them
 * on the module itself, for example OpenSSL.debug. Each method is built as an invoker bound to the
 * singleton class, described with populateMethod under its Java name, then registered with
 * addMethodAtBootTimeOnly under its Ruby name. Several Ruby names differ from the Java names
 * (getDebug becomes debug, setDebug becomes debug=), and the closing addBoundMethod calls record
 * those pairs with the runtime.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class org$jruby$ext$openssl$OpenSSL$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        // The singleton class is the target for every registration below, which is why each
        // populateMethod call passes isStatic true.
        RubyClass singletonClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        JavaMethod javaMethod;
        // org.jruby.ext.openssl.OpenSSL
        
        javaMethod = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$0$0$getDebug(singletonClass, Visibility.PUBLIC);
        // The static Java method takes one IRubyObject, the receiver module, which arity does not
        // count; so arity 0 means OpenSSL.debug is called with no arguments.
        populateMethod(
            javaMethod, /* method */
            0, /* arity */
            "getDebug", /* name */
            true, /* isStatic */
            false,
            org.jruby.ext.openssl.OpenSSL.class, /* declaringClass */
            "getDebug",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject.class}/* params */
        );
        // The Ruby name debug differs from the Java name getDebug given to populateMethod; the
        // name passed here is the one Ruby code sees.
        singletonClass.addMethodAtBootTimeOnly("debug", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$1$0$set_fips_mode(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod, /* method */
            1, /* arity */
            "set_fips_mode", /* name */
            true, /* isStatic */
            false,
            org.jruby.ext.openssl.OpenSSL.class, /* declaringClass */
            "set_fips_mode",
            IRubyObject.class, /* type */
            new Class[]{ThreadContext.class, IRubyObject.class, IRubyObject.class}/* params */
        );
        // The trailing = makes this a Ruby setter, so OpenSSL.fips_mode = value dispatches here;
        // the parameters are thread context, receiver and the single value, which matches arity 1.
        singletonClass.addMethodAtBootTimeOnly("fips_mode=", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$1$0$Digest(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod, /* method */
            1, /* arity */
            "Digest", /* name */
            true, /* isStatic */
            false,
            org.jruby.ext.openssl.OpenSSL.class, /* declaringClass */
            "Digest",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject.class, IRubyObject.class}/* params */
        );
        singletonClass.addMethodAtBootTimeOnly("Digest", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$0$0$check_func(singletonClass, Visibility.PUBLIC);
        // Arity -1 with a trailing IRubyObject[] hands all Ruby arguments over as one array after
        // the receiver.
        populateMethod(
            javaMethod, /* method */
            -1, /* arity */
            "check_func", /* name */
            true, /* isStatic */
            false,
            org.jruby.ext.openssl.OpenSSL.class, /* declaringClass */
            "check_func",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject.class, IRubyObject[].class}/* params */
        );
        singletonClass.addMethodAtBootTimeOnly("check_func", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$1$0$setDebug(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod, /* method */
            1, /* arity */
            "setDebug", /* name */
            true, /* isStatic */
            false,
            org.jruby.ext.openssl.OpenSSL.class, /* declaringClass */
            "setDebug",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject.class, IRubyObject.class}/* params */
        );
        singletonClass.addMethodAtBootTimeOnly("debug=", javaMethod);
        
        // Private visibility on the singleton class means Ruby code cannot call this with an
        // explicit receiver such as OpenSSL; the Ruby name adds a bang that the Java name lacks.
        javaMethod = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$0$0$_disable_security_restrictions(singletonClass, Visibility.PRIVATE);
        populateMethod(
            javaMethod, /* method */
            0, /* arity */
            "_disable_security_restrictions", /* name */
            true, /* isStatic */
            false,
            org.jruby.ext.openssl.OpenSSL.class, /* declaringClass */
            "_disable_security_restrictions",
            IRubyObject.class, /* type */
            new Class[]{ThreadContext.class, IRubyObject.class}/* params */
        );
        singletonClass.addMethodAtBootTimeOnly("_disable_security_restrictions!", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$0$0$errors(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod, /* method */
            0, /* arity */
            "errors", /* name */
            true, /* isStatic */
            false,
            org.jruby.ext.openssl.OpenSSL.class, /* declaringClass */
            "errors",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject.class}/* params */
        );
        singletonClass.addMethodAtBootTimeOnly("errors", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$0$0$deprecated_warning_flag(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod, /* method */
            0, /* arity */
            "deprecated_warning_flag", /* name */
            true, /* isStatic */
            false,
            org.jruby.ext.openssl.OpenSSL.class, /* declaringClass */
            "deprecated_warning_flag",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject.class}/* params */
        );
        singletonClass.addMethodAtBootTimeOnly("deprecated_warning_flag", javaMethod);
        
        // These pairs repeat the Java and Ruby names used in the registrations above, for example
        // getDebug to debug and set_fips_mode to fips_mode=.
        runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "getDebug", "debug");
        runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "set_fips_mode", "fips_mode=");
        runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "Digest", "Digest");
        runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "check_func", "check_func");
        runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "setDebug", "debug=");
        runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "_disable_security_restrictions", "_disable_security_restrictions!");
        runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "errors", "errors");
        runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "deprecated_warning_flag", "deprecated_warning_flag");
        
        
        
    }
}
