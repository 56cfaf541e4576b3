/*
 * Binds the Ruby constructor of PKCS7, which takes any number of arguments, to PKCS7.initialize.
 * All the arguments are passed along with the thread context.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class PKCS7$INVOKER$i$0$0$initialize extends JavaMethod.JavaMethodN {
  public PKCS7$INVOKER$i$0$0$initialize(RubyModule module, Visibility visibility, String name) {
    super(module, visibility, name);
    this.setParameterDesc("R");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
    // initialize accepts zero or one argument. A single argument is parsed as PEM or DER.
    return ((PKCS7) self).initialize(context, args);
  }
}
