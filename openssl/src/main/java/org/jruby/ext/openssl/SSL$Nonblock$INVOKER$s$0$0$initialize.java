/*
 * Sends a Ruby call with any number of arguments to the static SSL.Nonblock.initialize, passing
 * the receiver as self and the argument array as received. The call runs inside a frame that
 * preFrameOnly sets up for this receiver and method name.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class SSL$Nonblock$INVOKER$s$0$0$initialize extends JavaMethod.JavaMethodN {
  public SSL$Nonblock$INVOKER$s$0$0$initialize(RubyModule module, Visibility visibility, String name) {
    super(module, visibility, name);
    this.setParameterDesc("R");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
    this.preFrameOnly(context, self, name, Block.NULL_BLOCK);

    IRubyObject result;
    try {
      result = SSL.Nonblock.initialize(context, self, args);
    } finally {
      // This sits in finally so the frame pushed above is popped even when initialize throws,
      // keeping each push matched by one pop.
      postFrameOnly(context);
    }

    return result;
  }
}
