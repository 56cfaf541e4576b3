/*
 * Drives OpenSSL::Cipher through its Ruby API against known vectors, using helpers inherited from
 * RubyTestBase. Tests create ciphers through path("Cipher"), pass bytes in through unhex, read
 * output through hex, and expect Ruby exceptions by class name through raises. The cipher helper
 * sets the direction before the key and IV. run joins one update with final, so every encryption
 * through it ends with padding unless padding is off. The tests cover CBC, ECB, CFB, GCM,
 * password-based key derivation, copying mid-stream and the family subclasses.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import org.jruby.RubyArray;
import org.jruby.runtime.builtin.IRubyObject;
import org.junit.Test;

public class CipherTest extends RubyTestBase {
    // NIST SP 800-38A, F.2.1 (CBC-AES128.Encrypt)
    private static final String KEY = "2b7e151628aed2a6abf7158809cf4f3c", IV = "000102030405060708090a0b0c0d0e0f";
    /**
     * PLAIN is 128 hex digits, four 16-byte blocks, so with padding on the ciphertext gains a
     * fifth block.
     */
    private static final String PLAIN = "6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51"
            + "30c81c46a35ce411e5fbc1191a0a52eff69f2445df4f9b17ad2b417be66c3710";
    private static final String CIPHERED = "7649abac8119b246cee98e9b12e9197d5086cb9b507219ee95db113a917678b2"
            + "73bed6b8e3c1743b7116e69e222295163ff1caa1681fac09120eca307586e1a7";

    /**
     * The direction call comes before key= and iv=. A null iv skips iv= entirely, which the ECB
     * tests rely on.
     */
    private IRubyObject cipher(String name, String direction, String key, String iv) {
        IRubyObject cipher = call(path("Cipher"), "new", name);
        call(cipher, direction);
        call(cipher, "key=", unhex(key));
        if (iv != null) call(cipher, "iv=", unhex(iv));
        return cipher;
    }

    private String run(IRubyObject cipher, String hexData) {
        // Java evaluates the operands of + left to right, so update runs before final.
        return hex(call(cipher, "update", unhex(hexData))) + hex(call(cipher, "final"));
    }

    @Test
    public void aes128CbcEncryptsToTheStandardBytesAndDecryptsBack() {
        IRubyObject encryptor = cipher("AES-128-CBC", "encrypt", KEY, IV);
        // The first 40 hex digits are 20 bytes. The first update returns one 16-byte block and
        // keeps 4 bytes for the next call. Joined with final, the output must still equal a
        // one-shot encryption.
        String out = hex(call(encryptor, "update", unhex(PLAIN.substring(0, 40))))
                + hex(call(encryptor, "update", unhex(PLAIN.substring(40)))) + hex(call(encryptor, "final"));
        assertEquals(160, out.length()); // a whole block of padding follows
        // Only the first 128 hex digits, the four data blocks, are compared with the published
        // ciphertext; the last 32 are the padding block.
        assertEquals(CIPHERED, out.substring(0, 128));

        // The lowercase name selects the same cipher as the uppercase one above.
        IRubyObject decryptor = cipher("aes-128-cbc", "decrypt", KEY, IV);
        // << returns the cipher itself, so the calls chain. Splitting at 70 hex digits, 35 bytes,
        // leaves a partial block pending between the two calls.
        assertEquals(decryptor, call(call(decryptor, "<<", unhex(out.substring(0, 70))), "<<", unhex(out.substring(70))));
        assertEquals(PLAIN, hex(call(decryptor, "final")));
    }

    @Test
    public void keyAndIvMustHaveTheirLengthsAndOnlyVariableFamiliesChangeIt() {
        IRubyObject aes = call(path("Cipher"), "new", "aes-192-ecb");
        // aes-192 needs a 24-byte key, so 16 bytes is rejected.
        raises("ArgumentError", () -> call(aes, "key=", new byte[16]));
        // A CBC IV must be a whole 16-byte block, so 12 bytes is rejected.
        raises("ArgumentError", () -> call(call(path("Cipher"), "new", "aes-128-cbc"), "iv=", new byte[12]));
        // key_len= cannot change a fixed-length AES cipher and raises CipherError. The unknown
        // size in the next name fails at construction with RuntimeError instead.
        raises("OpenSSL::Cipher::CipherError", () -> call(aes, "key_len=", 32));
        raises("RuntimeError", () -> call(path("Cipher"), "new", "aes-100-cbc"));

        IRubyObject bf = call(path("Cipher"), "new", "bf-cbc");
        // Blowfish accepts a chosen key length; with 8 set, an 8-byte key is then accepted.
        call(bf, "key_len=", 8);
        call(bf, "encrypt");
        call(bf, "key=", new byte[8]);
        // Nine bytes in 8-byte blocks: update returns one block, and final returns the last byte
        // plus 7 padding bytes, 16 in all.
        assertEquals(16, bytes(call(bf, "update", new byte[9])).length + bytes(call(bf, "final")).length);
    }

    @Test
    public void wrongKeyOrEmptyDataRaises() {
        // Ten bytes of input encrypt to one padded 16-byte block.
        String secret = run(cipher("aes-128-cbc", "encrypt", KEY, IV), "00112233445566778899");
        // The key differs from KEY, so the last decrypted block does not end in valid padding and
        // final reports "bad decrypt"; the inputs are fixed, so the outcome is the same on every
        // run.
        IRubyObject decryptor = cipher("aes-128-cbc", "decrypt", "000102030405060708090a0b0c0d0e0f", IV);
        call(decryptor, "update", unhex(secret));
        assertEquals("bad decrypt", raises("OpenSSL::Cipher::CipherError", () -> call(decryptor, "final")));
        // update with empty data raises ArgumentError rather than returning an empty string.
        raises("ArgumentError", () -> call(decryptor, "update", ""));
    }

    @Test
    public void paddingOffGivesWholeBlocksOnly() {
        IRubyObject encryptor = cipher("aes-128-cbc", "encrypt", KEY, IV);
        // With padding off, the four whole blocks of PLAIN encrypt to exactly CIPHERED, and final
        // adds nothing.
        call(encryptor, "padding=", 0);
        assertEquals(CIPHERED, run(encryptor, PLAIN));
        // Twenty bytes leave a 4-byte remainder that final cannot emit without padding, so it
        // raises.
        call(encryptor, "update", unhex(PLAIN.substring(0, 40)));
        raises("OpenSSL::Cipher::CipherError", () -> call(encryptor, "final"));
    }

    @Test
    public void gcmGivesTheStandardTagAndRejectsAWrongTagOrAuthData() {
        // McGrew and Viega, GCM test case 2
        String zeros = "00000000000000000000000000000000";
        // zeros.substring(8) is 24 hex digits, a 12-byte IV, the usual GCM nonce length.
        IRubyObject encryptor = cipher("aes-128-gcm", "encrypt", zeros, zeros.substring(8));
        assertEquals(runtime.getTrue(), call(encryptor, "authenticated?"));
        assertEquals(runtime.getFalse(), call(call(path("Cipher"), "new", "aes-128-cbc"), "authenticated?"));
        // GCM adds no padding: 16 bytes in give 16 bytes out.
        assertEquals("0388dace60b6a392f328c2b971b2fe78", run(encryptor, zeros));
        assertEquals("ab6e47d42cec13bdf53a67b21257bddf", hex(call(encryptor, "auth_tag")));

        // The same encryptor runs again with auth data set, so the tag read next covers "header"
        // as well as the ciphertext.
        call(encryptor, "auth_data=", "header");
        String secret = run(encryptor, PLAIN);
        byte[] tag = bytes(call(encryptor, "auth_tag"));
        IRubyObject decryptor = cipher("aes-128-gcm", "decrypt", zeros, zeros.substring(8));
        // The tag must be set before decrypting so that final can check it, and the auth data must
        // match the encryptor's.
        call(decryptor, "auth_tag=", tag);
        call(decryptor, "auth_data=", "header");
        assertEquals(PLAIN, run(decryptor, secret));

        // Changing only the auth data makes final fail even though the tag is right.
        call(decryptor, "auth_data=", "HEADER");
        call(decryptor, "update", unhex(secret));
        raises("OpenSSL::Cipher::CipherError", () -> call(decryptor, "final"));
        // Flipping one bit of the tag makes final fail even though the auth data is right.
        tag[0] ^= 1;
        call(decryptor, "auth_tag=", tag);
        call(decryptor, "auth_data=", "header");
        call(decryptor, "update", unhex(secret));
        raises("OpenSSL::Cipher::CipherError", () -> call(decryptor, "final"));
    }

    /** EVP_BytesToKey over MD5: D_i = MD5^iter(D_i-1 || pass || salt). */
    private static byte[] bytesToKey(byte[] pass, byte[] salt, int iter, int length) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] d = new byte[0];
        while (out.size() < length) {
            md5.update(d);
            md5.update(pass);
            d = md5.digest(salt);
            // Iterations beyond the first rehash the previous digest alone, iter - 1 times in all.
            for (int i = 1; i < iter; i++) d = md5.digest(d);
            out.write(d);
        }
        // Truncates the last digest when length is not a multiple of 16.
        return Arrays.copyOf(out.toByteArray(), length);
    }

    @Test
    public void pkcs5KeyivgenDerivesKeyAndIvFromThePassword() throws Exception {
        // one pass, no salt: the key is MD5("password")
        IRubyObject ecb = call(path("Cipher"), "new", "aes-128-ecb");
        // The result is compared with a cipher keyed directly, so equal ciphertext shows the
        // derived key is equal; ECB needs no IV.
        call(ecb, "pkcs5_keyivgen", "password", null, 1);
        assertEquals(run(cipher("aes-128-ecb", "encrypt", "5f4dcc3b5aa765d61d8327deb882cf99", null), PLAIN), run(ecb, PLAIN));

        // The 48 derived bytes are split below into a 32-byte AES-256 key and a 16-byte IV.
        byte[] derived = bytesToKey(bytes("secret"), bytes("saltsalt"), 3, 48);
        IRubyObject cbc = call(path("Cipher"), "new", "aes-256-cbc");
        call(cbc, "pkcs5_keyivgen", "secret", "saltsalt", 3, "MD5");
        String expected = run(cipher("aes-256-cbc", "encrypt", hex(Arrays.copyOf(derived, 32)), hex(Arrays.copyOfRange(derived, 32, 48))), PLAIN);
        assertEquals(expected, run(cbc, PLAIN));
        // A 4-byte salt raises ArgumentError, while the 8-byte "saltsalt" above is accepted.
        raises("ArgumentError", () -> call(cbc, "pkcs5_keyivgen", "secret", "salt"));

        // encrypt(pass) derives as pkcs5_keyivgen(pass) does
        call(cbc, "pkcs5_keyivgen", "secret");
        String derivedByKeyivgen = run(cbc, PLAIN);
        // Both derivations use the same password and no salt, so the two ciphertexts can only
        // match if the keys and IVs do.
        call(cbc, "encrypt", "secret");
        assertEquals(derivedByKeyivgen, run(cbc, PLAIN));
    }

    @Test
    public void dupAndResetRepeatWithTheSameSettings() {
        IRubyObject cipher = call(path("Cipher"), "new", "aes-128-cfb");
        call(cipher, "encrypt");
        // random_key and random_iv return the bytes they set, 16 each for AES-128.
        assertEquals(16, bytes(call(cipher, "random_key")).length);
        assertEquals(16, bytes(call(cipher, "random_iv")).length);
        // The copy is taken before any update, so it starts from the same key and IV with a fresh
        // state.
        IRubyObject copy = call(cipher, "dup");
        String first = hex(call(cipher, "update", unhex(PLAIN)));
        // reset returns to the start with the same key and IV, so the same input gives the same
        // output.
        call(cipher, "reset");
        assertEquals(first, hex(call(cipher, "update", unhex(PLAIN))));
        assertEquals(first, run(copy, PLAIN));
        // CFB adds no padding, so the output is as long as the input; the inequality shows the
        // bytes were actually transformed.
        assertTrue(first.length() == PLAIN.length() && !first.equals(PLAIN));
    }

    @Test
    public void aCopyGoesOnWhereTheOriginalStands() {
        // openssl enc -aes-128-cbc -K KEY -iv IV over the bytes 0 to 99
        String expected = "7df76b0c1ab899b33e42f047b91b546f1caa8018c80b15b8e7aea82794adcb00bbc1e295910b9de4f1358dcb4213bdd8"
                + "eefa3154215f4709af46573fc8cb07b9860dc1dd67ddfd952b41e3aa0cc47a9648738534d37e5e29ae2135af7532e41c165eb566150496550141677e48e2441f";
        byte[] message = new byte[100];
        for (int i = 0; i < message.length; i++) message[i] = (byte) i;
        IRubyObject cipher = cipher("aes-128-cbc", "encrypt", KEY, IV);
        // Thirty-two bytes are two whole blocks, all emitted by update, and the copy is taken at
        // this chaining state.
        assertEquals(expected.substring(0, 64), hex(call(cipher, "update", Arrays.copyOf(message, 32))));
        IRubyObject copy = call(cipher, "dup");
        String rest = hex(Arrays.copyOfRange(message, 32, 100));
        // The copy and the original must each continue from the same state to the same ending, so
        // finishing the copy must not disturb the original.
        assertEquals(expected.substring(64), run(copy, rest));
        assertEquals(expected.substring(64), run(cipher, rest));

        IRubyObject streaming = cipher("aes-128-cbc", "encrypt", KEY, IV);
        // The expected value is the whole ciphertext from byte 0. Whatever << took in, including
        // its pending output, must therefore come out of the copy's update and final.
        call(streaming, "<<", Arrays.copyOf(message, 40));
        assertEquals(expected, run(call(streaming, "dup"), hex(Arrays.copyOfRange(message, 40, 100))));
    }

    @Test
    public void familyClassesBuildTheNamedCipher() {
        // Key size and mode can be given as a number and a symbol or as one string; the name comes
        // back in uppercase.
        assertEquals("AES-128-CBC", call(call(path("Cipher::AES"), "new", 128, runtime.newSymbol("CBC")), "name").toString());
        assertEquals("AES-128-CBC", call(call(path("Cipher::AES"), "new", "128-CBC"), "name").toString());
        // AES256 fixes the size, so only the mode is passed.
        assertEquals("AES-256-GCM", call(call(path("Cipher::AES256"), "new", runtime.newSymbol("GCM")), "name").toString());
        assertEquals("DES-EDE3-CBC", call(call(path("Cipher::DES"), "new", "ede3", "cbc"), "name").toString());
        assertEquals("BF-CBC", call(call(path("Cipher::BF"), "new"), "name").toString());
        // The list holds this cipher under its lowercase name.
        assertTrue(((RubyArray) call(path("Cipher"), "ciphers")).getList().contains(runtime.newString("camellia-128-ecb")));

        // RFC 3713, Camellia-128 (Bouncy Castle's)
        IRubyObject camellia = call(path("Cipher::CAMELLIA128"), "new", runtime.newSymbol("ECB"));
        call(camellia, "encrypt");
        call(camellia, "key=", unhex("0123456789abcdeffedcba9876543210"));
        // Padding is off so that one 16-byte block encrypts to exactly one block, for comparison
        // with the published vector.
        call(camellia, "padding=", 0);
        assertEquals("67673138549669730857065648eabe43", run(camellia, "0123456789abcdeffedcba9876543210"));
    }
}
