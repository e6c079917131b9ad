/*
 * Alpha-blends a block of colors with an image. render clips the requested rectangle to the stored
 * region, registers the source image with the CacheRegistry singleton, and calls
 * CacheRegistry.loadPixels over a rectangle at the origin sized to the clipped area, passing a
 * TileAlphaBlender. TileAlphaBlender.render blends each incoming color with the matching stored
 * color by alpha and saves the result to the output image.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.lib.graphics.imaging.impl.sources.ContentSource;

public class AlphaBlender implements Renderer, ContentSource
{
    private final ImageBase target;
    private final com.belvovio.comparison.internal.imaging.Rect rect = new com.belvovio.comparison.internal.imaging.Rect();
    private final ImageBase output;

    public AlphaBlender(ImageBase image, com.belvovio.comparison.internal.imaging.Rect region, ImageBase target)
    {
        // The first argument is the image whose pixels are loaded; the third is the image that
        // blended pixels are saved to.
        this.target = image;
        region.copyTo(this.rect);
        this.output = target;
    }

    @Override
    public final void render(com.belvovio.comparison.internal.imaging.Rect rect, int[] sourceColors, com.belvovio.comparison.internal.imaging.Point2 bounds3Dori, com.belvovio.comparison.internal.imaging.Point2 bounds3DXaxis)
    {
        // Only the width and height of the intersection are used below, so loading always starts
        // at (0, 0).
        com.belvovio.comparison.internal.imaging.Rect r = com.belvovio.comparison.internal.imaging.Rect.intersect(this.rect.copy(), rect.copy()).copy();
        TileAlphaBlender tileRenderer = new TileAlphaBlender(rect.copy(), sourceColors, this.output);
        final CacheRegistry inst = CacheRegistry.getInstance();

        inst.register(this.target, inst.hashCode() ^ this.target.hashCode());
        CacheRegistry.loadPixels(this.target, new com.belvovio.comparison.internal.imaging.Rect(0, 0, r.getWidth(), r.getHeight()), tileRenderer);
    }

    @Override
    public final long toByteOffset(long position)
    {
        // Four bytes per packed 32-bit ARGB pixel, so position 10 maps to byte 40.
        return position * 4;
    }

    private static class TileAlphaBlender implements Renderer
    {
        private final com.belvovio.comparison.internal.imaging.Rect rect = new com.belvovio.comparison.internal.imaging.Rect();
        /**
         * The caller's colors, read row by row with the width of rect as the stride.
         */
        private final int[] overlayPixels;
        private final ImageBase output;

        public TileAlphaBlender(com.belvovio.comparison.internal.imaging.Rect rect, int[] overlayColors, ImageBase baseImage)
        {
            rect.copyTo(this.rect);
            this.overlayPixels = overlayColors;
            this.output = baseImage;
        }

        @Override
        public final void render(com.belvovio.comparison.internal.imaging.Rect rect, int[] sourceColors, com.belvovio.comparison.internal.imaging.Point2 bounds3Dori,
                                 com.belvovio.comparison.internal.imaging.Point2 bounds3DXaxis)
        {
            // The sub-rectangle moved by this tile's origin: a tile at (100, 50) and a
            // sub-rectangle at (3, 2) write at (103, 52).
            com.belvovio.comparison.internal.imaging.Rect outRect = new com.belvovio.comparison.internal.imaging.Rect(this.rect.getX() + rect.getX(), this.rect.getY() + rect.getY(), rect.getWidth(), rect.getHeight());
            // Start index into overlayPixels is the row times the tile width plus the column; c
            // instead runs contiguously through sourceColors.
            int i = (rect.getY() * this.rect.getWidth()) + rect.getX();

            byte a;
            int c = 0;
            int[] wPixels = this.overlayPixels;
            byte r, g, b;
            byte rTop, gTop, bTop;
            byte aTop;
            int pTop;
            long aTopL, aBackL;
            for (int y = outRect.getTop(), ymax = outRect.getBottom(); y < ymax; y++)
            {
                for (int x = outRect.getLeft(), xmax = outRect.getRight(); x < xmax; x++)
                {
                    a = (byte) ((sourceColors[c] >> 24) & 255);
                    aTopL = a & 0xFF;
                    // Fully opaque incoming pixels (alpha 255) keep their color.
                    if (aTopL < 0xFF)
                    {
                        // Full transparency
                        if (aTopL == 0)
                        {
                            sourceColors[c] = wPixels[i];
                        }
                        else
                        // Partial transparency
                        {
                            pTop = wPixels[i];
                            aTop = (byte) ((pTop >> 24) & 255);
                            aTopL = aTop & 0xFF;
                            // aTopL now holds the overlay alpha; an overlay alpha of 0 leaves the
                            // pixel unchanged.
                            if (aTopL > 0)
                            {
                                r = (byte) ((sourceColors[c] >> 16) & 255);
                                g = (byte) ((sourceColors[c] >> 8) & 255);
                                b = (byte) ((sourceColors[c]) & 255);

                                rTop = (byte) ((pTop >> 16) & 255);
                                gTop = (byte) ((pTop >> 8) & 255);
                                bTop = (byte) ((pTop) & 255);

                                aBackL = a & 0xFF;
                                // Each channel becomes overlay times e plus the incoming value,
                                // capped at 255, and the incoming alpha is kept. For example, an
                                // incoming alpha of 204 and an overlay alpha of 255 give e = 0.25,
                                // so overlay red 100 over red 50 gives 75.
                                double e = ((255.0 - aBackL) / aBackL) * aTopL / 255.0;

                                sourceColors[c] = (a & 0xFF) << 24 | (com.belvovio.comparison.internal.lib.graphics.imaging.impl.util.TypeUtils.round(Math.min(255.0, (rTop & 0xFF) * e + (r & 0xFF))) & 0xFF) << 16
                                        | (com.belvovio.comparison.internal.lib.graphics.imaging.impl.util.TypeUtils.round(Math.min(255.0, (gTop & 0xFF) * e + (g & 0xFF))) & 0xFF) << 8 | com.belvovio.comparison.internal.lib.graphics.imaging.impl.util.TypeUtils.round(Math.min(255.0, (bTop & 0xFF) * e + (b & 0xFF))) & 0xFF;
                            }
                        }
                    }

                    c++;
                    i++;
                }
                // Skips the overlay columns outside the sub-rectangle: with a tile width of 10 and
                // a sub-rectangle width of 4, 6 entries are skipped per row.
                i += this.rect.getWidth() - rect.getWidth();
            }

            // sourceColors has been overwritten in place and is written to the output image at the
            // shifted rectangle.
            this.output.savePixels(outRect, sourceColors);
        }
    }
}
