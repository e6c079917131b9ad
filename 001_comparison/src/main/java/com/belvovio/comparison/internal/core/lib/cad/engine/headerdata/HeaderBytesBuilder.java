/*
 * Produces the fixed-size header prefix that DwgHeaderReader walks. It writes, in order, a zero
 * 8-byte value, the version, the document date from the image's summary info as a Julian day and
 * milliseconds, one byte, and eight constant 8-byte values. All of these go to a memory stream
 * whose contents are returned.
 */
package com.belvovio.comparison.internal.core.lib.cad.engine.headerdata;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.core.lib.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.lib.cad.engine.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class HeaderBytesBuilder extends DwgEntityWriter {

    private final CadImage image;
    private final ObjectContext owner = null;
    private int version;
    private DateTime dateHolder = new DateTime();

    /**
     * Initializes a new instance of the {@link HeaderBytesBuilder} class
     *
     * @param image         Cad image
     * @param version       Cad version
     * @param ownerContext  Owner context
     */
    public HeaderBytesBuilder(CadImage image, int version, ObjectContext ownerContext) {
        super(ownerContext);
        this.image = image;
        this.version = version;
    }

    /**
     * Builds header bytes
     *
     * @return Header bytes
     */
    public final byte[] buildHeaderBytes() {
        MemoryStream stream = new MemoryStream();
        try {
            CadBitPacker.writeInt64(0L, stream);

            CadBitPacker.writeInt64(version, stream);

            DateTime lt = image.getHeader().getPropertiesSummaryInfoWrapper().getDate().toLocalTime();

            // The date is split into milliseconds since midnight and the day itself. Subtracting
            // ptms gives midnight, and that day number plus 2415019 is the Julian day, the inverse
            // of DwgHeaderReader.toJulianDate. For example, day number 1 at 12:00 gives 2415020
            // and 43200000.
            int ptms = TypeUtils.toInt32(lt.getTimeOfDay().getTotalMilliseconds());
            CadBitPacker.writeNumber(stream, 2415019 + TypeUtils.toInt32(lt.addMilliseconds((double) -ptms).toDayNumber()), 4);
            CadBitPacker.writeNumber(stream, ptms, 4);

            stream.writeByte((byte) 4);

            CadBitPacker.writeInt64(50L, stream);
            CadBitPacker.writeInt64(0L, stream);
            CadBitPacker.writeInt64(100L, stream);
            CadBitPacker.writeInt64(0L, stream);
            CadBitPacker.writeInt64(512L, stream);
            CadBitPacker.writeInt64(0L, stream);
            CadBitPacker.writeInt64(-1L, stream);
            CadBitPacker.writeInt64(0L, stream);

            return stream.toArray();
        } finally {
            // The finally block disposes the stream whether or not writing succeeds.
            if (stream != null)
                stream.dispose();
        }
    }
}
