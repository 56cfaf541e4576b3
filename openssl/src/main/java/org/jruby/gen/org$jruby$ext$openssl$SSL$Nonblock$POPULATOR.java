package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;

/**
 * Registers SSL::Nonblock's initialize as a private instance method of the module. Its invoker
 * runs in a frame, so that super reaches the initialize of the class the module is included in.
 */
public class org$jruby$ext$openssl$SSL$Nonblock$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        Ruby runtime = cls.getRuntime();
        {
            JavaMethod m0 = new org.jruby.ext.openssl.SSL$Nonblock$INVOKER$s$0$0$initialize(cls, Visibility.PRIVATE, "initialize");;
            populateMethod(m0, -1, "initialize", true, false, org.jruby.ext.openssl.SSL.Nonblock.class, "initialize", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class});
            cls.addMethodAtBootTimeOnly("initialize", m0);
        }
        {
            runtime.addBoundMethod("org.jruby.ext.openssl.SSL.Nonblock", "initialize", "initialize");
        }

    }
}
