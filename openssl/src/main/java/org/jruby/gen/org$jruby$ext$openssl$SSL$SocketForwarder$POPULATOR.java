/*
 * Wires seven static Java methods of SSL::SocketForwarder into the module passed in. Each block
 * creates the invoker for one method and records its metadata with populateMethod. It then
 * installs the invoker under its Ruby name with addMethodAtBootTimeOnly. The last block records
 * the Java-to-Ruby name pairs with addBoundMethod. Where a Ruby name holds a character a Java
 * identifier cannot, the Java side uses another name: closed_p for closed? and
 * do_not_reverse_lookup_eq for do_not_reverse_lookup=.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;

/**
 * Registers the methods of SSL::SocketForwarder as instance methods of the module, so that an
 * SSLSocket including it answers them. The Java methods are static and take the receiver after
 * the thread context, hence true as the fourth populateMethod argument.
 */
public class org$jruby$ext$openssl$SSL$SocketForwarder$POPULATOR extends TypePopulator {
    /**
     * clazz is not read; cls is the module that receives the methods.
     */
    public void populate(RubyModule cls, Class clazz) {
        Ruby runtime = cls.getRuntime();
        {
            // Arity 0: addr takes no Ruby arguments, so the Java signature holds only the
            // ThreadContext and the receiver.
            JavaMethod m0 = new org.jruby.ext.openssl.SSL$SocketForwarder$INVOKER$s$0$0$addr(cls, Visibility.PUBLIC, "addr");;
            // The parameter-type array mirrors the Java signature. The ThreadContext comes first,
            // then the receiver, then one IRubyObject per fixed Ruby argument. The return type is
            // IRubyObject for every method here.
            populateMethod(m0, 0, "addr", true, false, org.jruby.ext.openssl.SSL.SocketForwarder.class, "addr", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("addr", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.SSL$SocketForwarder$INVOKER$s$0$0$peeraddr(cls, Visibility.PUBLIC, "peeraddr");;
            populateMethod(m0, 0, "peeraddr", true, false, org.jruby.ext.openssl.SSL.SocketForwarder.class, "peeraddr", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("peeraddr", m0);
        }
        {
            // The Ruby name closed? goes to the invoker and to addMethodAtBootTimeOnly, while
            // populateMethod receives the Java name closed_p.
            JavaMethod m0 = new org.jruby.ext.openssl.SSL$SocketForwarder$INVOKER$s$0$0$closed_p(cls, Visibility.PUBLIC, "closed?");;
            populateMethod(m0, 0, "closed_p", true, false, org.jruby.ext.openssl.SSL.SocketForwarder.class, "closed_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("closed?", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.SSL$SocketForwarder$INVOKER$s$0$0$fcntl(cls, Visibility.PUBLIC, "fcntl");;
            // Arity -1 marks a variable argument count, so the Java method takes the Ruby
            // arguments as one IRubyObject[] after the receiver.
            populateMethod(m0, -1, "fcntl", true, false, org.jruby.ext.openssl.SSL.SocketForwarder.class, "fcntl", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class});
            cls.addMethodAtBootTimeOnly("fcntl", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.SSL$SocketForwarder$INVOKER$s$2$0$getsockopt(cls, Visibility.PUBLIC, "getsockopt");;
            // Two fixed Ruby arguments, so two IRubyObject parameters follow the receiver and the
            // arity is 2.
            populateMethod(m0, 2, "getsockopt", true, false, org.jruby.ext.openssl.SSL.SocketForwarder.class, "getsockopt", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("getsockopt", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.SSL$SocketForwarder$INVOKER$s$3$0$setsockopt(cls, Visibility.PUBLIC, "setsockopt");;
            // Three fixed Ruby arguments follow the receiver, giving five Java parameters in all.
            populateMethod(m0, 3, "setsockopt", true, false, org.jruby.ext.openssl.SSL.SocketForwarder.class, "setsockopt", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("setsockopt", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.SSL$SocketForwarder$INVOKER$s$1$0$do_not_reverse_lookup_eq(cls, Visibility.PUBLIC, "do_not_reverse_lookup=");;
            populateMethod(m0, 1, "do_not_reverse_lookup_eq", true, false, org.jruby.ext.openssl.SSL.SocketForwarder.class, "do_not_reverse_lookup_eq", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class});
            // Registered under the name ending in =, so Ruby's attribute-assignment syntax on the
            // socket reaches this method.
            cls.addMethodAtBootTimeOnly("do_not_reverse_lookup=", m0);
        }
        {
            // Each line pairs the declaring Java class name and the Java method name with the Ruby
            // name. It repeats, for each of the seven methods, the pairing used in the blocks
            // above, so adding or renaming a method means changing both places.
            runtime.addBoundMethod("org.jruby.ext.openssl.SSL.SocketForwarder", "addr", "addr");
            runtime.addBoundMethod("org.jruby.ext.openssl.SSL.SocketForwarder", "peeraddr", "peeraddr");
            runtime.addBoundMethod("org.jruby.ext.openssl.SSL.SocketForwarder", "closed_p", "closed?");
            runtime.addBoundMethod("org.jruby.ext.openssl.SSL.SocketForwarder", "fcntl", "fcntl");
            runtime.addBoundMethod("org.jruby.ext.openssl.SSL.SocketForwarder", "getsockopt", "getsockopt");
            runtime.addBoundMethod("org.jruby.ext.openssl.SSL.SocketForwarder", "setsockopt", "setsockopt");
            runtime.addBoundMethod("org.jruby.ext.openssl.SSL.SocketForwarder", "do_not_reverse_lookup_eq", "do_not_reverse_lookup=");
        }

    }
}
