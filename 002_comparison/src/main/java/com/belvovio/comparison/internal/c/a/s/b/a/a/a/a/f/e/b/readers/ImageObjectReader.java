/*
 * Reads an image object and sends its payload by type: 1 to bitmap data via ReadBitmapBlock, 2 to
 * metafile data via ImageDataReader, and 0 to no data. A null image starts a new object by reading
 * its header and type. A non-null image is a continuation that reuses its type and existing data,
 * so the type reader can append to it.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.exceptions.ImageFormatException;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.TypeNames;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.emf.constants.ImageDataType;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.BitmapData;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.EmfPlusImage;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.ImageData;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.MetafileData;

public class ImageObjectReader {

    private final EmfPlusImage image;
    private final int offset;
    private final int size;

    public ImageObjectReader(EmfPlusImage image, int offset, int size) {
        this.image = image;
        this.offset = offset;
        this.size = size;
    }

    public final EmfPlusImage readImage(InputReader reader) {
        EmfPlusImage result;
        ImageData currentData;
        int currentOffset;
        int currentSize;
        if (this.image == null) {
            result = new EmfPlusImage();
            result.setHeader(BrushHeaderReader.readBrushHeader(reader));
            result.setType(reader.readInt());
            currentData = null;
            // Both values are reduced by 8 before the type reader sees them, so offset 64 and size
            // 80 become 56 and 72.
            currentOffset = this.offset - 8;
            currentSize = this.size - 8;
        } else {
            result = this.image;
            currentData = this.image.getData();
            // On a continuation the offset serves as both the read length and the size passed on.
            currentOffset = currentSize = this.offset;
        }
        ImageData localData;
        switch (result.getType()) {
            case 1:
                // The cast requires an existing type-1 image to hold BitmapData. For a new image,
                // currentData is null.
                localData = new ReadBitmapBlock((BitmapData)currentData, currentOffset, currentSize).readBitmapData(reader);
                break;
            case 2:
                // ImageDataReader treats null as a new record and reads its two-int prefix itself,
                // so the offset and size reduced here are reduced again there.
                localData = new ImageDataReader((MetafileData)currentData, currentOffset, currentSize).readImageData(reader);
                break;
            case 0:
                localData = null;
                // Type 0 carries no payload. The stream is moved by currentOffset with origin
                // argument 1, and the data stays null.
                reader.getStream().seek(currentOffset, 1);
                break;
            default:
                // Any other type stops the read with ImageFormatException naming the type, before
                // setData runs.
                throw new ImageFormatException(StringUtil.concat("Unknown image data type: ", TypeNames.getName(ImageDataType.class, result.getType())));
        }
        result.setData(localData);
        return result;
    }
}
