/*
 * Installs the Ruby-visible methods of the OpenSSL X509CRL class onto a Ruby module. A static
 * initializer first adds "initialize" to ASTInspector's list of frame-aware method names. populate
 * then follows one three-step pattern for each method. It builds an invoker tied to cls with
 * public visibility. It describes that invoker through populateMethod: arity, Java name, call
 * configuration, target class, return type and parameter types. It then registers the invoker on
 * cls under its Ruby name. After every registration, addBoundMethod pairs each Java method name
 * with its Ruby name on the runtime.
 */
package org.jruby.gen;

import org.jruby.anno.TypePopulator;

/**
 * A TypePopulator subclass with no fields, so all of its effect comes from the static block and
 * from populate.
 */
public class org$jruby$ext$openssl$X509CRL$POPULATOR extends TypePopulator {
    static {
        // Runs once when the class is loaded, before any populate call. The single name listed,
        // initialize, is the Ruby name that _initialize is registered under below. That
        // registration is also the only one here with a FullFrame call configuration.
        org.jruby.compiler.ASTInspector.addFrameAwareMethods(new String[] {
            "initialize"
        });
    }

    /**
     * Adds 22 invokers to cls under 23 Ruby names, because the to_pem invoker is stored a second
     * time as to_s. The body reads only cls and the runtime it returns.
     */
    public void populate(org.jruby.RubyModule cls, java.lang.Class clazz) {
        // The runtime is needed only for the addBoundMethod calls at the end. Every method
        // registration goes directly through cls.
        org.jruby.Ruby runtime = cls.getRuntime();
            // One local is reused for every invoker. Each populateMethod and
            // addMethodAtBootTimeOnly call acts on whichever invoker was assigned to it most
            // recently, so the order of these three-step groups must be kept whole.
            org.jruby.internal.runtime.methods.JavaMethod method;
            // Each invoker receives cls and Visibility.PUBLIC. Every method in this file is
            // therefore public on the Ruby side.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_next_update(cls, org.jruby.runtime.Visibility.PUBLIC);
            // The arity argument, 1 here, matches the single IRubyObject in the parameter array.
            // All other metadata follows the same shape as the other entries: the target class
            // X509CRL, the Java name repeated, and IRubyObject as the return type.
            populateMethod(
                    method,
                    1,
                    "set_next_update",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "set_next_update",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject.class});
            // The Java name set_next_update is exposed as the Ruby setter next_update=. The same
            // set_ to trailing = renaming applies to version, extensions, revoked, last_update and
            // issuer.
            cls.addMethodAtBootTimeOnly("next_update=", method);
            // The set_version invoker is handled exactly like set_next_update: one IRubyObject
            // argument, public, with no frame or scope.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_version(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    1,
                    "set_version",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "set_version",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject.class});
            // Registered as version=, paired with the zero-argument version reader registered
            // further down.
            cls.addMethodAtBootTimeOnly("version=", method);
            // add_revoked keeps its Java name in Ruby, because only the set_ methods are renamed.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$add_revoked(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    1,
                    "add_revoked",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "add_revoked",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("add_revoked", method);
            // sign is the only method here that takes two arguments. Its arity of 2 matches the
            // two IRubyObject entries in the parameter array passed below.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$2$0$sign(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    2,
                    "sign",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "sign",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("sign", method);
            // extensions takes no arguments. Arity 0 goes with an empty parameter array, the same
            // pairing used by every zero-argument reader in this file.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$extensions(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    0,
                    "extensions",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "extensions",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] {  });
            cls.addMethodAtBootTimeOnly("extensions", method);
            // verify takes one argument and keeps the same name in Java and Ruby.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$verify(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    1,
                    "verify",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "verify",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("verify", method);
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$next_update(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    0,
                    "next_update",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "next_update",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] {  });
            cls.addMethodAtBootTimeOnly("next_update", method);
            // set_extensions is the writer that matches the extensions reader registered above. It
            // is exposed as extensions=.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_extensions(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    1,
                    "set_extensions",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "set_extensions",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("extensions=", method);
            // initialize_copy is registered by that exact Ruby name, so Ruby's dup and clone
            // machinery will reach this invoker.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$initialize_copy(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    1,
                    "initialize_copy",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "initialize_copy",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("initialize_copy", method);
            // to_text is a zero-argument reader registered with the FrameNoneScopeNone
            // configuration that is shared by all entries except _initialize.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$to_text(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    0,
                    "to_text",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "to_text",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] {  });
            cls.addMethodAtBootTimeOnly("to_text", method);
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$revoked(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    0,
                    "revoked",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "revoked",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] {  });
            cls.addMethodAtBootTimeOnly("revoked", method);
            // The to_pem invoker created here is registered twice below.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$to_pem(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    0,
                    "to_pem",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "to_pem",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] {  });
            // The first registration of the to_pem invoker uses its own name.
            cls.addMethodAtBootTimeOnly("to_pem", method);
            // The same invoker object is stored under to_s as well. Calling to_s therefore runs
            // to_pem, and replacing either name on cls later leaves the other one intact.
            cls.addMethodAtBootTimeOnly("to_s", method);
            // signature_algorithm takes no arguments and keeps its Java name.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$signature_algorithm(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    0,
                    "signature_algorithm",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "signature_algorithm",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] {  });
            cls.addMethodAtBootTimeOnly("signature_algorithm", method);
            // set_revoked pairs with the revoked reader registered above and is exposed as
            // revoked=.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_revoked(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    1,
                    "set_revoked",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "set_revoked",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("revoked=", method);
            // issuer is a zero-argument reader. Its writer, set_issuer, is registered further down
            // as issuer=.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$issuer(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    0,
                    "issuer",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "issuer",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] {  });
            cls.addMethodAtBootTimeOnly("issuer", method);
            // last_update and its writer set_last_update follow the same reader and setter pattern
            // as next_update.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$last_update(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    0,
                    "last_update",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "last_update",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] {  });
            cls.addMethodAtBootTimeOnly("last_update", method);
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_last_update(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    1,
                    "set_last_update",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "set_last_update",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("last_update=", method);
            // This version reader is registered after version= was already added above. The two
            // methods share a stem but go into separate method-table entries.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$version(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    0,
                    "version",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "version",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] {  });
            cls.addMethodAtBootTimeOnly("version", method);
            // set_issuer is exposed as issuer=.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$set_issuer(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    1,
                    "set_issuer",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "set_issuer",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("issuer=", method);
            // add_extension keeps its Java name and takes one argument, like add_revoked.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$1$0$add_extension(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    1,
                    "add_extension",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "add_extension",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("add_extension", method);
            // to_der is the last fixed-arity reader here. Only _initialize comes after it.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$to_der(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(
                    method,
                    0,
                    "to_der",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "to_der",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] {  });
            cls.addMethodAtBootTimeOnly("to_der", method);
            // _initialize differs from every other entry in three ways: its arity, its call
            // configuration and its parameter list.
            method = new org.jruby.ext.openssl.X509CRL$INVOKER$i$0$0$_initialize(cls, org.jruby.runtime.Visibility.PUBLIC);
            // An arity of -1 marks a variable argument count. Ruby arguments arrive collected in
            // the IRubyObject[] parameter, and a Block parameter follows them. The
            // FrameFullScopeNone configuration asks for a frame but no scope, matching the
            // initialize entry in the static block's frame-aware list.
            populateMethod(
                    method,
                    -1,
                    "_initialize",
                    false,
                    org.jruby.internal.runtime.methods.CallConfiguration.FrameFullScopeNone,
                    false,
                    org.jruby.ext.openssl.X509CRL.class,
                    "_initialize",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[] { org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class});
            // The leading underscore is dropped here, so Ruby's new reaches this invoker through
            // initialize.
            cls.addMethodAtBootTimeOnly("initialize", method);
            // Each addBoundMethod call records, for the X509CRL class name, which Ruby name a Java
            // method was bound to. The pairs repeat the registrations above, and this call links
            // set_next_update to next_update=.
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_next_update", "next_update=");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_version", "version=");
            // Where the Java and Ruby names are the same, as with add_revoked, the pair is still
            // recorded. As a result, every one of the 22 invokers gets an entry.
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "add_revoked", "add_revoked");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "sign", "sign");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "extensions", "extensions");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "verify", "verify");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "next_update", "next_update");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_extensions", "extensions=");
            // initialize_copy is recorded with its unchanged name, like the other methods that
            // were not renamed.
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "initialize_copy", "initialize_copy");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "to_text", "to_text");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "revoked", "revoked");
            // Only to_pem is recorded for the to_pem invoker. Its second name, to_s, has no
            // bound-method entry here.
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "to_pem", "to_pem");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "signature_algorithm", "signature_algorithm");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_revoked", "revoked=");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "issuer", "issuer");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "last_update", "last_update");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_last_update", "last_update=");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "version", "version");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "set_issuer", "issuer=");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "add_extension", "add_extension");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "to_der", "to_der");
            // The last pair records the underscore rename, linking _initialize to initialize, to
            // match the registration made just above.
            runtime.addBoundMethod("org.jruby.ext.openssl.X509CRL", "_initialize", "initialize");
    }
}
