/*
 * Wraps a Bouncy Castle CertificateID for Ruby. An id is made either around an existing
 * CertificateID, as OCSPRequest.certid does when reading its requests back, or from a subject and
 * issuer certificate, which hashes the issuer with the named digest and takes the subject's
 * serial.
 */
package org.jruby.ext.openssl;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyObject;

/** OpenSSL::OCSP::CertificateId: names a certificate by its issuer's name and key hashes and its serial. */
public class OCSPCertificateId extends RubyObject {
    /**
     * Stays null until a newCertificateId factory sets it, and getCertificateID returns it as is.
     */
    private CertificateID id;

    public OCSPCertificateId(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static OCSPCertificateId newCertificateId(Ruby runtime, CertificateID id) {
        OCSPCertificateId result = (OCSPCertificateId) OpenSSL.getClass(runtime, "OCSP::CertificateId").allocate();
        result.id = id;
        return result;
    }

    /** The id of subject, issued by issuer, its hashes made with digest (a JCA name, e.g. "SHA-1"). */
    public static OCSPCertificateId newCertificateId(Ruby runtime, X509Certificate subject, X509Certificate issuer, String digest) {
        try {
            // The JCA digest name is mapped to an algorithm identifier, and a JCA digest
            // calculator for it does the hashing inside CertificateID. Any failure along the way
            // becomes an OCSP::OCSPError carrying the exception's message.
            return newCertificateId(runtime, new CertificateID(
                    new JcaDigestCalculatorProviderBuilder().build().get(new DefaultDigestAlgorithmIdentifierFinder().find(digest)),
                    new JcaX509CertificateHolder(issuer), subject.getSerialNumber()));
        } catch (GeneralSecurityException | OperatorCreationException | OCSPException e) {
            throw OpenSSL.newError(runtime, "OCSP::OCSPError", e.getMessage());
        }
    }

    public CertificateID getCertificateID() { return id; }
}
