/*
 * Routes a Ruby call with zero, one or two arguments to the static Readline.s_readline overload
 * that matches the argument count.
 */
package org.jruby.ext;

import org.jruby.RubyModule;
import org.jruby.runtime.builtin.IRubyObject;

public class Readline$INVOKER$s$s_readline extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZeroOrOneOrTwo {
    public Readline$INVOKER$s$s_readline(RubyModule implementationClass, org.jruby.runtime.Visibility visibility) {
        super(implementationClass, visibility);
    }

    /**
     * Only the two-argument path passes the thread context along.
     */
    public IRubyObject call(org.jruby.runtime.ThreadContext context, IRubyObject self, org.jruby.RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        return Readline.s_readline(context, self, arg0, arg1);
    }

    /**
     * With no arguments only the receiver is passed; context, class and name are dropped.
     */
    public IRubyObject call(org.jruby.runtime.ThreadContext context, IRubyObject self, org.jruby.RubyModule clazz, String name) {
        return Readline.s_readline(self);
    }

    public IRubyObject call(org.jruby.runtime.ThreadContext context, IRubyObject self, org.jruby.RubyModule clazz, String name, IRubyObject arg0) {
        return Readline.s_readline(self, arg0);
    }
}
