/*
 * Runs TLS over the SocketChannel of a RubyIO. connect or accept creates an SSLEngine from the
 * SSLContext and sets up three buffers between engine and channel. Records go from the channel
 * into netIn by fill, are unwrapped into appIn and handed out by read; write wraps data into
 * netOut, which flush sends. Non-blocking calls signal an empty or full socket by throwing
 * WouldBlock, caught at the entry method and turned into :wait_readable/:wait_writable or an
 * EAGAIN error. connect or accept must run before reads and writes, since start allocates the
 * buffers.
 */
package org.jruby.ext.openssl;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyHash;
import org.jruby.RubyIO;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * OpenSSL::SSL::SSLSocket: TLS over a socket, by the JDK's SSLEngine. The *_nonblock calls run the
 * socket non-blocking for their span, the others blocking, whatever mode the socket is left in.
 */
public class SSLSocket extends RubyObject {
    /**
     * Zero-length source for wrap calls that only produce handshake or closing records.
     */
    private static final ByteBuffer EMPTY = ByteBuffer.allocate(0);
    /**
     * Takes the key size from a cipher suite name, as TLS_AES_256_GCM_SHA384 gives 256.
     */
    private static final Pattern KEY_BITS = Pattern.compile("AES_(\\d+)");

    private RubyIO io;
    private SSLContext sslContext;
    private SSLSession requested;
    private boolean sync;
    private SSLEngine engine;
    /**
     * Set once a handshake loop finishes; the session queries below answer nil until then.
     */
    private boolean established;
    /**
     * Time taken just before beginHandshake, against which session_reused_p compares the session's
     * creation time.
     */
    private long startedAt;
    // netIn gathers records from the socket; netOut holds records yet to be sent, appIn data yet to be read.
    private ByteBuffer netIn, netOut, appIn;

    /** Where a non-blocking call would wait for the socket: to read (readable) or to write. */
    private static final class WouldBlock extends RuntimeException {
        final boolean readable;

        WouldBlock(boolean readable) {
            // No message, cause, suppression or stack trace: it is thrown for flow control on
            // every would-block, so it is kept cheap.
            super(null, null, false, false);
            this.readable = readable;
        }
    }

    public SSLSocket(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 1, 2);
        io = (RubyIO) args[0];
        // Without a context a default one is made: VERIFY_NONE, no certificate, no ALPN.
        sslContext = args.length > 1 ? (SSLContext) args[1] : SSLContext.newContext(context.runtime);
        return this;
    }

    public RubyIO io() { return io; }

    public SSLContext context() { return sslContext; }

    public IRubyObject connect(ThreadContext context) { return handshake(context, true, true, true); }

    public IRubyObject connect_nonblock(ThreadContext context) { return handshake(context, true, false, true); }

    public IRubyObject connect_nonblock(ThreadContext context, IRubyObject opts) { return handshake(context, true, false, raises(opts)); }

    public IRubyObject accept(ThreadContext context) { return handshake(context, false, true, true); }

    public IRubyObject accept_nonblock(ThreadContext context) { return handshake(context, false, false, true); }

    public IRubyObject accept_nonblock(ThreadContext context, IRubyObject opts) { return handshake(context, false, false, raises(opts)); }

    public IRubyObject sysread(ThreadContext context, IRubyObject len) { return read(context, len, context.nil, true, true); }

    public IRubyObject sysread(ThreadContext context, IRubyObject len, IRubyObject buffer) { return read(context, len, buffer, true, true); }

    public IRubyObject sysread_nonblock(ThreadContext context, IRubyObject len) { return read(context, len, context.nil, false, true); }

    /** The second argument is the buffer, or the options ({exception: false}). */
    public IRubyObject sysread_nonblock(ThreadContext context, IRubyObject len, IRubyObject arg) {
        // Only a Hash is taken as options; any other value is the buffer to fill.
        if (arg instanceof RubyHash) return read(context, len, context.nil, false, raises(arg));
        return read(context, len, arg, false, true);
    }

    public IRubyObject syswrite(ThreadContext context, IRubyObject data) { return write(context, data, true, true); }

    public IRubyObject syswrite_nonblock(ThreadContext context, IRubyObject data) { return write(context, data, false, true); }

    public IRubyObject syswrite_nonblock(ThreadContext context, IRubyObject data, IRubyObject opts) { return write(context, data, false, raises(opts)); }

    /** Sends close_notify: the end of the TLS session; the socket stays open. */
    public IRubyObject stop(ThreadContext context) {
        if (engine == null) return context.nil;
        try {
            // Pending records go out first, then wrapping with no data makes the engine emit
            // close_notify, which is flushed too; this always blocks, whatever the socket's mode.
            engine.closeOutbound();
            flush(true);
            wrap(EMPTY);
            flush(true);
        } catch (IOException e) {
            throw sslError(e);
        }
        return context.nil;
    }

    /**
     * Bytes already decrypted and held in appIn but not yet returned by a read; 0 before the
     * handshake.
     */
    public IRubyObject pending() { return getRuntime().newFixnum(appIn == null ? 0 : appIn.remaining()); }

    public IRubyObject sync(ThreadContext context) { return context.runtime.newBoolean(sync); }

    public IRubyObject set_sync(ThreadContext context, IRubyObject value) {
        sync = value.isTrue();
        return value;
    }

    public IRubyObject cert(ThreadContext context) {
        X509Cert cert = sslContext.getCertificate();
        return cert == null ? context.nil : cert;
    }

    public IRubyObject peer_cert(ThreadContext context) {
        X509Certificate[] chain = peerChain();
        return chain == null ? context.nil : X509Cert.newCertificate(context.runtime, chain[0]);
    }

    public IRubyObject peer_cert_chain(ThreadContext context) {
        X509Certificate[] chain = peerChain();
        if (chain == null) return context.nil;
        RubyArray result = RubyArray.newArray(context.runtime);
        for (X509Certificate cert : chain) result.append(X509Cert.newCertificate(context.runtime, cert));
        return result;
    }

    /** The peer's certificates, its own first; null before the handshake or where the peer sent none. */
    private X509Certificate[] peerChain() {
        if (!established) return null;
        try {
            Certificate[] chain = engine.getSession().getPeerCertificates();
            return Arrays.copyOf(chain, chain.length, X509Certificate[].class);
        } catch (SSLPeerUnverifiedException e) {
            return null;
        }
    }

    /** 0 (X509_V_OK) when the context's store trusts the peer's chain, or the peer sent none. */
    public IRubyObject verify_result(ThreadContext context) {
        X509Certificate[] chain = peerChain();
        return context.runtime.newFixnum(chain == null ? 0 : sslContext.verify(chain));
    }

    /** [name, protocol version, secret bits, algorithm bits]. */
    public IRubyObject cipher() {
        Ruby runtime = getRuntime();
        if (!established) return runtime.getNil();
        String name = engine.getSession().getCipherSuite();
        Matcher aes = KEY_BITS.matcher(name);
        // AES suites give their key size, ChaCha20 suites 256, anything else 0; the same number
        // fills both bit fields.
        int bits = aes.find() ? Integer.parseInt(aes.group(1)) : name.contains("CHACHA20") ? 256 : 0;
        return runtime.newArray(runtime.newString(name), runtime.newString(engine.getSession().getProtocol()),
                runtime.newFixnum(bits), runtime.newFixnum(bits));
    }

    public IRubyObject ssl_version(ThreadContext context) {
        return established ? context.runtime.newString(engine.getSession().getProtocol()) : context.nil;
    }

    public IRubyObject state() {
        String state = engine == null ? "before SSL initialization"
                : established ? "SSL negotiation finished successfully" : "SSL negotiation in progress";
        return getRuntime().newString(state);
    }

    public IRubyObject alpn_protocol(ThreadContext context) {
        // The JDK answers null before a handshake has started and an empty string where no
        // protocol was agreed; both become nil.
        String protocol = engine == null ? null : engine.getApplicationProtocol();
        return protocol == null || protocol.isEmpty() ? context.nil : context.runtime.newString(protocol);
    }

    /** The JDK's TLS has no NPN: nothing is ever agreed on. */
    public IRubyObject npn_protocol() { return getRuntime().getNil(); }

    /** The session in use, or before the handshake the one set to resume. */
    public IRubyObject session(ThreadContext context) {
        // A new Session wrapper each time, holding the engine's live session.
        if (established) return SSLSession.newSession(context.runtime, engine.getSession());
        return requested == null ? context.nil : requested;
    }

    public IRubyObject set_session(ThreadContext context, IRubyObject session) {
        requested = (SSLSession) session;
        return session;
    }

    /** Whether the handshake resumed a session: one made before it began. */
    public IRubyObject session_reused_p() {
        // A session this handshake made fresh is created after startedAt, so an older creation
        // time means an earlier one was resumed.
        return getRuntime().newBoolean(established && engine.getSession().getCreationTime() < startedAt);
    }

    private IRubyObject handshake(ThreadContext context, boolean client, boolean block, boolean raise) {
        try {
            // The engine is made once per socket; a later connect or accept reruns only the
            // handshake loop, which returns at once when nothing is pending.
            if (engine == null) start(client);
            runHandshake(block);
            // Reached only when runHandshake returns; a WouldBlock leaves the engine midway and
            // the next non-blocking call picks up from there.
            established = true;
            return this;
        } catch (WouldBlock e) {
            return wouldBlock(e.readable, raise);
        } catch (IOException | GeneralSecurityException e) {
            throw sslError(e);
        }
    }

    /** A client resumes by the peer's host and port: the requested session's, else the socket's. */
    private void start(boolean client) throws IOException, GeneralSecurityException {
        // The remote address is cast to InetSocketAddress, so the channel must be an Internet
        // socket.
        InetSocketAddress peer = (InetSocketAddress) io.getChannel().getRemoteAddress();
        javax.net.ssl.SSLSession resume = requested == null ? null : requested.getSession();
        // The requested session's host and port let the JDK's client session cache, keyed by peer
        // host and port, find that session.
        engine = resume == null ? sslContext.createEngine(peer.getHostString(), peer.getPort(), client)
                : sslContext.createEngine(resume.getPeerHost(), resume.getPeerPort(), client);
        // Buffers are sized from the engine's session: netIn and netOut hold one record, appIn one
        // record's plaintext.
        int packetSize = engine.getSession().getPacketBufferSize();
        netIn = ByteBuffer.allocate(packetSize);
        // netOut and appIn are kept flipped, ready to be read, while netIn stays ready to be
        // filled; unwrap and wrap switch modes and switch back, so every method can assume this
        // layout.
        netOut = ByteBuffer.allocate(packetSize).flip();
        appIn = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize()).flip();
        startedAt = System.currentTimeMillis();
        engine.beginHandshake();
    }

    /** Runs the handshake (or the messages that follow it) until the engine needs nothing more. */
    private void runHandshake(boolean block) throws IOException {
        while (true) {
            // Queued records go out before each step, so the peer gets our messages before we wait
            // for its reply.
            flush(block);
            switch (engine.getHandshakeStatus()) {
                case NEED_WRAP:
                    wrap(EMPTY);
                    break;
                case NEED_UNWRAP:
                case NEED_UNWRAP_AGAIN:
                    // An underflow means netIn lacks a whole record, so more is read from the
                    // socket; other results loop to the next status.
                    if (unwrap().getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW) fill(block);
                    break;
                case NEED_TASK:
                    // Delegated tasks run on this thread until the engine has none left.
                    for (Runnable task; (task = engine.getDelegatedTask()) != null; ) task.run();
                    break;
                // FINISHED or NOT_HANDSHAKING: the engine needs nothing more.
                default:
                    return;
            }
        }
    }

    private IRubyObject read(ThreadContext context, IRubyObject len, IRubyObject buffer, boolean block, boolean raise) {
        int length = RubyNumeric.num2int(len);
        try {
            // Loops until some plaintext is ready; a length of 0 skips the loop and returns an
            // empty string without touching the socket, and unwraps that yield only handshake data
            // go round again.
            while (length > 0 && !appIn.hasRemaining()) {
                SSLEngineResult result = unwrap();
                if (result.getStatus() == SSLEngineResult.Status.CLOSED) throw context.runtime.newEOFError("end of file reached");
                if (result.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW) fill(block);
                // A record unwrapped after the handshake can leave the engine needing to wrap or
                // unwrap again; runHandshake serves that before the next unwrap.
                runHandshake(block);
            }
        } catch (WouldBlock e) {
            return wouldBlock(e.readable, raise);
        } catch (IOException e) {
            throw sslError(e);
        }
        // At most length bytes are taken and the rest stays in appIn for pending and the next
        // read: with 100 bytes decrypted, sysread(30) returns 30 and leaves 70.
        byte[] bytes = new byte[Math.min(length, appIn.remaining())];
        appIn.get(bytes);
        // With a buffer, its contents are replaced by the bytes and the buffer itself is returned.
        return buffer.isNil() ? RubyString.newString(context.runtime, bytes) : buffer.convertToString().replace(bytes);
    }

    /** Answers the count of bytes taken; where some are taken, the rest of their records go out on the next call. */
    private IRubyObject write(ThreadContext context, IRubyObject data, boolean block, boolean raise) {
        ByteBuffer src = ByteBuffer.wrap(data.convertToString().getBytes());
        try {
            // Each pass first makes room by sending queued records, then wraps as much of src as
            // the engine takes into one record, until src is used up.
            do {
                flush(block);
                if (wrap(src).getStatus() == SSLEngineResult.Status.CLOSED) throw new SSLException("SSL session is closed");
            } while (src.hasRemaining());
            flush(block);
        } catch (WouldBlock e) {
            // With nothing taken yet the caller is told to wait; once bytes are wrapped they count
            // as written, e.g. 16384 of 40000 if the socket filled after the first record.
            if (src.position() == 0) return wouldBlock(e.readable, raise);
        } catch (IOException e) {
            throw sslError(e);
        }
        return context.runtime.newFixnum(src.position());
    }

    private SSLEngineResult unwrap() throws SSLException {
        // The engine reads netIn from position to limit and writes appIn after its data, so both
        // switch mode for the call; finally restores the layout even when unwrap throws.
        netIn.flip();
        appIn.compact();
        try {
            return engine.unwrap(netIn, appIn);
        } finally {
            // compact keeps a partial record at the start of netIn for the next fill to complete.
            netIn.compact();
            appIn.flip();
        }
    }

    private SSLEngineResult wrap(ByteBuffer src) throws SSLException {
        // compact moves unsent bytes to the front so the new record follows them.
        netOut.compact();
        try {
            return engine.wrap(src, netOut);
        } finally {
            netOut.flip();
        }
    }

    private void flush(boolean block) throws IOException {
        while (netOut.hasRemaining()) {
            // In blocking mode a zero-byte write just tries again; in non-blocking mode it means
            // the send buffer is full, so the caller waits for writable.
            if (transfer(netOut, false, block) == 0 && !block) throw new WouldBlock(false);
        }
    }

    /** Reads what the socket has into netIn; EOFError at the end of the stream. */
    private void fill(boolean block) throws IOException {
        int count = transfer(netIn, true, block);
        // -1 from the channel means the peer closed its side of the stream.
        if (count < 0) throw getRuntime().newEOFError("end of file reached");
        // 0 in non-blocking mode means no data yet, so the caller waits for readable.
        if (count == 0 && !block) throw new WouldBlock(true);
    }

    private int transfer(ByteBuffer buffer, boolean read, boolean block) throws IOException {
        SocketChannel channel = io.getChannel();
        // The mode is set only for this read or write and put back in finally, even when it fails.
        boolean wasBlocking = channel.isBlocking();
        channel.configureBlocking(block);
        try {
            return read ? channel.read(buffer) : channel.write(buffer);
        } finally {
            channel.configureBlocking(wasBlocking);
        }
    }

    private IRubyObject wouldBlock(boolean readable, boolean raise) {
        Ruby runtime = getRuntime();
        // With exception: false the symbol is returned; otherwise an EAGAIN error marked readable
        // or writable is raised.
        if (!raise) return runtime.newSymbol(readable ? "wait_readable" : "wait_writable");
        throw readable ? runtime.newErrnoEAGAINReadableError("read would block") : runtime.newErrnoEAGAINWritableError("write would block");
    }

    /** False where opts is a Hash holding exception: false. */
    private static boolean raises(IRubyObject opts) {
        Ruby runtime = opts.getRuntime();
        // A missing key or any value but false keeps raising: {exception: nil} raises, {exception:
        // false} does not.
        return !(opts instanceof RubyHash) || ((RubyHash) opts).fastARef(runtime.newSymbol("exception")) != runtime.getFalse();
    }

    private RaiseException sslError(Exception e) {
        // Only the message is carried over; the Java exception's type and cause are dropped.
        return OpenSSL.newError(getRuntime(), "SSL::SSLError", e.getMessage());
    }
}
