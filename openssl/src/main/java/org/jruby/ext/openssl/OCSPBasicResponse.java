/*
 * Wraps a Bouncy Castle BasicOCSPResp as an OpenSSL::OCSP::BasicResponse. Java code builds
 * instances with newBasicResponse, which allocates through the Ruby class and then sets the
 * wrapped response; an object made only by the constructor holds null.
 */
package org.jruby.ext.openssl;

import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyObject;

/** OpenSSL::OCSP::BasicResponse: a responder's signed answers on one or more certificates. */
public class OCSPBasicResponse extends RubyObject {
    private BasicOCSPResp response;

    public OCSPBasicResponse(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static OCSPBasicResponse newBasicResponse(Ruby runtime, BasicOCSPResp response) {
        OCSPBasicResponse result = (OCSPBasicResponse) OpenSSL.getClass(runtime, "OCSP::BasicResponse").allocate();
        result.response = response;
        return result;
    }

    public BasicOCSPResp getBasicResponse() { return response; }
}
