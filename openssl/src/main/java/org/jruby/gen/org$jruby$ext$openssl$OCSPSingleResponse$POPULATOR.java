/*
 * Registers the ten instance methods of OCSPSingleResponse on the given Ruby class. It adds no
 * class-level methods, so no singleton class is fetched. Each block builds a JavaMethod invoker
 * for one Java method, describes it to populateMethod (arity, names, declaring class, return type,
 * Java parameter types) and adds it to cls under its Ruby name. Most of the methods are
 * zero-argument readers, while initialize takes one argument and check_validity takes a variable
 * list. A final block records every Java-to-Ruby name pair with the runtime, in the same order as
 * the registrations.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;

public class org$jruby$ext$openssl$OCSPSingleResponse$POPULATOR extends TypePopulator {
    /**
     * Every method is added to cls itself, so each becomes callable on instances of the Ruby class
     * rather than on the class.
     */
    public void populate(RubyModule cls, Class clazz) {
        Ruby runtime = cls.getRuntime();
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPSingleResponse$INVOKER$i$0$0$revocation_time(cls, Visibility.PUBLIC, "revocation_time");;
            // Arity 0 with an empty parameter array means the Java method takes nothing beyond its
            // receiver, and a Ruby caller passes no arguments.
            populateMethod(m0, 0, "revocation_time", false, false, org.jruby.ext.openssl.OCSPSingleResponse.class, "revocation_time", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{});
            cls.addMethodAtBootTimeOnly("revocation_time", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPSingleResponse$INVOKER$i$0$0$extensions(cls, Visibility.PUBLIC, "extensions");;
            populateMethod(m0, 0, "extensions", false, false, org.jruby.ext.openssl.OCSPSingleResponse.class, "extensions", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{});
            cls.addMethodAtBootTimeOnly("extensions", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPSingleResponse$INVOKER$i$0$0$this_update(cls, Visibility.PUBLIC, "this_update");;
            populateMethod(m0, 0, "this_update", false, false, org.jruby.ext.openssl.OCSPSingleResponse.class, "this_update", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{});
            cls.addMethodAtBootTimeOnly("this_update", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPSingleResponse$INVOKER$i$0$0$to_der(cls, Visibility.PUBLIC, "to_der");;
            populateMethod(m0, 0, "to_der", false, false, org.jruby.ext.openssl.OCSPSingleResponse.class, "to_der", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{});
            cls.addMethodAtBootTimeOnly("to_der", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPSingleResponse$INVOKER$i$0$0$cert_status(cls, Visibility.PUBLIC, "cert_status");;
            populateMethod(m0, 0, "cert_status", false, false, org.jruby.ext.openssl.OCSPSingleResponse.class, "cert_status", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{});
            cls.addMethodAtBootTimeOnly("cert_status", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPSingleResponse$INVOKER$i$0$0$revocation_reason(cls, Visibility.PUBLIC, "revocation_reason");;
            // revocation_reason follows the same zero-argument shape as revocation_time,
            // this_update, next_update, cert_status, extensions and to_der.
            populateMethod(m0, 0, "revocation_reason", false, false, org.jruby.ext.openssl.OCSPSingleResponse.class, "revocation_reason", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{});
            cls.addMethodAtBootTimeOnly("revocation_reason", m0);
        }
        {
            // initialize is private, so it runs only through new. Arity 1 means new is called with
            // exactly one argument, which reaches Java after the thread context.
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPSingleResponse$INVOKER$i$1$0$initialize(cls, Visibility.PRIVATE, "initialize");;
            populateMethod(m0, 1, "initialize", false, false, org.jruby.ext.openssl.OCSPSingleResponse.class, "initialize", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class});
            cls.addMethodAtBootTimeOnly("initialize", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPSingleResponse$INVOKER$i$0$0$certid(cls, Visibility.PUBLIC, "certid");;
            // certid takes the thread context but no Ruby argument, so its recorded arity stays 0
            // despite the non-empty parameter array.
            populateMethod(m0, 0, "certid", false, false, org.jruby.ext.openssl.OCSPSingleResponse.class, "certid", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class});
            cls.addMethodAtBootTimeOnly("certid", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPSingleResponse$INVOKER$i$0$0$check_validity(cls, Visibility.PUBLIC, "check_validity");;
            // check_validity has arity -1 and an IRubyObject array parameter, so calls with zero,
            // one or more arguments all reach the Java method. This registration does not fix how
            // many arguments it accepts.
            populateMethod(m0, -1, "check_validity", false, false, org.jruby.ext.openssl.OCSPSingleResponse.class, "check_validity", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject[].class});
            cls.addMethodAtBootTimeOnly("check_validity", m0);
        }
        {
            JavaMethod m0 = new org.jruby.ext.openssl.OCSPSingleResponse$INVOKER$i$0$0$next_update(cls, Visibility.PUBLIC, "next_update");;
            populateMethod(m0, 0, "next_update", false, false, org.jruby.ext.openssl.OCSPSingleResponse.class, "next_update", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{});
            cls.addMethodAtBootTimeOnly("next_update", m0);
        }
        {
            // The Java and Ruby names match for all ten methods, so each pair repeats the same
            // string.
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPSingleResponse", "revocation_time", "revocation_time");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPSingleResponse", "extensions", "extensions");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPSingleResponse", "this_update", "this_update");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPSingleResponse", "to_der", "to_der");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPSingleResponse", "cert_status", "cert_status");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPSingleResponse", "revocation_reason", "revocation_reason");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPSingleResponse", "initialize", "initialize");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPSingleResponse", "certid", "certid");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPSingleResponse", "check_validity", "check_validity");
            runtime.addBoundMethod("org.jruby.ext.openssl.OCSPSingleResponse", "next_update", "next_update");
        }

    }
}
