/*
 * Reads a tar-formatted stream in 512-byte blocks and turns each entry with one particular name
 * into a MailMessage2, skipping every other entry. RecordIterator holds the source and a reader
 * over it. Its hasNext parses headers until it loads a message or meets a blank name, and next
 * then returns that loaded message, so hasNext must come before each next. The reset method
 * rewinds to the start of the stream. The dispose method closes the reader and the source, and
 * close on RecordReader delegates to dispose.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.paths.PathHelper;
import com.belvovio.comparison.internal.mail.common.stream.StreamException;
import com.belvovio.comparison.internal.mail.common.stream.TopologyRasterizer;
import com.belvovio.comparison.internal.mail.common.text.ByteEncodings;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.mail.system.io.ByteStream;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

import java.io.Closeable;

/**
 * <para>Reads mail messages packed in a tar stream.</para>
 */
public class RecordReader
        implements Disposable, Closeable
{
    private RecordIterator recordIterator;
    private MailMessage2 currentRecord;

    /**
     * <para>Releases the resources owned by object</para>
     */

    @Override
    public final void dispose()
    {
        // Disposes the iterator and the current message, each only when present.
        if (recordIterator != null)
        {
            recordIterator.dispose();
        }

        if (currentRecord != null)
        {
            currentRecord.dispose();
        }
    }

    @Override
    public void close()
    {
        dispose();
    }


    interface Selector<T>
    {
    }

    private static final class Holder<T>
    {


    }

    /**
     * <para>Encapsulates a record iterator.</para>
     */
    static class RecordIterator
            implements IResettableIterator
    {
        /**
         * Entry name that hasNext compares against to decide which entries hold messages.
         */
        private static final String streamEntryName = StringDecoder.decode(new byte[] {});
        private static final String rootEntryName = StringDecoder.decode(new byte[] {});
        private static final String summaryEntryName = StringDecoder.decode(new byte[] {});
        private RandomAccessSource stream;
        private RewindableStream reader;
        private byte[] headerBuffer;
        private byte[] buffer;
        private String currentName;
        private MailMessage2 current;
        /**
         * Number of messages loaded since creation or the last reset.
         */
        private int count;

        public final MailMessage2 getCurrent()
        { return current; }

        @Override
        public final boolean hasNext()
        {
            while (true)
            {
                // 512-byte tar header: name, mode/owner fields, octal size, remainder
                reader.read(headerBuffer, 0, 100);
                // NUL padding is trimmed from the 100-byte name field; a name that is blank after
                // trimming whitespace matches the zero-filled blocks that end a tar archive, so
                // iteration stops.
                String headerBufferName = StringUtils.trimChars(ByteEncodings.getAscii().getString(headerBuffer), new char[] {'\0'});
                if (StringUtils.isNullOrEmpty(StringUtils.trim(headerBufferName)))
                    return false;

                // The 24 bytes skipped here, together with the 100-byte name, the 12-byte size and
                // the 376 bytes read below, consume exactly one 512-byte header (100 + 24 + 12 +
                // 376).
                reader.read(buffer, 0, 24);
                reader.read(headerBuffer, 0, 12);
                // The size field is octal text parsed in base 8; for example, 00000001750 gives
                // 1000 bytes.
                long fileSize = BytesToString.parseLong(StringUtils.trim(StringUtils.trimChars(ByteEncodings.getAscii().getString(headerBuffer, 0, 12), new char[] {'\0'})), 8);
                reader.read(buffer, 0, 376);

                currentName = PathHelper.normalizePath(headerBufferName);

                // Rejects negative and oversized sizes before the array is allocated, so the int
                // cast below cannot wrap.
                if (fileSize < 0 || fileSize > Integer.MAX_VALUE - 8)
                    throw new ArgumentException2("Invalid tar entry size.");

                byte[] data = new byte[(int) fileSize];

                // The entry's stream is disposed in finally even if loading the message throws.
                if (StringUtils.isEqual(headerBufferName, streamEntryName))
                {
                    ByteStream entryStream = new ByteStream();
                    try
                    {

                        reader.read(data, 0, data.length);
                        entryStream.write(data, 0, data.length);
                        current = MailMessage2.load(entryStream);
                        skipPadding();
                        count++;
                        return true;
                    } finally
                    {
                        if (entryStream != null)
                        {
                            entryStream.dispose();
                        }
                    }
                }

                // Entries with any other name are read fully and discarded, leaving the reader at
                // the next header.
                reader.read(data, 0, data.length);
                skipPadding();
            }
        }

        // Skips to the next 512-byte block boundary.
        private void skipPadding()
        {
            // For example, after a 512-byte header and 700 data bytes the position is 1212; 1212 %
            // 512 = 188, so 324 bytes are skipped to reach 1536. At an exact boundary the computed
            // 512 becomes 0.
            long s = 512 - (reader.getPosition() % 512);
            if (s == 512)
                s = 0;
            reader.read(buffer, 0, (int) s);
        }

        @Override
        public final void reset()
        {
            count = 0;
            // When the source has moved, it is sought back to 0 and a fresh reader is wrapped
            // around it, so parsing restarts at the first header.
            if (stream.getPosition() > 0)
            {
                stream.seek(0, 0);
                reader = new RewindableStream(new TopologyRasterizer(stream, 1), 4096);
            }
        }

        @Override
        public final void dispose()
        {

            if (reader != null)
            {
                // A StreamException from closing is ignored so the source below still gets closed.
                try
                {
                    reader.close();
                } catch (StreamException e)
                {
                }
                // Nulling both fields makes a repeated dispose a no-op.
                reader = null;
            }

            if (stream != null)
            {
                stream.close();
                stream = null;
            }
        }

        @Override
        public void remove()
        {
            // Removal is unsupported and always throws.
            throw new NotImplementedException2();
        }

        @Override
        public Object next()
        {
            // Does not advance; it returns whatever the last hasNext loaded, so two calls in a row
            // yield the same message.
            return getCurrent();
        }
    }
}
