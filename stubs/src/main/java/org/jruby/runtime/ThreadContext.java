// Stand-in of the Ruby runtime host, written from its callers in this project: one thread's
// state, here the stack of frames that framed methods push so that super can find its way.
package org.jruby.runtime;

import java.util.ArrayDeque;
import java.util.Deque;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.runtime.builtin.IRubyObject;

public final class ThreadContext {
    /** A framed call: who runs it, under which name, and in which module it is defined. */
    public static final class Frame {
        public final IRubyObject self;
        public final String name;
        public final RubyModule klazz;
        public final Block block;

        Frame(IRubyObject self, String name, RubyModule klazz, Block block) {
            this.self = self; this.name = name; this.klazz = klazz; this.block = block;
        }
    }

    public final Ruby runtime;
    public final IRubyObject nil;
    private final Deque<Frame> frames = new ArrayDeque<>();

    public ThreadContext(Ruby runtime) {
        this.runtime = runtime;
        this.nil = runtime.getNil();
    }

    public Ruby getRuntime() { return runtime; }

    public void preMethodFrameOnly(RubyModule klazz, String name, IRubyObject self, Block block) {
        frames.push(new Frame(self, name, klazz, block));
    }

    public void postMethodFrameOnly() { frames.pop(); }

    public Frame getCurrentFrame() { return frames.peek(); }
}
