/*
 * Presents a Bouncy Castle Extension to Ruby as OpenSSL::X509::Extension, rendering it as an
 * Array, a Hash or a string. All three forms are built from the same three parts. getOid maps the
 * CRL-related ids in SHORT_NAMES to OpenSSL's short names. getValue prints an integer value in
 * decimal and any other value as colon-separated hex. The third part is the critical flag.
 * newExtension allocates the registered Ruby class and then sets the wrapped extension.
 */
package org.jruby.ext.openssl;

import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.x509.Extension;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyHash;
import org.jruby.RubyModule;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.runtime.ThreadContext;

/** OpenSSL::X509::Extension: an X509 extension (oid, value, critical) over Bouncy Castle's Extension. */
public class X509Extension extends RubyObject {
    /** OpenSSL's short names of the extensions a CRL and its entries carry. */
    private static final Map<String, String> SHORT_NAMES = Map.of(
            Extension.cRLNumber.getId(), "crlNumber", Extension.deltaCRLIndicator.getId(), "deltaCRL",
            Extension.authorityKeyIdentifier.getId(), "authorityKeyIdentifier",
            Extension.reasonCode.getId(), "CRLReason", Extension.invalidityDate.getId(), "invalidityDate");

    private Extension extension;

    public X509Extension(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    static void createX509Extension(Ruby runtime, RubyModule x509) {
        x509.defineClassUnder("Extension", runtime.getObject(), X509Extension::new).defineAnnotatedMethods(X509Extension.class);
    }

    /** Wraps extension, e.g. Extension.create(Extension.cRLNumber, false, new ASN1Integer(1)). */
    public static X509Extension newExtension(Ruby runtime, Extension extension) {
        X509Extension result = (X509Extension) OpenSSL.getClass(runtime, "X509::Extension").allocate();
        result.extension = extension;
        return result;
    }

    public Extension getExtension() { return extension; }

    /** The short name where one is known, else the dotted oid. */
    String getOid() {
        String id = extension.getExtnId().getId();
        // An id absent from the map comes back as the dotted string itself, while a cRLNumber
        // extension gives "crlNumber".
        return SHORT_NAMES.getOrDefault(id, id);
    }

    /** The value as OpenSSL prints it: an integer in decimal, anything else as hex bytes. */
    String getValue() {
        ASN1Encodable value = extension.getParsedValue();
        // getParsedValue decodes the extension's octets; for the javadoc example of newExtension,
        // an ASN1Integer of 1, this returns "1".
        if (value instanceof ASN1Integer) return ((ASN1Integer) value).getValue().toString();
        StringBuilder hex = new StringBuilder();
        // The raw extension value is still the DER encoding of the inner value. Each of its bytes
        // becomes two uppercase hex digits, with a colon before every byte but the first, so bytes
        // 0x04 0x0A give "04:0A". Empty octets give "".
        for (byte b : extension.getExtnValue().getOctets()) hex.append(hex.length() == 0 ? "" : ":").append(String.format("%02X", b));
        return hex.toString();
    }

    public RubyArray to_a(ThreadContext context) {
        Ruby runtime = context.runtime;
        // The order oid, value, critical matches the keys that to_h writes.
        return runtime.newArray(runtime.newString(getOid()), runtime.newString(getValue()), runtime.newBoolean(extension.isCritical()));
    }

    public RubyHash to_h(ThreadContext context) {
        Ruby runtime = context.runtime;
        RubyHash hash = RubyHash.newHash(runtime);
        hash.fastASet(runtime.newString("oid"), runtime.newString(getOid()));
        hash.fastASet(runtime.newString("value"), runtime.newString(getValue()));
        hash.fastASet(runtime.newString("critical"), runtime.newBoolean(extension.isCritical()));
        return hash;
    }

    public RubyString to_s(ThreadContext context) {
        return context.runtime.newString(toString());
    }

    @Override
    public String toString() { return getOid() + " = " + (extension.isCritical() ? "critical, " : "") + getValue(); }
}
