// Stand-in of the Ruby runtime host, written from its callers in this project: an Integer that
// fits a long.
package org.jruby;

import java.math.BigInteger;

public final class RubyFixnum extends RubyInteger {
    private final long value;

    public RubyFixnum(Ruby runtime, long value) {
        super(runtime);
        this.value = value;
    }

    public static RubyFixnum newFixnum(Ruby runtime, long value) { return new RubyFixnum(runtime, value); }

    public long getLongValue() { return value; }

    public BigInteger getBigIntegerValue() { return BigInteger.valueOf(value); }
}
