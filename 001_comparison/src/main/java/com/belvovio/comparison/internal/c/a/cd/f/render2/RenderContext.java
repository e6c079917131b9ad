/*
 * Bundles the state shared across the decoding of one JPEG scan: the byte reader, the frame
 * header, Huffman and quantization tables, coefficient arrays, a column and row position, and a
 * finished flag. It only stores and returns values. The reader is the one field the constructor
 * requires, and the two caches are created empty at construction. All other fields stay null,
 * false or zero until a setter is called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

import com.belvovio.comparison.internal.c.a.cd.f.blockpacking.CodecState;
import com.belvovio.comparison.internal.c.a.cd.f.vd.HuffmanTables;
import com.belvovio.comparison.internal.c.a.cd.f.wl.Cache;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class RenderContext {
    /**
     * Created with the context and never replaced, so every caller that reads getSamples shares
     * the same cache.
     */
    private Cache<Sample> samples = new Cache<Sample>();
    private boolean interlaced;
    private MemoryStream colorModel;
    private boolean finished;
    private JpegFrameHeader frameHeader;
    private HuffmanTables huffmanTables;
    private LayoutItem quantTable;
    private TileDimensions scanInfo;
    private int width;
    private int height;
    /**
     * Returned by reference, not copied, so writes through the array from getCoefficients change
     * this context's arrays.
     */
    private int[][] coefficients;
    /**
     * Like samples, allocated once and shared through getLineQueue; there is no setter to swap it.
     */
    private Cache<StreamSource2> lineQueue = new Cache<StreamSource2>();
    private CodecState colorConverter;
    private ExtType reader;
    /**
     * Column and row position set and read by callers; no range check is done here.
     */
    private int mcuX;
    private int mcuY;

    public RenderContext(ExtType reader) {
        this.reader = reader;
    }

    public Cache<Sample> getSamples() {
        return this.samples;
    }

    public void setInterlaced(boolean value) {
        this.interlaced = value;
    }

    public MemoryStream getColorModel() {
        return this.colorModel;
    }

    public void setColorModel(MemoryStream value) {
        this.colorModel = value;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void setFinished(boolean value) {
        this.finished = value;
    }

    public JpegFrameHeader getFrameHeader() {
        return this.frameHeader;
    }

    public void setFrameHeader(JpegFrameHeader value) {
        this.frameHeader = value;
    }

    public HuffmanTables getHuffmanTables() {
        return this.huffmanTables;
    }

    public void setHuffmanTables(HuffmanTables value) {
        this.huffmanTables = value;
    }

    public LayoutItem getQuantTable() {
        return this.quantTable;
    }

    public void setQuantTable(LayoutItem value) {
        this.quantTable = value;
    }

    public TileDimensions getScanInfo() {
        return this.scanInfo;
    }

    public void setScanInfo(TileDimensions value) {
        this.scanInfo = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public int[][] getCoefficients() {
        return this.coefficients;
    }

    public void setCoefficients(int[][] value) {
        this.coefficients = value;
    }

    public Cache<StreamSource2> getLineQueue() {
        return this.lineQueue;
    }

    public void setColorConverter(CodecState value) {
        this.colorConverter = value;
    }

    public ExtType getReader() {
        return this.reader;
    }

    /**
     * Replacing the reader redirects all later reads by code that fetches it through getReader.
     */
    public void setReader(ExtType value) {
        this.reader = value;
    }

    public int getMcuX() {
        return this.mcuX;
    }

    public void setMcuX(int value) {
        this.mcuX = value;
    }

    public int getMcuY() {
        return this.mcuY;
    }

    public void setMcuY(int value) {
        this.mcuY = value;
    }
}
