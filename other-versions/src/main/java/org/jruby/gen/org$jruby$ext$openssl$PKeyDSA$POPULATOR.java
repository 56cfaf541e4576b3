/*
 * Attaches the Ruby-visible methods of a DSA key class to a Ruby class object, each one backed by
 * a method of PKeyDSA. For every entry an invoker object is built, given its arity, Java name and
 * signature through populateMethod, and then put into a method table under one or more Ruby names.
 * The shared javaMethod variable is reused, so each invoker is fully set up before the next one
 * replaces it. A final run of addBoundMethod calls records, for the runtime, which Java method
 * name stands behind which Ruby name.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.PKeyDSA;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A TypePopulator subclass, so the runtime can call populate on it rather than discovering the
 * methods of PKeyDSA some other way.
 */
public class org$jruby$ext$openssl$PKeyDSA$POPULATOR extends TypePopulator {
  /**
   * cls is the Ruby class that receives instance methods; the clazz parameter is not read in this
   * body.
   */
  public void populate(RubyModule cls, Class clazz) {
    // Methods put into the singleton class become class-level methods, called on the class itself
    // rather than on an instance.
    RubyClass singletonClass = cls.getSingletonClass();
    Ruby runtime = cls.getRuntime();
    JavaMethod javaMethod;
    
    // Only generate is built against singletonClass; every later invoker is built against cls and
    // is an instance method.
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$s$1$0$generate(singletonClass, Visibility.PUBLIC);
    // Arity 1 with the true flag marks a static target, while the Java parameter list holds two
    // IRubyObject types, one more than the Ruby arity.
    populateMethod(javaMethod, 1, "generate", true, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "generate", IRubyObject.class, new Class[]{IRubyObject.class,IRubyObject.class});
    singletonClass.addMethodAtBootTimeOnly("generate", javaMethod);
    // Unlike the instance methods, whose bindings are recorded together at the end, this binding
    // is recorded straight after generate is installed.
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "generate", "generate");
    
    // The Java getter get_g is exposed under the shorter Ruby name g, so Ruby code calls key.g,
    // not key.get_g.
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$get_g(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 0, "get_g", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "get_g", IRubyObject.class, new Class[]{});
    cls.addMethodAtBootTimeOnly("g", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$export(cls, Visibility.PUBLIC);
    // Arity -1 matches the single IRubyObject[] parameter, so any number of Ruby arguments,
    // including none, reaches export packed into one array.
    populateMethod(javaMethod, -1, "export", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "export", IRubyObject.class, new Class[]{IRubyObject[].class});
    // One invoker object is stored under three Ruby names, so export, to_pem and to_s all run the
    // same Java method with the same argument handling.
    cls.addMethodAtBootTimeOnly("export", javaMethod);
    cls.addMethodAtBootTimeOnly("to_pem", javaMethod);
    cls.addMethodAtBootTimeOnly("to_s", javaMethod);
    
    // The Java setter set_g becomes the Ruby writer g=, which Ruby calls for assignments such as
    // key.g = value; the same pattern follows for q=, p= and pub_key=.
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$1$0$set_g(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 1, "set_g", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "set_g", IRubyObject.class, new Class[]{IRubyObject.class});
    cls.addMethodAtBootTimeOnly("g=", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$to_text(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 0, "to_text", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "to_text", IRubyObject.class, new Class[]{});
    cls.addMethodAtBootTimeOnly("to_text", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$1$0$set_q(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 1, "set_q", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "set_q", IRubyObject.class, new Class[]{IRubyObject.class});
    cls.addMethodAtBootTimeOnly("q=", javaMethod);
    
    // syssign takes exactly one argument, while sysverify below takes two, so a call with another
    // count is rejected by arity rather than reaching the Java method.
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$1$0$syssign(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 1, "syssign", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "syssign", IRubyObject.class, new Class[]{IRubyObject.class});
    cls.addMethodAtBootTimeOnly("syssign", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$1$0$set_p(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 1, "set_p", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "set_p", IRubyObject.class, new Class[]{IRubyObject.class});
    cls.addMethodAtBootTimeOnly("p=", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$1$0$set_pub_key(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 1, "set_pub_key", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "set_pub_key", IRubyObject.class, new Class[]{IRubyObject.class});
    cls.addMethodAtBootTimeOnly("pub_key=", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$initialize(cls, Visibility.PUBLIC);
    // initialize is variadic like export, so every constructor form, with zero, one or several
    // arguments, goes through this single method.
    populateMethod(javaMethod, -1, "initialize", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "initialize", IRubyObject.class, new Class[]{IRubyObject[].class});
    cls.addMethodAtBootTimeOnly("initialize", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$public_p(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 0, "public_p", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "public_p", IRubyObject.class, new Class[]{});
    // The Java suffix _p turns into the Ruby predicate suffix ?, giving public? here and private?
    // further down.
    cls.addMethodAtBootTimeOnly("public?", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$2$0$sysverify(cls, Visibility.PUBLIC);
    // Arity 2 matches the two IRubyObject entries in the parameter list, the only instance method
    // here that takes two arguments.
    populateMethod(javaMethod, 2, "sysverify", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "sysverify", IRubyObject.class, new Class[]{IRubyObject.class,IRubyObject.class});
    cls.addMethodAtBootTimeOnly("sysverify", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$get_q(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 0, "get_q", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "get_q", IRubyObject.class, new Class[]{});
    cls.addMethodAtBootTimeOnly("q", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$get_priv_key(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 0, "get_priv_key", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "get_priv_key", IRubyObject.class, new Class[]{});
    cls.addMethodAtBootTimeOnly("priv_key", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$get_p(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 0, "get_p", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "get_p", IRubyObject.class, new Class[]{});
    cls.addMethodAtBootTimeOnly("p", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$public_key(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 0, "public_key", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "public_key", IRubyObject.class, new Class[]{});
    // public_key keeps its Java name, unlike the p, q, g, pub_key and priv_key accessors, which
    // drop the get_ prefix.
    cls.addMethodAtBootTimeOnly("public_key", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$to_der(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 0, "to_der", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "to_der", IRubyObject.class, new Class[]{});
    cls.addMethodAtBootTimeOnly("to_der", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$get_pub_key(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 0, "get_pub_key", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "get_pub_key", IRubyObject.class, new Class[]{});
    cls.addMethodAtBootTimeOnly("pub_key", javaMethod);
    
    javaMethod = new org.jruby.ext.openssl.PKeyDSA$INVOKER$i$0$0$private_p(cls, Visibility.PUBLIC);
    populateMethod(javaMethod, 0, "private_p", false, CallConfiguration.FrameNoneScopeNone, false, PKeyDSA.class, "private_p", IRubyObject.class, new Class[]{});
    // Last method installed; everything after this only records name bindings and adds no further
    // methods to the table.
    cls.addMethodAtBootTimeOnly("private?", javaMethod);
    // Each call pairs the Java class name and Java method name with the Ruby name used above, for
    // example get_g with g; to_pem and to_s get no entry of their own.
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "get_g", "g");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "export", "export");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "set_g", "g=");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "to_text", "to_text");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "set_q", "q=");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "syssign", "syssign");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "set_p", "p=");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "set_pub_key", "pub_key=");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "initialize", "initialize");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "public_p", "public?");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "sysverify", "sysverify");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "get_q", "q");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "get_priv_key", "priv_key");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "get_p", "p");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "public_key", "public_key");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "to_der", "to_der");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "get_pub_key", "pub_key");
    runtime.addBoundMethod("org.jruby.ext.openssl.PKeyDSA", "private_p", "private?");
  }
}
