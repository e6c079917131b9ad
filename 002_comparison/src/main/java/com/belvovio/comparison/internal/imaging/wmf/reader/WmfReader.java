/*
 * Reads a Windows Metafile from an input stream and turns it into a sequence of parsed record
 * objects. open stores the stream and calls parseHeaders, which consumes any leading placeable and
 * clipboard headers and then the fixed metafile header, and from that header sets remainingBytes
 * to the byte size of the record area. Each nextRecord call first hands out a queued record from
 * pendingRecords; otherwise it reads one 6-byte record header and its body, picks a record class
 * by the function value, and lets that object parse the body. A null result marks the end, whether
 * from an exhausted byte count, a zero-size record or a stream that runs dry before a header. The
 * parsed headers stay on the reader for the getters.
 */
package com.belvovio.comparison.internal.imaging.wmf.reader;

import com.belvovio.comparison.internal.wmf.records.raw.RawRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetViewportOrgRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetWindowExtRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.OffsetViewportOrgRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.RealizePaletteRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.RestoreDcRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SaveDcRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.ScaleViewportExtRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.ScaleWindowExtRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetBkColorRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetBkModeRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetMapModeRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetPolyFillModeRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetRop2Record;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetStretchBltModeRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetTextAlignRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetTextCharExtraRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetTextColorRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetViewportExtRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.SetWindowOrgRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.OffsetWindowOrgRecord;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline.MoveToRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.OffsetClipRgnRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.ExcludeClipRectRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.state.IntersectClipRectRecord;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline.ArcRecord;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline.ChordRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.EllipseRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.ExtTextOutRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.FillRegionRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.FrameRegionRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.InvertRegionRecord;
import com.belvovio.comparison.internal.wmf.records.standard.LineToRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.PaintRegionRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.PatBltRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.PieRecord;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline.PolyPolygonRecord;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline.PolygonRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.PolylineRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.RectangleRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.RoundRectRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.drawing.TextOutRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.objects.CreateBrushIndirectRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.objects.CreateFontIndirectRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.objects.CreatePaletteRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.objects.CreatePatternBrushRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.objects.CreatePenIndirectRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.objects.CreateRegionRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.objects.DeleteObjectRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.objects.DibCreatePatternBrushRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.objects.SelectClipRegionRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.objects.SelectObjectRecord;
import com.belvovio.comparison.internal.wmf.header.Clipboard16Header;
import com.belvovio.comparison.internal.wmf.header.Clipboard32Header;
import com.belvovio.comparison.internal.wmf.header.ClipboardHeader;
import com.belvovio.comparison.internal.wmf.header.EofRecord;
import com.belvovio.comparison.internal.wmf.header.WmfHeader;
import com.belvovio.comparison.internal.wmf.header.WmfPlaceableHeader;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.escape.EscapeRecord;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.bitmap.BitBltRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.bitmap.DibBitBltRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.bitmap.DibStretchBltRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.bitmap.StretchBltRecord;
import com.belvovio.comparison.internal.imaging.wmf.reader.records.bitmap.StretchDibRecord;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Represents WMF format file reader.
 */
public final class WmfReader
{
    // <summary>
    // Binary reader object used to read records.
    // </summary>
    private InputStream inputStream;
    // <summary>
    // Stores current record number.
    // </summary>
    private int recordCount;
    // <summary>
    // The preloaded records.
    // </summary>
    private ArrayList pendingRecords = new ArrayList<>();
    // <summary>
    // The pending record header buffer.
    // </summary>
    private byte[] recordHeaderBuf = new byte[6];

    byte[] header = null;

    /**
     * Bytes of record data still expected according to the metafile header. parseHeaders sets it,
     * and nextRecord subtracts 6 per record header plus the body length; once it drops below 6,
     * nextRecord returns null.
     */
    long remainingBytes = 0;

    /**
     * Set only when a placeable header with non-zero width and height was found; otherwise it
     * stays null.
     */
    WmfPlaceableHeader placeableHeader;
    /**
     * Holds the last clipboard header read; a later one in the same stream replaces an earlier
     * one.
     */
    ClipboardHeader currentRecord;
    /**
     * Assigned by parseHeaders after the 18-byte metafile header has been read.
     */
    WmfHeader metaHeader;

    // <summary>
    // Initializes new Reader object.
    // </summary>
    public WmfReader() {
        // No stream is held until open; with remainingBytes still 0, nextRecord returns null
        // without touching the stream.
        inputStream = null;
    }

    // Opens metafile from various containers.
    // <param name="inputStream">File stream.</param>
    public void open(InputStream inputStream) throws WmfException {
        // InvalidParameterException is unchecked, so a null stream is reported outside the
        // declared WmfException.
        if (inputStream == null)
            throw new InvalidParameterException("Stream cannot be null.");

        this.inputStream = inputStream;
        // Restarts the counter that numbers records in error messages.
        recordCount = 0;

        // After this returns, the stream sits just past the 18 metafile header bytes, and
        // remainingBytes is set; an IOException during header reading surfaces as WmfException.
        parseHeaders();
    }

    private void parseHeaders() throws WmfException {
        try {
            // Starts empty so the first readBytes call takes all four key bytes from the stream.
            byte[] buf = new byte[0];
            int offset = 0;

            // Read optional placeable and clipboard headers
            try {
                // Each pass reads 4 bytes and classifies them. A recognised header is completed in
                // the same buffer, so those 4 bytes become its first bytes: a placeable header,
                // for example, is the 4 key bytes plus 18 newly read ones.
                do {
                    buf = readBytes(buf, offset, 4);
                    // The returned buffer starts with the key bytes, so offset goes back to 0 and
                    // the following header read includes them.
                    offset = 0;

                    // The keys are signed shorts, hence the (short) casts in the placeable check;
                    // both values must match for a 22-byte placeable header to be read.
                    short key1 = BinaryReader.readShort(buf, 0);
                    short key2 = BinaryReader.readShort(buf, 2);

                    // Placeable Header
                    if (key1 == (short) 0xCDD7 && key2 == (short) 0x9AC6) {
                        buf = readBytes(buf, offset, 22);
                        offset = 0;

                        WmfPlaceableHeader placeableHeader = new WmfPlaceableHeader();
                        // offset becomes the count the header consumed; the next pass's readBytes
                        // reuses any unread tail of the 22 bytes, or skips ahead in the stream if
                        // more was consumed than buffered.
                        offset += placeableHeader.read(buf, offset);
                        // A placeable header with empty bounds is ignored
                        if (placeableHeader.bounds.getWidth() != 0.0 && placeableHeader.bounds.getHeight() != 0.0)
                            this.placeableHeader = placeableHeader;
                    }
                    // Metafile header reached
                    else if ((key1 >= 0 && key1 <= 2) && key2 == 9 || (key1 <= 0 || key1 > 8)) {
                        // The condition groups as (key1 in 0..2 and key2 == 9) or key1 outside
                        // 1..8. So key1 from 1 to 8 leads to a clipboard header, unless key1 is 1
                        // or 2 and key2 is 9. On this break offset is 0 and buf holds the 4 key
                        // bytes.
                        break;
                    }
                    // Clipboard header
                    else {
                        ClipboardHeader header;
                        // key2 == 0 selects the 16-byte Clipboard32Header, any other value the
                        // 8-byte Clipboard16Header; both lengths include the 4 key bytes already
                        // in buf.
                        if (key2 == 0) {
                            buf = readBytes(buf, offset, 16);
                            header = new Clipboard32Header();
                        } else {
                            buf = readBytes(buf, offset, 8);
                            header = new Clipboard16Header();
                        }

                        offset = 0;
                        offset += header.read(buf, offset);
                        // Only the latest clipboard header is kept on the reader.
                        currentRecord = header;
                    }
                } while (true);
            } catch (WmfException err) {
                // No further headers could be read; continue with the metafile header
            }

            // Read metafile header
            WmfHeader metaHeader = new WmfHeader();
            // After the loop's break, buf still holds the 4 key bytes at offset 0, so readBytes
            // extends them with 14 more bytes to form the 18-byte metafile header.
            offset += metaHeader.read(readBytes(buf, offset, 18), 0);
            this.metaHeader = metaHeader;

            // Sizes in the header are in 16-bit words
            this.remainingBytes = this.metaHeader.getSize() - this.metaHeader.getHeaderSize();
            // For example, a size of 100 words and a header size of 9 words leave 91 words, which
            // is 182 bytes of records.
            this.remainingBytes *= 2;

        } catch (IOException err) {
            // IOExceptions from both the header loop and the metafile header read end up here,
            // since the inner catch handles only WmfException.
            throw new WmfException("IOException occured during metafile reading", err);
        }
    }

    // <summary>
    // Returns a buffer starting with the unread bytes of the given buffer,
    // filled up from the stream to the requested length.
    // </summary>
    private byte[] readBytes(byte[] buf, int offset, int length) throws IOException {
        // The unread bytes are buf.length - offset. When there are fewer than length, the result
        // has exactly length bytes: the unread tail is copied first and the rest comes from the
        // stream. For example, a 22-byte buf at offset 20 asked for 4 copies 2 bytes and reads 2.
        if (buf.length - offset < length) {
            byte[] block = new byte[length];
            int newOffset = buf.length - offset;

            // An offset beyond the buffer end means the caller consumed more than was buffered.
            // The surplus is skipped in the stream, e.g. offset 24 on 22 bytes skips 2, and the
            // copy loop then copies nothing.
            if (newOffset < 0)
                this.inputStream.skip(-newOffset);

            int newOffset2 = 0;
            while (offset < buf.length)
            {
                block[newOffset2++] = buf[offset++];
            }

            offset = newOffset2;
            readFully(block, offset, length - offset);
            return block;
        } else {
            // With enough unread bytes, the whole tail is returned, possibly longer than length.
            // Here length - offset is zero or negative, so readFully reads nothing from the
            // stream.
            byte[] block = new byte[buf.length - offset];

            int newOffset2 = 0;
            while (offset < buf.length)
            {
                block[newOffset2++] = buf[offset++];
            }
            offset = newOffset2;
            readFully(block, offset, length - offset);
            return block;
        }
    }

    // <summary>
    // Reads fixed length of bytes from stream and writes it to buffer.
    // </summary>
    // <param name="buffer">Buffer to write to.</param>
    // <param name="offset">The starting offset in the buffer to write to.</param>
    // <param name="length">Number of bytes to read.</param>
    private void readFully(byte[] buffer, int offset, int length) throws IOException {
        // A zero or negative length reads nothing. A read returning 0 simply loops again, and only
        // end of stream stops the loop early, with an exception.
        int num = offset + length;
        int num2 = 0;
        if (length > 0) {
            while (offset < num) {
                num2 = inputStream.read(buffer, offset, num - offset);
                if (num2 < 0) {
                    throw new IOException("Unexpected end of file.");
                }

                offset += num2;
            }
        }
    }

    // <summary>
    // Reads the given number of record bytes from stream, growing the buffer as data arrives.
    // </summary>
    // <param name="length">Number of bytes to read.</param>
    private byte[] readRecordData(int length) throws IOException {
        // The first allocation is capped at 64 KiB and the buffer grows only with data received. A
        // size field far larger than the stream therefore fails at end of file after buffering
        // just the bytes that exist. A length of 0 yields an empty array without any read.
        int chunkSize = Math.min(length, 65536);
        ByteArrayOutputStream data = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int read = inputStream.read(chunk, 0, Math.min(remaining, chunk.length));
            if (read < 0) {
                throw new IOException("Unexpected end of file.");
            }
            data.write(chunk, 0, read);
            remaining -= read;
        }
        return data.toByteArray();
    }

    // <summary>
    // Reads next metafile record and parses record header.
    // </summary>
    // <returns>Next metafile record.</returns>
    public synchronized BaseRecord nextRecord() throws WmfException {
        // Queued records are served first-in first-out before anything more is read from the
        // stream.
        if (!pendingRecords.isEmpty()) {
            BaseRecord rec = (BaseRecord) pendingRecords.get(0);
            pendingRecords.remove(0);
            return rec;
        }

        BaseRecord record = null;
        // Check header
        if (this.remainingBytes <= 3) {
            // Fewer than 6 bytes left cannot hold a record header. Together with the next check,
            // any remaining count from 0 to 5 ends the sequence with null.
            return null;
        }

        // Read header
        try {
            if (this.remainingBytes < 6) {
                return null;
            }

            int bytesRead = 0;
            int bytes = 0;

            // Reads until the 6-byte buffer is full or read returns 0 or -1. Once the buffer is
            // full, the next call asks for 0 bytes, gets 0, and the loop ends.
            do {
                if ((bytes = this.inputStream.read(this.recordHeaderBuf, bytesRead, this.recordHeaderBuf.length - bytesRead)) > 0) {
                    bytesRead += bytes;
                }
            } while (bytes > 0);

            // The 6 header bytes are counted even when fewer actually arrived.
            this.remainingBytes -= 6;

            // Fewer than 4 header bytes are treated as a plain end of data, while 4 or 5 bytes
            // mean a truncated header and throw.
            if (bytesRead < 4) {
                return null;
            }

            if (bytesRead != 6) {
                throw new WmfException("Unexpected end of file.");
            }
            // Parse header
            int recordSize = BinaryReader.readInt(recordHeaderBuf, 0);
            // The size is a 32-bit count of 16-bit words covering header and body; a size of 0
            // ends the sequence.
            if (recordSize == 0) {
                return null;
            }
            short recognizedFunction = BinaryReader.readShort(recordHeaderBuf, 4);

            // Load record content
            int recordLength = recordSize * 2 - 6; //Subtract the size of the header
            // For example, a size of 3 gives a 0-byte body and a size of 5 gives 4 bytes; sizes 1
            // and 2, or negative sizes, give a negative length and are rejected.
            if (recordLength < 0)
                throw new WmfException("File broken.");

            byte[] recordData = readRecordData(recordLength);
            // This happens before parsing, so the bytes count as consumed even if parse then
            // fails. A record claiming more than remainingBytes drives it negative, so the
            // following call returns null.
            this.remainingBytes -= (long) recordLength;

            // Parse record content
            switch (recognizedFunction) {
                // Dispatch is on the 16-bit function value from the record header; 0 yields the
                // end-of-file record.
                case 0:
                    record = new EofRecord();
                    break;
                case 30:
                    record = new SaveDcRecord();
                    break;
                case 53:
                    record = new RealizePaletteRecord();
                    break;
                case 247:
                    record = new CreatePaletteRecord();
                    break;
                case 258:
                    record = new SetBkModeRecord();
                    break;
                case 259:
                    record = new SetMapModeRecord();
                    break;
                case 260:
                    record = new SetRop2Record();
                    break;
                case 262:
                    record = new SetPolyFillModeRecord();
                    break;
                case 263:
                    record = new SetStretchBltModeRecord();
                    break;
                case 264:
                    record = new SetTextCharExtraRecord();
                    break;
                case 295:
                    record = new RestoreDcRecord();
                    break;
                case 298:
                    record = new InvertRegionRecord();
                    break;
                case 299:
                    record = new PaintRegionRecord();
                    break;
                case 300:
                    record = new SelectClipRegionRecord();
                    break;
                case 301:
                    record = new SelectObjectRecord();
                    break;
                case 302:
                    record = new SetTextAlignRecord();
                    break;
                case 322:
                    record = new DibCreatePatternBrushRecord();
                    break;
                case 496:
                    record = new DeleteObjectRecord();
                    break;
                case 505:
                    record = new CreatePatternBrushRecord();
                    break;
                case 513:
                    record = new SetBkColorRecord();
                    break;
                case 521:
                    record = new SetTextColorRecord();
                    break;
                case 523:
                    record = new SetWindowOrgRecord();
                    break;
                case 524:
                    record = new SetWindowExtRecord();
                    break;
                case 525:
                    record = new SetViewportOrgRecord();
                    break;
                case 526:
                    record = new SetViewportExtRecord();
                    break;
                case 527:
                    record = new OffsetWindowOrgRecord();
                    break;
                case 529:
                    record = new OffsetViewportOrgRecord();
                    break;
                case 531:
                    record = new LineToRecord();
                    break;
                case 532:
                    record = new MoveToRecord();
                    break;
                case 544:
                    record = new OffsetClipRgnRecord();
                    break;
                case 552:
                    record = new FillRegionRecord();
                    break;
                case 762:
                    record = new CreatePenIndirectRecord();
                    break;
                case 763:
                    record = new CreateFontIndirectRecord();
                    break;
                case 764:
                    record = new CreateBrushIndirectRecord();
                    break;
                case 804:
                    record = new PolygonRecord();
                    break;
                case 805:
                    record = new PolylineRecord();
                    break;
                case 1040:
                    record = new ScaleWindowExtRecord();
                    break;
                case 1042:
                    record = new ScaleViewportExtRecord();
                    break;
                case 1045:
                    record = new ExcludeClipRectRecord();
                    break;
                case 1046:
                    record = new IntersectClipRectRecord();
                    break;
                case 1048:
                    record = new EllipseRecord();
                    break;
                case 1051:
                    record = new RectangleRecord();
                    break;
                case 1065:
                    record = new FrameRegionRecord();
                    break;
                case 1313:
                    record = new TextOutRecord();
                    break;
                case 1336:
                    record = new PolyPolygonRecord();
                    break;
                case 1564:
                    record = new RoundRectRecord();
                    break;
                case 1565:
                    record = new PatBltRecord();
                    break;
                case 1574:
                    record = new EscapeRecord();
                    break;
                case 1791:
                    record = new CreateRegionRecord();
                    break;
                case 2071:
                    record = new ArcRecord();
                    break;
                case 2074:
                    record = new PieRecord();
                    break;
                case 2096:
                    record = new ChordRecord();
                    break;
                case 2338:
                    record = new BitBltRecord();
                    break;
                case 2368:
                    record = new DibBitBltRecord();
                    break;
                case 2610:
                    record = new ExtTextOutRecord();
                    break;
                case 2851:
                    record = new StretchBltRecord();
                    break;
                case 2881:
                    record = new DibStretchBltRecord();
                    break;
                case 3907:
                    record = new StretchDibRecord();
                    break;

                default:
                    // Unlisted functions, including any value read as a negative short, become a
                    // RawRecord carrying the value, so reading continues past them.
                    record = new RawRecord(recognizedFunction);
                    break;
            }

            // Parse loaded record content
            record.parse(recordData, 0, recordData.length);
            // The counter grows only after a successful parse, so the messages below give the
            // number of records parsed before the failing one, e.g. 0 when the first record fails.
            recordCount++;
        } catch (IOException err)
  {
   // I/O failures, WmfExceptions from the checks and parsers, and out-of-range buffer access
   // during parse are all rewrapped with the record number, with the original kept as cause.
   throw new WmfException("Error reading Wmf record number " + recordCount, err);
  } catch (WmfException err) {
            throw new WmfException("Error reading Wmf record number " + recordCount, err);
        } catch (IndexOutOfBoundsException err) {
            throw new WmfException("Error reading Wmf record number " + recordCount, err);
        }

        // Every switch branch assigns a record, so null comes back only from the early exits
        // above.
        return record;
    }

    // <summary>
    // Gets the placeable header.
    // </summary>
    public WmfPlaceableHeader getPlaceableHeader() {
        // null unless a placeable header with non-zero width and height was read.
        return placeableHeader;
    }

    // Gets the meta header.
    public WmfHeader getMetaHeader() {
        // null before open has read the metafile header.
        return metaHeader;
    }
}
