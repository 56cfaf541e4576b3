/*
 * Installs the two module-level functions of PKCS5 on the module's singleton class, so Ruby calls
 * them as PKCS5.pbkdf2_hmac and PKCS5.pbkdf2_hmac_sha1. Each is built, described with
 * populateMethod and registered in turn, then addBoundMethod records the Java and Ruby names,
 * which are identical here.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class org$jruby$ext$openssl$PKCS5$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        RubyClass singletonClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        JavaMethod javaMethod;
        // org.jruby.ext.openssl.PKCS5
        
        javaMethod = new org.jruby.ext.openssl.PKCS5$INVOKER$s$1$0$pbkdf2_hmac(singletonClass, Visibility.PUBLIC);
        // Both methods are static: the Java method receives the receiver module first and the Ruby
        // arguments as an array after it.
        populateMethod(
            javaMethod, /* method */
            1, /* arity */
            "pbkdf2_hmac", /* name */
            true, /* isStatic */
            false,
            org.jruby.ext.openssl.PKCS5.class, /* declaringClass */
            "pbkdf2_hmac",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject.class, IRubyObject[].class}/* params */
        );
        singletonClass.addMethodAtBootTimeOnly("pbkdf2_hmac", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.PKCS5$INVOKER$s$1$0$pbkdf2_hmac_sha1(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod, /* method */
            1, /* arity */
            "pbkdf2_hmac_sha1", /* name */
            true, /* isStatic */
            false,
            org.jruby.ext.openssl.PKCS5.class, /* declaringClass */
            "pbkdf2_hmac_sha1",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject.class, IRubyObject[].class}/* params */
        );
        singletonClass.addMethodAtBootTimeOnly("pbkdf2_hmac_sha1", javaMethod);
        
        // Java and Ruby names match, so each binding repeats the same name twice.
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS5", "pbkdf2_hmac", "pbkdf2_hmac");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS5", "pbkdf2_hmac_sha1", "pbkdf2_hmac_sha1");
        
        
        
    }
}
