// Stand-in of the Ruby runtime host, written from its callers in this project: a Symbol, one
// object per name and runtime.
package org.jruby;

public final class RubySymbol extends RubyObject {
    private final String symbol;

    RubySymbol(Ruby runtime, String symbol) {
        super(runtime, runtime.getSymbol());
        this.symbol = symbol;
    }

    @Override
    public String asJavaString() { return symbol; }

    @Override
    public String toString() { return symbol; }
}
