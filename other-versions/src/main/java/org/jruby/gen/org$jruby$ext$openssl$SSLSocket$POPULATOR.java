/*
 * Installs the Ruby-visible methods of the SSL socket class into a Ruby module, each backed by a
 * Java method on org.jruby.ext.openssl.SSLSocket. For each method, populate builds an invoker
 * object bound to the module, records on it the Java target's name, return type, parameter types
 * and Ruby arity through populateMethod, and adds it to the module under a Ruby name. After all
 * the invokers are installed, it records every Java-to-Ruby name pair with the runtime. The static
 * block runs once, when the class loads, and flags "initialize" as needing a frame, which matches
 * the full-frame call configuration given to that method below.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.compiler.ASTInspector;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$_initialize;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$accept;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$accept_nonblock;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$cert;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$cipher;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$connect;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$connect_nonblock;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$peer_cert;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$peer_cert_chain;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$pending;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$session_reused_p;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$state;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$sysclose;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$0$verify_result;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$1$sysread;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$0$1$sysread_nonblock;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$1$0$session_set;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$1$0$syswrite;
import org.jruby.ext.openssl.SSLSocket$INVOKER$i$1$0$syswrite_nonblock;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class org$jruby$ext$openssl$SSLSocket$POPULATOR extends TypePopulator {
    static {
        // The one name flagged here is the Ruby name "initialize", not the Java name
        // "_initialize". It is the only entry below that gets a full frame and a block parameter;
        // the rest use CallConfiguration.FrameNoneScopeNone.
        ASTInspector.addFrameAwareMethods(new String[]{"initialize"});
    }
    /**
     * Every method is handled in the same three steps: construct the invoker with cls and
     * Visibility.PUBLIC, describe it with populateMethod, then add it with
     * addMethodAtBootTimeOnly. The clazz parameter is never read; the Java target class is written
     * out directly in each populateMethod call. The method ends by calling addBoundMethod nineteen
     * times, one for each installed invoker.
     */
    public void populate(RubyModule cls, Class clazz) {
        // The runtime is used only for the addBoundMethod calls at the end; the invokers
        // themselves only receive cls.
        Ruby runtime = cls.getRuntime();
        // One variable is reused for all nineteen invokers. Each new invoker must be described and
        // added before the next assignment overwrites it, or the earlier invoker is lost without
        // ever being installed.
        JavaMethod javaMethod;
        javaMethod = new SSLSocket$INVOKER$i$0$0$connect_nonblock(cls, Visibility.PUBLIC);
        // The arity here is 0 although the Java signature lists ThreadContext. The context is
        // passed by the runtime on every call and is not one of the Ruby arguments, so it does not
        // count toward the arity.
        populateMethod(
            javaMethod,
            0,
            "connect_nonblock",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "connect_nonblock",
            IRubyObject.class,
            new Class[]{ThreadContext.class}
        );
        cls.addMethodAtBootTimeOnly("connect_nonblock", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$pending(cls, Visibility.PUBLIC);
        // Both the arity and the parameter list are empty, so the Java method is called with
        // neither the thread context nor any arguments. The same pattern is used for sysclose,
        // cert, state, session_reused_p, peer_cert_chain, peer_cert, cipher and verify_result.
        populateMethod(
            javaMethod,
            0,
            "pending",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "pending",
            IRubyObject.class,
            new Class[0]
        );
        cls.addMethodAtBootTimeOnly("pending", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$1$sysread_nonblock(cls, Visibility.PUBLIC);
        // An arity of -1 goes with a Java IRubyObject[] parameter: the Ruby arguments, however
        // many there are, arrive as a single array after the context. For example, a call with one
        // length argument reaches Java as a one-element array. sysread below is described the same
        // way.
        populateMethod(
            javaMethod,
            -1,
            "sysread_nonblock",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "sysread_nonblock",
            IRubyObject.class,
            new Class[]{ThreadContext.class, IRubyObject[].class}
        );
        cls.addMethodAtBootTimeOnly("sysread_nonblock", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$1$0$syswrite_nonblock(cls, Visibility.PUBLIC);
        // An arity of 1 with ThreadContext and one IRubyObject means exactly one Ruby argument,
        // passed after the context. syswrite below has the same shape.
        populateMethod(
            javaMethod,
            1,
            "syswrite_nonblock",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "syswrite_nonblock",
            IRubyObject.class,
            new Class[]{ThreadContext.class, IRubyObject.class}
        );
        cls.addMethodAtBootTimeOnly("syswrite_nonblock", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$sysclose(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "sysclose",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "sysclose",
            IRubyObject.class,
            new Class[0]
        );
        cls.addMethodAtBootTimeOnly("sysclose", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$1$0$session_set(cls, Visibility.PUBLIC);
        // This entry has an arity of 1 but no ThreadContext, so the single Ruby argument is the
        // only Java argument.
        populateMethod(
            javaMethod,
            1,
            "session_set",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "session_set",
            IRubyObject.class,
            new Class[]{IRubyObject.class}
        );
        cls.addMethodAtBootTimeOnly("session_set", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$cert(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "cert",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "cert",
            IRubyObject.class,
            new Class[0]
        );
        cls.addMethodAtBootTimeOnly("cert", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$state(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "state",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "state",
            IRubyObject.class,
            new Class[0]
        );
        cls.addMethodAtBootTimeOnly("state", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$session_reused_p(cls, Visibility.PUBLIC);
        // The Ruby name is registered exactly as written, session_reused_p, with no renaming. The
        // only entry whose Ruby name differs from its Java name is the last one.
        populateMethod(
            javaMethod,
            0,
            "session_reused_p",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "session_reused_p",
            IRubyObject.class,
            new Class[0]
        );
        cls.addMethodAtBootTimeOnly("session_reused_p", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$connect(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "connect",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "connect",
            IRubyObject.class,
            new Class[]{ThreadContext.class}
        );
        cls.addMethodAtBootTimeOnly("connect", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$accept(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "accept",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "accept",
            IRubyObject.class,
            new Class[]{ThreadContext.class}
        );
        cls.addMethodAtBootTimeOnly("accept", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$accept_nonblock(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "accept_nonblock",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "accept_nonblock",
            IRubyObject.class,
            new Class[]{ThreadContext.class}
        );
        cls.addMethodAtBootTimeOnly("accept_nonblock", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$1$sysread(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            -1,
            "sysread",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "sysread",
            IRubyObject.class,
            new Class[]{ThreadContext.class, IRubyObject[].class}
        );
        cls.addMethodAtBootTimeOnly("sysread", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$1$0$syswrite(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            1,
            "syswrite",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "syswrite",
            IRubyObject.class,
            new Class[]{ThreadContext.class, IRubyObject.class}
        );
        cls.addMethodAtBootTimeOnly("syswrite", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$peer_cert_chain(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "peer_cert_chain",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "peer_cert_chain",
            IRubyObject.class,
            new Class[0]
        );
        cls.addMethodAtBootTimeOnly("peer_cert_chain", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$peer_cert(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "peer_cert",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "peer_cert",
            IRubyObject.class,
            new Class[0]
        );
        cls.addMethodAtBootTimeOnly("peer_cert", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$cipher(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "cipher",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "cipher",
            IRubyObject.class,
            new Class[0]
        );
        cls.addMethodAtBootTimeOnly("cipher", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$verify_result(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod,
            0,
            "verify_result",
            false,
            CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "verify_result",
            IRubyObject.class,
            new Class[0]
        );
        cls.addMethodAtBootTimeOnly("verify_result", (DynamicMethod)javaMethod);
        javaMethod = new SSLSocket$INVOKER$i$0$0$_initialize(cls, Visibility.PUBLIC);
        // This entry differs from all the others in two ways. It uses
        // CallConfiguration.FrameFullScopeNone, and its Java parameters end with a Block, so a
        // block given at construction is passed through along with the variable-length argument
        // array.
        populateMethod(
            javaMethod,
            -1,
            "_initialize",
            false,
            CallConfiguration.FrameFullScopeNone,
            false,
            org.jruby.ext.openssl.SSLSocket.class,
            "_initialize",
            IRubyObject.class,
            new Class[]{IRubyObject[].class, org.jruby.runtime.Block.class}
        );
        // The invoker targets the Java method _initialize but is installed as "initialize", so it
        // is the one Ruby calls when constructing an object. It stays public like every other
        // entry here.
        cls.addMethodAtBootTimeOnly("initialize", (DynamicMethod)javaMethod);
        // Each call records the Java class name, the Java method name and the Ruby name. These
        // come after all the addMethodAtBootTimeOnly calls, and the pairs must match the names
        // used above. For every entry except the last, the Java name and Ruby name are the same.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "connect_nonblock", "connect_nonblock");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "pending", "pending");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "sysread_nonblock", "sysread_nonblock");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "syswrite_nonblock", "syswrite_nonblock");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "sysclose", "sysclose");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "session_set", "session_set");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "cert", "cert");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "state", "state");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "session_reused_p", "session_reused_p");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "connect", "connect");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "accept", "accept");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "accept_nonblock", "accept_nonblock");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "sysread", "sysread");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "syswrite", "syswrite");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "peer_cert_chain", "peer_cert_chain");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "peer_cert", "peer_cert");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "cipher", "cipher");
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "verify_result", "verify_result");
        // This is the only pair whose names differ, mapping the Java _initialize to the Ruby
        // initialize, which matches how it was added to cls above.
        runtime.addBoundMethod("org.jruby.ext.openssl.SSLSocket", "_initialize", "initialize");
    }
}
