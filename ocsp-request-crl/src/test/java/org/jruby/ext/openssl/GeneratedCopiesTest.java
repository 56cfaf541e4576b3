/*
 * Checks where the OpenSSL and PKCS5 populator classes are loaded from. Then drives OpenSSL module
 * functions and PKCS5 key derivation through Ruby calls and compares the results with fixed
 * expected values.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.jruby.RubyArray;
import org.junit.Test;

/** OpenSSL and PKCS5 bound through this part's own copies of their populators. */
public class GeneratedCopiesTest extends RubyTestBase {
    @Test
    public void theCopiesInThisPartAreTheOnesLoaded() throws Exception {
        for (String name : new String[] {"OpenSSL", "PKCS5"}) {
            // The class name is built from each Ruby name, so Class.forName throws
            // ClassNotFoundException if either populator cannot be found.
            Class<?> populator = Class.forName("org.jruby.gen.org$jruby$ext$openssl$" + name + "$POPULATOR");
            assertTrue(populator.getProtectionDomain().getCodeSource().getLocation().getPath().contains("ocsp-request-crl"));
        }
    }

    @Test
    public void moduleFunctions() {
        call(openssl, "debug=", true);
        assertTrue(call(openssl, "debug").isTrue());
        assertSame(path("Digest::SHA256"), call(openssl, "Digest", "SHA256"));
        // Read once here so that the size asserted below counts only what the failing fips_mode=
        // call leaves.
        call(openssl, "errors");
        raises("OpenSSL::OpenSSLError", () -> call(openssl, "fips_mode=", true));
        assertEquals(1, ((RubyArray) call(openssl, "errors")).size());
    }

    @Test
    public void pkcs5KeyDerivation() {
        // Two iterations and a 20-byte key give 40 hex digits; the SHA256 case below asks for 32
        // bytes, which gives 64 digits.
        assertEquals("ea600e44311f192490414fa62d3027f05da0c066", hex(call(path("PKCS5"), "pbkdf2_hmac_sha1", "password", "salt", 2, 20)));
        assertEquals("120fb6cffcf8b32c43e7225256c4f837a86548c92ccc35480805987cb70be17b",
                hex(call(path("PKCS5"), "pbkdf2_hmac", "password", "salt", 1, 32, "SHA256")));
    }
}
