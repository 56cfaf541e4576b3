/*
 * Holds one revoked-certificate entry as plain Java values: the serial, the revocation time and
 * the entry's extensions. newRevoked sets all three after allocating the registered Ruby class,
 * and the getters only read them.
 */
package org.jruby.ext.openssl;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;

/** OpenSSL::X509::Revoked: one entry of a CRL, a revoked serial with its revocation time and extensions. */
public class X509Revoked extends RubyObject {
    private BigInteger serial;
    private Date time;
    private List<X509Extension> extensions;

    public X509Revoked(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    static void createX509Revoked(Ruby runtime, RubyModule x509) {
        x509.defineClassUnder("Revoked", runtime.getObject(), X509Revoked::new).defineAnnotatedMethods(X509Revoked.class);
    }

    public static X509Revoked newRevoked(Ruby runtime, BigInteger serial, Date time, List<X509Extension> extensions) {
        X509Revoked result = (X509Revoked) OpenSSL.getClass(runtime, "X509::Revoked").allocate();
        result.serial = serial;
        result.time = time;
        // List.copyOf makes an unmodifiable copy, so later changes to the caller's list are not
        // seen and the list from getExtensions cannot be modified. It throws NullPointerException
        // for a null list or a null element.
        result.extensions = List.copyOf(extensions);
        return result;
    }

    public BigInteger getSerial() { return serial; }

    public Date getTime() { return time; }

    public List<X509Extension> getExtensions() { return extensions; }
}
