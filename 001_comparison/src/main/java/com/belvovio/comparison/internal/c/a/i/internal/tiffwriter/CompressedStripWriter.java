/*
 * Compresses a strip's bytes before they reach the downstream sink. wrapStream builds a
 * SpillingBuffer on first use, opens it, wraps it in an EncoderAdapter and returns that same
 * adapter on later calls until disposeEncoder releases it. Bytes that arrive through processBuffer
 * go into a CompressionStream, which writes to a temp file or a memory stream depending on the
 * buffer size hint. When finish runs, the compressed bytes are copied into the target sink and
 * finishRows is forwarded with the row count.
 */
package com.belvovio.comparison.internal.c.a.i.internal.tiffwriter;

import com.belvovio.comparison.internal.imaging2.RowSink;
import com.belvovio.comparison.internal.common.api.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.common.api.imaging.internal.callbacks.RowCallback;
import com.belvovio.comparison.internal.common.api.imaging.internal.compression.CompressionStream;
import com.belvovio.comparison.internal.c.a.i.internal.filter.FilteredStream;
import com.belvovio.comparison.internal.common.api.imaging.internal.lang.TypeCaster;
import com.belvovio.comparison.internal.common.api.imaging.internal.tempfiles.TempFiles;
import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.common.api.imaging.system.Disposable;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;

public class CompressedStripWriter extends StripWriterBase
{
    /**
     * Passed as the level argument to each CompressionStream that the SpillingBuffer creates.
     */
    private static final int COMPRESSION_LEVEL = 6;

    /**
     * Forwarded to each SpillingBuffer and from there to the CompressionStream constructor;
     * whether bytes go to a file or to memory is chosen by the buffer size hint, not by this flag.
     */
    private final boolean useTempFile;

    /**
     * Created on first wrapStream and cleared by disposeEncoder, so one adapter and its buffer
     * serve all rows until disposal.
     */
    private EncoderAdapter encoder;
    private int quality;
    private int rowCount;
    private int stripIndex;

    public CompressedStripWriter(StreamHeader header, int width, int height, boolean useTempFile)
    {
        super(header, width, height);
        this.useTempFile = useTempFile;
    }

    public int getQuality()
    {
        return quality;
    }

    public void setQuality(int value)
    {
        quality = value;
    }

    public int getRowCount()
    {
        return rowCount;
    }

    public void setRowCount(int value)
    {
        this.rowCount = value;
    }

    public int getStripIndex()
    {
        return stripIndex;
    }

    public void setStripIndex(int value)
    {
        this.stripIndex = value;
    }

    @Override
    protected void disposeEncoder()
    {
        // The null check lets disposeEncoder run before any wrapStream or more than once; clearing
        // the field makes the next wrapStream build a new buffer.
        if (encoder != null)
        {
            encoder.dispose();
            encoder = null;
        }

        super.disposeEncoder();
    }

    @Override
    protected RowSink wrapStream(RowSink sink)
    {
        // Once the adapter exists, the sink passed on later calls is ignored until disposeEncoder
        // resets the field.
        if (encoder == null)
        {
            SpillingBuffer spillBuffer = new SpillingBuffer(sink, COMPRESSION_LEVEL, useTempFile, getBufferSizeHint());
            // The stream has to be opened before the adapter is built, because processBuffer
            // writes straight into the CompressionStream and would find none otherwise.
            spillBuffer.openStream();

            encoder = new EncoderAdapter(spillBuffer, getStreamHeader());
        }

        return encoder;
    }

    /**
     * Collects one strip's compressed bytes and replays them to target in finish(int). Its own
     * finishRow and finishRows throw, so the end of the data has to arrive through finish.
     */
    private static class SpillingBuffer implements Disposable, RowSink, RowCallback
    {
        private final RowSink target;
        /**
         * Only its isFileBased result is read, in openStream, to choose a FileStream or a
         * MemoryStream.
         */
        private final BufferSizeHint tempDirectory;
        private final int level;
        private final boolean useTempFile;

        private CompressionStream encoder;
        /**
         * Reused by openStream while still set; dispose clears it only when the delete succeeds.
         */
        private String tempFilePath;
        /**
         * Set by processBuffer; openStream uses it to decide whether the current stream is still
         * empty and can be kept.
         */
        private boolean dataWritten;

        public SpillingBuffer(RowSink target, int level, boolean useTempFile, BufferSizeHint tempDir)
        {
            this.target = target;
            this.level = level;
            this.useTempFile = useTempFile;
            this.tempDirectory = tempDir;
        }

        @Override
        public void openStream()
        {
            // Cases: no encoder yet builds a new stream; an encoder with nothing written returns
            // early; a file stream with data is disposed, which deletes its temp file, and
            // replaced; a memory stream with data is kept, truncated and wrapped again.
            DataStream stm = encoder != null ? encoder.getBaseStream() : null;

            if (stm != null && !dataWritten)
                return;

            if (TypeCaster.isInstanceOf(stm, FileStream.class) && dataWritten)
            {
                dispose();
                stm = null;
            }

            if (stm == null)
            {
                if (tempDirectory.isFileBased())
                {
                    String tempName = tempFilePath;
                    if (tempName == null)
                        tempName = TempFiles.newTempFileName();

                    tempFilePath = tempName;
                    stm = new FileStream(tempName, 2, 2, 0, 8192);
                }
                else
                {
                    stm = new MemoryStream(4096);
                }
            }

            // Truncating makes a reused memory stream start empty before the new CompressionStream
            // writes to it.
            stm.setLength(0);
            // The last argument is true only when no temp file name is held.
            encoder = new CompressionStream(stm, level, useTempFile, tempFilePath == null);
        }

        @Override
        public void finish(int rowCount)
        {
            // The base stream is taken first because the encoder is disposed before its bytes are
            // copied out.
            final DataStream stm = encoder.getBaseStream();
            // Flushing before dispose pushes every pending compressed byte into the base stream.
            encoder.flush();
            encoder.dispose();

            if (stm instanceof MemoryStream)
            {
                byte[] buffer = ((MemoryStream) stm).getBuffer();
                // The stream length is passed with the array so the sink reads only the bytes that
                // were written, not the whole array.
                target.processBuffer(buffer, (int) stm.getLength());
            }
            else
            {
                String name = null;
                if (stm instanceof FileStream)
                {
                    FileStream fs = (FileStream) stm;
                    name = fs.getName();
                    // The write handle is closed before the file is reopened for reading by name.
                    fs.close();
                }

                if (name != null)
                {
                    DataStream input = FileStreamFactory.openRead(name);
                    try
                    {
                        byte[] buffer = new byte[87040];
                        int read;
                        // Copies the file to the target chunk by chunk until read returns zero or
                        // less, passing only the bytes read each time.
                        while ((read = input.read(buffer, 0, buffer.length)) > 0)
                            target.processBuffer(buffer, read);
                    }
                    finally
                    {
                        // The read stream is disposed even if the target throws; the temp file
                        // itself is left for dispose to delete.
                        input.dispose();
                    }
                }
            }

            // Row completion is reported once, after every compressed byte has been sent.
            target.finishRows(rowCount);
        }

        @Override
        public final void finishRow()
        {
            throw new NotImplementedException();
        }

        @Override
        public final void finishRows(int rows)
        {
            throw new NotImplementedException();
        }

        @Override
        public void processBuffer(byte[] buffer, int count)
        {
            // Marks the buffer as written, so a later openStream starts over instead of keeping
            // this stream.
            dataWritten = true;
            encoder.write(buffer, 0, count);
        }

        @Override
        public final void dispose()
        {
            if (this.encoder != null)
                this.encoder.dispose();

            // A failed delete is swallowed and leaves tempFilePath set, so a later openStream
            // reuses that name.
            if (tempFilePath != null)
            {
                try
                {
                    FileStreamFactory.delete(tempFilePath);
                    tempFilePath = null;
                }
                catch (RuntimeException ignored)
                {
                }
            }
        }
    }

    /**
     * Presents the SpillingBuffer as the RowSink of a FilteredStream built from the stream header;
     * finishRow reports chunkRows rows through finishRows.
     */
    private static class EncoderAdapter extends FilteredStream<SpillingBuffer>
    {
        public EncoderAdapter(SpillingBuffer owner, StreamHeader header)
        {
            super(TypeCaster.castTo(owner, RowSink.class), header);
        }

        @Override
        public void finishRow()
        {
            finishRows(chunkRows);
        }
    }
}
