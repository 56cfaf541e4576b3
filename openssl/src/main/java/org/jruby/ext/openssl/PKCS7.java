/*
 * Implements the Ruby PKCS7 class on top of Bouncy Castle's ASN.1 and CMS types. read parses PEM
 * or DER into fields: the type, the content, the certificates, the CRLs and the signers, or for an
 * enveloped message the encrypted structure and its recipients. der rebuilds the encoding from
 * those fields on every output, so later edits show up. addData is where the cryptography happens:
 * signers without a signature sign the content, or the recipients' certificates envelope it. sign
 * and encrypt fill in the type, signers or recipients before they call addData.
 */
package org.jruby.ext.openssl;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.CertificateList;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInfoGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemReader;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBignum;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.RubyTime;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * OpenSSL::PKCS7: a signed, enveloped or plain data message, built with Bouncy Castle's CMS
 * support. A signed message keeps its parts (content, certificates, CRLs, signers) and is encoded
 * anew on output; an enveloped one keeps the encrypted structure.
 */
public class PKCS7 extends RubyObject {
    /**
     * These flag bits are combined with a bitwise or, so TEXT|BINARY gives 0x81. Only these five
     * bits are tested anywhere in the class.
     */
    static final int TEXT = 0x1, NOCERTS = 0x2, NOVERIFY = 0x20, DETACHED = 0x40, BINARY = 0x80;
    /**
     * Maps the Ruby type names to CMS content-type OIDs. read looks an OID up by value, while der
     * and set_type look up by name.
     */
    private static final Map<String, ASN1ObjectIdentifier> TYPES = Map.of(
            "data", CMSObjectIdentifiers.data, "signed", CMSObjectIdentifiers.signedData, "enveloped", CMSObjectIdentifiers.envelopedData);
    /**
     * The cipher names accepted by cipher= and encrypt, which are looked up after lower-casing,
     * mapped to CMS content-encryption OIDs.
     */
    private static final Map<String, ASN1ObjectIdentifier> CIPHERS = Map.of(
            "aes-128-cbc", CMSAlgorithm.AES128_CBC, "aes-192-cbc", CMSAlgorithm.AES192_CBC, "aes-256-cbc", CMSAlgorithm.AES256_CBC,
            "des-ede3-cbc", CMSAlgorithm.DES_EDE3_CBC, "des-cbc", CMSAlgorithm.DES_CBC);
    /**
     * Captures the boundary parameter case-insensitively, quoted or not. For example,
     * boundary="----AB12" captures ----AB12.
     */
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";\\s]+)");

    /**
     * One of the TYPES keys, or null until set_type, read, sign or encrypt sets it. der and
     * addData raise PKCS7Error while it is null.
     */
    private String type;
    /**
     * The content bytes, which verify uses when no data is passed. The field is null for a
     * detached message read without content, and it is never set for an enveloped message.
     */
    private byte[] data;
    private boolean detached;
    private String cipher = "des-ede3-cbc"; // the openssl tool's default
    /**
     * The encrypted structure. It is replaced by each addData call on an enveloped message and
     * written out by der as it is.
     */
    private EnvelopedData enveloped;
    /**
     * The lists keep insertion order and never drop duplicates. initialize_copy appends to them
     * rather than replacing them.
     */
    private final List<X509Certificate> certificates = new ArrayList<>();
    private final List<java.security.cert.X509CRL> crls = new ArrayList<>();
    private final List<SignerInfo> signers = new ArrayList<>();
    private final List<RecipientInfo> recipients = new ArrayList<>();

    public PKCS7(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    /**
     * Registers the class, its error class, the two nested classes and the flag constants. error
     * later looks up PKCS7::PKCS7Error, which is defined here.
     */
    static void createPKCS7(Ruby runtime, RubyModule openssl) {
        RubyClass pkcs7 = openssl.defineClassUnder("PKCS7", runtime.getObject(), PKCS7::new);
        pkcs7.defineClassUnder("PKCS7Error", (RubyClass) openssl.getConstant("OpenSSLError"), null);
        pkcs7.defineClassUnder("SignerInfo", runtime.getObject(), SignerInfo::new).defineAnnotatedMethods(SignerInfo.class);
        pkcs7.defineClassUnder("RecipientInfo", runtime.getObject(), RecipientInfo::new).defineAnnotatedMethods(RecipientInfo.class);
        pkcs7.setConstant("TEXT", runtime.newFixnum(TEXT));
        pkcs7.setConstant("NOCERTS", runtime.newFixnum(NOCERTS));
        pkcs7.setConstant("NOVERIFY", runtime.newFixnum(NOVERIFY));
        pkcs7.setConstant("DETACHED", runtime.newFixnum(DETACHED));
        pkcs7.setConstant("BINARY", runtime.newFixnum(BINARY));
        pkcs7.defineAnnotatedMethods(PKCS7.class);
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw error(...) and the
     * compiler sees the branch end.
     */
    static RaiseException error(Ruby runtime, String message) {
        return OpenSSL.newError(runtime, "PKCS7::PKCS7Error", message);
    }


    /**
     * Flags are an optional trailing argument: the value at index, or 0 when the caller passed
     * fewer arguments.
     */
    private static int flags(IRubyObject[] args, int index) {
        return args.length > index ? RubyNumeric.num2int(args[index]) : 0;
    }

    /** The data as signed or encrypted: MIME canonical (CRLF) unless BINARY, with a text/plain header for TEXT. */
    private static byte[] canonical(byte[] data, int flags) {
        // ISO-8859-1 maps each byte to one char and back, so bytes that are not text survive the
        // string round trip.
        String text = new String(data, ISO_8859_1);
        // Each run of CRs ending in a LF becomes a single CRLF, so "a\nb\r\r\n" turns into
        // "a\r\nb\r\n". A CR not followed by LF is left alone.
        if ((flags & BINARY) == 0) text = text.replaceAll("\r*\n", "\r\n");
        // The header is added after the line conversion, so it always ends in CRLF CRLF. decrypt
        // with TEXT relies on this to strip it.
        if ((flags & TEXT) != 0) text = "Content-Type: text/plain\r\n\r\n" + text;
        return text.getBytes(ISO_8859_1);
    }

    /** The issuer and serial number of a certificate, as a signer or recipient names it. */
    static IssuerAndSerialNumber id(X509Certificate certificate) {
        // The issuer is re-parsed from its encoded bytes, so the name matches the certificate's
        // exact encoding when signer or recipient IDs are compared.
        return new IssuerAndSerialNumber(X500Name.getInstance(certificate.getIssuerX500Principal().getEncoded()), certificate.getSerialNumber());
    }

    // reading and writing

    public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
        // With no argument the object stays empty, with a null type. With one argument it is
        // parsed from that string's bytes.
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        if (args.length == 1) read(args[0].convertToString().getBytes());
        return this;
    }

    private void read(byte[] pemOrDer) {
        try {
            // readPemObject returns null when no PEM header is found, and the bytes are then
            // parsed as DER.
            PemObject pem = new PemReader(new InputStreamReader(new ByteArrayInputStream(pemOrDer), ISO_8859_1)).readPemObject();
            ContentInfo info = ContentInfo.getInstance(ASN1Primitive.fromByteArray(pem != null ? pem.getContent() : pemOrDer));
            // The content-type OID is looked up by value across TYPES. An OID not in the map
            // leaves type unchanged.
            for (Map.Entry<String, ASN1ObjectIdentifier> entry : TYPES.entrySet()) {
                if (entry.getValue().equals(info.getContentType())) type = entry.getKey();
            }
            // IOException is thrown here so that the catch below reports it like any other parse
            // failure.
            if (type == null) throw new IOException("unsupported content type " + info.getContentType());
            if (type.equals("enveloped")) {
                setEnveloped(EnvelopedData.getInstance(info.getContent()));
            } else if (type.equals("data")) {
                data = ASN1OctetString.getInstance(info.getContent()).getOctets();
            } else {
                SignedData signed = SignedData.getInstance(info.getContent());
                ASN1Encodable content = signed.getEncapContentInfo().getContent();
                // A signed message without encapsulated content counts as detached. Its data stays
                // null unless read_smime supplies the first MIME part.
                detached = content == null;
                data = detached ? null : ASN1OctetString.getInstance(content).getOctets();
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                // Certificates and CRLs become JCA objects, so the Ruby accessors and the
                // certificate matching in verify can use them directly.
                if (signed.getCertificates() != null) for (ASN1Encodable cert : signed.getCertificates()) {
                    certificates.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(cert.toASN1Primitive().getEncoded())));
                }
                if (signed.getCRLs() != null) for (ASN1Encodable crl : signed.getCRLs()) {
                    crls.add((java.security.cert.X509CRL) factory.generateCRL(new ByteArrayInputStream(crl.toASN1Primitive().getEncoded())));
                }
                // Parsed signers carry only info, with no certificate or key, so addData never
                // signs them again.
                for (ASN1Encodable signer : signed.getSignerInfos()) {
                    signers.add(SignerInfo.newSignerInfo(runtime, org.bouncycastle.asn1.cms.SignerInfo.getInstance(signer)));
                }
            }
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            // RuntimeException is caught as well, so malformed ASN.1 that makes a getInstance call
            // throw also ends as a PKCS7Error.
            throw error(runtime, "Could not parse the PKCS7: " + e.getMessage());
        }
    }

    /**
     * Replaces the recipients with ones holding only info from the structure. After addData
     * encrypts, this swaps the certificate-based recipients for ones that no longer hold a
     * certificate.
     */
    private void setEnveloped(EnvelopedData envelopedData) {
        enveloped = envelopedData;
        recipients.clear();
        for (ASN1Encodable recipient : envelopedData.getRecipientInfos()) {
            RecipientInfo info = (RecipientInfo) OpenSSL.getClass(runtime, "PKCS7::RecipientInfo").allocate();
            info.info = KeyTransRecipientInfo.getInstance(org.bouncycastle.asn1.cms.RecipientInfo.getInstance(recipient).getInfo());
            recipients.add(info);
        }
    }

    /**
     * Encodes the current fields anew on each call, so to_der, to_pem, write_smime and verify all
     * see the latest changes.
     */
    private byte[] der() {
        if (type == null) throw error(runtime, "the PKCS7 has no content type");
        try {
            ASN1Encodable content;
            if (type.equals("enveloped")) content = enveloped;
            else if (type.equals("data")) content = data == null ? null : new DEROctetString(data);
            else content = signedData();
            // A data message with null data is encoded with no content.
            return new ContentInfo(TYPES.get(type), content).getEncoded(ASN1Encoding.DER);
        } catch (IOException | GeneralSecurityException e) {
            throw error(runtime, e.getMessage());
        }
    }

    /**
     * The digest set keeps the first of equal algorithm identifiers in signer order, so two
     * SHA-256 signers give one entry.
     */
    private SignedData signedData() throws GeneralSecurityException {
        Set<AlgorithmIdentifier> digests = new LinkedHashSet<>();
        ASN1EncodableVector infos = new ASN1EncodableVector(), certs = new ASN1EncodableVector(), lists = new ASN1EncodableVector();
        for (SignerInfo signer : signers) {
            if (signer.info == null) continue; // not signed until data is added
            digests.add(signer.info.getDigestAlgorithm());
            infos.add(signer.info);
        }
        for (X509Certificate cert : certificates) certs.add(Certificate.getInstance(cert.getEncoded()));
        for (java.security.cert.X509CRL crl : crls) lists.add(CertificateList.getInstance(crl.getEncoded()));
        // The content is left out when the message is detached or no data has been added. For
        // example, sign with DETACHED encodes only the certificates and signatures.
        ContentInfo content = new ContentInfo(CMSObjectIdentifiers.data, detached || data == null ? null : new DEROctetString(data));
        // Empty certificate or CRL collections are written as absent rather than as empty sets.
        return new SignedData(new DERSet(digests.toArray(new ASN1Encodable[0])), content,
                certs.size() == 0 ? null : new DERSet(certs), lists.size() == 0 ? null : new DERSet(lists), new DERSet(infos));
    }

    public IRubyObject to_der() {
        return RubyString.newString(runtime, der());
    }

    public IRubyObject to_pem() {
        return runtime.newString(OpenSSL.pem("PKCS7", der()));
    }

    /**
     * The copy shares the data array, the enveloped structure and the same SignerInfo and
     * RecipientInfo objects with the original. Its lists are separate, so adding to one does not
     * change the other.
     */
    public IRubyObject initialize_copy(IRubyObject original) {
        PKCS7 other = (PKCS7) original;
        type = other.type;
        data = other.data;
        detached = other.detached;
        cipher = other.cipher;
        enveloped = other.enveloped;
        certificates.addAll(other.certificates);
        crls.addAll(other.crls);
        signers.addAll(other.signers);
        recipients.addAll(other.recipients);
        return this;
    }

    /** write_smime(p7, data = nil, flags = 0): data, given as before signing, replaces the content that p7 holds. */
    public static IRubyObject write_smime(IRubyObject self, IRubyObject[] args) {
        Ruby runtime = self.getRuntime();
        Arity.checkArgumentCount(runtime, args, 1, 3);
        PKCS7 p7 = (PKCS7) args[0];
        int flags = flags(args, 2);
        // Content passed in is canonicalized with the same flags that sign uses, so it matches the
        // signed bytes. Without it the stored data is used, which may be null for a detached
        // message.
        byte[] content = args.length > 1 && !args[1].isNil() ? canonical(args[1].convertToString().getBytes(), flags) : p7.data;
        // The base64 is split into lines of 64 characters ending in LF, with a final LF added
        // after the last line.
        String base64 = Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(p7.der()) + "\n";
        StringBuilder out = new StringBuilder("MIME-Version: 1.0\n");
        // Only a detached message that has content takes the multipart/signed form. Every other
        // case, including a detached message without content, becomes a single
        // application/x-pkcs7-mime entity.
        if (p7.detached && content != null) {
            // The boundary is four dashes followed by the 32 hex digits of a random UUID, without
            // its dashes and upper-cased.
            String boundary = "----" + UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            Set<String> micalgs = new LinkedHashSet<>();
            for (SignerInfo signer : p7.signers) {
                if (signer.info == null) continue;
                // micalg names come from the digest OIDs and are lower-cased. A name such as
                // sha256 becomes sha-256, sha1 stays as it is, and repeated names are kept once.
                String name = new DefaultAlgorithmNameFinder().getAlgorithmName(signer.info.getDigestAlgorithm()).toLowerCase(Locale.ROOT);
                micalgs.add(name.equals("sha1") ? name : name.replace("sha", "sha-"));
            }
            out.append("Content-Type: multipart/signed; protocol=\"application/x-pkcs7-signature\"; micalg=\"")
                    .append(String.join(",", micalgs)).append("\"; boundary=\"").append(boundary).append("\"\n\n")
                    .append("This is an S/MIME signed message\n\n--").append(boundary).append('\n')
                    .append(new String(content, ISO_8859_1)).append("\n--").append(boundary).append('\n')
                    .append("Content-Type: application/x-pkcs7-signature; name=\"smime.p7s\"\nContent-Transfer-Encoding: base64\n")
                    .append("Content-Disposition: attachment; filename=\"smime.p7s\"\n\n")
                    .append(base64).append("\n--").append(boundary).append("--\n\n");
        } else {
            // type is not null here because der above already rejected a null type. signed gives
            // smime-type=signed-data, and a data message gets no smime-type.
            out.append("Content-Disposition: attachment; filename=\"smime.p7m\"\nContent-Type: application/x-pkcs7-mime")
                    .append(p7.type.equals("data") ? "" : "; smime-type=" + p7.type + "-data")
                    .append("; name=\"smime.p7m\"\nContent-Transfer-Encoding: base64\n\n").append(base64).append('\n');
        }
        // Each char becomes one byte in ISO-8859-1, so the content bytes pass through unchanged.
        return RubyString.newString(runtime, out.toString().getBytes(ISO_8859_1));
    }

    /** Reads what write_smime writes: a base64 PKCS7 entity, or a multipart/signed one whose first part is the content. */
    public static IRubyObject read_smime(IRubyObject self, IRubyObject message) {
        Ruby runtime = self.getRuntime();
        // The message is split at its first blank line into the top-level headers and the body.
        String[] entity = entity(runtime, new String(message.convertToString().getBytes(), ISO_8859_1));
        Matcher boundary = BOUNDARY.matcher(entity[0]);
        byte[] content = null;
        // The multipart branch needs both a multipart/signed type and a boundary parameter in the
        // headers. Otherwise the whole body is decoded as base64.
        if (entity[0].toLowerCase(Locale.ROOT).contains("multipart/signed") && boundary.find()) {
            // Delimiters are searched for with their leading LF, so the boundary text inside a
            // line does not end a part.
            String body = entity[1], line = "\n--" + boundary.group(1);
            // start is just past the line holding the first --boundary, and end is where the next
            // LF--boundary after it begins.
            int start = body.indexOf('\n', body.indexOf(line.substring(1))) + 1, end = body.indexOf(line, start);
            if (start == 0 || end < 0) throw error(runtime, "no content part");
            // A CR just before the delimiter's LF belongs to the delimiter and is dropped. For the
            // body "--B\nhello\r\n--B\n…", start is 4, end is 10, and the content is hello.
            content = body.substring(start, end > start && body.charAt(end - 1) == '\r' ? end - 1 : end).getBytes(ISO_8859_1);
            // The signature part starts after the delimiter line that ends the content, and it is
            // parsed as a MIME entity to reach its base64 body.
            int signature = body.indexOf('\n', end + 1) + 1, signatureEnd = body.indexOf(line, signature);
            if (signatureEnd < 0) throw error(runtime, "no signature part");
            entity = entity(runtime, body.substring(signature, signatureEnd));
        }
        // self is the class, so allocate creates the PKCS7 without running initialize.
        PKCS7 p7 = (PKCS7) ((RubyClass) self).allocate();
        // The MIME decoder ignores line breaks and any other characters outside the base64
        // alphabet.
        p7.read(Base64.getMimeDecoder().decode(entity[1]));
        // The first part's bytes replace the data that a detached read left null, so verify can
        // then run without a data argument.
        if (content != null) p7.data = content;
        return p7;
    }

    /** The headers and the body of a MIME entity. */
    private static String[] entity(Ruby runtime, String text) {
        // The first blank line, made of LF or CRLF pairs, separates the headers from the body.
        Matcher blank = Pattern.compile("\r?\n\r?\n").matcher(text);
        if (!blank.find()) throw error(runtime, "no MIME headers");
        return new String[] {text.substring(0, blank.start()), text.substring(blank.end())};
    }

    // the parts

    public IRubyObject get_type() {
        // Returns nil until a type is set, and a Symbol such as :signed after that.
        return type == null ? runtime.getNil() : runtime.newSymbol(type);
    }

    public IRubyObject set_type(IRubyObject name) {
        // The name is compared as a Java string with the TYPES keys, so only data, signed and
        // enveloped pass.
        if (!TYPES.containsKey(name.asJavaString())) throw runtime.newArgumentError("unsupported type: " + name.asJavaString());
        type = name.asJavaString();
        return name;
    }

    public IRubyObject detached() {
        return runtime.newBoolean(detached);
    }

    public IRubyObject detached_p() {
        // detached reports the stored flag as it is, while detached? is also false for any type
        // other than signed.
        return runtime.newBoolean(detached && "signed".equals(type));
    }

    public IRubyObject set_detached(IRubyObject value) {
        // Follows Ruby truthiness: nil and false clear the flag, and any other value sets it.
        detached = value.isTrue();
        return value;
    }

    public IRubyObject certificates() {
        List<IRubyObject> list = new ArrayList<>();
        for (X509Certificate cert : certificates) list.add(X509Cert.newCertificate(runtime, cert));
        // Returns nil rather than an empty Array when the list is empty, unlike signers and
        // recipients.
        return list.isEmpty() ? runtime.getNil() : RubyArray.newArray(runtime, list);
    }

    public IRubyObject set_certificates(IRubyObject certs) {
        certificates.clear();
        // The old list is cleared first. X509Cert.certificates supplies the Java certificates
        // taken from the argument.
        certificates.addAll(X509Cert.certificates(certs));
        return certs;
    }

    public IRubyObject add_certificate(IRubyObject cert) {
        // The argument must be an X509Cert, or the cast throws ClassCastException.
        certificates.add(((X509Cert) cert).getCertificate());
        return this;
    }

    public IRubyObject crls() {
        List<IRubyObject> list = new ArrayList<>();
        for (java.security.cert.X509CRL crl : crls) list.add(X509CRL.newCRL(runtime, crl));
        return list.isEmpty() ? runtime.getNil() : RubyArray.newArray(runtime, list);
    }

    public IRubyObject set_crls(IRubyObject list) {
        crls.clear();
        // Expects a Ruby Array whose elements are all X509CRL objects.
        for (IRubyObject crl : ((RubyArray) list).getList()) crls.add(((X509CRL) crl).getCRL());
        return list;
    }

    public IRubyObject add_crl(IRubyObject crl) {
        crls.add(((X509CRL) crl).getCRL());
        return this;
    }

    public IRubyObject signers() {
        // The Array holds the same SignerInfo objects the message keeps, not copies.
        return RubyArray.newArray(runtime, signers);
    }

    public IRubyObject add_signer(IRubyObject signer) {
        // A signer that holds a certificate and key is left out of the DER until the next add_data
        // signs it.
        signers.add((SignerInfo) signer);
        return this;
    }

    public IRubyObject recipients() {
        return RubyArray.newArray(runtime, recipients);
    }

    public IRubyObject add_recipient(IRubyObject recipient) {
        // Recipients added here take part in the next add_data on an enveloped message.
        recipients.add((RecipientInfo) recipient);
        return this;
    }

    /** cipher= an OpenSSL::Cipher or its name, e.g. "aes-256-cbc". */
    public IRubyObject set_cipher(IRubyObject value) {
        cipher = cipherName(value);
        return value;
    }

    private static String cipherName(IRubyObject value) {
        Ruby runtime = value.getRuntime();
        // A String is used as the name directly. Any other object must respond to name, as an
        // OpenSSL::Cipher does.
        IRubyObject name = value instanceof RubyString ? value : value.callMethod(runtime.getCurrentContext(), "name");
        // Lower-casing lets a name like AES-256-CBC match the aes-256-cbc key.
        String cipher = name.asJavaString().toLowerCase(Locale.ROOT);
        if (!CIPHERS.containsKey(cipher)) throw error(runtime, "unsupported cipher: " + name.asJavaString());
        return cipher;
    }

    /** add_data (also data=): the content; a signed message is signed by its signers not yet signed, an enveloped one encrypted. */
    public IRubyObject add_data(IRubyObject value) {
        addData(value.convertToString().getBytes());
        return this;
    }

    /**
     * The type decides the work. signed signs with each unsigned signer and then stores the
     * content, enveloped encrypts and returns without storing it, and data only stores it.
     */
    private void addData(byte[] content) {
        if (type == null) throw error(runtime, "the PKCS7 has no content type");
        try {
            if (type.equals("signed")) {
                for (int i = 0; i < signers.size(); i++) {
                    // Each unsigned signer is replaced at its own index by the SignerInfo that
                    // sign returns. The list keeps its order, and signers already signed are not
                    // signed again.
                    if (signers.get(i).info == null) signers.set(i, signers.get(i).sign(content));
                }
            } else if (type.equals("enveloped")) {
                CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
                for (RecipientInfo recipient : recipients) {
                    // Each recipient's certificate is used here. Only recipients from new or
                    // encrypt hold one; recipients built by setEnveloped do not.
                    generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(recipient.certificate).setProvider(OpenSSL.BC));
                }
                // The content-encryption OID comes from CIPHERS under the current cipher name,
                // which is des-ede3-cbc unless changed.
                CMSEnvelopedData result = generator.generate(new CMSProcessableByteArray(content),
                        new JceCMSContentEncryptorBuilder(CIPHERS.get(cipher)).setProvider(OpenSSL.BC).build());
                // Only the EnvelopedData inside the result's ContentInfo is kept, and setEnveloped
                // rebuilds the recipients from it.
                setEnveloped(EnvelopedData.getInstance(result.toASN1Structure().getContent()));
                // Returning here leaves data unset, so the plaintext is not kept on an enveloped
                // message.
                return;
            }
            // For signed and data messages the content is stored, so that der can embed it unless
            // the message is detached.
            data = content;
        } catch (GeneralSecurityException | OperatorCreationException | IOException | CMSException e) {
            throw error(runtime, e.getMessage());
        }
    }

    // signing and enveloping

    /** sign(cert, key, data, certs = [], flags = 0): signed with SHA-256 by key, cert included unless NOCERTS. */
    public static IRubyObject sign(IRubyObject self, IRubyObject[] args) {
        Ruby runtime = self.getRuntime();
        Arity.checkArgumentCount(runtime, args, 3, 5);
        int flags = flags(args, 4);
        // The message is allocated from the receiver class without running initialize.
        PKCS7 p7 = (PKCS7) ((RubyClass) self).allocate();
        X509Certificate cert = ((X509Cert) args[0]).getCertificate();
        p7.type = "signed";
        p7.detached = (flags & DETACHED) != 0;
        // The signer always uses SHA-256, whatever the key type. addData below produces the
        // signature.
        p7.signers.add(SignerInfo.newSignerInfo(runtime, cert, ((PKey) args[1]).getPrivateKey(), "SHA-256"));
        // With NOCERTS the signer's own certificate is left out, but extra certificates from
        // args[3] are still added.
        if ((flags & NOCERTS) == 0) p7.certificates.add(cert);
        if (args.length > 3) p7.certificates.addAll(X509Cert.certificates(args[3]));
        // The signature covers the canonical bytes: CRLF line endings unless BINARY is set, plus
        // the text/plain header if TEXT is set.
        p7.addData(canonical(args[2].convertToString().getBytes(), flags));
        return p7;
    }

    /** verify(certs, store, data = nil, flags = 0): every signature good and, unless NOVERIFY, every signer trusted by store. */
    public IRubyObject verify(IRubyObject[] args) {
        Arity.checkArgumentCount(runtime, args, 2, 4);
        // A data argument takes precedence over the stored data. Neither is canonicalized here, so
        // a data argument must be in the form that was signed.
        byte[] content = args.length > 2 && !args[2].isNil() ? args[2].convertToString().getBytes() : data;
        int flags = flags(args, 3);
        if (!"signed".equals(type)) throw error(runtime, "not a signed PKCS7");
        if (content == null) throw error(runtime, "no content to verify");
        // The given certificates come before the message's own, so when both match a signer, the
        // given one is used.
        List<X509Certificate> candidates = X509Cert.certificates(args[0]);
        candidates.addAll(certificates);
        try {
            // The message is re-encoded by der and paired with the content, so detached and
            // attached messages are checked the same way.
            CMSSignedData signed = new CMSSignedData(new CMSProcessableByteArray(content), ContentInfo.getInstance(der()));
            for (SignerInformation signer : signed.getSignerInfos()) {
                X509Certificate cert = null;
                for (X509Certificate candidate : candidates) {
                    // Only the first candidate matching the signer's ID is kept.
                    if (cert == null && signer.getSID().match(new JcaX509CertificateHolder(candidate))) cert = candidate;
                }
                // A signer without a matching certificate, or whose certificate the store rejects
                // when NOVERIFY is not set, makes the result false instead of raising.
                if (cert == null || (flags & NOVERIFY) == 0 && !((X509Store) args[1]).verify(cert, candidates)) return runtime.getFalse();
                if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(OpenSSL.BC).build(cert))) return runtime.getFalse();
            }
            // A message with no signers verifies as false.
            return runtime.newBoolean(signed.getSignerInfos().size() > 0);
        } catch (CMSException | OperatorCreationException | GeneralSecurityException e) {
            // CMS, operator and JCA failures also give false rather than an exception.
            return runtime.getFalse();
        }
    }

    /** encrypt(certs, data, cipher = nil, flags = 0): enveloped for each certificate's key. */
    public static IRubyObject encrypt(IRubyObject self, IRubyObject[] args) {
        Ruby runtime = self.getRuntime();
        Arity.checkArgumentCount(runtime, args, 2, 4);
        PKCS7 p7 = (PKCS7) ((RubyClass) self).allocate();
        p7.type = "enveloped";
        // A nil cipher keeps the default des-ede3-cbc.
        if (args.length > 2 && !args[2].isNil()) p7.cipher = cipherName(args[2]);
        // Each certificate becomes a recipient that holds only the certificate until addData
        // encrypts.
        for (X509Certificate cert : X509Cert.certificates(args[0])) {
            RecipientInfo recipient = (RecipientInfo) OpenSSL.getClass(runtime, "PKCS7::RecipientInfo").allocate();
            recipient.certificate = cert;
            p7.recipients.add(recipient);
        }
        // The flags come from the fourth argument. With TEXT a text/plain header is encrypted
        // along with the content, and decrypt with TEXT removes it.
        p7.addData(canonical(args[1].convertToString().getBytes(), flags(args, 3)));
        return p7;
    }

    /** decrypt(key, cert, flags = 0): the content, for the recipient cert whose private key is key; TEXT drops its MIME headers. */
    public IRubyObject decrypt(IRubyObject[] args) {
        Arity.checkArgumentCount(runtime, args, 2, 3);
        PKey key = (PKey) args[0];
        X509Certificate cert = ((X509Cert) args[1]).getCertificate();
        if (!"enveloped".equals(type)) throw error(runtime, "not an enveloped PKCS7");
        // The key must belong to the certificate, which is checked by comparing the encoded public
        // keys byte for byte before any recipient lookup.
        if (!Arrays.equals(cert.getPublicKey().getEncoded(), key.getPublicKey().getEncoded())) {
            throw error(runtime, "private key does not match certificate");
        }
        try {
            // The stored structure is wrapped in a ContentInfo so that CMSEnvelopedData can parse
            // it, and then the recipient is looked up by the certificate.
            RecipientInformation recipient = new CMSEnvelopedData(new ContentInfo(CMSObjectIdentifiers.envelopedData, enveloped))
                    .getRecipientInfos().get(new JceKeyTransRecipientId(cert));
            // error returns a RaiseException, which is not a CMSException, so the catch below lets
            // it pass.
            if (recipient == null) throw error(runtime, "no recipient matches certificate");
            String content = new String(recipient.getContent(new JceKeyTransEnvelopedRecipient(key.getPrivateKey()).setProvider(OpenSSL.BC)), ISO_8859_1);
            if ((flags(args, 2) & TEXT) != 0) {
                // The first CRLF CRLF ends the headers. "Content-Type: text/plain\r\n\r\nhi" has
                // it at index 24, so substring(28) gives hi.
                int body = content.indexOf("\r\n\r\n");
                if (body < 0) throw error(runtime, "mime no content type");
                content = content.substring(body + 4);
            }
            return RubyString.newString(runtime, content.getBytes(ISO_8859_1));
        } catch (CMSException e) {
            throw error(runtime, e.getMessage());
        }
    }

    /** OpenSSL::PKCS7::SignerInfo: a signer, with its certificate and key until it signs, then the signature it made. */
    public static class SignerInfo extends RubyObject {
        /**
         * certificate, key and digest are set on a signer that has not signed yet. Once it has
         * signed or been parsed, info is set instead, and PKCS7 treats a null info as unsigned.
         */
        private X509Certificate certificate;
        private PrivateKey key;
        /**
         * A digest name such as SHA-256, which sign turns into the signature algorithm name.
         */
        private String digest;
        private org.bouncycastle.asn1.cms.SignerInfo info;

        public SignerInfo(Ruby runtime, RubyClass klass) {
            super(runtime, klass);
        }

        static SignerInfo newSignerInfo(Ruby runtime, X509Certificate certificate, PrivateKey key, String digest) {
            SignerInfo signer = (SignerInfo) OpenSSL.getClass(runtime, "PKCS7::SignerInfo").allocate();
            signer.certificate = certificate;
            signer.key = key;
            signer.digest = digest;
            return signer;
        }

        /**
         * Builds a signer that holds only a parsed or newly made signature, with no certificate or
         * key.
         */
        static SignerInfo newSignerInfo(Ruby runtime, org.bouncycastle.asn1.cms.SignerInfo info) {
            SignerInfo signer = (SignerInfo) OpenSSL.getClass(runtime, "PKCS7::SignerInfo").allocate();
            signer.info = info;
            return signer;
        }

        /** new(cert, key, digest) */
        public IRubyObject initialize(ThreadContext context, IRubyObject cert, IRubyObject key, IRubyObject digest) {
            certificate = ((X509Cert) cert).getCertificate();
            this.key = ((PKey) key).getPrivateKey();
            this.digest = Digest.algorithm(digest);
            return this;
        }

        /** A new signer holding the signature over content, with the signed attributes (content type, signing time, digest). */
        SignerInfo sign(byte[] content) throws GeneralSecurityException, OperatorCreationException, IOException, CMSException {
            // JCA reports EC keys as EC, but the signature name needs ECDSA. SHA-256 with an EC
            // key gives SHA256withECDSA, and with an RSA key gives SHA256withRSA.
            String keyAlgorithm = key.getAlgorithm().equals("EC") ? "ECDSA" : key.getAlgorithm();
            SignerInfoGenerator generator = new JcaSimpleSignerInfoGeneratorBuilder().setProvider(OpenSSL.BC)
                    .build(digest.replace("SHA-", "SHA") + "with" + keyAlgorithm, key, certificate);
            // Writing the content through the calculating stream computes its digest. The stream
            // is closed before generate is called.
            try (OutputStream out = generator.getCalculatingOutputStream()) {
                out.write(content);
            }
            // Returns a new SignerInfo rather than changing this one, and addData puts it in this
            // signer's place. Its content-type attribute is id-data.
            return newSignerInfo(getRuntime(), generator.generate(CMSObjectIdentifiers.data));
        }

        private IssuerAndSerialNumber id() {
            // For a signed signer the issuer and serial come from its SID, which must have that
            // form. An unsigned signer takes them from its certificate.
            return info != null ? IssuerAndSerialNumber.getInstance(info.getSID().getId()) : PKCS7.id(certificate);
        }

        public IRubyObject issuer() {
            return X509Name.newName(runtime, id().getName());
        }

        public IRubyObject serial() {
            // bignorm gives a Fixnum for small serial numbers and a Bignum for large ones.
            return RubyBignum.bignorm(runtime, id().getSerialNumber().getValue());
        }

        /** The signing time among the signed attributes, or nil. */
        public IRubyObject signed_time(ThreadContext context) {
            // Returns nil when the signer is unsigned, has no signed attributes, or has no signing
            // time. Only the first attribute value is read.
            Attribute time = info == null || info.getAuthenticatedAttributes() == null ? null
                    : new AttributeTable(info.getAuthenticatedAttributes()).get(CMSAttributes.signingTime);
            return time == null ? context.nil : RubyTime.newTime(runtime, Time.getInstance(time.getAttrValues().getObjectAt(0)).getDate());
        }
    }

    /** OpenSSL::PKCS7::RecipientInfo: a recipient, by its certificate until the data is encrypted, then by the key it got. */
    public static class RecipientInfo extends RubyObject {
        /**
         * certificate is set on a recipient that has yet to be encrypted for, and info on one that
         * setEnveloped built from an encrypted structure.
         */
        private X509Certificate certificate;
        private KeyTransRecipientInfo info;

        public RecipientInfo(Ruby runtime, RubyClass klass) {
            super(runtime, klass);
        }

        /** new(cert) */
        public IRubyObject initialize(ThreadContext context, IRubyObject cert) {
            certificate = ((X509Cert) cert).getCertificate();
            return this;
        }

        private IssuerAndSerialNumber id() {
            // A recipient read from the structure takes its issuer and serial from the recipient
            // identifier. Otherwise they come from its certificate.
            return info != null ? IssuerAndSerialNumber.getInstance(info.getRecipientIdentifier().getId()) : PKCS7.id(certificate);
        }

        public IRubyObject issuer() {
            return X509Name.newName(runtime, id().getName());
        }

        public IRubyObject serial() {
            return RubyBignum.bignorm(runtime, id().getSerialNumber().getValue());
        }

        /** The content key as encrypted for this recipient, or nil before encryption. */
        public IRubyObject enc_key(ThreadContext context) {
            // The returned bytes are the content key as wrapped for this recipient, taken from the
            // structure as stored.
            return info == null ? context.nil : RubyString.newString(runtime, info.getEncryptedKey().getOctets());
        }
    }
}
