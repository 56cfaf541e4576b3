// Stand-in of the Ruby runtime host, written from its callers in this project: an Integer, small
// (RubyFixnum) or big (RubyBignum).
package org.jruby;

import java.math.BigInteger;

public abstract class RubyInteger extends RubyObject {
    protected RubyInteger(Ruby runtime) { super(runtime, runtime.getInteger()); }

    public abstract long getLongValue();

    public abstract BigInteger getBigIntegerValue();

    @Override
    public boolean equals(Object other) {
        return other instanceof RubyInteger && getBigIntegerValue().equals(((RubyInteger) other).getBigIntegerValue());
    }

    @Override
    public int hashCode() { return getBigIntegerValue().hashCode(); }

    @Override
    public String toString() { return getBigIntegerValue().toString(); }
}
