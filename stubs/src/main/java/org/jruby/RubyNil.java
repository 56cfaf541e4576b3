// Stand-in of the Ruby runtime host, written from its callers in this project: nil.
package org.jruby;

public final class RubyNil extends RubyObject {
    RubyNil(Ruby runtime, RubyClass nilClass) { super(runtime, nilClass); }

    @Override
    public boolean isNil() { return true; }

    @Override
    public boolean isTrue() { return false; }

    @Override
    public String toString() { return "nil"; }
}
