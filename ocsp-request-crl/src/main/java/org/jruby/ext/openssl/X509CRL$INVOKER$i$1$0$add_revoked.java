/*
 * Sends a one-argument Ruby add_revoked call on an X509CRL to X509CRL.add_revoked and adds the
 * thread context.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class X509CRL$INVOKER$i$1$0$add_revoked extends JavaMethod.JavaMethodOne {
  public X509CRL$INVOKER$i$1$0$add_revoked(RubyModule module, Visibility visibility) {
    super(module, visibility);
    this.setParameterDesc("n");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
    // The cast throws ClassCastException for another receiver; arg0 goes through unconverted.
    return ((X509CRL) self).add_revoked(context, arg0);
  }
}
