/*
 * Sends a Ruby call on an OCSPRequest, with any number of arguments, to its add_nonce method and
 * passes the whole argument array.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class OCSPRequest$INVOKER$i$0$0$add_nonce extends JavaMethod.JavaMethodN {
  public OCSPRequest$INVOKER$i$0$0$add_nonce(RubyModule module, Visibility visibility) {
    super(module, visibility);
    this.setParameterDesc("R");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
    // self is cast without a check, so a receiver of another class ends in ClassCastException;
    // add_nonce decides what the array length means.
    return ((OCSPRequest) self).add_nonce(args);
  }
}
