// Stand-in of the Ruby runtime host, written from its callers in this project: the runtime, with
// its core classes, the values it hands out and the exceptions it raises.
package org.jruby;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public final class Ruby {
    private final RubyClass objectClass, moduleClass, classClass, stringClass, integerClass, symbolClass,
            arrayClass, hashClass, timeClass;
    private final RubyClass standardError, argumentError, typeError, nameError, noMethodError, runtimeError;
    private final RubyClass ioClass, ioError, eofError, eagainReadable, eagainWritable;
    private final RubyNil nil;
    private final RubyBoolean trueObject, falseObject;
    private final Map<String, RubySymbol> symbols = new HashMap<>();
    private final Map<String, Map<String, String>> boundMethods = new LinkedHashMap<>();
    private final ThreadLocal<ThreadContext> contexts = ThreadLocal.withInitial(() -> new ThreadContext(this));

    /**
     * Defines only these few core classes and exceptions, unlike JRuby, whose runtime boots the
     * whole core library.
     */
    private Ruby() {
        objectClass = new RubyClass(this, "Object", null, null, RubyObject::new);
        objectClass.setConstant("Object", objectClass);
        moduleClass = defineClass("Module", objectClass, null);
        classClass = defineClass("Class", moduleClass, null);
        nil = new RubyNil(this, defineClass("NilClass", objectClass, null));
        trueObject = new RubyBoolean(this, defineClass("TrueClass", objectClass, null), true);
        falseObject = new RubyBoolean(this, defineClass("FalseClass", objectClass, null), false);
        stringClass = defineClass("String", objectClass, null);
        integerClass = defineClass("Integer", objectClass, null);
        symbolClass = defineClass("Symbol", objectClass, null);
        arrayClass = defineClass("Array", objectClass, null);
        hashClass = defineClass("Hash", objectClass, null);
        timeClass = defineClass("Time", objectClass, null);
        RubyClass exception = defineClass("Exception", objectClass, RubyException::new);
        standardError = defineClass("StandardError", exception, null);
        argumentError = defineClass("ArgumentError", standardError, null);
        typeError = defineClass("TypeError", standardError, null);
        nameError = defineClass("NameError", standardError, null);
        noMethodError = defineClass("NoMethodError", nameError, null);
        runtimeError = defineClass("RuntimeError", standardError, null);
        ioClass = defineClass("IO", objectClass, null);
        ioError = defineClass("IOError", standardError, null);
        eofError = defineClass("EOFError", ioError, null);
        // Here IO::EAGAINWaitReadable and EAGAINWaitWritable descend straight from StandardError,
        // while in Ruby they subclass Errno::EAGAIN, so a rescue of Errno::EAGAIN or
        // SystemCallError would not catch them in this stub.
        eagainReadable = ioClass.defineClassUnder("EAGAINWaitReadable", standardError, null);
        eagainReadable.includeModule(ioClass.defineModuleUnder("WaitReadable"));
        eagainWritable = ioClass.defineClassUnder("EAGAINWaitWritable", standardError, null);
        eagainWritable.includeModule(ioClass.defineModuleUnder("WaitWritable"));
    }

    public static Ruby newInstance() { return new Ruby(); }

    public ThreadContext getCurrentContext() { return contexts.get(); }

    public RubyClass getObject() { return objectClass; }
    public RubyClass getModule() { return moduleClass; }
    public RubyClass getClassClass() { return classClass; }
    public RubyClass getString() { return stringClass; }
    public RubyClass getInteger() { return integerClass; }
    public RubyClass getSymbol() { return symbolClass; }
    public RubyClass getArray() { return arrayClass; }
    public RubyClass getHash() { return hashClass; }
    public RubyClass getTime() { return timeClass; }
    public RubyClass getStandardError() { return standardError; }
    public RubyClass getIO() { return ioClass; }

    public RubyModule defineModule(String name) { return objectClass.defineModuleUnder(name); }

    public RubyClass defineClass(String name, RubyClass superClass, ObjectAllocator allocator) {
        return objectClass.defineClassUnder(name, superClass, allocator);
    }

    /** Records that the Java method javaName of className is bound under rubyName. */
    public void addBoundMethod(String className, String javaName, String rubyName) {
        boundMethods.computeIfAbsent(className, k -> new LinkedHashMap<>()).put(javaName, rubyName);
    }

    public RubyNil getNil() { return nil; }
    public RubyBoolean getTrue() { return trueObject; }
    public RubyBoolean getFalse() { return falseObject; }
    public RubyBoolean newBoolean(boolean value) { return value ? trueObject : falseObject; }
    public RubyString newString(String text) { return RubyString.newString(this, text); }
    public RubyFixnum newFixnum(long value) { return new RubyFixnum(this, value); }
    public RubyArray newArray(IRubyObject... items) { return RubyArray.newArray(this, items); }

    public synchronized RubySymbol newSymbol(String name) {
        return symbols.computeIfAbsent(name, n -> new RubySymbol(this, n));
    }

    public RaiseException newRaiseException(RubyClass exceptionClass, String message) {
        RubyException exception = (RubyException) exceptionClass.allocate();
        if (message != null) exception.setMessage(newString(message));
        return new RaiseException(exception);
    }

    public RaiseException newArgumentError(String message) { return newRaiseException(argumentError, message); }
    public RaiseException newTypeError(String message) { return newRaiseException(typeError, message); }
    public RaiseException newNameError(String message) { return newRaiseException(nameError, message); }
    public RaiseException newNoMethodError(String message) { return newRaiseException(noMethodError, message); }
    public RaiseException newRuntimeError(String message) { return newRaiseException(runtimeError, message); }
    public RaiseException newIOError(String message) { return newRaiseException(ioError, message); }
    public RaiseException newEOFError(String message) { return newRaiseException(eofError, message); }
    public RaiseException newErrnoEAGAINReadableError(String message) { return newRaiseException(eagainReadable, message); }
    public RaiseException newErrnoEAGAINWritableError(String message) { return newRaiseException(eagainWritable, message); }
}
