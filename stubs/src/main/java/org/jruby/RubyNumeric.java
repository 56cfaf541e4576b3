// Stand-in of the Ruby runtime host, written from its callers in this project: Integer
// conversions.
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public final class RubyNumeric {
    private RubyNumeric() {}

    public static long num2long(IRubyObject value) {
        if (value instanceof RubyInteger) return ((RubyInteger) value).getLongValue();
        throw value.getRuntime().newTypeError("no implicit conversion of " + value.getType().getName() + " into Integer");
    }

    public static int num2int(IRubyObject value) {
        long n = num2long(value);
        if (n != (int) n) throw value.getRuntime().newRaiseException(value.getRuntime().getStandardError(), "integer " + n + " too big to convert to 'int'");
        return (int) n;
    }
}
