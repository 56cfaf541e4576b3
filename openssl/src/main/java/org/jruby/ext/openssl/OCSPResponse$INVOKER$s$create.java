/*
 * Binds the class method create, which takes a status and an optional basic response, to the
 * OCSPResponse.create overload that matches the argument count.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class OCSPResponse$INVOKER$s$create extends JavaMethod.JavaMethodOneOrTwo {
  public OCSPResponse$INVOKER$s$create(RubyModule module, Visibility visibility, String name) {
    super(module, visibility, name);
    this.setParameterDesc("n;o");
  }

  /**
   * With one argument there is only a status, so the built response carries no basic body.
   */
  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
    return OCSPResponse.create(context, self, arg0);
  }

  /**
   * With two arguments, status and basic response pass on in order; self is the class that create
   * allocates the object from.
   */
  public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
    return OCSPResponse.create(context, self, arg0, arg1);
  }
}
