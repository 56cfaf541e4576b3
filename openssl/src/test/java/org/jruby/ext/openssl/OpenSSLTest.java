/*
 * Exercises OpenSSL module functions on a fresh runtime: the debug flag, digest lookup by name,
 * and fixed answers from check_func and deprecated_warning_flag. Enabling FIPS mode must raise and
 * leave its message on the error queue, which a single errors call drains.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.jruby.RubyArray;
import org.junit.Test;

public class OpenSSLTest extends RubyTestBase {
    @Test
    public void moduleFunctions() throws Exception {
        call(openssl, "debug=", true);
        assertTrue(call(openssl, "debug").isTrue());
        call(openssl, "debug=", false);
        assertFalse(call(openssl, "debug").isTrue());

        assertSame(path("Digest::SHA256"), call(openssl, "Digest", "SHA256"));
        assertFalse(call(openssl, "check_func", "EVP_MD_CTX_new", "openssl/evp.h").isTrue());
        assertTrue(call(openssl, "deprecated_warning_flag").isNil());
        // The call must report true exactly when the JCE already allows unlimited AES key length.
        assertEquals(javax.crypto.Cipher.getMaxAllowedKeyLength("AES") == Integer.MAX_VALUE,
                call(openssl, "_disable_security_restrictions!").isTrue());
    }

    @Test
    public void fipsModeIsRefusedAndQueuesAnError() {
        // Drains anything already queued, so the counts below start from zero.
        call(openssl, "errors");
        call(openssl, "fips_mode=", false);
        assertEquals(0, ((RubyArray) call(openssl, "errors")).size());

        String message = raises("OpenSSL::OpenSSLError", () -> call(openssl, "fips_mode=", true));
        RubyArray errors = (RubyArray) call(openssl, "errors");
        assertEquals(1, errors.size());
        assertEquals(message, errors.eltInternal(0).toString());
        assertEquals(0, ((RubyArray) call(openssl, "errors")).size());
    }

    @Test
    public void unknownDigestNameRaises() {
        raises("NameError", () -> call(openssl, "Digest", "NO_SUCH_DIGEST"));
    }
}
