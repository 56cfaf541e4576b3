/*
 * Binds a zero-argument Ruby call to X509Extension's to_s: the constructor records owning module,
 * visibility and name, and call forwards the receiver with its thread context.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

@DynamicMethod.Version(version = 0)
public class X509Extension$INVOKER$i$0$0$to_s extends JavaMethod.JavaMethodZero {

    public X509Extension$INVOKER$i$0$0$to_s(RubyModule implementationClass, Visibility visibility, String name) {
        super(implementationClass, visibility, name);
        // An empty description marks that the method takes no parameters.
        setParameterDesc("");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The cast throws ClassCastException if the receiver is not an X509Extension; clazz and
        // name go unused.
        return ((X509Extension) self).to_s(context);
    }
}
