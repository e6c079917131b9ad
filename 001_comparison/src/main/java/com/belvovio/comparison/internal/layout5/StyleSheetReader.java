/*
 * Decodes binary fragments into the reader's target object, overriding one RecordReaderBase hook
 * per section. Most hooks read values at hard-coded offsets with ByteReader, masking bytes with
 * 255 and shorts with 0xffff so they come out unsigned, and hand fragment.copy() to each nested
 * read. The style hooks look up a parent style in the style registry and derive a new Dimension2
 * only when the decoded character flags differ from the parent's index. Page setup and hyperlinks
 * go through the fontTable reader, and names through the drawing cache.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.Formatter2;
import com.belvovio.comparison.internal.layout5.system.Defaults.ItemPredicate;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.drawing.ColorValue;

final class StyleSheetReader extends RecordReaderBase {
    /**
     * Shared by readPageSetup and readHyperlinks, which store its shapes and shape list on the
     * target.
     */
    private final TableRecordReader2 fontTable = new TableRecordReader2();
    /**
     * Built with the argument 41311 and used only by readNames.
     */
    private final DrawingCache drawingCache = new DrawingCache(41311);

    public StyleSheetReader(IntegerMap<Integer, ByteSlice> patches) {
        super(patches);
    }

    /**
     * Reads the style count at offset 8 and walks entries from offset 16, taking each entry's size
     * at +4 and name length at +26 from its start; the first entry with either value zero ends the
     * loop, so later entries are not read.
     */
    @Override
    protected void readColumns(ByteSlice fragment) {
        final int styleCount = ByteReader.readUShort(fragment.copy(), 8) & 0xffff;
        int offset = 16;
        final RecordReader7 reader = new RecordReader7();
        for (int index = 0; index < styleCount; index++) {
            final int entryStart = offset;
            final int entrySize = ByteReader.readUShort(fragment.copy(), offset + 4) & 0xffff;
            final int nameLength = ByteReader.readUShort(fragment.copy(), offset + 26) & 0xffff;
            if (entrySize == 0 || nameLength == 0) {
                break;
            }

            // The element is parsed from 12 bytes past the entry start; idxHolder passes that
            // position in and receives the reader's end position back.
            offset += 12;
            final int[] idxHolder = new int[1];
            idxHolder[0] = offset;
            // For an entry at 16 with size 40 whose parse ends at 50, the next entry starts at
            // max(50, 56) = 56.
            final Element3 style = reader.readElement(fragment.copy(), idxHolder, -1, nameLength);
            // continue after whichever is further: the parsed data or the declared entry end
            offset = Formatter2.max(idxHolder[0], entryStart + entrySize);
            // A null element still advances offset but adds no item, so sort keys, which are
            // 1-based entry positions, can have gaps.
            if (style != null) {
                final SortedItem item = new SortedItem();
                item.setSortKey(index + 1);
                item.setParent(style);
                getTarget().getSortedItems().insert(item);
            }
        }
    }

    @Override
    protected void readPageSetup(ByteSlice fragment, boolean someFlag) {
        getTarget().setShapes(this.fontTable.readShapes(fragment.copy()));
    }

    @Override
    protected void readHyperlinks(ByteSlice fragment) {
        getTarget().setShapeList(this.fontTable.readShapeList(fragment.copy()));
    }

    /**
     * Starts from the low nibble of the byte at offset + 11 and clears each bit its guard does not
     * allow: style flag 1 guards bit 1, flag 4 guards bit 2, flag 2 guards bit 4, and flag 1 of
     * the byte at offset + 41 guards bit 8. For example a nibble of 15 with style 1 and a second
     * byte of 0 yields 1.
     */
    private static int readCharFlags(ByteSlice fragment, int offset, byte style) {
        int result = ByteReader.lowNibble(fragment.byteAt(offset + 11));
        if (!ValueHelper.hasFlag(style, 1)) {
            result &= (~1);
        }

        if (!ValueHelper.hasFlag(style, 4)) {
            result &= (~2);
        }

        if (!ValueHelper.hasFlag(style, 2)) {
            result &= (~4);
        }

        // This is the byte just after the one readCellXf reads as its flags at offset + 40.
        final byte flags = fragment.byteAt(offset + 40 + 1);
        if (!ValueHelper.hasFlag(flags, 1)) {
            result &= (~8);
        }

        return result;
    }

    /**
     * Adds 14 spacing records, 30 bytes apart from 667 to 1057, each tagged with a kind code that
     * does not follow offset order.
     */
    @Override
    protected void readMergedCells(ByteSlice fragment) {
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 667, 3));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 697, 4));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 727, 7));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 757, 8));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 787, 15));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 817, 2));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 847, 0));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 877, 9));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 907, 13));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 937, 14));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 967, 10));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 997, 11));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 1027, 12));
        getTarget().getSpacings().addItem(this.readBorder(fragment.copy(), 1057, 1));
    }

    /**
     * Reads colors at +0 and +16 and three unsigned bytes at +13, +14 and +15 from offset; the
     * kind comes from the caller, not the fragment.
     */
    @Override
    protected Spacing readBorder(ByteSlice fragment, int offset, int arg) {
        final Spacing border = new Spacing();
        border.setKind(arg);
        border.setFirstColor(ByteReader.readColor(fragment.copy(), offset + 0).toArgb());
        border.setFirstValue((int)(fragment.byteAt(offset + 13) & 255));
        border.setPercent((int)(fragment.byteAt(offset + 14) & 255));
        border.setSecondValue((int)(fragment.byteAt(offset + 15) & 255));
        border.setSecondColor(ByteReader.readColor(fragment.copy(), offset + 16).toArgb());
        return border;
    }

    /**
     * The base settings are read first; then four color and value pairs follow, each value byte 12
     * past its color, at 92/104, 105/117, 118/130 and 131/143, stored as first, fourth, second and
     * third.
     */
    @Override
    protected void readSheetSettings(ByteSlice fragment) {
        super.readSheetSettings(fragment.copy());
        final RenderOptions2 settings = getTarget().getRenderOptions();
        settings.setFirstColor(ByteReader.readColor(fragment.copy(), 92).toArgb());
        settings.setFirstValue((int)(fragment.byteAt(104) & 255));
        settings.setFourthColor(ByteReader.readColor(fragment.copy(), 105).toArgb());
        settings.setFourthValue((int)(fragment.byteAt(117) & 255));
        settings.setSecondColor(ByteReader.readColor(fragment.copy(), 118).toArgb());
        settings.setSecondValue((int)(fragment.byteAt(130) & 255));
        settings.setThirdColor(ByteReader.readColor(fragment.copy(), 131).toArgb());
        settings.setThirdValue((int)(fragment.byteAt(143) & 255));
        // Dates start at 144, 2 bytes each, and the loop stops at the stored count or the fragment
        // end, whichever comes first: a count of 5 in a 150-byte fragment reads only 144, 146 and
        // 148.
        final int count = ByteReader.readUShort(fragment.copy(), 50) & 0xffff;
        if (count > 0) {
            int offset = 144;
            int index = 0;
            while (index < count && offset < fragment.size()) {
                settings.getDates().addItem(ByteReader.readDate(fragment.copy(), offset).getValue());
                index++;
                offset += 2;
            }

        }
    }

    /**
     * Decodes one cell format at offset: font index int at +0, size int at +4 with -1 turned into
     * 0, style index byte at +8 and a flags byte at +40.
     */
    @Override
    protected ListLevel readCellXf(ByteSlice fragment, int offset) {
        final int fontIndex = ByteReader.readInt(fragment.copy(), offset + 0);
        final byte flags = fragment.byteAt(offset + 40);
        int size = ByteReader.readInt(fragment.copy(), offset + 4);
        if (size == -1) {
            size = 0;
        }

        final int styleIndex = (int)(fragment.byteAt(offset + 8) & 255);
        final Dimension2[] parentHolder = new Dimension2[1];
        final boolean found = getStyleRegistry().tryGetStyle(styleIndex, parentHolder);
        Dimension2 parentStyle = parentHolder[0];
        ListLevel format;
        final int aa = size;
        // When the registry has no style for that index, the format is built from the font index
        // alone and the character flags are never read.
        if (found) {
            final int charStyle = readCharFlags(fragment.copy(), offset, flags);
            // A derived Dimension2 is made only when the computed flags differ from the parent's
            // index; otherwise the registry's style is passed as it is.
            if (charStyle != parentStyle.getIndex()) {
                parentStyle = new Dimension2(parentStyle, charStyle);
            }

            format = new ListLevel(fontIndex, parentStyle);
            format.setSize(aa);
        }
        else {
            format = new ListLevel(fontIndex);
            format.setSize(aa);
        }

        // Flag bits 8, 64 and 128 gate the first color at +12, the second color at +24 and the
        // style code byte at +36; with a bit clear the color is ColorValue.getDefault() and the
        // code is 0.
        format.setFirstColor((ValueHelper.hasFlag(flags, 8) ? ByteReader.readColorArgb(fragment.copy(), offset + 12) : ColorValue.getDefault()).toArgb());
        format.setSecondColor((ValueHelper.hasFlag(flags, 64) ? ByteReader.readColorArgb(fragment.copy(), offset + 24) : ColorValue.getDefault()).toArgb());
        format.setStyleCode(ValueHelper.hasFlag(flags, 128) ? (int)(fragment.byteAt(offset + 36) & 255) : 0);
        return format;
    }

    /**
     * Splits the fragment into 44-byte formats and ignores any trailing partial record, so a
     * 100-byte fragment yields 2 formats at offsets 0 and 44.
     */
    @Override
    protected void readRowInfo(ByteSlice fragment) {
        final int count = fragment.size() / 44;
        int offset = 0;
        int index = 0;
        while (index < count) {
            final ListLevel format = readCellXf(fragment.copy(), offset);
            getTarget().getCellFormats().addItem(format);
            index++;
            offset += 44;
        }
    }

    /**
     * Returns null when the registry has no style for the type byte at offset; readDataValidation
     * removes those nulls after adding them.
     */
    @Override
    protected LayoutSettings3 readCellStyle(ByteSlice fragment, int offset, int arg) {
        final Dimension2[] parentHolder = new Dimension2[1];
        final int charStyleType = (int)(fragment.byteAt(offset) & 255);
        final boolean missing = !getStyleRegistry().tryGetStyle(charStyleType, parentHolder);
        Dimension2 parentStyle = parentHolder[0];
        if (missing) {
            return null;
        }

        // The character flags here are just the low nibble at +3, compared with the parent's index
        // as in readCellXf.
        final int charStyle = ByteReader.lowNibble(fragment.byteAt(offset + 3));
        if (charStyle != parentStyle.getIndex()) {
            parentStyle = new Dimension2(parentStyle, charStyle);
        }

        final LayoutSettings3 style = new LayoutSettings3(parentStyle);
        style.setIndex(arg);
        // The color at +4 is stored through setOffset, and the level is the unsigned short at +28.
        style.setOffset(ByteReader.readColorArgb(fragment.copy(), offset + 4).toArgb());
        final byte overrideFlags = fragment.byteAt(offset + 7);
        // a marker byte of 255 means no stored color
        style.setTransform(((overrideFlags & 0xff) == 255 ? ColorValue.NONE : ByteReader.readColorArgb(fragment.copy(), offset + 16)).toArgb());
        style.setLevel((int)(ByteReader.readUShort(fragment.copy(), offset + 28) & 0xFFFF));
        return style;
    }

    /**
     * Reads 19 styles, 32 bytes apart from 26 to 602, each given an index code that does not
     * follow offset order.
     */
    @Override
    protected void readDataValidation(ByteSlice fragment) {
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 26, 12));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 58, 0));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 90, 2));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 122, 1));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 154, 5));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 186, 3));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 218, 9));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 250, 8));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 282, 15));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 314, 16));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 346, 17));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 378, 13));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 410, 14));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 442, 18));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 474, 19));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 506, 20));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 538, 7));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 570, 22));
        this.getTarget().getCellStyles().addItem(this.readCellStyle(fragment.copy(), 602, 4));
        // Only null entries match, so every style that resolved is kept.
        this.getTarget().getCellStyles().removeAll(new ItemPredicate() {
            public boolean matchesStyle(LayoutSettings3 arg) {
                return arg == null;
            }

            @Override
            public boolean matches(Object arg) {
                return matchesStyle((LayoutSettings3) arg);
            }
        });
    }

    @Override
    protected void readNames(ByteSlice fragment) {
        this.drawingCache.readInto(getTarget(), fragment.copy());
    }

    /**
     * Reads five display flags as nonzero bytes at 2237, 2239, 2241, 2251 and 2253, a value byte
     * at 2244 and a color at 2223; the byte reads use the fragment directly rather than a copy.
     */
    @Override
    protected void readCharts(ByteSlice fragment) {
        this.getTarget().setFirstDisplayFlag((fragment.byteAt(2237) & 255) != 0);
        this.getTarget().setSecondDisplayFlag((fragment.byteAt(2239) & 255) != 0);
        this.getTarget().setThirdDisplayFlag((fragment.byteAt(2241) & 255) != 0);
        this.getTarget().setFourthDisplayFlag((fragment.byteAt(2251) & 255) != 0);
        this.getTarget().setFifthDisplayFlag((fragment.byteAt(2253) & 255) != 0);
        this.getTarget().setDisplayValue((int)(fragment.byteAt(2244) & 255));
        this.getTarget().setDisplayColor(ByteReader.readColor(fragment.copy(), 2223).toArgb());
    }
}
