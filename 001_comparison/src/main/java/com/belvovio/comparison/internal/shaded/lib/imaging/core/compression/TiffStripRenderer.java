/*
 * Renders JPEG data embedded in a TIFF, first collecting JPEG parameters from a tag array and then
 * handing this object, with the JPEG data offset, to a tile or strip loader. setTags is the only
 * method that writes the parsed fields, so it must run before render; until then the numbers read
 * as 0 and the table offset arrays as null. The loaders receive this renderer itself, so the
 * getters are how they can read the parsed values. Each render overload makes one RenderDispatch
 * call and disposes its loader in a finally block.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.core.compression;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.codecs.TiffCodec;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.ojpegloaders.OjpegLoader;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.ojpegloaders.OjpegStripLoader;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.ojpegloaders.OjpegStripPartialLoader;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.ojpegloaders.OjpegTileLoader;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.ojpegloaders.OjpegTilePartialLoader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderDispatch;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderState;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.source.ImageSource;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.lib.imaging.fileformats.tiff.TiffDataType;
import com.belvovio.comparison.internal.shaded.lib.imaging.fileformats.tiff.filemanagement.TiffStreamReader;

public class TiffStripRenderer extends TiffCodec {
    /**
     * Tag array as last passed to setTags; the parsed fields are derived from it once and are not
     * refreshed if the array changes later.
     */
    private TiffDataType[] tags;

    private int rowsPerStrip;
    private int imageWidth;
    private int imageLength;
    private int jpegLength;
    private int restartInterval;

    private long jpegOffset;

    private long[] qTableOffsets;
    private long[] dcTableOffsets;
    private long[] acTableOffsets;

    public TiffStripRenderer(ImageSource source, int width, int height, DocumentNode filter) {
        super(source, width, height, filter);
    }

    public final TiffDataType[] getTags() {
        return tags;
    }

    /**
     * Walks every tag once and copies the first element of each recognised id's value into the
     * matching field; ids not in the switch are ignored. A null array throws at tags.length, while
     * an empty one leaves all fields unchanged. If an id appears twice, the later tag wins. A tag
     * whose value does not come back as the expected array type is skipped, and the field keeps
     * its earlier value.
     */
    public final void setTags(TiffDataType[] value) {
        int index;
        tags = value;
        for (index = 0; index < tags.length; index++) {
            switch (tags[index].getId()) {
                case 256:
                    int[] tmpInt = TypeUtils.cast(tags[index].getValue(), int[].class);
                    if (tmpInt != null) {
                        // Masking with 0xFFFF keeps the low 16 bits as an unsigned value, the same
                        // as for length and rows per strip; 0x10200 would be stored as 0x200.
                        imageWidth = tmpInt[0] & 0xFFFF;
                    }
                    break;
                case 257:
                    tmpInt = TypeUtils.cast(tags[index].getValue(), int[].class);
                    if (tmpInt != null) {
                        imageLength = tmpInt[0] & 0xFFFF;
                    }
                    break;
                case 278:
                    tmpInt = TypeUtils.cast(tags[index].getValue(), int[].class);
                    if (tmpInt != null) {
                        rowsPerStrip = tmpInt[0] & 0xFFFF;
                    }
                    break;
                case 513:
                    long[] tmpLng= TypeUtils.cast(tags[index].getValue(), long[].class);
                    if (tmpLng != null) {
                        // Masking with 0xFFFFFFFFL keeps the low 32 bits as an unsigned value, so
                        // the stored offset is never negative.
                        jpegOffset = tmpLng[0] & 0xFFFFFFFFL;
                    }
                    break;
                case 514:
                    tmpLng= TypeUtils.cast(tags[index].getValue(), long[].class);
                    if (tmpLng != null) {
                        // Length and restart interval are narrowed straight to int with no mask.
                        jpegLength = (int)tmpLng[0];
                    }
                    break;
                case 515:
                    tmpLng= TypeUtils.cast(tags[index].getValue(), long[].class);
                    if (tmpLng != null) {
                        restartInterval = (int)tmpLng[0];
                    }
                    break;
                case 519:
                    tmpLng= TypeUtils.cast(tags[index].getValue(), long[].class);
                    if (tmpLng != null) {
                        // The three table offset arrays take the whole value, not just its first
                        // element, into a new array, so later writes to the tag's value array do
                        // not reach them.
                        qTableOffsets = new long[tmpLng.length];
                        System.arraycopy(tmpLng, 0, qTableOffsets, 0, qTableOffsets.length);
                    }
                    break;
                case 520:
                    tmpLng= TypeUtils.cast(tags[index].getValue(), long[].class);
                    if (tmpLng != null) {
                        dcTableOffsets = new long[tmpLng.length];
                        System.arraycopy(tmpLng, 0, dcTableOffsets, 0, dcTableOffsets.length);
                    }
                    break;
                case 521:
                    tmpLng= TypeUtils.cast(tags[index].getValue(), long[].class);
                    if (tmpLng != null) {
                        acTableOffsets = new long[tmpLng.length];
                        System.arraycopy(tmpLng, 0, acTableOffsets, 0, acTableOffsets.length);
                    }
                    break;
            }
        }
    }

    public final int getImageWidth() {
        return imageWidth;
    }

    public final int getRowsPerStrip() {
        return rowsPerStrip;
    }

    public final int getJpegLength() {
        return jpegLength;
    }

    public final int getJpegOffset() {
        return (int) jpegOffset;
    }

    public final int getRestartInterval() {
        return restartInterval;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes what later readers see;
     * the same holds for the DC and Q getters.
     */
    public final long[] getAcTableOffsets() {
        return acTableOffsets;
    }

    public final long[] getDcTableOffsets() {
        return dcTableOffsets;
    }

    public final long[] getQTableOffsets() {
        return qTableOffsets;
    }

    @Override
    public void render(TiffStreamReader tiffReader, Rect area, Renderer renderer) {
        OjpegLoader loader;
        // jpegOffset is passed as the full long, not through the int-returning getJpegOffset.
        if (isTiled()) loader = new OjpegTileLoader(tiffReader, renderer, jpegOffset, this);
        else loader = new OjpegStripLoader(tiffReader, renderer, jpegOffset, this);
        // The loader is cast to Disposable in the finally block, so every OjpegLoader built here
        // must implement it; disposal runs whether or not dispatch throws.
        try {
            RenderDispatch.render(area.copy(), loader, getRenderOptions());
        } finally {
            ((Disposable) loader).dispose();
        }
    }

    @Override
    public void render(TiffStreamReader tiffReader, Rect area, RenderState state, RenderCallback callback) {
        OjpegLoader loader;
        // Same tile-or-strip choice as the full render, with state and callback in place of a
        // Renderer, and the same disposal pattern.
        if (isTiled()) loader = new OjpegTilePartialLoader(tiffReader, jpegOffset, this, state, callback);
        else loader = new OjpegStripPartialLoader(tiffReader, jpegOffset, this, state, callback);
        try {
            RenderDispatch.render(area.copy(), loader, getRenderOptions());
        } finally {
            ((Disposable) loader).dispose();
        }

    }
}
