/*
 * Starts a JRuby runtime and loads the OpenSSL extension into it. Then, using only Ruby method
 * calls, prints the SHA-256 hex digest of the command-line text and a 32-byte PBKDF2-HMAC-SHA256
 * key derived from that text with salt "salt" and 2048 iterations.
 */
package example;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.ext.openssl.OpenSSL;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** Does the host's part: makes a runtime, loads the extension and calls it by Ruby name. */
public final class Main {
    public static void main(String[] args) {
        // Arguments are joined with single spaces, so the arguments a and b give the text "a b";
        // with no arguments the text is "hello".
        String text = args.length > 0 ? String.join(" ", args) : "hello";
        Ruby runtime = Ruby.newInstance();
        ThreadContext context = runtime.getCurrentContext();
        // Must run before the constant lookup below, which expects the loaded extension to have
        // defined OpenSSL.
        OpenSSL.load(runtime);
        RubyModule openssl = (RubyModule) runtime.getObject().getConstant("OpenSSL");

        IRubyObject sha256 = openssl.callMethod(context, "Digest", runtime.newString("SHA256"));
        System.out.println("SHA256(" + text + ") = " + sha256.callMethod(context, "hexdigest", runtime.newString(text)));

        IRubyObject key = openssl.getConstant("PKCS5").callMethod(context, "pbkdf2_hmac",
                runtime.newString(text), runtime.newString("salt"), runtime.newFixnum(2048), runtime.newFixnum(32), runtime.newString("SHA256"));
        StringBuilder hex = new StringBuilder();
        // Formatter adds 256 to a negative byte, so -1 prints as ff and every byte gives exactly
        // two digits.
        for (byte b : ((RubyString) key).getBytes()) hex.append(String.format("%02x", b));
        System.out.println("PBKDF2-HMAC-SHA256(" + text + ", salt, 2048) = " + hex);
    }
}
