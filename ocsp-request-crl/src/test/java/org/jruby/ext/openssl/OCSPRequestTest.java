/*
 * Builds an OCSP request for a client certificate issued by a test CA, adds a nonce and signs it
 * with the client key. Then checks that the request round-trips through DER and how verify behaves
 * under several store, certificate and flag combinations. Finally checks check_nonce against
 * CA-signed basic responses, which the helper basic assembles with BouncyCastle, that do or do not
 * carry the request's nonce.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jruby.RubyArray;
import org.jruby.runtime.builtin.IRubyObject;
import org.junit.Test;

public class OCSPRequestTest extends RubyTestBase {
    /**
     * Set by the test before basic is called; basic signs with its private key and would throw
     * NullPointerException if called first.
     */
    private KeyPair caKeys;
    /**
     * The client certificate's ID, which basic reports with status GOOD, so it must be assigned
     * before basic runs.
     */
    private CertificateID id;

    /** A basic response about id, signed by the CA, carrying nonce (the request's extension) unless null. */
    private IRubyObject basic(Extension nonce) throws Exception {
        BasicOCSPRespBuilder builder = new BasicOCSPRespBuilder(new RespID(new X500Name("CN=CA")));
        // Without this the response carries no extensions, which the check_nonce cases expecting
        // -1 and 2 rely on.
        if (nonce != null) builder.setResponseExtensions(new Extensions(nonce));
        builder.addResponse(id, CertificateStatus.GOOD);
        return OCSPBasicResponse.newBasicResponse(runtime,
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate()), null, new Date()));
    }

    private String checkNonce(IRubyObject request, IRubyObject basic) {
        return call(request, "check_nonce", basic).toString();
    }

    @Test
    public void signsWritesReadsAndVerifiesARequestWithANonce() throws Exception {
        caKeys = CertificateFixtures.rsaKeyPair();
        X509Certificate ca = CertificateFixtures.selfSigned(caKeys, "CN=CA");
        KeyPair clientKeys = CertificateFixtures.rsaKeyPair();
        X509Certificate client = CertificateFixtures.issue(clientKeys, "CN=Client", "CN=CA", caKeys.getPrivate(), false);
        // SHA-1 selects the hash used for the issuer name and key hashes inside the certificate
        // ID.
        OCSPCertificateId certId = OCSPCertificateId.newCertificateId(runtime, client, ca, "SHA-1");
        id = certId.getCertificateID();

        IRubyObject request = call(path("OCSP::Request"), "new");
        call(request, "add_certid", certId);
        call(request, "add_nonce");
        call(request, "sign", X509Cert.newCertificate(runtime, client), PKey.newPKey(runtime, clientKeys));
        // These bytes are parsed again through Ruby below and also read directly with BouncyCastle
        // to extract the nonce extension.
        byte[] der = bytes(call(request, "to_der"));

        IRubyObject read = call(path("OCSP::Request"), "new", der);
        // Re-encoding the parsed request must reproduce the signed bytes exactly.
        assertArrayEquals(der, bytes(call(read, "to_der")));
        RubyArray ids = (RubyArray) call(read, "certid");
        assertEquals(1, ids.size());
        assertEquals(id, ((OCSPCertificateId) ids.eltInternal(0)).getCertificateID());

        IRubyObject store = X509Store.newStore(runtime).addCertificate(ca);
        RubyArray none = RubyArray.newArray(runtime);
        // With the CA in the store and no extra certificates, the signer certificate that sign
        // embedded is found and chains to the CA.
        assertTrue(call(read, "verify", none, store).isTrue());
        // With an empty store the embedded signer cannot be chained, so verify returns false
        // rather than raising.
        assertFalse(call(read, "verify", none, X509Store.newStore(runtime)).isTrue());
        assertTrue(call(read, "verify", none, X509Store.newStore(runtime), 0x10).isTrue()); // NOVERIFY: signature alone
        assertFalse(call(read, "verify", none, store, 0x2).isTrue()); // NOINTERN: the signer it carries is not looked at
        // Under NOINTERN the signer has to come from the certs argument, here the client
        // certificate, which then chains to the CA.
        assertTrue(call(read, "verify", runtime.newArray(X509Cert.newCertificate(runtime, client)), store, 0x2).isTrue());
        // dup gives an independent copy: giving it the nonce "other" makes its signature fail,
        // while read still verifies.
        IRubyObject touched = call(read, "dup");
        call(touched, "add_nonce", "other");
        assertFalse(call(touched, "verify", none, store).isTrue());
        assertTrue(call(read, "verify", none, store).isTrue());
        // A freshly made request has no signature, and verify returns false for it.
        assertFalse(call(call(path("OCSP::Request"), "new"), "verify", none, store).isTrue());

        // The nonce extension exactly as encoded in the request, so the echoing response carries
        // the same value.
        Extension nonce = new OCSPReq(der).getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
        IRubyObject echoing = basic(nonce), silent = basic(null);
        // As asserted here, check_nonce returns 1 for the same nonce on both sides, 0 for
        // differing nonces, -1 for a nonce only in the request, 2 for none on either side and 3
        // for a nonce only in the response.
        assertEquals("1", checkNonce(read, echoing));
        assertEquals("0", checkNonce(touched, echoing));
        assertEquals("-1", checkNonce(read, silent));
        IRubyObject plain = call(path("OCSP::Request"), "new");
        assertEquals("2", checkNonce(plain, silent));
        assertEquals("3", checkNonce(plain, echoing));

        // Bytes that are not a DER request make new raise OCSPError instead of returning an empty
        // request.
        raises("OpenSSL::OCSP::OCSPError", () -> call(path("OCSP::Request"), "new", "garbage"));
    }
}
