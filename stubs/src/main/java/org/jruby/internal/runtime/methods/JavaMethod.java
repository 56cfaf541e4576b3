// Stand-in of the Ruby runtime host, written from its callers in this project: the base of the
// generated invokers. Each arity subclass checks the argument count and hands on the arguments.
package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public abstract class JavaMethod extends DynamicMethod {
    private String parameterDesc;
    // What TypePopulator.populateMethod records.
    private int arity;
    private String javaName;
    private boolean isStatic;
    private boolean notImplemented;
    private Class<?> declaringClass;
    private String nativeName;
    private Class<?> returnClass;
    private Class<?>[] argumentTypes;

    protected JavaMethod(RubyModule implementationClass, Visibility visibility) {
        this(implementationClass, visibility, null);
    }

    protected JavaMethod(RubyModule implementationClass, Visibility visibility, String name) {
        super(implementationClass, visibility, name);
    }

    public void setParameterDesc(String parameterDesc) { this.parameterDesc = parameterDesc; }

    /**
     * The values are only kept in fields that nothing here reads back; JRuby wraps them in a
     * NativeCall that getNativeCall returns.
     */
    public void setNativeCall(int arity, String javaName, boolean isStatic, boolean notImplemented,
                              Class<?> declaringClass, String nativeName, Class<?> returnClass, Class<?>[] argumentTypes) {
        this.arity = arity;
        this.javaName = javaName;
        this.isStatic = isStatic;
        this.notImplemented = notImplemented;
        this.declaringClass = declaringClass;
        this.nativeName = nativeName;
        this.returnClass = returnClass;
        this.argumentTypes = argumentTypes;
    }

    protected void preFrameOnly(ThreadContext context, IRubyObject self, String name, Block block) {
        context.preMethodFrameOnly(implementationClass, name, self, block);
    }

    protected void postFrameOnly(ThreadContext context) {
        context.postMethodFrameOnly();
    }

    public abstract static class JavaMethodN extends JavaMethod {
        protected JavaMethodN(RubyModule implementationClass, Visibility visibility) { super(implementationClass, visibility); }
        protected JavaMethodN(RubyModule implementationClass, Visibility visibility, String name) { super(implementationClass, visibility, name); }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args);

        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            return call(context, self, clazz, name, args);
        }
    }

    public abstract static class JavaMethodZero extends JavaMethod {
        protected JavaMethodZero(RubyModule implementationClass, Visibility visibility) { super(implementationClass, visibility); }
        protected JavaMethodZero(RubyModule implementationClass, Visibility visibility, String name) { super(implementationClass, visibility, name); }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name);

        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            Arity.checkArgumentCount(context.runtime, args, 0, 0);
            return call(context, self, clazz, name);
        }
    }

    public abstract static class JavaMethodOne extends JavaMethod {
        protected JavaMethodOne(RubyModule implementationClass, Visibility visibility) { super(implementationClass, visibility); }
        protected JavaMethodOne(RubyModule implementationClass, Visibility visibility, String name) { super(implementationClass, visibility, name); }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);

        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            Arity.checkArgumentCount(context.runtime, args, 1, 1);
            return call(context, self, clazz, name, args[0]);
        }
    }

    public abstract static class JavaMethodTwo extends JavaMethod {
        protected JavaMethodTwo(RubyModule implementationClass, Visibility visibility) { super(implementationClass, visibility); }
        protected JavaMethodTwo(RubyModule implementationClass, Visibility visibility, String name) { super(implementationClass, visibility, name); }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1);

        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            Arity.checkArgumentCount(context.runtime, args, 2, 2);
            return call(context, self, clazz, name, args[0], args[1]);
        }
    }

    public abstract static class JavaMethodThree extends JavaMethod {
        protected JavaMethodThree(RubyModule implementationClass, Visibility visibility) { super(implementationClass, visibility); }
        protected JavaMethodThree(RubyModule implementationClass, Visibility visibility, String name) { super(implementationClass, visibility, name); }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2);

        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            Arity.checkArgumentCount(context.runtime, args, 3, 3);
            return call(context, self, clazz, name, args[0], args[1], args[2]);
        }
    }

    public abstract static class JavaMethodNBlock extends JavaMethod {
        protected JavaMethodNBlock(RubyModule implementationClass, Visibility visibility) { super(implementationClass, visibility); }
        protected JavaMethodNBlock(RubyModule implementationClass, Visibility visibility, String name) { super(implementationClass, visibility, name); }
    }

    public abstract static class JavaMethodZeroOrOne extends JavaMethod {
        protected JavaMethodZeroOrOne(RubyModule implementationClass, Visibility visibility) { super(implementationClass, visibility); }
        protected JavaMethodZeroOrOne(RubyModule implementationClass, Visibility visibility, String name) { super(implementationClass, visibility, name); }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name);

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);

        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            Arity.checkArgumentCount(context.runtime, args, 0, 1);
            return args.length == 0 ? call(context, self, clazz, name) : call(context, self, clazz, name, args[0]);
        }
    }

    public abstract static class JavaMethodOneOrTwo extends JavaMethod {
        protected JavaMethodOneOrTwo(RubyModule implementationClass, Visibility visibility) { super(implementationClass, visibility); }
        protected JavaMethodOneOrTwo(RubyModule implementationClass, Visibility visibility, String name) { super(implementationClass, visibility, name); }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1);

        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            Arity.checkArgumentCount(context.runtime, args, 1, 2);
            return args.length == 1 ? call(context, self, clazz, name, args[0]) : call(context, self, clazz, name, args[0], args[1]);
        }
    }
}
