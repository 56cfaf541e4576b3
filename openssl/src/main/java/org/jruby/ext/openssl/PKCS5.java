/*
 * Derives keys with PBKDF2 for Ruby callers. Both entry points check the argument count and pick a
 * digest name, then pass the arguments to derive. derive runs Bouncy Castle's PKCS5S2 generator
 * and returns the key bytes as a Ruby string.
 */
package org.jruby.ext.openssl;

import org.bouncycastle.crypto.digests.MD2Digest;
import org.bouncycastle.crypto.digests.SHA512tDigest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jcajce.provider.util.DigestFactory;
import org.jruby.Ruby;
import org.jruby.RubyNumeric;
import org.jruby.RubyString;
import org.jruby.runtime.Arity;
import org.jruby.runtime.builtin.IRubyObject;

/** OpenSSL::PKCS5: PBKDF2 key derivation (RFC 2898) with an HMAC over the given digest. */
public final class PKCS5 {
    private PKCS5() {}

    /** pbkdf2_hmac(pass, salt, iter, keylen, digest) */
    public static IRubyObject pbkdf2_hmac(IRubyObject self, IRubyObject[] args) {
        Arity.checkArgumentCount(self.getRuntime(), args, 5, 5);
        return derive(self.getRuntime(), args, Digest.algorithm(args[4]));
    }

    /** pbkdf2_hmac_sha1(pass, salt, iter, keylen) */
    public static IRubyObject pbkdf2_hmac_sha1(IRubyObject self, IRubyObject[] args) {
        Arity.checkArgumentCount(self.getRuntime(), args, 4, 4);
        return derive(self.getRuntime(), args, "SHA-1");
    }

    /**
     * The digest is picked from the name. MD2 and SHA-512/t get their digests built directly, and
     * for SHA-512/t the digits after the eight-character prefix give t, so SHA-512/224 builds
     * SHA512tDigest(224). Every other name goes to DigestFactory.
     */
    private static RubyString derive(Ruby runtime, IRubyObject[] args, String algorithm) {
        // Bouncy Castle's factory knows neither MD2 nor SHA-512/t by their JCA names
        PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(algorithm.equals("MD2") ? new MD2Digest()
                : algorithm.startsWith("SHA-512/") ? new SHA512tDigest(Integer.parseInt(algorithm.substring(8))) : DigestFactory.getDigest(algorithm));
        // The password and salt are the raw bytes of the Ruby strings, and args[2] is the
        // iteration count.
        generator.init(args[0].convertToString().getBytes(), args[1].convertToString().getBytes(), RubyNumeric.num2int(args[2]));
        // keylen is in bytes but the generator takes bits, so a keylen of 32 asks for 256 bits and
        // yields 32 key bytes.
        KeyParameter key = (KeyParameter) generator.generateDerivedParameters(RubyNumeric.num2int(args[3]) * 8);
        return RubyString.newString(runtime, key.getKey());
    }
}
