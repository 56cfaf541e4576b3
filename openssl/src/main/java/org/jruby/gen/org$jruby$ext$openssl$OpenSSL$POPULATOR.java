/*
 * Registers the module-level methods of OpenSSL on the module's singleton class, so Ruby calls
 * them as OpenSSL.name; no instance methods are added. Several Ruby names differ from the Java
 * names: getDebug becomes debug, setDebug becomes debug=, set_fips_mode becomes fips_mode=, and
 * _disable_security_restrictions gains a trailing bang. Each block builds the invoker with the
 * Ruby name and describes the Java method to populateMethod under its Java name. It then adds the
 * invoker under the Ruby name. The last block records each Java-to-Ruby pair with the runtime.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;

public class org$jruby$ext$openssl$OpenSSL$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        RubyClass metaClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$0$0$deprecated_warning_flag(metaClass, Visibility.PUBLIC, "deprecated_warning_flag");;
            populateMethod(m0, 0, "deprecated_warning_flag", true, false, org.jruby.ext.openssl.OpenSSL.class, "deprecated_warning_flag", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class});
            metaClass.addMethodAtBootTimeOnly("deprecated_warning_flag", m0);
        }
        {
            // The invoker gets the Ruby name debug, while populateMethod gets the Java name
            // getDebug. A rename on either side has to be matched in the addBoundMethod entry
            // below.
            JavaMethod m0 = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$0$0$getDebug(metaClass, Visibility.PUBLIC, "debug");;
            // Static methods take the receiver, here the OpenSSL module, as their first Java
            // parameter. A zero-arity Ruby call therefore still passes one IRubyObject to Java.
            populateMethod(m0, 0, "getDebug", true, false, org.jruby.ext.openssl.OpenSSL.class, "getDebug", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class});
            metaClass.addMethodAtBootTimeOnly("debug", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$0$0$check_func(metaClass, Visibility.PUBLIC, "check_func");;
            // check_func is variable-arity (-1): after the receiver, any Ruby arguments arrive
            // packed in an IRubyObject array.
            populateMethod(m0, -1, "check_func", true, false, org.jruby.ext.openssl.OpenSSL.class, "check_func", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class});
            metaClass.addMethodAtBootTimeOnly("check_func", m0);
        }
        {
            // A name ending in = makes a Ruby setter. For example, OpenSSL.fips_mode = value calls
            // set_fips_mode with the thread context, the module and the value, and arity 1 counts
            // only that value.
            JavaMethod m0 = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$1$0$set_fips_mode(metaClass, Visibility.PUBLIC, "fips_mode=");;
            populateMethod(m0, 1, "set_fips_mode", true, false, org.jruby.ext.openssl.OpenSSL.class, "set_fips_mode", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class});
            metaClass.addMethodAtBootTimeOnly("fips_mode=", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$1$0$Digest(metaClass, Visibility.PUBLIC, "Digest");;
            // Digest is registered as a module method taking one argument after the module
            // receiver, so Ruby calls it as OpenSSL.Digest(arg).
            populateMethod(m0, 1, "Digest", true, false, org.jruby.ext.openssl.OpenSSL.class, "Digest", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class});
            metaClass.addMethodAtBootTimeOnly("Digest", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$1$0$setDebug(metaClass, Visibility.PUBLIC, "debug=");;
            populateMethod(m0, 1, "setDebug", true, false, org.jruby.ext.openssl.OpenSSL.class, "setDebug", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class});
            metaClass.addMethodAtBootTimeOnly("debug=", m0);
        }
        {
            // This is the only private method among the eight. Being private on the singleton
            // class, it can be called on OpenSSL only without an explicit receiver, such as from
            // code inside the module, or through send.
            JavaMethod m0 = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$0$0$_disable_security_restrictions(metaClass, Visibility.PRIVATE, "_disable_security_restrictions!");;
            populateMethod(m0, 0, "_disable_security_restrictions", true, false, org.jruby.ext.openssl.OpenSSL.class, "_disable_security_restrictions", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
            metaClass.addMethodAtBootTimeOnly("_disable_security_restrictions!", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OpenSSL$INVOKER$s$0$0$errors(metaClass, Visibility.PUBLIC, "errors");;
            populateMethod(m0, 0, "errors", true, false, org.jruby.ext.openssl.OpenSSL.class, "errors", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class});
            metaClass.addMethodAtBootTimeOnly("errors", m0);
        }
        {
            runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "deprecated_warning_flag", "deprecated_warning_flag");
            // For example, this entry ties the Ruby name debug back to the Java method getDebug;
            // the entries for setDebug, set_fips_mode and _disable_security_restrictions likewise
            // map to different Ruby names.
            runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "getDebug", "debug");
            runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "check_func", "check_func");
            runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "set_fips_mode", "fips_mode=");
            runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "Digest", "Digest");
            runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "setDebug", "debug=");
            runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "_disable_security_restrictions", "_disable_security_restrictions!");
            runtime.addBoundMethod("org.jruby.ext.openssl.OpenSSL", "errors", "errors");
        }

    }
}
