/*
 * Keeps a width-by-height image as ARGB ints in one of three backings chosen at construction: an
 * int array, a byte array with four bytes per pixel, or a cache stream from CacheSettings.
 * storeRegion writes a rectangle of pixels into whichever backing exists. The nested PixelLoader,
 * installed as the source, reads a rectangle back with the same layout, optionally snaps colors to
 * a palette, and hands the array to a buffer handler. Full-width rectangles move as one contiguous
 * block, others row by row. The caching and binary-writing overrides throw NotSupportedException2.
 */
package com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.codecs.memory;

import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.system.NotSupportedException2;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.system.ImageSizeException;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.system.EnumBase;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.drawing.quantization.ImageSource;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.MemoryLimits;
import com.belvovio.comparison.internal.drawing.quantization.RasterSource;
import com.belvovio.comparison.internal.drawing.quantization.RawDataSettings;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.CachedPalette;
import com.belvovio.comparison.internal.drawing.quantization.ByteArrayFactory;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.AnnotationBase;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.CacheSettings;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.exceptions.CacheReadException;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.sources.IBufferHandler;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.sources.ByteRowCallback;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.sources.ColorPalette;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.sources.RasterSourceContract;

public final class PixelBufferImage extends RasterSource {
    /**
     * Chooses the in-memory form in allocateStorage: 0 gives an int array, 1 a byte array and any
     * other value a cache stream, matching the CacheMode values; being static, it applies to every
     * instance.
     */
    private static int cacheType;
    private final int width;
    private final int height;
    /**
     * One ARGB int per pixel, row-major with stride width; storeRegion and loadPixels test
     * intData, then byteData, then fall back to the cache stream.
     */
    private int[] intData;
    /**
     * Four bytes per pixel, written and read with AnnotationBase.writeInt32 and readInt32, so
     * pixel p starts at byte 4 * p.
     */
    private byte[] byteData;

    public PixelBufferImage( int width, int height ) {
        this.width = width;
        this.height = height;

        allocateStorage();
        setSource( new PixelLoader( this ) );
    }

    /**
     * Adopts the caller's array as the backing store without copying, so writes through either
     * reference are seen by both; there is no allocation and no length check against width *
     * height.
     */
    public PixelBufferImage( int width, int height, int[] pixels ) {
        this.width = width;
        this.height = height;

        intData = pixels;
        setSource( new PixelLoader( this ) );
    }


    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public boolean isCached() {
        throw new NotSupportedException2();
    }

    @Override
    public void cacheData() {
        throw new NotSupportedException2();
    }

    @Override
    protected void writeData( BinaryWriter writer ) {
        throw new NotSupportedException2();
    }

    @Override
    protected void storeRegion( IntRectangle rectangle, int[] pixels ) {
        // Replaces rectangle with what ImageSource.checkPixelRectangle returns for a copy of it,
        // checked against pixels and the image size, before any offset is computed.
        ImageSource.checkPixelRectangle( rectangle.copy(), pixels, width, height ).copyTo( rectangle );

        int rectLeft = rectangle.getLeft();
        int rectRight = rectangle.getRight();
        int rectTop = rectangle.getTop();
        int rectWidth = rectangle.getWidth();
        int rectHeight = rectangle.getHeight();

        // A full-width region is one contiguous run, and rectRight equals width here, so rectTop *
        // rectRight is the first pixel index: width 100, top 5 and height 3 copy 300 pixels from
        // index 500.
        if( rectLeft == 0 && rectRight == width ) {
            if( intData != null ) {
                System.arraycopy( pixels, 0, intData, rectTop * rectRight, rectRight * rectHeight );
            } else if( byteData != null ) {
                int j = 0;
                int pixelsLength = rectRight * rectHeight;
                // The byte offset is four times the pixel index, 2000 in the example above.
                int offset = rectTop * rectRight * 4;
                for( int i = 0; i < pixelsLength; i++, offset += 4 ) {
                    AnnotationBase.writeInt32( pixels[j++], byteData, offset );
                }
            } else {
                int pixelsLength = rectRight * rectHeight * 4;
                // The factory may return a shorter buffer than requested, so data goes out in
                // chunks of its length rounded down to whole pixels; a buffer under 4 bytes holds
                // no pixel and throws.
                byte[] buffer = ByteArrayFactory.allocate( pixelsLength );
                int bufferLength = ( ( buffer.length / 4 ) * 4 );
                if( bufferLength == 0 ) {
                    throw new ImageSizeException( "The buffer allocated is too small to continue partial saving." );
                }

                int num = 0;
                int num2 = rectTop * rectRight * 4;
                // Each pass fills i bytes, seeks the cache stream to the running byte offset num2
                // and writes them; the last chunk is whatever remains.
                for( int i = 0; pixelsLength > 0; pixelsLength -= i ) {
                    i = FloatFormatter.min( bufferLength, pixelsLength );
                    for( int k = 0; k < i; k += 4 ) {
                        AnnotationBase.writeInt32( pixels[num++], buffer, k );
                    }
                    getCacheStream().seek( num2, 0 );
                    getCacheStream().write( buffer, 0, i );
                    num2 += i;
                }
            }
        } else if( intData != null ) {
            // Partial-width regions go row by row: the destination starts at top * width + left
            // and moves down one image row per source row of rectWidth pixels.
            int offset = rectTop * width + rectLeft;
            for( int i = 0; i < rectHeight; i++ ) {
                System.arraycopy( pixels, i * rectWidth, intData, offset, rectWidth );
                offset += width;
            }
        } else if( byteData != null ) {
            int num4 = 0;
            for( int n = 0; n < rectHeight; n++ ) {
                int num3 = ( rectTop + n ) * width + rectLeft;
                int num5 = num3 * 4;
                for( int i1 = 0; i1 < rectWidth; i1++, num5 += 4 ) {
                    AnnotationBase.writeInt32( pixels[num4++], byteData, num5 );
                }
            }
        } else {
            // Same chunked stream write, but each image row is a separate run of rectWidth * 4
            // bytes with its own start offset, since rows of a partial region are not adjacent.
            int pixelsLength = rectWidth * 4;
            byte[] buffer = ByteArrayFactory.allocate( pixelsLength );
            int bufferLength = ( ( buffer.length / 4 ) * 4 );
            if( bufferLength == 0 ) {
                throw new ImageSizeException( "The buffer allocated is too small to continue partial saving." );
            }

            int num10 = 0;
            for( int n = 0; n < rectHeight; n++ ) {
                int i;
                int num11 = ( ( rectTop + n ) * width + rectLeft ) * 4;
                for( int num9 = pixelsLength; num9 > 0; num9 -= i ) {
                    i = FloatFormatter.min( num9, bufferLength );
                    for( int k = 0; k < i; k += 4 ) {
                        AnnotationBase.writeInt32( pixels[num10++], buffer, k );
                    }
                    getCacheStream().seek( num11, 0 );
                    getCacheStream().write( buffer, 0, i );
                    num11 += i;
                }
            }
        }
        return;
    }

    private void allocateStorage() {
        int i = width * height;
        // A global cache type of 1 skips in-memory storage and sizes the cache stream at four
        // bytes per pixel.
        if( CacheSettings.getCacheType() == 1 ) {
            setCacheStream( CacheSettings.createCacheStream( i * 4 ) );
            return;
        }

        try {
            // Throwing here sends a non-zero cacheType to the same catch as a failed allocation,
            // so both fall through to the next option.
            if( cacheType != 0 ) {
                throw new ImageSizeException();
            }
            intData = new int[i];
        } catch( OutOfMemoryError | ImageSizeException e ) {
            intData = null;
        }

        if( intData == null ) {
            int length = i * 4;
            try {
                if( cacheType != 1 ) {
                    throw new ImageSizeException();
                }
                byteData = new byte[length];
            } catch( OutOfMemoryError | ImageSizeException e ) {
                byteData = null;
            }

            // Fall back to a cache stream when no in-memory array could be allocated.
            if( byteData == null ) {
                setCacheStream( CacheSettings.createCacheStream( length ) );
            }
        }
        return;
    }

    /**
     * Names registered with EnumBase for the three modes that allocateStorage picks by the static
     * cacheType value.
     */
    public static final class CacheMode extends EnumBase {
        private CacheMode() {
        }

        static {
            EnumBase.register( new EnumBase.EnumDescriptor( CacheMode.class, Integer.class ) {
                {
                    addConstant( "RegularMode", 0L );
                    addConstant( "ByteArrayMode", 1L );
                    addConstant( "StreamMode", 2L );
                }
            } );
        }
    }

    /**
     * Reads pixels back for RasterSource in the same three layouts that storeRegion writes; raw
     * data is reported unavailable, and its methods throw.
     */
    private static class PixelLoader implements RasterSourceContract {
        private final PixelBufferImage owner;

        public PixelLoader( PixelBufferImage owner ) {
            this.owner = owner;
        }

        @Override
        public boolean isRawDataAvailable() {
            return false;
        }

        @Override
        public RawDataSettings getRawDataSettings() {
            throw new NotSupportedException2();
        }

        @Override
        public void loadPixels( IntRectangle rectangle, IBufferHandler iBufferHandler ) {
            int pixelCount = rectangle.getWidth() * rectangle.getHeight();
            // A positive limit caps the region's pixel count; zero or less disables the check.
            if( MemoryLimits.getMaxPixelCount() > 0 && pixelCount > MemoryLimits.getMaxPixelCount() ) {
                throw new ImageSizeException();
            }

            int left = rectangle.getLeft();
            int right = rectangle.getRight();
            int top = rectangle.getTop();
            int bottom = rectangle.getBottom();
            int height = rectangle.getHeight();
            int width = rectangle.getWidth();
            int[] pixels = new int[pixelCount];

            if( left == 0 && right == owner.width ) {
                if( owner.intData != null ) {
                    int i = right * height;
                    int j = top * right;
                    // A request for the whole image hands back intData itself rather than a copy,
                    // so applyPalette below and the handler work on the stored array.
                    if( j == 0 && i == owner.intData.length ) {
                        pixels = owner.intData;
                    } else {
                        System.arraycopy( owner.intData, j, pixels, 0, i );
                    }
                } else if( owner.byteData != null ) {
                    int i = right * height;
                    int l = top * right * 4;
                    for( int p = 0; p < i; p++, l += 4 ) {
                        pixels[p] = AnnotationBase.readInt32( owner.byteData, l );
                    }
                } else {
                    int i = right * height * 4;
                    // Same chunking as storeRegion: chunks of the buffer length rounded down to
                    // whole pixels, and each read must return exactly that many bytes or a
                    // CacheReadException is thrown.
                    byte[] buffer = ByteArrayFactory.allocate( i );
                    int bufferLength = ( ( buffer.length / 4 ) * 4 );
                    if( bufferLength == 0 ) {
                        throw new ImageSizeException( "The buffer allocated is too small to continue partial loading." );
                    }

                    int j = 0;
                    int k = top * right * 4;
                    int l = bufferLength;
                    while( i > 0 ) {
                        // Shrinks the chunk to what remains: 10000 bytes wanted with a 4096-byte
                        // buffer reads 4096, 4096, then 1808.
                        l = FloatFormatter.min( i, l );
                        owner.getCacheStream().seek( k, 0 );
                        if( owner.getCacheStream().read( buffer, 0, l ) != l ) {
                            throw new CacheReadException( "Cannot read the cached color data. Cannot continue execution." );
                        }
                        k += l;
                        i -= l;
                        for( int i1 = 0; i1 < l; i1 += 4 ) {
                            int k2 = AnnotationBase.readInt32( buffer, i1 );
                            pixels[j++] = k2;
                        }
                    }
                }
            } else if( owner.intData != null ) {
                // Copies width pixels per row, stepping the source index by the full image width
                // each time.
                int i3 = top * owner.width + left;
                for( int j3 = 0; j3 < height; j3++ ) {
                    System.arraycopy( owner.intData, i3, pixels, j3 * width, width );
                    i3 += owner.width;
                }
            } else if( owner.byteData != null ) {
                int k1 = 0;
                for( int l1 = 0; l1 < height; l1++ ) {
                    int i2 = ( ( top + l1 ) * owner.width + left ) * 4;
                    for( int j2 = 0; j2 < width; j2++, i2 += 4 ) {
                        int k2 = AnnotationBase.readInt32( owner.byteData, i2 );
                        pixels[k1++] = k2;
                    }
                }
            } else {
                int k = width * 4;
                byte[] buffer = ByteArrayFactory.allocate( k );
                int l = ( ( buffer.length / 4 ) * 4 );
                if( l == 0 ) {
                    throw new ImageSizeException( "The buffer allocated is too small to continue partial loading." );
                }
                int n = 0;
                // Each row restarts with a full chunk at its own byte offset, because a
                // partial-width row does not run on into the next.
                for( int row = 0; row < height; row++ ) {
                    int chunk = l;
                    int i = ( ( top + row ) * owner.width + left ) * 4;
                    int j = k;
                    while( j > 0 ) {
                        chunk = FloatFormatter.min( j, chunk );
                        owner.getCacheStream().seek( i, 0 );
                        if( owner.getCacheStream().read( buffer, 0, chunk ) != chunk ) {
                            throw new CacheReadException( "Cannot read the cached color data. Cannot continue execution." );
                        }
                        i += chunk;
                        j -= chunk;
                        for( int m = 0; m < chunk; m += 4 ) {
                            int pixel = AnnotationBase.readInt32( buffer, m );
                            pixels[n++] = pixel;
                        }
                    }
                }
            }

            // With a color model set, every returned pixel is snapped to its nearest palette
            // color.
            if( owner.getColorModel() != null ) {
                applyPalette( pixels );
            }

            // Passes a copy of the rectangle, the filled array, and the region's right and bottom
            // edges as the extent.
            iBufferHandler.process( rectangle.copy(), pixels, rectangle.toPoint().toDimensions(), new Dimensions( right, bottom ) );
        }

        @Override
        public void loadRawData( IntRectangle rectangle, RawDataSettings settings, ByteRowCallback rowCallback ) {
            throw new NotSupportedException2();
        }

        /**
         * CachedPalette finds the nearest palette index for each ARGB value, and the pixel is
         * replaced in place by that entry's ARGB color.
         */
        private void applyPalette( int[] pixels ) {
            ColorPalette palette = owner.getColorModel();
            CachedPalette cachedPalette = new CachedPalette( palette );
            for( int i = 0; i < pixels.length; i++ ) {
                pixels[i] = palette.getArgb32Color( cachedPalette.getNearestColorIndex( pixels[i] ) );
            }
        }
    }
}
