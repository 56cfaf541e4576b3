/*
 * Exercises OpenSSL::X509::CRL from Java, with signedCRL building and signing a list that has a
 * fixed issuer, version, update times and two revoked entries. The tests read that list back from
 * PEM and DER, compare every field and check signature verification. They also check the text,
 * inspect and extension output forms, and that bad input or missing fields raise CRLError.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.jruby.RubyArray;
import org.jruby.RubyHash;
import org.jruby.RubyTime;
import org.jruby.runtime.builtin.IRubyObject;
import org.junit.Test;

public class X509CRLTest extends RubyTestBase {
    /**
     * Milliseconds are cut to whole seconds (123456789 becomes 123456000) because CRL times hold
     * whole seconds, so the values read back compare equal to this one.
     */
    private final Date now = new Date(System.currentTimeMillis() / 1000 * 1000);

    /**
     * The setters run first and sign runs last, so the signature covers every field, both revoked
     * entries and each extra extension, in the order given.
     */
    private IRubyObject signedCRL(KeyPair keys, X509Extension... extensions) throws Exception {
        IRubyObject crl = call(path("X509::CRL"), "new");
        call(crl, "issuer=", X509Name.parse(runtime, "CN=Test CA,O=Example"));
        call(crl, "version=", 1);
        call(crl, "last_update=", RubyTime.newTime(runtime, now));
        // 86_400_000 ms is one day, so next_update falls exactly 24 hours after last_update.
        call(crl, "next_update=", RubyTime.newTime(runtime, new Date(now.getTime() + 86_400_000L)));
        // Serial 2 has no entry extensions; the next serial, 0x0A1B (2587), carries a
        // keyCompromise reason code.
        call(crl, "add_revoked", X509Revoked.newRevoked(runtime, BigInteger.valueOf(2), now, List.of()));
        call(crl, "add_revoked", X509Revoked.newRevoked(runtime, BigInteger.valueOf(0x0A1B), now,
                List.of(X509Extension.newExtension(runtime, Extension.create(Extension.reasonCode, false, CRLReason.lookup(CRLReason.keyCompromise))))));
        for (X509Extension extension : extensions) call(crl, "add_extension", extension);
        // Signed with a digest object here; the last test shows that a digest name string works
        // too.
        call(crl, "sign", PKey.newPKey(runtime, keys), call(path("Digest::SHA256"), "new"));
        return crl;
    }

    private X509Extension extension(Extension extension) {
        return X509Extension.newExtension(runtime, extension);
    }

    @Test
    public void signsWritesPemAndReadsBack() throws Exception {
        KeyPair keys = CertificateFixtures.rsaKeyPair();
        IRubyObject signed = signedCRL(keys, extension(Extension.create(Extension.cRLNumber, false, new ASN1Integer(1))));
        String pem = call(signed, "to_pem").toString();
        // PEM output starts with the X509 CRL armor line, and to_s returns the same text.
        assertTrue(pem.startsWith("-----BEGIN X509 CRL-----\n"));
        assertEquals(pem, call(signed, "to_s").toString());

        // new parses a PEM string; the same constructor takes DER bytes further down.
        IRubyObject crl = call(path("X509::CRL"), "new", pem);
        assertEquals(X509Name.parse(runtime, "CN=Test CA,O=Example"), call(crl, "issuer"));
        assertEquals(runtime.newFixnum(1), call(crl, "version"));
        assertEquals(RubyTime.newTime(runtime, now), call(crl, "last_update"));
        assertEquals(RubyTime.newTime(runtime, new Date(now.getTime() + 86_400_000L)), call(crl, "next_update"));
        RubyArray revoked = (RubyArray) call(crl, "revoked");
        assertEquals(2, revoked.size());
        assertEquals(BigInteger.valueOf(2), ((X509Revoked) revoked.eltInternal(0)).getSerial());
        assertEquals(BigInteger.valueOf(0x0A1B), ((X509Revoked) revoked.eltInternal(1)).getSerial());
        // This equality holds only because now has no sub-second part.
        assertEquals(now, ((X509Revoked) revoked.eltInternal(1)).getTime());
        assertEquals(1, ((X509Revoked) revoked.eltInternal(1)).getExtensions().size());
        assertEquals(1, ((RubyArray) call(crl, "extensions")).size());
        // The name comes from signedCRL's SHA-256 digest and RSA key, in Java's algorithm naming
        // form.
        assertEquals("SHA256withRSA", call(crl, "signature_algorithm").toString());

        assertTrue(call(crl, "verify", PKey.newPKey(runtime, keys)).isTrue());
        // A different key makes verify return false, not raise.
        assertFalse(call(crl, "verify", PKey.newPKey(runtime, CertificateFixtures.rsaKeyPair())).isTrue());
        // DER from the original signed object equals the DER after a PEM parse and then a DER
        // parse, so both paths keep the encoding byte for byte.
        assertEquals(hex(call(signed, "to_der")), hex(call(call(path("X509::CRL"), "new", call(crl, "to_der")), "to_der")));

        String text = call(crl, "to_text").toString();
        // Serials print as even-length uppercase hex, 2 as 02 and 0x0A1B as 0A1B; text is the
        // failure message, so a failure shows the whole output.
        assertTrue(text, text.contains("Issuer: CN=Test CA,O=Example") && text.contains("Serial Number: 02\n")
                && text.contains("Serial Number: 0A1B\n") && text.contains("crlNumber = 1"));
        // The day of month is space-padded to width 2 (day 5 prints as " 5"), and 86_400 seconds
        // matches the one-day next_update.
        String nextUpdate = DateTimeFormatter.ofPattern("MMM ppd HH:mm:ss yyyy 'GMT'", Locale.ROOT).withZone(ZoneOffset.UTC)
                .format(now.toInstant().plusSeconds(86_400));
        assertTrue(text, text.contains("Next Update: " + nextUpdate));
        assertTrue(call(crl, "inspect").toString().contains("issuer=CN=Test CA,O=Example"));

        // The copy has its own revoked list: a third entry on it leaves the original at two, and
        // the copy still verifies with the same key.
        IRubyObject copy = call(crl, "dup");
        call(copy, "add_revoked", X509Revoked.newRevoked(runtime, BigInteger.TEN, now, List.of()));
        assertEquals(3, ((RubyArray) call(copy, "revoked")).size());
        assertEquals(2, ((RubyArray) call(crl, "revoked")).size());
        assertTrue(call(copy, "verify", PKey.newPKey(runtime, keys)).isTrue());
    }

    @Test
    public void extensionOutputForms() throws Exception {
        IRubyObject signed = signedCRL(CertificateFixtures.rsaKeyPair(),
                extension(Extension.create(Extension.cRLNumber, false, new ASN1Integer(1))),
                extension(Extension.create(Extension.deltaCRLIndicator, true, new ASN1Integer(300))));
        // Read back from DER, the extensions keep the order they were added in: crlNumber first,
        // deltaCRLIndicator second.
        RubyArray extensions = (RubyArray) call(call(path("X509::CRL"), "new", call(signed, "to_der")), "extensions");
        IRubyObject number = extensions.eltInternal(0), delta = extensions.eltInternal(1);

        // to_a is [oid, value, critical], and to_h holds the same three values under string keys.
        assertEquals(runtime.newArray(runtime.newString("crlNumber"), runtime.newString("1"), runtime.getFalse()), call(number, "to_a"));
        RubyHash hash = (RubyHash) call(number, "to_h");
        assertEquals(runtime.newString("crlNumber"), hash.fastARef(runtime.newString("oid")));
        assertEquals(runtime.newString("1"), hash.fastARef(runtime.newString("value")));
        assertEquals(runtime.getFalse(), hash.fastARef(runtime.newString("critical")));
        assertEquals("crlNumber = 1", call(number, "to_s").toString());
        // A critical extension's value gets the prefix "critical, " in to_s, and its flag is true
        // in the third element of to_a.
        assertEquals("deltaCRL = critical, 300", call(delta, "to_s").toString());
        assertEquals(runtime.getTrue(), ((RubyArray) call(delta, "to_a")).eltInternal(2));
        // the reason code of the second entry has no integer value: OpenSSL's hex dump of its bytes
        X509Extension reason = ((X509Revoked) ((RubyArray) call(signed, "revoked")).eltInternal(1)).getExtensions().get(0);
        assertEquals("CRLReason = 0A:01:01", call(reason, "to_s").toString());
    }

    @Test
    public void badInputAndUnsignedListsRaiseCRLError() throws Exception {
        IRubyObject crlClass = path("X509::CRL");
        // Input that is neither PEM nor DER raises CRLError, while two arguments raise
        // ArgumentError instead.
        raises("OpenSSL::X509::CRLError", () -> call(crlClass, "new", "garbage"));
        raises("ArgumentError", () -> call(crlClass, "new", "a", "b"));

        IRubyObject crl = call(crlClass, "new");
        PKey key = PKey.newPKey(runtime, CertificateFixtures.rsaKeyPair());
        IRubyObject sha256 = call(path("Digest::SHA256"), "new");
        call(crl, "last_update=", RubyTime.newTime(runtime, now));
        // Signing with only last_update set raises, because the list has no issuer yet.
        raises("OpenSSL::X509::CRLError", () -> call(crl, "sign", key, sha256));
        call(crl, "issuer=", X509Name.parse(runtime, "CN=Test CA"));
        // With the issuer set, a nil key still raises, and so does a key that has only its public
        // half.
        raises("OpenSSL::X509::CRLError", () -> call(crl, "sign", null, sha256));
        raises("OpenSSL::X509::CRLError", () -> call(crl, "sign", PKey.newPKey(runtime, key.getPublicKey(), null), sha256));
        // An unsigned list cannot be written as DER, yet verify on it returns false without
        // raising, and signature_algorithm reports NULL.
        raises("OpenSSL::X509::CRLError", () -> call(crl, "to_der"));
        assertFalse(call(crl, "verify", key).isTrue());
        assertEquals("NULL", call(crl, "signature_algorithm").toString());
        // The digest may also be given by name as a string, and afterwards the same key verifies.
        call(crl, "sign", key, "SHA256");
        assertTrue(call(crl, "verify", key).isTrue());
    }
}
