/*
 * Builds the OpenSSL::OCSP module under the given openssl module. It defines the error class,
 * binds each Ruby class to its Java type and allocator, and installs the numeric constants for
 * response status, certificate status and revocation reason. It must run after OpenSSLError has
 * been defined on openssl.
 */
package org.jruby.ext.openssl;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;

/** OpenSSL::OCSP: requests and responses of the Online Certificate Status Protocol (RFC 6960). */
public final class OCSP {
    private OCSP() {}

    static void createOCSP(Ruby runtime, RubyModule openssl) {
        RubyModule ocsp = openssl.defineModuleUnder("OCSP");
        // The cast fails unless OpenSSLError is already a class on openssl, and the error class is
        // given no allocator of its own.
        ocsp.defineClassUnder("OCSPError", (RubyClass) openssl.getConstant("OpenSSLError"), null);
        ocsp.defineClassUnder("Request", runtime.getObject(), OCSPRequest::new).defineAnnotatedMethods(OCSPRequest.class);
        ocsp.defineClassUnder("Response", runtime.getObject(), OCSPResponse::new).defineAnnotatedMethods(OCSPResponse.class);
        ocsp.defineClassUnder("SingleResponse", runtime.getObject(), OCSPSingleResponse::new).defineAnnotatedMethods(OCSPSingleResponse.class);
        ocsp.defineClassUnder("BasicResponse", runtime.getObject(), OCSPBasicResponse::new).defineAnnotatedMethods(OCSPBasicResponse.class);
        ocsp.defineClassUnder("CertificateId", runtime.getObject(), OCSPCertificateId::new).defineAnnotatedMethods(OCSPCertificateId.class);
        // Each value is its index: SUCCESSFUL is 0 through TRYLATER at 3, the null slot leaves 4
        // without a constant, then SIGREQUIRED is 5 and UNAUTHORIZED is 6.
        String[] statuses = {"SUCCESSFUL", "MALFORMEDREQUEST", "INTERNALERROR", "TRYLATER", null, "SIGREQUIRED", "UNAUTHORIZED"};
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i] != null) ocsp.setConstant("RESPONSE_STATUS_" + statuses[i], runtime.newFixnum(i));
        }
        String[] certStatuses = {"GOOD", "REVOKED", "UNKNOWN"};
        for (int i = 0; i < certStatuses.length; i++) ocsp.setConstant("V_CERTSTATUS_" + certStatuses[i], runtime.newFixnum(i));
        // The CRLReason codes of RFC 5280; 7 is unused, and NOSTATUS stands for a revocation without a reason.
        String[] reasons = {"NOSTATUS", "UNSPECIFIED", "KEYCOMPROMISE", "CACOMPROMISE", "AFFILIATIONCHANGED", "SUPERSEDED",
                "CESSATIONOFOPERATION", "CERTIFICATEHOLD", null, "REMOVEFROMCRL"};
        for (int i = 0; i < reasons.length; i++) {
            // Values are shifted down by one, so NOSTATUS is -1, UNSPECIFIED 0, CERTIFICATEHOLD 6
            // and REMOVEFROMCRL 8.
            if (reasons[i] != null) ocsp.setConstant("REVOKED_STATUS_" + reasons[i], runtime.newFixnum(i - 1));
        }
    }
}
