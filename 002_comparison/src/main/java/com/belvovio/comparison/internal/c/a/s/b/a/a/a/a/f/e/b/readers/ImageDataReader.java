/*
 * Reads metafile image data, either fresh with its own two-int prefix or as a continuation into an
 * existing MetafileData. ImageObjectReader chooses which by passing null or the earlier object.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.MetafileData;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.SizedData;

class ImageDataReader {

    private final MetafileData image;
    private final int offset;
    private final int size;

    public ImageDataReader(MetafileData image, int offset, int size) {
        this.image = image;
        this.offset = offset;
        this.size = size;
    }

    public final MetafileData readImageData(InputReader reader) {
        MetafileData result;
        int currentOffset;
        if (this.image == null) {
            result = new MetafileData();
            result.setFlags(reader.readInt());
            result.setSize(reader.readInt());

            // The offset and size passed in still count the two ints just read, so 8 comes off
            // both. Offset 100 and size 120 leave 92 bytes to read and a data holder sized 112.
            currentOffset = this.offset - 8;
            int currentSize = this.size - 8;
            result.setData(new SizedData(currentSize));
        } else {
            // A continuation keeps the caller's object and reads the full offset into its existing
            // buffer, without reading a prefix.
            result = this.image;
            currentOffset = this.offset;
        }
        // In both branches the number of bytes pulled from the stream equals currentOffset.
        if (result.getBuffer().setBytes(reader.readBytes(currentOffset))) ;
        return result;
    }
}
