/*
 * Keeps an OCSP request as its separate parts (requestor, per-certificate requests, extensions,
 * signature) and reassembles them through tbs and build each time the request is signed, verified
 * or encoded. initialize fills the parts from DER, and add_certid and add_nonce change them. sign
 * sets the requestor and a signature over the current to-be-signed part. verify and to_der rebuild
 * the whole request from the parts as they stand at that moment.
 */
package org.jruby.ext.openssl;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.ocsp.Request;
import org.bouncycastle.asn1.ocsp.Signature;
import org.bouncycastle.asn1.ocsp.TBSRequest;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * OpenSSL::OCSP::Request: the certificates a client asks about, with an optional nonce and
 * signature. Held as its parts, so that a change after signing leaves the old signature in place
 * (and verify then fails), as it would in a native request.
 */
public class OCSPRequest extends RubyObject {
    // The flags of sign and verify that are honoured, by their OpenSSL values.
    private static final long NOCERTS = 0x1, NOINTERN = 0x2, NOVERIFY = 0x10;

    /**
     * Set by sign or read from DER; verify needs it to be a directory name to find the signing
     * certificate.
     */
    private GeneralName requestor;
    /**
     * Order is kept, so to_der and the signed bytes list requests in the order they were added.
     */
    private List<Request> requests = new ArrayList<>();
    /**
     * Null when the request has no extensions, a case both add_nonce and check_nonce handle.
     */
    private Extensions extensions;
    /**
     * Null for an unsigned request; build then encodes no signature and verify returns false.
     */
    private Signature signature;

    public OCSPRequest(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    /** new(der = nil): an empty request, or one read from DER. */
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        if (args.length == 0) return this;
        try {
            // Only IllegalArgumentException is caught here and turned into an OCSP::OCSPError.
            org.bouncycastle.asn1.ocsp.OCSPRequest request = org.bouncycastle.asn1.ocsp.OCSPRequest.getInstance(args[0].convertToString().getBytes());
            TBSRequest tbs = request.getTbsRequest();
            requestor = tbs.getRequestorName();
            // A fresh list replaces anything added before, so re-initializing never mixes old and
            // new requests.
            requests = new ArrayList<>();
            for (ASN1Encodable item : tbs.getRequestList()) requests.add(Request.getInstance(item));
            extensions = tbs.getRequestExtensions();
            signature = request.getOptionalSignature();
        } catch (IllegalArgumentException e) {
            throw OpenSSL.newError(context.runtime, "OCSP::OCSPError", e.getMessage());
        }
        return this;
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        OCSPRequest other = (OCSPRequest) original;
        requestor = other.requestor;
        // The list is copied so that add_certid on a clone leaves the original unchanged; the
        // Request elements and the other parts are shared.
        requests = new ArrayList<>(other.requests);
        extensions = other.extensions;
        signature = other.signature;
        return this;
    }

    public IRubyObject add_certid(IRubyObject certid) {
        // Each certid becomes one Request with no per-request extensions.
        requests.add(new Request(((OCSPCertificateId) certid).getCertificateID().toASN1Primitive(), null));
        return this;
    }

    /** The CertificateIds asked about. */
    public IRubyObject certid() {
        RubyArray result = RubyArray.newArray(runtime);
        // The CertificateId objects are built afresh from the stored ASN.1 on every call, so two
        // calls return distinct objects.
        for (Request request : requests) result.append(OCSPCertificateId.newCertificateId(runtime, new CertificateID(request.getReqCert())));
        return result;
    }

    /** add_nonce(nonce = 16 random bytes): sets the nonce extension, replacing one there. */
    public IRubyObject add_nonce(IRubyObject[] args) {
        Arity.checkArgumentCount(runtime, args, 0, 1);
        // With no argument the nonce is 16 bytes from SecureRandom. A given string is used as is,
        // whatever its length, including empty.
        byte[] nonce = new byte[16];
        if (args.length > 0) nonce = args[0].convertToString().getBytes();
        else new SecureRandom().nextBytes(nonce);
        List<Extension> kept = new ArrayList<>();
        if (extensions != null) {
            // Every other extension keeps its place and the nonce goes last, so calling add_nonce
            // twice leaves one nonce, the newer.
            for (ASN1ObjectIdentifier oid : extensions.getExtensionOIDs()) {
                if (!oid.equals(OCSPObjectIdentifiers.id_pkix_ocsp_nonce)) kept.add(extensions.getExtension(oid));
            }
        }
        try {
            // The nonce is wrapped in a DER OCTET STRING before it becomes the extension value,
            // and check_nonce compares that value as a whole.
            kept.add(new Extension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce, false, new DEROctetString(nonce).getEncoded()));
        } catch (IOException e) {
            throw OpenSSL.newError(runtime, "OCSP::OCSPError", e.getMessage());
        }
        extensions = new Extensions(kept.toArray(new Extension[0]));
        return this;
    }

    /**
     * Compares this request's nonce with that of basic (an OCSP::BasicResponse): 1 both present and
     * equal, 0 both present and different, 2 both absent, -1 only in the request, 3 only in the response.
     */
    public IRubyObject check_nonce(ThreadContext context, IRubyObject basic) {
        // A request with no extensions at all counts as having no nonce. Only exact equality of
        // the two extension values gives 1; a nonce that differs in a single byte gives 0.
        Extension mine = extensions == null ? null : extensions.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
        Extension theirs = ((OCSPBasicResponse) basic).getBasicResponse().getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
        int code;
        if (mine == null) code = theirs == null ? 2 : 3;
        else if (theirs == null) code = -1;
        else code = mine.getExtnValue().equals(theirs.getExtnValue()) ? 1 : 0;
        return context.runtime.newFixnum(code);
    }

    /**
     * sign(cert, key, certs = nil, flags = 0, digest = nil): names cert's subject as the requestor and
     * signs with key (SHA-256 unless digest says otherwise), carrying cert and certs unless flags has NOCERTS.
     */
    public IRubyObject sign(ThreadContext context, IRubyObject[] args) {
        // Arguments by position are cert, key, certs, flags and digest. The last three may be left
        // off, and a nil digest means SHA-256.
        Arity.checkArgumentCount(context.runtime, args, 2, 5);
        X509Certificate cert = ((X509Cert) args[0]).getCertificate();
        PrivateKey key = ((PKey) args[1]).getPrivateKey();
        long flags = args.length > 3 ? RubyNumeric.num2long(args[3]) : 0;
        String digest = args.length > 4 && !args[4].isNil() ? Digest.algorithm(args[4]) : "SHA-256";
        List<ASN1Encodable> chain = new ArrayList<>();
        try {
            // With NOCERTS nothing is carried, but the requestor is still set from cert below.
            if ((flags & NOCERTS) == 0) {
                chain.add(Certificate.getInstance(cert.getEncoded()));
                // The signer's own certificate comes first, then the extra certs in their given
                // order.
                for (X509Certificate other : X509Cert.certificates(args.length > 2 ? args[2] : context.nil)) chain.add(Certificate.getInstance(other.getEncoded()));
            }
            // The requestor must be set before tbs() runs, because the signed bytes include it.
            // verify later looks for a certificate with this subject.
            requestor = new GeneralName(new JcaX509CertificateHolder(cert).getSubject());
            String keyAlgorithm = "EC".equals(key.getAlgorithm()) ? "ECDSA" : key.getAlgorithm();
            // The JCA signature name is built from the digest and the key. For example, SHA-256
            // with an EC key gives SHA256withECDSA, and with an RSA key gives SHA256withRSA.
            ContentSigner signer = new JcaContentSignerBuilder(digest.replace("SHA-", "SHA") + "with" + keyAlgorithm).build(key);
            // Only the DER encoding of the to-be-signed part is fed to the signer.
            signer.getOutputStream().write(tbs().getEncoded(ASN1Encoding.DER));
            signer.getOutputStream().close();
            signature = new Signature(signer.getAlgorithmIdentifier(), new DERBitString(signer.getSignature()),
                    chain.isEmpty() ? null : new DERSequence(chain.toArray(new ASN1Encodable[0])));
        } catch (GeneralSecurityException | OperatorCreationException | IOException e) {
            throw OpenSSL.newError(context.runtime, "OCSP::OCSPError", e.getMessage());
        }
        return this;
    }

    /**
     * verify(certs, store, flags = 0): whether the request is signed by a certificate, among certs and
     * (unless NOINTERN) those it carries, named as its requestor, and that certificate is trusted by
     * store (an X509::Store), the others serving as intermediates, unless flags has NOVERIFY.
     */
    public IRubyObject verify(IRubyObject[] args) {
        Arity.checkArgumentCount(runtime, args, 2, 3);
        long flags = args.length > 2 ? RubyNumeric.num2long(args[2]) : 0;
        // An unsigned request, or one whose requestor is not a directory name, cannot be matched
        // to a certificate. It gives false without looking at certs or store.
        if (signature == null || requestor == null || requestor.getTagNo() != GeneralName.directoryName) return runtime.getFalse();
        X500Name name = X500Name.getInstance(requestor.getName());
        OCSPReq request = build();
        try {
            List<X509Certificate> candidates = X509Cert.certificates(args[0]);
            if ((flags & NOINTERN) == 0) {
                // Unless NOINTERN is set, certificates carried in the request join the candidates
                // after those passed in, so a passed certificate with the requestor's subject is
                // tried first.
                for (X509CertificateHolder holder : request.getCerts()) candidates.add(new JcaX509CertificateConverter().getCertificate(holder));
            }
            // Only the first candidate whose subject equals the requestor decides. A bad signature
            // under it gives false without trying later matches.
            for (X509Certificate candidate : candidates) {
                if (!new JcaX509CertificateHolder(candidate).getSubject().equals(name)) continue;
                if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder().build(candidate))) return runtime.getFalse();
                // With NOVERIFY the store argument is never cast or used. Otherwise the store
                // checks the signer with all candidates offered as intermediates.
                boolean trusted = (flags & NOVERIFY) != 0 || ((X509Store) args[1]).verify(candidate, candidates);
                return runtime.newBoolean(trusted);
            }
        } catch (GeneralSecurityException | OperatorCreationException | OCSPException e) {
            // Certificate, signer and parsing errors give false rather than raising.
            return runtime.getFalse();
        }
        // Reached when no candidate has the requestor's subject.
        return runtime.getFalse();
    }

    public IRubyObject to_der() {
        try {
            // Encodes the parts as they stand now, with whatever signature was last set or read.
            return RubyString.newString(runtime, build().getEncoded());
        } catch (IOException e) {
            throw OpenSSL.newError(runtime, "OCSP::OCSPError", e.getMessage());
        }
    }

    private TBSRequest tbs() {
        // Built afresh from the current fields on every call, so sign, verify and to_der all see
        // later changes.
        return new TBSRequest(requestor, new DERSequence(requests.toArray(new Request[0])), extensions);
    }

    private OCSPReq build() {
        // A null signature yields an unsigned request.
        return new OCSPReq(new org.bouncycastle.asn1.ocsp.OCSPRequest(tbs(), signature));
    }
}
