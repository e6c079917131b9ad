/*
 * Wraps a source stream for forward reading through a fixed-size buffer, with a short rewind
 * window. read either replays bytes from history while rewinding, or copies from the buffer,
 * refilling it from the source when it is used up. After each buffer copy it keeps the tail of the
 * copied bytes in history. setPosition accepts only a backward move no larger than historySize,
 * which switches reads into replay mode. Forward moves, seek, setLength and write all throw.
 * position counts the bytes handed to callers and moves back on a rewind.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.lang.MathUtils;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

/**
 * Provides a limited buffered and rewindable access to an underlying
 * stream.
 * 
 * Input Stream -&gt; Buffer -&gt; History -&gt; Output Stream
 */
class RewindableStream extends RandomAccessSource
{
    private final RandomAccessSource source;
    private final byte[] buffer;
    /**
     * Index of the next unread byte in buffer; when it reaches bufferLength, the next read refills
     * the buffer.
     */
    private int bufferPos;
    /**
     * Number of valid bytes from the last fill; 0 after a fill means the source is exhausted.
     */
    private int bufferLength;
    private final int bufferSize;

    private long position;

    private final int historySize;
    private final byte[] history;
    /**
     * After a forward copy, how many bytes were saved to history; while rewinding, how many bytes
     * are still to be replayed.
     */
    private int historyPos;
    private boolean rewinding;

    /**
     * Initializes a new instance of the RewindableStream class with a history
     * size of 100 bytes.
     * 
     * @param source
     *            The stream to read.
     * @param bufferSize
     *            The buffer size.
     */
    public RewindableStream(RandomAccessSource source, int bufferSize)
    {
        this(source, bufferSize, 100);
    }

    /**
     * Initializes a new instance of the RewindableStream class with buffer size
     * equals to <paramref name="bufferSize"/> bytes.
     * 
     * @param source
     *            The stream to read.
     * @param bufferSize
     *            The buffer size.
     * @param historySize
     *            How many bytes the RewindableStream class can be rewind.
     */
    public RewindableStream(RandomAccessSource source, int bufferSize, int historySize)
    {
        this.source = source;

        this.bufferSize = bufferSize;
        this.buffer = new byte[(this.bufferSize)];
        this.bufferPos = 0;
        this.bufferLength = 0;
        this.position = 0;

        this.historySize = historySize;
        this.history = new byte[(this.historySize)];
        this.historyPos = 0;
        this.rewinding = false;
    }

    private void fillBuffer()
    {
        // The source may return fewer than bufferSize bytes, so bufferLength records how many are
        // valid.
        this.bufferLength = this.source.read(this.buffer, 0, this.bufferSize);
        this.bufferPos = 0;
    }

    @Override
    public int read(byte[] array, int offset, int count)
    {
        int totallyRead = 0;

        while (totallyRead < count)
        {
            if (this.rewinding)
            {
                // Replay is capped both by the bytes still pending and by what the caller still
                // needs. When historyPos reaches 0, buffered reading resumes.
                int toRead = MathUtils.min(this.historyPos, count - totallyRead);
                ArrayUtils.copy(ArrayUtils.wrap(this.history), this.historySize - this.historyPos,
                                     ArrayUtils.wrap(array), offset + totallyRead, toRead);
                this.historyPos -= toRead;
                totallyRead += toRead;
                if (this.historyPos == 0)
                {
                    this.rewinding = false;
                }
            }
            else
            {
                if (this.bufferPos >= this.bufferLength)
                {
                    this.fillBuffer();
                    // The source has nothing more, so read returns fewer than count bytes,
                    // possibly 0.
                    if (this.bufferLength == 0)
                    {
                        break;
                    }
                }

                int toRead = MathUtils.min(this.bufferLength - this.bufferPos, count - totallyRead);
                ArrayUtils.copy(ArrayUtils.wrap(this.buffer), this.bufferPos,
                                     ArrayUtils.wrap(array), offset + totallyRead, toRead);

                // Only the last historySize bytes of this chunk are kept, replacing earlier
                // history. Example: with historySize 100 and toRead 250, bytes bufferPos+150 to
                // bufferPos+249 are saved and historyPos becomes 100.
                int toSaveInHistory = MathUtils.min(toRead, this.historySize);
                ArrayUtils.copy(ArrayUtils.wrap(this.buffer), this.bufferPos + toRead - toSaveInHistory,
                                     ArrayUtils.wrap(this.history), 0, toSaveInHistory);

                this.historyPos = toSaveInHistory;
                this.bufferPos += toRead;
                totallyRead += toRead;
            }
        }

        // Replayed bytes count too, so position returns to where it stood before the rewind once
        // the replay ends.
        this.position += totallyRead;
        return totallyRead;
    }

    @Override
    public boolean canRead()
    {
        return this.source.canRead();
    }

    @Override
    public boolean canSeek()
    {
        return this.source.canSeek();
    }

    @Override
    public boolean canWrite()
    {
        return false;
    }

    @Override
    public long getLength()
    {
        return this.source.getLength();
    }

    @Override
    public long getPosition()
    {
        return this.position;
    }

    @Override
    public void setPosition(long value)
    {
        // Example: at position 500 with historySize 100, setPosition(450) gives an offset of -50,
        // so the next 50 bytes read come from history. setPosition(390) throws, and so does any
        // value of 500 or more, because an offset of 0 also falls into the else branch.
        long offset = value - this.position;
        if (offset < 0)
        {
            if (-offset <= this.historySize)
            {
                this.historyPos = (int)(-offset);
                this.rewinding = true;
                this.position = value;
            }
            else
            {
                throw new FormatException2(StringDecoder.decode(new byte[]{}));
            }
        }
        else
        {
            throw new FormatException2(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public void flush()
    {
        this.source.flush();
    }

    @Override
    public long seek(long offset, int origin)
    {
        throw new FormatException2(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public void setLength(long value)
    {
        throw new FormatException2(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public void write(byte[] array, int offset, int count)
    {
        throw new FormatException2(StringDecoder.decode(new byte[]{}));
    }

    @Override
    protected void dispose(boolean disposing)
    {
        if (disposing)
        {
            // Disposing this wrapper also disposes the source it wraps.
            this.source.dispose();
        }
        super.dispose(disposing);
    }

}
