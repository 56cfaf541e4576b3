/*
 * Installs to_a, to_h and to_s of X509Extension as public methods of the Ruby class passed in,
 * each through its own invoker. It then records their Java-to-Ruby name pairs with addBoundMethod.
 * Here the Java and Ruby names coincide.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;

/**
 * Registers the Ruby instance methods of X509Extension: its three output forms, each taking the
 * thread context alone.
 */
public class org$jruby$ext$openssl$X509Extension$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        Ruby runtime = cls.getRuntime();
        {
            JavaMethod m0 = new org.jruby.ext.openssl.X509Extension$INVOKER$i$0$0$to_a(cls, Visibility.PUBLIC, "to_a");;
            // The fourth argument is false because these are instance methods called on the
            // X509Extension itself, so no receiver parameter is listed and the parameter types
            // hold only the ThreadContext. The return type matches the Java method's RubyArray.
            populateMethod(m0, 0, "to_a", false, false, org.jruby.ext.openssl.X509Extension.class, "to_a", org.jruby.RubyArray.class, new Class[]{org.jruby.runtime.ThreadContext.class});
            cls.addMethodAtBootTimeOnly("to_a", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.X509Extension$INVOKER$i$0$0$to_h(cls, Visibility.PUBLIC, "to_h");;
            populateMethod(m0, 0, "to_h", false, false, org.jruby.ext.openssl.X509Extension.class, "to_h", org.jruby.RubyHash.class, new Class[]{org.jruby.runtime.ThreadContext.class});
            cls.addMethodAtBootTimeOnly("to_h", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.X509Extension$INVOKER$i$0$0$to_s(cls, Visibility.PUBLIC, "to_s");;
            populateMethod(m0, 0, "to_s", false, false, org.jruby.ext.openssl.X509Extension.class, "to_s", org.jruby.RubyString.class, new Class[]{org.jruby.runtime.ThreadContext.class});
            cls.addMethodAtBootTimeOnly("to_s", m0);
        }
        {
            runtime.addBoundMethod("org.jruby.ext.openssl.X509Extension", "to_a", "to_a");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509Extension", "to_h", "to_h");
            runtime.addBoundMethod("org.jruby.ext.openssl.X509Extension", "to_s", "to_s");
        }

    }
}
