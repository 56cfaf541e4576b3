/*
 * Implements OpenSSL::Cipher over javax.crypto: a static table maps each OpenSSL-style name to a
 * Spec of JCA algorithm, key length and block size, and createCipher defines the Ruby class plus
 * one subclass per family. An instance keeps direction, key, IV, padding, AAD and tag in fields
 * and builds the javax cipher lazily in cipher() on the first update or final. Any setter that
 * changes how it would be built sets jc to null, forcing a rebuild. initialize must run first,
 * since nearly every method reads spec. do_final ends a message, splitting off or checking the GCM
 * tag.
 */
package org.jruby.ext.openssl;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyInteger;
import org.jruby.RubyModule;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * OpenSSL::Cipher: a symmetric cipher of javax.crypto, named as OpenSSL names it (e.g. aes-128-cbc).
 * The JVM's providers compute each family they hold; Bouncy Castle the others (Camellia).
 */
public class Cipher extends RubyObject {
    /**
     * Tags are 16 bytes: passed as 128 bits to GCMParameterSpec and cut from the end of GCM
     * encrypt output.
     */
    private static final int TAG_LENGTH = 16;
    private static final byte[] EMPTY = new byte[0];
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A cipher's figures; the mode is the last part of the name. */
    private record Spec(String name, String jca, int keyLen, int blockSize) {
        /**
         * Takes the text after the last hyphen, so "des-ede3-cbc" gives "CBC" and "bf-ecb" gives
         * "ECB".
         */
        String mode() { return name.substring(name.lastIndexOf('-') + 1).toUpperCase(Locale.ROOT); }
        /**
         * Only these two block modes get PKCS5Padding and report a block size above 1.
         */
        boolean padded() { return mode().equals("CBC") || mode().equals("ECB"); }
        boolean aead() { return mode().equals("GCM"); }
        /**
         * For example aes-128-cbc gives 16, des-cfb gives 8, aes-256-gcm gives 12 and any ECB name
         * gives 0.
         */
        int ivLen() { return mode().equals("ECB") ? 0 : aead() ? 12 : blockSize; }
    }

    /**
     * Insertion order is kept, so ciphers lists aes-128-cbc, camellia-128-cbc, aes-128-ecb and so
     * on in the order added below.
     */
    private static final Map<String, Spec> CIPHERS = new LinkedHashMap<>();
    static {
        // Key length is bits / 8, e.g. 256 gives 32; AES gets six modes per size, Camellia every
        // mode but GCM.
        for (int bits : new int[] {128, 192, 256}) {
            for (String mode : new String[] {"cbc", "ecb", "cfb", "ofb", "ctr", "gcm"}) {
                add("aes-" + bits + "-" + mode, "AES", bits / 8, 16);
                if (!mode.equals("gcm")) add("camellia-" + bits + "-" + mode, "Camellia", bits / 8, 16);
            }
        }
        // These families get only four modes and 8-byte blocks; Blowfish defaults to a 16-byte
        // key, DES to 8, DESede to 24.
        for (String mode : new String[] {"cbc", "ecb", "cfb", "ofb"}) {
            add("bf-" + mode, "Blowfish", 16, 8);
            add("des-" + mode, "DES", 8, 8);
            add("des-ede3-" + mode, "DESede", 24, 8);
        }
    }

    private static void add(String name, String jca, int keyLen, int blockSize) {
        // A repeated name replaces the earlier entry while keeping its first position.
        CIPHERS.put(name, new Spec(name, jca, keyLen, blockSize));
    }

    /**
     * Null until initialize succeeds.
     */
    private Spec spec;
    /**
     * Starts at the spec's key length; only set_key_len on a Blowfish spec changes it.
     */
    private int keyLen;
    /**
     * Each stays null until set; a null iv makes cipher() use zero bytes, a null tag means no tag
     * to check or return.
     */
    private byte[] key, iv, aad, tag;
    /**
     * Output from << waiting to be prepended to the next update or final result.
     */
    private byte[] pending = EMPTY;
    private boolean encrypt = true, padding = true;
    /** Started on first use with the settings above; null again after final, reset or a change of settings. */
    private javax.crypto.Cipher jc;
    /** The input jc has taken, for a copy to replay. */
    private ByteArrayOutputStream fed = new ByteArrayOutputStream();

    public Cipher(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    /** Defines OpenSSL::Cipher, its CipherError, and one class OpenSSL::Cipher::FAMILY per family of the cipher list. */
    static void createCipher(Ruby runtime, RubyModule openssl) {
        RubyClass cipher = openssl.defineClassUnder("Cipher", runtime.getObject(), Cipher::new);
        cipher.defineClassUnder("CipherError", (RubyClass) openssl.getConstant("OpenSSLError"), null);
        cipher.defineAnnotatedMethods(Cipher.class);
        Set<String> families = new LinkedHashSet<>();
        for (String name : CIPHERS.keySet()) {
            // Example: "aes-128-cbc" adds AES and AES128; "des-ede3-cbc" adds only DES since
            // "EDE3" is not all digits; "bf-cbc" adds BF; the set drops repeats.
            String[] part = name.toUpperCase(Locale.ROOT).split("-");
            families.add(part[0]);
            if (part[1].matches("\\d+")) families.add(part[0] + part[1]);
        }
        // Every family class subclasses Cipher itself, so it inherits all methods and adds Named's
        // initialize.
        for (String family : families) cipher.defineClassUnder(family, cipher, Named::new).defineAnnotatedMethods(Named.class);
    }

    /**
     * Builds the Cipher::CipherError exception; callers throw what it returns.
     */
    private static RaiseException error(Ruby runtime, String message) {
        return OpenSSL.newError(runtime, "Cipher::CipherError", message);
    }

    public static IRubyObject ciphers(ThreadContext context, IRubyObject self) {
        List<IRubyObject> names = new ArrayList<>();
        for (String name : CIPHERS.keySet()) names.add(context.runtime.newString(name));
        return RubyArray.newArray(context.runtime, names);
    }

    public IRubyObject initialize(ThreadContext context, IRubyObject name) {
        // Lower-casing lets "AES-128-CBC" match; an unknown name raises RuntimeError rather than
        // CipherError.
        spec = CIPHERS.get(name.asJavaString().toLowerCase(Locale.ROOT));
        if (spec == null) throw context.runtime.newRuntimeError("unsupported cipher algorithm (" + name.asJavaString() + ")");
        // Any key length changed earlier goes back to the spec's default.
        keyLen = spec.keyLen();
        return this;
    }

    /**
     * The byte arrays are shared by reference; the methods here only ever assign new arrays to
     * these fields and never write into them.
     */
    public IRubyObject initialize_copy(IRubyObject orig) {
        Cipher other = (Cipher) orig;
        spec = other.spec;
        keyLen = other.keyLen;
        key = other.key;
        iv = other.iv;
        aad = other.aad;
        tag = other.tag;
        pending = other.pending;
        encrypt = other.encrypt;
        padding = other.padding;
        // The settings are copied first because cipher() builds from this object's own fields;
        // cipher() also clears fed, so the replayed bytes are recorded after it. The replay's
        // output is dropped, since any held output is already in pending.
        if (other.jc != null) {
            byte[] done = other.fed.toByteArray();
            cipher(getRuntime().getCurrentContext()).update(done);
            fed.writeBytes(done);
        }
        return this;
    }

    /** The name as Ruby's name answers it, e.g. AES-128-CBC. */
    public String getName() { return spec.name().toUpperCase(Locale.ROOT); }

    public RubyString name() { return getRuntime().newString(getName()); }

    public RubyInteger key_len() { return getRuntime().newFixnum(keyLen); }

    public RubyInteger iv_len() { return getRuntime().newFixnum(spec.ivLen()); }

    public IRubyObject block_size(ThreadContext context) {
        // For example aes-128-ctr answers 1 while aes-128-cbc answers 16.
        return context.runtime.newFixnum(spec.padded() ? spec.blockSize() : 1);
    }

    public RubyBoolean authenticated_p(ThreadContext context) { return context.runtime.newBoolean(spec.aead()); }

    public IRubyObject encrypt(ThreadContext context, IRubyObject[] args) { return start(context, args, true); }

    public IRubyObject decrypt(ThreadContext context, IRubyObject[] args) { return start(context, args, false); }

    /** encrypt/decrypt([pass [, iv]]): a password gives key and IV as pkcs5_keyivgen does; an IV given replaces the derived one. */
    private IRubyObject start(ThreadContext context, IRubyObject[] args, boolean encrypt) {
        Arity.checkArgumentCount(context.runtime, args, 0, 2);
        // Set before reset so the next build in cipher() uses this direction.
        this.encrypt = encrypt;
        reset(context);
        if (args.length > 0) pkcs5_keyivgen(context, new IRubyObject[] {args[0]});
        // The IV is zero-padded or truncated to the IV length: a 5-byte IV for aes-128-cbc gets 11
        // zero bytes appended, and for ECB it becomes empty.
        if (args.length > 1 && !args[1].isNil()) iv = Arrays.copyOf(args[1].convertToString().getBytes(), spec.ivLen());
        return this;
    }

    public IRubyObject reset(ThreadContext context) {
        // Key, IV, AAD and tag stay; fed is cleared by cipher() when it next builds.
        jc = null;
        pending = EMPTY;
        return this;
    }

    public IRubyObject set_key(ThreadContext context, IRubyObject key) {
        // The check uses the current keyLen, so a Blowfish key of another size needs set_key_len
        // first.
        this.key = exactly(context, key, keyLen, "key");
        return key;
    }

    public IRubyObject set_iv(ThreadContext context, IRubyObject iv) {
        this.iv = exactly(context, iv, spec.ivLen(), "iv");
        return iv;
    }

    private byte[] exactly(ThreadContext context, IRubyObject value, int length, String what) {
        byte[] bytes = value.convertToString().getBytes();
        // For ECB only an empty string passes as an IV.
        if (bytes.length != length) throw context.runtime.newArgumentError(what + " must be " + length + " bytes");
        // Held << output in pending is not dropped by this.
        jc = null;
        return bytes;
    }

    /** Only Blowfish takes other key lengths than its own. */
    public IRubyObject set_key_len(IRubyObject length) {
        int n = RubyNumeric.num2int(length);
        // For example bf-cbc accepts 8 and any spec accepts its current length, but aes-128-cbc
        // given 32 raises.
        if (n != keyLen && !spec.jca().equals("Blowfish")) throw error(getRuntime(), "key length of " + getName() + " can not be changed");
        keyLen = n;
        return length;
    }

    public IRubyObject set_padding(IRubyObject padding) {
        // Any nonzero integer enables padding; the setting matters only for CBC and ECB.
        this.padding = RubyNumeric.num2int(padding) != 0;
        jc = null;
        return padding;
    }

    public IRubyObject random_key(ThreadContext context) {
        key = new byte[keyLen];
        RANDOM.nextBytes(key);
        jc = null;
        return RubyString.newString(context.runtime, key);
    }

    public IRubyObject random_iv(ThreadContext context) {
        iv = new byte[spec.ivLen()];
        RANDOM.nextBytes(iv);
        jc = null;
        return RubyString.newString(context.runtime, iv);
    }

    /** pkcs5_keyivgen(pass, salt = nil, iter = 2048, digest = "MD5"): key and IV by EVP_BytesToKey. */
    public IRubyObject pkcs5_keyivgen(ThreadContext context, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 1, 4);
        byte[] pass = args[0].convertToString().getBytes();
        byte[] salt = EMPTY;
        if (args.length > 1 && !args[1].isNil()) {
            salt = args[1].convertToString().getBytes();
            // The salt must be exactly 8 bytes; absent or nil it is empty and adds nothing to the
            // hashes.
            if (salt.length != 8) throw context.runtime.newArgumentError("salt must be an 8-octet string");
        }
        // With 1 or fewer iterations the inner loop below never runs, so each block is a single
        // digest.
        int iterations = args.length > 2 ? RubyNumeric.num2int(args[2]) : 2048;
        MessageDigest md = Digest.newMessageDigest(args.length > 3 ? Digest.algorithm(args[3]) : "MD5");
        // For example aes-256-cbc needs 32 + 16 = 48 bytes, which MD5's 16-byte blocks fill in
        // three rounds.
        byte[] derived = new byte[keyLen + spec.ivLen()];
        byte[] block = EMPTY;
        // Each round hashes the previous block, the password and the salt (the first round's
        // previous block is empty), then rehashes the result iterations - 1 more times; digest()
        // resets md for the next round.
        for (int n = 0; n < derived.length; n += block.length) {
            md.update(block);
            md.update(pass);
            block = md.digest(salt);
            for (int i = 1; i < iterations; i++) block = md.digest(block);
            // The last block is cut to what remains, e.g. aes-128-cbc's 32 bytes from SHA-256 take
            // one full block.
            System.arraycopy(block, 0, derived, n, Math.min(block.length, derived.length - n));
        }
        // Key is the first keyLen bytes, the IV the rest; for ECB the IV is empty.
        key = Arrays.copyOf(derived, keyLen);
        iv = Arrays.copyOfRange(derived, keyLen, derived.length);
        jc = null;
        return context.nil;
    }

    public IRubyObject set_auth_data(ThreadContext context, IRubyObject data) {
        if (!spec.aead()) throw error(context.runtime, "AEAD not supported by " + getName());
        aad = data.convertToString().getBytes();
        // Without a live cipher the stored AAD is applied by cipher() when it builds one; do_final
        // clears it, so each message needs it set again.
        if (jc != null) jc.updateAAD(aad);
        return data;
    }

    public IRubyObject set_auth_tag(ThreadContext context, IRubyObject tag) {
        if (!spec.aead()) throw error(context.runtime, "authentication tag not supported by " + getName());
        this.tag = tag.convertToString().getBytes();
        return tag;
    }

    /** The tag of the last encryption, once final has run. */
    public IRubyObject auth_tag(ThreadContext context) {
        // Null until set_auth_tag or a GCM encrypt final; a decrypt final leaves the tag that was
        // set.
        if (tag == null) throw error(context.runtime, "retrieving the authentication tag failed");
        return RubyString.newString(context.runtime, tag);
    }

    public IRubyObject update(ThreadContext context, IRubyObject data) {
        byte[] bytes = data.convertToString().getBytes();
        if (bytes.length == 0) throw context.runtime.newArgumentError("data must not be empty");
        // cipher() builds the javax cipher on first use; update may return null when it has no
        // output yet, which take turns into empty.
        byte[] out = cipher(context).update(bytes);
        // Recorded only after update succeeds, so a copy replays exactly what this cipher
        // consumed.
        fed.writeBytes(bytes);
        return RubyString.newString(context.runtime, take(out));
    }

    /** <<: as update, but answers the cipher; the output waits for the next update or final. */
    public IRubyObject update_deprecated(ThreadContext context, IRubyObject data) {
        // update already emptied pending into its result, so the new pending holds old and new
        // output: after c << "a" << "b" it holds both outputs until the next update or final.
        pending = ((RubyString) update(context, data)).getBytes();
        return this;
    }

    public IRubyObject do_final(ThreadContext context) {
        javax.crypto.Cipher c = cipher(context);
        // Cleared before doFinal runs, so even after an exception the next use builds a fresh
        // cipher and needs AAD set again.
        jc = null;
        aad = null;
        try {
            // A GCM decryption hands the stored tag to doFinal as trailing ciphertext, which is
            // where the JCE GCM cipher reads the tag.
            byte[] out = spec.aead() && !encrypt && tag != null ? c.doFinal(tag) : c.doFinal();
            if (spec.aead() && encrypt) {
                // JCE GCM encryption appends the tag to its final output: an output of 21 bytes
                // leaves 5 bytes of data and a 16-byte tag.
                tag = Arrays.copyOfRange(out, out.length - TAG_LENGTH, out.length);
                out = Arrays.copyOf(out, out.length - TAG_LENGTH);
            }
            return RubyString.newString(context.runtime, take(out));
        } catch (IllegalBlockSizeException e) {
            throw error(context.runtime, "data not multiple of block length");
        } catch (BadPaddingException e) {
            // A GCM tag mismatch also lands here, since AEADBadTagException extends
            // BadPaddingException.
            throw error(context.runtime, "bad decrypt");
        }
    }

    /** The output held back by <<, then out. */
    private byte[] take(byte[] out) {
        // Example: pending of 3 bytes and out of 5 give 8 bytes, pending first; pending is then
        // emptied so held output is returned only once.
        if (out == null) out = EMPTY;
        byte[] all = Arrays.copyOf(pending, pending.length + out.length);
        System.arraycopy(out, 0, all, pending.length, out.length);
        pending = EMPTY;
        return all;
    }

    private javax.crypto.Cipher cipher(ThreadContext context) {
        // A live cipher is reused until final, reset or a settings change sets jc to null.
        if (jc != null) return jc;
        if (key == null) throw error(context.runtime, "key not set");
        // For example "AES/CBC/PKCS5Padding", "DESede/CFB/NoPadding" or "AES/GCM/NoPadding".
        String transformation = spec.jca() + "/" + spec.mode() + "/" + (padding && spec.padded() ? "PKCS5Padding" : "NoPadding");
        byte[] iv = this.iv != null ? this.iv : new byte[spec.ivLen()];
        // ECB gets no parameters; GCM gets a 128-bit tag length and the IV; other modes an
        // IvParameterSpec.
        AlgorithmParameterSpec params = spec.ivLen() == 0 ? null : spec.aead() ? new GCMParameterSpec(TAG_LENGTH * 8, iv) : new IvParameterSpec(iv);
        try {
            javax.crypto.Cipher c;
            try {
                // The JVM's default providers are tried first; only when they lack the
                // transformation is OpenSSL.BC asked.
                c = javax.crypto.Cipher.getInstance(transformation);
            } catch (NoSuchAlgorithmException e) {
                c = javax.crypto.Cipher.getInstance(transformation, OpenSSL.BC);
            }
            c.init(encrypt ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(key, spec.jca()), params);
            // Stored AAD must reach the cipher before any data, so it is applied right after init.
            if (aad != null) c.updateAAD(aad);
            // fed restarts so it holds only the bytes this new cipher sees, which is what a copy
            // replays.
            fed.reset();
            return jc = c;
        } catch (GeneralSecurityException e) {
            // Any GeneralSecurityException from either lookup or from init becomes a CipherError
            // with the same message.
            throw error(context.runtime, e.getMessage());
        }
    }

    /** OpenSSL::Cipher::FAMILY, the family read from the class name, e.g. AES or AES128. */
    public static class Named extends Cipher {
        public Named(Ruby runtime, RubyClass klass) {
            super(runtime, klass);
        }

        /** new(*parts): AES.new(128, :CBC), AES.new("128-CBC"), AES256.new(:GCM); no parts means CBC. */
        public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
            // A hyphen goes between an upper-case letter and a digit, so the class AES128 gives
            // "AES-128" and AES stays "AES".
            StringBuilder name = new StringBuilder(getType().getBaseName().replaceAll("(?<=[A-Z])(?=\\d)", "-"));
            // Each part is appended after a hyphen via its Java toString.
            for (IRubyObject arg : args) name.append('-').append(arg);
            // With no parts AES256 becomes "AES-256-CBC" and BF becomes "BF-CBC".
            if (args.length == 0) name.append("-CBC");
            // The one-argument initialize lower-cases the built name and looks it up, raising
            // RuntimeError if the table has no such cipher.
            return initialize(context, context.runtime.newString(name.toString()));
        }
    }
}
