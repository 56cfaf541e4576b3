/*
 * Holds the settings a TLS socket uses and turns them into JDK SSLEngines through createEngine.
 * The certificate and key go into a JDK SSLContext that is built on the first createEngine call
 * and kept from then on. Verify mode, store and ALPN protocols are read again on each engine or
 * handshake. Peer chains pass through the inner Trust manager, which asks verify for an
 * OpenSSL-style result and fails the handshake only under VERIFY_PEER.
 */
package org.jruby.ext.openssl;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyObject;

/**
 * OpenSSL::SSL::SSLContext: what a TLS socket offers and checks (certificate and key, trusted
 * certificates, verify mode, ALPN protocols). The JDK's context is made on first use.
 */
public class SSLContext extends RubyObject {
    /**
     * Fixed password under which the private key is both stored in and read back from the
     * in-memory key store; it is used nowhere else.
     */
    private static final char[] PASSWORD = "key".toCharArray();

    private X509Cert certificate;
    private PKey key;
    private X509Store store;
    /**
     * Defaults to VERIFY_NONE, under which Trust accepts any peer chain.
     */
    private int verifyMode = SSL.VERIFY_NONE;
    private String[] alpnProtocols = {};
    /**
     * Null until the first createEngine; once set, later setCertificate calls do not change the
     * key material it offers.
     */
    private javax.net.ssl.SSLContext jsse;

    public SSLContext(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static SSLContext newContext(Ruby runtime) {
        return (SSLContext) OpenSSL.getClass(runtime, "SSL::SSLContext").allocate();
    }

    public void setCertificate(X509Cert certificate, PKey key) {
        this.certificate = certificate;
        this.key = key;
    }

    public X509Cert getCertificate() { return certificate; }

    public void setCertStore(X509Store store) { this.store = store; }

    public void setVerifyMode(int verifyMode) { this.verifyMode = verifyMode; }

    public void setAlpnProtocols(String... protocols) { alpnProtocols = protocols; }

    /** An engine for a client (peer: the server's host and port, under which sessions are resumed) or a server. */
    SSLEngine createEngine(String peerHost, int peerPort, boolean client) throws GeneralSecurityException, IOException {
        if (jsse == null) {
            KeyManager[] keyManagers = null;
            // Without a certificate no key managers are passed, so the context offers no
            // certificate of its own.
            if (certificate != null) {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                // load(null, null) makes an empty PKCS12 store in memory, which setKeyEntry needs
                // before it can add the entry.
                keys.load(null, null);
                keys.setKeyEntry("key", key.getPrivateKey(), PASSWORD, new Certificate[] {certificate.getCertificate()});
                KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                factory.init(keys, PASSWORD);
                keyManagers = factory.getKeyManagers();
            }
            jsse = javax.net.ssl.SSLContext.getInstance("TLS");
            // A null SecureRandom lets the JDK pick its default, and Trust takes the place of the
            // JDK's own trust checks.
            jsse.init(keyManagers, new TrustManager[] {new Trust()}, null);
        }
        SSLEngine engine = client ? jsse.createSSLEngine(peerHost, peerPort) : jsse.createSSLEngine();
        engine.setUseClientMode(client);
        SSLParameters params = engine.getSSLParameters();
        params.setApplicationProtocols(alpnProtocols);
        // Only a server requests client auth: with VERIFY_FAIL_IF_NO_PEER_CERT a missing client
        // certificate ends the handshake, otherwise the client may send none.
        if (!client && (verifyMode & SSL.VERIFY_PEER) != 0) {
            if ((verifyMode & SSL.VERIFY_FAIL_IF_NO_PEER_CERT) != 0) params.setNeedClientAuth(true);
            else params.setWantClientAuth(true);
        }
        engine.setSSLParameters(params);
        return engine;
    }

    /** OpenSSL's verify result for a peer's chain: 0 when the store trusts it, else why not. */
    int verify(X509Certificate[] chain) {
        // A trusted chain answers 0 at once; otherwise the code comes from the chain's last
        // certificate, e.g. a lone self-signed certificate unknown to the store gives 18, a chain
        // ending in one not issued by itself gives 20.
        if (store != null && store.verify(chain[0], Arrays.asList(chain))) return 0;
        X509Certificate top = chain[chain.length - 1];
        if (!top.getSubjectX500Principal().equals(top.getIssuerX500Principal())) return 20; // UNABLE_TO_GET_ISSUER_CERT_LOCALLY
        return chain.length == 1 ? 18 : 19; // DEPTH_ZERO_SELF_SIGNED_CERT, SELF_SIGNED_CERT_IN_CHAIN
    }

    /** Under VERIFY_PEER, a peer chain that fails verification ends the handshake. */
    private final class Trust implements X509TrustManager {
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException { check(chain); }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException { check(chain); }

        private void check(X509Certificate[] chain) throws CertificateException {
            if ((verifyMode & SSL.VERIFY_PEER) != 0 && verify(chain) != 0) throw new CertificateException("certificate verify failed");
        }

        public X509Certificate[] getAcceptedIssuers() {
            // The store's certificates are offered as acceptable issuers; with no store the list
            // is empty.
            return store == null ? new X509Certificate[0] : store.getCertificates().toArray(new X509Certificate[0]);
        }
    }
}
