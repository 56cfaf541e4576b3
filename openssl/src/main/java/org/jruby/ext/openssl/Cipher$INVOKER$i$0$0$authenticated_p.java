/*
 * Answers a zero-argument call by asking the receiving Cipher whether its mode is authenticated,
 * which Cipher decides from its spec alone: true for GCM names, false for all others.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class Cipher$INVOKER$i$0$0$authenticated_p extends JavaMethod.JavaMethodZero {
  public Cipher$INVOKER$i$0$0$authenticated_p(RubyModule module, Visibility visibility, String name) {
    super(module, visibility, name);
    this.setParameterDesc("");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
    // No key or IV is needed, but initialize must already have set the spec.
    return ((Cipher) self).authenticated_p(context);
  }
}
