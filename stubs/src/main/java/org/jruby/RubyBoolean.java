// Stand-in of the Ruby runtime host, written from its callers in this project: true and false.
package org.jruby;

public final class RubyBoolean extends RubyObject {
    private final boolean value;

    RubyBoolean(Ruby runtime, RubyClass klass, boolean value) {
        super(runtime, klass);
        this.value = value;
    }

    public static RubyBoolean newBoolean(Ruby runtime, boolean value) { return runtime.newBoolean(value); }

    @Override
    public boolean isTrue() { return value; }

    @Override
    public String toString() { return String.valueOf(value); }
}
