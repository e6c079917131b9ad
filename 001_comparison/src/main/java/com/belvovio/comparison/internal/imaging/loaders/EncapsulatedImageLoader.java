/*
 * Serves the raw pixel bytes of a frame stored as up to 15 encoded fragments, which are located
 * through an offset table. readPage reads the table at the page offset, builds one EncodingHelper
 * per fragment over the shared stream and stores the array as the page content. decodeRaw then
 * reads the requested rows in order from those fragments, treating exactly three fragments as
 * three separate planes, and hands each tile's bytes to the RawDataCallback. Reading only moves
 * forward: on the first call, firstPass makes decodeRaw skip to the start of the rectangle, while
 * later calls continue from wherever the fragment readers were left, so each call depends on the
 * positions left by earlier ones.
 */
package com.belvovio.comparison.internal.imaging.loaders;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.errors.MissingDecoderException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.fileformats.dicom.ImageInfo;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.effects.TileSplitter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.encoding.EncodingHelper;
import com.belvovio.comparison.internal.formats.dicom.pixel.DicomPixelLoader;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.values.ValueReader;
import com.belvovio.comparison.internal.vendor.graphics.imaging.system.Disposable;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

import java.util.Iterator;

class EncapsulatedImageLoader extends DicomPixelLoader
{
    /**
     * True until the first decodeRaw completes; it decides whether the initial offset is skipped
     * and whether the first row skips the remainder of the previous row. An exception inside
     * decodeRaw leaves it true.
     */
    private boolean firstPass = true;

    public EncapsulatedImageLoader(ImageInfo imageInfo)
    {
        super(imageInfo);
    }

    private static EncodingHelper[] readFragments(DataStream stream, ContentSource source)
    {
        seekTo(source.getOffset(), stream);
        long startPosition = stream.getPosition();
        int tableSize = readInt(stream);
        checkTableSize(tableSize);
        int[] table = new int[tableSize];
        for (int i = 0; i < table.length; i++)
        {
            table[i] = readInt(stream);
        }

        // skip the unused entries of the 15-entry offset table
        stream.setPosition(stream.getPosition() + (15 - tableSize) * 4L);
        // calculate data offset
        EncodingHelper[] fragments = new EncodingHelper[table.length];
        for (int i = 0; i < table.length; i++)
        {
            stream.setPosition(startPosition + table[i]);
            long size = i == table.length - 1 ? (stream.getLength() - stream.getPosition()) : table[i + 1] - table[i];
            fragments[i] = new EncodingHelper(new OffsetStream(stream), size);
        }

        return fragments;
    }

    /**
     * Reads a count, then that many offsets, then jumps past the unused slots, so the stream
     * always ends 64 bytes after the count; with count 3 it reads 4 + 12 bytes and skips (15 - 3)
     * * 4 = 48.
     */
    private static int[] readOffsets(DataStream stream)
    {
        int count = readInt(stream);
        checkTableSize(count);
        int[] offsets = new int[count];
        for (int i = 0; i < offsets.length; i++)
        {
            offsets[i] = readInt(stream);
        }

        // skip the unused entries of the 15-entry offset table
        stream.setPosition(stream.getPosition() + (15 - count) * 4L);
        return offsets;
    }

    private static void checkTableSize(int count)
    {
        // Accepts 0 to 15 entries inclusive, to match the fixed 15-slot table; this also keeps the
        // skip that follows from going negative.
        if (count < 0 || count > 15)
        {
            throw new ArgumentOutOfRangeException("count", "The offset table size is out of range.");
        }
    }

    private static void skipBytes(EncodingHelper fragment, int bytesCount)
    {
        if (bytesCount > 0)
        {
            // Advances the fragment by calling read without a destination buffer; a count of zero
            // or less leaves the fragment where it is.
            fragment.read(null, 0, bytesCount);
        }
    }

    @Override
    public boolean isRawData()
    {
        // Always true, so loadRegion never calls decodePixels on this loader.
        return true;
    }

    @Override
    protected void decodePixels(Rectangle2 bounds, int frameIndex, PixelProcessor pixelLoader)
    {
        // not supported
        throw new NotSupportedException();
    }

    @Override
    protected void decodeRaw(Rectangle2 bounds, int frameIndex, RawDataCallback rawDataLoader)
    {
        // The page content must be the fragment array stored by readPage; any other content, or
        // none at all, is reported as a missing decoder.
        EncodingHelper[] fragments = TypeCaster.castTo(pages[frameIndex].getImage(), EncodingHelper[].class);
        if (fragments == null)
        {
            throw new MissingDecoderException("The data decoder is missing.");
        }

        // Right and bottom may equal the image width and height; only edges beyond the image, or a
        // negative left or top, are rejected.
        if (bounds.getRight() > imageInfo.getWidth() || bounds.getLeft() < 0 ||
                bounds.getBottom() > imageInfo.getHeight() || bounds.getTop() < 0)
        {
            throw new ArgumentOutOfRangeException("rectangle", "The requested rectangle bounds are out of image bounds.");
        }

        int imageRowStride;
        int rectangleRowStride;
        // Comes from rowStride as whole bytes per component times component count, so 16-bit RGB
        // gives 6.
        int bytesPerPixel = rowStride();
        // With several fragments, a row holds one byte per pixel in each fragment; with a single
        // fragment, each pixel takes bytesPerPixel bytes. A 100-pixel row is therefore 100 bytes
        // in the first case and 600 bytes for 16-bit RGB in the second.
        if (fragments.length > 1)
        {
            rectangleRowStride = bounds.getWidth();
            imageRowStride = imageInfo.getWidth();
        }
        else
        {
            rectangleRowStride = bounds.getWidth() * bytesPerPixel;
            imageRowStride = imageInfo.getWidth() * bytesPerPixel;
        }

        // Offset of the rectangle's first byte: for x = 2, y = 3, bytesPerPixel = 2 and a
        // single-fragment image row of 200 bytes, it is 2 * 2 + 3 * 200 = 604.
        int skipInitialBytes = bounds.getX() * bytesPerPixel + bounds.getY() * imageRowStride;
        if (firstPass)
        {
            // move to the first requested pixel
            skipBytes(fragments[0], skipInitialBytes);
            if (fragments.length == 3)
            {
                skipBytes(fragments[1], skipInitialBytes);
                skipBytes(fragments[2], skipInitialBytes);
            }
        }

        // Bytes between the end of one rectangle row and the start of the next: an image row of
        // 200 bytes and a rectangle row of 40 leave 160 to skip.
        int restBytes = imageRowStride - rectangleRowStride;
        // One strip holds one rectangle row and is reused for every row and every fragment.
        byte[] stripBuffer = new byte[rectangleRowStride];
        try
        {
            // rawDataLoader must also implement ValueReader or this cast throws
            // ClassCastException; its value for key 1 is added to bytesPerPixel, but only for the
            // tile-size request.
            int bytesPerPixelRgb = bytesPerPixel + (int) ((ValueReader) rawDataLoader).read(1L);
            Rectangle2 tileSize = getContext().allocate(bytesPerPixelRgb, new Rectangle2(0, 0, rectangleRowStride, bounds.getHeight()), this);
            // Sized once from the allocated tile and reused for every tile, so the callback must
            // not keep a reference to it after process returns.
            byte[] rectangleBuffer = new byte[tileSize.getWidth() * tileSize.getHeight() * bytesPerPixel];

            Iterator<Rectangle2> iterator = TileSplitter.split(bounds, tileSize).iterator();
            try
            {
				while (iterator.hasNext())
				{
				    Rectangle2 tile = iterator.next();
				    int position = 0;
				
				    // The second and third planes start one and two tile areas into the buffer;
				    // for a 40 by 10 tile, the planes begin at 0, 400 and 800.
				    int position2 = tile.getWidth() * tile.getHeight();
				    int position3 = position2 + tile.getWidth() * tile.getHeight();
				
				    for (int y = tile.getY(); y < tile.getBottom(); y++)
				    {
				        // On the first call, the first rectangle row follows the initial skip
				        // directly; every other row, and every row of later calls, first skips the
				        // rest of the previous image row.
				        if (y > bounds.getY() || !firstPass)
				        {
				            // skip the part of the image row outside the requested rectangle
				            skipBytes(fragments[0], restBytes);
				            if (fragments.length == 3)
				            {
				                skipBytes(fragments[1], restBytes);
				                skipBytes(fragments[2], restBytes);
				            }
				        }
				
				        // Rows are packed back to back, so rectangle row n of the tile starts at n
				        // times the rectangle row stride in the buffer.
				        fragments[0].read(stripBuffer, 0, stripBuffer.length);
				        System.arraycopy(stripBuffer, 0, rectangleBuffer, position, stripBuffer.length);
				        position += stripBuffer.length;
				        if (fragments.length == 3)
				        {
				            // the second and third fragments fill the second and third planes of the buffer
				            fragments[1].read(stripBuffer, 0, stripBuffer.length);
				            System.arraycopy(stripBuffer, 0, rectangleBuffer, position2, stripBuffer.length);
				            fragments[2].read(stripBuffer, 0, stripBuffer.length);
				            System.arraycopy(stripBuffer, 0, rectangleBuffer, position3, stripBuffer.length);
				            position2 += stripBuffer.length;
				            position3 += stripBuffer.length;
				        }
				    }
				
				    // The callback receives the whole reused buffer together with the tile, its
				    // bounds and its bottom-right corner as a point.
				    rawDataLoader.process(tile, rectangleBuffer, tile.getBounds(), new Point2(tile.getRight(), tile.getBottom()));
				}
			}
            finally
            {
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

        // Reached only when every tile has succeeded, so a failed call keeps the first-pass
        // handling for the next call.
        firstPass = false;
    }

    @Override
    protected void readPage(DataStream stream, int frameIndex, LoadOptions2 loadOptions)
    {
        // Fragment helpers from an earlier load of this frame are released, and the page disposed,
        // before new helpers replace them.
        releaseFragments(frameIndex);
        pages[frameIndex].dispose();
        ContentSource page = pages[frameIndex];
        ContentSource source = pages[frameIndex];
        seekTo(source.getOffset(), stream);
        // The offsets in the table are relative to this position, which is the start of the count
        // field.
        long startPosition = stream.getPosition();
        int[] offsets = readOffsets(stream);
        // calculate data offset
        EncodingHelper[] fragments = new EncodingHelper[offsets.length];
        for (int i = 0; i < offsets.length; i++)
        {
            stream.setPosition(startPosition + offsets[i]);
            // Each fragment runs up to the next offset and the last runs to the end of the stream;
            // offsets 0, 1000 and 2500 give sizes 1000, 1500 and the remainder.
            long size = i == offsets.length - 1 ? (stream.getLength() - stream.getPosition()) : offsets[i + 1] - offsets[i];
            // Each helper is created while the shared stream sits at that fragment's start.
            fragments[i] = new EncodingHelper(new OffsetStream(stream), size);
        }

        page.setImage(fragments);
    }

    private void releaseFragments(int frameIndex)
    {
        // There is nothing to release when the page does not yet hold a fragment array, as on the
        // first load.
        EncodingHelper[] fragments = TypeCaster.castTo(pages[frameIndex].getImage(), EncodingHelper[].class);
        if (fragments == null)
        {
            return;
        }

        for (EncodingHelper fragment : fragments)
        {
            fragment.release();
        }
    }
}
