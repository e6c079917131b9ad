/*
 * Decodes one fixed-layout binary record into a ChartStyle. load fills a reusable buffer from the
 * source and keeps the target, then parseAll reads options, legend flags, margins and axis style
 * from fixed byte offsets and writes them through the target's setters. The final step rescales
 * values that earlier steps wrote, so it must run last.
 */
package com.belvovio.comparison.internal.layout5;

class RecordParser6 {

    /**
     * Shared by all parse steps and overwritten on each load, together with target.
     */
    private ByteSlice buffer = new ByteSlice();
    private ChartStyle target;

    protected int getRecordSize() {
        return 270;
    }

    public final void load(ByteSlice source, ChartStyle target) {
        source.copyInto(buffer);
        this.target = target;
        parseAll();
    }

    /**
     * fillDefaults reads back the scale and margins set by parseStyle and parseCoordinates, so
     * running it earlier would convert values left over from a previous load.
     */
    private void parseAll() {
        parseOptions();
        parseFlagBits();
        parseCoordinates();
        parseStyle();
        fillDefaults();
    }

    private void parseStyle() {
        // Stored in thousandths: a raw int of 2500 at offset 0x10 gives a scale of 2.5.
        target.getAxisStyle().setScale(BinaryValueConverter.readInt(buffer.copy(), 0x10) / 1000.0);
        // The unsigned byte at 0x18 minus one, so 0 becomes -1 and 1 becomes 0.
        target.getAxisStyle().setMode((buffer.byteAt(0x18) & 0xff) - 1);
    }

    private void parseCoordinates() {
        target.getMargins().setLeft(BinaryValueConverter.readInt(buffer.copy(), 0) / 1000.0);
        target.getMargins().setTop(BinaryValueConverter.readInt(buffer.copy(), 4) / 1000.0);
        target.getMargins().setRight(BinaryValueConverter.readInt(buffer.copy(), 8) / 1000.0);
        target.getMargins().setBottom(BinaryValueConverter.readInt(buffer.copy(), 0xc) / 1000.0);
        target.getMargins().setUnit(buffer.byteAt(0x19) & 0xff);
    }

    // converts the parsed values unless both flags are set
    private void fillDefaults() {
        // Byte 23 is 0x17, which also carries the legend visibility bit read in parseFlagBits.
        boolean overlap = ValueHelper.hasFlag(buffer.byteAt(20), 2) && ValueHelper.hasFlag(buffer.byteAt(23), 1);
        if (overlap) {
            return;
        }
        // Only the scale and the four margins are converted; mode and unit keep their raw values.
        target.getAxisStyle().setScale(UnitConverter.convert(target.getAxisStyle().getScale()));
        target.getMargins().setLeft(UnitConverter.convert(target.getMargins().getLeft()));
        target.getMargins().setTop(UnitConverter.convert(target.getMargins().getTop()));
        target.getMargins().setRight(UnitConverter.convert(target.getMargins().getRight()));
        target.getMargins().setBottom(UnitConverter.convert(target.getMargins().getBottom()));
    }

    private void parseOptions() {
        target.getSpacing().setAutoFit((BinaryValueConverter.readUShort(buffer.copy(), 0x1a) & 0xffff & 1) == 1);
        // Inverted test: wrapped is true when bit 0 is clear.
        target.getSpacing().setWrapped((BinaryValueConverter.readUShort(buffer.copy(), 0x1b) & 0xffff & 1) == 0);
        target.getSpacing().setColumnGap(BinaryValueConverter.readUShort(buffer.copy(), 0x22) & 0xffff);
        target.getSpacing().setRowGap(BinaryValueConverter.readUShort(buffer.copy(), 0x24) & 0xffff);
        target.getSpacing().setPadding(BinaryValueConverter.readUShort(buffer.copy(), 0x26) & 0xffff);
        // the trailing fields are only present in full-size records
        if (buffer.size() == getRecordSize()) {
            // With a 270-byte record, alignment is the byte at offset 264 and indent is read from
            // offset 266. A record of any other size leaves both settings as they were.
            target.getSpacing().setAlignment((buffer.byteAt(getRecordSize() - 6) & 0xff));
            // Narrowing to short keeps the low 16 bits, so 70000 becomes 4464.
            short b = (short) BinaryValueConverter.readInt(buffer.copy(), getRecordSize() - 4);
            target.getSpacing().setIndent(b);
        }
    }

    private void parseFlagBits() {
        // Visibility is bit 0x80 of byte 0x17; the four style flags are bit 0 of bytes 0x1c to
        // 0x1f.
        target.getLegend().setVisible((buffer.byteAt(0x17) & 0xff & 0x80) != 0);
        target.getLegend().setBold((buffer.byteAt(0x1c) & 0xff & 1) == 1);
        target.getLegend().setItalic((buffer.byteAt(0x1d) & 0xff & 1) == 1);
        target.getLegend().setUnderline((buffer.byteAt(30) & 0xff & 1) == 1);
        target.getLegend().setShadow((buffer.byteAt(0x1f) & 0xff & 1) == 1);
        target.getLegend().setPosition(BinaryValueConverter.readUShort(buffer.copy(), 0x20) & 0xffff);
    }

}
