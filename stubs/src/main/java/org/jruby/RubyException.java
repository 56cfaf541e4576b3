// Stand-in of the Ruby runtime host, written from its callers in this project: a Ruby exception
// object, with its class and message.
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyException extends RubyObject {
    private IRubyObject message;

    public RubyException(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
        this.message = runtime.getNil();
    }

    public void setMessage(IRubyObject message) { this.message = message; }

    public IRubyObject getMessage() { return message; }

    @Override
    public String toString() { return getType().getName() + ": " + message; }
}
