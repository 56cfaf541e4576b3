/*
 * Wraps a Bouncy Castle X500Name as OpenSSL::X509::Name. newName allocates the registered Ruby
 * class and sets the field afterwards. parse builds the X500Name from comma-separated attribute
 * text. Equality, hashing and toString all defer to the X500Name, so two wrappers of equal names
 * compare equal.
 */
package org.jruby.ext.openssl;

import org.bouncycastle.asn1.x500.X500Name;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;

/** OpenSSL::X509::Name: a distinguished name. */
public class X509Name extends RubyObject {
    private X500Name name;

    public X509Name(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    static void createX509Name(Ruby runtime, RubyModule x509) {
        x509.defineClassUnder("Name", runtime.getObject(), X509Name::new).defineAnnotatedMethods(X509Name.class);
    }

    public static X509Name newName(Ruby runtime, X500Name name) {
        X509Name result = (X509Name) OpenSSL.getClass(runtime, "X509::Name").allocate();
        result.name = name;
        return result;
    }

    /** From text such as "CN=Test CA,O=Example". */
    public static X509Name parse(Ruby runtime, String text) {
        return newName(runtime, new X500Name(text));
    }

    public X500Name getX500Name() { return name; }

    @Override
    public boolean equals(Object other) { return other instanceof X509Name && name.equals(((X509Name) other).name); }

    @Override
    public int hashCode() { return name.hashCode(); }

    @Override
    public String toString() { return name.toString(); }
}
