/*
 * Wraps a Bouncy Castle OCSPResp as a Ruby object. create builds one from a numeric status and an
 * optional basic response, and initialize either parses DER or makes an empty successful response.
 * The readers report the status code, its text, the basic body and the DER form. All of them read
 * the one field, so one of create, initialize or initialize_copy has to set it first. Bouncy
 * Castle failures are rethrown as OpenSSL::OCSP::OCSPError.
 */
package org.jruby.ext.openssl;

import java.io.IOException;

import org.bouncycastle.asn1.ocsp.OCSPResponseStatus;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** OpenSSL::OCSP::Response: a responder's answer, its status and, when successful, a basic response. */
public class OCSPResponse extends RubyObject {
    /**
     * Indexed by status code. Index 4 holds null, so status_string treats code 4 the same as a
     * code past the end of the array.
     */
    private static final String[] STATUS_STRINGS = {"successful", "malformedrequest", "internalerror", "trylater", null, "sigrequired", "unauthorized"};

    /**
     * Set by create, initialize or initialize_copy; after initialize_copy, the copy and its
     * original hold the same OCSPResp object.
     */
    private OCSPResp response;

    public OCSPResponse(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static IRubyObject create(ThreadContext context, IRubyObject self, IRubyObject status) {
        return create(context, self, status, context.nil);
    }

    /** A response of status, carrying basic (an OCSP::BasicResponse) unless that is nil. */
    public static IRubyObject create(ThreadContext context, IRubyObject self, IRubyObject status, IRubyObject basic) {
        // allocate skips initialize, so the field stays unset until the build below succeeds; self
        // has to be a RubyClass.
        OCSPResponse result = (OCSPResponse) ((RubyClass) self).allocate();
        try {
            // A nil basic gives a response with no body; any other value has to be an
            // OCSPBasicResponse, or the cast throws ClassCastException.
            BasicOCSPResp body = basic.isNil() ? null : ((OCSPBasicResponse) basic).getBasicResponse();
            result.response = new OCSPRespBuilder().build(RubyNumeric.num2int(status), body);
        } catch (OCSPException e) {
            throw OpenSSL.newError(context.runtime, "OCSP::OCSPError", e.getMessage());
        }
        return result;
    }

    /** new(der = nil): without DER, an empty successful response. */
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        if (args.length == 0) {
            // There is no response bytes part here, so basic later finds no body and returns nil.
            response = new OCSPResp(new org.bouncycastle.asn1.ocsp.OCSPResponse(new OCSPResponseStatus(OCSPResp.SUCCESSFUL), null));
            return this;
        }
        try {
            response = new OCSPResp(args[0].convertToString().getBytes());
        } catch (IOException e) {
            throw OpenSSL.newError(context.runtime, "OCSP::OCSPError", e.getMessage());
        }
        return this;
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        // The reference is shared, not re-parsed; original has to be an OCSPResponse.
        response = ((OCSPResponse) original).response;
        return this;
    }

    public IRubyObject status() {
        return runtime.newFixnum(response.getStatus());
    }

    public IRubyObject status_string() {
        int status = response.getStatus();
        // Bounds check plus null check, for example: status 3 gives "trylater", 4 gives null and
        // then "(UNKNOWN)", and 9 is past the end, which also gives "(UNKNOWN)".
        boolean known = status >= 0 && status < STATUS_STRINGS.length && STATUS_STRINGS[status] != null;
        return runtime.newString(known ? STATUS_STRINGS[status] : "(UNKNOWN)");
    }

    /** The basic response, or nil where the response carries none. */
    public IRubyObject basic(ThreadContext context) {
        try {
            // Anything that is not a BasicOCSPResp, null included, fails the instanceof test and
            // yields nil. Each call wraps the body in a new Ruby object.
            Object body = response.getResponseObject();
            return body instanceof BasicOCSPResp ? OCSPBasicResponse.newBasicResponse(context.runtime, (BasicOCSPResp) body) : context.nil;
        } catch (OCSPException e) {
            throw OpenSSL.newError(context.runtime, "OCSP::OCSPError", e.getMessage());
        }
    }

    public IRubyObject to_der() {
        try {
            return RubyString.newString(runtime, response.getEncoded());
        } catch (IOException e) {
            throw OpenSSL.newError(runtime, "OCSP::OCSPError", e.getMessage());
        }
    }
}
