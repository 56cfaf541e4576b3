// Stand-in of the Ruby runtime host, written from its callers in this project: argument counts.
package org.jruby.runtime;

import org.jruby.Ruby;
import org.jruby.runtime.builtin.IRubyObject;

public final class Arity {
    public static final Arity OPTIONAL = new Arity(-1);
    public static final Arity NO_ARGUMENTS = new Arity(0);
    public static final Arity ONE_ARGUMENT = new Arity(1);
    public static final Arity TWO_ARGUMENTS = new Arity(2);
    public static final Arity THREE_ARGUMENTS = new Arity(3);

    private final int value;

    private Arity(int value) { this.value = value; }

    public int getValue() { return value; }

    /** Raises ArgumentError unless min <= args.length <= max (max -1: no upper bound). */
    public static int checkArgumentCount(Ruby runtime, IRubyObject[] args, int min, int max) {
        int given = args.length;
        if (given < min || (max >= 0 && given > max)) {
            String expected = min == max ? "" + min : max < 0 ? min + "+" : min + ".." + max;
            throw runtime.newArgumentError("wrong number of arguments (given " + given + ", expected " + expected + ")");
        }
        return given;
    }
}
