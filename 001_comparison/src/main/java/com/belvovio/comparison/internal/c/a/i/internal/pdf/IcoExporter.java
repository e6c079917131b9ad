/*
 * Collects ICO images in memory and writes the icon file at the end. beginPage records the
 * destination, and each saveFrame call encodes one raster frame with IconEncoder and stores the
 * bytes under a key for its size and color depth. endPage hands all stored entries to IcoWriter.
 * The map is shared by all saveFrame calls, so frames build up until endPage.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.holder.IcoOptions;
import com.belvovio.comparison.internal.imaging2.imageio.ico.IcoWriter;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.imaging2.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.imaging2.internal.icon.IconEntryKey;
import com.belvovio.comparison.internal.imaging2.internal.iconcodec.IconEncoder;
import com.belvovio.comparison.internal.imaging2.internal.math.MathUtils;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.EntryMap;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;

/**
 * Writes images in the ICO format.
 */

public class IcoExporter extends ImageExporter {

    /**
     * Encoded frames keyed by width, height, color count, bit depth and data length.
     */
    private final EntryMap<IconEntryKey, MemoryStream> frameEntries = new EntryMap<>();
    /**
     * Destination captured in beginPage and written only in endPage.
     */
    private DataStream output;

    @Override
    protected String getFormatName() {
        return "Ico";
    }

    @Override
    protected boolean supportsPageExport(Image image, ImageOptionsBase prevOptions) {
        return false;
    }

    @Override
    protected boolean shouldStop() {
        return false;
    }

    @Override
    protected void exportPage(Image image, DataStream dataStreamContainer, ImageOptionsBase imageOptions, Rectangle2 desiredSize) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveFrame(AbstractExporter.PageContext context, RasterImage image, DataStream dataStreamContainer, ImageOptionsBase imageOptions, Rectangle2 desiredSize) {
        // The cast requires IcoOptions, and the bit depth is taken from these options, not from
        // the image.
        IcoOptions iconOptions = TypeCaster.cast(imageOptions, IcoOptions.class);
        MemoryStream writtenBytes = IconEncoder.encode(image, iconOptions);

        int actualBitsPerPixel = iconOptions.getBitsPerPixel();
        int colorCount;
        // The color count is 2 to the power of bpp for depths up to 8, so 4 bits gives 16 and 8
        // gives 256. Above 8 bits it is 0.
        if (actualBitsPerPixel <= 8) {
            colorCount = TypeCaster.toInt(MathUtils.pow(2.0, actualBitsPerPixel));
        } else {
            colorCount = 0;
        }

        IconEntryKey entryKey = new IconEntryKey(image.getWidth(), image.getHeight(), colorCount, actualBitsPerPixel);
        // The stream's long length is narrowed to int for the key.
        entryKey.setDataLength((int) writtenBytes.getLength());

        frameEntries.addItem(entryKey, writtenBytes);
    }

    @Override
    protected void beginPage(Image image, DataStream streamContainer, ImageOptionsBase imageOptions, AbstractExporter.PageContext pageContext, Rectangle2 desiredSize, boolean dataMixed) {
        this.output = streamContainer;
    }

    @Override
    protected void endPage(boolean cancelled, AbstractExporter.PageContext context) {
        IcoWriter.write(output, frameEntries);
    }
}
