/*
 * Models a revocation list as editable fields beside the signed JDK X509CRL they were read from.
 * load fills every field from a signed list, whether given to new or just made by sign. Setters
 * and add_* change only the fields, so to_der, to_pem, verify and signature_algorithm show the
 * last read or signed list until sign runs again. sign turns issuer, dates, entries and extensions
 * into a Bouncy Castle CRL builder, signs with the key and loads the result, which replaces all
 * fields.
 */
package org.jruby.ext.openssl;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.cert.CRLException;
import java.security.cert.CertificateFactory;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.cert.CertIOException;
import org.bouncycastle.cert.X509CRLEntryHolder;
import org.bouncycastle.cert.X509CRLHolder;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CRLConverter;
import org.bouncycastle.cert.jcajce.JcaX509CRLHolder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.RubyTime;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * OpenSSL::X509::CRL: a certificate revocation list. Its fields are edited in place; sign builds
 * the list with Bouncy Castle and reads the fields back from what was signed.
 */
public class X509CRL extends RubyObject {
    /**
     * OpenSSL's text time layout in UTC; ppd pads the day to two characters with a space, so day 5
     * prints as " 5".
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("MMM ppd HH:mm:ss yyyy 'GMT'", Locale.ROOT).withZone(ZoneOffset.UTC);

    /**
     * Null until read or signed; to_der then raises CRLError and verify answers false.
     */
    private java.security.cert.X509CRL crl;
    private int version;
    private X509Name issuer;
    private Date lastUpdate, nextUpdate;
    private List<X509Revoked> revoked = new ArrayList<>();
    private List<X509Extension> extensions = new ArrayList<>();

    public X509CRL(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    static void createX509CRL(Ruby runtime, RubyModule x509) {
        x509.defineClassUnder("CRL", runtime.getObject(), X509CRL::new).defineAnnotatedMethods(X509CRL.class);
    }

    public static X509CRL newCRL(Ruby runtime, java.security.cert.X509CRL crl) {
        X509CRL result = (X509CRL) OpenSSL.getClass(runtime, "X509::CRL").allocate();
        result.load(crl);
        return result;
    }

    /** The signed list, as read or last signed. */
    public java.security.cert.X509CRL getCRL() { return crl; }

    private void load(java.security.cert.X509CRL crl) {
        X509CRLHolder holder;
        try {
            // The Bouncy Castle holder gives the issuer as an X500Name and each entry with its
            // extensions.
            holder = new JcaX509CRLHolder(crl);
        } catch (GeneralSecurityException e) {
            throw error(e.getMessage());
        }
        this.crl = crl;
        // getVersion counts from 1 while OpenSSL counts from 0: a v2 list's 2 is kept as 1.
        version = crl.getVersion() - 1;
        issuer = X509Name.newName(runtime, holder.getIssuer());
        lastUpdate = holder.getThisUpdate();
        nextUpdate = holder.getNextUpdate();
        // Fresh lists, so edits made before load, and lists shared with a copy, are left behind.
        revoked = new ArrayList<>();
        for (Object entry : holder.getRevokedCertificates()) {
            X509CRLEntryHolder e = (X509CRLEntryHolder) entry;
            revoked.add(X509Revoked.newRevoked(runtime, e.getSerialNumber(), e.getRevocationDate(), wrap(e.getExtensions())));
        }
        extensions = wrap(holder.getExtensions());
    }

    private List<X509Extension> wrap(Extensions list) {
        List<X509Extension> result = new ArrayList<>();
        // A list without extensions (null) yields an empty list.
        if (list != null) for (ASN1ObjectIdentifier oid : list.getExtensionOIDs()) result.add(X509Extension.newExtension(runtime, list.getExtension(oid)));
        return result;
    }

    private RuntimeException error(String message) {
        return OpenSSL.newError(runtime, "X509::CRLError", message);
    }

    private java.security.cert.X509CRL signed() {
        if (crl == null) throw error("CRL is not signed");
        return crl;
    }

    private IRubyObject time(Date date) {
        return date == null ? runtime.getNil() : RubyTime.newTime(runtime, date);
    }

    private static String text(Date date) {
        return date == null ? "NONE" : TIME.format(date.toInstant());
    }

    /** new, or new(pem_or_der) to read a signed list. */
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args, Block block) {
        // Only with one argument is a list read; with none the fields stay empty and crl null.
        if (Arity.checkArgumentCount(context.runtime, args, 0, 1) == 1) {
            try {
                load((java.security.cert.X509CRL) CertificateFactory.getInstance("X.509")
                        .generateCRL(new ByteArrayInputStream(args[0].convertToString().getBytes())));
            } catch (GeneralSecurityException e) {
                throw error(e.getMessage());
            }
        }
        return this;
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        X509CRL other = (X509CRL) original;
        crl = other.crl;
        version = other.version;
        issuer = other.issuer;
        lastUpdate = other.lastUpdate;
        nextUpdate = other.nextUpdate;
        // New lists so adding to one object does not change the other; the entries, issuer and
        // signed crl themselves are shared.
        revoked = new ArrayList<>(other.revoked);
        extensions = new ArrayList<>(other.extensions);
        return this;
    }

    public IRubyObject version() { return runtime.newFixnum(version); }

    public IRubyObject set_version(IRubyObject value) {
        version = RubyNumeric.num2int(value);
        return value;
    }

    public IRubyObject issuer() { return issuer == null ? runtime.getNil() : issuer; }

    public IRubyObject set_issuer(IRubyObject value) {
        issuer = (X509Name) value;
        return value;
    }

    public IRubyObject last_update() { return time(lastUpdate); }

    public IRubyObject set_last_update(ThreadContext context, IRubyObject value) {
        lastUpdate = ((RubyTime) value).getJavaDate();
        return value;
    }

    public IRubyObject next_update() { return time(nextUpdate); }

    public IRubyObject set_next_update(ThreadContext context, IRubyObject value) {
        nextUpdate = ((RubyTime) value).getJavaDate();
        return value;
    }

    public RubyArray revoked() { return RubyArray.newArray(runtime, revoked); }

    public IRubyObject set_revoked(IRubyObject value) {
        revoked = new ArrayList<>();
        // Replaces the whole list; each element must be a Revoked.
        for (IRubyObject entry : ((RubyArray) value).getList()) revoked.add((X509Revoked) entry);
        return value;
    }

    public IRubyObject add_revoked(ThreadContext context, IRubyObject value) {
        revoked.add((X509Revoked) value);
        return value;
    }

    public RubyArray extensions() { return RubyArray.newArray(runtime, extensions); }

    public IRubyObject set_extensions(IRubyObject value) {
        extensions = new ArrayList<>();
        for (IRubyObject extension : ((RubyArray) value).getList()) extensions.add((X509Extension) extension);
        return value;
    }

    public IRubyObject add_extension(IRubyObject value) {
        extensions.add((X509Extension) value);
        return value;
    }

    /** Signs with key (a PKey holding a private key) and digest (an OpenSSL::Digest or its name). */
    public IRubyObject sign(ThreadContext context, IRubyObject key, IRubyObject digest) {
        // Checked first since the builder needs an issuer name, a this-update time and a key to
        // sign with; the other fields are optional.
        if (issuer == null || lastUpdate == null || !(key instanceof PKey) || ((PKey) key).getPrivateKey() == null) {
            throw error("an issuer, a last update and a private key are needed to sign");
        }
        PrivateKey privateKey = ((PKey) key).getPrivateKey();
        // JCA names EC signatures ECDSA, so an EC key gives names such as SHA256withECDSA.
        String keyAlgorithm = privateKey.getAlgorithm().equals("EC") ? "ECDSA" : privateKey.getAlgorithm();
        // Builds the JCA signature name: if Digest.algorithm answers SHA-256 and the key is RSA,
        // the dash is dropped, giving SHA256withRSA.
        String algorithm = Digest.algorithm(digest).replace("SHA-", "SHA") + "with" + keyAlgorithm;
        X509v2CRLBuilder builder = new X509v2CRLBuilder(issuer.getX500Name(), lastUpdate);
        if (nextUpdate != null) builder.setNextUpdate(nextUpdate);
        for (X509Revoked entry : revoked) {
            Extension[] entryExtensions = entry.getExtensions().stream().map(X509Extension::getExtension).toArray(Extension[]::new);
            // An entry with no extensions is added with null rather than an empty Extensions.
            builder.addCRLEntry(entry.getSerial(), entry.getTime(), entryExtensions.length == 0 ? null : new Extensions(entryExtensions));
        }
        try {
            // addExtension can throw CertIOException, so extensions are added inside the try.
            for (X509Extension extension : extensions) builder.addExtension(extension.getExtension());
            // Loading what was signed resets every field, version included, from the new list.
            load(new JcaX509CRLConverter().getCRL(builder.build(new JcaContentSignerBuilder(algorithm).build(privateKey))));
        } catch (CertIOException | OperatorCreationException | CRLException | IllegalArgumentException e) {
            throw error(e.getMessage());
        }
        return this;
    }

    /** True when key's public key verifies the signature of the signed list. */
    public IRubyObject verify(ThreadContext context, IRubyObject key) {
        if (crl == null) return runtime.getFalse();
        try {
            // A key that does not fit or a failed signature check throws, and is answered with
            // false.
            crl.verify(((PKey) key).getPublicKey());
            return runtime.getTrue();
        } catch (GeneralSecurityException e) {
            return runtime.getFalse();
        }
    }

    /**
     * NULL is answered for a list that is not yet signed.
     */
    public IRubyObject signature_algorithm() { return runtime.newString(crl == null ? "NULL" : crl.getSigAlgName()); }

    public IRubyObject to_der(ThreadContext context) {
        try {
            return RubyString.newString(runtime, signed().getEncoded());
        } catch (GeneralSecurityException e) {
            throw error(e.getMessage());
        }
    }

    public IRubyObject to_pem(ThreadContext context) {
        // PEM is the DER of the signed list under an X509 CRL label, so it too needs a signed
        // list.
        return runtime.newString(OpenSSL.pem("X509 CRL", ((RubyString) to_der(context)).getBytes()));
    }

    public IRubyObject to_text(ThreadContext context) {
        StringBuilder text = new StringBuilder("Certificate Revocation List (CRL):\n");
        // Printed as OpenSSL does: a stored version of 1 prints as Version 2 (0x1).
        text.append("        Version ").append(version + 1).append(" (0x").append(Integer.toHexString(version)).append(")\n");
        text.append("        Signature Algorithm: ").append(signature_algorithm()).append('\n');
        // Fields are printed as edited, while the signature algorithm is that of the signed list.
        text.append("        Issuer: ").append(issuer == null ? "" : issuer).append('\n');
        text.append("        Last Update: ").append(text(lastUpdate)).append('\n');
        text.append("        Next Update: ").append(text(nextUpdate)).append('\n');
        if (!extensions.isEmpty()) text.append("        CRL extensions:\n");
        for (X509Extension extension : extensions) text.append("            ").append(extension).append('\n');
        text.append(revoked.isEmpty() ? "No Revoked Certificates.\n" : "Revoked Certificates:\n");
        for (X509Revoked entry : revoked) {
            // Hex serial in upper case, padded with a leading 0 to an even length: 255 gives FF,
            // 256 gives 100 and then 0100.
            String serial = entry.getSerial().toString(16).toUpperCase(Locale.ROOT);
            text.append("    Serial Number: ").append(serial.length() % 2 == 0 ? serial : "0" + serial).append('\n');
            text.append("        Revocation Date: ").append(text(entry.getTime())).append('\n');
            for (X509Extension extension : entry.getExtensions()) text.append("            ").append(extension).append('\n');
        }
        return runtime.newString(text.toString());
    }

    public IRubyObject inspect() {
        return runtime.newString("#<" + getType().getName() + " issuer=" + issuer() + ", last_update=" + text(lastUpdate)
                + ", next_update=" + text(nextUpdate) + ", revoked=" + revoked.size() + ">");
    }
}
