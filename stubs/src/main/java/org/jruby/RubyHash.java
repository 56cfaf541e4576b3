// Stand-in of the Ruby runtime host, written from its callers in this project: a Hash, in
// insertion order.
package org.jruby;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jruby.runtime.builtin.IRubyObject;

public final class RubyHash extends RubyObject {
    private final Map<IRubyObject, IRubyObject> map = new LinkedHashMap<>();

    private RubyHash(Ruby runtime) { super(runtime, runtime.getHash()); }

    public static RubyHash newHash(Ruby runtime) { return new RubyHash(runtime); }

    public void fastASet(IRubyObject key, IRubyObject value) { map.put(key, value); }

    /** The value under key, or null. */
    public IRubyObject fastARef(IRubyObject key) { return map.get(key); }

    @Override
    public String toString() { return map.toString(); }
}
