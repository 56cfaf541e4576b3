/*
 * Adds the two class-level methods of PKCS5, pbkdf2_hmac and pbkdf2_hmac_sha1, to the module's
 * singleton class, then records their Java-to-Ruby name pairs with the runtime. Both are static,
 * receive the module as their first Java argument, and take the remaining Ruby arguments as an
 * IRubyObject array.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;

public class org$jruby$ext$openssl$PKCS5$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        RubyClass metaClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        {
            JavaMethod m0 = new org.jruby.ext.openssl.PKCS5$INVOKER$s$1$0$pbkdf2_hmac(metaClass, Visibility.PUBLIC, "pbkdf2_hmac");;
            // Arity 1 is recorded here even though the Java parameter after the receiver is an
            // array; pbkdf2_hmac_sha1 below is registered with the same shape.
            populateMethod(m0, 1, "pbkdf2_hmac", true, false, org.jruby.ext.openssl.PKCS5.class, "pbkdf2_hmac", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class});
            metaClass.addMethodAtBootTimeOnly("pbkdf2_hmac", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.PKCS5$INVOKER$s$1$0$pbkdf2_hmac_sha1(metaClass, Visibility.PUBLIC, "pbkdf2_hmac_sha1");;
            populateMethod(m0, 1, "pbkdf2_hmac_sha1", true, false, org.jruby.ext.openssl.PKCS5.class, "pbkdf2_hmac_sha1", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class});
            metaClass.addMethodAtBootTimeOnly("pbkdf2_hmac_sha1", m0);
        }
        {
            // Java and Ruby names are identical for both methods, so each pair repeats one string.
            runtime.addBoundMethod("org.jruby.ext.openssl.PKCS5", "pbkdf2_hmac", "pbkdf2_hmac");
            runtime.addBoundMethod("org.jruby.ext.openssl.PKCS5", "pbkdf2_hmac_sha1", "pbkdf2_hmac_sha1");
        }

    }
}
