/*
 * Reads a rectangle of a tiled byte image tile by tile and delivers it to a KeyKind target one
 * tile row at a time. For each tile row the rectangle overlaps, it works out the part of each tile
 * inside the rectangle and asks the ByteTileSource for those bytes. When a row spans several tile
 * columns, a ByteRegionMerger joins the pieces into one band before it is passed on; a
 * single-column row forwards the tile's bytes directly. Tiles for which the source returns null
 * are skipped.
 */
package com.belvovio.comparison.internal.c.a.i.internal.tilegrid;

import com.belvovio.comparison.internal.common.api.imaging.KeyKind;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.common.api.imaging.internal.pixels.ByteRegionMerger;

public class TileGridByteProcessor
{
    private final int width;
    private final int tileWidth;
    private final int tileHeight;
    private final KeyKind target;
    private final RawDataSettings context;
    private final LoadOptions2 options;

    public TileGridByteProcessor(int width, int tileWidth, int tileHeight, KeyKind target, RawDataSettings context, LoadOptions2 options)
    {
        this.width = width;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.target = target;
        this.context = context;
        this.options = options;
    }

    public final void processRegion(Rectangle2 region, ByteTileSource source) {
        // Tiles per grid row, rounded up: width 1000 with 256-wide tiles gives 4, so tile (row 1,
        // col 2) is number 6.
        int tilesRowSize = (width + tileWidth - 1) / tileWidth;
        // Example: region x=200, y=300, w=400, h=100 with 256×256 tiles touches row 1 only, and
        // columns 0 through 2.
        int startRow = region.getY() / tileHeight;
        int endRow = (region.getY() + region.getHeight() - 1) / tileHeight;
        int startCol = region.getX() / tileWidth;
        int endCol = (region.getX() + region.getWidth() - 1) / tileWidth;

        for (int row = startRow; row <= endRow; row += 1) {
            int rowStartY = row * tileHeight;
            // In the example the only row starts 300%256 = 44 pixels into its tile and is
            // 400−256−44 = 100 rows high.
            int startYOffset = row == startRow ? region.getY() % tileHeight : 0;
            int rowHeight = row == endRow ? region.getBottom() - rowStartY - startYOffset : tileHeight - startYOffset;
            // A region that crosses tile columns needs merging into one band; a single column is
            // handled below without a merger.
            if (endCol > startCol) {
                Rectangle2 batchRegion = new Rectangle2(region.getX(), rowStartY + startYOffset, region.getWidth(), rowHeight);
                ByteRegionMerger tileRowsMerger = new ByteRegionMerger(batchRegion, context);

                for (int col = startCol; col <= endCol; col += 1) {
                    int colStartX = col * tileWidth;
                    int startXOffset = col == startCol ? region.getX() % tileWidth : 0;
                    // In the example, column 0 covers 56 pixels from offset 200, column 1 covers
                    // the full 256, and column 2 covers 600−512 = 88; together that is 400.
                    int columnWidth = col == endCol ? region.getRight() - colStartX - startXOffset : tileWidth - startXOffset;
                    int tileNumber = row * tilesRowSize + col;
                    // The segment is given in tile-local coordinates for the source and is then
                    // shifted to image coordinates for the merger.
                    Rectangle2 segmentRegion = new Rectangle2(startXOffset, startYOffset, columnWidth, rowHeight);
                    byte[] tilePixels = source.readTile(tileNumber, col, row, segmentRegion);
                    if (tilePixels != null) {
                        segmentRegion.offset(colStartX, rowStartY);
                        tileRowsMerger.process(segmentRegion, tilePixels, segmentRegion.getLocation(), new Point2(segmentRegion.getRight(), segmentRegion.getBottom()));
                    }
                }

                if (tileRowsMerger.getPixels() != null) {
                    target.process(batchRegion, tileRowsMerger.getPixels(), batchRegion.getLocation(), new Point2(batchRegion.getRight(), batchRegion.getBottom()), options);
                }
            }
            else if (endCol == startCol) {
                int col = startCol;
                int colStartX = col * tileWidth;
                // Here the first and last column are the same. Example: x=300, w=100 gives offset
                // 44 in tile 1 and width 400−256−44 = 100.
                int startXOffset = region.getX() % tileWidth;
                int columnWidth = region.getRight() - colStartX - startXOffset;
                int tileNumber = row * tilesRowSize + col;
                Rectangle2 batchRegion = new Rectangle2(startXOffset, startYOffset, columnWidth, rowHeight);
                byte[] tilePixels = source.readTile(tileNumber, col, row, batchRegion);

                if (tilePixels != null) {
                    batchRegion.offset(colStartX, rowStartY);
                    target.process(batchRegion, tilePixels, batchRegion.getLocation(), new Point2(batchRegion.getRight(), batchRegion.getBottom()), options);
                }
            }
        }
    }
}
