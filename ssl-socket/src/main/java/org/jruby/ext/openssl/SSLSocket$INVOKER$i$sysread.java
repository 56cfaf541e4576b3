/*
 * Exposes SSLSocket.sysread to Ruby with one or two arguments; JavaMethodOneOrTwo picks the call
 * variant by count, and each casts the receiver and forwards the arguments unconverted.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class SSLSocket$INVOKER$i$sysread extends JavaMethod.JavaMethodOneOrTwo {
  public SSLSocket$INVOKER$i$sysread(RubyModule module, Visibility visibility) {
    super(module, visibility);
    // Two entries: the first for arg0, which every call carries, the second for arg1, which only
    // the two-argument variant gets.
    this.setParameterDesc("n;o");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
    return ((SSLSocket) self).sysread(context, arg0);
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
    // In the tests arg0 is a byte count and arg1 a String buffer that is filled and returned.
    return ((SSLSocket) self).sysread(context, arg0, arg1);
  }
}
