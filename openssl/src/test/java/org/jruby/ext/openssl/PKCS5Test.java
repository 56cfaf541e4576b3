/*
 * Runs PKCS5 PBKDF2 against fixed known-answer outputs and shows that a digest given by name or as
 * a Digest instance yields the same result. It also checks which errors missing arguments and
 * unknown digests raise.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.assertEquals;

import org.jruby.runtime.builtin.IRubyObject;
import org.junit.Test;

public class PKCS5Test extends RubyTestBase {
    @Test
    public void derivesTheRfc6070AndSha256Vectors() {
        IRubyObject pkcs5 = path("PKCS5");
        assertEquals("0c0420aeb2698345cf5eac70bf2d83c965ad8ee6", hex(call(pkcs5, "pbkdf2_hmac_sha1", "password", "salt", 1, 20)));
        assertEquals("4b26e5f19ecd8cad1b1bff6b7839d8b12183b633", hex(call(pkcs5, "pbkdf2_hmac_sha1", "password", "salt", 4096, 20)));
        // The generic form with the name sha1 must equal pbkdf2_hmac_sha1 for the same inputs.
        assertEquals("0c0420aeb2698345cf5eac70bf2d83c965ad8ee6", hex(call(pkcs5, "pbkdf2_hmac", "password", "salt", 1, 20, "sha1")));
        IRubyObject sha256 = call(path("Digest::SHA256"), "new");
        // Here the digest is passed as a Digest instance rather than a name.
        assertEquals("120fb6cffcf8b32c43e7225256c4f837a86548c92ccc35480805987cb70be17b",
                hex(call(pkcs5, "pbkdf2_hmac", "password", "salt", 1, 32, sha256)));
        // digests that Bouncy Castle's factory does not name
        String sha512t256 = "fcfd108c99cc888ec0af9f184885aff5f02d19a956afad9ccea4d56a482b851b";
        // Name and instance forms of the same digest must give one output.
        assertEquals(sha512t256, hex(call(pkcs5, "pbkdf2_hmac", "password", "salt", 2, 32, "SHA512_256")));
        assertEquals(sha512t256, hex(call(pkcs5, "pbkdf2_hmac", "password", "salt", 2, 32, call(path("Digest::SHA512_256"), "new"))));
        assertEquals("b855ee6cfdd74f2ae980888a530b25cc765e25111ab2954ed24a0fc5", hex(call(pkcs5, "pbkdf2_hmac", "password", "salt", 2, 28, "SHA512_224")));
        assertEquals("680c24fc0b8975207661168800330bb9", hex(call(pkcs5, "pbkdf2_hmac", "password", "salt", 2, 16, "MD2")));
    }

    @Test
    public void missingArgumentsAndUnknownDigestsRaise() {
        IRubyObject pkcs5 = path("PKCS5");
        // Without a digest argument the call is short one argument; the next line leaves out the
        // key length instead.
        raises("ArgumentError", () -> call(pkcs5, "pbkdf2_hmac", "password", "salt", 1, 32));
        raises("ArgumentError", () -> call(pkcs5, "pbkdf2_hmac_sha1", "password", "salt", 1));
        // An unrecognised digest name raises RuntimeError, not ArgumentError.
        raises("RuntimeError", () -> call(pkcs5, "pbkdf2_hmac", "password", "salt", 1, 32, "NOPE"));
    }
}
