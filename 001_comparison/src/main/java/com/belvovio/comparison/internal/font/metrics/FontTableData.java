/*
 * Holds a font's raw tables as separate byte arrays, plus ascent, descent and line gap values.
 * Callers store each piece through its setter, and of these only the loca table and the ascent can
 * be read back through this class.
 */
package com.belvovio.comparison.internal.font.metrics;

public class FontTableData extends FontTableBase {
    /**
     * Starts at 2048 rather than zero, so getAscentValue returns 2048 until setAscentValue is
     * called, while descent and line gap start at 0.
     */
    private short ascentValue = 2048;
    private short descentValue;
    private short lineGap;
    /**
     * Each table array is null until its setter runs and is kept by reference, so a caller that
     * later edits the array changes what this object holds.
     */
    private byte[] headerTable;
    private byte[] glyphTable;
    private byte[] locaTable;
    private byte[] cmapTable;
    private byte[] hmtxTable;
    private byte[] hheaTable;
    private byte[] maxpTable;
    private byte[] nameTable;
    private byte[] postTable;
    private byte[] osTable;
    private byte[] kernTable;

    public short getAscentValue() {
        return this.ascentValue;
    }

    public void setAscentValue(short value) {
        this.ascentValue = value;
    }

    public void setDescentValue(short value) {
        this.descentValue = value;
    }

    public void setLineGap(short value) {
        this.lineGap = value;
    }

    public void setHeaderTable(byte[] table) {
        this.headerTable = table;
    }

    public void setGlyphTable(byte[] table) {
        this.glyphTable = table;
    }

    /**
     * Returns the stored array itself, or null when setLocaTable has not been called.
     */
    public byte[] getLocaTable() {
        return this.locaTable;
    }

    public void setLocaTable(byte[] table) {
        this.locaTable = table;
    }

    public final void setCmapTable(byte[] table) {
        this.cmapTable = table;
    }

    public final void setHmtxTable(byte[] table) {
        this.hmtxTable = table;
    }

    public final void setHheaTable(byte[] table) {
        this.hheaTable = table;
    }

    public final void setMaxpTable(byte[] table) {
        this.maxpTable = table;
    }

    public final void setNameTable(byte[] table) {
        this.nameTable = table;
    }

    public void setPostTable(byte[] table) {
        this.postTable = table;
    }

    public void setOsTable(byte[] table) {
        this.osTable = table;
    }

    public void setKernTable(byte[] table) {
        this.kernTable = table;
    }

    public FontTableData(int messageSize) {
        super(messageSize);
    }
}
