/*
 * Wraps a compression core as a forward-only stream that adds a gzip header on write and picks up
 * the header's name and comment on read. When the core is in mode 2, write builds the fixed
 * ten-byte header plus an optional zero-terminated file name and comment. It sends the header to
 * the core's base stream and records its size before passing the data on. The first read copies
 * the name and comment the core holds. Seeking, length and setting the position are refused, and
 * canRead, canWrite, flush, read and write throw ObjectDisposedException after close or dispose.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.runtime.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.io.FileSpec;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.io.PathUtils;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.ArgumentException;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.BitConverter;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.DateTime;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.Disposable;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.GarbageCollector;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.NotSupportedException;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.ObjectDisposedException;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.ParserException;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.system.core.SystemArray;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.text.PointPosition;

// The compression core is reached through a null reference, so the members using it fail at run time.
final class GZipStream extends FileSpec implements Disposable {
    /**
     * Set by dispose(boolean) and checked by canRead, canWrite, flush, read and write, and again
     * in read after each header field is fetched.
     */
    private boolean disposed;
    /**
     * fileName and comment are filled from the core on the first read, and when non-null they are
     * encoded as Latin-1 into the header on write.
     */
    private String fileName;
    private String comment;
    /**
     * Size in bytes of the header last written; in mode 0 getPosition adds it to the start offset.
     */
    private int written;
    /**
     * Makes read copy the header fields only once, on its first call.
     */
    private boolean headerRead;
    /**
     * Unix epoch, the base for the four-byte modification time in the header.
     */
    static DateTime EPOCH;
    /**
     * Encoding used to turn the name and comment into header bytes.
     */
    static PointPosition LATIN1;

    /**
     * Same steps as dispose(): marks the stream disposed and suppresses finalization.
     */
    @Override
    public final void close() {
        this.dispose(true);
        GarbageCollector.suppressFinalize(this);
    }

    @Override
    protected final void dispose(boolean disposing) {
        // A second call changes nothing, because only the first call flips the flag and nothing
        // else is released here.
        if (!this.disposed) {
            this.disposed = true;
        }

    }

    @Override
    public final boolean canRead() {
        if (this.disposed) {
            throw new ObjectDisposedException("GZipStream");
        } else {
            return ((CompressionCore) null).baseStream.canRead();
        }
    }

    @Override
    public final boolean canSeek() {
        // Fixed answer, in line with seek, setPosition, setLength and getLength, which all throw.
        return false;
    }

    @Override
    public final boolean canWrite() {
        if (this.disposed) {
            throw new ObjectDisposedException("GZipStream");
        } else {
            return ((CompressionCore) null).baseStream.canWrite();
        }
    }

    @Override
    public final void flush() {
        if (this.disposed) {
            throw new ObjectDisposedException("GZipStream");
        } else {
            ((CompressionCore) null).flush();
        }
    }

    @Override
    public final long getLength() {
        throw new NotSupportedException();
    }

    @Override
    public final long getPosition() {
        // Mode 0 reports the file's start offset plus the header bytes written, e.g. start 100 and
        // a 16-byte header give 116; mode 1 reports the end offset plus the core's header length;
        // any other mode reports 0.
        if (((CompressionCore) null).mode == 0) {
            return ((CompressionCore) null).file.startOffset + (long)this.written;
        } else {
            return ((CompressionCore) null).mode == 1 ? ((CompressionCore) null).file.endOffset + ((CompressionCore) null).headerLength : 0L;
        }
    }

    @Override
    public final void setPosition(long value) {
        throw new NotSupportedException();
    }

    @Override
    public final int read(byte[] buf, int offset, int count) {
        if (this.disposed) {
            throw new ObjectDisposedException("GZipStream");
        } else {
            // The core read comes first, so the header fields are available when they are copied
            // below.
            int r = ((CompressionCore) null).read(buf, offset, count);
            if (!this.headerRead) {
                this.headerRead = true;
                String headerName = ((CompressionCore) null).fileName;
                // Re-checked after each header field is fetched, before the value is stored.
                if (this.disposed) {
                    throw new ObjectDisposedException("GZipStream");
                }

                this.fileName = headerName;
                // A name is normalized to backslash separators, e.g. dir/a.txt becomes dir\a.txt.
                // A name ending in a separator is rejected, and any name still holding a separator
                // is passed through PathUtils.getFileName.
                if (this.fileName != null) {
                    if (StringUtils.indexOf(this.fileName, "/") != -1) {
                        this.fileName = StringUtils.replace(this.fileName, "/", "\\");
                    }

                    if (StringUtils.endsWith(this.fileName, "\\")) {
                        throw new ArgumentException("Illegal filename");
                    }

                    if (StringUtils.indexOf(this.fileName, "\\") != -1) {
                        this.fileName = PathUtils.getFileName(this.fileName);
                    }
                }

                String headerComment = ((CompressionCore) null).comment;
                if (this.disposed) {
                    throw new ObjectDisposedException("GZipStream");
                }

                this.comment = headerComment;
            }

            return r;
        }
    }

    @Override
    public final long seek(long offset, int origin) {
        throw new NotSupportedException();
    }

    @Override
    public final void setLength(long value) {
        throw new NotSupportedException();
    }

    @Override
    public final void write(byte[] buf, int offset, int count) {
        if (this.disposed) {
            throw new ObjectDisposedException("GZipStream");
        } else {
            // Each call made while the core's mode is 2 builds and writes a header, and the core
            // must allow a header or ParserException is thrown.
            if (((CompressionCore) null).mode == 2) {
                if (!((CompressionCore) null).isHeaderAllowed()) {
                    throw new ParserException();
                }

                byte[] commentBuffer = this.comment == null ? null : LATIN1.getBytes(this.comment);
                byte[] nameBuffer = this.fileName == null ? null : LATIN1.getBytes(this.fileName);
                // Each optional field takes its encoded length plus one terminator byte, so a
                // 5-byte name and no comment give 10 + 0 + 6 = 16 header bytes.
                final int commentLength = this.comment == null ? 0 : SystemArray.wrap(commentBuffer).getLength() + 1;
                int nameLength = this.fileName == null ? 0 : SystemArray.wrap(nameBuffer).getLength() + 1;
                byte[] header = new byte[10 + commentLength + nameLength];
                // Header: magic bytes, deflate method, flags, modification time, extra flags, operating system.
                int dst = 0;
                ++dst;
                header[0] = 31;
                ++dst;
                header[1] = -117;
                ++dst;
                header[2] = 8;
                // Flag 16 marks a comment and flag 8 a file name, matching the optional fields
                // appended below.
                byte flags = 0;
                if (this.comment != null) {
                    flags = (byte)(flags | 16);
                }

                if (this.fileName != null) {
                    flags = (byte)(flags | 8);
                }

                ++dst;
                header[3] = flags;
                if (DateTime.areEqual(null, DateTime.MIN_VALUE)) {
                    DateTime.getNow().cloneTo(null);
                }

                // Modification time in seconds since the Unix epoch.
                SystemArray.copy(SystemArray.wrap(BitConverter.getBytes((int)DateTime.subtract(null, EPOCH).deepClone().getTotalSeconds())), 0, SystemArray.wrap(header), dst, 4);
                dst += 4;
                ++dst;
                header[8] = 0;
                ++dst;
                header[9] = -1;
                // The name is copied at index 10 and followed by a zero byte, and dst moves past
                // it; e.g. a 5-byte name fills 10 to 14, the zero goes at 15 and dst becomes 16.
                if (nameLength != 0) {
                    SystemArray.copy(SystemArray.wrap(nameBuffer), 0, SystemArray.wrap(header), 10, nameLength - 1);
                    dst = 10 + (nameLength - 1);
                    header[dst++] = 0;
                }

                // The comment goes right after the name, or at index 10 without one, with its own
                // zero byte at the end.
                if (commentLength != 0) {
                    SystemArray.copy(SystemArray.wrap(commentBuffer), 0, SystemArray.wrap(header), dst, commentLength - 1);
                    header[dst + (commentLength - 1)] = 0;
                }

                ((CompressionCore) null).baseStream.write(header, 0, SystemArray.wrap(header).getLength());
                // Recorded after the header reaches the base stream, for getPosition.
                this.written = SystemArray.wrap(header).getLength();
            }

            ((CompressionCore) null).write(buf, offset, count);
        }
    }

    @Override
    public final void dispose() {
        this.dispose(true);
        GarbageCollector.suppressFinalize(this);
    }

    static {
        // Set at class load: the epoch in the invariant culture's calendar and the ISO-8859-1
        // encoding.
        EPOCH = new DateTime(1970, 1, 1, 0, 0, 0, 0, Culture.getInvariantCulture().getCalendar());
        LATIN1 = PointPosition.getEncoding("iso-8859-1");
    }
}
