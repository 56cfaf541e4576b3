// Stand-in of the Ruby runtime host, written from its callers in this project: a Time.
package org.jruby;

import java.util.Date;

public final class RubyTime extends RubyObject {
    private final Date date;

    private RubyTime(Ruby runtime, Date date) {
        super(runtime, runtime.getTime());
        this.date = new Date(date.getTime());
    }

    public static RubyTime newTime(Ruby runtime, Date date) { return new RubyTime(runtime, date); }

    public Date getJavaDate() { return new Date(date.getTime()); }

    @Override
    public boolean equals(Object other) { return other instanceof RubyTime && date.equals(((RubyTime) other).date); }

    @Override
    public int hashCode() { return date.hashCode(); }

    @Override
    public String toString() { return date.toInstant().toString(); }
}
