/*
 * Binds a module function of OpenSSL to OpenSSL._disable_security_restrictions. That method lifts
 * nothing: it answers whether the JVM allows AES keys of unlimited length, and false when AES is
 * missing.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class OpenSSL$INVOKER$s$0$0$_disable_security_restrictions extends JavaMethod.JavaMethodZero {
  /**
   * Takes no method name; otherwise it is set up the same way as the named constructor below.
   */
  public OpenSSL$INVOKER$s$0$0$_disable_security_restrictions(RubyModule module, Visibility visibility) {
    super(module, visibility);
    this.setParameterDesc("");
  }

  public OpenSSL$INVOKER$s$0$0$_disable_security_restrictions(RubyModule module, Visibility visibility, String name) {
    super(module, visibility, name);
    this.setParameterDesc("");
  }

  /**
   * context is passed along because the answer is built from context.runtime; clazz and name go
   * unused.
   */
  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
    return OpenSSL._disable_security_restrictions(context, self);
  }
}
