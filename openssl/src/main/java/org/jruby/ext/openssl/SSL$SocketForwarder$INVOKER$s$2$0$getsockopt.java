/*
 * Routes a two-argument Ruby call to the static SSL.SocketForwarder.getsockopt and returns its
 * result. Like the other SocketForwarder invokers, it pushes no frame.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class SSL$SocketForwarder$INVOKER$s$2$0$getsockopt extends JavaMethod.JavaMethodTwo {
  public SSL$SocketForwarder$INVOKER$s$2$0$getsockopt(RubyModule module, Visibility visibility, String name) {
    super(module, visibility, name);
    this.setParameterDesc("n;n");
  }

  /**
   * The arguments keep their call order, so arg0 and arg1 reach getsockopt in the positions the
   * Ruby caller gave them; clazz and name are dropped.
   */
  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
    return SSL.SocketForwarder.getsockopt(context, self, arg0, arg1);
  }
}
