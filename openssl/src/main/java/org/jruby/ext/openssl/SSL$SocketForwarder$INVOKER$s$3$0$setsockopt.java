/*
 * Routes a three-argument Ruby call to the static SSL.SocketForwarder.setsockopt and returns its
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
public class SSL$SocketForwarder$INVOKER$s$3$0$setsockopt extends JavaMethod.JavaMethodThree {
  public SSL$SocketForwarder$INVOKER$s$3$0$setsockopt(RubyModule module, Visibility visibility, String name) {
    super(module, visibility, name);
    this.setParameterDesc("n;n;n");
  }

  /**
   * arg0, arg1 and arg2 reach setsockopt in the order the Ruby caller wrote them, after context
   * and self; clazz and name are dropped.
   */
  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2) {
    return SSL.SocketForwarder.setsockopt(context, self, arg0, arg1, arg2);
  }
}
