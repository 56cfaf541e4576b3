/*
 * Installs the Ruby methods of the nested SignerInfo class on cls at boot, in the same build,
 * describe and add sequence used for RecipientInfo. All entries are instance methods. The issuer
 * invoker is also added as name, and addBoundMethod records the four Java names afterwards.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.PKCS7;
import org.jruby.ext.openssl.PKCS7$SignerInfo$INVOKER$i$0$0$issuer;
import org.jruby.ext.openssl.PKCS7$SignerInfo$INVOKER$i$0$0$serial;
import org.jruby.ext.openssl.PKCS7$SignerInfo$INVOKER$i$0$0$signed_time;
import org.jruby.ext.openssl.PKCS7$SignerInfo$INVOKER$i$3$0$initialize;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class org$jruby$ext$openssl$PKCS7$SignerInfo$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        Ruby runtime = cls.getRuntime();
        JavaMethod method;
        // initialize is PRIVATE with THREE_ARGUMENTS, so a Ruby call must pass exactly three
        // values; they follow the ThreadContext in the Java signature.
        method = new PKCS7$SignerInfo$INVOKER$i$3$0$initialize(cls, Visibility.PRIVATE, "initialize");
        populateMethod(
            method,
            Arity.THREE_ARGUMENTS.getValue(),
            "initialize",
            false, false,
            PKCS7.SignerInfo.class, "initialize", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class, IRubyObject.class});        cls.addMethodAtBootTimeOnly("initialize", method);
        // signed_time takes no Ruby arguments, but its Java method gets a ThreadContext, listed as
        // the only parameter type.
        method = new PKCS7$SignerInfo$INVOKER$i$0$0$signed_time(cls, Visibility.PUBLIC, "signed_time");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "signed_time",
            false, false,
            PKCS7.SignerInfo.class, "signed_time", IRubyObject.class, new Class[] {ThreadContext.class});        cls.addMethodAtBootTimeOnly("signed_time", method);
        method = new PKCS7$SignerInfo$INVOKER$i$0$0$serial(cls, Visibility.PUBLIC, "serial");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "serial",
            false, false,
            PKCS7.SignerInfo.class, "serial", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("serial", method);
        method = new PKCS7$SignerInfo$INVOKER$i$0$0$issuer(cls, Visibility.PUBLIC, "issuer");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "issuer",
            false, false,
            PKCS7.SignerInfo.class, "issuer", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("issuer", method);
        // name shares the issuer invoker, so both Ruby names run Java issuer; it is added while
        // method still holds that invoker. No addBoundMethod record is made for name.
        cls.addMethodAtBootTimeOnly("name", method);
        // Each record pairs a Java method of PKCS7.SignerInfo with a Ruby name; all four use
        // identical names.
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7.SignerInfo", "initialize", "initialize");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7.SignerInfo", "signed_time", "signed_time");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7.SignerInfo", "serial", "serial");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7.SignerInfo", "issuer", "issuer");
    }
}
