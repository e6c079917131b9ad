/*
 * Base class for per-format readers of DICOM pixel data. create picks a subclass from the format
 * id, and subclasses read each page's content in readPage and decode regions in decodePixels or
 * decodeRaw. loadRegion sends a request to one of the two decoders according to isRawData and
 * checks that the matching callback is present. loadPageInto reads a page and attaches any
 * resulting Image to its container. The BufferSizeHint context is shared with subclasses and the
 * nested loaders they create, and releasing managed resources disposes every page.
 */
package com.belvovio.comparison.internal.imaging.loaders;

import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.vendor.graphics.imaging.fileformats.dicom.ImageInfo;
import com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom.MultiPageImage;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.c.a.i.internal.kU.ImageBufferSettable;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.descriptors.FormatDescriptor;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.BitConverter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

public abstract class ImageLoader extends ResourceOwner implements ImageBufferSettable
{
    /**
     * Describes the dimensions, component layout and format of the frames, and is fixed for the
     * loader's lifetime.
     */
    protected final ImageInfo imageInfo;
    /**
     * Content sources indexed by frame; this class only reads the array, and
     * releaseManagedResources tolerates null, whereas disposePage and loadPageInto index it
     * directly.
     */
    protected ContentSource[] pages;
    private BufferSizeHint context;

    protected ImageLoader(ImageInfo imageInfo)
    {
        this.imageInfo = imageInfo;
    }

    public static ImageLoader create(ImageInfo imageInfo)
    {
        FormatDescriptor descriptor = imageInfo.getFormatDescriptor();
        // Format ids 0 to 3 each map to one loader class; any other id throws
        // NotSupportedException with the format name in the message.
        switch (descriptor.getFormatId())
        {
            case 0:
                return new AccessorAnnotation(imageInfo);
            case 1:
                return new DicomImageLoader(imageInfo);
            case 2:
                return new TiledImageLoader(imageInfo);
            case 3:
                return new EncapsulatedImageLoader(imageInfo);
            default:
                throw new NotSupportedException(StringFormatter.format("This format:'{0}', is not supported", new Object[]{descriptor.getFormatName()}));
        }
    }

    /**
     * Each call consumes four bytes, which is how the offset table entries are stepped through one
     * after another.
     */
    protected static int readInt(DataStream stream)
    {
        byte[] bytes = new byte[4];
        stream.read(bytes, 0, bytes.length);
        return BitConverter.toInt32(bytes, 0);
    }

    protected static void seekTo(long value, DataStream stream)
    {
        // A position equal to the length is allowed; only positions past the end throw.
        if (value > stream.getLength())
        {
            throw new ArgumentOutOfRangeException("position", "The stream position is out of range.");
        }

        stream.setPosition(value);
    }

    public boolean isRawData()
    {
        return false;
    }

    @Override
    public final BufferSizeHint getContext()
    {
        return context;
    }

    @Override
    public final void setContext(BufferSizeHint context)
    {
        this.context = context;
    }

    /**
     * Bits per component are truncated to whole bytes before multiplying, so 16 bits with 3
     * components give 2 * 3 = 6, while 12 bits give only 1 byte per component.
     */
    protected final int rowStride()
    {
        // whole bytes per component multiplied by the component count
        return (imageInfo.getBitsPerComponent() >> 3) * imageInfo.getComponentCount();
    }

    public final void loadRegion(Rectangle2 bounds, int frameIndex, PixelProcessor pixelLoader, RawDataCallback rawDataLoader)
    {
        // Only the callback that matches isRawData is required; the other may be null.
        if (isRawData())
        {
            if (rawDataLoader == null)
            {
                throw new ArgumentNullException("rawDataLoader");
            }

            decodeRaw(bounds, frameIndex, rawDataLoader);
        }
        else
        {
            if (pixelLoader == null)
            {
                throw new ArgumentNullException("pixelLoader");
            }

            decodePixels(bounds, frameIndex, pixelLoader);
        }
    }

    /**
     * Null pages are skipped; an index outside the array throws.
     */
    public final void disposePage(int index)
    {
        ContentSource page = pages[index];
        if (page != null)
        {
            page.dispose();
        }
    }

    public final void loadPageInto(MultiPageImage container, DataStream stream, int frameIndex, LoadOptions2 loadOptions)
    {
        // The page is read first so that getImage returns the new content; only Image content gets
        // the container, and other content such as fragment arrays is left unchanged.
        readPage(stream, frameIndex, loadOptions);
        Object content = pages[frameIndex].getImage();
        if (content instanceof Image)
        {
            ((Image) content).setContainer(container);
        }
    }

    public abstract void initialize(DataStream stream);

    protected abstract void readPage(DataStream stream, int frameIndex, LoadOptions2 loadOptions);

    @Override
    protected void releaseManagedResources()
    {
        if (pages != null)
        {
            // Pages are disposed before the base class releases its own resources.
            for (ContentSource page : pages)
            {
                if (page != null)
                {
                    page.dispose();
                }
            }
        }

        super.releaseManagedResources();
    }

    protected abstract void decodePixels(Rectangle2 bounds, int frameIndex, PixelProcessor pixelLoader);

    protected abstract void decodeRaw(Rectangle2 bounds, int frameIndex, RawDataCallback rawDataLoader);
}
