/*
 * Reads and writes the attributes of a signature-line element: coded flags, two GUID identifiers
 * and several strings. Its children are skipped. Both constructors run initDefaults, which sets
 * the codes to 0 and copies the default identifiers into the two Identifier fields. writeElement
 * then leaves off any attribute still at its default. The attribute switch and the writer use the
 * same thirteen names held in attributeNames.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class SignatureLineProperties extends OdfElementBase
{
    /**
     * A ViewModeMapping index for v:ext; 0 means the attribute is not written.
     */
    private int vmlExtType;
    /**
     * This field and the three flags below hold BooleanTokens2 indexes. They are turned back into
     * tokens with toToken and written only when nonzero.
     */
    private int signatureLineFlag;
    /**
     * Allocated here so initDefaults can copy the default into it; a parsed id replaces the
     * instance instead.
     */
    private Identifier signatureId = new Identifier();
    private Identifier providerId = new Identifier();
    private int instructionsSetFlag;
    private int allowCommentsFlag;
    private int showSignDateFlag;
    private String suggestedSigner;
    private String suggestedSigner2;
    private String suggestedSignerEmail;
    private String signingInstructions;
    private String additionalXml;
    private String signatureProviderUrl;
    /**
     * Copies of Identifier.EMPTY. On write, notEquals against these decides whether id and provid
     * appear.
     */
    public static final Identifier defaultSignatureId;
    public static final Identifier defaultProviderId;
    private static final NameIndex attributeNames;
    
    public SignatureLineProperties(final XmlReader xmlReader) {
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Indexes 0 to 6 convert the value to a code or an Identifier; indexes 7 to 12
                // keep the raw string; unknown names return false.
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        SignatureLineProperties.this.vmlExtType = ViewModeMapping.indexOfName(value);
                        return true;
                    }
                    case 1: {
                        SignatureLineProperties.this.signatureLineFlag = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 2: {
                        SignatureLineProperties.this.signatureId = new Identifier(value);
                        return true;
                    }
                    case 3: {
                        SignatureLineProperties.this.providerId = new Identifier(value);
                        return true;
                    }
                    case 4: {
                        SignatureLineProperties.this.instructionsSetFlag = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 5: {
                        SignatureLineProperties.this.allowCommentsFlag = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 6: {
                        SignatureLineProperties.this.showSignDateFlag = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 7: {
                        SignatureLineProperties.this.suggestedSigner = value;
                        return true;
                    }
                    case 8: {
                        SignatureLineProperties.this.suggestedSigner2 = value;
                        return true;
                    }
                    case 9: {
                        SignatureLineProperties.this.suggestedSignerEmail = value;
                        return true;
                    }
                    case 10: {
                        SignatureLineProperties.this.signingInstructions = value;
                        return true;
                    }
                    case 11: {
                        SignatureLineProperties.this.additionalXml = value;
                        return true;
                    }
                    case 12: {
                        SignatureLineProperties.this.signatureProviderUrl = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Any child content is skipped and not kept, so it is lost on write.
        this.skipChildren(xmlReader);
    }
    
    public SignatureLineProperties() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.vmlExtType = 0;
        // Zero is the unset value for every coded attribute, and each write check compares against
        // it.
        this.signatureLineFlag = 0;
        SignatureLineProperties.defaultSignatureId.copyTo(this.signatureId);
        SignatureLineProperties.defaultProviderId.copyTo(this.providerId);
        this.instructionsSetFlag = 0;
        this.allowCommentsFlag = 0;
        this.showSignDateFlag = 0;
    }
    
    @Override
    public void writeElement(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // The coded attributes are written in the fixed order of these checks, not the order they
        // were read in.
        if (this.vmlExtType != 0) {
            xmlWriter.writeAttribute("v:ext", ViewModeMapping.nameOf(this.vmlExtType));
        }
        if (this.signatureLineFlag != 0) {
            xmlWriter.writeAttribute("issignatureline", BooleanTokens2.toToken(this.signatureLineFlag));
        }
        if (Identifier.notEquals(this.signatureId, SignatureLineProperties.defaultSignatureId)) {
            // Written as braces around formatGuidText's text for a copy of the identifier, the
            // same form DataStoreItem uses for ds:itemID.
            xmlWriter.writeAttribute("id", StringUtil.concatAll("{", StringUtil.formatGuidText(ValueConverter.toText(this.signatureId.copy())), "}"));
        }
        if (Identifier.notEquals(this.providerId, SignatureLineProperties.defaultProviderId)) {
            xmlWriter.writeAttribute("provid", StringUtil.concatAll("{", StringUtil.formatGuidText(ValueConverter.toText(this.providerId.copy())), "}"));
        }
        if (this.instructionsSetFlag != 0) {
            xmlWriter.writeAttribute("signinginstructionsset", BooleanTokens2.toToken(this.instructionsSetFlag));
        }
        if (this.allowCommentsFlag != 0) {
            xmlWriter.writeAttribute("allowcomments", BooleanTokens2.toToken(this.allowCommentsFlag));
        }
        if (this.showSignDateFlag != 0) {
            xmlWriter.writeAttribute("showsigndate", BooleanTokens2.toToken(this.showSignDateFlag));
        }
        // String attributes are written exactly as read, and only when not null, so an attribute
        // present with empty text is still written back.
        if (this.suggestedSigner != null) {
            xmlWriter.writeAttribute("o:suggestedsigner", this.suggestedSigner);
        }
        if (this.suggestedSigner2 != null) {
            xmlWriter.writeAttribute("o:suggestedsigner2", this.suggestedSigner2);
        }
        if (this.suggestedSignerEmail != null) {
            xmlWriter.writeAttribute("o:suggestedsigneremail", this.suggestedSignerEmail);
        }
        if (this.signingInstructions != null) {
            xmlWriter.writeAttribute("signinginstructions", this.signingInstructions);
        }
        if (this.additionalXml != null) {
            xmlWriter.writeAttribute("addlxml", this.additionalXml);
        }
        if (this.signatureProviderUrl != null) {
            xmlWriter.writeAttribute("sigprovurl", this.signatureProviderUrl);
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        defaultSignatureId = Identifier.EMPTY.copy();
        defaultProviderId = Identifier.EMPTY.copy();
        attributeNames = new NameIndex("v:ext", "issignatureline", "id", "provid", "signinginstructionsset", "allowcomments", "showsigndate", "o:suggestedsigner", "o:suggestedsigner2", "o:suggestedsigneremail", "signinginstructions", "addlxml", "sigprovurl");
    }
}
