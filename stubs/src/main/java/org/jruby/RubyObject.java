// Stand-in of the Ruby runtime host, written from its callers in this project: the base of every
// Ruby object.
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyObject implements IRubyObject {
    protected final Ruby runtime;
    protected RubyClass metaClass;

    public RubyObject(Ruby runtime, RubyClass metaClass) {
        this.runtime = runtime;
        this.metaClass = metaClass;
    }

    public Ruby getRuntime() { return runtime; }

    public RubyClass getMetaClass() { return metaClass; }

    @Override
    public String toString() { return "#<" + getType().getName() + ">"; }
}
