package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.system.StringUtils;
import com.belvovio.comparison.internal.system.FloatFormatter;
import com.belvovio.comparison.internal.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.system.ArgumentNullException;
import com.belvovio.comparison.internal.drawing.quantization.pipeline.ColorPalette;
import com.belvovio.comparison.internal.drawing.quantization.pipeline.HeaderOnlyRecordData;

import java.awt.Color;

/// <summary>
/// Represents a source of bitmap bits and properties for imaging pipeline.
/// </summary>
public abstract class ImageSource extends FontFolderOptions implements HeaderOnlyRecordData
  {
    // The parent.
    private ImageSource parent;

    // A value indicating whether the image has been disposed or not.
    private boolean valid = true;

    // The color model of this source.
    private ColorPalette colorModel;

    /// <summary>
    /// Initializes a new instance of the ImageSource class.
    /// </summary>
    protected ImageSource()
    {
    }

    /// <summary>
    /// Initializes a new instance of the ImageSource class.
    /// </summary>
    /// <param name="colorModel">The associated color model.</param>
    protected ImageSource(ColorPalette colorModel)
    {
      this.colorModel = colorModel;
    }

    /// <summary>
    /// Gets the source bounds.
    /// </summary>
    /// <returns>A rectangle that contains the bounds.</returns>
    public IntRectangle getBounds()
    {
      // Check that the image has not been disposed
      verifyNotDisposed();

      // Assemble bounds
      return new IntRectangle(Dimensions.empty().copy(), getSize().copy());
    }

    /// <summary>
    /// Gets the parent of this source. For root sources (like file input, in-memory streams or something else) the finite ancestor is null.
    /// </summary>
    /// <returns>The parent.</returns>
    public ImageSource getParent()
    {
      return this.parent;
    }

    /// <summary>
    /// Gets the key image property - its height.
    /// </summary>
    /// <returns>The height.</returns>
        public abstract int getHeight();

    /// <summary>
    /// Gets the color model for the source.
    /// </summary>
    /// <returns>The color model.</returns>
    public ColorPalette getColorModel()
    {
      return this.colorModel;
    }

    /// <summary>
    /// Sets the color model for this source.
    /// </summary>
    /// <param name="value">The "value" argument holds the color model instance.</param>
    public void setColorModel(ColorPalette value)
    {
      // The comparison is by reference: assigning the same instance fires neither callback.
      // beforeColorModelChanged still sees the old model installed, and onColorModelChanged runs
      // after the assignment.
      if (this.colorModel != value)
      {
          // The old reference is kept because the field is overwritten before onColorModelChanged
          // receives it.
          ColorPalette beforeModel = this.colorModel;
          beforeColorModelChanged(beforeModel, value);
          this.colorModel = value;
          onColorModelChanged(beforeModel, value);
      }
    }

    /// <summary>
    /// Gets the size of the source.
    /// </summary>
    /// <returns>A Size2 instance that holds the size.</returns>
    public Size2 getSize()
    {
      // Check that the image has not been disposed:
      verifyNotDisposed();

      // Assemble bounds:
      return new Size2(getWidth(), getHeight());
    }

    /// <summary>
    /// Gets the key image property - its width.
    /// </summary>
    /// <returns>The width.</returns>
    public abstract int getWidth();

    /// <summary>
    /// Gets a value indicating whether this definition has background color defined.
    /// </summary>
    /// <value>
    /// <c>true</c> if this instance has background color; otherwise, <c>false</c>.
    /// </value>
    public boolean hasBackgroundColor()
    {
      return false;
    }

    /// <summary>
    /// Gets the RGB background color for definition.
    /// </summary>
    /// <value>
    /// The background RGB.
    /// </value>
    public int getBackgroundRgb()
    {
        // Opaque white, 0xFFFFFFFF, is returned even though hasBackgroundColor reports false by
        // default.
        return Color.WHITE.getRGB(); 
    }

    /// <summary>
    /// Clips the rectangle by the specified width and height.
    /// </summary>
    /// <param name="f">The rectangle to examine.</param>
    /// <param name="imageWidth">The image width.</param>
    /// <param name="imageHeight">The image height.</param>
    /// <returns>Clipped rectangle.</returns>
    /// <exception cref="UnsupportedTypeException"></exception>
    /// <remarks>
    /// Top-down semantics (Y axis goes down from top to the bottom).
    /// The rectangle is guaranteed to fall inside basic bounds, 
    /// [0; 0] -> [imageWidth, imageHeight)
    /// </remarks>
    public static IntRectangle clipRectangle(IntRectangle f, int imageWidth, int imageHeight)
    {
      // Intersect rectangle with pixel-grid rectangle
      f = IntRectangle.intersect(f.copy(), new IntRectangle(new Dimensions(), new Size2(
        FloatFormatter.toInt(imageWidth),
        FloatFormatter.toInt(imageHeight)))).copy();
      // An empty intersection throws instead of returning an empty rectangle. Example: a 5x5
      // rectangle at (10,10) on an 8x8 image misses it entirely. A 0x0 image always throws.
      if (f.getWidth() <= 0 || f.getHeight() <= 0)
      {
        // No common processing area.
        throw new UnsupportedTypeException("The rectangle has no common processing area. Cannot proceed.");
      }
        
      return f;
    }

    /// <summary>
    /// Checks the pixel rectangle aligning to basic size.
    /// </summary>
    /// <param name="f">The rectangle to examine.</param>
    /// <param name="pixelData">Its pixels to check.</param>
    /// <param name="imageWidth">The image width.</param>
    /// <param name="imageHeight">The image height.</param>
    /// <returns>The cropped pixel rectangle.</returns>
    /// <exception cref="UnsupportedTypeException"></exception>
    /// <exception cref="ArgumentNullException"></exception>
    public static IntRectangle checkPixelRectangle(IntRectangle f, int[] pixelData, int imageWidth, int imageHeight)
    {
        // Null pixels are rejected before any clipping.
        if(pixelData==null) throw new ArgumentNullException( "pixels" );
      
      // Clip rectangle to target bounds
      f = clipRectangle(f.copy(), imageWidth, imageHeight).copy();

      // Check the number of incoming pixels - is enough to process this rectangle:
      if (pixelData.length < f.getWidth() * f.getHeight())
      {
          // Reached when the array holds fewer pixels than the clipped width times height; longer
          // arrays are accepted. Example: a 100x100 request on a 50x40 image clips to 50x40, so
          // 2000 pixels suffice.
          throw new UnsupportedTypeException(StringUtils.format("The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.", f.getWidth() * f.getHeight(), pixelData.length));
      }

      // Return the clipped picture:
      return f;
    }

    // Sets the parent instance.
    /// <param name="parent">The parent.</param>
    public void setParent(ImageSource parent)
    {
      // Any source or null is accepted without checks; null marks a root source.
      this.parent = parent;
    }

    /// <summary>
    /// Gets the clipped bounds.
    /// </summary>
    /// <param name="aoiBounds">The preferred region.</param>
    /// <returns>The bounds that are actually available.</returns>
    protected IntRectangle getClippedBounds(IntRectangle aoiBounds)
    {
      // Throws when aoiBounds lies entirely outside this source.
      return clipRectangle(aoiBounds.copy(), this.getWidth(), this.getHeight());
    }

    /// <summary>
    /// Clips the region specified and validates the pixel data.
    /// </summary>
    /// <param name="region">The region to use.</param>
    /// <param name="pixelData">The pixel data to compare.</param>
    /// <returns>Clipped region corresponding to the pixel data.</returns>
    protected IntRectangle clipPixels(IntRectangle region, int[] pixelData)
    {
      return checkPixelRectangle(region.copy(), pixelData, this.getWidth(), this.getHeight());
    }

    /// <summary>
    /// Raised when color model changed.
    /// </summary>
    /// <param name="oldModel">The old model.</param>
    /// <param name="newModel">The new model.</param>
    protected void onColorModelChanged(ColorPalette oldModel, ColorPalette newModel)
    {

    }

    /// <summary>
    /// Before color model change.
    /// </summary>
    /// <param name="oldModel">The old model.</param>
    /// <param name="newModel">The new model.</param>
    protected void beforeColorModelChanged(ColorPalette oldModel, ColorPalette newModel)
    {

    }

    /// <summary>
    /// Releases the managed resources.
    /// </summary>
    @Override
    protected void releaseManagedResources()
    {
      // References are dropped before the base release, so getParent and getColorModel return null
      // afterwards.
      this.parent = null;
      this.colorModel = null;
      super.releaseManagedResources();
    }
  }
