/*
 * Installs the Ruby methods of the Cipher class: one class-level method on the singleton class and
 * all the rest as instance methods on the class itself. Each entry builds an invoker carrying the
 * Ruby name, describes its Java target to populateMethod (arity, Java name, static flag, declaring
 * class, return type, parameter types), then adds it to the method table under the Ruby name.
 * After every instance method is added, a block of addBoundMethod calls records each Java-name to
 * Ruby-name pair. Ruby and Java names differ for operators, setters, predicates and keywords, so
 * the registrations and the bindings have to name the same pairs.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyInteger;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$0$auth_tag;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$0$authenticated_p;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$0$block_size;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$0$do_final;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$0$iv_len;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$0$key_len;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$0$name;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$0$random_iv;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$0$random_key;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$0$reset;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$2$decrypt;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$2$encrypt;
import org.jruby.ext.openssl.Cipher$INVOKER$i$0$3$pkcs5_keyivgen;
import org.jruby.ext.openssl.Cipher$INVOKER$i$1$0$initialize;
import org.jruby.ext.openssl.Cipher$INVOKER$i$1$0$initialize_copy;
import org.jruby.ext.openssl.Cipher$INVOKER$i$1$0$set_auth_data;
import org.jruby.ext.openssl.Cipher$INVOKER$i$1$0$set_auth_tag;
import org.jruby.ext.openssl.Cipher$INVOKER$i$1$0$set_iv;
import org.jruby.ext.openssl.Cipher$INVOKER$i$1$0$set_key;
import org.jruby.ext.openssl.Cipher$INVOKER$i$1$0$set_key_len;
import org.jruby.ext.openssl.Cipher$INVOKER$i$1$0$set_padding;
import org.jruby.ext.openssl.Cipher$INVOKER$i$1$0$update;
import org.jruby.ext.openssl.Cipher$INVOKER$i$1$0$update_deprecated;
import org.jruby.ext.openssl.Cipher$INVOKER$s$0$0$ciphers;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Extends TypePopulator so that the populateMethod helper used below can fill in each invoker's
 * arity and Java target details.
 */
public class org$jruby$ext$openssl$Cipher$POPULATOR extends TypePopulator {
    public void populate(RubyModule cls, Class clazz) {
        // ciphers is a class method, so it goes on the singleton class rather than on cls; every
        // other method below is installed on cls.
        RubyClass singletonClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        JavaMethod method;
        
        method = new Cipher$INVOKER$s$0$0$ciphers(singletonClass, Visibility.PUBLIC, "ciphers");
        // The true flag marks a static Java target whose parameters are the thread context and the
        // receiver, so the receiver does not count toward arity 0.
        populateMethod(method, 0, "ciphers", true, false, org.jruby.ext.openssl.Cipher.class, "ciphers", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class});
        singletonClass.addMethodAtBootTimeOnly("ciphers", method);
        // ciphers is bound right here, apart from the instance-method bindings gathered at the
        // end.
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "ciphers", "ciphers");
        
        // The Ruby operator << is backed by the Java method update_deprecated; the Ruby name goes
        // to the invoker and the method table, the Java name to populateMethod.
        method = new Cipher$INVOKER$i$1$0$update_deprecated(cls, Visibility.PUBLIC, "<<");
        populateMethod(method, 1, "update_deprecated", false, false, org.jruby.ext.openssl.Cipher.class, "update_deprecated", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("<<", method);
        
        method = new Cipher$INVOKER$i$0$0$auth_tag(cls, Visibility.PUBLIC, "auth_tag");
        populateMethod(method, 0, "auth_tag", false, false, org.jruby.ext.openssl.Cipher.class, "auth_tag", IRubyObject.class, new Class[] {ThreadContext.class});
        cls.addMethodAtBootTimeOnly("auth_tag", method);
        
        method = new Cipher$INVOKER$i$0$2$encrypt(cls, Visibility.PUBLIC, "encrypt");
        // encrypt, pkcs5_keyivgen and decrypt all use arity -1, taking any number of Ruby
        // arguments as one IRubyObject[] after the thread context.
        populateMethod(method, -1, "encrypt", false, false, org.jruby.ext.openssl.Cipher.class, "encrypt", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class});
        cls.addMethodAtBootTimeOnly("encrypt", method);
        
        method = new Cipher$INVOKER$i$0$3$pkcs5_keyivgen(cls, Visibility.PUBLIC, "pkcs5_keyivgen");
        populateMethod(method, -1, "pkcs5_keyivgen", false, false, org.jruby.ext.openssl.Cipher.class, "pkcs5_keyivgen", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class});
        cls.addMethodAtBootTimeOnly("pkcs5_keyivgen", method);
        
        method = new Cipher$INVOKER$i$1$0$update(cls, Visibility.PUBLIC, "update");
        // Arity 1 pairs with a single IRubyObject after the thread context, which receives the one
        // Ruby argument.
        populateMethod(method, 1, "update", false, false, org.jruby.ext.openssl.Cipher.class, "update", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("update", method);
        
        // initialize and initialize_copy are registered PRIVATE, as Ruby expects for these hooks,
        // which are reached through new and dup or clone rather than called directly.
        method = new Cipher$INVOKER$i$1$0$initialize(cls, Visibility.PRIVATE, "initialize");
        populateMethod(method, 1, "initialize", false, false, org.jruby.ext.openssl.Cipher.class, "initialize", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("initialize", method);
        
        // Ruby attribute writers such as auth_tag= are backed by Java set_ methods: Ruby code
        // calls the = name, the invoker runs set_auth_tag.
        method = new Cipher$INVOKER$i$1$0$set_auth_tag(cls, Visibility.PUBLIC, "auth_tag=");
        populateMethod(method, 1, "set_auth_tag", false, false, org.jruby.ext.openssl.Cipher.class, "set_auth_tag", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("auth_tag=", method);
        
        method = new Cipher$INVOKER$i$0$0$reset(cls, Visibility.PUBLIC, "reset");
        populateMethod(method, 0, "reset", false, false, org.jruby.ext.openssl.Cipher.class, "reset", IRubyObject.class, new Class[] {ThreadContext.class});
        cls.addMethodAtBootTimeOnly("reset", method);
        
        method = new Cipher$INVOKER$i$1$0$set_auth_data(cls, Visibility.PUBLIC, "auth_data=");
        populateMethod(method, 1, "set_auth_data", false, false, org.jruby.ext.openssl.Cipher.class, "set_auth_data", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("auth_data=", method);
        
        method = new Cipher$INVOKER$i$1$0$set_key(cls, Visibility.PUBLIC, "key=");
        populateMethod(method, 1, "set_key", false, false, org.jruby.ext.openssl.Cipher.class, "set_key", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("key=", method);
        
        method = new Cipher$INVOKER$i$1$0$initialize_copy(cls, Visibility.PRIVATE, "initialize_copy");
        // initialize_copy takes no ThreadContext, so its parameter list holds only the source
        // object; each Class[] lists the Java parameter types in order and must match the target
        // signature.
        populateMethod(method, 1, "initialize_copy", false, false, org.jruby.ext.openssl.Cipher.class, "initialize_copy", IRubyObject.class, new Class[] {IRubyObject.class});
        cls.addMethodAtBootTimeOnly("initialize_copy", method);
        
        method = new Cipher$INVOKER$i$1$0$set_iv(cls, Visibility.PUBLIC, "iv=");
        populateMethod(method, 1, "set_iv", false, false, org.jruby.ext.openssl.Cipher.class, "set_iv", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class});
        cls.addMethodAtBootTimeOnly("iv=", method);
        
        method = new Cipher$INVOKER$i$1$0$set_key_len(cls, Visibility.PUBLIC, "key_len=");
        // set_key_len, like set_padding below, also omits the thread context and takes only the
        // new value.
        populateMethod(method, 1, "set_key_len", false, false, org.jruby.ext.openssl.Cipher.class, "set_key_len", IRubyObject.class, new Class[] {IRubyObject.class});
        cls.addMethodAtBootTimeOnly("key_len=", method);
        
        method = new Cipher$INVOKER$i$0$0$random_iv(cls, Visibility.PUBLIC, "random_iv");
        populateMethod(method, 0, "random_iv", false, false, org.jruby.ext.openssl.Cipher.class, "random_iv", IRubyObject.class, new Class[] {ThreadContext.class});
        cls.addMethodAtBootTimeOnly("random_iv", method);
        
        method = new Cipher$INVOKER$i$0$0$key_len(cls, Visibility.PUBLIC, "key_len");
        // An empty parameter array means the Java method takes no arguments at all; key_len, name
        // and iv_len declare the narrower RubyInteger or RubyString return type instead of
        // IRubyObject.
        populateMethod(method, 0, "key_len", false, false, org.jruby.ext.openssl.Cipher.class, "key_len", RubyInteger.class, new Class[] {});
        cls.addMethodAtBootTimeOnly("key_len", method);
        
        // Java identifiers cannot end in ?, so the Ruby predicate authenticated? is backed by
        // authenticated_p, which returns RubyBoolean.
        method = new Cipher$INVOKER$i$0$0$authenticated_p(cls, Visibility.PUBLIC, "authenticated?");
        populateMethod(method, 0, "authenticated_p", false, false, org.jruby.ext.openssl.Cipher.class, "authenticated_p", RubyBoolean.class, new Class[] {ThreadContext.class});
        cls.addMethodAtBootTimeOnly("authenticated?", method);
        
        // final is a reserved word in Java, so the Ruby method final is implemented by do_final.
        method = new Cipher$INVOKER$i$0$0$do_final(cls, Visibility.PUBLIC, "final");
        populateMethod(method, 0, "do_final", false, false, org.jruby.ext.openssl.Cipher.class, "do_final", IRubyObject.class, new Class[] {ThreadContext.class});
        cls.addMethodAtBootTimeOnly("final", method);
        
        method = new Cipher$INVOKER$i$1$0$set_padding(cls, Visibility.PUBLIC, "padding=");
        populateMethod(method, 1, "set_padding", false, false, org.jruby.ext.openssl.Cipher.class, "set_padding", IRubyObject.class, new Class[] {IRubyObject.class});
        cls.addMethodAtBootTimeOnly("padding=", method);
        
        method = new Cipher$INVOKER$i$0$0$name(cls, Visibility.PUBLIC, "name");
        populateMethod(method, 0, "name", false, false, org.jruby.ext.openssl.Cipher.class, "name", RubyString.class, new Class[] {});
        cls.addMethodAtBootTimeOnly("name", method);
        
        method = new Cipher$INVOKER$i$0$0$iv_len(cls, Visibility.PUBLIC, "iv_len");
        populateMethod(method, 0, "iv_len", false, false, org.jruby.ext.openssl.Cipher.class, "iv_len", RubyInteger.class, new Class[] {});
        cls.addMethodAtBootTimeOnly("iv_len", method);
        
        method = new Cipher$INVOKER$i$0$0$random_key(cls, Visibility.PUBLIC, "random_key");
        populateMethod(method, 0, "random_key", false, false, org.jruby.ext.openssl.Cipher.class, "random_key", IRubyObject.class, new Class[] {ThreadContext.class});
        cls.addMethodAtBootTimeOnly("random_key", method);
        
        method = new Cipher$INVOKER$i$0$0$block_size(cls, Visibility.PUBLIC, "block_size");
        populateMethod(method, 0, "block_size", false, false, org.jruby.ext.openssl.Cipher.class, "block_size", IRubyObject.class, new Class[] {ThreadContext.class});
        cls.addMethodAtBootTimeOnly("block_size", method);
        
        // decrypt is the last method added; the bindings below are recorded only once every
        // instance method is already in the table.
        method = new Cipher$INVOKER$i$0$2$decrypt(cls, Visibility.PUBLIC, "decrypt");
        populateMethod(method, -1, "decrypt", false, false, org.jruby.ext.openssl.Cipher.class, "decrypt", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class});
        cls.addMethodAtBootTimeOnly("decrypt", method);
        
        // Each call passes the declaring class name, then the Java method name, then the Ruby
        // name; update_deprecated is bound to <<, matching its registration above.
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "update_deprecated", "<<");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "auth_tag", "auth_tag");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "encrypt", "encrypt");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "pkcs5_keyivgen", "pkcs5_keyivgen");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "update", "update");
        // The bindings cover each of the 23 instance methods added above, one line apiece,
        // including the private initialize and initialize_copy.
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "initialize", "initialize");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "set_auth_tag", "auth_tag=");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "reset", "reset");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "set_auth_data", "auth_data=");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "set_key", "key=");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "initialize_copy", "initialize_copy");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "set_iv", "iv=");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "set_key_len", "key_len=");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "random_iv", "random_iv");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "key_len", "key_len");
        // Renamed pairs must repeat the exact Ruby name given to addMethodAtBootTimeOnly, here
        // authenticated? and, on the next line, final.
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "authenticated_p", "authenticated?");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "do_final", "final");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "set_padding", "padding=");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "name", "name");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "iv_len", "iv_len");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "random_key", "random_key");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "block_size", "block_size");
        runtime.addBoundMethod("org.jruby.ext.openssl.Cipher", "decrypt", "decrypt");
    }
}
