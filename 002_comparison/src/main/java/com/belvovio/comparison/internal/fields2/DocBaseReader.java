/*
 * Shared base for readers that decode DOC property records from a StreamReader into the
 * PropertyMap held in properties. Each read method takes its bytes from reader and writes decoded
 * values into properties, under the key it is given or a fixed key. readSection can redirect later
 * writes into a revision's map, and readConditionalFormat points properties at a table style's map
 * and restores it afterwards. Subclasses assign properties, reader and styleTable before calling
 * these methods, and warnings go through BorderWriter to the context's logger.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.DateTimeValue;
import com.belvovio.comparison.internal.datetime.StreamReader;

abstract class DocBaseReader
{
    /**
     * Current write target; readSection and readConditionalFormat reassign it, so a reference
     * taken earlier may no longer be the map being filled.
     */
    protected PropertyMap properties;
    protected StreamReader reader;
    protected ResourceLoader styleTable;
    /**
     * Set true only between the swap and the restore in readConditionalFormat.
     */
    private boolean inConditionalFormat;
    private DocumentContext2 context;

    DocBaseReader(DocumentContext2 context)
    {
        this.context = context;
    }

    /**
     * True only for the eight listed codes; every other value gives false.
     */
    protected static boolean isKnownStyleCode(int code)
    {
        switch (code)
        {
            case 9238:
            case 9239:
            case 9291:
            case 9292:
            case 26185:
            case 30241:
            case 54790:
            case 54792:
                return true;
            default:
                return false;
        }
    }

    protected final void readBorder(int key, int version) throws Exception
    {
        LineFormat existing = (LineFormat) this.properties.get(key);
        LineFormat border;

        switch (version)
        {
            case 0:
                // The mask drops sign extension of the 16-bit word; bits 3-5 give variantBits and
                // bits 6-8 give styleBits. E.g. 72 has variant 1 and style 1, so the style applied
                // is 3.
                int value = this.reader.readUInt16() & '\uffff';
                int variantBits = (value & 56) >> 3;
                int styleBits = (value & 448) >> 6;
                border = existing;

                // The shared DEFAULT instance is replaced by a fresh LineFormat rather than
                // modified; any other existing border is changed in place.
                if (border == null || CharUtil.referenceEquals(border, LineFormat.DEFAULT))
                {
                    border = new LineFormat();
                }

                // Style bits 0, 3 and 5 match no case and leave the line style as it was.
                switch (styleBits)
                {
                    case 1:
                        border.applyLineStyle(variantBits == 0 ? 1 : 3);
                        break;
                    case 2:
                        border.applyLineStyle(2);
                        break;
                    case 4:
                        border.applyLineStyle(2);
                        break;
                    case 6:
                        border.applyLineStyle(6);
                        break;
                    case 7:
                        border.applyLineStyle(5);
                }
                break;
            case 1:
                border = BorderWriter.readBorderVersion1(this.reader, existing);
                break;
            case 2:
                border = BorderWriter.readBorderVersion2(this.reader, existing);
                break;
            case 3:
                border = BorderWriter.readBorderVersion3(this.reader, existing);
                break;
            default:
                throw new IllegalStateException("Unexpected structure version.");
        }

        // Applies to every version: a border whose style is unknown and which does not use a raw
        // width is logged and reset to style 0 before it is stored.
        if (!border.isKnownStyle() && !border.usesRawWidth())
        {
            BorderWriter.warn(this.context.logger, 11, "Invalid line style value is read for border while reading DOC file.", new Object[0]);
            border.applyLineStyle(0);
        }

        this.properties.set(key, border);
    }

    protected final void applyStyleA(int key) throws Exception
    {
        ElementContext element;

        // A null result from BorderUtil leaves the existing entry under key untouched; applyStyleB
        // follows the same rule with the variant reader.
        if ((element = BorderUtil.readElement(this.reader, (ElementContext) this.properties.get(key))) != null)
        {
            this.properties.set(key, element);
        }
    }

    protected final void applyStyleB(int key) throws Exception
    {
        ElementContext element;

        if ((element = BorderUtil.readElementVariant(this.reader, (ElementContext) this.properties.get(key))) != null)
        {
            this.properties.set(key, element);
        }
    }

    protected final void readSectionInPlace(PropertyMap target) throws Exception
    {
        this.readSection(target, true);
    }

    // Reads revision info (flag, author index, date) and stores it under key 10010.
    protected final void readSection(PropertyMap target, boolean switchToRevision) throws Exception
    {
        // All three fields are read even when the flag is zero, so the stream stays positioned at
        // the next record.
        boolean hasRevision = this.reader.readByte() != 0;
        short authorIndex = this.reader.readInt16();
        DateTimeValue date = BorderWriter.toDateTime(this.reader.readInt32());

        if (hasRevision)
        {
            AuthorInfo revision = new AuthorInfo(target, this.context.authorTable.getAuthor(authorIndex), date);
            // The revision is stored in the map that was current before any switch; with
            // switchToRevision, later writes go into the revision's own map.
            this.properties.set(10010, revision);

            if (switchToRevision)
            {
                this.properties = revision.getProperties();
            }
        }
    }

    protected final void readIndentAlt(int firstKey, int secondKey, boolean adjust) throws Exception
    {
        short value = this.reader.readInt16();
        int converted;

        // Integer.MIN_VALUE marks a value convertIndent could not map; then the raw value, less 1
        // when adjust is set, goes to firstKey. E.g. raw 10 with adjust stores 9 and 0.
        if ((converted = ValueConverter.convertIndent(value)) != Integer.MIN_VALUE)
        {
            this.properties.set(firstKey, 0);
            this.properties.set(secondKey, converted);
        }
        else
        {
            converted = value + (adjust ? -1 : 0);
            this.properties.set(firstKey, converted);
            this.properties.set(secondKey, 0);
        }
    }

    protected final void readLeftIndent(int firstKey, int secondKey) throws Exception
    {
        // Always writes keys 1292 and 1290 without adjustment.
        this.readIndentAlt(1292, 1290, false);
    }

    protected final void readIndentAltSigned(int firstKey, int secondKey, boolean adjust) throws Exception
    {
        short value = this.reader.readInt16();
        int converted;

        if ((converted = ValueConverter.convertSignedIndent(value)) != Integer.MIN_VALUE)
        {
            // Unlike readIndentAlt, the converted path stores -1 in firstKey when adjust is set.
            this.properties.set(firstKey, adjust ? -1 : 0);
            this.properties.set(secondKey, converted);
        }
        else
        {
            converted = adjust ? value + -1 : value;
            this.properties.set(firstKey, converted);
            this.properties.set(secondKey, 0);
        }
    }

    protected final void readRightIndent(int firstKey, int secondKey) throws Exception
    {
        // Always writes keys 1302 and 1300 without adjustment.
        this.readIndentAltSigned(1302, 1300, false);
    }

    protected final void readBorderFlags(int firstKey, int secondKey) throws Exception
    {
        int flags = this.reader.readByte() & 255;
        int lowBits;

        // Bits 4-5 feed secondKey and bits 6-7 feed firstKey; a pair equal to 3 leaves its key
        // unset, and bits 0-3 are ignored. E.g. 112 gives pair 3 (skipped) and pair 1.
        if ((lowBits = (flags & 48) >> 4) != 3)
        {
            this.properties.set(secondKey, ValueConverter.toFirstFlagValue(lowBits));
        }

        int highBits;

        if ((highBits = (flags & 192) >> 6) != 3)
        {
            this.properties.set(firstKey, ValueConverter.toSecondFlagValue(highBits));
        }
    }

    protected final void readConditionalFormat(StreamSource2 source, StreamReader input, int length, int propertyType) throws Exception
    {
        short condition = input.readInt16();
        int styleIndex;

        // Each single-bit condition selects one of twelve conditional styles; any other value is
        // logged and uses index 0.
        switch (condition)
        {
            case 1:
                styleIndex = 6;
                break;
            case 2:
                styleIndex = 8;
                break;
            case 4:
                styleIndex = 5;
                break;
            case 8:
                styleIndex = 7;
                break;
            case 16:
                styleIndex = 2;
                break;
            case 32:
                styleIndex = 4;
                break;
            case 64:
                styleIndex = 1;
                break;
            case 128:
                styleIndex = 3;
                break;
            case 256:
                styleIndex = 9;
                break;
            case 512:
                styleIndex = 10;
                break;
            case 1024:
                styleIndex = 11;
                break;
            case 2048:
                styleIndex = 12;
                break;
            default:
                this.logWarning("Unknown conditional formatting read 0x{0:x4}.", (int) condition);
                styleIndex = 0;
                break;
        }

        this.inConditionalFormat = true;
        // The previous target is saved so properties can be restored once the nested read ends.
        PropertyMap saved = this.properties;
        TableStyleSet style = this.styleTable.getConditionalStyle(styleIndex);
        PropertyMap target;

        // propertyType 0, 1 and 2 pick run, character or cell properties, created on first use and
        // kept on the style.
        switch (propertyType)
        {
            case 0:
                if (style.getRunProperties() == null) {
                    style.setRunProperties(new RunProperties());
                }

                target = style.getRunProperties();
                break;
            case 1:
                if (style.getCharacterProps() == null) {
                    style.setCharacterProps(new CharacterProps());
                }

                target = style.getCharacterProps();
                break;
            case 2:
                if (style.getCellProperties() == null) {
                    style.setCellProperties(new CellProperties());
                }

                target = style.getCellProperties();
                break;
            default:
                throw new IllegalStateException("Unknown prType value.");
        }

        // length counts the 2-byte condition already read, so length - 2 bytes go to the nested
        // reader; e.g. length 10 passes 8 bytes.
        this.properties = target;
        (new ConditionalFormatReader(source, input, this.context.options)).read(input.readBytes(length - 2));
        this.properties = saved;
        this.inConditionalFormat = false;
    }

    // Drops the revision entry when it holds nothing beyond the current properties.
    protected static void removeEmptySection(PropertyMap map)
    {
        if (!map.hasRevision())
        {
            return;
        }
        else
        {
            // removeEqual runs on the revision map first, so entries matching the current
            // properties are dropped even when others remain and the entry is kept.
            PropertyMap revisionProperties = map.getRevision().getProperties();
            revisionProperties.removeEqual(map);

            if (revisionProperties.getCount() == 0)
            {
                map.remove(10010);
            }
        }
    }

    protected final boolean isInConditionalFormat()
    {
        return this.inConditionalFormat;
    }

    protected final Logger2 getLogger()
    {
        return this.context.logger;
    }

    protected final void logWithLevel(int code, String format, Object... args)
    {
        // Passes the fixed value 16777216 ahead of the 11 and arguments the other helpers pass.
        BorderWriter.warnWithFlags(this.context.logger, 16777216, 11, format, args);
    }

    protected final void logWarning(String format, Object... args)
    {
        BorderWriter.warn(this.context.logger, 11, format, args);
    }

    protected final void logInfo(String format, Object... args)
    {
        BorderWriter.info(this.context.logger, 11, format, args);
    }

    protected final DocumentContext2 getContext()
    {
        return this.context;
    }
}
