// Stand-in of the Ruby runtime host, written from its callers in this project: the base of the
// generated populators, which register a Java class's bound methods on a Ruby module.
package org.jruby.anno;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;

public abstract class TypePopulator {
    public abstract void populate(RubyModule cls, Class clazz);

    /** Records on the method what binds it: Ruby arity and name, and the Java method it calls. */
    public static void populateMethod(JavaMethod javaMethod, int arity, String simpleName, boolean isStatic, boolean notImplemented,
                                      Class nativeTarget, String nativeName, Class nativeReturn, Class[] nativeArguments) {
        javaMethod.setNativeCall(arity, simpleName, isStatic, notImplemented, nativeTarget, nativeName, nativeReturn, nativeArguments);
    }
}
