/*
 * Models one signature reference entry: a transform method with its parameters, a digest method
 * and digest data, read from or written to a PDF dictionary. fromDictionary parses an existing
 * entry and rejects incomplete ones by returning null. toDictionary builds an entry and, for
 * DocMDP and FieldMDP, fills in the digest value and location itself, updating this object's
 * fields as it goes. The digest helpers pick a hash provider from the digest method name and
 * return hex text.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.signature.reference;

import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.pdf.StringAlignment;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.HashAlgorithms;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.signing.SignatureData;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashFunction;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;

public class SignatureReference {
    private NameObject type;
    private NameObject transformMethod;
    private TransformParams transformParams;
    private PdfIndirectObject data;
    private NameObject digestMethod;
    private PdfString digestValue;
    /**
     * The checking constructor does not set data, digestValue or digestLocation; toDictionary may
     * assign data and digestValue later.
     */
    private ArrayObject digestLocation;

    public NameObject getType() {
        return this.type;
    }

    public void setType(NameObject value) {
        this.type = value;
    }

    public NameObject getTransformMethod() {
        return this.transformMethod;
    }

    public void setTransformMethod(NameObject value) {
        this.transformMethod = value;
    }

    public TransformParams getTransformParams() {
        return this.transformParams;
    }

    public void setTransformParams(TransformParams value) {
        this.transformParams = value;
    }

    public PdfIndirectObject getData() {
        return this.data;
    }

    public void setData(PdfIndirectObject value) {
        this.data = value;
    }

    public NameObject getDigestMethod() {
        return this.digestMethod;
    }

    public void setDigestMethod(NameObject value) {
        this.digestMethod = value;
    }

    public PdfString getDigestValue() {
        return this.digestValue;
    }

    public void setDigestValue(PdfString value) {
        this.digestValue = value;
    }

    public ArrayObject getDigestLocation() {
        return this.digestLocation;
    }

    public void setDigestLocation(ArrayObject value) {
        this.digestLocation = value;
    }

    public SignatureReference() {
    }

    /**
     * Rejects each null or empty argument with an InvalidUnitException naming that parameter.
     * Arguments are checked in declaration order, so the first bad one is reported.
     */
    public SignatureReference(String type, String transformMethod, TransformParams transformParams, String digestMethod) {
        if (StringFormatter.isNullOrEmpty(type)) {
            throw new InvalidUnitException("Must not be null or empty", "type");
        }
        if (StringFormatter.isNullOrEmpty(transformMethod)) {
            throw new InvalidUnitException("Must not be null or empty", "transformMethod");
        }
        if (transformParams == null) {
            throw new InvalidUnitException("Must not be null", "transformParams");
        }
        if (StringFormatter.isNullOrEmpty(digestMethod)) {
            throw new InvalidUnitException("Must not be null or empty", "digestMethod");
        }
        this.type = new PdfName(type);
        this.transformMethod = new PdfName(transformMethod);
        this.transformParams = transformParams;
        this.digestMethod = new PdfName(digestMethod);
    }

    /**
     * Returns null when obj is null, when TransformMethod is absent, when TransformParams cannot
     * be parsed, or when a DocMDP or FieldMDP entry has a DigestValue but no DigestLocation. Type,
     * Data and DigestMethod are optional.
     */
    public static SignatureReference fromDictionary(ArtifactFactory obj) {
        if (obj == null) {
            return null;
        }
        SignatureReference result = new SignatureReference();
        if (obj.containsKey("Type")) {
            result.setType(obj.get("Type").asName());
        }
        // TransformMethod is read before TransformParams because the method name decides how the
        // parameters are parsed.
        if (!obj.containsKey("TransformMethod")) {
            return null;
        }
        result.setTransformMethod(obj.get("TransformMethod").asName());
        if (obj.containsKey("TransformParams")) {
            ArtifactFactory transformParamsObj = obj.get("TransformParams").asDictionary();
            TransformParams transformParams = TransformParams.fromDictionary(result.getTransformMethod(), transformParamsObj);
            if (transformParams == null) {
                return null;
            }
            result.setTransformParams(transformParams);
        }
        String transformMethod = result.getTransformMethod().toString();
        // reqDigest becomes true only when a DigestValue key exists; it then makes DigestLocation
        // mandatory for the two MDP methods.
        boolean reqDigest = false;
        if (obj.containsKey("Data")) {
            result.setData(obj.get("Data").asIndirectObject());
        }
        if (obj.containsKey("DigestMethod")) {
            result.setDigestMethod(obj.get("DigestMethod").asName());
        }
        if (obj.containsKey("DigestValue")) {
            result.setDigestValue(obj.get("DigestValue").asString());
            reqDigest = true;
        }
        // Example: a FieldMDP entry with a DigestValue but no DigestLocation yields null, while an
        // Identity entry with the same keys is accepted without a location.
        if (reqDigest && (StringFormatter.equals(transformMethod, "DocMDP") || StringFormatter.equals(transformMethod, "FieldMDP"))) {
            if (!obj.containsKey("DigestLocation")) {
                return null;
            }
            result.setDigestLocation(obj.get("DigestLocation").asArray());
        }
        return result;
    }

    /**
     * Precondition: transformMethod and digestMethod are set, since both are converted to text,
     * and transformParams is set unless the method is FieldMDP. A null context yields null.
     */
    public ArtifactFactory toDictionary(PdfDictionaryType context) {
        if (context == null) {
            return null;
        }
        ArtifactFactory obj = new PdfDictionary(context);
        obj.put("Type", this.type);
        obj.put("TransformMethod", this.transformMethod);
        String transformMethod = this.transformMethod.toString();
        String digestMethod = this.digestMethod.toString();
        // FieldMDP entries carry no TransformParams key; every other method writes the parameters'
        // own dictionary.
        if (!StringFormatter.equals(transformMethod, "FieldMDP")) {
            obj.put("TransformParams", this.transformParams.toDictionary(context, null));
        }
        if (StringFormatter.equals(transformMethod, "FieldMDP") || StringFormatter.equals(transformMethod, "DocMDP") || StringFormatter.equals(transformMethod, "Identity")) {
            // Data comes from the context, not from the stored field. When a SignatureData is
            // found it replaces this.data; otherwise no Data key is written and the stored value
            // is ignored.
            SignatureData signatureData = TypeHelper.findOfType(context, SignatureData.class);
            if (signatureData != null) {
                this.data = signatureData;
                obj.put("Data", this.data);
            }
        }
        obj.put("DigestMethod", this.digestMethod);
        if (StringFormatter.equals(transformMethod, "DocMDP") || StringFormatter.equals(transformMethod, "FieldMDP")) {
            String digest;
            // The digest value is built from "D" plus Base64Converter.generate, with 16 for MD5
            // and 20 for any other method, then padded. The result is stored in this.digestValue,
            // so a later getDigestValue sees it.
            if (StringFormatter.equals(digestMethod, "MD5")) {
                digest = Base64Converter.pad(0, StringFormatter.concat("D", Base64Converter.generate(16)));
            }
            else {
                digest = Base64Converter.pad(0, StringFormatter.concat("D", Base64Converter.generate(20)));
            }
            this.digestValue = new PdfTextLiteral(context, digest, true);
        }
        // For other methods the previously stored digestValue is written unchanged.
        obj.put("DigestValue", this.digestValue);
        if (StringFormatter.equals(transformMethod, "DocMDP") || StringFormatter.equals(transformMethod, "FieldMDP")) {
            // Both array slots hold the same text, for example UnknownDocMDPVal for a DocMDP
            // entry.
            obj.put("DigestLocation", new PdfArray(context, new PdfObject[] { new PdfTextLiteral(context, StringFormatter.concat("Unknown", transformMethod, "Val")), new PdfTextLiteral(context, StringFormatter.concat("Unknown", transformMethod, "Val")) }));
        }
        return obj;
    }

    /**
     * Only the exact name MD5 selects the default provider; any other name gets the SHA-1
     * provider.
     */
    private static HashFunction getHashAlgorithm(String name) {
        if (StringFormatter.equals(name, "MD5")) {
            return HashAlgorithms.createDefaultHashProvider();
        }
        return HashAlgorithms.createHashProvider(EncryptionKey.Sha1);
    }

    private static String toHexString(byte[] data) {
        // Capacity is two characters per byte; an empty array gives an empty string because the
        // loop never runs.
        TextBuilder sb = new TextBuilder(ArrayUtils.wrap(data).length() * 2);
        for (byte b : data) {
            sb.appendFormat("{0:x2}", b);
        }
        return sb.toString();
    }

    /**
     * Each item's default-encoded text is hashed on its own and overwrites digest, so the result
     * is the hash of the last item with non-empty bytes. If every item is empty, or contents is
     * empty, an empty string is returned.
     */
    public String computeContentsDigest(ArrayObject contents) {
        HashFunction hashFunc = getHashAlgorithm(this.digestMethod.toString());
        byte[] digest = new byte[0];
        for (PdfObject item : contents) {
            byte[] buffer = Encoding.getDefaultEncoding().getBytes(item.toString());
            if (ArrayUtils.wrap(buffer).length() > 0) {
                digest = hashFunc.computeHash(buffer);
            }
        }
        return toHexString(digest);
    }

    public String computeDigest(byte[] value) {
        HashFunction hashFunc = getHashAlgorithm(this.digestMethod.toString());
        // findOfType yields the parameters as DocMdpTransformParams or null; with null nothing is
        // hashed and the result is an empty string.
        DocMdpTransformParams docMdpParams = TypeHelper.findOfType(this.transformParams, DocMdpTransformParams.class);
        byte[] digest = new byte[0];
        if (docMdpParams != null) {
            // Permissions must be set, since its integer value is read here. NoChanges,
            // FillingInForms and AnnotationModification all hash the whole value, and any other
            // level leaves the digest empty.
            StringAlignment permissions = StringAlignment.fromValue(docMdpParams.getPermissions().intValue());
            switch (permissions) {
                case NoChanges: {
                    digest = hashFunc.computeHash(value);
                    break;
                }
                case FillingInForms: {
                    digest = hashFunc.computeHash(value);
                    break;
                }
                case AnnotationModification: {
                    digest = hashFunc.computeHash(value);
                    break;
                }
            }
        }
        return toHexString(digest);
    }

    public int getDigestLength() {
        // Returns 34 when the digest method is exactly MD5 and 42 for every other method;
        // digestMethod must be set.
        int result = StringFormatter.equals(this.digestMethod.toString(), "MD5") ? 34 : 42;
        return result;
    }
}
