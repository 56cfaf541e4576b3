// Stand-in of the Ruby runtime host, written from its callers in this project.
package org.jruby.runtime;

import java.util.List;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.builtin.IRubyObject;

public final class Helpers {
    private Helpers() {}

    /** Ruby's super from the current frame: the same name, looked up past the frame's module. */
    public static IRubyObject invokeSuper(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        ThreadContext.Frame frame = context.getCurrentFrame();
        List<RubyModule> ancestors = self.getMetaClass().getAncestors();
        for (int i = ancestors.indexOf(frame.klazz) + 1; i < ancestors.size(); i++) {
            DynamicMethod method = ancestors.get(i).getMethods().get(frame.name);
            if (method != null) return method.call(context, self, ancestors.get(i), frame.name, args, block);
        }
        if (frame.name.equals("initialize")) return context.nil;
        throw context.runtime.newNoMethodError("super: no superclass method '" + frame.name + "'");
    }
}
