/*
 * Decodes one DICOM frame held as a nested raster image, either into processed pixels or into raw
 * tiles, with rawMode choosing the path through isRawData. readPage must run first for a frame. It
 * positions the stream at the page offset, loads the nested image with the loader registered for
 * format code 8 and stores that image on the page. decodePixels and decodeRaw later fetch the
 * image from pages, bind the shared PixelDecoder to it, split the bounds into tiles sized by the
 * context and decode them one tile at a time. Each context allocation is released in a finally
 * block, so a failing tile still frees it.
 */
package com.belvovio.comparison.internal.imaging.loaders;

import com.belvovio.comparison.internal.vendor.graphics.imaging.ImageFormatLoader;
import com.belvovio.comparison.internal.imaging2.ImageLoaderRegistry;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.errors.MissingDecoderException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.fileformats.dicom.ImageInfo;
import com.belvovio.comparison.internal.c.a.i.internal.kU.ImageBufferSettable;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.codec.DicomDecodeException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.effects.PixelDecoder;
import com.belvovio.comparison.internal.imaging.effects.StreamContainer;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.effects.TileSplitter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layout.StrideAligner;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.options.DicomLoadOptions;
import com.belvovio.comparison.internal.formats.dicom.pixel.DicomPixelLoader;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.values.ValueReader;
import com.belvovio.comparison.internal.vendor.graphics.imaging.system.Disposable;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

import java.util.Iterator;

public class DicomImageLoader extends DicomPixelLoader
{
    /**
     * Defaults to false, so until setRawMode(true) is called, loadRegion sends requests to
     * decodePixels rather than decodeRaw.
     */
    private boolean rawMode;

    public DicomImageLoader(ImageInfo imageInfo)
    {
        super(imageInfo);
    }

    @Override
    public boolean isRawData()
    {
        return rawMode;
    }

    public final void setRawMode(boolean rawMode)
    {
        this.rawMode = rawMode;
    }

    @Override
    protected void decodePixels(Rectangle2 bounds, int frameIndex, PixelProcessor pixelLoader)
    {
        RasterImage image = TypeCaster.castTo(pages[frameIndex].getImage(), RasterImage.class);
        // Only an image whose file format code is 8 is decoded; a missing page image or any other
        // format ends in MissingDecoderException.
        if (image != null && image.getFileFormat() == 8L)
        {
            PixelDecoder decoder = PixelDecoder.getInstance();
            decoder.bind(image, decoder.hashCode() ^ image.hashCode());
            // pixelLoader must also implement ValueReader, otherwise this cast throws
            // ClassCastException; the value it returns for key 1 becomes the bytes per pixel used
            // to size tiles.
            int bytesPerPixel = (int) ((ValueReader) pixelLoader).read(1L);
            // The context picks the tile rectangle from the bytes per pixel and the full bounds;
            // the outer finally releases it, so every allocate here has a matching release.
            Rectangle2 tileSize = getContext().allocate(bytesPerPixel, bounds, this);
            try
            {
                Iterator<Rectangle2> iterator = TileSplitter.split(bounds, tileSize).iterator();
                try
                {
					while (iterator.hasNext())
					{
					    decoder.decodeTile(image, iterator.next(), pixelLoader);
					}
				}
                finally
                {
                	// The tile iterator is disposed even when decodeTile throws, provided it
                	// implements Disposable.
                	if (TypeCaster.isInstanceOf(iterator, Disposable.class))
					{
                		((Disposable)iterator).dispose();
					}					
				}
			}
            finally
            {
                getContext().release(this);
            }
        }
        else
        {
            throw new MissingDecoderException("The data decoder is missing.");
        }
    }

    @Override
    protected void decodeRaw(Rectangle2 bounds, int frameIndex, RawDataCallback rawDataLoader)
    {
        RasterImage image = TypeCaster.castTo(pages[frameIndex].getImage(), RasterImage.class);
        if (image != null && image.getFileFormat() == 8L)
        {
            PixelDecoder decoder = PixelDecoder.getInstance();
            decoder.bind(image, decoder.hashCode() ^ image.hashCode());
            // Bytes per pixel are rounded up from bits, so a 12-bit format gives ceil(12 / 8.0) =
            // ceil(1.5) = 2 bytes and a 24-bit format gives 3.
            int bytesPerPixel = TypeCaster.toInt(((Math.ceil(image.getRawDataSettings().getPixelDataFormat().getBitsPerPixel() / 8.0))));
            Rectangle2 tileSize = getContext().allocate(bytesPerPixel, bounds, this);
            try
            {
                for (Rectangle2 tile : TileSplitter.split(bounds, tileSize))
                {
                    // Settings are copied for each tile, so changing the line size never alters
                    // the image's own raw settings that later tiles copy again.
                    RawDataSettings settings = image.getRawDataSettings().copy();
                    // The line size comes from this tile's width, not from the full bounds; a
                    // 10-pixel-wide tile at 12 bits per pixel passes 120 bits to
                    // StrideAligner.align.
                    settings.setLineSize(StrideAligner.align(tile.getWidth() * settings.getPixelDataFormat().getBitsPerPixel()));
                    decoder.decodeRawTile(image, tile, settings, rawDataLoader);
                }
            }
            finally
            {
                getContext().release(this);
            }
        }
        else
        {
            throw new MissingDecoderException("The data decoder is missing.");
        }
    }

    @Override
    protected void readPage(DataStream stream, int frameIndex, LoadOptions2 loadOptions)
    {
        ContentSource page = pages[frameIndex];
        seekTo(page.getOffset(), stream);
        // A new loader instance is made for each page; when it accepts a buffer context, it gets
        // this loader's context, so both work with the same BufferSizeHint.
        ImageFormatLoader loader = ImageLoaderRegistry.getLoaderByFormat(8L).createInstance();
        if (TypeCaster.canCastTo(loader, ImageBufferSettable.class))
        {
            ((ImageBufferSettable) loader).setContext(getContext());
        }

        RasterImage image = null;
        OffsetStream wrappedStream = new OffsetStream(stream, false);
        try
        {
            try
            {
                DicomLoadOptions options = new DicomLoadOptions();
                options.setLenient(true);
                // The first attempt always uses lenient options and no explicit colour mode.
                image = TypeCaster.castTo(loader.load(wrappedStream, options), RasterImage.class);
            }
            catch (DicomDecodeException e)
            {
                // retry with a colour mode chosen from the photometric interpretation
                DicomLoadOptions options = new DicomLoadOptions();
                // Only RGB, MONOCHROME2 and YBR_PARTIAL_420 set a colour mode (4, 0 and 1); any
                // other interpretation retries with default options, and a null interpretation
                // makes the string switch throw NullPointerException.
                switch (imageInfo.getPhotometricInterpretation())
                {
                    case "RGB":
                        options.setColorMode(4);
                        break;
                    case "MONOCHROME2":
                        options.setColorMode(0);
                        break;
                    case "YBR_PARTIAL_420":
                        options.setColorMode(1);
                        break;
                }

                // If this second load also throws, the exception propagates after the finally
                // block has closed the wrapped stream.
                image = TypeCaster.castTo(loader.load(wrappedStream, options), RasterImage.class);
            }
        }
        finally
        {
            // A non-null image means one of the loads succeeded: the image gets the shared context
            // and is stored on the page, and a StreamContainer base stream is released rather than
            // closed.
            if (image != null)
            {
                image.setBufferSize(getContext(), false);
                page.setImage(image);
                DataStream baseStream = wrappedStream.getBaseStream();
                if (baseStream instanceof StreamContainer)
                {
                    ((StreamContainer) baseStream).release();
                }
            }
            else
            {
                // On failure nothing is stored on the page and the wrapped stream is closed.
                wrappedStream.close();
            }
        }
    }
}
