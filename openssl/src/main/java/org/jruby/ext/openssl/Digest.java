package org.jruby.ext.openssl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * OpenSSL::Digest: a message digest of the JVM's providers. Each digest they compute gets a
 * class OpenSSL::Digest::NAME, bound through Digest.Named.
 */
public class Digest extends RubyObject {
    /** Ruby constant name to JCA algorithm, e.g. SHA256 to SHA-256, SHA512_256 to SHA-512/256. */
    private static final Map<String, String> ALGORITHMS = new TreeMap<>();
    static {
        for (String algorithm : Security.getAlgorithms("MessageDigest")) ALGORITHMS.put(rubyName(algorithm), algorithm);
    }

    protected MessageDigest md;

    public Digest(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    private static String rubyName(String algorithm) {
        return algorithm.toUpperCase(Locale.ROOT).replace("SHA-", "SHA").replace('-', '_').replace('/', '_');
    }

    static void createDigest(Ruby runtime, RubyModule openssl) {
        RubyClass digest = openssl.defineClassUnder("Digest", runtime.getObject(), Digest::new);
        for (String name : ALGORITHMS.keySet()) {
            digest.defineClassUnder(name, digest, Named::new).defineAnnotatedMethods(Named.class);
        }
    }

    /** The JCA algorithm of a digest argument: an OpenSSL::Digest, or a name such as "SHA256" or "sha-256". */
    public static String algorithm(IRubyObject digestOrName) {
        if (digestOrName instanceof Digest) return ((Digest) digestOrName).md.getAlgorithm();
        String name = digestOrName.asJavaString();
        String algorithm = ALGORITHMS.get(rubyName(name));
        if (algorithm == null) throw digestOrName.getRuntime().newRuntimeError("Unsupported digest algorithm (" + name + ").");
        return algorithm;
    }

    static MessageDigest newMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e); // the names come from the providers themselves
        }
    }

    public String getAlgorithm() { return md.getAlgorithm(); }

    /** The digest of the data given so far; the object keeps it and can take more. */
    public byte[] digest() {
        try {
            return ((MessageDigest) md.clone()).digest();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** OpenSSL::Digest::NAME, its algorithm taken from the class name. */
    public static class Named extends Digest {
        public Named(Ruby runtime, RubyClass klass) {
            super(runtime, klass);
            md = newMessageDigest(ALGORITHMS.get(klass.getBaseName()));
        }

        /** new([data]) */
        public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
            Arity.checkArgumentCount(context.runtime, args, 0, 1);
            if (args.length == 1) md.update(args[0].convertToString().getBytes());
            return this;
        }

        public static RubyString digest(ThreadContext context, IRubyObject self, IRubyObject data) {
            MessageDigest md = newMessageDigest(ALGORITHMS.get(((RubyModule) self).getBaseName()));
            return RubyString.newString(context.runtime, md.digest(data.convertToString().getBytes()));
        }

        public static RubyString hexdigest(ThreadContext context, IRubyObject self, IRubyObject data) {
            StringBuilder hex = new StringBuilder();
            for (byte b : digest(context, self, data).getBytes()) hex.append(String.format("%02x", b));
            return context.runtime.newString(hex.toString());
        }
    }
}
