package com.belvovio.comparison.common.coordinates;

import com.belvovio.comparison.result.Rectangle;

/**
 * Converts rectangles between coordinate systems with respect to the page bounds.
 */
public class PageTransform implements CoordinateConverter
{
   private final ScreenTransformer screenTransform;
   private Rectangle pageBounds;
   private float pageHeight;

   /// <summary>
   /// Creates a standard origin page transform object.
   /// </summary>
   /// <param name="pageWidth">Page width.</param>
   /// <param name="pageHeight">Page height.</param>
   public PageTransform(float pageWidth, float pageHeight)
   {

      this.pageHeight = pageHeight;
      // The page bounds start at the origin, with the page width and height as their size.
      setBounds(new Rectangle(0, 0, pageWidth, pageHeight));
      // The screen transform starts with the page bounds, but transform() resets its bounds on
      // every call.
      screenTransform = new ScreenTransform(new Rectangle(getPageBounds()));
   }

   /**
    * Gets the bounds.
    *
    * @return The bounds.
    */
   public final Rectangle getPageBounds()
   {
      // Empty bounds are created lazily if none were set. A new Rectangle is returned each time
      // rather than the field itself.
      if (this.pageBounds == null)
      {
         this.pageBounds = new Rectangle();
      }
      return new Rectangle(this.pageBounds);
   }

   /**
    * Sets the bounds.
    *
    * @param value
    */
   @Override
   public final void setBounds(Rectangle value)
   {
      this.pageBounds = new Rectangle(value);
   }

   /**
    * Gets the page height.
    *
    * @return The page height.
    */
   public final float getPageHeight()
   {
      return this.pageHeight;
   }

    @Override
    public final Rectangle transform(Rectangle obj, CoordinateMode mode)
    {
        // The current page bounds are pushed in on every call, so a setBounds made after
        // construction is honoured.
        screenTransform.setBounds(new Rectangle(getPageBounds()));
        Rectangle pf;
        switch (mode) {
            // Each branch passes a new Rectangle built from obj, because the ScreenTransform
            // methods set fields on their argument in place.
            case CARTESIAN_TO_SCREEN_COORDINATES:
                pf = screenTransform.cartesianToScreen(new Rectangle(obj));
                break;
            case PAGE_TO_SCREEN_COORDINATES:
                pf = screenTransform.pageToScreen(new Rectangle(obj));
                break;
            case POINT_TO_PIXEL_COORDINATES:
                pf = screenTransform.pointToPixel(new Rectangle(obj));
                break;
            case INCHES_TO_PIXEL_COORDINATES:
                pf = screenTransform.inchesToPixel(new Rectangle(obj), getPageHeight());
                break;
            default:
                // Any other mode returns the caller's own rectangle unchanged, not a new one.
                pf = obj;
                break;
        }
        return pf;
    }
}
