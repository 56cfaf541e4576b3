/*
 * Routes one argument to Cipher.update, which feeds non-empty data to the javax cipher, building
 * it on first use, and returns its output prefixed with anything held by <<.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class Cipher$INVOKER$i$1$0$update extends JavaMethod.JavaMethodOne {
  public Cipher$INVOKER$i$1$0$update(RubyModule module, Visibility visibility, String name) {
    super(module, visibility, name);
    this.setParameterDesc("n");
  }

  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
    // Empty data raises ArgumentError in update.
    return ((Cipher) self).update(context, arg0);
  }
}
