package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.Colors;
import com.belvovio.comparison.internal.cadcore.PointF;
import com.belvovio.comparison.internal.cadcore.SheetContext;

import java.util.HashMap;

/**
 * Represents the base class of the page layout.
 */
public abstract class PageLayoutBase {
   /**
    Gets the height of the page.
    <value>
     The height of the page.
    </value>
   */

   public float getPageHeight() {
       return privatePageHeight;
   }

   public void setPageHeight(float value) {
       privatePageHeight = value;
   }

   private float privatePageHeight;

   /**
    Sets the page height and width from the given sheet.
   */
   public void setPageSize(SheetContext sheet) {
       // sheet must not be null. Height and width are both taken from it, replacing any earlier
       // values.
       privatePageHeight = sheet.getHeight();
       privatePageWidth = sheet.getWidth();
   }

   /**
    Gets the width of the page.
    <value>
     The width of the page.
    </value>
   */

   public float getPageWidth() {
       return privatePageWidth;
   }

   public void setPageWidth(float value) {
       privatePageWidth = value;
   }

   private float privatePageWidth;
   /**
    Gets a color of the background.
    <value>
    The background color.
    </value>
   */

   public Colors getBackgroundColor() {
       return privateBackgroundColor;
   }

   /**
    * The getter returns this held object itself, so changing what it returns changes this layout's
    * background.
    */
   private Colors privateBackgroundColor = Colors.defaultBackground().copy();
   /**
    Gets a value indicating whether the visibility should be applied to an element.
    <value>
     __true__ if the visibility is applied to an element; otherwise, __false__.
    </value>
   */

   public final boolean isVisible() {
       return privateIsVisible;
   }

   private boolean privateIsVisible = true;
   /**
    Gets a color of the foreground.
    <value>
    The foreground color.
    </value>
   */

   public Colors getForegroundColor() { return privateForegroundColor;
   }

   /**
    * The getter returns this held object itself, so changing what it returns changes this layout's
    * foreground.
    */
   private Colors privateForegroundColor = Colors.defaultForeground().copy();
   /**
    Gets a unit type.
    <value>
     The unit type.
    </value>
   */

   public int getUnitType() { return privateUnitType;
   }

   /**
    * The unit type defaults to 21 and has no setter here.
    */
   private int privateUnitType = 21;
   /**
    Does this page has margins?
    <value>
     __true__ if margins applied.
    </value>
   */

   public boolean hasMargins() { return privateHasMargins;
   }

   private boolean privateHasMargins = false;

   public RenderingOptions2 getLayout() {
       return layout;
   }

   private RenderingOptions2 layout = new RenderingOptions2();

    /**
     * Returns the live map. Entries added or removed by callers apply to this layout.
     */
    public final HashMap<String, SheetContext> getPages() {
        return pages;
    }

    private HashMap<String, SheetContext> pages = new HashMap<String, SheetContext>();

    @Deprecated
    public float getBorderX() { return borderX;
    }

    private float borderX;

    @Deprecated
    public float getBorderY() { return borderY;
    }

    private float borderY;
    /**
     * Returns the document bounds.
     * @return The document bounds.
     */
    public final Bounds getDocument() {
       return privateDocument;
    }

    private Bounds privateDocument;

    /**
     * Gets the zoom.
     * @return The zoom.
    */
    public final float getZoom() {
        return privateZoom;
    }

    public final void setZoom(float value) {
        privateZoom = value;
    }

    /**
     * Zoom and scale both default to 1. Scale is held as a double, and 1.0F widens to exactly 1.0.
     */
    private float privateZoom = 1;

    private PointF privateOffset = new PointF(0,0);
    /**
     Returns offset to be applied to each point before converting to screen/control/file coordinates
     <returns>
     The offset point.
     </returns>
    */
    public final PointF getOffset() {
        // Returns the held point itself, not a copy.
        return privateOffset;
    }

    public final void copyOffset(PointF value) {
        // Copies value's coordinates into the held point instead of replacing it, so points
        // obtained earlier from getOffset stay current. value must not be null.
        value.copyTo(privateOffset);
    }

    /**
     Returns component scaling coefficient.
     */
    public final double getScale() {
        return privateScale;
    }

    public final void setScale(double value) {
        privateScale = value;
    }

    private double privateScale = 1.0F;
}
