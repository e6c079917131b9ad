/*
 * Parses a metafile from a byte array into a header and a list of records, then answers size,
 * location and resolution questions from them. load detects the type code, reads the header
 * matching that type, and reads records until the stream ends or a terminating record appears.
 * Codes 1 and 2 carry WMF-style headers (2 adding a placeable header), while 3, 4 and 5 carry an
 * EmfHeader. Bounds come from headers for every type but 1, whose bounds are measured by replaying
 * the records and cached.
 */
package com.belvovio.comparison.internal.markup.core.metafile;

import com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.markup.platform.runtime.drawing.RectangleF;
import com.belvovio.comparison.internal.markup.platform.runtime.drawing.SizeF;
import com.belvovio.comparison.internal.markup.platform.runtime.io.BinaryStreamReader;
import com.belvovio.comparison.internal.markup.platform.runtime.io.MemoryStream;

import java.util.ArrayList;

public class MetafileImage {
    private int type;

    private WmfHeader header; //image header
    private PlaceableHeader placeableHeader; //extra header for placeable metafiles
    private EmfHeader vectorHeader; //vector metafile header

    private ArrayList records;
    /**
     * Starts as an empty rectangle and holds the measured bounds for type 1 once computeBounds has
     * run.
     */
    private RectangleF cachedImage = new RectangleF();

    public MetafileImage(byte[] metafileBytes) throws Exception {
        this.records = new ArrayList();
        this.load(metafileBytes);
    }

    public boolean isPlaceable() {
        return this.type == 2;
    }

    public boolean isWmf() {
        return this.type == 3;
    }

    public boolean isVector() {
        // True for type codes 3, 4 and 5, the types read with an EmfHeader.
        return this.isWmf() || this.isRaster();
    }

    public boolean isEmf() {
        return this.type == 5;
    }

    public boolean isEmfPlus() {
        return this.type == 4;
    }

    public boolean isRaster() {
        return this.isEmf() || this.isEmfPlus();
    }

    public float getWidth() {
        // For codes 1 and 2 the value comes from getResolution; other codes read the DPI from the
        // EmfHeader.
        switch (this.type) {
            case 1:
            case 2:
                return getResolution();
            default:
                return this.vectorHeader.getDpiX();
        }
    }

    public float getHeight() {
        switch (this.type) {
            case 1:
            case 2:
                return getResolution();
            default:
                return this.vectorHeader.getDpiY();
        }
    }

    public SizeF getSize() throws Exception {
        return getBounds().getSize();
    }

    public GraphicsRenderer getLocation() throws Exception {
        return getBounds().getLocation();
    }

    private RectangleF getBounds() throws Exception {
        switch (this.type) {
            case 1:
                // Type 1 has no header bounds, so they are measured from the records.
                return computeBounds();
            case 2: //Placeable
                {
                    // A placeable header without bounds falls back to DefaultBounds.
                    return this.placeableHeader.hasBounds()
                            ? new RectangleF(this.placeableHeader.getFrame().getX(),
                            this.placeableHeader.getFrame().getY(),
                            this.placeableHeader.getFrame().getWidth(),
                            this.placeableHeader.getFrame().getHeight())
                            : DefaultBounds.get();
                }
            case 3:
            case 4:
            case 5:
                return this.vectorHeader.getBounds();
            default:
                // Reached only for a code outside 1 to 5; load already rejects code 0.
                throw new Exception("Unknown metafile image type");
        }
    }

    public int getRecordCount() {
        return this.records.size();
    }

    public int getHeaderSize() {
        // Types 3 to 5 report 0; only the WMF-style header has a size here.
        return (isVector())
                ? 0
                : this.header.getSize();
    }


    private static int detectType(byte[] metafileBytes) throws Exception {
        assert metafileBytes != null;

        // The plain WMF check runs first, then the placeable check; otherwise the enhanced type
        // detection gives the code, with 0 meaning not a metafile.
        if (MetafileUtils.isWindowsMetafile(metafileBytes))
            return 1;
        else if (MetafileUtils.isPlaceableMetafile(metafileBytes))
            return 2;

        return MetafileUtils.getEnhancedMetafileType(metafileBytes);
    }

    private void load(byte[] metafileBytes) throws Exception {
        this.type = detectType(metafileBytes);

        // Rejecting code 0 here stops readHeader and readRecords from running on bytes that are
        // not a metafile.
        if (type == 0) {
            throw new IllegalArgumentException(
                    "The specified stream does not contain a valid metafile.\\r\\nParameter name: \"stream");
        }

        MemoryStream _stream = new MemoryStream(metafileBytes);

        try {
            BinaryStreamReader r = new BinaryStreamReader(_stream);
            this.readHeader(r);
            this.readRecords(r);
        } finally {
            if (_stream != null)
                _stream.close();
        }
    }


    private void readHeader(BinaryStreamReader r) throws Exception {
        if (isVector()) {
            this.vectorHeader = new EmfHeader();
            // For types 3 to 5 only the EmfHeader is read; header and placeableHeader stay null.
            this.vectorHeader.read(r);
        } else {
            if (isPlaceable()) {
                // The placeable header precedes the standard WMF header in the stream, so it must
                // be read first.
                this.placeableHeader = new PlaceableHeader();
                this.placeableHeader.read(r);
            }

            this.header = new WmfHeader();
            this.header.read(r);
        }

    }

    private void readRecords(BinaryStreamReader reader) throws Exception {
        int i = 0;

        while (reader.getBaseStream().getPosition() < reader.getBaseStream().getLength()) {
            MetafileRecord _record = new MetafileRecord();
            i++;

            switch (this.type) {
                case 1:
                case 2:
                    _record.readWmf(reader);
                    break;
                case 3:
                case 5:
                    _record.readEmf(reader);
                    // For codes 3 and 5 a record flagged as skipped is dropped and the loop goes
                    // on; code 4 keeps such records.
                    if (_record.isSkipped()) continue;
                    break;
                case 4:
                    _record.readEmf(reader);
                    break;
                default:
                    throw new java.lang.Exception("Unknown Metafile type is detected");
            }
            // Neither the end record nor a record of type 14 is added, and both stop reading even
            // if bytes remain.
            if (_record.isEnd()) {
                break;
            }
            if (_record.getType() == 14) {
                break;
            }
            com.belvovio.comparison.internal.markup.platform.runtime.collections.DocumentFactory.add(this.records, _record);
        }
    }

    public MetafileRecord getRecord(int index) {
        // Throws IndexOutOfBoundsException when index is outside 0 to getRecordCount() - 1.
        return (MetafileRecord) this.records.get(index);
    }

    private float getResolution() {
        if (isPlaceable()) //placeable
            return this.placeableHeader.getDpi();
        // Non-placeable WMF images assume 96 DPI.
        return 96f; //default value: 96dpi
    }

    private RectangleF computeBounds() throws Exception {
        // An empty cache triggers measuring, so a measured result that is itself empty is measured
        // again on the next call.
        if (this.cachedImage.isEmpty()) {
            Item _renderer = new Item(this);
            MeasuringRenderer rasterizer = new MeasuringRenderer(_renderer);

            // Enumerating replays every record through the measuring renderer, whose
            // BoundsCalculator then holds the union of everything drawn.
            RecordEnumerator enumerator = new RecordEnumerator(_renderer, rasterizer);
            enumerator.enumerate();

            this.cachedImage = rasterizer.getBoundsCalculator().getBounds();
        }
        return this.cachedImage;
    }

    public int getType() {
        return type;
    }
}
