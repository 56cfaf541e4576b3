/*
 * Wraps one ASN.1 SingleResponse parsed from DER by initialize. Most readers build a new Bouncy
 * Castle SingleResp around it on each call to get the certificate status, revocation details and
 * update dates as Java values, and they turn those into Ruby Integers, Times or nil.
 * check_validity compares the update dates with the system clock in milliseconds. Every reader
 * dereferences the one field, so initialize has to run first.
 */
package org.jruby.ext.openssl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ocsp.SingleResponse;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.SingleResp;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.RubyTime;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** OpenSSL::OCSP::SingleResponse: the status of one certificate, as a basic response gives it. */
public class OCSPSingleResponse extends RubyObject {
    /**
     * Set only by initialize; every reader depends on it.
     */
    private SingleResponse single;

    public OCSPSingleResponse(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public IRubyObject initialize(ThreadContext context, IRubyObject der) {
        try {
            // The string's bytes are parsed as one ASN.1 structure; a parse that throws
            // IllegalArgumentException is rethrown as OCSP::OCSPError.
            single = SingleResponse.getInstance(der.convertToString().getBytes());
        } catch (IllegalArgumentException e) {
            throw OpenSSL.newError(context.runtime, "OCSP::OCSPError", e.getMessage());
        }
        return this;
    }

    /** V_CERTSTATUS_GOOD, _REVOKED or _UNKNOWN: the tag of the CertStatus choice. */
    public IRubyObject cert_status() {
        // Returns the raw tag number with no mapping, so it lines up with the constants only as
        // far as those share the tag values.
        return runtime.newFixnum(single.getCertStatus().getTagNo());
    }

    /**
     * Shared by revocation_time and revocation_reason. Any status other than revoked gives null,
     * which both of them turn into nil.
     */
    private RevokedStatus revoked() {
        Object status = new SingleResp(single).getCertStatus();
        return status instanceof RevokedStatus ? (RevokedStatus) status : null;
    }

    public IRubyObject revocation_time() {
        RevokedStatus revoked = revoked();
        return revoked == null ? runtime.getNil() : RubyTime.newTime(runtime, revoked.getRevocationTime());
    }

    /** The CRLReason code, REVOKED_STATUS_NOSTATUS (-1) for a revocation without one, nil if not revoked. */
    public IRubyObject revocation_reason() {
        RevokedStatus revoked = revoked();
        if (revoked == null) return runtime.getNil();
        return runtime.newFixnum(revoked.hasRevocationReason() ? revoked.getRevocationReason() : -1);
    }

    public IRubyObject this_update() {
        // No nil case, unlike next_update: the date is converted directly.
        return RubyTime.newTime(runtime, new SingleResp(single).getThisUpdate());
    }

    public IRubyObject next_update() {
        // The next update date is optional in the structure, so a missing one gives nil rather
        // than a Time.
        Date next = new SingleResp(single).getNextUpdate();
        return next == null ? runtime.getNil() : RubyTime.newTime(runtime, next);
    }

    /** The single response's extensions, as X509::Extension objects. */
    public IRubyObject extensions() {
        // Stays empty when there are no extensions; otherwise it follows the order that
        // getExtensionOIDs returns.
        List<IRubyObject> result = new ArrayList<>();
        Extensions extensions = single.getSingleExtensions();
        if (extensions != null) {
            for (ASN1ObjectIdentifier oid : extensions.getExtensionOIDs()) result.add(X509Extension.newExtension(runtime, extensions.getExtension(oid)));
        }
        return RubyArray.newArray(runtime, result);
    }

    public IRubyObject certid(ThreadContext context) {
        // Each call wraps the stored certificate ID in a new CertificateID and a new Ruby object.
        return OCSPCertificateId.newCertificateId(context.runtime, new CertificateID(single.getCertID()));
    }

    /**
     * check_validity(nsec = 0, maxsec = -1): whether this_update is not later than now (nsec seconds
     * of clock skew allowed), nor older than maxsec seconds where maxsec >= 0, and next_update, where
     * given, is neither past nor before this_update.
     */
    public IRubyObject check_validity(IRubyObject[] args) {
        // Raises ArgumentError for more than two arguments.
        Arity.checkArgumentCount(runtime, args, 0, 2);
        // nsec is given in seconds and turned into milliseconds, for example 300 becomes 300000.
        long nsec = args.length > 0 ? RubyNumeric.num2long(args[0]) * 1000 : 0;
        // A negative maxsec, including the default of -1, turns off the age limit.
        long maxsec = args.length > 1 ? RubyNumeric.num2long(args[1]) : -1;
        long now = System.currentTimeMillis();
        SingleResp resp = new SingleResp(single);
        long thisUpdate = resp.getThisUpdate().getTime();
        // With now at 1,000,000 ms and nsec 0, a thisUpdate of 1,000,500 fails because it lies in
        // the future; with nsec 1 the limit becomes 1,001,000 and it passes. With maxsec 10,
        // thisUpdate also has to be at least 990,000.
        boolean valid = thisUpdate <= now + nsec && (maxsec < 0 || thisUpdate >= now - maxsec * 1000);
        if (resp.getNextUpdate() != null) {
            long nextUpdate = resp.getNextUpdate().getTime();
            // A nextUpdate that is past by more than the skew fails, and so does one that comes
            // before thisUpdate.
            valid = valid && nextUpdate >= now - nsec && nextUpdate >= thisUpdate;
        }
        return runtime.newBoolean(valid);
    }

    public IRubyObject to_der() {
        return der(single);
    }

    /**
     * Encodes any ASN.1 object strictly as DER and rethrows an IOException as OCSP::OCSPError.
     */
    private RubyString der(org.bouncycastle.asn1.ASN1Object object) {
        try {
            return RubyString.newString(runtime, object.getEncoded(ASN1Encoding.DER));
        } catch (IOException e) {
            throw OpenSSL.newError(runtime, "OCSP::OCSPError", e.getMessage());
        }
    }
}
