/*
 * Applies ImageFilters.apply with three fixed factors to the pixel chunks of an image region and
 * to the image's palette. processPixels filters each ARGB chunk the producer yields, and
 * processPalette filters the palette's ARGB entries and installs them as a new palette; both pass
 * the factors in the order A, B, C.
 */
package com.belvovio.comparison.internal.core.graphics.imaging.internal.convolution;

import com.belvovio.comparison.internal.imaging2.ArgbPalette;
import com.belvovio.comparison.internal.core.graphics.imaging.ColorPalette;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.internal.raster3.ImageFilters;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.delegates.functions.Producer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.primitives.ArgbChunk;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.processing.PixelProcessorBase;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Disposable;
import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.Enumerable;

import java.util.Iterator;

public class WriteContext2 extends PixelProcessorBase {
   /**
    * Set once in the constructor and passed unchanged to every apply call.
    */
   private final float factorC;
   private final float factorB;
   private final float factorA;

   public WriteContext2(RasterImage image, Rectangle2 region, float factorA, float factorB, float factorC) {
      super(image, region.toRectangle());
      this.factorC = factorC;
      this.factorB = factorB;
      this.factorA = factorA;
   }

   @Override
   protected void processPixels(Producer<Enumerable<ArgbChunk>> dataProvider) {
      // The producer is invoked once and its chunks are filtered one after another.
      Iterator iterator = dataProvider.invoke().iterator();

      try {
         while(iterator.hasNext()) {
            ArgbChunk data = (ArgbChunk)iterator.next();
            ImageFilters.apply(data.getPixels(), this.factorA, this.factorB, this.factorC);
         }
      } finally {
         // The iterator is disposed if it supports it, even when filtering throws.
         if (TypeCaster.isAssignable(iterator, Disposable.class)) {
            ((Disposable)iterator).dispose();
         }

      }

   }

   @Override
   protected void processPalette() {
      ColorPalette palette = this.getImage().getPaletteIfPresent();
      // Images without a palette skip palette filtering.
      if (palette != null) {
         int[] data = palette.getArgb32Entries();
         ImageFilters.apply(data, this.factorA, this.factorB, this.factorC);
         // The filtered entries are wrapped in a new ArgbPalette that replaces the old one.
         this.getImage().replacePaletteIfPresent(new ArgbPalette(data));
      }

   }
}
