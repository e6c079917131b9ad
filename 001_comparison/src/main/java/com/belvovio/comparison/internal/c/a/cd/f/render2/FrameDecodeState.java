/*
 * Holds the mutable state of one frame decode: the frame header, color table, line and tile
 * buffers, decoder state, size counters, and a list of layout items with a public cursor into it.
 * Nothing here computes or checks values. Callers set fields in whatever order they need and read
 * them back, and every reference field except the item list starts null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

import com.belvovio.comparison.internal.c.a.cd.f.ve.ColorTable;
import com.belvovio.comparison.internal.c.a.cd.f.wl.ItemBuffer;
import com.belvovio.comparison.internal.collections3.ItemList;

public class FrameDecodeState {
    private int depth;
    /**
     * Starts as an empty list, so getCurrentItem always has a list to index even before setPixels
     * is called.
     */
    private ItemList<LayoutItem> pixels = new ItemList<LayoutItem>();
    private ItemBuffer<Sample> lineBuffer;
    private int height;
    private JpegFrameHeader frameHeader;
    private ColorTable colorTable;
    private int pageIndex;
    private ItemBuffer<StreamSource2> tileList;
    private DecoderState decoderState;
    private int sampleCount;
    private int rowCount;
    /**
     * Public cursor into pixels with no bounds check here, so callers must keep it within the
     * list's size before calling getCurrentItem.
     */
    public int currentIndex = 0;

    public int getDepth() {
        return this.depth;
    }

    public void setDepth(int value) {
        this.depth = value;
    }

    /**
     * Reads whichever list is current, so replacing it through setPixels changes the item returned
     * for the same index.
     */
    public LayoutItem getCurrentItem() {
        return this.pixels.get_Item(this.currentIndex);
    }

    public ItemBuffer<Sample> getLineBuffer() {
        return this.lineBuffer;
    }

    public void setLineBuffer(ItemBuffer<Sample> value) {
        this.lineBuffer = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public JpegFrameHeader getFrameHeader() {
        return this.frameHeader;
    }

    public void setFrameHeader(JpegFrameHeader value) {
        this.frameHeader = value;
    }

    public ColorTable getColorTable() {
        return this.colorTable;
    }

    public void setColorTable(ColorTable value) {
        this.colorTable = value;
    }

    public void setPageIndex(int value) {
        this.pageIndex = value;
    }

    public ItemBuffer<StreamSource2> getTileList() {
        return this.tileList;
    }

    public void setTileList(ItemBuffer<StreamSource2> value) {
        this.tileList = value;
    }

    public DecoderState getDecoderState() {
        return this.decoderState;
    }

    public void setDecoderState(DecoderState value) {
        this.decoderState = value;
    }

    public int getSampleCount() {
        return this.sampleCount;
    }

    public ItemList<LayoutItem> getPixels() {
        return this.pixels;
    }

    public void setPixels(ItemList<LayoutItem> value) {
        this.pixels = value;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public void setRowCount(int value) {
        this.rowCount = value;
    }
}
