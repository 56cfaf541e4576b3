/*
 * Keeps an ordered list of trusted Java certificates for OpenSSL::X509::Store and decides whether
 * a given certificate is trusted. addCertificate appends and returns the store, so calls can
 * chain. verify accepts a certificate that is itself in the list. Otherwise it asks the JDK's PKIX
 * path builder for a chain from that certificate to any trusted one, taking intermediates from the
 * caller's untrusted collection.
 */
package org.jruby.ext.openssl;

import java.security.GeneralSecurityException;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;

/** OpenSSL::X509::Store: a set of trusted certificates that a chain is checked against. */
public class X509Store extends RubyObject {
    /**
     * Duplicates are kept, and getCertificates returns this live list rather than a copy.
     */
    private final List<X509Certificate> trusted = new ArrayList<>();

    public X509Store(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    static void createX509Store(Ruby runtime, RubyModule x509) {
        x509.defineClassUnder("Store", runtime.getObject(), X509Store::new).defineAnnotatedMethods(X509Store.class);
    }

    public static X509Store newStore(Ruby runtime) {
        return (X509Store) OpenSSL.getClass(runtime, "X509::Store").allocate();
    }

    public X509Store addCertificate(X509Certificate certificate) {
        trusted.add(certificate);
        return this;
    }

    public List<X509Certificate> getCertificates() { return trusted; }

    /** Whether certificate is trusted itself or chains, through untrusted ones, to a trusted one. */
    public boolean verify(X509Certificate certificate, Collection<X509Certificate> untrusted) {
        // A direct match succeeds without building a path, which also covers a self-signed root
        // held in the store.
        if (trusted.contains(certificate)) return true;
        // PKIXBuilderParameters rejects an empty trust-anchor set, so an empty store answers false
        // here before reaching it.
        if (trusted.isEmpty()) return false;
        try {
            Set<TrustAnchor> anchors = new HashSet<>();
            for (X509Certificate anchor : trusted) anchors.add(new TrustAnchor(anchor, null));
            X509CertSelector target = new X509CertSelector();
            target.setCertificate(certificate);
            PKIXBuilderParameters params = new PKIXBuilderParameters(anchors, target);
            // Revocation is not checked, so the result depends on signatures, validity periods and
            // the other PKIX checks only.
            params.setRevocationEnabled(false);
            List<X509Certificate> all = new ArrayList<>(untrusted);
            // The target goes into the cert store too, so the builder can find the certificate its
            // selector names.
            all.add(certificate);
            params.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(all)));
            CertPathBuilder.getInstance("PKIX").build(params);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
