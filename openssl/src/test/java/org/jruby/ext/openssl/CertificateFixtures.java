package org.jruby.ext.openssl;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/** Keys and certificates that tests build their inputs from, as a Ruby user would with other parts. */
public final class CertificateFixtures {
    private static long serial = 1;

    private CertificateFixtures() {}

    public static KeyPair rsaKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** A self-signed CA certificate for dn, e.g. "CN=Test CA,O=Example". */
    public static X509Certificate selfSigned(KeyPair keys, String dn) throws Exception {
        return issue(keys, dn, dn, keys.getPrivate(), true);
    }

    /** A certificate for dn, signed by issuerKey in the name of issuerDn. */
    public static X509Certificate issue(KeyPair keys, String dn, String issuerDn, PrivateKey issuerKey, boolean ca) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(issuerDn), BigInteger.valueOf(serial++),
                new Date(now - 3_600_000L), new Date(now + 86_400_000L), new X500Name(dn), keys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKey)));
    }
}
