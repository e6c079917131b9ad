package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.DrawContext;

/**
 * Represent the properties of the image.
 */
public class ImageProperties extends DrawContext {
   /**
    Does image data is valid?
    <value>
    __True__ if it's valid.
    </value>
   */

   public final boolean isValid() {
       return privateIsValid;
   }

   private boolean privateIsValid;
   /**
    Gets the ratio value.
    <value>
     The ratio value.
    </value>
   */

   public final float getRatio() {
       return privateRatio;
   }

   private float privateRatio;
   /**
    Gets the entity count of the image.
    <value>
     The entity count.
    </value>
   */

   public final int getEntryCount() {
       return privateEntryCount;
   }

   private int privateEntryCount;
   /**
    Gets the image data offset.
    <value>
     The image data offset.
    </value>
   */

   public final long getOffset() {
       return privateOffset;
   }

   private long privateOffset;
   /**
    Gets the data size.
    <value>
     The data size.
    </value>
   */

   public int getSize() {
       return privateSize;
   }

   private int privateSize;
   /**
    Gets the buffered image data.
    <value>
     The buffered image data.
    </value>
   */

   public byte[] getData() {
       return privateData;
   }

   private byte[] privateData;

   /**
    * Reports itself as raster data with format identifier 0x0800. getSize and getData are not
    * final and may be overridden.
    */
   public long getFormatId() {
      return 0x0800;
   }

   public boolean isRaster() {
      return true;
   }
}
