/*
 * Installs the Ruby-visible methods of RubyThread onto a given module at boot. Class-level methods
 * go on the module's singleton class, and instance methods go on the module itself. Each entry
 * builds one JavaMethod invoker and passes it to populateMethod with its arity, Java method name,
 * return type and parameter types. The entry then adds that invoker under one or more Ruby names.
 * After each of the two groups, addBoundMethod records which Java method name stands behind which
 * Ruby name. Across entries, the only shared state is the singleton class, fetched once, and the
 * javaMethod local, which is reassigned for every entry.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyModule;
import org.jruby.RubyThread;
import org.jruby.RubyThread$INVOKER$i$0$0$abort_on_exception;
import org.jruby.RubyThread$INVOKER$i$0$0$alive_p;
import org.jruby.RubyThread$INVOKER$i$0$0$group;
import org.jruby.RubyThread$INVOKER$i$0$0$initialize;
import org.jruby.RubyThread$INVOKER$i$0$0$inspect;
import org.jruby.RubyThread$INVOKER$i$0$0$keys;
import org.jruby.RubyThread$INVOKER$i$0$0$kill;
import org.jruby.RubyThread$INVOKER$i$0$0$priority;
import org.jruby.RubyThread$INVOKER$i$0$0$run;
import org.jruby.RubyThread$INVOKER$i$0$0$safe_level;
import org.jruby.RubyThread$INVOKER$i$0$0$status;
import org.jruby.RubyThread$INVOKER$i$0$0$stop_p;
import org.jruby.RubyThread$INVOKER$i$0$0$value;
import org.jruby.RubyThread$INVOKER$i$0$0$wakeup;
import org.jruby.RubyThread$INVOKER$i$0$1$join;
import org.jruby.RubyThread$INVOKER$i$0$1$pending_interrupt_p;
import org.jruby.RubyThread$INVOKER$i$0$2$backtrace20;
import org.jruby.RubyThread$INVOKER$i$0$2$backtrace_locations;
import org.jruby.RubyThread$INVOKER$i$0$3$raise;
import org.jruby.RubyThread$INVOKER$i$1$0$abort_on_exception_set;
import org.jruby.RubyThread$INVOKER$i$1$0$key_p;
import org.jruby.RubyThread$INVOKER$i$1$0$op_aref;
import org.jruby.RubyThread$INVOKER$i$1$0$priority_set;
import org.jruby.RubyThread$INVOKER$i$2$0$op_aset;
import org.jruby.RubyThread$INVOKER$s$0$0$abort_on_exception_x;
import org.jruby.RubyThread$INVOKER$s$0$0$current;
import org.jruby.RubyThread$INVOKER$s$0$0$exit;
import org.jruby.RubyThread$INVOKER$s$0$0$list;
import org.jruby.RubyThread$INVOKER$s$0$0$main;
import org.jruby.RubyThread$INVOKER$s$0$0$newInstance;
import org.jruby.RubyThread$INVOKER$s$0$0$pass;
import org.jruby.RubyThread$INVOKER$s$0$0$start19;
import org.jruby.RubyThread$INVOKER$s$0$0$stop;
import org.jruby.RubyThread$INVOKER$s$0$1$pending_interrupt_p;
import org.jruby.RubyThread$INVOKER$s$1$0$abort_on_exception_set_x;
import org.jruby.RubyThread$INVOKER$s$1$0$handle_interrupt;
import org.jruby.RubyThread$INVOKER$s$1$0$kill;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Extends TypePopulator, whose populateMethod helper is called once per invoker below.
 */
public class org$jruby$RubyThread$POPULATOR extends TypePopulator {
    /**
     * Each entry follows the same order: build the invoker against the class it will live on
     * (singletonClass or cls), describe it with populateMethod, then add it under its Ruby names.
     * The class-level group and its addBoundMethod records come first, and the instance group and
     * its records follow.
     */
    public void populate(RubyModule cls, Class clazz) {
        // Holds the singleton class fetched once below. Every class-level invoker is constructed
        // against it and added to it, so those names are found on the class object rather than on
        // thread instances.
        RubyClass singletonClass;
        // Scratch reference reassigned for every entry. Aliases such as new and fork share one
        // invoker only because both add calls run before the next reassignment replaces it.
        JavaMethod javaMethod;
        // Used only for the addBoundMethod records at the end of each group.
        Ruby runtime = cls.getRuntime();

        // Only the class-level entries use this. The instance group further down builds its
        // invokers against cls directly.
        singletonClass = cls.getSingletonClass();
        
        // Arity -1 in the next call marks a variable argument count and goes with the
        // IRubyObject[] parameter. Every -1 entry in this method has such an array, and no
        // fixed-arity entry has one.
        javaMethod = new RubyThread$INVOKER$s$0$0$newInstance(singletonClass, Visibility.PUBLIC);
        // Arguments in order: invoker, arity, Java name, a flag that is true for every class-level
        // entry and false for every instance entry, a call configuration, a flag that is false
        // everywhere, the declaring class, the Java name again, the return type, the parameter
        // types and a second call configuration. Each class-level entry lists one extra leading
        // IRubyObject (after an optional ThreadContext) that the arity does not count.
        populateMethod(
            javaMethod,
            -1,
            "newInstance",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "newInstance",
            IRubyObject.class,
            new Class[] {IRubyObject.class, IRubyObject[].class, Block.class},
            CallConfiguration.FrameNoneScopeNone);
        // One invoker serves two Ruby names. new and fork both reach newInstance, so changing its
        // arity or parameter list changes both.
        singletonClass.addMethodAtBootTimeOnly("new", javaMethod);
        // fork has no addBoundMethod record of its own; the record for newInstance names only new.
        singletonClass.addMethodAtBootTimeOnly("fork", javaMethod);
    
        // The Ruby name abort_on_exception differs from the Java name abort_on_exception_x. An
        // instance reader with the same Ruby name is added later to cls, and the two coexist
        // because they sit on different targets.
        javaMethod = new RubyThread$INVOKER$s$0$0$abort_on_exception_x(singletonClass, Visibility.PUBLIC);
        // Arity 0 with parameter list {IRubyObject}: that one parameter is the uncounted leading
        // IRubyObject, so Ruby callers pass no arguments.
        populateMethod(
            javaMethod,
            0,
            "abort_on_exception_x",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "abort_on_exception_x",
            RubyBoolean.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("abort_on_exception", javaMethod);
    
        // Shares the Java name pending_interrupt_p with an instance entry below. The two differ by
        // invoker class and by this one's leading IRubyObject: (ThreadContext, IRubyObject,
        // IRubyObject[]) here versus (ThreadContext, IRubyObject[]) there.
        javaMethod = new RubyThread$INVOKER$s$0$1$pending_interrupt_p(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            -1,
            "pending_interrupt_p",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "pending_interrupt_p",
            IRubyObject.class,
            new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("pending_interrupt?", javaMethod);
    
        // Exposed as start. It takes the same (IRubyObject, IRubyObject[], Block) parameters as
        // newInstance but declares RubyThread as its return type instead of IRubyObject.
        javaMethod = new RubyThread$INVOKER$s$0$0$start19(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            -1,
            "start19",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "start19",
            RubyThread.class,
            new Class[] {IRubyObject.class, IRubyObject[].class, Block.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("start", javaMethod);
    
        // current, main and list all have arity 0 with only the leading IRubyObject as parameter.
        // They differ in their declared return types.
        javaMethod = new RubyThread$INVOKER$s$0$0$current(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "current",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "current",
            RubyThread.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("current", javaMethod);
    
        javaMethod = new RubyThread$INVOKER$s$0$0$main(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "main",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "main",
            RubyThread.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("main", javaMethod);
    
        // The only class-level entry declaring RubyArray as its return type.
        javaMethod = new RubyThread$INVOKER$s$0$0$list(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "list",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "list",
            RubyArray.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("list", javaMethod);
    
        // Arity 1 with {IRubyObject, IRubyObject}: the leading uncounted one plus the single
        // value. The trailing = in the Ruby name lets it be reached by assignment syntax on the
        // class.
        javaMethod = new RubyThread$INVOKER$s$1$0$abort_on_exception_set_x(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            1,
            "abort_on_exception_set_x",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "abort_on_exception_set_x",
            IRubyObject.class,
            new Class[] {IRubyObject.class, IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("abort_on_exception=", javaMethod);
    
        // stop takes a ThreadContext before the leading IRubyObject. Neither is counted, so the
        // arity stays 0.
        javaMethod = new RubyThread$INVOKER$s$0$0$stop(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "stop",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "stop",
            IRubyObject.class,
            new Class[] {ThreadContext.class, IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("stop", javaMethod);
    
        // Worked example of the arity rule: four parameter types but arity 1. ThreadContext, the
        // leading IRubyObject and the Block are uncounted, which leaves exactly one argument.
        javaMethod = new RubyThread$INVOKER$s$1$0$handle_interrupt(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            1,
            "handle_interrupt",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "handle_interrupt",
            IRubyObject.class,
            new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class, Block.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("handle_interrupt", javaMethod);
    
        // Class-level kill takes one argument (IRubyObject, IRubyObject, Block; arity 1). Instance
        // kill further down takes none. Both use the Ruby name kill on different targets.
        javaMethod = new RubyThread$INVOKER$s$1$0$kill(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            1,
            "kill",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "kill",
            IRubyObject.class,
            new Class[] {IRubyObject.class, IRubyObject.class, Block.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("kill", javaMethod);
    
        // Arity 0; its only parameter is the uncounted leading IRubyObject.
        javaMethod = new RubyThread$INVOKER$s$0$0$pass(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "pass",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "pass",
            IRubyObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("pass", javaMethod);
    
        // Arity 0 even though a Block is listed, since the block and the leading IRubyObject are
        // not counted. An instance exit is added separately to cls later.
        javaMethod = new RubyThread$INVOKER$s$0$0$exit(singletonClass, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "exit",
            true,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "exit",
            IRubyObject.class,
            new Class[] {IRubyObject.class, Block.class},
            CallConfiguration.FrameNoneScopeNone);
        singletonClass.addMethodAtBootTimeOnly("exit", javaMethod);
    
        // Each record takes the class name as a string (the same class passed as RubyThread.class
        // above), the Java method name and one Ruby name. The thirteen records follow the same
        // order as the thirteen class-level invokers built above.
        runtime.addBoundMethod("org.jruby.RubyThread", "newInstance", "new");
        // Maps the differently named Java method abort_on_exception_x to the Ruby name
        // abort_on_exception.
        runtime.addBoundMethod("org.jruby.RubyThread", "abort_on_exception_x", "abort_on_exception");
        // The instance group records this same Java-name/Ruby-name pair again, because both
        // invokers use the Java name pending_interrupt_p.
        runtime.addBoundMethod("org.jruby.RubyThread", "pending_interrupt_p", "pending_interrupt?");
        // start19 is recorded under the Ruby name start, matching the name it was added under.
        runtime.addBoundMethod("org.jruby.RubyThread", "start19", "start");
        runtime.addBoundMethod("org.jruby.RubyThread", "current", "current");
        runtime.addBoundMethod("org.jruby.RubyThread", "main", "main");
        runtime.addBoundMethod("org.jruby.RubyThread", "list", "list");
        // Maps abort_on_exception_set_x to abort_on_exception=. The instance group maps a
        // different Java name to the same Ruby name.
        runtime.addBoundMethod("org.jruby.RubyThread", "abort_on_exception_set_x", "abort_on_exception=");
        runtime.addBoundMethod("org.jruby.RubyThread", "stop", "stop");
        runtime.addBoundMethod("org.jruby.RubyThread", "handle_interrupt", "handle_interrupt");
        // The instance group records kill to kill as well, for the zero-argument instance invoker.
        runtime.addBoundMethod("org.jruby.RubyThread", "kill", "kill");
        runtime.addBoundMethod("org.jruby.RubyThread", "pass", "pass");
        runtime.addBoundMethod("org.jruby.RubyThread", "exit", "exit");
    
        // Instance group starts here, built against cls. Instance entries list no extra leading
        // IRubyObject. In every fixed-arity instance entry, the arity equals the number of
        // IRubyObject parameters.
        javaMethod = new RubyThread$INVOKER$i$0$1$join(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            -1,
            "join",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "join",
            IRubyObject.class,
            new Class[] {ThreadContext.class, IRubyObject[].class},
            CallConfiguration.FrameNoneScopeNone);
        // join accepts a variable argument count through the IRubyObject[] parameter, while the
        // ThreadContext is passed outside the counted arguments.
        cls.addMethodAtBootTimeOnly("join", javaMethod);
    
        // Empty parameter array: arity 0 and nothing beyond the instance itself to pass.
        javaMethod = new RubyThread$INVOKER$i$0$0$keys(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "keys",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "keys",
            RubyArray.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("keys", javaMethod);
    
        javaMethod = new RubyThread$INVOKER$i$0$0$wakeup(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "wakeup",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "wakeup",
            RubyThread.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("wakeup", javaMethod);
    
        // Exposed as []. Arity 1 with exactly one IRubyObject parameter, following the instance
        // rule.
        javaMethod = new RubyThread$INVOKER$i$1$0$op_aref(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            1,
            "op_aref",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "op_aref",
            IRubyObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("[]", javaMethod);
    
        // The only entry registered with Visibility.PRIVATE; every other entry here is PUBLIC.
        // Under Ruby's rules, initialize therefore cannot be called with an explicit receiver.
        javaMethod = new RubyThread$INVOKER$i$0$0$initialize(cls, Visibility.PRIVATE);
        populateMethod(
            javaMethod,
            -1,
            "initialize",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "initialize",
            IRubyObject.class,
            new Class[] {ThreadContext.class, IRubyObject[].class, Block.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("initialize", javaMethod);
    
        // Instance counterpart of the class-level pending_interrupt?, with no leading IRubyObject
        // in its parameter list.
        javaMethod = new RubyThread$INVOKER$i$0$1$pending_interrupt_p(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            -1,
            "pending_interrupt_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "pending_interrupt_p",
            IRubyObject.class,
            new Class[] {ThreadContext.class, IRubyObject[].class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("pending_interrupt?", javaMethod);
    
        // raise takes no ThreadContext, only the argument array and a Block, so its arity is -1.
        javaMethod = new RubyThread$INVOKER$i$0$3$raise(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            -1,
            "raise",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "raise",
            IRubyObject.class,
            new Class[] {IRubyObject[].class, Block.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("raise", javaMethod);
    
        // The Java method backtrace20 is exposed under the Ruby name backtrace, both here and in
        // its bound record.
        javaMethod = new RubyThread$INVOKER$i$0$2$backtrace20(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            -1,
            "backtrace20",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "backtrace20",
            IRubyObject.class,
            new Class[] {ThreadContext.class, IRubyObject[].class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("backtrace", javaMethod);
    
        javaMethod = new RubyThread$INVOKER$i$0$0$group(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "group",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "group",
            IRubyObject.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("group", javaMethod);
    
        javaMethod = new RubyThread$INVOKER$i$0$0$inspect(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "inspect",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "inspect",
            IRubyObject.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("inspect", javaMethod);
    
        javaMethod = new RubyThread$INVOKER$i$0$0$run(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "run",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "run",
            IRubyObject.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("run", javaMethod);
    
        // One zero-argument invoker serves three Ruby names. Changing it affects kill, exit and
        // terminate together.
        javaMethod = new RubyThread$INVOKER$i$0$0$kill(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "kill",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "kill",
            IRubyObject.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        // The bound record for this invoker later lists only kill, not exit or terminate.
        cls.addMethodAtBootTimeOnly("kill", javaMethod);
        cls.addMethodAtBootTimeOnly("exit", javaMethod);
        cls.addMethodAtBootTimeOnly("terminate", javaMethod);
    
        // Instance reader declaring RubyBoolean as its return type. The matching writer
        // abort_on_exception= is added further down.
        javaMethod = new RubyThread$INVOKER$i$0$0$abort_on_exception(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "abort_on_exception",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "abort_on_exception",
            RubyBoolean.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("abort_on_exception", javaMethod);
    
        javaMethod = new RubyThread$INVOKER$i$0$0$value(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "value",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "value",
            IRubyObject.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("value", javaMethod);
    
        // Declares RubyFixnum as its return type. The paired writer priority= is the last invoker
        // added in this method.
        javaMethod = new RubyThread$INVOKER$i$0$0$priority(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "priority",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "priority",
            RubyFixnum.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("priority", javaMethod);
    
        // key_p is exposed as key?, with one argument and a RubyBoolean return type.
        javaMethod = new RubyThread$INVOKER$i$1$0$key_p(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            1,
            "key_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "key_p",
            RubyBoolean.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("key?", javaMethod);
    
        // Arity 1 with one IRubyObject parameter, the value being assigned through the = name.
        javaMethod = new RubyThread$INVOKER$i$1$0$abort_on_exception_set(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            1,
            "abort_on_exception_set",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "abort_on_exception_set",
            IRubyObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("abort_on_exception=", javaMethod);
    
        javaMethod = new RubyThread$INVOKER$i$0$0$safe_level(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "safe_level",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "safe_level",
            IRubyObject.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("safe_level", javaMethod);
    
        // status is the only zero-arity instance entry with a parameter. That parameter is a
        // ThreadContext, which the arity does not count.
        javaMethod = new RubyThread$INVOKER$i$0$0$status(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "status",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "status",
            IRubyObject.class,
            new Class[] {ThreadContext.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("status", javaMethod);
    
        // stop_p is exposed as stop?, with a RubyBoolean return type.
        javaMethod = new RubyThread$INVOKER$i$0$0$stop_p(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "stop_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "stop_p",
            RubyBoolean.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("stop?", javaMethod);
    
        // Exposed as []=. It is the only arity-2 entry in this method, with two IRubyObject
        // parameters matching the two counted arguments.
        javaMethod = new RubyThread$INVOKER$i$2$0$op_aset(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            2,
            "op_aset",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "op_aset",
            IRubyObject.class,
            new Class[] {IRubyObject.class, IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("[]=", javaMethod);
    
        // alive_p is exposed as alive?, takes no arguments and declares RubyBoolean as its return
        // type.
        javaMethod = new RubyThread$INVOKER$i$0$0$alive_p(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "alive_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "alive_p",
            RubyBoolean.class,
            new Class[] {},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("alive?", javaMethod);
    
        // Same shape as backtrace20: ThreadContext plus an argument array, arity -1.
        javaMethod = new RubyThread$INVOKER$i$0$2$backtrace_locations(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            -1,
            "backtrace_locations",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "backtrace_locations",
            IRubyObject.class,
            new Class[] {ThreadContext.class, IRubyObject[].class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("backtrace_locations", javaMethod);
    
        // priority_set is exposed as priority=, with one counted argument.
        javaMethod = new RubyThread$INVOKER$i$1$0$priority_set(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            1,
            "priority_set",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            RubyThread.class,
            "priority_set",
            IRubyObject.class,
            new Class[] {IRubyObject.class},
            CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("priority=", javaMethod);
    
        // Twenty-four records, one per instance invoker above and in the same order. An invoker
        // added here needs a matching record in this list.
        runtime.addBoundMethod("org.jruby.RubyThread", "join", "join");
        runtime.addBoundMethod("org.jruby.RubyThread", "keys", "keys");
        runtime.addBoundMethod("org.jruby.RubyThread", "wakeup", "wakeup");
        runtime.addBoundMethod("org.jruby.RubyThread", "op_aref", "[]");
        runtime.addBoundMethod("org.jruby.RubyThread", "initialize", "initialize");
        // Repeats the pair already recorded for the class-level group, because both invokers share
        // the Java name pending_interrupt_p.
        runtime.addBoundMethod("org.jruby.RubyThread", "pending_interrupt_p", "pending_interrupt?");
        runtime.addBoundMethod("org.jruby.RubyThread", "raise", "raise");
        // Records backtrace20 under backtrace, the name it was added under.
        runtime.addBoundMethod("org.jruby.RubyThread", "backtrace20", "backtrace");
        runtime.addBoundMethod("org.jruby.RubyThread", "group", "group");
        runtime.addBoundMethod("org.jruby.RubyThread", "inspect", "inspect");
        runtime.addBoundMethod("org.jruby.RubyThread", "run", "run");
        // Records only kill for the invoker that was also added as exit and terminate.
        runtime.addBoundMethod("org.jruby.RubyThread", "kill", "kill");
        runtime.addBoundMethod("org.jruby.RubyThread", "abort_on_exception", "abort_on_exception");
        runtime.addBoundMethod("org.jruby.RubyThread", "value", "value");
        runtime.addBoundMethod("org.jruby.RubyThread", "priority", "priority");
        runtime.addBoundMethod("org.jruby.RubyThread", "key_p", "key?");
        // The Java name here is abort_on_exception_set, distinct from the class-level
        // abort_on_exception_set_x, though both map to abort_on_exception=.
        runtime.addBoundMethod("org.jruby.RubyThread", "abort_on_exception_set", "abort_on_exception=");
        runtime.addBoundMethod("org.jruby.RubyThread", "safe_level", "safe_level");
        runtime.addBoundMethod("org.jruby.RubyThread", "status", "status");
        runtime.addBoundMethod("org.jruby.RubyThread", "stop_p", "stop?");
        // op_aset is recorded under []=, matching the name it was added under.
        runtime.addBoundMethod("org.jruby.RubyThread", "op_aset", "[]=");
        runtime.addBoundMethod("org.jruby.RubyThread", "alive_p", "alive?");
        runtime.addBoundMethod("org.jruby.RubyThread", "backtrace_locations", "backtrace_locations");
        // Final record, pairing priority_set with priority= for the last invoker added to cls.
        runtime.addBoundMethod("org.jruby.RubyThread", "priority_set", "priority=");
    }
}
