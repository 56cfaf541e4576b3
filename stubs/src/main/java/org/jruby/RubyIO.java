// Stand-in of the Ruby runtime host, written from its callers in this project: a connected TCP
// socket, over a JDK SocketChannel, answering what SSL::SocketForwarder forwards to it.
package org.jruby;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.SocketOption;
import java.net.StandardSocketOptions;
import java.nio.channels.SocketChannel;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO extends RubyObject {
    /** The Linux values of Fcntl::F_GETFL, F_SETFL, File::RDWR, File::NONBLOCK and the socket options known here. */
    public static final int F_GETFL = 3, F_SETFL = 4, O_RDWR = 2, O_NONBLOCK = 04000;
    public static final int SOL_SOCKET = 1, SO_KEEPALIVE = 9, IPPROTO_TCP = 6, TCP_NODELAY = 1;

    private final SocketChannel channel;
    private boolean doNotReverseLookup = true;

    public RubyIO(Ruby runtime, SocketChannel channel) {
        super(runtime, runtime.getIO());
        this.channel = channel;
    }

    public SocketChannel getChannel() { return channel; }

    public IRubyObject addr(ThreadContext context) {
        try {
            return address((InetSocketAddress) channel.getLocalAddress());
        } catch (IOException e) {
            throw runtime.newIOError(e.getMessage());
        }
    }

    public IRubyObject peeraddr(ThreadContext context) {
        try {
            return address((InetSocketAddress) channel.getRemoteAddress());
        } catch (IOException e) {
            throw runtime.newIOError(e.getMessage());
        }
    }

    /** [family, port, host name (the address itself unless reverse lookup is on), address]. */
    private IRubyObject address(InetSocketAddress address) {
        String ip = address.getAddress().getHostAddress();
        return runtime.newArray(runtime.newString(address.getAddress() instanceof Inet6Address ? "AF_INET6" : "AF_INET"),
                runtime.newFixnum(address.getPort()), runtime.newString(doNotReverseLookup ? ip : address.getAddress().getHostName()),
                runtime.newString(ip));
    }

    public IRubyObject closed_p(ThreadContext context) { return runtime.newBoolean(!channel.isOpen()); }

    /** F_GETFL answers the flags, F_SETFL sets the socket blocking or not by O_NONBLOCK. */
    public IRubyObject fcntl(ThreadContext context, IRubyObject cmd, IRubyObject arg) {
        try {
            switch (RubyNumeric.num2int(cmd)) {
                case F_GETFL:
                    return runtime.newFixnum(O_RDWR | (channel.isBlocking() ? 0 : O_NONBLOCK));
                case F_SETFL:
                    channel.configureBlocking((RubyNumeric.num2int(arg) & O_NONBLOCK) == 0);
                    return runtime.newFixnum(0);
                default:
                    throw runtime.newArgumentError("unsupported fcntl command " + cmd);
            }
        } catch (IOException e) {
            throw runtime.newIOError(e.getMessage());
        }
    }

    /** The option's value as an Integer, 1 or 0. */
    public IRubyObject getsockopt(ThreadContext context, IRubyObject level, IRubyObject optname) {
        try {
            return runtime.newFixnum(channel.getOption(option(level, optname)) ? 1 : 0);
        } catch (IOException e) {
            throw runtime.newIOError(e.getMessage());
        }
    }

    /** Sets the option on by true or a non-zero Integer. */
    public IRubyObject setsockopt(ThreadContext context, IRubyObject level, IRubyObject optname, IRubyObject value) {
        try {
            channel.setOption(option(level, optname), value instanceof RubyInteger ? RubyNumeric.num2long(value) != 0 : value.isTrue());
            return runtime.newFixnum(0);
        } catch (IOException e) {
            throw runtime.newIOError(e.getMessage());
        }
    }

    private SocketOption<Boolean> option(IRubyObject level, IRubyObject optname) {
        int lvl = RubyNumeric.num2int(level), name = RubyNumeric.num2int(optname);
        if (lvl == IPPROTO_TCP && name == TCP_NODELAY) return StandardSocketOptions.TCP_NODELAY;
        if (lvl == SOL_SOCKET && name == SO_KEEPALIVE) return StandardSocketOptions.SO_KEEPALIVE;
        throw runtime.newArgumentError("unsupported socket option " + lvl + "/" + name);
    }

    public IRubyObject set_do_not_reverse_lookup(ThreadContext context, IRubyObject flag) {
        doNotReverseLookup = flag.isTrue();
        return flag;
    }
}
