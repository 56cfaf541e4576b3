/*
 * Adapts a zero-argument Ruby call to SSLSocket.verify_result, casting the receiver and passing
 * the current thread context; the target's result goes back unchanged.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class SSLSocket$INVOKER$i$0$0$verify_result extends JavaMethod.JavaMethodZero {
  public SSLSocket$INVOKER$i$0$0$verify_result(RubyModule module, Visibility visibility) {
    super(module, visibility);
    this.setParameterDesc("");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
    // Fails with ClassCastException when the receiver is not an SSLSocket.
    return ((SSLSocket) self).verify_result(context);
  }
}
