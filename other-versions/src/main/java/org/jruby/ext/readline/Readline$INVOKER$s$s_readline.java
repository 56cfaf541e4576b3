/*
 * Forwards Ruby calls made with zero, one or two arguments to the static Readline.s_readline
 * overload with the same argument count. The JavaMethodZeroOrOneOrTwo base chooses which call
 * method runs.
 */
package org.jruby.ext.readline;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class Readline$INVOKER$s$s_readline extends JavaMethod.JavaMethodZeroOrOneOrTwo {
    public Readline$INVOKER$s$s_readline(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("r");
    }
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return Readline.s_readline(self);
    }
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return Readline.s_readline(self, arg0);
    }
    /**
     * Only this two-argument overload passes the ThreadContext on. The zero- and one-argument
     * paths pass just the receiver and their arguments.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        return Readline.s_readline(context, self, arg0, arg1);
    }
}
