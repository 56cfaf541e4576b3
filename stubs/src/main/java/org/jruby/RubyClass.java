// Stand-in of the Ruby runtime host, written from its callers in this project: a Ruby class,
// with the allocator that makes its instances.
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyClass extends RubyModule {
    private final ObjectAllocator allocator;
    private final RubyModule attached;

    /** A named class; allocator null means it takes that of its superclass. */
    RubyClass(Ruby runtime, String name, RubyModule parent, RubyClass superClass, ObjectAllocator allocator) {
        super(runtime, name, parent);
        this.superClass = superClass;
        this.allocator = allocator != null || superClass == null ? allocator : superClass.allocator;
        this.attached = null;
    }

    /** The singleton class of attached. */
    RubyClass(RubyModule attached, RubyClass superClass) {
        super(attached.getRuntime(), null, null);
        this.superClass = superClass;
        this.allocator = null;
        this.attached = attached;
    }

    @Override
    public RubyClass getType() { return runtime.getClassClass(); }

    public boolean isSingleton() { return attached != null; }

    public RubyClass getSuperClass() { return superClass; }

    public IRubyObject allocate() {
        if (allocator == null) throw runtime.newTypeError("allocator undefined for " + getName());
        return allocator.allocate(runtime, this);
    }

    public IRubyObject newInstance(ThreadContext context, IRubyObject[] args, Block block) {
        IRubyObject object = allocate();
        object.callMethod(context, "initialize", args, block);
        return object;
    }

    @Override
    public String getName() { return isSingleton() ? "#<Class:" + attached.getName() + ">" : super.getName(); }
}
