package com.belvovio.comparison.internal.c.a.cd.f.encoding;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.exceptions.ParseException2;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.records.OdfParseException;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.records.WriteContext;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.serialization.ContentSource;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

/**
 * Base class for record writers. Perform initialization and finalization of record body.
 */
public abstract class RecordWriter<T extends OdfParseException> {
    protected WriteContext status;

    protected BinaryStream context;

    /**
     * Binary writer associated with the main stream. Passed to {@link #writeBody}.
     */
    protected BinaryWriter outputWriter;

    /**
     * Global main stream for direct data writing.
     */
    private InputSource2 output;

    /**
     * Local memory stream. Used to write record body with data-derived size.
     */
    private MemoryStream buffer;

    /**
     * Binary writer associated with local memory stream.
     */
    private BinaryWriter bufferWriter;

    /**
     * Source of the pad bytes; at most 3 of them are written per record.
     */
    public static byte[] padBytes = new byte[4];

    public RecordWriter(BinaryStream context) {
        this.context = context;
        output = context.getStream();
        outputWriter = new BinaryWriter(output);
        buffer = new MemoryStream();
        bufferWriter = new BinaryWriter(buffer);
        status = new WriteContext();
    }

    /**
     * Shares an existing writer and status with the caller; context stays null in this form.
     */
    public RecordWriter(BinaryWriter writer, WriteContext status) {
        outputWriter = writer;
        output = writer.getBaseStream();
        context = null;
        this.buffer = new MemoryStream();
        this.bufferWriter = new BinaryWriter(this.buffer);
        this.status = status;
    }

    protected abstract void writeBody(BinaryWriter writer, T record);

    protected abstract void setRecordSize(T record, int size);

    /**
     * Plays the record into the local buffer first, so that its size is known before writeBody
     * runs. Returns true only when the status state is 0. State 1 throws. State 2 is reset to 0
     * and returns false with nothing written to the main stream. Any other state writes the record
     * but returns false.
     */
    protected boolean writeRecord(ContentSource<T> source, T record) {
        // Truncates data left from the previous record, so getPosition below measures only this
        // one.
        buffer.setLength(0L);
        source.write(record, bufferWriter, status);

        boolean result = false;
        switch (status.state) {
            case 0:
                result = true;
                break;
            case 1:
                throw new ParseException2("Internal writer error.");
            case 2:
                status.state = 0;
                return false;
            default:
                break;
        }

        // The size is rounded up to a multiple of 4. For example, 10 bytes give mod 2, a padded
        // size of 12 and 2 zero-filled pad bytes.
        int unpadded = (int) buffer.getPosition();
        int padded = unpadded;
        int mod = unpadded % 4;
        if (mod != 0) {
            padded += 4 - mod;
        }

        // Pad record size to dword size
        setRecordSize(record, padded);

        // Must follow setRecordSize so that writeBody sees the padded size. Whatever it writes
        // goes to the main stream ahead of the buffered body.
        writeBody(outputWriter, record);

        // Flush content to global stream
        byte[] bytes = buffer.toArray();
        // Only the written bytes are copied; the padding is added separately below.
        output.write(bytes, 0, unpadded);

        // Write padding to global stream
        if (mod != 0)
            output.write(padBytes, 0, 4 - mod);

        return result;
    }
}
