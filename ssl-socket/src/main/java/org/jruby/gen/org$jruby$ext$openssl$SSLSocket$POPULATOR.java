/*
 * Registers the Ruby-callable methods of the SSL socket class on a Ruby module, tying each one to
 * a prebuilt JavaMethod invoker that calls into org.jruby.ext.openssl.SSLSocket. For each method,
 * populate builds the invoker and describes its Java target through populateMethod. It then
 * installs the invoker in the module under its Ruby name and, at the end, records the Java-to-Ruby
 * name pair with the runtime through addBoundMethod. One local variable carries each invoker
 * through those steps, so each install must happen before that variable is reassigned. Most Ruby
 * names equal the Java names; sync=, session= and session_reused? differ, and to_io is added as an
 * alias of io.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$accept;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$alpn_protocol;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$cert;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$cipher;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$connect;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$context;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$initialize;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$io;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$npn_protocol;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$peer_cert;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$peer_cert_chain;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$pending;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$session;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$session_reused_p;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$ssl_version;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$state;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$stop;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$sync;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$verify_result;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$1$0$set_session;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$1$0$set_sync;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$1$0$syswrite;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$accept_nonblock;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$connect_nonblock;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$sysread;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$sysread_nonblock;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$syswrite_nonblock;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;

/**
 * Extends TypePopulator so the runtime can pass in a module and have it filled with the socket's
 * methods; the class holds no fields, and all of its work is done in populate.
 */
public class org$jruby$ext$openssl$SSLSocket$POPULATOR extends TypePopulator {
    /**
     * Fills the given module in the fixed order of the blocks below; io must be installed before
     * the to_io alias, and every addBoundMethod record comes after all installs.
     */
    public void populate(RubyModule cls, Class clazz) {
      // The runtime is taken from the module being filled and is used only for the addBoundMethod
      // records at the end.
      Ruby runtime = cls.getRuntime();
      // Each invoker is built with the module it belongs to and a visibility; every registration
      // here uses PUBLIC except initialize.
      JavaMethod method = new SSLSocket$INVOKER$i$0$0$connect(cls, Visibility.PUBLIC);
      // Arguments in order: the invoker, the declared Ruby arity, the name, two flags that are
      // false for every entry here, the implementing Java class, the Java method name, its Java
      // return type and its Java parameter types. For connect, arity is 0 while the Java method
      // has one parameter, ThreadContext, which carries the caller's runtime context and is not
      // counted as a Ruby argument.
      populateMethod(
                    method,
                    0,
                    "connect",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "connect",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    // The first argument is the name Ruby code calls; the invoker reaches the Java method named in
    // populateMethod, so the two names can differ.
    cls.addMethodAtBootTimeOnly("connect", method);
    // Arity 1 invoker: syswrite takes exactly one Ruby argument.
    method = new SSLSocket$INVOKER$i$1$0$syswrite(cls, Visibility.PUBLIC);
      // Java parameters are ThreadContext plus one IRubyObject; that IRubyObject is the single
      // Ruby argument counted by arity 1, so the Java list is one longer than the arity.
      populateMethod(
                    method,
                    1,
                    "syswrite",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "syswrite",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
    cls.addMethodAtBootTimeOnly("syswrite", method);
    // Zero-argument reader; it pairs with the session= writer registered further down from
    // set_session.
    method = new SSLSocket$INVOKER$i$0$0$session(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "session",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "session",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("session", method);
    // Arity -1 marks a method whose Ruby argument count is not fixed to one number; the other -1
    // entries are connect_nonblock, accept_nonblock, sysread, sysread_nonblock and initialize.
    method = new SSLSocket$INVOKER$i$syswrite_nonblock(cls, Visibility.PUBLIC);
      // Although the arity is -1, the Class array lists one concrete Java parameter set, here
      // ThreadContext and one IRubyObject.
      populateMethod(
                    method,
                    -1,
                    "syswrite_nonblock",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "syswrite_nonblock",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
    cls.addMethodAtBootTimeOnly("syswrite_nonblock", method);
    // Zero Ruby arguments, but the Java method still receives ThreadContext.
    method = new SSLSocket$INVOKER$i$0$0$alpn_protocol(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "alpn_protocol",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "alpn_protocol",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("alpn_protocol", method);
    // Zero Ruby arguments and, as the empty Class array below shows, no Java parameters at all,
    // not even ThreadContext.
    method = new SSLSocket$INVOKER$i$0$0$npn_protocol(cls, Visibility.PUBLIC);
      // An empty parameter array also appears for cipher, context, pending, state, io and
      // session_reused_p, seven entries in all, counting this one.
      populateMethod(
                    method,
                    0,
                    "npn_protocol",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "npn_protocol",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{});
    cls.addMethodAtBootTimeOnly("npn_protocol", method);
    // The Java method set_sync is exposed as the Ruby setter sync=, so the assignment form
    // socket.sync = x reaches it, with x as the one Ruby argument counted by arity 1.
    method = new SSLSocket$INVOKER$i$1$0$set_sync(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    1,
                    "set_sync",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "set_sync",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
    // Registered under the Ruby name rather than the Java name; the matching addBoundMethod record
    // must use the same pair, set_sync and sync=.
    cls.addMethodAtBootTimeOnly("sync=", method);
    // Zero-argument accept taking ThreadContext.
    method = new SSLSocket$INVOKER$i$0$0$accept(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "accept",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "accept",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("accept", method);
    // cipher takes no Java parameters.
    method = new SSLSocket$INVOKER$i$0$0$cipher(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "cipher",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "cipher",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{});
    cls.addMethodAtBootTimeOnly("cipher", method);
    // Zero Ruby arguments, Java method receives ThreadContext.
    method = new SSLSocket$INVOKER$i$0$0$peer_cert_chain(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "peer_cert_chain",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "peer_cert_chain",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("peer_cert_chain", method);
    // Arity -1 like the other non-blocking entries, yet the recorded Java parameters are only
    // ThreadContext.
    method = new SSLSocket$INVOKER$i$connect_nonblock(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    -1,
                    "connect_nonblock",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "connect_nonblock",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("connect_nonblock", method);
    // context takes no Java parameters and has a concrete declared return type.
    method = new SSLSocket$INVOKER$i$0$0$context(cls, Visibility.PUBLIC);
      // The Java return type is SSLContext rather than IRubyObject; io, with RubyIO, is the only
      // other entry here whose declared return type is not IRubyObject.
      populateMethod(
                    method,
                    0,
                    "context",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "context",
                    org.jruby.ext.openssl.SSLContext.class,
                    new Class[]{});
    cls.addMethodAtBootTimeOnly("context", method);
    // The Java method set_session is exposed as the Ruby setter session=, with its one argument
    // being the right-hand side of the assignment.
    method = new SSLSocket$INVOKER$i$1$0$set_session(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    1,
                    "set_session",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "set_session",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
    // Ruby name differs from the Java name; the addBoundMethod record below pairs set_session with
    // session=.
    cls.addMethodAtBootTimeOnly("session=", method);
    // Zero Ruby arguments, Java method receives ThreadContext.
    method = new SSLSocket$INVOKER$i$0$0$cert(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "cert",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "cert",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("cert", method);
    // pending takes no Java parameters.
    method = new SSLSocket$INVOKER$i$0$0$pending(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "pending",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "pending",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{});
    cls.addMethodAtBootTimeOnly("pending", method);
    // Arity -1 with only ThreadContext recorded as a Java parameter, the same shape as
    // connect_nonblock.
    method = new SSLSocket$INVOKER$i$accept_nonblock(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    -1,
                    "accept_nonblock",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "accept_nonblock",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("accept_nonblock", method);
    // Zero Ruby arguments, Java method receives ThreadContext.
    method = new SSLSocket$INVOKER$i$0$0$peer_cert(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "peer_cert",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "peer_cert",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("peer_cert", method);
    // state takes no Java parameters.
    method = new SSLSocket$INVOKER$i$0$0$state(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "state",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "state",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{});
    cls.addMethodAtBootTimeOnly("state", method);
    // io takes no Java parameters and declares RubyIO as its return type.
    method = new SSLSocket$INVOKER$i$0$0$io(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "io",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "io",
                    org.jruby.RubyIO.class,
                    new Class[]{});
    cls.addMethodAtBootTimeOnly("io", method);
    // Must follow the install of io, because the alias looks io up by name in the module; placed
    // earlier, there would be no io to alias. Afterwards to_io runs the same method as io, and it
    // gets no addBoundMethod record of its own.
    cls.defineAlias("to_io", "io");
    // Reader counterpart of the sync= setter installed earlier; it takes ThreadContext and no Ruby
    // arguments.
    method = new SSLSocket$INVOKER$i$0$0$sync(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "sync",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "sync",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("sync", method);
    // Zero Ruby arguments, Java method receives ThreadContext.
    method = new SSLSocket$INVOKER$i$0$0$ssl_version(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "ssl_version",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "ssl_version",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("ssl_version", method);
    // Arity -1 with ThreadContext and one IRubyObject recorded as Java parameters.
    method = new SSLSocket$INVOKER$i$sysread(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    -1,
                    "sysread",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "sysread",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
    cls.addMethodAtBootTimeOnly("sysread", method);
    // Zero Ruby arguments, Java method receives ThreadContext.
    method = new SSLSocket$INVOKER$i$0$0$verify_result(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "verify_result",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "verify_result",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("verify_result", method);
    // Zero Ruby arguments, Java method receives ThreadContext.
    method = new SSLSocket$INVOKER$i$0$0$stop(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "stop",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "stop",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class});
    cls.addMethodAtBootTimeOnly("stop", method);
    // Same recorded shape as sysread: arity -1, ThreadContext and one IRubyObject.
    method = new SSLSocket$INVOKER$i$sysread_nonblock(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    -1,
                    "sysread_nonblock",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "sysread_nonblock",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
    cls.addMethodAtBootTimeOnly("sysread_nonblock", method);
    // PRIVATE follows the Ruby rule for initialize: it is reached through new and cannot be called
    // with an explicit receiver.
    method = new SSLSocket$INVOKER$i$0$0$initialize(cls, Visibility.PRIVATE);
      // The Java parameters are ThreadContext and an IRubyObject array, so every Ruby argument
      // arrives in one array, which fits arity -1: any count, including zero, is passed through
      // unchanged.
      populateMethod(
                    method,
                    -1,
                    "initialize",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "initialize",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class});
    // Installed under initialize like any other method; its private visibility was fixed when the
    // invoker was built above.
    cls.addMethodAtBootTimeOnly("initialize", method);
    // The Java name ends in _p because a question mark is not allowed in a Java identifier; the
    // Ruby predicate name is supplied separately at install time.
    method = new SSLSocket$INVOKER$i$0$0$session_reused_p(cls, Visibility.PUBLIC);
      populateMethod(
                    method,
                    0,
                    "session_reused_p",
                    false,
                    false,
                    org.jruby.ext.openssl.SSLSocket.class,
                    "session_reused_p",
                    org.jruby.runtime.builtin.IRubyObject.class,
                    new Class[]{});
    // Installed as session_reused?, the Ruby predicate form of the Java name session_reused_p.
    cls.addMethodAtBootTimeOnly("session_reused?", method);
        // One record for each of the 27 installed methods, each pairing a Java method name with
        // its Ruby name under the class name given as a string; that string has to match the
        // SSLSocket class passed to populateMethod above for the records to describe the same
        // methods.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "connect", "connect");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "syswrite", "syswrite");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "session", "session");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "syswrite_nonblock", "syswrite_nonblock");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "alpn_protocol", "alpn_protocol");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "npn_protocol", "npn_protocol");
        // The second name is the Ruby name sync=, matching the install of set_sync above.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "set_sync", "sync=");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "accept", "accept");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "cipher", "cipher");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "peer_cert_chain", "peer_cert_chain");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "connect_nonblock", "connect_nonblock");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "context", "context");
        // Pairs set_session with session=, as installed above.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "set_session", "session=");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "cert", "cert");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "pending", "pending");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "accept_nonblock", "accept_nonblock");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "peer_cert", "peer_cert");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "state", "state");
        // No record is made for to_io; only io appears, since the alias was created with
        // defineAlias rather than installed.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "io", "io");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "sync", "sync");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "ssl_version", "ssl_version");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "sysread", "sysread");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "verify_result", "verify_result");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "stop", "stop");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "sysread_nonblock", "sysread_nonblock");
        // initialize is recorded like the public methods even though its invoker is private.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "initialize", "initialize");
        // Pairs session_reused_p with session_reused?, matching its install above; this is the
        // last record.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "session_reused_p", "session_reused?");
    }
}
