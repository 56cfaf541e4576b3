// Stand-in of the Ruby runtime host, written from its callers in this project: a raised Ruby
// exception travelling through Java.
package org.jruby.exceptions;

import org.jruby.RubyException;

public class RaiseException extends RuntimeException {
    private final RubyException exception;

    public RaiseException(RubyException exception) {
        super(exception.toString());
        this.exception = exception;
    }

    public RubyException getException() { return exception; }
}
