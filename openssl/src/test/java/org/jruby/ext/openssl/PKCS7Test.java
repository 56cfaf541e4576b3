/*
 * Checks PKCS7 signing, enveloping and hand-built messages through the Ruby API, round-tripping
 * each through DER, PEM or S/MIME before reading it back. Two self-signed certificates with their
 * key pairs serve as signer, recipient and trust anchor. A store built from one of them is the
 * trust set, so the other acts as an untrusted signer. Flags are read from the PKCS7 constants and
 * OR-ed where a call takes several.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CRLConverter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jruby.RubyArray;
import org.jruby.RubyTime;
import org.jruby.runtime.builtin.IRubyObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class PKCS7Test extends RubyTestBase {
    /**
     * Static and filled once in makeCertificates, so every test shares the same two identities.
     */
    private static KeyPair keys1, keys2;
    private static X509Certificate cert1, cert2;

    @BeforeClass
    public static void makeCertificates() throws Exception {
        keys1 = CertificateFixtures.rsaKeyPair();
        keys2 = CertificateFixtures.rsaKeyPair();
        cert1 = CertificateFixtures.selfSigned(keys1, "CN=Signer One,O=Example");
        cert2 = CertificateFixtures.selfSigned(keys2, "CN=Signer Two,O=Example");
    }

    private IRubyObject pkcs7() { return path("PKCS7"); }

    /**
     * Reads a PKCS7 flag constant as an int so flags can be combined with |, as with DETACHED |
     * BINARY.
     */
    private int flag(String name) { return (int) ((org.jruby.RubyInteger) path("PKCS7::" + name)).getLongValue(); }

    private IRubyObject cert(X509Certificate cert) { return X509Cert.newCertificate(runtime, cert); }

    private IRubyObject key(KeyPair keys) { return PKey.newPKey(runtime, keys); }

    /**
     * The given certificates become the store's contents; with no arguments the store is empty.
     */
    private IRubyObject store(X509Certificate... trusted) {
        X509Store store = X509Store.newStore(runtime);
        for (X509Certificate cert : trusted) store.addCertificate(cert);
        return store;
    }

    /**
     * With no arguments this gives an empty array, used where no extra certificates are passed.
     */
    private IRubyObject certs(X509Certificate... certs) {
        RubyArray array = runtime.newArray();
        for (X509Certificate cert : certs) array.append(cert(cert));
        return array;
    }

    /**
     * Arguments go through call, so a Java null becomes nil, as the NOVERIFY check relies on for
     * store and data.
     */
    private boolean verify(IRubyObject p7, Object... args) {
        return call(p7, "verify", args).isTrue();
    }

    @Test
    public void signsReadsBackFromPemAndSmimeVerifiesAndNamesTheSigner() {
        // Default flags keep the content inside the message.
        IRubyObject p7 = call(pkcs7(), "sign", cert(cert1), key(keys1), "Hello, PKCS7");
        assertEquals(runtime.newSymbol("signed"), call(p7, "type"));
        assertFalse(call(p7, "detached?").isTrue());
        String smime = call(pkcs7(), "write_smime", p7).toString();
        assertTrue(smime, smime.contains("application/x-pkcs7-mime; smime-type=signed-data"));
        // The same checks run on the PEM round trip and the S/MIME round trip; each must encode to
        // the original DER.
        for (IRubyObject back : List.of(call(pkcs7(), "new", call(p7, "to_pem")), call(pkcs7(), "read_smime", smime))) {
            assertArrayEquals(bytes(call(p7, "to_der")), bytes(call(back, "to_der")));
            // No extra certificates are given, so the signer certificate must come from the
            // message and chain to cert1 in the store.
            assertTrue(verify(back, certs(), store(cert1)));
            // A store trusting only cert2 has no anchor for cert1.
            assertFalse("untrusted signer", verify(back, certs(), store(cert2)));
            // NOVERIFY skips the chain check, so verification passes with no store at all.
            assertTrue("chain not checked", verify(back, certs(), null, null, flag("NOVERIFY")));
            IRubyObject signer = ((RubyArray) call(back, "signers")).eltInternal(0);
            // cert1 is self-signed, so its issuer is also its subject.
            assertEquals(X509Name.newName(runtime, X500Name.getInstance(cert1.getIssuerX500Principal().getEncoded())), call(signer, "issuer"));
            assertEquals(call(signer, "issuer"), call(signer, "name"));
            assertEquals(cert1.getSerialNumber(), new BigInteger(call(signer, "serial").toString()));
            long age = System.currentTimeMillis() - ((RubyTime) call(signer, "signed_time")).getJavaDate().getTime();
            // The signing time may lie at most 1 s ahead of the clock and less than 60 s behind
            // it.
            assertTrue("signed " + age + " ms ago", age >= -1000 && age < 60_000);
        }
    }

    @Test
    public void detachedSignatureTravelsAsMultipartAndChecksCanonicalContent() {
        // DETACHED leaves the content out of the signature structure.
        IRubyObject p7 = call(pkcs7(), "sign", cert(cert1), key(keys1), "line one\nline two\n", certs(), flag("DETACHED"));
        assertTrue(call(p7, "detached?").isTrue());
        assertTrue(call(p7, "detached").isTrue());
        String smime = call(pkcs7(), "write_smime", p7).toString();
        // The clear part is written in canonical form, each LF as CRLF, followed by the next
        // boundary.
        assertTrue(smime, smime.contains("multipart/signed") && smime.contains("\nline one\r\nline two\r\n\n--"));
        IRubyObject back = call(pkcs7(), "read_smime", smime);
        assertArrayEquals(bytes(call(p7, "to_der")), bytes(call(back, "to_der")));
        // read_smime keeps the clear part as content, so verify needs no data argument.
        assertTrue(verify(back, certs(), store(cert1)));
        // Given data must match the canonical CRLF text that was signed; the changed text and the
        // original LF text both fail.
        assertTrue(verify(back, certs(), store(cert1), "line one\r\nline two\r\n"));
        assertFalse("changed content", verify(back, certs(), store(cert1), "line one\r\nline 2\r\n"));
        assertFalse("not canonical", verify(back, certs(), store(cert1), "line one\nline two\n"));

        // BINARY signs the bytes untranslated, so the LF form verifies.
        IRubyObject binary = call(pkcs7(), "sign", cert(cert1), key(keys1), "a\nb", certs(), flag("DETACHED") | flag("BINARY"));
        assertTrue(verify(binary, certs(), store(cert1), "a\nb"));
        // Turning detached off makes to_der embed the content, so the re-read message verifies
        // without data.
        call(binary, "detached=", false);
        assertTrue("content embedded", verify(call(pkcs7(), "new", call(binary, "to_der")), certs(), store(cert1)));
    }

    @Test
    public void envelopesForTwoRecipientsAndDecryptsWithEachKey() {
        // One message enveloped for both certificates with an AES-128-CBC cipher object.
        IRubyObject p7 = call(pkcs7(), "encrypt", certs(cert1, cert2), "Secret text", call(path("Cipher"), "new", "aes-128-cbc"));
        assertEquals(runtime.newSymbol("enveloped"), call(p7, "type"));
        IRubyObject back = call(pkcs7(), "new", call(p7, "to_der"));
        Set<BigInteger> serials = new HashSet<>();
        for (IRubyObject recipient : ((RubyArray) call(back, "recipients")).getList()) {
            BigInteger serial = new BigInteger(call(recipient, "serial").toString());
            serials.add(serial);
            // Each encrypted key is 256 bytes, the length of the RSA modulus it is encrypted
            // under.
            assertEquals(256, bytes(call(recipient, "enc_key")).length);
            // Maps the recipient back to its certificate by serial, to compare issuers.
            X509Certificate cert = serial.equals(cert1.getSerialNumber()) ? cert1 : cert2;
            assertEquals(X509Name.newName(runtime, X500Name.getInstance(cert.getIssuerX500Principal().getEncoded())), call(recipient, "issuer"));
        }
        // Exactly one recipient per certificate.
        assertEquals(Set.of(cert1.getSerialNumber(), cert2.getSerialNumber()), serials);
        assertEquals("Secret text", call(back, "decrypt", key(keys1), cert(cert1)).toString());
        assertEquals("Secret text", call(back, "decrypt", key(keys2), cert(cert2)).toString());
        raises("OpenSSL::PKCS7::PKCS7Error", () -> call(back, "decrypt", key(keys1), cert(cert1), flag("TEXT"))); // no MIME header
        // A key that does not match the given certificate fails.
        raises("OpenSSL::PKCS7::PKCS7Error", () -> call(back, "decrypt", key(keys2), cert(cert1)));

        // No cipher given; TEXT prepends a text/plain header and turns LF into CRLF, as the first
        // successful decrypt shows.
        IRubyObject one = call(pkcs7(), "encrypt", certs(cert1), "Text\n", null, flag("TEXT"));
        // cert2 is not a recipient of this message.
        raises("OpenSSL::PKCS7::PKCS7Error", () -> call(one, "decrypt", key(keys2), cert(cert2)));
        assertEquals("Content-Type: text/plain\r\n\r\nText\r\n", call(one, "decrypt", key(keys1), cert(cert1)).toString());
        // TEXT on decrypt strips the header again.
        assertEquals("Text\r\n", call(one, "decrypt", key(keys1), cert(cert1), flag("TEXT")).toString());
    }

    @Test
    public void buildsSignedAndEnvelopedMessagesByHand() {
        // Builds a signed message step by step: type first, then signer, certificate and content.
        IRubyObject signed = call(pkcs7(), "new");
        call(signed, "type=", runtime.newSymbol("signed"));
        call(signed, "add_signer", call(path("PKCS7::SignerInfo"), "new", cert(cert1), key(keys1), "SHA1"));
        call(signed, "add_certificate", cert(cert1));
        call(signed, "data=", "by hand");
        // dup must encode to the same DER as its source.
        IRubyObject copy = call(signed, "dup");
        assertArrayEquals(bytes(call(signed, "to_der")), bytes(call(copy, "to_der")));
        assertTrue(verify(call(pkcs7(), "new", call(copy, "to_pem")), certs(), store(cert1)));
        assertTrue(call(pkcs7(), "write_smime", signed).toString().contains("signed-data"));

        IRubyObject enveloped = call(pkcs7(), "new");
        call(enveloped, "type=", runtime.newSymbol("enveloped"));
        // The cipher is set by name before a recipient and data are added.
        call(enveloped, "cipher=", "des-ede3-cbc");
        call(enveloped, "add_recipient", call(path("PKCS7::RecipientInfo"), "new", cert(cert2)));
        call(enveloped, "add_data", "by hand");
        // Decrypting with the recipient's key returns the added data.
        assertEquals("by hand", call(enveloped, "decrypt", key(keys2), cert(cert2)).toString());
    }

    @Test
    public void keepsCertificatesAndCrlsThroughDer() throws Exception {
        // cert2 is passed as an extra certificate, so the message carries both.
        IRubyObject p7 = call(pkcs7(), "sign", cert(cert1), key(keys1), "data", certs(cert2));
        // A CRL issued under cert1's name and signed with keys1, holding one entry for serial 10.
        X509v2CRLBuilder builder = new X509v2CRLBuilder(new X500Name("CN=Signer One,O=Example"), new Date());
        builder.addCRLEntry(BigInteger.TEN, new Date(), 1);
        java.security.cert.X509CRL crl = new JcaX509CRLConverter().getCRL(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys1.getPrivate())));
        call(p7, "add_crl", X509CRL.newCRL(runtime, crl));
        IRubyObject back = call(pkcs7(), "new", call(p7, "to_der"));
        // Compared as a set, leaving the order of certificates unchecked.
        assertEquals(Set.of(cert(cert1), cert(cert2)), new HashSet<>(((RubyArray) call(back, "certificates")).getList()));
        assertEquals(crl, ((X509CRL) ((RubyArray) call(back, "crls")).eltInternal(0)).getCRL());
        assertTrue(verify(back, certs(), store(cert1)));

        // Replaces the certificates with cert2 alone and empties the CRL list.
        call(back, "certificates=", certs(cert2));
        call(back, "crls=", runtime.newArray());
        IRubyObject again = call(pkcs7(), "new", call(back, "to_der"));
        // An empty CRL list reads back as nil, not an empty array.
        assertTrue(call(again, "crls").isNil());
        // With cert1 gone from the message, the signer is only found when cert1 is passed in
        // certs.
        assertFalse("signer certificate gone", verify(again, certs(), store(cert1)));
        assertTrue("signer certificate given", verify(again, certs(cert1), store(cert1)));
    }

    @Test
    public void rejectsGarbageAndUnknownCiphers() {
        // Non-DER input, S/MIME text without headers, and an unknown cipher name each raise
        // PKCS7Error.
        raises("OpenSSL::PKCS7::PKCS7Error", () -> call(pkcs7(), "new", "garbage"));
        raises("OpenSSL::PKCS7::PKCS7Error", () -> call(pkcs7(), "read_smime", "no headers"));
        raises("OpenSSL::PKCS7::PKCS7Error", () -> call(pkcs7(), "encrypt", certs(cert1), "data", "rot13"));
    }
}
