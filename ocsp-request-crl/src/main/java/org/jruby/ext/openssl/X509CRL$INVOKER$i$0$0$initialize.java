/*
 * Sends Ruby initialize on an X509CRL, with any number of arguments and the call's block, to
 * X509CRL.initialize along with the thread context.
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
public class X509CRL$INVOKER$i$0$0$initialize extends JavaMethod.JavaMethodNBlock {
  public X509CRL$INVOKER$i$0$0$initialize(RubyModule module, Visibility visibility) {
    super(module, visibility);
    this.setParameterDesc("R");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
    // The block goes through as received, and the args array is passed whole, so initialize
    // decides what the argument count means.
    return ((X509CRL) self).initialize(context, args, block);
  }
}
