// Stand-in of the Ruby runtime host, written from its callers in this project: a Ruby block.
package org.jruby.runtime;

public final class Block {
    public static final Block NULL_BLOCK = new Block();
}
