/*
 * Wraps a JDK TLS session in a Ruby object so it can be taken from one socket and handed to
 * another for resumption.
 */
package org.jruby.ext.openssl;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyObject;

/** OpenSSL::SSL::Session: a TLS session of the JDK's, to resume. */
public class SSLSession extends RubyObject {
    private javax.net.ssl.SSLSession session;

    public SSLSession(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static SSLSession newSession(Ruby runtime, javax.net.ssl.SSLSession session) {
        // The session is set after allocation, so a Session made by allocate alone holds null.
        SSLSession result = (SSLSession) OpenSSL.getClass(runtime, "SSL::Session").allocate();
        result.session = session;
        return result;
    }

    public javax.net.ssl.SSLSession getSession() { return session; }
}
