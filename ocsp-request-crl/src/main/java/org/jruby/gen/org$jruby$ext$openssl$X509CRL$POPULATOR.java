/*
 * Binds the Ruby-visible methods of the OpenSSL X509 CRL class to their Java implementations when
 * that class is set up in a JRuby runtime. The single populate method works through one invoker
 * per method. It builds the invoker with its visibility, records its arity and Java signature
 * through populateMethod, and installs it on the class under its Ruby name. After all invokers are
 * installed, it registers each Java-method-to-Ruby-name pair with the runtime. Java setters such
 * as set_version appear in Ruby as attribute writers like version=, and to_pem is installed a
 * second time as to_s.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.X509CRL;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$extensions;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$initialize;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$inspect;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$issuer;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$last_update;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$next_update;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$revoked;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$signature_algorithm;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$to_der;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$to_pem;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$to_text;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$version;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$add_extension;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$add_revoked;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$initialize_copy;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_extensions;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_issuer;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_last_update;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_next_update;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_revoked;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_version;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$verify;
import org.jruby.ext.openssl.X509CRL$INVOKER$i$2$0$sign;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Extends the library's TypePopulator, so the runtime can call populate with the Ruby class and
 * its Java backing class and get every listed method wired in one pass.
 */
public class org$jruby$ext$openssl$X509CRL$POPULATOR extends TypePopulator {
    /**
     * cls is the Ruby module that receives the methods; clazz is never read here, because each
     * populateMethod call names X509CRL.class directly.
     */
    public void populate(RubyModule cls, Class clazz) {
        // The runtime is used only by the addBoundMethod calls at the end, which key their records
        // by the Java class name string rather than by cls.
        Ruby runtime = cls.getRuntime();
        // One variable is reused for every invoker, and each assignment replaces the one just
        // installed, so each construct, populateMethod and addMethodAtBootTimeOnly group must stay
        // together and in that order.
        JavaMethod method;
        method = new X509CRL$INVOKER$i$0$0$inspect(cls, Visibility.PUBLIC);
        // populateMethod receives the arity, Ruby name, two flags, implementing class, Java method
        // name, return type and Java parameter types; inspect takes no arguments, hence arity 0
        // and an empty parameter array.
        populateMethod(method, 0, "inspect", false, false, X509CRL.class, "inspect", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("inspect", method);
        method = new X509CRL$INVOKER$i$1$0$verify(cls, Visibility.PUBLIC);
        // The arity counts only Ruby arguments: verify declares a ThreadContext and one
        // IRubyObject, yet its arity is 1 because the runtime supplies the context rather than the
        // caller.
        populateMethod(method, 1, "verify", false, false, X509CRL.class, "verify", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("verify", method);
        method = new X509CRL$INVOKER$i$0$0$signature_algorithm(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "signature_algorithm", false, false, X509CRL.class, "signature_algorithm", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("signature_algorithm", method);
        method = new X509CRL$INVOKER$i$1$0$add_revoked(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "add_revoked", false, false, X509CRL.class, "add_revoked", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("add_revoked", method);
        method = new X509CRL$INVOKER$i$0$0$next_update(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "next_update", false, false, X509CRL.class, "next_update", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("next_update", method);
        method = new X509CRL$INVOKER$i$1$0$set_version(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_version", false, false, X509CRL.class, "set_version", IRubyObject.class, new Class[]{IRubyObject.class});
        // The Java name set_version is installed under the Ruby name version=, so a Ruby
        // assignment such as crl.version = 2 dispatches here with arity 1 and the value as its
        // only argument.
        cls.addMethodAtBootTimeOnly("version=", method);
        method = new X509CRL$INVOKER$i$0$0$to_text(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "to_text", false, false, X509CRL.class, "to_text", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("to_text", method);
        method = new X509CRL$INVOKER$i$1$0$set_extensions(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_extensions", false, false, X509CRL.class, "set_extensions", IRubyObject.class, new Class[]{IRubyObject.class});
        cls.addMethodAtBootTimeOnly("extensions=", method);
        method = new X509CRL$INVOKER$i$2$0$sign(cls, Visibility.PUBLIC);
        // sign is the only method with arity 2: after the ThreadContext it takes two IRubyObject
        // arguments, which a Ruby call passes positionally.
        populateMethod(method, 2, "sign", false, false, X509CRL.class, "sign", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("sign", method);
        method = new X509CRL$INVOKER$i$0$0$to_pem(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "to_pem", false, false, X509CRL.class, "to_pem", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("to_pem", method);
        // The same invoker object that backs to_pem is also installed as to_s, so both names run
        // one Java method; this line relies on method not yet being reassigned.
        cls.addMethodAtBootTimeOnly("to_s", method);
        method = new X509CRL$INVOKER$i$0$0$to_der(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "to_der", false, false, X509CRL.class, "to_der", IRubyObject.class, new Class[]{ThreadContext.class});
        cls.addMethodAtBootTimeOnly("to_der", method);
        // initialize_copy gets PRIVATE visibility, as initialize does below, so Ruby code cannot
        // call it directly on an instance and it runs only through dispatch that allows private
        // calls, such as dup and clone.
        method = new X509CRL$INVOKER$i$1$0$initialize_copy(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "initialize_copy", false, false, X509CRL.class, "initialize_copy", IRubyObject.class, new Class[]{IRubyObject.class});
        cls.addMethodAtBootTimeOnly("initialize_copy", method);
        method = new X509CRL$INVOKER$i$1$0$set_issuer(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_issuer", false, false, X509CRL.class, "set_issuer", IRubyObject.class, new Class[]{IRubyObject.class});
        cls.addMethodAtBootTimeOnly("issuer=", method);
        method = new X509CRL$INVOKER$i$0$0$revoked(cls, Visibility.PUBLIC);
        // revoked and extensions are the only two readers declared with RubyArray as their Java
        // return type; every other method here returns IRubyObject.
        populateMethod(method, 0, "revoked", false, false, X509CRL.class, "revoked", RubyArray.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("revoked", method);
        method = new X509CRL$INVOKER$i$0$0$issuer(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "issuer", false, false, X509CRL.class, "issuer", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("issuer", method);
        method = new X509CRL$INVOKER$i$1$0$set_revoked(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_revoked", false, false, X509CRL.class, "set_revoked", IRubyObject.class, new Class[]{IRubyObject.class});
        cls.addMethodAtBootTimeOnly("revoked=", method);
        method = new X509CRL$INVOKER$i$0$0$extensions(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "extensions", false, false, X509CRL.class, "extensions", RubyArray.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("extensions", method);
        method = new X509CRL$INVOKER$i$0$0$initialize(cls, Visibility.PRIVATE);
        // Arity -1 marks initialize as accepting a variable number of arguments, which its Java
        // signature receives as one IRubyObject array along with the ThreadContext and any block
        // passed to new.
        populateMethod(method, -1, "initialize", false, false, X509CRL.class, "initialize", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject[].class, Block.class});
        cls.addMethodAtBootTimeOnly("initialize", method);
        method = new X509CRL$INVOKER$i$1$0$set_last_update(cls, Visibility.PUBLIC);
        // Unlike the other writers, set_last_update and set_next_update also take the
        // ThreadContext, but they keep arity 1 because only the assigned value comes from Ruby.
        populateMethod(method, 1, "set_last_update", false, false, X509CRL.class, "set_last_update", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("last_update=", method);
        method = new X509CRL$INVOKER$i$0$0$version(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "version", false, false, X509CRL.class, "version", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("version", method);
        method = new X509CRL$INVOKER$i$0$0$last_update(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "last_update", false, false, X509CRL.class, "last_update", IRubyObject.class, new Class[]{});
        cls.addMethodAtBootTimeOnly("last_update", method);
        method = new X509CRL$INVOKER$i$1$0$set_next_update(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_next_update", false, false, X509CRL.class, "set_next_update", IRubyObject.class, new Class[]{ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("next_update=", method);
        method = new X509CRL$INVOKER$i$1$0$add_extension(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "add_extension", false, false, X509CRL.class, "add_extension", IRubyObject.class, new Class[]{IRubyObject.class});
        cls.addMethodAtBootTimeOnly("add_extension", method);
        // Each addBoundMethod call records, under the fully qualified Java class name given as a
        // string, which Java method backs which Ruby name.
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "inspect", "inspect");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "verify", "verify");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "signature_algorithm", "signature_algorithm");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "add_revoked", "add_revoked");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "next_update", "next_update");
        // Each pair lists the Java method name first and the Ruby name second, so the writers
        // appear here as set_version mapped to version=, matching the names used for installation
        // above.
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_version", "version=");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "to_text", "to_text");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_extensions", "extensions=");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "sign", "sign");
        // Only to_pem is recorded here; the to_s name installed earlier with the same invoker gets
        // no binding entry of its own.
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "to_pem", "to_pem");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "to_der", "to_der");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "initialize_copy", "initialize_copy");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_issuer", "issuer=");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "revoked", "revoked");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "issuer", "issuer");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_revoked", "revoked=");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "extensions", "extensions");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "initialize", "initialize");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_last_update", "last_update=");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "version", "version");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "last_update", "last_update");
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_next_update", "next_update=");
        // The binding list ends here after 23 entries, one for each of the 23 invokers constructed
        // above, in the same order.
        runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "add_extension", "add_extension");
    }
}
