/*
 * Installs the four Ruby methods of the nested RecipientInfo class on cls at boot. Each entry
 * builds an invoker, describes its Java target in PKCS7.RecipientInfo to populateMethod, and adds
 * it under the same name; addBoundMethod then records each name pair. All four are instance
 * methods, and nothing is placed on a singleton class.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.PKCS7;
import org.jruby.ext.openssl.PKCS7$RecipientInfo$INVOKER$i$0$0$enc_key;
import org.jruby.ext.openssl.PKCS7$RecipientInfo$INVOKER$i$0$0$issuer;
import org.jruby.ext.openssl.PKCS7$RecipientInfo$INVOKER$i$0$0$serial;
import org.jruby.ext.openssl.PKCS7$RecipientInfo$INVOKER$i$1$0$initialize;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class org$jruby$ext$openssl$PKCS7$RecipientInfo$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        Ruby runtime = cls.getRuntime();
        JavaMethod method;
        // enc_key takes no Ruby arguments, yet its Java method receives a ThreadContext, so the
        // Class[] lists ThreadContext alone.
        method = new PKCS7$RecipientInfo$INVOKER$i$0$0$enc_key(cls, Visibility.PUBLIC, "enc_key");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "enc_key",
            false, false,
            PKCS7.RecipientInfo.class, "enc_key", IRubyObject.class, new Class[] {ThreadContext.class});        cls.addMethodAtBootTimeOnly("enc_key", method);
        // initialize is PRIVATE and needs exactly one Ruby argument, which follows the
        // ThreadContext in the Java signature.
        method = new PKCS7$RecipientInfo$INVOKER$i$1$0$initialize(cls, Visibility.PRIVATE, "initialize");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "initialize",
            false, false,
            PKCS7.RecipientInfo.class, "initialize", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class});        cls.addMethodAtBootTimeOnly("initialize", method);
        // issuer and serial take neither a ThreadContext nor arguments, hence their empty Class[].
        method = new PKCS7$RecipientInfo$INVOKER$i$0$0$issuer(cls, Visibility.PUBLIC, "issuer");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "issuer",
            false, false,
            PKCS7.RecipientInfo.class, "issuer", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("issuer", method);
        method = new PKCS7$RecipientInfo$INVOKER$i$0$0$serial(cls, Visibility.PUBLIC, "serial");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "serial",
            false, false,
            PKCS7.RecipientInfo.class, "serial", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("serial", method);
        // The class string uses the dotted form PKCS7.RecipientInfo for the nested class, and the
        // Java and Ruby names are the same in every pair.
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7.RecipientInfo", "enc_key", "enc_key");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7.RecipientInfo", "initialize", "initialize");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7.RecipientInfo", "issuer", "issuer");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7.RecipientInfo", "serial", "serial");
    }
}
