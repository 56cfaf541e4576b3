// Stand-in of the Ruby runtime host, written from its callers in this project: a method in a
// module's table.
package org.jruby.internal.runtime.methods;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public abstract class DynamicMethod {
    /** The binder version an invoker was generated for. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Version {
        int version();
    }

    protected final RubyModule implementationClass;
    protected final Visibility visibility;
    protected final String name;

    protected DynamicMethod(RubyModule implementationClass, Visibility visibility, String name) {
        this.implementationClass = implementationClass;
        this.visibility = visibility;
        this.name = name;
    }

    public String getName() { return name; }

    public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block);
}
