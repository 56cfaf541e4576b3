// Stand-in of the Ruby runtime host, written from its callers in this project: makes the Java
// object behind a new instance of a Ruby class.
package org.jruby.runtime;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.runtime.builtin.IRubyObject;

public interface ObjectAllocator {
    IRubyObject allocate(Ruby runtime, RubyClass klass);
}
