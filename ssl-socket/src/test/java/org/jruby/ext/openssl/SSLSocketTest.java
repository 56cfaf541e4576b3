/*
 * Builds TLS connections between SSLSocket objects and checks what the Ruby-facing methods report
 * once the handshake is done. Each test gets a connected TCP pair from the shared listener; the
 * server presents a self-signed certificate that only clientContext trusts, which is why
 * verify_result, peer certificates and ALPN results differ between tests.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLServerSocket;

import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyHash;
import org.jruby.RubyIO;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.runtime.builtin.IRubyObject;
import org.junit.After;
import org.junit.Test;

/** TLS between two SSLSockets over loopback; where both sides block, the server runs on a thread of its own. */
public class SSLSocketTest extends RubyTestBase {
    private final ServerSocketChannel listener;
    private final KeyPair keys;
    private final X509Certificate serverCert;
    private final SSLContext serverContext, clientContext;

    /**
     * JUnit makes a fresh instance for each test method, so every test has its own listener, key
     * pair and contexts.
     */
    public SSLSocketTest() throws Exception {
        listener = ServerSocketChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
        keys = CertificateFixtures.rsaKeyPair();
        serverCert = CertificateFixtures.selfSigned(keys, "CN=localhost");
        // With VERIFY_NONE the server requests no client certificate, which is why the server's
        // peer_cert is nil later; it offers only h2 by ALPN.
        serverContext = context(SSL.VERIFY_NONE, "h2");
        serverContext.setCertificate(X509Cert.newCertificate(runtime, serverCert), PKey.newPKey(runtime, keys));
        // The client verifies its peer and offers h2 and http/1.1; since the server lists only h2,
        // both ends settle on h2.
        clientContext = context(SSL.VERIFY_PEER, "h2", "http/1.1");
        // Trusting exactly the server's self-signed certificate lets VERIFY_PEER pass with
        // verify_result 0; contexts built by context() have no such store.
        clientContext.setCertStore(X509Store.newStore(runtime).addCertificate(serverCert));
    }

    @After
    public void closeListener() throws Exception { listener.close(); }

    private SSLContext context(int verifyMode, String... alpn) {
        SSLContext context = (SSLContext) call(path("SSL::SSLContext"), "new");
        context.setVerifyMode(verifyMode);
        context.setAlpnProtocols(alpn);
        return context;
    }

    /** The host's IO objects of a loopback connection: client, server. */
    private RubyIO[] socketPair() throws Exception {
        // Connect comes before accept on the same thread: the kernel completes the TCP connection
        // into the listener's backlog, so accept returns at once, while the reverse order would
        // block forever.
        SocketChannel client = SocketChannel.open(listener.getLocalAddress());
        return new RubyIO[] {new RubyIO(runtime, client), new RubyIO(runtime, listener.accept())};
    }

    /** Client and server SSLSockets of class klass after their handshake. */
    private IRubyObject[] handshake(IRubyObject klass, SSLContext client, IRubyObject session) throws Exception {
        RubyIO[] ios = socketPair();
        // session= must run before connect so that the client offers that session in its
        // handshake.
        IRubyObject[] sockets = {call(klass, "new", ios[0], client), call(klass, "new", ios[1], serverContext)};
        if (session != null) call(sockets[0], "session=", session);
        // connect and accept both block until the handshake ends, so accept runs on a pool thread
        // with its own thread context; on one thread the test would hang.
        CompletableFuture<IRubyObject> server = CompletableFuture.supplyAsync(() -> sockets[1].callMethod(runtime.getCurrentContext(), "accept"));
        assertSame(sockets[0], call(sockets[0], "connect"));
        assertSame(sockets[1], server.get(10, TimeUnit.SECONDS));
        return sockets;
    }

    @Test(timeout = 30000)
    public void clientAndServerTalkOverTls() throws Exception {
        IRubyObject[] sockets = handshake(path("SSL::SSLSocket"), clientContext, null);
        IRubyObject client = sockets[0], server = sockets[1];
        // syswrite answers the byte count: ping plus a newline is 5 bytes.
        assertEquals(5L, ((org.jruby.RubyInteger) call(client, "syswrite", "ping\n")).getLongValue());
        assertEquals("ping\n", call(server, "sysread", 100).toString());
        call(server, "syswrite", "pong\n");
        RubyString buffer = runtime.newString("");
        // Given a buffer, sysread fills and returns that same object; taking 2 of the 5 bytes of
        // pong plus newline leaves 3 decrypted bytes, which pending reports.
        assertSame(buffer, call(client, "sysread", 2, buffer));
        assertEquals("po", buffer.toString());
        assertEquals(3L, ((org.jruby.RubyInteger) call(client, "pending")).getLongValue());
        assertEquals("ng\n", call(client, "sysread", 100).toString());

        assertEquals(serverCert, ((X509Cert) call(client, "peer_cert")).getCertificate());
        assertEquals(1, ((RubyArray) call(client, "peer_cert_chain")).size());
        assertTrue(call(server, "peer_cert").isNil());
        assertEquals(serverCert, ((X509Cert) call(server, "cert")).getCertificate());
        // Requires TLS 1.3; the cipher array holds name, version and bit count, and the regex
        // admits the TLS 1.3 suites with AES or ChaCha20.
        assertEquals(runtime.newString("TLSv1.3"), call(client, "ssl_version"));
        RubyArray cipher = (RubyArray) call(client, "cipher");
        assertEquals(call(server, "cipher"), cipher);
        assertEquals(runtime.newString("TLSv1.3"), cipher.eltInternal(1));
        assertTrue(cipher.eltInternal(0).toString().matches("TLS_(AES_(128|256)|CHACHA20)_.*")
                && ((org.jruby.RubyInteger) cipher.eltInternal(2)).getLongValue() >= 128);
        assertEquals(runtime.newFixnum(0), call(client, "verify_result"));
        assertEquals(runtime.newString("h2"), call(client, "alpn_protocol"));
        assertEquals(runtime.newString("h2"), call(server, "alpn_protocol"));
        assertEquals("SSL negotiation finished successfully", call(client, "state").toString());
        assertEquals(call(server, "addr"), call(client, "peeraddr"));
        assertEquals(call(client, "addr"), call(server, "peeraddr"));
    }

    @Test(timeout = 30000)
    public void verifyModeDecidesOnAnUntrustedPeer() throws Exception {
        // Without a trust store the client still completes the handshake under VERIFY_NONE but
        // records a nonzero verify_result for the self-signed server certificate; it offered no
        // ALPN, so none is chosen.
        IRubyObject client = handshake(path("SSL::SSLSocket"), context(SSL.VERIFY_NONE), null)[0];
        assertEquals(runtime.newFixnum(18), call(client, "verify_result"));
        assertTrue(call(client, "alpn_protocol").isNil());

        RubyIO[] ios = socketPair();
        IRubyObject server = call(path("SSL::SSLSocket"), "new", ios[1], serverContext);
        // This future is never awaited, so its accept failing after the client gives up does not
        // reach the test.
        CompletableFuture.runAsync(() -> server.callMethod(runtime.getCurrentContext(), "accept"));
        IRubyObject refusing = call(path("SSL::SSLSocket"), "new", ios[0], context(SSL.VERIFY_PEER));
        // VERIFY_PEER with no trusted certificate rejects the server, so connect raises.
        raises("OpenSSL::SSL::SSLError", () -> call(refusing, "connect"));
        ios[0].getChannel().close();
    }

    @Test(timeout = 30000)
    public void verifyResultTellsAnUntrustedRootInTheChainFromAMissingIssuer() throws Exception {
        KeyPair caKeys = CertificateFixtures.rsaKeyPair();
        X509Certificate ca = CertificateFixtures.selfSigned(caKeys, "CN=Test CA");
        X509Certificate leaf = CertificateFixtures.issue(keys, "CN=localhost", "CN=Test CA", caKeys.getPrivate(), false);
        // 19: [leaf, its self-signed CA], as openssl verify -untrusted answers; 20: the leaf alone
        for (Certificate[] chain : new Certificate[][] {{leaf, ca}, {leaf}}) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            // This chain is exactly what the JDK server sends: the leaf with its CA, or the leaf
            // alone.
            store.setKeyEntry("key", keys.getPrivate(), "key".toCharArray(), chain);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(store, "key".toCharArray());
            javax.net.ssl.SSLContext jsse = javax.net.ssl.SSLContext.getInstance("TLS");
            // Null trust managers and random source take the JDK defaults; only the key managers
            // matter, as the server asks for no client certificate.
            jsse.init(keyManagers.getKeyManagers(), null, null);
            // a peer outside the program: the JDK's own TLS server
            try (SSLServerSocket peer = (SSLServerSocket) jsse.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                CompletableFuture.runAsync(() -> {
                    try {
                        ((javax.net.ssl.SSLSocket) peer.accept()).startHandshake();
                    } catch (IOException e) {
                        // The runAsync lambda cannot throw checked exceptions, so IOException is
                        // wrapped; the future is not awaited, so this never fails the test.
                        throw new UncheckedIOException(e);
                    }
                });
                IRubyObject client = call(path("SSL::SSLSocket"), "new", new RubyIO(runtime, SocketChannel.open(peer.getLocalSocketAddress())),
                        context(SSL.VERIFY_NONE));
                call(client, "connect");
                assertEquals(runtime.newFixnum(chain.length == 2 ? 19 : 20), call(client, "verify_result"));
            }
        }
    }

    @Test(timeout = 30000)
    public void nonBlockingCallsAnswerWhatTheyWaitFor() throws Exception {
        RubyIO[] ios = socketPair();
        IRubyObject client = call(path("SSL::SSLSocket"), "new", ios[0], clientContext);
        IRubyObject server = call(path("SSL::SSLSocket"), "new", ios[1], serverContext);
        // {exception: false} as the last argument makes the non-blocking calls return wait symbols
        // instead of raising.
        RubyHash noException = RubyHash.newHash(runtime);
        noException.fastASet(runtime.newSymbol("exception"), runtime.getFalse());
        // Nothing has been sent yet, so the server's first accept attempt has no client hello to
        // read and raises.
        raises("IO::EAGAINWaitReadable", () -> call(server, "accept_nonblock"));
        boolean clientDone = false, serverDone = false;
        // Both handshakes advance on this one thread by alternating one non-blocking step each;
        // the 5 ms sleep lets records cross the loopback, and the test timeout bounds the loop.
        while (!(clientDone && serverDone)) {
            IRubyObject c = call(client, "connect_nonblock", noException), s = call(server, "accept_nonblock", noException);
            // Only the socket itself or wait_readable is accepted; a wait_writable from connect
            // fails the test.
            assertTrue(c == client || c == runtime.newSymbol("wait_readable"));
            clientDone |= c == client;
            serverDone |= s == server;
            Thread.sleep(5);
        }
        // No application data was sent, so the read has nothing to return: a symbol with exception
        // false, and without it an EAGAINWaitReadable whose message contains would block.
        assertEquals(runtime.newSymbol("wait_readable"), call(server, "sysread_nonblock", 10, noException));
        assertTrue(raises("IO::EAGAINWaitReadable", () -> call(server, "sysread_nonblock", 10)).contains("would block"));

        assertEquals(runtime.newFixnum(5), call(client, "syswrite_nonblock", "hello", noException));
        RubyString buffer = runtime.newString("");
        IRubyObject read = runtime.newSymbol("wait_readable");
        while (read == runtime.newSymbol("wait_readable")) read = call(server, "sysread_nonblock", 10, buffer);
        assertEquals("hello", buffer.toString());
    }

    @Test(timeout = 30000)
    public void nonblockSubclassMakesItsSocketNonBlockingThenRunsSuper() throws Exception {
        // A Ruby subclass of SSLSocket including SSL::Nonblock, run through the same blocking
        // handshake helper.
        RubyClass nonblocking = runtime.defineClass("NonblockingSocket", (RubyClass) path("SSL::SSLSocket"), null);
        nonblocking.includeModule((RubyModule) path("SSL::Nonblock"));
        IRubyObject[] sockets = handshake(nonblocking, clientContext, null);
        IRubyObject client = sockets[0];
        assertEquals(RubyIO.O_NONBLOCK, RubyIO.O_NONBLOCK & ((org.jruby.RubyInteger) call(client, "fcntl", RubyIO.F_GETFL)).getLongValue());
        assertSame(clientContext, call(client, "context"));
        assertFalse(((RubyIO) call(client, "to_io")).getChannel().isBlocking());
        call(sockets[1], "syswrite", "hi");
        // A plain sysread still returns both bytes on the now non-blocking socket.
        assertEquals("hi", call(client, "sysread", 2).toString());
    }

    @Test(timeout = 30000)
    public void socketForwarderAnswersForTheSocketUnderIt() throws Exception {
        RubyIO io = socketPair()[0];
        IRubyObject socket = call(path("SSL::SSLSocket"), "new", io);
        InetSocketAddress local = (InetSocketAddress) io.getChannel().getLocalAddress();
        RubyArray addr = (RubyArray) call(socket, "addr");
        // addr gives family, port, host and address; before do_not_reverse_lookup is set to false,
        // the host is the numeric address too.
        assertEquals(runtime.newArray(runtime.newString("AF_INET"), runtime.newFixnum(local.getPort()),
                runtime.newString("127.0.0.1"), runtime.newString("127.0.0.1")), addr);
        call(socket, "do_not_reverse_lookup=", false);
        assertEquals(local.getAddress().getHostName(), ((RubyArray) call(socket, "addr")).eltInternal(2).toString());

        // true and 0 are both accepted as option values; getsockopt answers 1 or 0 as an Integer.
        call(socket, "setsockopt", RubyIO.IPPROTO_TCP, RubyIO.TCP_NODELAY, true);
        assertEquals(runtime.newFixnum(1), call(socket, "getsockopt", RubyIO.IPPROTO_TCP, RubyIO.TCP_NODELAY));
        call(socket, "setsockopt", RubyIO.IPPROTO_TCP, RubyIO.TCP_NODELAY, 0);
        assertEquals(runtime.newFixnum(0), call(socket, "getsockopt", RubyIO.IPPROTO_TCP, RubyIO.TCP_NODELAY));

        call(socket, "fcntl", RubyIO.F_SETFL, RubyIO.O_NONBLOCK);
        assertFalse(io.getChannel().isBlocking());
        assertFalse(call(socket, "closed?").isTrue());
        io.getChannel().close();
        assertTrue(call(socket, "closed?").isTrue());
    }

    @Test(timeout = 30000)
    public void stopEndsTheSessionWhichTheNextConnectionResumes() throws Exception {
        IRubyObject[] first = handshake(path("SSL::SSLSocket"), clientContext, null);
        // A TLS 1.3 server sends session tickets after the handshake, so one byte of data makes
        // the client read past them before the session is fetched below.
        call(first[1], "syswrite", "x");
        call(first[0], "sysread", 1);
        assertFalse(call(first[0], "session_reused?").isTrue());
        call(first[0], "stop");
        // After stop the server reads end of stream, raised as EOFError.
        raises("EOFError", () -> call(first[1], "sysread", 1));

        IRubyObject session = call(first[0], "session");
        assertSame(path("SSL::Session"), session.getType());
        // handshake sets session= before connect and the same clientContext is reused, so the
        // second connection resumes the first session.
        IRubyObject client = handshake(path("SSL::SSLSocket"), clientContext, session)[0];
        assertTrue(call(client, "session_reused?").isTrue());
    }
}
