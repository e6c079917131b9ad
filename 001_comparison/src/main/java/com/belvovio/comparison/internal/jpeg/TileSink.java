/*
 * Takes pixel rows through ByteRowCallback and writes them, one plane per channel, into the
 * TileTarget's component buffers. When the whole tile area has arrived, it pads the buffers out to
 * whole blocks. It then writes the quantization tables, the frame header and the encoded data to
 * the MarkerWriter. The pixel count in hpos triggers that last step, so rows may arrive over any
 * number of calls.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.system.NotSupportedException2;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.RasterSource;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.codecs.jpeg.constants.TileConstants;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.codecs.jpeg.encoding.TileTarget;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.options.EncoderSettings;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.sources.ByteRowCallback;

public class TileSink implements ByteRowCallback {
    private final MarkerWriter output;
    private EncoderSettings tables;
    private final PixelFormat channels;
    private TileTarget target;
    /**
     * Pixels stored so far, counted across process calls and compared with the tile area to decide
     * when to flush.
     */
    private int hpos;
    /**
     * Filled once from source.getBounds() in the constructor; it fixes the area and edges used for
     * padding.
     */
    private IntRectangle tileBounds = new IntRectangle();

    public TileSink( MarkerWriter output, EncoderSettings tables, RasterSource source, PixelFormat channels, TileTarget target ) {
        this.output = output;
        this.tables = tables;
        this.channels = channels;
        hpos = 0;

        source.getBounds().copyTo( tileBounds );

        if( this.tables == null ) {
            this.tables = new EncoderSettings();
        }
        this.target = target;
    }

    @Override
    public void process( IntRectangle rectangle, byte[] pixels, Dimensions tileSize, Dimensions imageSize ) {
        for( int v = rectangle.getTop(); v < rectangle.getBottom(); v++ ) {
            for( int u = rectangle.getLeft(); u < rectangle.getRight(); u++ ) {
                for( int i = 0; i < channels.getChannelsCount(); i++ ) {
                    // Each plane row has stride blocksPerLine * BLOCK_SIZE, while the input
                    // interleaves getChannelsCount() bytes per pixel; & 0xFF keeps bytes above 127
                    // positive, so 0xC8 stores 200, not -56.
                    target.getComponentData()[i][v * target.getLayout().getBlocksPerLine() * TileConstants.BLOCK_SIZE + u] = (short) ( pixels[channels.getChannelsCount()
                            * ( rectangle.getWidth() * ( v - rectangle.getTop() ) + u ) + i] & 0xFF );
                }
                hpos++;
            }
        }

        // Fires only when the count equals width * height exactly; a 4x3 tile, for example,
        // flushes after the twelfth stored pixel.
        if( hpos == tileBounds.getWidth() * tileBounds.getHeight() ) {
            // Pad the remaining columns and rows up to whole blocks by repeating the edge pixels.
            for( int y = 0; y < tileBounds.getHeight(); y++ ) {
                // Columns from the tile's right edge to the end of the stride copy the last real
                // column of the same row.
                for( int x = tileBounds.getRight(); x < target.getLayout().getBlocksPerLine() * TileConstants.BLOCK_SIZE; x++ ) {
                    for( int i = 0; i < channels.getChannelsCount(); i++ ) {
                        target.getComponentData()[i][y * target.getLayout().getBlocksPerLine() * TileConstants.BLOCK_SIZE + x] = target.getComponentData()[i][y * target.getLayout().getBlocksPerLine() * TileConstants.BLOCK_SIZE + tileBounds.getRight() - 1];
                    }
                }
            }
            // Rows from the tile's bottom to blocksPerColumn * BLOCK_SIZE become copies of the
            // last real row, one whole stride each. This runs after the column padding, so the
            // copied rows already carry their padded columns.
            for( int y = tileBounds.getBottom(); y < target.getLayout().getBlocksPerColumn() * TileConstants.BLOCK_SIZE; y++ ) {
                for( int i = 0; i < channels.getChannelsCount(); i++ ) {
                    System.arraycopy( target.getComponentData()[i], ( tileBounds.getBottom() - 1 ) * TileConstants.BLOCK_SIZE * target.getLayout().getBlocksPerLine(), target.getComponentData()[i], y * TileConstants.BLOCK_SIZE * target.getLayout().getBlocksPerLine(), TileConstants.BLOCK_SIZE * target.getLayout().getBlocksPerLine() );
                }
            }

            flushTile();
        }

    }

    @Override
    public void process( IntRectangle rectangle, byte[] buffer, Dimensions tileSize, Dimensions imageSize, ImageSettings settings ) {
        throw new NotSupportedException2();
    }

    /**
     * Writes each quantization table from the layout in its own call, then the frame header, so
     * both are in the stream before target.encode appends the coded data.
     */
    private void flushTile() {
        for( QuantTable quantTable : target.getLayout().getQuantTables().values() ) {
            QuantTable.writeTables( output, new QuantTable[]{ quantTable } );
        }

        FrameHeader.writeFrameHeader( output, target.getLayout().getFrameHeader() );
        target.encode( output );
    }
}
