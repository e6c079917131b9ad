package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.DrawContext;
import com.belvovio.comparison.internal.cadcore.ResolutionSetting;

/**
 Provides resolution information about the image.
*/
public class ResolutionInfo extends DrawContext {
   public long getFormatId() {
      return 0x0002;
   }

   /**
    Initializes a new instance of the {@link ResolutionInfo }
     class.
    */
   public ResolutionInfo() {
      // Fields must be set before setResolutionSettings below. Moving that call earlier would pass
      // 0.0 for both resolutions.
      this.offset = 0;
      this.horizontalResolution = 96.0;
      this.verticalResolution = 96.0;
      this.bitsPerPixel = 32;
      // The base resolution settings start at 96 x 96 to match the fields.
      setResolutionSettings(new ResolutionSetting(this.horizontalResolution, this.verticalResolution));
   }

   public boolean isRaster() {
      return true;
   }
   /**
    Gets the bits per pixel of the image.
   */

  public int getBitsPerPixel() {
      return bitsPerPixel;
   }

   private int bitsPerPixel;

   public long getOffset() {
      return offset;
   }

   private long offset;
   /**
    Gets the horizontal resolution of the image.
    <value>
    The horizontal resolution.
    </value>
   */
   @Deprecated

   public double getHorizontalResolution() {
       return horizontalResolution;
   }

   private double horizontalResolution;
   /**
    Gets the vertical resolution of the image.
    <value>
     The vertical resolution.
    </value>
   */
   @Deprecated

   public double getVerticalResolution() {
       return verticalResolution;
   }

   private double verticalResolution;

}
