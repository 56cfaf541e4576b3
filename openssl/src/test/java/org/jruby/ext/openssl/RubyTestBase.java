/*
 * Sets up, per test instance, a JRuby runtime with the OpenSSL extension loaded. Tests get helpers
 * to look up constants under OpenSSL, call Ruby methods with plain Java arguments, assert raised
 * Ruby exceptions, and convert between byte arrays, Ruby strings and hex.
 */
package org.jruby.ext.openssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.jruby.Ruby;
import org.jruby.RubyException;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** Does the host's part for a test: a runtime with the extension loaded, and calls by Ruby name. */
public abstract class RubyTestBase {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own runtime.
     */
    protected final Ruby runtime = Ruby.newInstance();
    protected final ThreadContext context = runtime.getCurrentContext();
    protected final RubyModule openssl;

    protected RubyTestBase() {
        // Loading must come first; the OpenSSL constant is looked up only afterwards.
        OpenSSL.load(runtime);
        openssl = (RubyModule) runtime.getObject().getConstant("OpenSSL");
    }

    /** The constant at path under OpenSSL, e.g. "Digest::SHA256". */
    protected IRubyObject path(String path) {
        IRubyObject value = openssl;
        // Each segment is looked up in the previous one, so every segment but the last must name a
        // module; e.g. PKCS7::SignerInfo finds PKCS7, then SignerInfo in it.
        for (String name : path.split("::")) value = ((RubyModule) value).getConstant(name);
        return value;
    }

    /** Calls name on receiver; Java strings, byte arrays, numbers, booleans and null become Ruby values. */
    protected IRubyObject call(IRubyObject receiver, String name, Object... args) {
        IRubyObject[] rubyArgs = new IRubyObject[args.length];
        for (int i = 0; i < args.length; i++) rubyArgs[i] = ruby(args[i]);
        return receiver.callMethod(context, name, rubyArgs);
    }

    protected IRubyObject ruby(Object value) {
        if (value == null) return runtime.getNil();
        if (value instanceof IRubyObject) return (IRubyObject) value;
        if (value instanceof String) return runtime.newString((String) value);
        if (value instanceof byte[]) return RubyString.newString(runtime, (byte[]) value);
        // Every Number is narrowed with longValue, so 2.9 becomes 2.
        if (value instanceof Number) return runtime.newFixnum(((Number) value).longValue());
        if (value instanceof Boolean) return runtime.newBoolean((Boolean) value);
        // Other types are rejected rather than passed on as Java objects.
        throw new IllegalArgumentException("no Ruby value for " + value);
    }

    /** Runs action, which must raise the Ruby exception of class className; answers its message. */
    protected String raises(String className, Runnable action) {
        try {
            // Only Ruby exceptions are caught; any other exception propagates and fails the test.
            action.run();
        } catch (RaiseException e) {
            RubyException exception = e.getException();
            // The raised message is used as the failure text, so a wrong class shows what was
            // raised; the name compared is the full one, e.g. OpenSSL::PKCS7::PKCS7Error.
            assertEquals(e.getMessage(), className, exception.getType().getName());
            return exception.getMessage().toString();
        }
        fail("expected " + className);
        // fail always throws; this return only satisfies Java's definite-return rule.
        return null;
    }

    protected static byte[] bytes(IRubyObject string) { return ((RubyString) string).getBytes(); }

    protected static byte[] bytes(String text) { return text.getBytes(StandardCharsets.UTF_8); }

    protected static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        // Two lowercase digits per byte; a negative byte prints as its unsigned value, e.g. -1 as
        // ff.
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    protected static String hex(IRubyObject string) { return hex(bytes(string)); }

    protected static byte[] unhex(String hex) {
        // Each pair of digits makes a byte; with an odd length the last digit is dropped, e.g. abc
        // gives one byte.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
