/*
 * Checks OpenSSL::Digest classes against published hash values for "abc". It uses the class-level
 * digest and hexdigest, and also an instance made with new. It also checks that new rejects two
 * arguments.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.assertEquals;

import org.jruby.runtime.builtin.IRubyObject;
import org.junit.Test;

public class DigestTest extends RubyTestBase {
    @Test
    public void namedDigestsGiveTheStandardValues() {
        IRubyObject sha256 = path("Digest::SHA256");
        String abc = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
        assertEquals(abc, hex(call(sha256, "digest", "abc")));
        assertEquals(abc, call(sha256, "hexdigest", "abc").toString());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call(path("Digest::MD5"), "hexdigest", "abc").toString());
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", call(path("Digest::SHA1"), "hexdigest", "abc").toString());
        assertEquals("3a985da74fe225b2045c172d6bd390bd855f086e3e9d525b46bfe24511431532",
                call(path("Digest::SHA3_256"), "hexdigest", "abc").toString());

        // new with data hashes it at once, so digest() on the Java object returns the same value.
        // getAlgorithm reports the Java algorithm name rather than the Ruby class name.
        Digest digest = (Digest) call(sha256, "new", "abc");
        assertEquals(abc, hex(digest.digest()));
        assertEquals("SHA-256", digest.getAlgorithm());
    }

    @Test
    public void newTakesAtMostOneArgument() {
        raises("ArgumentError", () -> call(path("Digest::SHA256"), "new", "a", "b"));
    }
}
