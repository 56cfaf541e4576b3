package org.jruby.ext.openssl;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;

/** OpenSSL::X509::CRL: a certificate revocation list. */
public class X509CRL extends RubyObject {
    private java.security.cert.X509CRL crl;

    public X509CRL(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    static void createX509CRL(Ruby runtime, RubyModule x509) {
        x509.defineClassUnder("CRL", runtime.getObject(), X509CRL::new).defineAnnotatedMethods(X509CRL.class);
    }

    public static X509CRL newCRL(Ruby runtime, java.security.cert.X509CRL crl) {
        X509CRL result = (X509CRL) X509.getClass(runtime, "CRL").allocate();
        result.crl = crl;
        return result;
    }

    /** The signed list, as read or last signed. */
    public java.security.cert.X509CRL getCRL() { return crl; }
}
