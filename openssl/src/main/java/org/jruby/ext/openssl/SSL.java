/*
 * Registers the Ruby OpenSSL::SSL namespace: an SSLError class under OpenSSLError, four
 * verify-mode integer constants, two mixins and three classes whose Ruby methods come from
 * annotated Java classes. SocketForwarder passes socket-level calls on an SSLSocket straight to
 * the RubyIO that the socket wraps. When included, Nonblock sets O_NONBLOCK on the IO argument
 * before handing construction on to the next initialize. createSSL needs OpenSSLError to already
 * be defined on the openssl module, because SSLError's superclass is looked up there.
 */
package org.jruby.ext.openssl;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyIO;
import org.jruby.RubyModule;
import org.jruby.RubyNumeric;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** OpenSSL::SSL: TLS sockets over the JDK's TLS, their contexts and sessions, and two mixins. */
public final class SSL {
    /**
     * Apart from VERIFY_NONE, each value is a separate bit, so modes combine with OR; for example
     * VERIFY_PEER | VERIFY_FAIL_IF_NO_PEER_CERT gives 3.
     */
    static final int VERIFY_NONE = 0, VERIFY_PEER = 1, VERIFY_FAIL_IF_NO_PEER_CERT = 2, VERIFY_CLIENT_ONCE = 4;

    private SSL() {}

    static void createSSL(Ruby runtime, RubyModule openssl) {
        RubyModule ssl = openssl.defineModuleUnder("SSL");
        // The cast assumes the OpenSSLError constant holds a class; any other value makes it throw
        // ClassCastException.
        ssl.defineClassUnder("SSLError", (RubyClass) openssl.getConstant("OpenSSLError"), null);
        ssl.setConstant("VERIFY_NONE", runtime.newFixnum(VERIFY_NONE));
        ssl.setConstant("VERIFY_PEER", runtime.newFixnum(VERIFY_PEER));
        ssl.setConstant("VERIFY_FAIL_IF_NO_PEER_CERT", runtime.newFixnum(VERIFY_FAIL_IF_NO_PEER_CERT));
        ssl.setConstant("VERIFY_CLIENT_ONCE", runtime.newFixnum(VERIFY_CLIENT_ONCE));
        RubyModule forwarder = ssl.defineModuleUnder("SocketForwarder");
        forwarder.defineAnnotatedMethods(SocketForwarder.class);
        ssl.defineModuleUnder("Nonblock").defineAnnotatedMethods(Nonblock.class);
        ssl.defineClassUnder("SSLContext", runtime.getObject(), SSLContext::new).defineAnnotatedMethods(SSLContext.class);
        ssl.defineClassUnder("Session", runtime.getObject(), SSLSession::new).defineAnnotatedMethods(SSLSession.class);
        RubyModule socket = ssl.defineClassUnder("SSLSocket", runtime.getObject(), SSLSocket::new);
        // Including the forwarder gives SSLSocket addr, peeraddr and the other pass-through
        // methods.
        socket.includeModule(forwarder);
        socket.defineAnnotatedMethods(SSLSocket.class);
    }


    /** OpenSSL::SSL::SocketForwarder: on an SSLSocket, answers for the socket under it. */
    public static final class SocketForwarder {
        private SocketForwarder() {}

        /**
         * The cast limits every forwarder method to receivers that are SSLSocket instances; any
         * other receiver throws ClassCastException.
         */
        private static RubyIO io(IRubyObject self) { return ((SSLSocket) self).io(); }

        public static IRubyObject addr(ThreadContext context, IRubyObject self) { return io(self).addr(context); }

        public static IRubyObject peeraddr(ThreadContext context, IRubyObject self) { return io(self).peeraddr(context); }

        public static IRubyObject closed_p(ThreadContext context, IRubyObject self) { return io(self).closed_p(context); }

        public static IRubyObject fcntl(ThreadContext context, IRubyObject self, IRubyObject[] args) {
            Arity.checkArgumentCount(context.runtime, args, 1, 2);
            // Takes one or two arguments; when the second is absent, nil is passed on in its
            // place.
            return io(self).fcntl(context, args[0], args.length > 1 ? args[1] : context.nil);
        }

        public static IRubyObject getsockopt(ThreadContext context, IRubyObject self, IRubyObject level, IRubyObject optname) {
            return io(self).getsockopt(context, level, optname);
        }

        public static IRubyObject setsockopt(ThreadContext context, IRubyObject self, IRubyObject level, IRubyObject optname, IRubyObject value) {
            return io(self).setsockopt(context, level, optname, value);
        }

        public static IRubyObject do_not_reverse_lookup_eq(ThreadContext context, IRubyObject self, IRubyObject flag) {
            return io(self).set_do_not_reverse_lookup(context, flag);
        }
    }

    /** OpenSSL::SSL::Nonblock: included in an SSLSocket class, makes the socket non-blocking on new. */
    public static final class Nonblock {
        private Nonblock() {}

        public static IRubyObject initialize(ThreadContext context, IRubyObject self, IRubyObject[] args) {
            Arity.checkArgumentCount(context.runtime, args, 1, 2);
            // The first argument must be a RubyIO, or the cast fails.
            RubyIO io = (RubyIO) args[0];
            // Reads the current file-status flags so that the write below keeps them and only adds
            // O_NONBLOCK; num2int turns the returned Ruby integer into an int.
            IRubyObject flags = io.fcntl(context, context.runtime.newFixnum(RubyIO.F_GETFL), context.nil);
            io.fcntl(context, context.runtime.newFixnum(RubyIO.F_SETFL), context.runtime.newFixnum(RubyIO.O_NONBLOCK | RubyNumeric.num2int(flags)));
            // Passes the original arguments unchanged to the next initialize in the ancestor
            // chain, with no block.
            return Helpers.invokeSuper(context, self, args, Block.NULL_BLOCK);
        }
    }
}
