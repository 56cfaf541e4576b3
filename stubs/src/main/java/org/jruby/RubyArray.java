// Stand-in of the Ruby runtime host, written from its callers in this project: an Array.
package org.jruby;

import java.util.ArrayList;
import java.util.List;

import org.jruby.runtime.builtin.IRubyObject;

public final class RubyArray extends RubyObject {
    private final List<IRubyObject> list;

    private RubyArray(Ruby runtime, List<IRubyObject> list) {
        super(runtime, runtime.getArray());
        this.list = list;
    }

    public static RubyArray newArray(Ruby runtime, List<? extends IRubyObject> list) {
        return new RubyArray(runtime, new ArrayList<>(list));
    }

    public static RubyArray newArray(Ruby runtime, IRubyObject... items) { return newArray(runtime, List.of(items)); }

    public RubyArray append(IRubyObject item) {
        list.add(item);
        return this;
    }

    public int size() { return list.size(); }

    public IRubyObject eltInternal(int index) { return list.get(index); }

    public List<IRubyObject> getList() { return list; }

    @Override
    public boolean equals(Object other) { return other instanceof RubyArray && list.equals(((RubyArray) other).list); }

    @Override
    public int hashCode() { return list.hashCode(); }

    /**
     * Joins the elements' Java toString forms, so strings show without the quotes that Ruby's
     * inspect adds.
     */
    @Override
    public String toString() { return list.toString(); }
}
