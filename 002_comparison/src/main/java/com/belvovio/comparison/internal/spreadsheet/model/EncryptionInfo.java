/*
 * Holds the attributes of one element: three enum-coded ints, four unsigned numbers and five
 * strings. Parsing fills fields from attributes by name and skips every child element. Write emits
 * seven core attributes on every call, while the optional strings and the two numeric extensions
 * appear only when set away from their reset values.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.api.shapes.base.system.ElementBase;
import com.belvovio.comparison.internal.core.api.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlWriter;

public class EncryptionInfo extends FormElementBase
{
    @Override
    protected void parseElement(XmlReader reader)
    {
        String htmlTag = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean skipped = false;
        // When a child was just skipped, hasNextNode is bypassed for that pass and the loop reuses
        // the reader's current node, provided the file has not ended.
        while ((skipped && !reader.isEndOfFile()) || reader.hasNextNode())
        {
            // stop at the closing tag of this element
            if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), htmlTag))
                break;

            skipped = false;

            switch (reader.getNodeType())
            {
                case 1:
                    // Child names are looked up in the attribute index, which has no case here, so
                    // every child is skipped.
                    switch (attributeIndex.indexOf(reader.getName()))
                    {
                        default:
                            reader.skipNode();
                            skipped = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.hasNextAttribute())
        {
            // Only an attribute whose qualified name is exactly xmlns is passed over here.
            if ("xmlns".equals(reader.getAttributeQualifiedName()))
                continue;

            switch (attributeIndex.indexOf(getAttributeName(reader)))
            {
                case 0:
                    this.cryptProviderType = CryptProviderTypeValues.parse(reader.getValue());
                    break;

                case 1:
                    this.cryptAlgorithmClass = CryptAlgorithmClassValues.parse(reader.getValue());
                    break;

                case 2:
                    this.cryptAlgorithmType = CryptAlgorithmTypeValues.parse(reader.getValue());
                    break;

                case 3:
                    // The unsigned text is parsed to a long and passed through BitOps.truncate
                    // before storing; spinCount, algIdExt and cryptProviderTypeExt are read the
                    // same way.
                    this.cryptAlgorithmSid = BitOps.truncate(ValueConverter.parseUnsignedLong(reader.getValue()), 11);
                    break;

                case 4:
                    this.spinCount = BitOps.truncate(ValueConverter.parseUnsignedLong(reader.getValue()), 11);
                    break;

                case 5:
                    // String attributes are stored as read, with no decoding or validation.
                    this.saltData = reader.getValue();
                    break;

                case 6:
                    this.hashData = reader.getValue();
                    break;

                case 7:
                    this.cryptProvider = reader.getValue();
                    break;

                case 8:
                    this.algIdExt = BitOps.truncate(ValueConverter.parseUnsignedLong(reader.getValue()), 11);
                    break;

                case 9:
                    this.algIdExtSource = reader.getValue();
                    break;

                case 10:
                    this.cryptProviderTypeExt = BitOps.truncate(ValueConverter.parseUnsignedLong(reader.getValue()), 11);
                    break;

                case 11:
                    this.cryptProviderTypeExtSource = reader.getValue();
                    break;
            }
        }

        // finishAttributes is called once, after every attribute has been visited and before
        // parseElement looks at children.
        reader.finishAttributes();
    }

    public EncryptionInfo(XmlReader reader)
    {
        readElement(reader);
    }

    public EncryptionInfo()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Only five fields are reset; the rest keep their current values, which on a new object
        // are Java defaults of 0 for the longs and null for the strings.
        this.cryptProviderType = 0;
        this.cryptAlgorithmClass = 0;
        this.cryptAlgorithmType = 0;
        // 4294967295 is the largest unsigned 32-bit value, and write compares against it to decide
        // whether algIdExt and cryptProviderTypeExt are left out.
        this.algIdExt = 4294967295L;
        this.cryptProviderTypeExt = 4294967295L;
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName)
    {
        writer.startElement(prefix, elementName, null);

        // These seven are written on every call, even if never set, so an unparsed object formats
        // 0 for cryptAlgorithmSid and spinCount.
        writer.writeAttribute("cryptProviderType", CryptProviderTypeValues.format(this.cryptProviderType));
        writer.writeAttribute("cryptAlgorithmClass", CryptAlgorithmClassValues.format(this.cryptAlgorithmClass));
        writer.writeAttribute("cryptAlgorithmType", CryptAlgorithmTypeValues.format(this.cryptAlgorithmType));
        writer.writeAttribute("cryptAlgorithmSid", ValueConverter.formatUnsignedLong(this.cryptAlgorithmSid));
        writer.writeAttribute("spinCount", ValueConverter.formatUnsignedLong(this.spinCount));
        writer.writeAttribute("saltData", this.saltData);
        writer.writeAttribute("hashData", this.hashData);

        // cryptProvider and the two Source strings are optional and written only when non-null,
        // which they are not on a new object.
        if (this.cryptProvider != null)
            writer.writeAttribute("cryptProvider", this.cryptProvider);

        // the default value 4294967295 is not written
        if (BitOps.truncate(Long.valueOf(this.algIdExt), 10) != BitOps.truncate(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("algIdExt", ValueConverter.formatUnsignedLong(this.algIdExt));

        if (this.algIdExtSource != null)
            writer.writeAttribute("algIdExtSource", this.algIdExtSource);

        // Like the algIdExt check above, both sides pass through the same truncate call, so any
        // value whose truncation equals that of 4294967295 is left out, not only 4294967295
        // itself.
        if (BitOps.truncate(Long.valueOf(this.cryptProviderTypeExt), 10) != BitOps.truncate(Long.valueOf(4294967295L), 10))
            writer.writeAttribute("cryptProviderTypeExt", ValueConverter.formatUnsignedLong(this.cryptProviderTypeExt));

        if (this.cryptProviderTypeExtSource != null)
            writer.writeAttribute("cryptProviderTypeExtSource", this.cryptProviderTypeExtSource);

        writer.endElement();
    }

    private int cryptProviderType;

    private int cryptAlgorithmClass;

    private int cryptAlgorithmType;

    private long cryptAlgorithmSid;

    private long spinCount;

    private String saltData;

    private String hashData;

    private String cryptProvider;

    private long algIdExt;

    private String algIdExtSource;

    private long cryptProviderTypeExt;

    private String cryptProviderTypeExtSource;

    /**
     * readAttributes numbers its cases by this order, 0 for cryptProviderType through 11 for
     * cryptProviderTypeExtSource, so inserting or reordering names shifts every later case.
     */
    private static final NameIndex attributeIndex = new NameIndex("cryptProviderType", "cryptAlgorithmClass", "cryptAlgorithmType", "cryptAlgorithmSid", "spinCount", "saltData", "hashData", "cryptProvider", "algIdExt", "algIdExtSource", "cryptProviderTypeExt", "cryptProviderTypeExtSource");

    /**
     * Abstract callback that receives an EncryptionInfo through handle.
     */
    public abstract static class Handler extends ElementBase
    {
        public abstract void handle(EncryptionInfo element);
    }

    public abstract static class Accessor extends ElementBase
    {
    }
}
