/*
 * Checks the OCSP response wrapper end to end: Bouncy Castle builds and signs a basic response
 * with one good and one revoked entry. The DER goes into the Ruby classes, and each reader is
 * compared with what was built. Single entries are pulled out of the basic response's DER by
 * position, which follows the order addResponse was called in. All timestamps derive from one
 * instant fixed per test instance, so exact Date equality can hold after the round trip.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ocsp.BasicOCSPResponse;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jruby.RubyArray;
import org.jruby.RubyTime;
import org.jruby.runtime.builtin.IRubyObject;
import org.junit.Test;

public class OCSPResponseTest extends RubyTestBase {
    /**
     * Milliseconds are cut off so that Dates read back from the encoding compare equal to the ones
     * put in; e.g. 12,345 ms becomes 12,000.
     */
    private final long now = System.currentTimeMillis() / 1000 * 1000;
    /**
     * One hour either side of now, used as thisUpdate, nextUpdate and revocation time. The
     * validity checks below reason about this 3600 s distance.
     */
    private final Date hourAgo = new Date(now - 3_600_000L), inHour = new Date(now + 3_600_000L);

    /**
     * Builds the ID through the extension's own constructor with SHA-1 and takes the Bouncy Castle
     * value out, so expected IDs can be compared with equals against those read back.
     */
    private CertificateID id(X509Certificate subject, X509Certificate issuer) {
        return OCSPCertificateId.newCertificateId(runtime, subject, issuer, "SHA-1").getCertificateID();
    }

    /** A basic response with a good single response and one revoked for key compromise, with an extension. */
    private BasicOCSPResp basic(CertificateID good, CertificateID revoked, KeyPair key) throws Exception {
        BasicOCSPRespBuilder builder = new BasicOCSPRespBuilder(new RespID(new X500Name("CN=Responder")));
        // The good entry gets both thisUpdate and nextUpdate.
        builder.addResponse(good, CertificateStatus.GOOD, hourAgo, inHour);
        // The revoked entry has no nextUpdate and carries one non-critical invalidityDate
        // extension, which the extensions reader must surface.
        builder.addResponse(revoked, new RevokedStatus(hourAgo, CRLReason.keyCompromise), hourAgo, null,
                new Extensions(new Extension(Extension.invalidityDate, false, new ASN1GeneralizedTime(hourAgo).getEncoded())));
        // Signed by the given key, with no certificate chain attached and producedAt set to now.
        return builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate()), null, new Date(now));
    }

    @Test
    public void readsASuccessfulResponseAndItsSingleResponses() throws Exception {
        KeyPair caKeys = CertificateFixtures.rsaKeyPair();
        X509Certificate ca = CertificateFixtures.selfSigned(caKeys, "CN=CA");
        X509Certificate leafA = CertificateFixtures.issue(CertificateFixtures.rsaKeyPair(), "CN=A", "CN=CA", caKeys.getPrivate(), false);
        X509Certificate leafB = CertificateFixtures.issue(CertificateFixtures.rsaKeyPair(), "CN=B", "CN=CA", caKeys.getPrivate(), false);
        BasicOCSPResp built = basic(id(leafA, ca), id(leafB, ca), caKeys);
        // Wraps the basic response in an outer response of status SUCCESSFUL; these bytes are both
        // the input and the expected to_der output.
        byte[] der = new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, built).getEncoded();

        IRubyObject response = call(path("OCSP::Response"), "new", der);
        assertEquals("0", call(response, "status").toString());
        assertEquals("successful", call(response, "status_string").toString());
        // basic must hand back an object holding a basic response equal to the one built.
        assertEquals(built, ((OCSPBasicResponse) call(response, "basic")).getBasicResponse());
        assertArrayEquals(der, bytes(call(response, "to_der")));
        // A dup must encode to the same bytes as its source.
        assertArrayEquals(der, bytes(call(call(response, "dup"), "to_der")));

        // Re-parses the signed basic response to reach the raw entry list; index 0 is the good
        // entry and index 1 the revoked one.
        ASN1Sequence singles = BasicOCSPResponse.getInstance(built.getEncoded()).getTbsResponseData().getResponses();
        byte[] goodDer = singles.getObjectAt(0).toASN1Primitive().getEncoded();
        IRubyObject good = call(path("OCSP::SingleResponse"), "new", goodDer);
        IRubyObject revoked = call(path("OCSP::SingleResponse"), "new", singles.getObjectAt(1).toASN1Primitive().getEncoded());

        assertEquals(path("OCSP::V_CERTSTATUS_GOOD").toString(), call(good, "cert_status").toString());
        // A good entry has neither revocation time nor reason, so both read as nil.
        assertTrue(call(good, "revocation_time").isNil());
        assertTrue(call(good, "revocation_reason").isNil());
        assertEquals(hourAgo, ((RubyTime) call(good, "this_update")).getJavaDate());
        assertEquals(inHour, ((RubyTime) call(good, "next_update")).getJavaDate());
        // No extensions reads as an empty array, not nil.
        assertEquals(0, ((RubyArray) call(good, "extensions")).size());
        assertEquals(id(leafA, ca), ((OCSPCertificateId) call(good, "certid")).getCertificateID());
        assertArrayEquals(goodDer, bytes(call(good, "to_der")));

        // Revoked status is checked as the literal 1 rather than through a constant.
        assertEquals("1", call(revoked, "cert_status").toString());
        assertEquals(hourAgo, ((RubyTime) call(revoked, "revocation_time")).getJavaDate());
        assertEquals(path("OCSP::REVOKED_STATUS_KEYCOMPROMISE").toString(), call(revoked, "revocation_reason").toString());
        // nil because the revoked entry was added with a null nextUpdate.
        assertTrue(call(revoked, "next_update").isNil());
        RubyArray extensions = (RubyArray) call(revoked, "extensions");
        // The element wraps a Bouncy Castle Extension whose OID must be invalidityDate.
        assertEquals(Extension.invalidityDate, ((X509Extension) extensions.eltInternal(0)).getExtension().getExtnId());
        assertEquals(id(leafB, ca), ((OCSPCertificateId) call(revoked, "certid")).getCertificateID());
    }

    @Test
    public void checkValidityHoldsWhileThisAndNextUpdateDo() throws Exception {
        KeyPair keys = CertificateFixtures.rsaKeyPair();
        X509Certificate ca = CertificateFixtures.selfSigned(keys, "CN=CA");
        // Both entries name the CA as its own subject; they differ only in whether nextUpdate is
        // set, which is what the checks below compare.
        ASN1Sequence singles = BasicOCSPResponse.getInstance(basic(id(ca, ca), id(ca, ca), keys).getEncoded()).getTbsResponseData().getResponses();
        IRubyObject withNext = call(path("OCSP::SingleResponse"), "new", singles.getObjectAt(0).toASN1Primitive().getEncoded());
        IRubyObject withoutNext = call(path("OCSP::SingleResponse"), "new", singles.getObjectAt(1).toASN1Primitive().getEncoded());
        // With defaults, thisUpdate an hour ago is not in the future and nextUpdate an hour ahead
        // is not past, so both entries pass.
        assertTrue(call(withNext, "check_validity").isTrue());
        assertTrue(call(withoutNext, "check_validity").isTrue());
        assertFalse(call(withNext, "check_validity", 0, 60).isTrue()); // this_update older than maxsec
        // The second argument is maxsec: an age of 3600 s is within 7200, so the same entry that
        // failed against 60 passes.
        assertTrue(call(withNext, "check_validity", 0, 7200).isTrue());

        // next_update an hour past: invalid, unless the allowed skew covers it.
        BasicOCSPRespBuilder builder = new BasicOCSPRespBuilder(new RespID(new X500Name("CN=Responder")));
        // thisUpdate two hours back and nextUpdate one hour back, so the entry lapsed 3600 s ago.
        builder.addResponse(id(ca, ca), CertificateStatus.GOOD, new Date(now - 7_200_000L), hourAgo);
        BasicOCSPResp expired = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()), null, new Date(now));
        byte[] der = BasicOCSPResponse.getInstance(expired.getEncoded()).getTbsResponseData().getResponses().getObjectAt(0).toASN1Primitive().getEncoded();
        IRubyObject single = call(path("OCSP::SingleResponse"), "new", der);
        assertFalse(call(single, "check_validity").isTrue());
        // A skew of 7200 s exceeds the 3600 s lapse, so the entry counts as valid again.
        assertTrue(call(single, "check_validity", 7200).isTrue());
    }

    @Test
    public void createGivesAResponseOfAStatusWithOrWithoutABasicResponse() throws Exception {
        // A status alone gives a response with no basic part, so basic reads as nil.
        IRubyObject unauthorized = call(path("OCSP::Response"), "create", path("OCSP::RESPONSE_STATUS_UNAUTHORIZED"));
        assertEquals("6", call(unauthorized, "status").toString());
        assertEquals("unauthorized", call(unauthorized, "status_string").toString());
        assertTrue(call(unauthorized, "basic").isNil());
        // Re-reading to_der keeps the status.
        assertEquals("6", call(call(path("OCSP::Response"), "new", call(unauthorized, "to_der")), "status").toString());

        KeyPair keys = CertificateFixtures.rsaKeyPair();
        X509Certificate ca = CertificateFixtures.selfSigned(keys, "CN=CA");
        BasicOCSPResp built = basic(id(ca, ca), id(ca, ca), keys);
        // Status 0 with a wrapped basic response; reading its DER back must recover an equal basic
        // response.
        IRubyObject created = call(path("OCSP::Response"), "create", 0, OCSPBasicResponse.newBasicResponse(runtime, built));
        IRubyObject read = call(path("OCSP::Response"), "new", call(created, "to_der"));
        assertEquals(built, ((OCSPBasicResponse) call(read, "basic")).getBasicResponse());
        // Bytes that are not DER raise OCSPError.
        raises("OpenSSL::OCSP::OCSPError", () -> call(path("OCSP::Response"), "new", "garbage"));
    }
}
