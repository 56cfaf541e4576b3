/*
 * Wraps a JDK public key, and its private key when there is one, as a Ruby object of class
 * OpenSSL::PKey::PKey. createPKey registers that class under the PKey module. newPKey then
 * allocates an instance through the registered class and fills both fields directly, so it needs
 * createPKey to have run first in the same runtime.
 */
package org.jruby.ext.openssl;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;

/** OpenSSL::PKey::PKey: a Java public key, with its private key where there is one. */
public class PKey extends RubyObject {
    private PublicKey publicKey;
    private PrivateKey privateKey;

    public PKey(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    static void createPKey(Ruby runtime, RubyModule openssl) {
        RubyModule pkey = openssl.defineModuleUnder("PKey");
        pkey.defineClassUnder("PKey", runtime.getObject(), PKey::new).defineAnnotatedMethods(PKey.class);
    }

    public static PKey newPKey(Ruby runtime, PublicKey publicKey, PrivateKey privateKey) {
        // The class is found by name, and allocate creates the object without running initialize,
        // so the two assignments below are its only setup.
        PKey key = (PKey) OpenSSL.getClass(runtime, "PKey::PKey").allocate();
        key.publicKey = publicKey;
        key.privateKey = privateKey;
        return key;
    }

    public static PKey newPKey(Ruby runtime, KeyPair pair) {
        return newPKey(runtime, pair.getPublic(), pair.getPrivate());
    }

    public PublicKey getPublicKey() { return publicKey; }

    /** The private key, or null for a public key alone. */
    public PrivateKey getPrivateKey() { return privateKey; }
}
