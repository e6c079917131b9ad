/*
 * Finds the topmost and leftmost non-background pixels of an image, tile by tile. Each render call
 * scans one rectangle, converts any hit to image coordinates and keeps the smallest top and left
 * seen so far, so results merge across tiles in any order; -1 means nothing found yet. Tiles lying
 * wholly at or beyond both known bounds are skipped.
 */
package com.belvovio.comparison.internal.imaging.raster;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.ext.lib.imaging.core.exceptions.AlgorithmException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;

public class ContentBoundsScanner extends BoundedFilter {
    private int top = -1;
    private int left = -1;

    public ContentBoundsScanner(ImageBase source, int background) {
        super(source, background);
    }

    @Override
    public boolean hasBounds() {
        return this.top != -1 && this.left != -1;
    }

    public int getTop() {
        return this.top;
    }

    public int getLeft() {
        return this.left;
    }

    @Override
    public void render(Rect rect) {
        if (!this.hasBounds() || rect.getX() < this.left || rect.getY() < this.top) {
            int[] pixels = this.source.readPixels(rect.toRectangle2());
            int width = rect.getWidth();
            int height = rect.getHeight();
            int top = -1;
            int left = -1;
            int y = 0;
            // Rows are scanned only while they can still raise the top; if the tile reaches past
            // the known top, height is cut so scanning stops there, e.g. a tile at y 0 with height
            // 50 and bottom 50 and a known top of 30 leaves 30 rows.
            if (!this.hasBounds() || rect.getY() < this.top) {
                if (this.hasBounds() && rect.getBottom() > this.top) {
                    height -= rect.getBottom() - this.top;
                }

                while (y < height) {
                    for (int x = 0; x < width; ++x) {
                        if (pixels[x + y * width] != this.background) {
                            top = y;
                            left = x;
                            break;
                        }
                    }

                    if (top != -1 || left != -1) {
                        break;
                    }

                    ++y;
                }
            }

            // Both set or both still -1 are the consistent outcomes; one set without the other
            // raises AlgorithmException.
            if (left != -1 && top != -1 || top == left) {
                int h1 = rect.getHeight();
                if (left != -1) {
                    // The first hit is only the leftmost pixel of one row, so the columns left of
                    // it are rescanned from that row to the tile bottom: a hit at x 7 in row 3
                    // becomes x 2 if row 5 has content in column 2. The candidate is first clamped
                    // to the known left.
                    if (top < h1 - 1 && (!this.hasBounds() || rect.getX() < this.left)) {
                        int certainLeft = left + rect.getX();
                        if (this.hasBounds() && certainLeft > this.left) {
                            left -= certainLeft - this.left;
                        }

                        boolean colorFound = false;

                        for (int x = 0; x < left; ++x) {
                            for (y = top; y < h1; ++y) {
                                if (pixels[x + y * width] != this.background) {
                                    left = x;
                                    colorFound = true;
                                    break;
                                }
                            }

                            if (colorFound) {
                                break;
                            }
                        }
                    }
                }

                if (left >= 0 && top >= 0) {
                    top += rect.getY();
                    if (this.top == -1 || this.top > top) {
                        this.top = top;
                    }

                    left += rect.getX();
                    if (this.left == -1 || this.left > left) {
                        this.left = left;
                    }
                }

            } else {
                throw new AlgorithmException("Result is not valid, algorithm must be corrected");
            }
        }
    }
}
