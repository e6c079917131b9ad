/*
 * Keeps a raw image byte array together with a content type detected from those bytes and a count
 * of how often the bytes were replaced. setData is the only way to change either, so once it has
 * been called the format always matches the current data. Before the first setData call, format is
 * null and the version is 0.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.lib.shapes.support.imaging.ImageTypeDetector;
import com.belvovio.comparison.internal.opc.contenttypes.EmfImageContentType;
import com.belvovio.comparison.internal.opc.contenttypes.ImageContentType;
import com.belvovio.comparison.internal.opc.contenttypes.JpegImageContentType;
import com.belvovio.comparison.internal.opc.contenttypes.PictImageContentType;
import com.belvovio.comparison.internal.opc.contenttypes.PngImageContentType;
import com.belvovio.comparison.internal.opc.contenttypes.BmpImageContentType;
import com.belvovio.comparison.internal.opc.contenttypes.GifImageContentType;
import com.belvovio.comparison.internal.opc.contenttypes.TiffImageContentType;
import com.belvovio.comparison.internal.opc.contenttypes.UnknownImageContentType;
import com.belvovio.comparison.internal.core.lib.shapes.contenttypes.WmfImageContentType;

class FormatSelector extends AbstractMarker {

    private byte[] data;
    private ImageContentType format;
    private long version;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;

        // The detector's code picks the content type; any code outside 1 to 8 falls back to the
        // unknown type rather than failing.
        switch (ImageTypeDetector.detect(data)) {
            case 1: format = new EmfImageContentType(); break;
            case 2: format = new WmfImageContentType(); break;
            case 3: format = new PictImageContentType(); break;
            case 4: format = new JpegImageContentType(); break;
            case 5: format = new PngImageContentType(); break;
            case 6: format = new BmpImageContentType(); break;
            case 7: format = new GifImageContentType(); break;
            case 8: format = new TiffImageContentType(); break;
            default: format = new UnknownImageContentType(); break;
        }

        // Every assignment counts, even when the same array is set again.
        bumpVersion();
    }

    public ImageContentType getFormat() {
        return format;
    }

    private void bumpVersion() {
        version++;
    }

    long getVersion() {
        return version;
    }
}
