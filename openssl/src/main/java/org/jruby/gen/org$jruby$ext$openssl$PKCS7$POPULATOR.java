/*
 * Installs the Ruby-visible methods of the PKCS7 class into a runtime module at boot. For each
 * entry it builds an invoker object, describes the entry to populateMethod with its arity, Java
 * method name and Java parameter types, then adds it under its Ruby name. Four entries go on the
 * singleton class and the rest go on cls as instance methods. One local, method, is reused for
 * every entry, so any alias has to be added before it is reassigned. After each group,
 * addBoundMethod records the Java-to-Ruby name pairs for the PKCS7 Java class.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.PKCS7;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$certificates;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$crls;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$decrypt;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$detached;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$detached_p;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$get_type;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$initialize;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$recipients;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$signers;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$to_der;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$to_pem;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$0$0$verify;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$1$0$add_certificate;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$1$0$add_crl;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$1$0$add_data;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$1$0$add_recipient;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$1$0$add_signer;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$1$0$initialize_copy;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$1$0$set_certificates;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$1$0$set_cipher;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$1$0$set_crls;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$1$0$set_detached;
import org.jruby.ext.openssl.PKCS7$INVOKER$i$1$0$set_type;
import org.jruby.ext.openssl.PKCS7$INVOKER$s$0$0$encrypt;
import org.jruby.ext.openssl.PKCS7$INVOKER$s$0$0$sign;
import org.jruby.ext.openssl.PKCS7$INVOKER$s$0$0$write_smime;
import org.jruby.ext.openssl.PKCS7$INVOKER$s$1$0$read_smime;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * populate receives the Ruby module and the Java class, but clazz is never read; every Java target
 * is named through PKCS7.class directly.
 */
public class org$jruby$ext$openssl$PKCS7$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        // Class-level methods are added to the singleton class rather than cls, so Ruby code calls
        // them on the class itself, e.g. PKCS7.sign, and not on instances.
        RubyClass metaClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        // Holds each invoker in turn; whatever it holds at the moment is what an alias line such
        // as data= or to_s picks up.
        JavaMethod method;
        method = new PKCS7$INVOKER$s$0$0$write_smime(metaClass, Visibility.PUBLIC, "write_smime");
        // OPTIONAL arity accepts any number of Ruby arguments, and the Java signature matches that
        // with a leading IRubyObject followed by an IRubyObject[] for the passed values. The true
        // flag here is set only for the four singleton entries; every instance entry below passes
        // false.
        populateMethod(
            method,
            Arity.OPTIONAL.getValue(),
            "write_smime",
            true, false,
            PKCS7.class, "write_smime", IRubyObject.class, new Class[] {IRubyObject.class,IRubyObject[].class});        metaClass.addMethodAtBootTimeOnly("write_smime", method);
        method = new PKCS7$INVOKER$s$0$0$encrypt(metaClass, Visibility.PUBLIC, "encrypt");
        populateMethod(
            method,
            Arity.OPTIONAL.getValue(),
            "encrypt",
            true, false,
            PKCS7.class, "encrypt", IRubyObject.class, new Class[] {IRubyObject.class,IRubyObject[].class});        metaClass.addMethodAtBootTimeOnly("encrypt", method);
        // read_smime is the one class-level entry with a fixed count: ONE_ARGUMENT, so its Java
        // side takes the leading IRubyObject plus exactly one IRubyObject instead of an array.
        method = new PKCS7$INVOKER$s$1$0$read_smime(metaClass, Visibility.PUBLIC, "read_smime");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "read_smime",
            true, false,
            PKCS7.class, "read_smime", IRubyObject.class, new Class[] {IRubyObject.class,IRubyObject.class});        metaClass.addMethodAtBootTimeOnly("read_smime", method);
        // sign follows the same OPTIONAL pattern as write_smime and encrypt.
        method = new PKCS7$INVOKER$s$0$0$sign(metaClass, Visibility.PUBLIC, "sign");
        populateMethod(
            method,
            Arity.OPTIONAL.getValue(),
            "sign",
            true, false,
            PKCS7.class, "sign", IRubyObject.class, new Class[] {IRubyObject.class,IRubyObject[].class});        metaClass.addMethodAtBootTimeOnly("sign", method);
        // These records are made only after all four singleton entries are added; in each call the
        // second argument is the Java method name and the third the Ruby name, identical for these
        // four.
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "write_smime", "write_smime");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "encrypt", "encrypt");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "read_smime", "read_smime");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "sign", "sign");
        // Setter-style Ruby names end in '=' while the Java method keeps a set_ prefix, so Java
        // set_cipher is installed as cipher=; the same pair is repeated later in addBoundMethod.
        method = new PKCS7$INVOKER$i$1$0$set_cipher(cls, Visibility.PUBLIC, "cipher=");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "set_cipher",
            false, false,
            PKCS7.class, "set_cipher", IRubyObject.class, new Class[] {IRubyObject.class});        cls.addMethodAtBootTimeOnly("cipher=", method);
        method = new PKCS7$INVOKER$i$1$0$add_recipient(cls, Visibility.PUBLIC, "add_recipient");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "add_recipient",
            false, false,
            PKCS7.class, "add_recipient", IRubyObject.class, new Class[] {IRubyObject.class});        cls.addMethodAtBootTimeOnly("add_recipient", method);
        // The Ruby predicate detached? maps to Java detached_p, since '?' cannot appear in a Java
        // identifier.
        method = new PKCS7$INVOKER$i$0$0$detached_p(cls, Visibility.PUBLIC, "detached?");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "detached_p",
            false, false,
            PKCS7.class, "detached_p", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("detached?", method);
        // NO_ARGUMENTS entries such as crls pass an empty Class[] because the Java method has no
        // parameters at all.
        method = new PKCS7$INVOKER$i$0$0$crls(cls, Visibility.PUBLIC, "crls");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "crls",
            false, false,
            PKCS7.class, "crls", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("crls", method);
        method = new PKCS7$INVOKER$i$1$0$set_detached(cls, Visibility.PUBLIC, "detached=");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "set_detached",
            false, false,
            PKCS7.class, "set_detached", IRubyObject.class, new Class[] {IRubyObject.class});        cls.addMethodAtBootTimeOnly("detached=", method);
        method = new PKCS7$INVOKER$i$1$0$add_signer(cls, Visibility.PUBLIC, "add_signer");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "add_signer",
            false, false,
            PKCS7.class, "add_signer", IRubyObject.class, new Class[] {IRubyObject.class});        cls.addMethodAtBootTimeOnly("add_signer", method);
        // verify, like decrypt below, is an instance method with OPTIONAL arity, so its Java side
        // takes only an IRubyObject[] holding every passed argument, with no leading object.
        method = new PKCS7$INVOKER$i$0$0$verify(cls, Visibility.PUBLIC, "verify");
        populateMethod(
            method,
            Arity.OPTIONAL.getValue(),
            "verify",
            false, false,
            PKCS7.class, "verify", IRubyObject.class, new Class[] {IRubyObject[].class});        cls.addMethodAtBootTimeOnly("verify", method);
        method = new PKCS7$INVOKER$i$1$0$add_crl(cls, Visibility.PUBLIC, "add_crl");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "add_crl",
            false, false,
            PKCS7.class, "add_crl", IRubyObject.class, new Class[] {IRubyObject.class});        cls.addMethodAtBootTimeOnly("add_crl", method);
        method = new PKCS7$INVOKER$i$1$0$add_data(cls, Visibility.PUBLIC, "add_data");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "add_data",
            false, false,
            PKCS7.class, "add_data", IRubyObject.class, new Class[] {IRubyObject.class});        cls.addMethodAtBootTimeOnly("add_data", method);
        // data= is bound to the same invoker object as add_data, so both Ruby names run Java
        // add_data. This line must stay before method is reassigned, or data= would be bound to
        // the recipients invoker.
        cls.addMethodAtBootTimeOnly("data=", method);
        method = new PKCS7$INVOKER$i$0$0$recipients(cls, Visibility.PUBLIC, "recipients");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "recipients",
            false, false,
            PKCS7.class, "recipients", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("recipients", method);
        method = new PKCS7$INVOKER$i$0$0$certificates(cls, Visibility.PUBLIC, "certificates");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "certificates",
            false, false,
            PKCS7.class, "certificates", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("certificates", method);
        // The Ruby name type differs from the Java name get_type: populateMethod is given the Java
        // name, addMethodAtBootTimeOnly the Ruby one.
        method = new PKCS7$INVOKER$i$0$0$get_type(cls, Visibility.PUBLIC, "type");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "get_type",
            false, false,
            PKCS7.class, "get_type", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("type", method);
        // initialize_copy is PRIVATE, so it cannot be called with an explicit receiver; Ruby
        // invokes it during dup and clone.
        method = new PKCS7$INVOKER$i$1$0$initialize_copy(cls, Visibility.PRIVATE, "initialize_copy");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "initialize_copy",
            false, false,
            PKCS7.class, "initialize_copy", IRubyObject.class, new Class[] {IRubyObject.class});        cls.addMethodAtBootTimeOnly("initialize_copy", method);
        method = new PKCS7$INVOKER$i$1$0$set_crls(cls, Visibility.PUBLIC, "crls=");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "set_crls",
            false, false,
            PKCS7.class, "set_crls", IRubyObject.class, new Class[] {IRubyObject.class});        cls.addMethodAtBootTimeOnly("crls=", method);
        method = new PKCS7$INVOKER$i$0$0$to_pem(cls, Visibility.PUBLIC, "to_pem");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "to_pem",
            false, false,
            PKCS7.class, "to_pem", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("to_pem", method);
        // to_s reuses the to_pem invoker, so both names run Java to_pem; like data=, it has to be
        // added before method is reassigned.
        cls.addMethodAtBootTimeOnly("to_s", method);
        method = new PKCS7$INVOKER$i$0$0$detached(cls, Visibility.PUBLIC, "detached");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "detached",
            false, false,
            PKCS7.class, "detached", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("detached", method);
        method = new PKCS7$INVOKER$i$1$0$add_certificate(cls, Visibility.PUBLIC, "add_certificate");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "add_certificate",
            false, false,
            PKCS7.class, "add_certificate", IRubyObject.class, new Class[] {IRubyObject.class});        cls.addMethodAtBootTimeOnly("add_certificate", method);
        method = new PKCS7$INVOKER$i$1$0$set_certificates(cls, Visibility.PUBLIC, "certificates=");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "set_certificates",
            false, false,
            PKCS7.class, "set_certificates", IRubyObject.class, new Class[] {IRubyObject.class});        cls.addMethodAtBootTimeOnly("certificates=", method);
        // type= pairs with Java set_type, and certificates= above with set_certificates, under the
        // same set_ prefix pattern as cipher=.
        method = new PKCS7$INVOKER$i$1$0$set_type(cls, Visibility.PUBLIC, "type=");
        populateMethod(
            method,
            Arity.ONE_ARGUMENT.getValue(),
            "set_type",
            false, false,
            PKCS7.class, "set_type", IRubyObject.class, new Class[] {IRubyObject.class});        cls.addMethodAtBootTimeOnly("type=", method);
        // initialize is PRIVATE and takes OPTIONAL arguments; unlike the other instance entries
        // with an argument array, its Java signature also receives a ThreadContext ahead of the
        // IRubyObject[].
        method = new PKCS7$INVOKER$i$0$0$initialize(cls, Visibility.PRIVATE, "initialize");
        populateMethod(
            method,
            Arity.OPTIONAL.getValue(),
            "initialize",
            false, false,
            PKCS7.class, "initialize", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class});        cls.addMethodAtBootTimeOnly("initialize", method);
        method = new PKCS7$INVOKER$i$0$0$to_der(cls, Visibility.PUBLIC, "to_der");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "to_der",
            false, false,
            PKCS7.class, "to_der", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("to_der", method);
        method = new PKCS7$INVOKER$i$0$0$signers(cls, Visibility.PUBLIC, "signers");
        populateMethod(
            method,
            Arity.NO_ARGUMENTS.getValue(),
            "signers",
            false, false,
            PKCS7.class, "signers", IRubyObject.class, new Class[] {});        cls.addMethodAtBootTimeOnly("signers", method);
        method = new PKCS7$INVOKER$i$0$0$decrypt(cls, Visibility.PUBLIC, "decrypt");
        populateMethod(
            method,
            Arity.OPTIONAL.getValue(),
            "decrypt",
            false, false,
            PKCS7.class, "decrypt", IRubyObject.class, new Class[] {IRubyObject[].class});        cls.addMethodAtBootTimeOnly("decrypt", method);
        // Records for the instance methods; pairs whose names differ (set_cipher/cipher=,
        // detached_p/detached?, get_type/type, set_crls/crls=, set_certificates/certificates=,
        // set_type/type=) must match the Ruby names used above. The data= and to_s aliases get no
        // record of their own.
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "set_cipher", "cipher=");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "add_recipient", "add_recipient");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "detached_p", "detached?");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "crls", "crls");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "set_detached", "detached=");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "add_signer", "add_signer");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "verify", "verify");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "add_crl", "add_crl");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "add_data", "add_data");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "recipients", "recipients");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "certificates", "certificates");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "get_type", "type");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "initialize_copy", "initialize_copy");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "set_crls", "crls=");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "to_pem", "to_pem");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "detached", "detached");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "add_certificate", "add_certificate");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "set_certificates", "certificates=");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "set_type", "type=");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "initialize", "initialize");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "to_der", "to_der");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "signers", "signers");
        runtime.addBoundMethod("org.jruby.ext.openssl.PKCS7", "decrypt", "decrypt");
    }
}
