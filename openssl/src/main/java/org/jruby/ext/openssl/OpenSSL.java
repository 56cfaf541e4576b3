package org.jruby.ext.openssl;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The OpenSSL module: the start that the host calls, and the module functions. The crypto here is
 * the JVM's (its providers and Bouncy Castle), not a native OpenSSL library.
 */
public final class OpenSSL {
    private static volatile boolean debug;
    private static final Queue<String> ERRORS = new ConcurrentLinkedQueue<>();
    /** Bouncy Castle, for what the JVM's own providers lack. */
    static final Provider BC = new BouncyCastleProvider();

    private OpenSSL() {}

    /** Defines module OpenSSL and everything under it, and binds each Java class's methods. */
    public static void load(Ruby runtime) {
        RubyModule openssl = runtime.defineModule("OpenSSL");
        openssl.defineClassUnder("OpenSSLError", runtime.getStandardError(), null);
        openssl.defineAnnotatedMethods(OpenSSL.class);
        openssl.defineModuleUnder("PKCS5").defineAnnotatedMethods(PKCS5.class);
        Digest.createDigest(runtime, openssl);
        Cipher.createCipher(runtime, openssl);
        PKey.createPKey(runtime, openssl);
        X509.createX509(runtime, openssl);
        PKCS7.createPKCS7(runtime, openssl);
        OCSP.createOCSP(runtime, openssl);
        SSL.createSSL(runtime, openssl);
    }

    /** The class OpenSSL::path, e.g. "X509::Name". */
    static RubyClass getClass(Ruby runtime, String path) {
        RubyModule module = (RubyModule) runtime.getObject().getConstant("OpenSSL");
        for (String name : path.split("::")) module = (RubyModule) module.getConstant(name);
        return (RubyClass) module;
    }

    /** A RaiseException of OpenSSL::path, e.g. "OpenSSLError" or "Cipher::CipherError". */
    static RaiseException newError(Ruby runtime, String path, String message) {
        return runtime.newRaiseException(getClass(runtime, path), message);
    }

    /** der in PEM under label, e.g. "PKCS7". */
    static String pem(String label, byte[] der) {
        String base64 = java.util.Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(der);
        return "-----BEGIN " + label + "-----\n" + base64 + "\n-----END " + label + "-----\n";
    }

    public static IRubyObject deprecated_warning_flag(IRubyObject self) {
        // A C compiler flag for building against a native library; nothing is compiled here.
        return self.getRuntime().getNil();
    }

    public static IRubyObject getDebug(IRubyObject self) {
        return self.getRuntime().newBoolean(debug);
    }

    public static IRubyObject setDebug(IRubyObject self, IRubyObject arg) {
        debug = arg.isTrue();
        return arg;
    }

    public static IRubyObject check_func(IRubyObject self, IRubyObject[] args) {
        // No function of a native OpenSSL library is available to the JVM.
        return self.getRuntime().getFalse();
    }

    public static IRubyObject set_fips_mode(ThreadContext context, IRubyObject self, IRubyObject arg) {
        if (arg.isTrue()) {
            String message = "This version of OpenSSL does not support FIPS mode";
            ERRORS.add(message);
            throw newError(context.runtime, "OpenSSLError", message);
        }
        return arg;
    }

    public static IRubyObject Digest(IRubyObject self, IRubyObject name) {
        return ((RubyModule) ((RubyModule) self).getConstant("Digest")).getConstant(name.asJavaString());
    }

    public static IRubyObject _disable_security_restrictions(ThreadContext context, IRubyObject self) {
        // The JVM's crypto policy cannot be lifted from here: answers whether it sets no key-length limit.
        try {
            return context.runtime.newBoolean(javax.crypto.Cipher.getMaxAllowedKeyLength("AES") == Integer.MAX_VALUE);
        } catch (NoSuchAlgorithmException e) {
            return context.runtime.getFalse();
        }
    }

    /** The queued error messages, oldest first; the queue is emptied. */
    public static IRubyObject errors(IRubyObject self) {
        Ruby runtime = self.getRuntime();
        List<IRubyObject> messages = new ArrayList<>();
        for (String message; (message = ERRORS.poll()) != null; ) messages.add(runtime.newString(message));
        return org.jruby.RubyArray.newArray(runtime, messages);
    }
}
