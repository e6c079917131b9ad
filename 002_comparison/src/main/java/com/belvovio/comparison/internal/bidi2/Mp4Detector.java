package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.shapes.platform.core.ByteConverter;
import com.belvovio.comparison.internal.shapes.platform.core.NullArgumentException;
import com.belvovio.comparison.internal.shapes.platform.core.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.platform.core.io.DataReader;
import com.belvovio.comparison.internal.shapes.platform.core.text.Encoding;

/**
 * Recognises MP4 data by an ftyp box at the start. The check runs once in the constructor, and
 * isMp4 only reports the result.
 */
class Mp4Detector {
    private final byte[] data;
    private boolean matched;

    public Mp4Detector(final byte[] data) {
        if (data == null) {
            throw new NullArgumentException("data");
        }
        this.data = data;
        this.detect();
    }

    public final boolean isMp4() {
        return this.matched;
    }

    /**
     * Returned whether or not the data matched, so check isMp4 first.
     */
    public final String getMimeType() {
        return "video/mp4";
    }

    public final String getExtension() {
        return "mp4";
    }

    private void detect() {
        // Fewer than 8 bytes cannot hold a box size and type, so such data never matches.
        if (this.data.length < 8) {
            return;
        }
        final BinaryReader stream = new BinaryReader(this.data);
        try {
            final DataReader reader = new DataReader(stream);
            try {
                // the box size comes before the box type
                reader.readUInt32();
                if (this.isFtypBox(reader.readUInt32())) {
                    this.matched = true;
                }
            }
            finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        }
        finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    private boolean isFtypBox(final long marker) {
        // The four type bytes are decoded as ASCII, the zero bytes of the long dropped, and compared with "ftyp".
        return "ftyp".equals(Encoding.getAscii().decode(ByteConverter.longToBytes(marker)).replace("\u0000", ""));
    }
}
