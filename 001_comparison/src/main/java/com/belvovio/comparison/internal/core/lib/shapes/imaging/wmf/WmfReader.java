/*
 * Reads a WMF metafile from an InputStream one record at a time. open stores the stream and reads
 * the leading headers: an optional placeable header, optional extra leading records, then the
 * standard header. The standard header's size fields set the byte budget for records. Each
 * readRecord call reads a six-byte record header and the record body, builds a record object
 * chosen by the function code, and loads the body into it. It returns null once the budget or the
 * stream runs out. The stream, the budget and the record counter are shared by these steps, so
 * open must come before readRecord.
 */
package com.belvovio.comparison.internal.core.lib.shapes.imaging.wmf;

import com.belvovio.comparison.internal.core.lib.shapes.imaging.headers.ContentSource;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.headers.ContextFactory;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.headers.RenderingSettings;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.headers.AccessorAnnotation;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.headers.LayoutRenderer;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.headers.EndOfFileRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.StyleNode;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.PatBltRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.EncodingHelper;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.LayerSet;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.ExtTextOutRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.InvertRegionRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.PolyPolygonRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.FrameRegionRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.ChordRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.ArcRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.PieRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.RoundRectRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.PaintRegionRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.LineToRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.RectangleRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.EllipseRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.drawing.FillRegionRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.FileNameHelper;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.SetTextColorRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.TopologyRasterizer;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.SetStretchBltModeRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.TextRecordData;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.ScaleWindowExtRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.SetPolyFillModeRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.SetWindowExtRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.DocumentStyles;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.OffsetClipRgnRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.ByteStringConverter;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.SetViewportOrgRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.FontFolderOptions;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.SetBkColorRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.PropertyWriter;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.SetBkModeRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.RestoreDcRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.SetWindowOrgRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.state.ExcludeClipRectRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.records.MetafileRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.objects.OdfParseException;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.objects.CreatePaletteRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.objects.SelectObjectRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.objects.DibCreatePatternBrushRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.objects.DeleteObjectRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.objects.CreatePatternBrushRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.objects.CreatePenIndirectRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.objects.CreateFontIndirectRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.objects.CreateBrushIndirectRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.objects.CreateRegionRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.bitmaps.BitBltRecord;
import com.belvovio.comparison.internal.common.imaging.shapes.core.records.DibBitBltRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.bitmaps.StretchBltRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.bitmaps.DibStretchBltRecord;
import com.belvovio.comparison.internal.common.imaging.shapes.core.records.StretchDibRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.escapes.EscapeRecord;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.conversion.BitConverter;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.exceptions.MetafileException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Holds state for one stream; calling open again replaces the stream and rereads the headers.
 */
public final class WmfReader {
    /**
     * Set only by open; every header and record read goes through it.
     */
    private InputStream input = null;
    /**
     * Number of records loaded so far, used in error messages and reset to zero by open.
     */
    private int recordCount;
    /**
     * Records queued here are handed out by readRecord before any new data is read, oldest first.
     */
    private ArrayList pendingRecords = new ArrayList();
    /**
     * Reused for every record header: a 32-bit size in 16-bit words followed by a 16-bit function
     * code.
     */
    private byte[] recordHeader = new byte[6];

    byte[] placeableBuffer = null;
    /**
     * Byte budget left for records, set from the standard header. readRecord lowers it by 6 for
     * each header and by each body length, and stops once it falls below 6.
     */
    long bytesRemaining = 0;

    /**
     * Replaced only by a placeable header with nonzero width and height.
     */
    AccessorAnnotation placeableHeader;
    /**
     * Last extra leading record read by readHeaders, if any.
     */
    ContentSource extendedRecord;
    /**
     * Standard header, whose size fields set bytesRemaining.
     */
    LayoutRenderer wmfHeader;

    /**
     * Must run before readRecord. Until then bytesRemaining is 0, so readRecord returns null
     * without touching any stream.
     */
    public void open(InputStream stream) throws MetafileException {
        // Null is rejected with the unchecked InvalidParameterException rather than
        // MetafileException.
        if (stream == null) {
            throw new InvalidParameterException("Stream cannot be null.");
        }
        this.input = stream;
        recordCount = 0;
        // Consumes the header bytes, leaving the stream at the first record.
        readHeaders();
    }

    /**
     * Probes four bytes at a time. A placeable key or an extra-record key consumes more bytes and
     * loops; anything else is taken as the start of the standard header. Bytes that a header's
     * read did not use are carried into the next probe through bufferOffset.
     */
    private void readHeaders() throws MetafileException {
        try {
            int bufferOffset = 0;
            byte[] buffer = new byte[0];
            try {
                while (true) {
                    // On the first pass buffer is empty, so this reads exactly four bytes. Later
                    // passes keep any bytes left from the previous read and read only what is
                    // missing.
                    buffer = fillBuffer(buffer, bufferOffset, 4);
                    bufferOffset = 0;
                    short magicKey = BitConverter.toInt16(buffer, 0);
                    short magicHandle = BitConverter.toInt16(buffer, 2);

                    // placeable metafile key
                    if (magicKey == -12841 && magicHandle == -25914) {
                        // Keeps the four key bytes and reads 18 more, so the 22-byte array starts
                        // at the key.
                        buffer = fillBuffer(buffer, bufferOffset, 22);
                        bufferOffset = 0;
                        AccessorAnnotation placeable = new AccessorAnnotation();

                        // read returns how many bytes it used; any bytes after that are kept for
                        // the next probe.
                        bufferOffset += placeable.read(buffer, bufferOffset);
                        // A zero width or height drops this header, so placeableHeader keeps its
                        // earlier value.
                        if (placeable.bounds.getWidth() != 0 && placeable.bounds.getHeight() != 0) {
                            placeableHeader = placeable;
                        } else {
                            placeable = null;
                        }
                        continue;
                    }
                    // Key 1 or 2 with 9 in the second word is left for the standard header. Any other
                    // key from 1 to 8 is read as an extra leading record: 16 bytes when the second
                    // word is 0, otherwise 8.
                    if (!(magicKey >= 0 && magicKey <= 2 && magicHandle == 9) &&
                            (magicKey > 0 && magicKey <= 8)) {
                        ContentSource record;
                        if (magicHandle == 0) {
                            buffer = fillBuffer(buffer, bufferOffset, 16);
                            bufferOffset = 0;
                            record = new ContextFactory();
                        } else {
                            buffer = fillBuffer(buffer, bufferOffset, 8);
                            bufferOffset = 0;
                            record = new RenderingSettings();
                        }

                        // As with the placeable header, the four key bytes are part of what the
                        // record reads.
                        bufferOffset += record.read(buffer, bufferOffset);
                        extendedRecord = record;
                        continue;
                    }
                    // Key not recognised: the four bytes stay in buffer at offset 0 and become the
                    // first bytes of the standard header.
                    break;
                }
            } catch (MetafileException ignored) {
            }

            // A MetafileException while probing lands in the empty catch above. Reading then goes
            // on with the standard header, using the buffer and offset as they stand.
            LayoutRenderer header = new LayoutRenderer();
            // Tops the kept bytes up to 18. After a plain break that means the four probed bytes
            // plus 14 newly read. The returned count is added to bufferOffset but not used again.
            bufferOffset += header.read(fillBuffer(buffer, bufferOffset, 18), 0);
            wmfHeader = header;

            // sizes are stored in 16-bit words
            bytesRemaining = wmfHeader.getFileSize();
            bytesRemaining -= wmfHeader.getHeaderSize();
            // Example: a file size of 1000 and a header size of 9 leave (1000 - 9) * 2 = 1982
            // bytes for records.
            bytesRemaining *= 2;
        } catch (IOException e) {
            // Any IOException here, including an early end of stream reported by readFully,
            // surfaces as a MetafileException.
            throw new MetafileException("IOException occured during metafile reading", e);
        }
    }

    // Returns the unread tail of the buffer, topped up from the stream to the requested size.
    private byte[] fillBuffer(byte[] buffer, int offset, int size) throws IOException {
        byte[] result;

        // Tail shorter than size: allocates exactly size bytes, copies the tail and reads the
        // rest. For example, a 22-byte buffer at offset 20 with size 4 copies 2 bytes and reads 2.
        if (buffer.length - offset < size) {
            result = new byte[size];

            int num = buffer.length - offset;
            // An offset past the end means a header used more bytes than the buffer held. The
            // excess is skipped in the stream, and the copy loop below then copies nothing.
            if (num < 0) {
                this.input.skip(-num);
            }
            int p = 0;
            int i;
            for (i = offset; i < buffer.length; i++)
                result[p++] = buffer[i];

            readFully(result, p, size - p);
        } else {
            // Tail already long enough: the whole tail is returned, possibly longer than size, and
            // readFully gets a zero or negative count, which it ignores. For example, a 22-byte
            // buffer at offset 18 with size 4 returns the 4 tail bytes and reads none.
            int p = 0;
            result = new byte[buffer.length - offset];
            for (int i = offset; i < buffer.length; i++)
                result[p++] = buffer[i];

            readFully(result, p, size - p);
        }

        return result;
    }

    /**
     * Loops until exactly size bytes are stored from offset, because one InputStream.read may
     * return fewer. End of stream before that throws IOException.
     */
    private void readFully(byte[] buffer, int offset, int size) throws IOException {
        int n;
        int endPos;
        endPos = offset + size;
        // Zero or negative sizes do nothing; fillBuffer relies on this when its tail already
        // covers the request.
        if (size <= 0) {
            return;
        }
        for (n = offset; n < endPos; ) {
            int bytesRead = this.input.read(buffer, n, endPos - n);
            if (bytesRead < 0) {
                throw new IOException("Unexpected end of file.");
            }
            n += bytesRead;
        }

    }

    // Reads the record body in chunks so that memory grows only with the data actually present.
    private byte[] readRecordData(int size) throws IOException {
        // Example: a size of 20000 starts with 8192 bytes of capacity. It takes at least three
        // reads, of up to 8192, 8192 and 3616 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 8192));
        byte[] chunk = new byte[8192];
        int remaining = size;
        while (remaining > 0) {
            int bytesRead = this.input.read(chunk, 0, Math.min(chunk.length, remaining));
            // A stream that ends early throws instead of returning a shortened body.
            if (bytesRead < 0) {
                throw new IOException("Unexpected end of file.");
            }
            out.write(chunk, 0, bytesRead);
            remaining -= bytesRead;
        }
        return out.toByteArray();
    }

    /**
     * Returns the next record, or null at the end of records. Null covers a budget under 6 bytes,
     * fewer than 4 header bytes, and a record size of 0. Being synchronized keeps the shared
     * recordHeader buffer, the budget and the counter consistent between callers.
     */
    public synchronized MetafileRecord readRecord() throws MetafileException {
        // Queued records are served first, without touching the stream.
        if (!pendingRecords.isEmpty()) {
            MetafileRecord result = (MetafileRecord) pendingRecords.get(0);
            pendingRecords.remove(0);
            return result;
        }

        MetafileRecord result = null;
        // A budget below six bytes cannot hold a record header, so both checks end the records
        // with null.
        if (bytesRemaining <= 3) return null;
        try {
            if (bytesRemaining < 6) {
                return null;
            }

            int headerSize = 0;
            int x;
            // Loops until six bytes are in, or read returns 0 or -1. Once the buffer is full, the
            // next read asks for zero bytes, returns 0 and ends the loop.
            do {
                x = input.read(recordHeader, headerSize, recordHeader.length - headerSize);
                if (x > 0) {
                    headerSize += x;
                }
            } while (x > 0);
            // Charged even when the header comes up short.
            bytesRemaining -= 6;

            // Zero to three bytes count as a clean end; four or five mean a cut-off header and
            // throw.
            if (headerSize < 4) {
                return null;
            }

            if (headerSize != 6) {
                throw new MetafileException("Unexpected end of file.");
            }

            int recordSize = BitConverter.toInt32(recordHeader, 0);
            // A zero size ends the records with null, without reading a body.
            if (recordSize == 0) {
                return null;
            }
            short recordFunction = BitConverter.toInt16(recordHeader, 4);
            // The size counts 16-bit words and includes the six header bytes. Example: size 3
            // gives 3 * 2 - 6 = 0 body bytes, and size 5 gives 4.
            int recordLength = recordSize * 2 - 6;
            // Sizes 1 and 2 give -4 and -2. A negative size, or one whose doubling overflows int,
            // also lands here.
            if (recordLength < 0) {
                throw new MetafileException("File broken.");
            }

            byte[] recordData = readRecordData(recordLength);
            // The budget may go below zero here; the next call then returns null.
            bytesRemaining -= recordLength;

            // The function code picks the record class. Each case only constructs the object, and
            // load below fills it from the body.
            switch (recordFunction) {
                case 0:
                    result = new EndOfFileRecord();

                    break;
                case 30:
                    result = new DocumentStyles();
                    break;
                case 53:
                    result = new com.belvovio.comparison.internal.core.lib.shapes.imaging.state.RealizePaletteRecord();
                    break;
                case 247:
                    result = new CreatePaletteRecord();
                    break;
                case 258:
                    result = new SetBkModeRecord();
                    break;
                case 259:
                    result = new PropertyWriter();
                    break;
                case 260:
                    result = new FileNameHelper();
                    break;
                case 262:
                    result = new SetPolyFillModeRecord();
                    break;
                case 263:
                    result = new SetStretchBltModeRecord();
                    break;
                case 264:
                    result = new TextRecordData();
                    break;
                case 295:
                    result = new RestoreDcRecord();
                    break;
                case 298:
                    result = new InvertRegionRecord();
                    break;
                case 299:
                    result = new PaintRegionRecord();
                    break;
                case 300:
                    result = new OdfParseException();
                    break;
                case 301:
                    result = new SelectObjectRecord();
                    break;
                case 302:
                    result = new TopologyRasterizer();
                    break;
                case 322:
                    result = new DibCreatePatternBrushRecord();
                    break;
                case 496:
                    result = new DeleteObjectRecord();
                    break;
                case 505:
                    result = new CreatePatternBrushRecord();
                    break;
                case 513:
                    result = new SetBkColorRecord();
                    break;
                case 521:
                    result = new SetTextColorRecord();
                    break;
                case 523:
                    result = new SetWindowOrgRecord();
                    break;
                case 524:
                    result = new SetWindowExtRecord();
                    break;
                case 525:
                    result = new SetViewportOrgRecord();
                    break;
                case 526:
                    result = new com.belvovio.comparison.internal.core.lib.shapes.imaging.state.SetViewportExtRecord();
                    break;
                case 527:
                    result = new ByteStringConverter();
                    break;
                case 529:
                    result = new com.belvovio.comparison.internal.core.lib.shapes.imaging.state.OffsetViewportOrgRecord();
                    break;
                case 531:
                    result = new LineToRecord();
                    break;
                case 532:
                    result = new com.belvovio.comparison.internal.core.lib.shapes.imaging.state.MoveToRecord();
                    break;
                case 544:
                    result = new OffsetClipRgnRecord();
                    break;
                case 552:
                    result = new FillRegionRecord();
                    break;
                case 762:
                    result = new CreatePenIndirectRecord();
                    break;
                case 763:
                    result = new CreateFontIndirectRecord();
                    break;
                case 764:
                    result = new CreateBrushIndirectRecord();
                    break;
                case 804:
                    result = new StyleNode();
                    break;
                case 805:
                    result = new EncodingHelper();
                    break;
                case 1040:
                    result = new ScaleWindowExtRecord();
                    break;
                case 1042:
                    result = new FontFolderOptions();
                    break;
                case 1045:
                    result = new ExcludeClipRectRecord();
                    break;
                case 1046:
                    result = new HeaderOnlyRecordData();
                    break;
                case 1048:
                    result = new EllipseRecord();
                    break;
                case 1051:
                    result = new RectangleRecord();
                    break;
                case 1065:
                    result = new FrameRegionRecord();
                    break;
                case 1313:
                    result = new LayerSet();
                    break;
                case 1336:
                    result = new PolyPolygonRecord();
                    break;
                case 1564:
                    result = new RoundRectRecord();
                    break;
                case 1565:
                    result = new PatBltRecord();
                    break;
                case 1574:
                    result = new EscapeRecord();
                    break;
                case 1791:
                    result = new CreateRegionRecord();
                    break;
                case 2071:
                    result = new ArcRecord();
                    break;
                case 2074:
                    result = new PieRecord();
                    break;
                case 2096:
                    result = new ChordRecord();
                    break;
                case 2338:
                    result = new BitBltRecord();
                    break;
                case 2368:
                    result = new DibBitBltRecord();

                    break;
                case 2610:
                    result = new ExtTextOutRecord();

                    break;
                case 2851:
                    result = new StretchBltRecord();

                    break;
                case 2881:
                    result = new DibStretchBltRecord();

                    break;
                case 3907:
                    result = new StretchDibRecord();

                    break;
                default:
                    // Any code not listed becomes a generic record that carries the code, so an
                    // unknown record does not stop reading.
                    result = new com.belvovio.comparison.internal.core.lib.shapes.imaging.generic.GenericRecord(recordFunction);
                    break;
            }

            // The body is handed over whole, starting at offset 0.
            result.load(recordData, 0, recordData.length);
            // Counted only after a successful load, so error messages give the zero-based index of
            // the failing record. A failure in the first record reports number 0.
            recordCount++;
        } catch (IOException ex) {
            // An IOException, MetafileException or IndexOutOfBoundsException from the header, body
            // or load is rewrapped as a MetafileException with the record number, keeping the
            // original as its cause.
            throw new MetafileException("Error reading Wmf record number " + recordCount, ex);
        } catch (MetafileException ex) {
            throw new MetafileException("Error reading Wmf record number " + recordCount, ex);
        } catch (IndexOutOfBoundsException ex) {
            throw new MetafileException("Error reading Wmf record number " + recordCount, ex);
        }

        return result;
    }

    /**
     * Null unless a placeable header with nonzero width and height has been read.
     */
    public AccessorAnnotation getPlaceableHeader() {
        return placeableHeader;
    }

    /**
     * Null until open has read the standard header.
     */
    public LayoutRenderer getWmfHeader() {
        return wmfHeader;
    }


}
