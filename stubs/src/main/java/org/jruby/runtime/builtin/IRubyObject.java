// Stand-in of the Ruby runtime host, written from its callers in this project: a Ruby value.
package org.jruby.runtime.builtin;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;

public interface IRubyObject {
    Ruby getRuntime();

    /** The class that method lookup starts from: the singleton class where there is one. */
    RubyClass getMetaClass();

    /** The object's real class, singleton classes left out. */
    default RubyClass getType() {
        RubyClass klass = getMetaClass();
        while (klass.isSingleton()) klass = klass.getSuperClass();
        return klass;
    }

    default boolean isNil() { return false; }

    default boolean isTrue() { return true; }

    default IRubyObject callMethod(ThreadContext context, String name, IRubyObject... args) {
        return callMethod(context, name, args, Block.NULL_BLOCK);
    }

    default IRubyObject callMethod(ThreadContext context, String name, IRubyObject[] args, Block block) {
        return getMetaClass().invoke(context, this, name, args, block);
    }

    default RubyString convertToString() {
        if (this instanceof RubyString) return (RubyString) this;
        throw getRuntime().newTypeError("no implicit conversion of " + getType().getName() + " into String");
    }

    default String asJavaString() {
        return convertToString().toString();
    }
}
