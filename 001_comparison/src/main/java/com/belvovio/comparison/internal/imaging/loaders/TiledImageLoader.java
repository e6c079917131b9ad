/*
 * Decodes frames whose page content is a raster image loaded by the loader registered for format
 * code 512, and produces processed pixels only. readPage builds a stream from the page's offset
 * and length, loads the image from it and stores the image on the page. decodePixels later binds
 * the shared PixelDecoder to that image, splits the bounds into tiles sized by the context and
 * decodes each tile, releasing the context allocation in a finally block so a failed tile still
 * frees it.
 */
package com.belvovio.comparison.internal.imaging.loaders;

import com.belvovio.comparison.internal.vendor.graphics.imaging.ImageFormatLoader;
import com.belvovio.comparison.internal.imaging2.ImageLoaderRegistry;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.errors.MissingDecoderException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.fileformats.dicom.ImageInfo;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.ImageBufferSettable;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.effects.PixelDecoder;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.effects.TileSplitter;
import com.belvovio.comparison.internal.formats.dicom.pixel.DicomPixelLoader;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.support.BoundedStream;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.values.ValueReader;
import com.belvovio.comparison.internal.vendor.graphics.imaging.system.Disposable;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

import java.util.Iterator;

class TiledImageLoader extends DicomPixelLoader
{
    public TiledImageLoader(ImageInfo imageInfo)
    {
        super(imageInfo);
    }

    @Override
    protected void decodePixels(Rectangle2 bounds, int frameIndex, PixelProcessor pixelLoader)
    {
        RasterImage image = TypeCaster.castTo(pages[frameIndex].getImage(), RasterImage.class);
        // Only an image with file format code 512 is decoded; a missing image or anything else
        // ends in MissingDecoderException.
        if (image != null && image.getFileFormat() == 512L)
        {
            PixelDecoder decoder = PixelDecoder.getInstance();
            decoder.bind(image, decoder.hashCode() ^ image.hashCode());
            // pixelLoader must also implement ValueReader or this cast throws ClassCastException;
            // the value it returns for key 1 sets the bytes per pixel used to size tiles.
            int bytesPerPixel = (int) ((ValueReader) pixelLoader).read(1L);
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
                	// The iterator is disposed even if a tile fails to decode.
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
        // Raw output is not offered; loadRegion calls this only when isRawData returns true.
        throw new NotSupportedException();
    }

    @Override
    protected void readPage(DataStream stream, int frameIndex, LoadOptions2 loadOptions)
    {
        ContentSource page = pages[frameIndex];
        // The nested loader reads through a stream built from the page's own offset and length,
        // not from the outer stream's current position.
        BoundedStream boundedStream = new BoundedStream(stream, page.getOffset(), page.getLength());
        OffsetStream nestedStream = new OffsetStream(boundedStream);
        ImageFormatLoader loader = ImageLoaderRegistry.getLoaderByFormat(512L).createInstance();
        if (TypeCaster.canCastTo(loader, ImageBufferSettable.class))
        {
            ((ImageBufferSettable) loader).setContext(getContext());
        }

        // A result that is not a RasterImage makes this cast throw ClassCastException.
        RasterImage image = (RasterImage) loader.load(nestedStream, new LoadOptions2());
        // The nested stream is handed to the image rather than closed here.
        image.setDataLoaderSource(nestedStream);
        image.setBufferSize(getContext(), false);

        // dispose the previously loaded content of the page
        Disposable disposable = TypeCaster.castTo(page.getImage(), Disposable.class);
        if (disposable != null)
        {
            disposable.dispose();
        }

        page.setImage(image);
    }
}
