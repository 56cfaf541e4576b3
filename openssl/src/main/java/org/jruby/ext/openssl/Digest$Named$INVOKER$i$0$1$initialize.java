/*
 * Lets Ruby call initialize on an OpenSSL::Digest::NAME instance. The receiver is cast to
 * Digest.Named and the whole argument array is passed on, since Named.initialize takes zero or one
 * argument and checks that count itself.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class Digest$Named$INVOKER$i$0$1$initialize extends JavaMethod.JavaMethodN {
  public Digest$Named$INVOKER$i$0$1$initialize(RubyModule module, Visibility visibility, String name) {
    super(module, visibility, name);
    this.setParameterDesc("R");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
    return ((Digest.Named) self).initialize(context, args);
  }
}
