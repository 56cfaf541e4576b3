/*
 * Installs the Ruby-visible instance methods of the OCSP request class on the module passed to
 * populate, each backed by a prebuilt invoker that dispatches to a method of
 * org.jruby.ext.openssl.OCSPRequest. Every method goes through the same three steps in order:
 * construct the invoker with its owning module and visibility, describe it with populateMethod
 * (Java name, arity, static flag, declaring class, return and parameter types), then register it
 * under its Ruby name with addMethodAtBootTimeOnly. After all nine are installed, addBoundMethod
 * records each Java-to-Ruby name pair with the runtime. The one javaMethod local is reassigned for
 * each method, so each block registers its invoker before the next block overwrites it.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * TypePopulator subclass with no fields; all state it touches lives in the module and the runtime
 * reached through it.
 */
public class org$jruby$ext$openssl$OCSPRequest$POPULATOR extends TypePopulator {
    /**
     * Methods are added to cls itself, not to its singleton class, so they become instance methods
     * of the Ruby class, and every populateMethod call passes isStatic false.
     */
    public void populate(RubyModule cls, Class clazz) {
        Ruby runtime = cls.getRuntime();
        JavaMethod javaMethod;
        // org.jruby.ext.openssl.OCSPRequest
        
        javaMethod = new org.jruby.ext.openssl.OCSPRequest$INVOKER$i$0$0$add_nonce(cls, Visibility.PUBLIC);
        // Arity -1 marks a count that the dispatcher does not fix; the matching parameter list is
        // a single IRubyObject[] that carries every Ruby argument, leaving any count check to the
        // Java method.
        populateMethod(
            javaMethod, /* method */
            -1, /* arity */
            "add_nonce", /* name */
            false, /* isStatic */
            false,
            org.jruby.ext.openssl.OCSPRequest.class, /* declaringClass */
            "add_nonce",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject[].class}/* params */
        );
        cls.addMethodAtBootTimeOnly("add_nonce", javaMethod);
        
        // Private, following Ruby's rule that dup and clone call initialize_copy internally; it
        // takes exactly one Ruby argument, the object being copied.
        javaMethod = new org.jruby.ext.openssl.OCSPRequest$INVOKER$i$1$0$initialize_copy(cls, Visibility.PRIVATE);
        populateMethod(
            javaMethod, /* method */
            1, /* arity */
            "initialize_copy", /* name */
            false, /* isStatic */
            false,
            org.jruby.ext.openssl.OCSPRequest.class, /* declaringClass */
            "initialize_copy",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject.class}/* params */
        );
        cls.addMethodAtBootTimeOnly("initialize_copy", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OCSPRequest$INVOKER$i$1$0$add_certid(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod, /* method */
            1, /* arity */
            "add_certid", /* name */
            false, /* isStatic */
            false,
            org.jruby.ext.openssl.OCSPRequest.class, /* declaringClass */
            "add_certid",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject.class}/* params */
        );
        cls.addMethodAtBootTimeOnly("add_certid", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OCSPRequest$INVOKER$i$0$0$to_der(cls, Visibility.PUBLIC);
        // Arity 0 pairs with an empty parameter array, so to_der takes no Ruby arguments and no
        // thread context.
        populateMethod(
            javaMethod, /* method */
            0, /* arity */
            "to_der", /* name */
            false, /* isStatic */
            false,
            org.jruby.ext.openssl.OCSPRequest.class, /* declaringClass */
            "to_der",
            IRubyObject.class, /* type */
            new Class[]{}/* params */
        );
        cls.addMethodAtBootTimeOnly("to_der", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OCSPRequest$INVOKER$i$0$0$sign(cls, Visibility.PUBLIC);
        // The parameter list starts with ThreadContext, which the invoker supplies from the
        // calling thread; arity counts only Ruby arguments, so the context never changes it and it
        // stays -1 here.
        populateMethod(
            javaMethod, /* method */
            -1, /* arity */
            "sign", /* name */
            false, /* isStatic */
            false,
            org.jruby.ext.openssl.OCSPRequest.class, /* declaringClass */
            "sign",
            IRubyObject.class, /* type */
            new Class[]{ThreadContext.class, IRubyObject[].class}/* params */
        );
        cls.addMethodAtBootTimeOnly("sign", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OCSPRequest$INVOKER$i$0$0$verify(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod, /* method */
            -1, /* arity */
            "verify", /* name */
            false, /* isStatic */
            false,
            org.jruby.ext.openssl.OCSPRequest.class, /* declaringClass */
            "verify",
            IRubyObject.class, /* type */
            new Class[]{IRubyObject[].class}/* params */
        );
        cls.addMethodAtBootTimeOnly("verify", javaMethod);
        
        // Private like initialize_copy, so Ruby reaches it through new rather than by a direct
        // call.
        javaMethod = new org.jruby.ext.openssl.OCSPRequest$INVOKER$i$0$0$initialize(cls, Visibility.PRIVATE);
        populateMethod(
            javaMethod, /* method */
            -1, /* arity */
            "initialize", /* name */
            false, /* isStatic */
            false,
            org.jruby.ext.openssl.OCSPRequest.class, /* declaringClass */
            "initialize",
            IRubyObject.class, /* type */
            new Class[]{ThreadContext.class, IRubyObject[].class}/* params */
        );
        cls.addMethodAtBootTimeOnly("initialize", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OCSPRequest$INVOKER$i$0$0$certid(cls, Visibility.PUBLIC);
        populateMethod(
            javaMethod, /* method */
            0, /* arity */
            "certid", /* name */
            false, /* isStatic */
            false,
            org.jruby.ext.openssl.OCSPRequest.class, /* declaringClass */
            "certid",
            IRubyObject.class, /* type */
            new Class[]{}/* params */
        );
        cls.addMethodAtBootTimeOnly("certid", javaMethod);
        
        javaMethod = new org.jruby.ext.openssl.OCSPRequest$INVOKER$i$1$0$check_nonce(cls, Visibility.PUBLIC);
        // Two Java parameters (ThreadContext, IRubyObject) but arity 1, because only the
        // IRubyObject comes from the Ruby caller.
        populateMethod(
            javaMethod, /* method */
            1, /* arity */
            "check_nonce", /* name */
            false, /* isStatic */
            false,
            org.jruby.ext.openssl.OCSPRequest.class, /* declaringClass */
            "check_nonce",
            IRubyObject.class, /* type */
            new Class[]{ThreadContext.class, IRubyObject.class}/* params */
        );
        cls.addMethodAtBootTimeOnly("check_nonce", javaMethod);
        
        // Each call maps a Java method name to its Ruby name for the given Java class; every pair
        // here is identical because the Ruby names match the Java ones, and the list covers the
        // same nine methods registered above.
        runtime.addBoundMethod("org.jruby.ext.openssl.OCSPRequest", "add_nonce", "add_nonce");
        runtime.addBoundMethod("org.jruby.ext.openssl.OCSPRequest", "initialize_copy", "initialize_copy");
        runtime.addBoundMethod("org.jruby.ext.openssl.OCSPRequest", "add_certid", "add_certid");
        runtime.addBoundMethod("org.jruby.ext.openssl.OCSPRequest", "to_der", "to_der");
        runtime.addBoundMethod("org.jruby.ext.openssl.OCSPRequest", "sign", "sign");
        runtime.addBoundMethod("org.jruby.ext.openssl.OCSPRequest", "verify", "verify");
        runtime.addBoundMethod("org.jruby.ext.openssl.OCSPRequest", "initialize", "initialize");
        runtime.addBoundMethod("org.jruby.ext.openssl.OCSPRequest", "certid", "certid");
        runtime.addBoundMethod("org.jruby.ext.openssl.OCSPRequest", "check_nonce", "check_nonce");
        
        
        
        
    }
}
