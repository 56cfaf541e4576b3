/*
 * Binds a module function of PKCS5 that takes any number of arguments to PKCS5.pbkdf2_hmac,
 * handing it the full argument array.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class PKCS5$INVOKER$s$1$0$pbkdf2_hmac extends JavaMethod.JavaMethodN {
  /**
   * Takes no method name; otherwise it is set up the same way as the named constructor below.
   */
  public PKCS5$INVOKER$s$1$0$pbkdf2_hmac(RubyModule module, Visibility visibility) {
    super(module, visibility);
    this.setParameterDesc("R");
  }

  public PKCS5$INVOKER$s$1$0$pbkdf2_hmac(RubyModule module, Visibility visibility, String name) {
    super(module, visibility, name);
    this.setParameterDesc("R");
  }

  /**
   * args is passed as received, with no count check here, and self is the PKCS5 module.
   */
  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
    return PKCS5.pbkdf2_hmac(self, args);
  }
}
