/*
 * Decodes a fixed-layout character-format record into a Char's properties, then links each
 * property to a matching Char found on the target shape, its master or a style chain.
 * parseProperties reads values from known byte offsets and reads more groups only as the record
 * grows past 9, 38 and 70 bytes. applyCharProps needs at least 88 bytes. It reads two 32-bit flag
 * words at 80 and 84 and passes each property, its override counterpart, an index and a single-bit
 * mask to the inherited applyInheritance. The override is looked up by the Char's IX, which
 * parseProperties may overwrite from offset 0.
 */
package com.belvovio.comparison.internal.binary.records;

class CharacterPropsReader extends ScaleLimits {
    private Char charProps;
    private Record sprmSource;
    /**
     * Same array handed to the base class; every fixed-offset read in this class indexes into it.
     */
    private byte[] bytes;
    /**
     * Only ensureDefaultFont uses it, to test whether any font exists and to add one when none
     * does.
     */
    private VisioDocument fontTable;

    public CharacterPropsReader(ParserContext owner, Char charProps, Record sprmSource, VisioDocument fontTable)
            throws Exception {
        // The 88 given to the base matches the minimum length applyCharProps needs to reach both
        // flag words.
        super(owner, sprmSource.getData(), charProps.getParent(), 88);

        this.charProps = charProps;
        this.sprmSource = sprmSource;
        this.bytes = sprmSource.getData();
        this.fontTable = fontTable;
    }

    @Override
    protected void applyCharProps() throws Exception {
        // Records shorter than 88 bytes have no flag words at 80 and 84, so no property is linked
        // to an override.
        if (bytes.length < 88) {
            return;
        }

        int flags = ByteConverter.readInt32(bytes, 80);
        int flags2 = ByteConverter.readInt32(bytes, 84);
        // Null when no shape, master or style source supplies a Char with this IX; each call then
        // passes null as the override part.
        Char override = findCharOverride();

        // Each mask is 1 shifted left by the index for indices 0 to 17, e.g. index 7 gives 128 and
        // index 13 gives 8192; no property here uses index 12 or mask 4096.
        applyInheritance(charProps.getFont().getUfe(), ((override == null) ? null : override.getFont().getUfe()), 0, flags, 1);
        applyInheritance(charProps.getColor().getUfe(), ((override == null) ? null : override.getColor().getUfe()), 1, flags, 2);
        applyInheritance(charProps.getStyle().getUfe(), ((override == null) ? null : override.getStyle().getUfe()), 2, flags,
                4);
        applyInheritance(charProps.getCase().getUfe(), ((override == null) ? null : override.getCase().getUfe()), 3, flags, 8);
        applyInheritance(charProps.getPos().getUfe(), ((override == null) ? null : override.getPos().getUfe()), 4, flags, 16);
        applyInheritance(charProps.getFontScale().getUfe(),
                ((override == null) ? null : override.getFontScale().getUfe()), 5, flags, 32);
        applyInheritance(charProps.getLocale().getUfe(), ((override == null) ? null : override.getLocale().getUfe()), 6,
                flags, 64);
        applyInheritance(charProps.getSize().getUfe(), ((override == null) ? null : override.getSize().getUfe()), 7, flags,
                128);
        applyInheritance(charProps.getDblUnderline().getUfe(),
                ((override == null) ? null : override.getDblUnderline().getUfe()), 8, flags, 256);
        applyInheritance(charProps.getOverline().getUfe(), ((override == null) ? null : override.getOverline().getUfe()), 9,
                flags, 512);
        applyInheritance(charProps.getStrikethru().getUfe(), ((override == null) ? null : override.getStrikethru().getUfe()),
                10, flags, 1024);
        applyInheritance(charProps.getHighlight().getUfe(), ((override == null) ? null : override.getHighlight().getUfe()),
                11, flags, 2048);
        applyInheritance(charProps.getDoubleStrikethrough().getUfe(),
                ((override == null) ? null : override.getDoubleStrikethrough().getUfe()), 13, flags, 8192);
        applyInheritance(charProps.getRTLText().getUfe(), ((override == null) ? null : override.getRTLText().getUfe()), 14,
                flags, 16384);
        applyInheritance(charProps.getUseVertical().getUfe(),
                ((override == null) ? null : override.getUseVertical().getUfe()), 15, flags, 32768);
        applyInheritance(charProps.getLetterspace().getUfe(),
                ((override == null) ? null : override.getLetterspace().getUfe()), 16, flags, 65536);
        applyInheritance(charProps.getColorTrans().getUfe(), ((override == null) ? null : override.getColorTrans().getUfe()),
                17, flags, 131072);

        // For the second word the mask is 1 shifted by the index minus 32: 51 gives bit 19,
        // 524288, and 57 gives bit 25, 33554432.
        applyInheritance(charProps.getAsianFont().getUfe(), ((override == null) ? null : override.getAsianFont().getUfe()), 51,
                flags2, 524288);
        applyInheritance(charProps.getComplexScriptFont().getUfe(),
                ((override == null) ? null : override.getComplexScriptFont().getUfe()), 52, flags2, 1048576);
        applyInheritance(charProps.getLocalizeFont().getUfe(),
                ((override == null) ? null : override.getLocalizeFont().getUfe()), 53, flags2, 2097152);
        applyInheritance(charProps.getComplexScriptSize().getUfe(),
                ((override == null) ? null : override.getComplexScriptSize().getUfe()), 54, flags2, 4194304);
        applyInheritance(charProps.getLangID().getUfe(), ((override == null) ? null : override.getLangID().getUfe()), 57, flags2, 33554432);
    }

    @Override
    protected void parseProperties() throws Exception {
        // The font index is read and the default-font check made even for records too short for
        // anything else.
        ensureDefaultFont();

        if (bytes.length < 9) {
            return;
        }

        readColor();
        readStyle();
        readCase();
        readPos();
        readFontScale();
        readSize();
        readDblUnderline();
        readOverline();
        readStrikethru();
        readHighlight();
        readDoubleStrikethrough();
        readRtlText();
        readUseVertical();
        readLetterspace();
        readColorTrans();

        // Offsets 37 to 43 are read only from longer records, and readComplexScriptSize also
        // requires 51 bytes of source data.
        if (bytes.length > 38) {
            readAsianFont();
            readComplexScriptFont();
            readLocalizeFont();
            readComplexScriptSize();
        }

        // The language index at 69 and the IX at offset 0 come only from records longer than 70
        // bytes; shorter ones keep the Char's existing IX.
        if (bytes.length > 70) {
            readLangId();
            readIx();
        }
    }

    /**
     * Priority: the target shape's own Chars by IX, then that shape's text style chain. Without a
     * target shape or its Chars, the master's text style chain is searched, and the style source's
     * only when there is no master.
     */
    private Char findCharOverride() {
        Char found = null;

        if (getTargetShape() != null && getTargetShape().getChars() != null) {
            found = getTargetShape().getChars().getChar(charProps.getIX());
            if (found == null) {
                found = findCharInStyles(getTargetShape().getTextStyle());
            }
        } else if (getOwnerInfo().getMaster() != null) {
            found = findCharInStyles(getOwnerInfo().getMaster().getTextStyle());
        } else if (getOwnerInfo().getStyleSource() != null) {
            found = findCharInStyles(getOwnerInfo().getStyleSource().getTextStyle());
        }

        return found;
    }

    /**
     * Walks from sheet upward through getTextStyle and returns the first Char with the same IX, or
     * null when sheet is null or the chain ends without one.
     */
    private Char findCharInStyles(StyleSheet sheet) {
        Char found = null;

        while (sheet != null) {
            found = sheet.getChars().getChar(charProps.getIX());
            if (found != null){
                break;
            }

           sheet = sheet.getTextStyle();
        }

        return found;
    }

    private void ensureDefaultFont() throws Exception {
        // Offset 4 holds the font index.
        readIndexedValue(charProps.getFont(), 4);
        // Only a zero index combined with an empty font table triggers the fallback; a zero index
        // with existing fonts is left as read.
        if (charProps.getFont().getValue() == 0 && fontTable.getFonts().getCount() == 0) {
            // No fonts defined: add Calibri and use it as the default.
            charProps.getFontName().setValue("Calibri");

            Font font = new Font(fontTable.getFonts().getParent());
            font.setName("Calibri");
            // The ID is taken from add's return value, so the font is registered before its ID is
            // known.
            font.setID(fontTable.getFonts().add(font));
        }
    }

    private void readColor() {
        readValue(charProps.getColor(), 6);
    }

    private void readStyle() {
        // Style, case and position each take one unsigned byte, 0 to 255, from offsets 11, 12 and
        // 13.
        charProps.getStyle().setValue((int) bytes[11] & 0xFF);
    }

    private void readCase() {
        charProps.getCase().setValue((int) bytes[12] & 0xFF);
    }

    private void readPos() {

        charProps.getPos().setValue((int) bytes[13] & 0xFF);
    }

    private void readFontScale() {
        // The 16 bits are read unsigned and divided by 10000: 10000 gives 1.0, and 0xFFFF gives
        // 6.5535.
        charProps.getFontScale().setValue((double) (ByteConverter.readInt16(bytes, 14) & 0xffff) / 10000);
    }

    private void readSize() throws Exception {
        // Offset 17 feeds the units and offset 18 the value.
        readValue(charProps.getSize().getUfe(), 17);
        readValue(charProps.getSize(), 18);
    }

    private void readDblUnderline() {
        // Offset 26 packs the flags read here and by the next six readers under masks 0x01, 0x02,
        // 0x04, 0x08, 0x20, 0x40 and 0x80. A clear bit stores 1 and a set bit stores 2, so a byte
        // of 0x05 gives 2 here and in readStrikethru and gives 1 in readOverline.
        int i = (int) bytes[26] & 0xFF;
        charProps.getDblUnderline().setValue(((i & 0x01) == 0) ? 1 : 2);
    }

    private void readOverline() {
        int i = (int) bytes[26] & 0xFF;
        charProps.getOverline().setValue(((i & 0x02) == 0) ? 1 : 2);
    }

    private void readStrikethru() {
        int i = (int) bytes[26] & 0xFF;
        charProps.getStrikethru().setValue(((i & 0x04) == 0) ? 1 : 2);
    }

    private void readHighlight() {
        int i = (int) bytes[26] & 0xFF;
        charProps.getHighlight().setValue(((i & 0x08) == 0) ? 1 : 2);
    }

    private void readDoubleStrikethrough() {
        int i = (int) bytes[26] & 0xFF;
        charProps.getDoubleStrikethrough().setValue(((i & 0x20) == 0) ? 1 : 2);
    }

    private void readRtlText() {
        int i = (int) bytes[26] & 0xFF;
        charProps.getRTLText().setValue(((i & 0x40) == 0) ? 1 : 2);
    }

    private void readUseVertical() {
        int i = (int) bytes[26] & 0xFF;
        charProps.getUseVertical().setValue(((i & 0x80) == 0) ? 1 : 2);
    }

    private void readLetterspace() throws Exception {
        // Signed 16-bit value at offsets 27 and 28, divided by 1440: 720 gives 0.5 and -1440 gives
        // -1.0.
        charProps.getLetterspace().setValue((double) ByteConverter.readInt16Checked(bytes, 27) / 1440.0);
    }

    private void readColorTrans() {
        // The signed byte at offset 10 goes to toTransparency without masking.
        charProps.getColorTrans().setValue(FormulaFormatter.toTransparency(bytes[10]));
    }

    private void readAsianFont() throws Exception {
        readIndexedValue(charProps.getAsianFont(), 37);
    }

    private void readComplexScriptFont() throws Exception {
        readIndexedValue(charProps.getComplexScriptFont(), 39);
    }

    private void readLocalizeFont() {
        // One unsigned byte at offset 41, stored as read.
        charProps.getLocalizeFont().setValue(bytes[41] & 0xFF);
    }

    private void readComplexScriptSize() throws Exception {
        // With fewer than 51 bytes of source data the complex script size and its units keep their
        // previous values.
        if (getSourceData().length < 51) {
            return;
        }

        // Units come from offset 42 and the value from 43, the same units-then-value layout
        // readSize uses at 17 and 18.
        readValue(charProps.getComplexScriptSize().getUfe(), 42);
        readValue(charProps.getComplexScriptSize(), 43);
    }

    private void readLangId() throws Exception {
        readIndexedValue(charProps.getLangID(), 69);
    }

    private void readIx() {
        // The IX set here is the key that findCharOverride and findCharInStyles match on.
        charProps.setIX(ByteConverter.readInt32(bytes, 0));
    }
}
