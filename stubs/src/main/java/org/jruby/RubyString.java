// Stand-in of the Ruby runtime host, written from its callers in this project: a String of bytes.
package org.jruby;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class RubyString extends RubyObject {
    private byte[] bytes;

    private RubyString(Ruby runtime, byte[] bytes) {
        super(runtime, runtime.getString());
        this.bytes = bytes;
    }

    public static RubyString newString(Ruby runtime, CharSequence text) {
        return new RubyString(runtime, text.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static RubyString newString(Ruby runtime, byte[] bytes) { return new RubyString(runtime, bytes.clone()); }

    public static RubyString newString(Ruby runtime, byte[] bytes, int start, int length) {
        return new RubyString(runtime, Arrays.copyOfRange(bytes, start, start + length));
    }

    public byte[] getBytes() { return bytes.clone(); }

    /** Replaces the content, as Ruby's String#replace. */
    public RubyString replace(byte[] content) {
        bytes = content.clone();
        return this;
    }

    public int size() { return bytes.length; }

    @Override
    public boolean equals(Object other) { return other instanceof RubyString && Arrays.equals(bytes, ((RubyString) other).bytes); }

    @Override
    public int hashCode() { return Arrays.hashCode(bytes); }

    /**
     * This stub keeps no encoding, so the bytes are always decoded as UTF-8; a real RubyString
     * decodes by its encoding.
     */
    @Override
    public String toString() { return new String(bytes, StandardCharsets.UTF_8); }
}
