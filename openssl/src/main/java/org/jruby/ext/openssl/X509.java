/*
 * Creates the OpenSSL::X509 module and defines each of its classes under it, then CRLError as a
 * subclass of OpenSSLError, which must already be defined on openssl before this runs.
 */
package org.jruby.ext.openssl;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;

/** OpenSSL::X509: certificates, names, stores and revocation lists. */
public final class X509 {
    private X509() {}

    static void createX509(Ruby runtime, RubyModule openssl) {
        RubyModule x509 = openssl.defineModuleUnder("X509");
        X509Name.createX509Name(runtime, x509);
        X509Cert.createX509Certificate(runtime, x509);
        X509Store.createX509Store(runtime, x509);
        X509CRL.createX509CRL(runtime, x509);
        X509Extension.createX509Extension(runtime, x509);
        X509Revoked.createX509Revoked(runtime, x509);
        x509.defineClassUnder("CRLError", (RubyClass) openssl.getConstant("OpenSSLError"), null);
    }
}
