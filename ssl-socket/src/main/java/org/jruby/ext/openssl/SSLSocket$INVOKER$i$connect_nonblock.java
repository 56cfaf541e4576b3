/*
 * Binds a Ruby method taking zero or one argument to the matching SSLSocket.connect_nonblock
 * overload; JavaMethodZeroOrOne selects the call variant by argument count, and both cast the
 * receiver and pass the context.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class SSLSocket$INVOKER$i$connect_nonblock extends JavaMethod.JavaMethodZeroOrOne {
  public SSLSocket$INVOKER$i$connect_nonblock(RubyModule module, Visibility visibility) {
    super(module, visibility);
    // One entry, for the argument that only the one-argument overload receives.
    this.setParameterDesc("o");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
    return ((SSLSocket) self).connect_nonblock(context);
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
    // The tests pass the options hash with exception set to false here.
    return ((SSLSocket) self).connect_nonblock(context, arg0);
  }
}
