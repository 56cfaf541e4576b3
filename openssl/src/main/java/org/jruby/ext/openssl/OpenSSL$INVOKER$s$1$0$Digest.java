/*
 * Binds a one-argument module function of OpenSSL to OpenSSL.Digest, which looks up the constant
 * named by the argument inside OpenSSL::Digest.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class OpenSSL$INVOKER$s$1$0$Digest extends JavaMethod.JavaMethodOne {
  /**
   * Takes no method name; otherwise it is set up the same way as the named constructor below.
   */
  public OpenSSL$INVOKER$s$1$0$Digest(RubyModule module, Visibility visibility) {
    super(module, visibility);
    this.setParameterDesc("n");
  }

  public OpenSSL$INVOKER$s$1$0$Digest(RubyModule module, Visibility visibility, String name) {
    super(module, visibility, name);
    this.setParameterDesc("n");
  }

  /**
   * self has to be the module that holds the Digest constant, and arg0 is the name of the constant
   * to fetch, for example a digest class name.
   */
  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
    return OpenSSL.Digest(self, arg0);
  }
}
