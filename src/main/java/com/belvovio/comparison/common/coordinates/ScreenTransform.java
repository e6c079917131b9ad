package com.belvovio.comparison.common.coordinates;

import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.result.Rectangle;

/**
 * Provides conversion of Rectangle coordinates between the
 * screen and the internal coordinate system.
 */
public class ScreenTransform implements ScreenTransformer
{
   /** The drawing bounds. */
   private Rectangle bounds;

   /**
    * Creates a screen transform object.
    *
    * @param bounds
    */
   public ScreenTransform(Rectangle bounds)
   {
      // A new Rectangle is stored, built from the argument.
      setBounds(new Rectangle(bounds));
   }

   /**
    * Gets the bounds.
    */
   public final Rectangle getBounds()
   {
      if (this.bounds == null)
      {
         this.bounds = new Rectangle();
      }
      return new Rectangle(this.bounds);
   }

   /**
    * Sets the bounds.
    */
   @Override
   public final void setBounds(Rectangle value)
   {
      this.bounds = new Rectangle(value);
   }


   /**
    * Converts a page coordinate to a screen coordinate.
    *
    * @param p A page coordinate.
    * @return A screen coordinate.
    */
   @Override
   public final Rectangle pageToScreen(Rectangle p)
   {
      // Invert the Y-coordinate
      p.setY(getBounds().getHeight() - p.getY());
      // Y is flipped against the bounds height before scaling, so the flip happens in page units.
      // For example, height 792 and y 100 give 692, then about 922.6 after pointToPixel.
      return pointToPixel(p);
   }
   /**
    * Converts a Cartesian coordinate to a screen coordinate.
    * In Cartesian coordinate system
    * +y is up
    * +x is right
    * -y is down
    * -x is left.
    * Screen coordinate system has the positive X-axis pointing to the right and the positive Y-axis pointing down.
    * Here we assume, that Cartesian system has its origin O in the centre of the bounds.
    *
    * @param position A page coordinate.
    * @return A screen coordinate.
    */
   @Override
   public final Rectangle cartesianToScreen(Rectangle position)
   {
      // The Cartesian origin is the centre of the bounds, and no pixel scaling is applied. For
      // example, bounds 600x800 and point (100, 50) give x 400 and y 800 - (400 + 50) = 350.
      position.setY(getBounds().getHeight() - (getBounds().getHeight() / 2 + position.getY()));
      position.setX(getBounds().getWidth() / 2 + position.getX());
      return position;
   }
   /**
    * Converts the bounds from inches to pixels and places the result
    * relative to the given page height.
    *
    * @param position The rectangle that receives the result.
    * @param pageHeight The page height in inches.
    * @return The converted rectangle.
    */
   @Override
   public final Rectangle inchesToPixel(Rectangle position, float pageHeight)
   {
      // The incoming values of position are ignored. All four fields are overwritten from the
      // bounds, so the argument serves only as output.
      position.setX(getBounds().getX() / (float) 0.010416666977107525);
      position.setY(getBounds().getY() / (float) 0.010416666977107525);
      position.setWidth(getBounds().getWidth() / (float) 0.010416666977107525);
      position.setHeight(getBounds().getHeight() / (float) 0.010416666977107525);

      // X is derived after scaling, from half the width minus x.
      position.setX(MathUtils.toCoordinate(position.getWidth() / 2 - position.getX()));
      // Y is measured back from the page height, scaled, minus y and half the height.
      position.setY((pageHeight / (float) 0.010416667) - position.getY() - position.getHeight() / 2);
      return position;
   }

   /**
    * Converts a page coordinate to a screen coordinate.
    *
    * @param p A page coordinate.
    * @return A screen coordinate.
    */
   @Override
   public final Rectangle pointToPixel(Rectangle p)
   {
      // 1 pixel = 0.75 points
      // 1 point = 1.33 pixel
      float pixelPerPoint = (float) 1.3333;
      // For example, 72 points become 72 * 1.3333 = 95.9976 pixels.
      p.setX(p.getX() * pixelPerPoint);
      p.setY(p.getY() * pixelPerPoint);
      p.setWidth(p.getWidth() * pixelPerPoint);
      p.setHeight(p.getHeight() * pixelPerPoint);

      return p;
   }
}
