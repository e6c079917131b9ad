/*
 * Splits a requested rectangle of a tiled int-pixel image into per-tile reads and hands the pixels
 * to a PixelProcessor one tile row at a time. The ranges of tile rows and columns come from
 * integer division of the rectangle's edges by the tile size. Each tile's covered part is
 * requested from an IntTileSource in tile-local coordinates. When a row spans more than one
 * column, an IntRegionMerger assembles the pieces into a band as wide as the whole rectangle;
 * otherwise the single tile's pixels go straight to the target.
 */
package com.belvovio.comparison.internal.c.a.i.internal.tilegrid;

import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.common.api.imaging.internal.pixels.IntRegionMerger;

public class TileGridProcessor
{
    private final int width;
    private final int tileWidth;
    private final int tileHeight;
    private final PixelProcessor target;

    public TileGridProcessor(int width, int tileWidth, int tileHeight, PixelProcessor target)
    {
        this.width = width;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.target = target;
    }

    public void processRegion(Rectangle2 region, IntTileSource source) {
        // Turns (row, col) into a linear tile number; width 513 with 256-wide tiles gives 3 tiles
        // per row, so row 2, col 1 is tile 7.
        int tilesRowSize = (width + tileWidth - 1) / tileWidth;
        int startRow = region.getY() / tileHeight;
        // The last row is found from the rectangle's last pixel, y+h−1, so a rectangle ending
        // exactly on a tile boundary does not reach into the next row; y=0, h=256 with 256-high
        // tiles gives row 0 only.
        int endRow = (region.getY() + region.getHeight() - 1) / tileHeight;
        int startCol = region.getX() / tileWidth;
        int endCol = (region.getX() + region.getWidth() - 1) / tileWidth;

        for (int row = startRow; row <= endRow; row += 1) {
            int rowStartY = row * tileHeight;
            int startYOffset = row == startRow ? region.getY() % tileHeight : 0;
            // Only the first row starts partway into its tile and only the last row is cut short;
            // middle rows take the full tile height.
            int rowHeight = row == endRow ? region.getBottom() - rowStartY - startYOffset : tileHeight - startYOffset;
            if (endCol > startCol) {
                Rectangle2 batchRegion = new Rectangle2(region.getX(), rowStartY + startYOffset, region.getWidth(), rowHeight);
                IntRegionMerger tileRowsMerger = new IntRegionMerger(batchRegion);

                for (int col = startCol; col <= endCol; col += 1) {
                    int colStartX = col * tileWidth;
                    int startXOffset = col == startCol ? region.getX() % tileWidth : 0;
                    int columnWidth = col == endCol ? region.getRight() - colStartX - startXOffset : tileWidth - startXOffset;
                    int tileNumber = row * tilesRowSize + col;
                    Rectangle2 segmentRegion = new Rectangle2(startXOffset, startYOffset, columnWidth, rowHeight);
                    // The source gets a copy, so any change it makes to that rectangle does not
                    // affect the offset applied next.
                    int[] tilePixels = source.readTile(tileNumber, col, row, segmentRegion.copy());
                    if (tilePixels != null) {
                        // Shifts from tile-local to image coordinates before merging.
                        segmentRegion.offset(colStartX, rowStartY);
                        tileRowsMerger.process(segmentRegion, tilePixels, segmentRegion.getLocation(), new Point2(segmentRegion.getRight(), segmentRegion.getBottom()));
                    }
                }

                if (tileRowsMerger.getPixels() != null) {
                    target.process(batchRegion, tileRowsMerger.getPixels(), batchRegion.getLocation(), new Point2(batchRegion.getRight(), batchRegion.getBottom()));
                }
            }
            else if (endCol == startCol) {
                int colStartX = startCol * tileWidth;
                int startXOffset = region.getX() % tileWidth;
                int columnWidth = region.getRight() - colStartX - startXOffset;
                int tileNumber = row * tilesRowSize + startCol;
                Rectangle2 batchRegion = new Rectangle2(startXOffset, startYOffset, columnWidth, rowHeight);
                // Unlike the multi-column path, the source receives batchRegion itself, which is
                // then shifted to image coordinates for the target.
                int[] tilePixels = source.readTile(tileNumber, startCol, row, batchRegion);

                if (tilePixels != null) {
                    batchRegion.offset(colStartX, rowStartY);
                    target.process(batchRegion, tilePixels, batchRegion.getLocation(), new Point2(batchRegion.getRight(), batchRegion.getBottom()));
                }
            }
        }
    }
}
