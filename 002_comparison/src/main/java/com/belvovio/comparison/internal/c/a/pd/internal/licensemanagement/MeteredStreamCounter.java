/*
 * Wraps another Stream and passes every read, write, seek, flush and length change through to it.
 * Along the way it keeps its own running position and length, measured from the position the
 * wrapped stream had when the wrapper was built. The public length and position getters still
 * report the wrapped stream's own values. The locally tracked figures are exposed only as
 * getCalculatedLength, the number of bytes counted past the starting point. Each overridden method
 * updates the counters first and then delegates, so the counters reflect the calls made on the
 * wrapper, not bytes actually transferred.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.licensemanagement;

import com.belvovio.comparison.internal.c.a.pd.internal.translation.PropertyAccessor;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.NetOverride;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Converted;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.NetField;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.NetName;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

/// <summary>
/// Provides stream context counter.
/// </summary>
@Converted
@NetName(name = "T:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter")
public class MeteredStreamCounter extends Stream {
    /**
     * The stream all calls are forwarded to, set once in the constructor.
     */
    @NetField
    @NetName(name = "F:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter._stream")
    private Stream stream;
    /**
     * Tracked end of data, in the wrapped stream's coordinates. It starts at the wrapped length
     * and grows when writes go past it.
     */
    @NetField
    @NetName(name = "F:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter._length")
    private long length;
    /**
     * Tracked current position, in the wrapped stream's coordinates.
     */
    @NetField
    @NetName(name = "F:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter._position")
    private long position;
    /**
     * The wrapped stream's position at construction. Every tracked seek is kept at or above this
     * value.
     */
    @NetField
    @NetName(name = "F:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter._origin")
    private long origin;

    @Override
    @PropertyAccessor
    @NetOverride
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.CanRead")
    public boolean canRead() {
        return stream.canRead();
    }

    @PropertyAccessor
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.CalculatedLength")
    public final long getCalculatedLength() {
        // For example, wrapping a stream of length 20 at position 20 gives origin 20. Writing 30
        // bytes raises length to 50, so the result is 30.
        return length - origin;
    }

    @Override
    @PropertyAccessor
    @NetOverride
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.CanSeek")
    public boolean canSeek() {
        return stream.canSeek();
    }

    @Override
    @PropertyAccessor
    @NetOverride
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.CanWrite")
    public boolean canWrite() {
        return stream.canWrite();
    }

    /**
     * Reports the wrapped stream's length, not the tracked length field.
     */
    @Override
    @PropertyAccessor
    @NetOverride
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Length")
    public long getLength() {
        return stream.getLength();
    }

    /**
     * Reports the wrapped stream's position, not the tracked position field. setPosition likewise
     * moves only the wrapped stream.
     */
    @Override
    @PropertyAccessor
    @NetOverride
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Position")
    public long getPosition() {
        return stream.getPosition();
    }

    @Override
    @PropertyAccessor
    @NetOverride
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Position")
    public void setPosition(long value) {
        stream.setPosition(value);
    }

    @PropertyAccessor
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.WrappedStream")
    public final Stream getWrappedStream() {
        return stream;
    }

    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.#ctor(Stream)")
    public MeteredStreamCounter(Stream stream) {
        this.stream = stream;
        // Position, origin and length are all copied from the wrapped stream. A new counter
        // therefore reports a calculated length of the bytes between the current position and the
        // end.
        position = stream.getPosition();
        origin = position;
        length = stream.getLength();
    }

    @Override
    @NetOverride
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Flush()")
    public void flush() {
        stream.flush();
    }

    @Override
    @NetOverride
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Read(byte[],int,int)")
    public int read(byte[] buffer, int offset, int count) {
        // The counter advances by the requested count capped at the bytes left before the tracked
        // length. For example, length 100, position 95 and count 10 gives 5, so position becomes
        // 100, whatever the wrapped read returns.
        long c = length - position;
        if (c > (long) count) {
            c = (long) count;
        }
        if (c > 0L) {
            position += (long) c;
        }
        return stream.read(buffer, offset, count);
    }

    @Override
    @NetOverride
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.ReadByte()")
    public int readByte() {
        // At or past the tracked end the position stays put, so repeated reads at the end do not
        // move it.
        if (position < length) {
            position += 1L;
        }
        return stream.readByte();
    }

    @Override
    @NetOverride
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Seek(long,SeekOrigin)")
    public long seek(long offset, int loc) {
        // Tracked positions below origin are rejected by keeping the old value. The raw offset and
        // location are still passed to the wrapped stream. A location other than 0, 1 or 2 leaves
        // the tracked position unchanged.
        switch (loc) {
            case 0: /* Begin */ {
                // Begin is measured from origin. With origin 20 and offset 5 the tracked position
                // becomes 25.
                long tempPosition = origin + (int) offset;
                if (offset >= 0 && tempPosition >= origin) {
                    position = tempPosition;
                }

                break;
            }

            case 1: /* Current */ {
                // With position 30 and offset -15 the result 15 is below an origin of 20, so the
                // position stays 30.
                long tempPosition = position + (int) offset;
                if (position + offset >= origin && tempPosition >= origin) {
                    position = tempPosition;
                }

                break;
            }

            case 2: /* End */ {
                // End is measured from the tracked length, not the wrapped stream's length.
                long tempPosition = length + (int) offset;
                if (length + offset >= origin && tempPosition >= origin) {
                    position = tempPosition;
                }

                break;
            }

        }
        return stream.seek(offset, loc);
    }

    @Override
    @NetOverride
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.SetLength(long)")
    public void setLength(long value) {
        // The new length is taken relative to origin. With origin 20 and value 10 the tracked
        // length is 30.
        length = origin + (int) value;
        stream.setLength(value);
    }

    @Override
    @NetOverride
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Write(byte[],int,int)")
    public void write(byte[] buffer, int offset, int count) {
        // The position always moves by the full count, and the tracked length grows only when the
        // write ends past it. A negative sum leaves both unchanged.
        long i = position + (long) count;
        if (i >= 0L) {
            if (i > length) {
                length = i;
            }
            position = i;
        }
        stream.write(buffer, offset, count);
    }

    @Override
    @NetOverride
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.WriteByte(byte)")
    public void writeByte(byte value) {
        // Writing at or past the end extends the tracked length to one past the current position
        // before the position advances.
        if (position >= length) {
            length = position + 1;
        }
        position += 1L;
        stream.writeByte(value);
    }
}
