/*
 * Binds a Ruby call of initialize with any number of arguments to SSLSocket.initialize, passing
 * the thread context and the argument array as received. The receiver must be an SSLSocket, or the
 * cast throws ClassCastException.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class SSLSocket$INVOKER$i$0$0$initialize extends JavaMethod.JavaMethodN {
  public SSLSocket$INVOKER$i$0$0$initialize(RubyModule module, Visibility visibility) {
    super(module, visibility);
    this.setParameterDesc("R");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
    return ((SSLSocket) self).initialize(context, args);
  }
}
