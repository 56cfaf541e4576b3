/*
 * Wraps a Java X509Certificate as a Ruby OpenSSL::X509::Certificate object. newCertificate
 * allocates the registered Ruby class and only then sets the field, so an instance allocated any
 * other way holds a null certificate. certificates() turns a Ruby Array back into Java
 * certificates. equals and hashCode delegate to the wrapped certificate, so two wrappers of equal
 * certificates are equal.
 */
package org.jruby.ext.openssl;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;
import org.jruby.runtime.builtin.IRubyObject;

/** OpenSSL::X509::Certificate: a Java X509 certificate. */
public class X509Cert extends RubyObject {
    private X509Certificate certificate;

    public X509Cert(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    static void createX509Certificate(Ruby runtime, RubyModule x509) {
        x509.defineClassUnder("Certificate", runtime.getObject(), X509Cert::new).defineAnnotatedMethods(X509Cert.class);
    }

    public static X509Cert newCertificate(Ruby runtime, X509Certificate certificate) {
        // allocate() builds the instance without running Ruby initialize; the certificate is set
        // on the next line.
        X509Cert result = (X509Cert) OpenSSL.getClass(runtime, "X509::Certificate").allocate();
        result.certificate = certificate;
        return result;
    }

    public X509Certificate getCertificate() { return certificate; }

    /** The Java certificates of an Array of X509::Certificate, or none for nil. */
    static List<X509Certificate> certificates(IRubyObject certs) {
        List<X509Certificate> result = new ArrayList<>();
        if (!certs.isNil()) {
            // The argument and each element are cast without checks, so a non-Array value or a
            // non-certificate element raises ClassCastException.
            for (IRubyObject cert : ((RubyArray) certs).getList()) result.add(((X509Cert) cert).getCertificate());
        }
        return result;
    }

    @Override
    public boolean equals(Object other) { return other instanceof X509Cert && certificate.equals(((X509Cert) other).certificate); }

    @Override
    public int hashCode() { return certificate.hashCode(); }
}
