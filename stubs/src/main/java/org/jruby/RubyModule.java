// Stand-in of the Ruby runtime host, written from its callers in this project: a Ruby module,
// with its method table, constants, included modules and singleton class.
package org.jruby;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyModule extends RubyObject {
    private final String baseName;
    private final RubyModule parent;
    protected RubyClass superClass;
    private RubyClass singletonClass;
    private final Map<String, DynamicMethod> methods = new LinkedHashMap<>();
    private final Map<String, IRubyObject> constants = new LinkedHashMap<>();
    private final List<RubyModule> includes = new ArrayList<>();

    public RubyModule(Ruby runtime, String baseName, RubyModule parent) {
        super(runtime, null);
        this.baseName = baseName;
        this.parent = parent;
    }

    /** A module's methods are found on its singleton class. */
    @Override
    public RubyClass getMetaClass() { return getSingletonClass(); }

    public RubyClass getSingletonClass() {
        if (singletonClass == null) {
            RubyClass superSingleton = superClass == null ? null : superClass.getSingletonClass();
            singletonClass = new RubyClass(this, superSingleton);
        }
        return singletonClass;
    }

    @Override
    public RubyClass getType() { return runtime.getModule(); }

    public String getBaseName() { return baseName; }

    public String getName() {
        if (parent == null || parent == runtime.getObject()) return baseName;
        return parent.getName() + "::" + baseName;
    }

    public Map<String, DynamicMethod> getMethods() { return methods; }

    public void addMethodAtBootTimeOnly(String name, DynamicMethod method) { methods.put(name, method); }

    /**
     * If oldName is undefined, searchMethod gives null and that null is stored; Ruby raises a
     * NameError instead.
     */
    public void defineAlias(String newName, String oldName) { methods.put(newName, searchMethod(oldName)); }

    /** Loads the populator generated for clazz, if its part is on the classpath, and lets it register. */
    public void defineAnnotatedMethods(Class clazz) {
        String populator = "org.jruby.gen." + clazz.getName().replace('.', '$') + "$POPULATOR";
        Class<?> populatorClass;
        try {
            populatorClass = Class.forName(populator, true, clazz.getClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            ((TypePopulator) populatorClass.getDeclaredConstructor().newInstance()).populate(this, clazz);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot run " + populator, e);
        }
    }

    public void includeModule(RubyModule module) { includes.add(module); }

    /** This module, its included modules (last included first), then the superclass's ancestors. */
    public List<RubyModule> getAncestors() {
        List<RubyModule> ancestors = new ArrayList<>();
        ancestors.add(this);
        // Nothing is de-duplicated, so a module included twice, or reached through two paths, is
        // listed more than once; Ruby's ancestors list each module once.
        for (int i = includes.size() - 1; i >= 0; i--) ancestors.addAll(includes.get(i).getAncestors());
        if (superClass != null) ancestors.addAll(superClass.getAncestors());
        return ancestors;
    }

    public DynamicMethod searchMethod(String name) {
        for (RubyModule module : getAncestors()) {
            DynamicMethod method = module.methods.get(name);
            if (method != null) return method;
        }
        return null;
    }

    /** Dispatch: calls the method named name on self, self's lookup starting at this module. */
    public IRubyObject invoke(ThreadContext context, IRubyObject self, String name, IRubyObject[] args, Block block) {
        DynamicMethod method = searchMethod(name);
        if (method != null) return method.call(context, self, this, name, args, block);
        switch (name) {
            case "new":
                if (self instanceof RubyClass) return ((RubyClass) self).newInstance(context, args, block);
                break;
            case "dup":
                IRubyObject copy = self.getType().allocate();
                copy.callMethod(context, "initialize_copy", self);
                return copy;
            case "initialize":
                return context.nil;
            case "initialize_copy":
                return self;
        }
        // An unknown name raises NoMethodError straight away, with no method_missing dispatch as
        // Ruby does.
        throw runtime.newNoMethodError("undefined method '" + name + "' for " + self.getType().getName());
    }

    public void setConstant(String name, IRubyObject value) { constants.put(name, value); }

    /** The constant set in this module itself, or null. */
    public IRubyObject getConstantAt(String name) { return constants.get(name); }

    /**
     * Only this module's own table is searched, not its ancestors or Object as Ruby's constant
     * lookup does.
     */
    public IRubyObject getConstant(String name) {
        IRubyObject value = getConstantAt(name);
        if (value == null) throw runtime.newNameError("uninitialized constant " + getName() + "::" + name);
        return value;
    }

    public RubyModule defineModuleUnder(String name) {
        RubyModule module = new RubyModule(runtime, name, this);
        setConstant(name, module);
        return module;
    }

    public RubyClass defineClassUnder(String name, RubyClass superClass, ObjectAllocator allocator) {
        RubyClass klass = new RubyClass(runtime, name, this, superClass, allocator);
        setConstant(name, klass);
        return klass;
    }

    @Override
    public String toString() { return getName(); }
}
