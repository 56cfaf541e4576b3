// Stand-in of the Ruby runtime host, written from its callers in this project: an Integer past
// a long.
package org.jruby;

import java.math.BigInteger;

public final class RubyBignum extends RubyInteger {
    private final BigInteger value;

    private RubyBignum(Ruby runtime, BigInteger value) {
        super(runtime);
        this.value = value;
    }

    /** A Fixnum where the value fits a long, else a Bignum. */
    public static RubyInteger bignorm(Ruby runtime, BigInteger value) {
        return value.bitLength() < 64 ? new RubyFixnum(runtime, value.longValue()) : new RubyBignum(runtime, value);
    }

    public long getLongValue() { return value.longValue(); }

    public BigInteger getBigIntegerValue() { return value; }
}
