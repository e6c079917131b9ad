/*
 * Turns a binary list of character-formatting modifiers into values on a shared property set. A
 * caller picks the target with readCharacterProperties (run properties plus an optional
 * special-character holder) or readProperties (a style's run properties). Each stores its target
 * in inherited fields before handing the bytes to a ConditionalFormatReader that is built around
 * this object. The overridden applyModifier handles one modifier at a time. It keeps the given
 * stream in a field so the private helpers read the operand from it, then decodes the operand
 * according to the code and writes it under a numeric property id.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.DateTimeValue;
import com.belvovio.comparison.internal.platform.FontNameUtils;
import com.belvovio.comparison.internal.datetime.StreamReader;

final class DocModifierReader extends DocBaseReader implements StreamSource2
{
    /**
     * Built once in the constructor with this object as its source and reused by both read
     * methods, so it is shared across every read this instance performs.
     */
    private ConditionalFormatReader modifierReader;
    /**
     * Optional holder for special-character data. Every case that writes to it checks for null
     * first, and when it is null the operand is left unread.
     */
    private SpecialCharProperties charProperties;
    /**
     * Passed whole to applyDefaults when modifier 18992 is read. Most of its entries (10, 12, 14,
     * 20, 30, 40, 132, 265, 400) are also ids that this switch sets.
     */
    private static int[] defaultSizes = {10, 12, 14, 20, 30, 40, 132, 265, 400, 10010};
    
    DocModifierReader(DocumentContext2 docContext) throws Exception
    {
        super(docContext);
        this.modifierReader = new ConditionalFormatReader(this, null, docContext.contextInfo);
    }
    
    /**
     * Entry point for run properties. The target fields are assigned before read so that modifier
     * handling writes into the caller's objects, and removeEmptySection runs only after the whole
     * stream has been consumed.
     */
    final void readCharacterProperties(byte[] streamStrb, RunProperties asProperties, SpecialCharProperties chrProperties) throws Exception
    {
        // When the context is skipped, nothing is read and neither the properties nor the holder
        // is changed.
        if (this.getContext().isSkipped())
        {
            return;
        }
        this.properties = (AttributeSet)asProperties;
        this.charProperties = chrProperties;
        this.modifierReader.read(streamStrb);
        this.removeEmptySection(asProperties);
    }
    
    /**
     * Style variant. It makes the style the current style table and targets the style's run
     * properties. Unlike readCharacterProperties, it has no skip check and no cleanup after
     * reading.
     */
    final void readProperties(byte[] streamGrpprl, RtfCellSink asStyle) throws Exception
    {
        this.styleTable = asStyle;
        this.properties = (AttributeSet)asStyle.getRunProperties();
        this.modifierReader.read(streamGrpprl);
    }
    
    /**
     * Returns false only for an unrecognised code, after logging a warning. Every recognised code
     * returns true, including those that are only logged or ignored.
     */
    @Override
    public final boolean applyModifier(final int modifierCode, final int dataType, final int size, final StreamReader dataReader) throws Exception
    {
        // Operands whose data type is not 2 are passed over without reading any bytes, and they
        // count as handled.
        if (dataType != 2)
        {
            return true;
        }
        // Stored so that the private helpers (applyAuthor, applyDateTime and the inherited
        // readers) consume this modifier's operand from the same stream.
        this.reader = dataReader;
        switch (modifierCode)
        {
            // These codes are accepted but their operand is not read.
            case 0:
            case 2050:
            case 18539:
            {
                break;
            }
            case 68:
            case 27139:
            {
                // Reads a 32-bit value and marks the holder as filled.
                if (this.charProperties != null)
                {
                    this.charProperties.value = this.reader.readInt();
                    this.charProperties.hasValue = true;
                }
                break;
            }
            case 74:
            {
                if (this.charProperties != null)
                {
                    // The font index is read as unsigned 16 bits and the character code as one
                    // unsigned byte. For example, the byte 0x41 in a symbol font becomes U+F041.
                    this.charProperties.fontName = this.getContext().fontTable.lookupFont(this.reader.readUShort() & 0xFFFF);
                    this.charProperties.charCode = (char)(this.reader.readByte() & 0xFF);
                    if (FontNameUtils.isSymbolFont(this.charProperties.fontName))
                    {
                        // Symbol fonts map their characters into the private use area.
                        this.charProperties.charCode = (char)(this.charProperties.charCode + 61440);
                    }
                    this.charProperties.hasValue = true;
                }
                break;
            }
            case 79:
            case 2138:
            {
                // The mask turns the signed byte into 0 to 255, which lets mapBoolEx see 128 and
                // 129. For example, the byte 0x81 is read as -127, and masking gives 129, which
                // maps to ON_EXTENDED.
                this.properties.set(265, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 93:
            {
                // One signed font index feeds two ids, 230 and 240.
                final short fontIndex = this.reader.readShort();
                this.setStringProperty(230, fontIndex);
                this.setStringProperty(240, fontIndex);
                break;
            }
            case 111:
            case 2140:
            {
                this.properties.set(250, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 113:
            case 19038:
            {
                this.setStringProperty(270, this.reader.readShort());
                break;
            }
            case 116:
            case 19041:
            {
                // The mask keeps the 16-bit operand unsigned, so 0xFFFF is stored as 65535 and not
                // as -1.
                final int value = this.reader.readUShort() & 0xFFFF;
                this.properties.set(350, (Object)value);
                break;
            }
            case 2048:
            {
                final int flag = this.reader.readByte() & 0xFF;
                // A zero flag leaves id 12 as it was rather than clearing it. Any other byte sets
                // a BorderLine(1).
                if (flag == 0)
                {
                    break;
                }
                this.properties.set(12, (Object)new BorderLine(1));
                break;
            }
            case 2049:
            {
                final int flag = this.reader.readByte() & 0xFF;
                // Same rule as the case above: a zero byte leaves id 14 untouched, and any other
                // byte sets a BorderLine(0).
                if (flag == 0)
                {
                    break;
                }
                this.properties.set(14, (Object)new BorderLine(0));
                break;
            }
            case 2054:
            {
                if (this.charProperties != null)
                {
                    // Only a raw byte of exactly 1 gives true. 0 and 0x81 both give false, because
                    // no unsigned mapping is done here.
                    this.charProperties.flagOne = (this.reader.readByte() == 1);
                }
                break;
            }
            case 2058:
            {
                if (this.charProperties != null)
                {
                    this.charProperties.flagTwo = (this.reader.readByte() == 1);
                }
                break;
            }
            case 2065:
            {
                this.properties.set(132, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2072:
            {
                this.properties.set(10, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2101:
            {
                this.properties.set(60, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2102:
            {
                this.properties.set(70, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2103:
            {
                this.properties.set(80, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2104:
            {
                this.properties.set(90, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2105:
            {
                this.properties.set(100, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2106:
            {
                this.properties.set(110, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2107:
            {
                this.properties.set(120, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2108:
            {
                this.properties.set(130, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2132:
            {
                this.properties.set(180, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2133:
            {
                if (this.charProperties != null)
                {
                    // Unlike the other holder cases, this one can set hasValue to false, undoing
                    // an earlier case 68 or 74 in the same stream.
                    this.charProperties.hasValue = (this.reader.readByte() == 1);
                }
                break;
            }
            case 2134:
            {
                if (this.charProperties != null)
                {
                    this.charProperties.flagThree = (this.reader.readByte() == 1);
                }
                break;
            }
            case 2136:
            {
                this.properties.set(170, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2141:
            {
                this.properties.set(260, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2152:
            {
                this.properties.set(330, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2165:
            {
                this.properties.set(440, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 2178:
            {
                this.properties.set(268, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 10329:
            {
                // Stored as an unsigned byte, 0 to 255.
                final int value = this.reader.readByte() & 0xFF;
                this.properties.set(310, (Object)value);
                break;
            }
            case 10351:
            {
                final int value = this.reader.readByte() & 0xFF;
                // Only 0, 1, 2 and 255 are stored. Any other value, such as 3, is consumed and
                // dropped without a warning, and id 400 keeps its earlier value.
                switch (value)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 255:
                    {
                        this.properties.set(400, (Object)value);
                        break;
                    }
                }
                break;
            }
            case 10361:
            {
                this.properties.set(45, (Object)(this.reader.readByte() & 0xFF));
                break;
            }
            case 10764:
            {
                // The byte is an index into a colour table. The full-value form of id 160 is
                // handled under code 26736.
                final int colorIndex = this.reader.readByte() & 0xFF;
                this.properties.set(20, (Object)ColorCodes.colorFromIndex(colorIndex));
                break;
            }
            case 10804:
            {
                // Reads from dataReader directly. This is the same stream as this.reader, which
                // was assigned above.
                this.properties.set(770, (Object)(dataReader.readByte() & 0xFF));
                break;
            }
            case 10814:
            {
                final PropertyMap properties = (PropertyMap)this.properties;
                final int readByte = this.reader.readByte() & 0xFF;
                int underlineType;
                // The listed codes pass through unchanged. Any other code is logged and replaced
                // by 0. For example, 6 is stored as 6, while 5 becomes 0 with a warning.
                switch (readByte)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                    case 20:
                    case 23:
                    case 25:
                    case 26:
                    case 27:
                    case 39:
                    case 43:
                    case 55:
                    {
                        underlineType = readByte;
                        break;
                    }
                    default:
                    {
                        this.logWarning("Invalid underline type read, used defaults.");
                        underlineType = 0;
                        break;
                    }
                }
                properties.set(140, (Object)underlineType);
                break;
            }
            case 10818:
            {
                final int colorIndex = this.reader.readByte() & 0xFF;
                this.properties.set(160, (Object)ColorCodes.colorFromIndex(colorIndex));
                break;
            }
            case 10824:
            {
                this.properties.set(210, (Object)(this.reader.readByte() & 0xFF));
                break;
            }
            case 10835:
            {
                this.properties.set(300, (Object)this.mapBoolEx(this.reader.readByte() & 0xFF));
                break;
            }
            case 10883:
            {
                // The single operand byte is consumed and discarded.
                this.reader.readByte();
                break;
            }
            case 10886:
            {
                // Logged only. No operand bytes are read.
                this.logInfo("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifierCode);
                break;
            }
            case 10896:
            case 18439:
            case 19040:
            case 51810:
            {
                this.logInfo("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifierCode);
                break;
            }
            case 18436:
            {
                // Attaches an author to the primary line. The index is read even when that line is
                // null.
                this.applyAuthor(((RunProperties)this.properties).getPrimaryLine());
                break;
            }
            case 18501:
            {
                // Signed 16-bit operand. For example, 0xFFFF is stored as -1.
                this.properties.set(200, (Object)Integer.valueOf(this.reader.readShort()));
                break;
            }
            case 18507:
            {
                this.properties.set(220, (Object)(this.reader.readUShort() & 0xFFFF));
                break;
            }
            case 18510:
            {
                // Two bytes are read in order: the first goes to id 460 and the second to id 470.
                final int firstValue = this.reader.readByte() & 0xFF;
                this.properties.set(460, (Object)firstValue);
                final int secondValue = this.reader.readByte() & 0xFF;
                this.properties.set(470, (Object)secondValue);
                break;
            }
            case 18514:
            {
                final int value = this.reader.readUShort() & 0xFFFF;
                this.properties.set(290, (Object)value);
                break;
            }
            case 18527:
            {
                this.properties.set(340, (Object)(this.reader.readUShort() & 0xFFFF));
                break;
            }
            case 18531:
            {
                this.applyAuthor(((RunProperties)this.properties).getSecondaryLine());
                break;
            }
            case 18534:
            {
                this.applyStyleA(370);
                break;
            }
            case 18535:
            {
                this.logInfo("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifierCode);
                break;
            }
            case 18541:
            {
                final int value = this.reader.readUShort() & 0xFFFF;
                // The value 1024 is skipped, so id 380 keeps its earlier value. Code 18547 writes
                // the same id with no such exception.
                if (value == 1024)
                {
                    break;
                }
                this.properties.set(380, (Object)value);
                break;
            }
            case 18542:
            {
                // Same exception as code 18541, here applied to id 390.
                final int value = this.reader.readUShort() & 0xFFFF;
                if (value == 1024)
                {
                    break;
                }
                this.properties.set(390, (Object)value);
                break;
            }
            case 18547:
            {
                this.properties.set(380, (Object)(this.reader.readUShort() & 0xFFFF));
                break;
            }
            case 18548:
            {
                this.properties.set(390, (Object)(this.reader.readUShort() & 0xFFFF));
                break;
            }
            case 18568:
            {
                this.properties.set(490, (Object)Integer.valueOf(this.reader.readShort()));
                break;
            }
            case 18992:
            {
                // The defaults are applied before id 50 is written, so nothing done by
                // applyDefaults can replace the value read here.
                this.properties.applyDefaults(DocModifierReader.defaultSizes);
                this.properties.set(50, (Object)Integer.valueOf(this.reader.readShort()));
                break;
            }
            case 19005:
            {
                // One signed font index is written to four ids in turn: 230, 270, 235 and 240.
                final short fontIndex = this.reader.readShort();
                this.setStringProperty(230, fontIndex);
                this.setStringProperty(270, fontIndex);
                this.setStringProperty(235, fontIndex);
                this.setStringProperty(240, fontIndex);
                break;
            }
            case 19009:
            {
                // One unsigned 16-bit value is copied to ids 380, 340 and 390.
                final int value = this.reader.readUShort() & 0xFFFF;
                this.properties.set(380, (Object)value);
                this.properties.set(340, (Object)value);
                this.properties.set(390, (Object)value);
                break;
            }
            case 19011:
            case 51785:
            {
                this.properties.set(190, (Object)(this.reader.readUShort() & 0xFFFF));
                break;
            }
            case 19023:
            {
                this.setStringProperty(230, this.reader.readShort());
                break;
            }
            case 19024:
            {
                this.setStringProperty(235, this.reader.readShort());
                break;
            }
            case 19025:
            {
                this.setStringProperty(240, this.reader.readShort());
                break;
            }
            case 26629:
            {
                // Decodes a 32-bit packed date and time for the primary line.
                this.applyDateTime(((RunProperties)this.properties).getPrimaryLine());
                break;
            }
            case 26638:
            {
                // Stores the value without setting hasValue, unlike codes 68 and 27139.
                if (this.charProperties != null)
                {
                    this.charProperties.value = this.reader.readInt();
                }
                break;
            }
            case 26645:
            {
                this.properties.set(30, (Object)this.reader.readInt());
                break;
            }
            case 26646:
            {
                this.properties.set(40, (Object)this.reader.readInt());
                break;
            }
            case 26647:
            {
                this.logInfo("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifierCode);
                break;
            }
            case 26724:
            {
                this.applyDateTime(((RunProperties)this.properties).getSecondaryLine());
                break;
            }
            case 26725:
            {
                // The inherited border reader fills id 360 with variant 2. Code 51826 uses variant
                // 3.
                this.readBorder(360, 2);
                break;
            }
            case 26736:
            {
                // Writes the same id as code 10818, but from a full 32-bit colour value. Whichever
                // of the two comes later in the stream wins.
                this.properties.set(160, (Object)ColorCodes.colorFromValue(this.reader.readInt()));
                break;
            }
            case 26743:
            {
                final int colorValue = this.reader.readInt();
                this.properties.set(450, (Object)ColorCodes.colorFromValue(colorValue));
                break;
            }
            case 26759:
            {
                final int value = this.reader.readInt();
                this.properties.set(480, (Object)value);
                break;
            }
            case 27145:
            {
                // Unlike code 74, the character code is a full 16-bit value, and no symbol-font
                // shift is applied.
                if (this.charProperties != null)
                {
                    this.charProperties.fontName = this.getContext().fontTable.lookupFont(this.reader.readUShort() & 0xFFFF);
                    this.charProperties.charCode = (char)this.reader.readUShort();
                    this.charProperties.hasValue = true;
                }
                break;
            }
            case 34880:
            {
                // Signed 16-bit value, boxed explicitly.
                this.properties.set(150, (Object)Integer.valueOf(this.reader.readShort()));
                break;
            }
            case 51226:
            {
                this.logInfo("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifierCode);
                break;
            }
            case 51783:
            case 51788:
            {
                this.logInfo("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifierCode);
                break;
            }
            case 51799:
            {
                this.logInfo("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifierCode);
                break;
            }
            case 51825:
            {
                // Same id as code 18534, but handled by the other inherited style helper.
                this.applyStyleB(370);
                break;
            }
            case 51826:
            {
                this.readBorder(360, 3);
                break;
            }
            case 51830:
            {
                // Both integers are consumed first. A width of zero or less then leaves id 880
                // unset.
                final int fitTextWidth = dataReader.readInt();
                final int fitTextId = dataReader.readInt();
                if (fitTextWidth > 0)
                {
                    this.properties.set(880, (Object)new HighlightValue(fitTextWidth, fitTextId));
                    break;
                }
                break;
            }
            case 51832:
            {
                final EastAsianLayout layout = new EastAsianLayout();
                // Bit 0 sets vertical-in-horizontal, bit 1 sets two-lines-in-one, bits 8 to 10
                // give the bracket, and bit 12 sets compression. For example, 0x1503 turns on both
                // flags, sets bracket 5 and turns on compression.
                final int flags = dataReader.readUShort() & 0xFFFF;
                layout.setVerticalInHorizontal((flags & 1) != 0);
                layout.setTwoLinesInOne((flags & 2) != 0);
                // The mask keeps bits 8 to 10, so the result is 0 to 7. For example, 0x0500
                // gives 5 and 0x0100 gives 1.
                layout.setBracketType((flags & 0x700) >> 8);
                layout.setCompressVertical((flags & 0x1000) != 0);
                // A 32-bit layout id follows the flag word.
                layout.setLayoutId(dataReader.readInt());
                this.properties.set(780, (Object)layout);
                break;
            }
            case 51845:
            {
                // Passes the operand size so that the nested reader knows how many bytes belong to
                // this modifier.
                this.readConditionalFormat(this, dataReader, size, 0);
                break;
            }
            case 51849:
            {
                // Replaces the current run properties with a fresh, empty set.
                this.resetRunProperties(new RunProperties());
                break;
            }
            default:
            {
                // Returning false lets the caller decide how to treat the unread operand.
                this.logWarning("Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.", modifierCode);
                return false;
            }
        }
        return true;
    }
    
    /**
     * Inside a conditional format, the index is resolved through DefaultFontTable. Otherwise it is
     * resolved through the document's font table. The name is wrapped by FontNameHelper before it
     * is stored.
     */
    private void setStringProperty(final int id, final int value) {
        String fontName;
        if (this.isInConditionalFormat())
        {
            fontName = DefaultFontTable.lookupName(value);
        }
        else
        {
            fontName = this.getContext().fontTable.lookupFont(value);
        }
        this.properties.set(id, (Object)FontNameHelper.of(fontName));
    }
    
    /**
     * The signed author index is always read, so the stream advances even when the line is null.
     */
    private void applyAuthor(final BorderLine borderLine) throws Exception
    {
        final short authorIndex = this.reader.readShort();
        if (borderLine != null)
        {
            borderLine.setAuthor(this.getContext().authorTable.lookupAuthor(authorIndex));
        }
    }
    
    /**
     * The 32-bit value is read and decoded before the null check, so the operand is consumed
     * either way.
     */
    private void applyDateTime(final BorderLine borderLine) throws Exception
    {
        final DateTimeValue dateTime = DateTimeCodec.toDateTime(this.reader.readInt());
        if (borderLine != null)
        {
            borderLine.setDateTime(dateTime);
        }
    }
    
    /**
     * Maps 0 and 1 to plain OFF and ON, and 128 and 129 to their extended forms. Any other value
     * is logged and treated as ON. For example, 2 gives ON with a warning.
     */
    private BooleanAttr mapBoolEx(final int value)
    {
        switch (value)
        {
            case 0:
            {
                return BooleanAttr.OFF;
            }
            case 1:
            {
                return BooleanAttr.ON;
            }
            case 128:
            {
                return BooleanAttr.OFF_EXTENDED;
            }
            case 129:
            {
                return BooleanAttr.ON_EXTENDED;
            }
            default:
            {
                this.logWarning("Invalid BoolEx value occurred, ignored.");
                return BooleanAttr.ON;
            }
        }
    }
}
