package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.system.FloatFormatter;
import com.belvovio.comparison.internal.drawing.quantization.pipeline.IntRowSink;

import java.awt.Color;

/// <summary>Resamples a bitmap using a 7x7 filtering kernel.</summary>
class ResampleFilter extends RasterMapper
  {
    /**
     * Source dimensions drive the buffer size, the row stride and the test for whole-image
     * filtering.
     */
    private int sourceWidth;

    private int sourceHeight;

    /**
     * Indexed as kernel[dx + 3][dy + 3] for offsets -3..3, so it needs at least 7x7 entries.
     */
    private double[][] kernel;

    private KernelFilter filterBuffer;

    /// <summary>Filters and writes the pixels.The filtering operation should not change the size of the context.</summary>
    /// <param name="region">The filter region rectangle.</param>
    /// <param name="pixelData">The pixel array to filter.</param>
    /// <param name="imageSize">Size.
    /// The size of the image being processed.
    /// Thesize value is the same for all the calls to the filtering routine.</param>
    /// <param name="takenWidth">Width.
    /// The exact width of the maximum picture area in contextual pixels.
    /// Thewidth value is the same for all the calls to the filtering routine.</param>
    @Override
    public void filterPixels(IntRectangle region, int[] pixelData, Dimensions imageSize, Dimensions takenWidth)
    {
      // Check the filtering mode:
      if (region.getWidth() == this.sourceWidth && region.getHeight() == this.sourceHeight
        && ((region.getLeft() == 0 ? 1 : 0) & (region.getTop() == 0 ? 1 : 0)) != 0)
      {
        // Use all-at-once filtering:
        KernelFilter bi = new ArrayKernelFilter(this.sourceWidth, this.sourceHeight, this.kernel);
        ((ArrayKernelFilter) bi).setPixels(pixelData);

        // Now, filter contents:
        for (int i = 0; i < region.getHeight(); i++)
          this.filterRow(bi, i);
      }
      else
      {
        // Filter storage necessary.
        if (this.filterBuffer == null)
        {
          // Prepare buffer.
          // 7 rows: the current one and 3 on each side
          int bufferSize = 7 * this.sourceWidth;
          // Created lazily on the first partial-region call and reused afterwards. An in-memory
          // ring is tried first.
          this.filterBuffer = new ArrayKernelFilter(this.sourceWidth, this.sourceHeight, this.kernel);
          boolean allocated = false;

          try
          {
            // Example: a source width of 1000 asks for 7000 pixels; the stream variant needs 28000
            // bytes.
            this.filterBuffer.allocateBuffer(bufferSize);
            allocated = true;
          }
          catch (OutOfMemoryError e)
          {
          }

          // An OutOfMemoryError from the array allocation switches to a stream-backed ring. An
          // error from the stream allocation propagates.
          if (!allocated)
          {
            // Failed, then try stream buffer:
            this.filterBuffer = new StreamKernelFilter(this.sourceWidth, this.sourceHeight, this.kernel);
            this.filterBuffer.allocateBuffer(bufferSize);
          }
        }

        // Push each row from the input to the temporary buffer and try processing:
        for (int i = 0; i < region.getHeight(); i++)
        {
          // Write row file into temp. buffer:
          this.filterBuffer.writeRow(pixelData, i * region.getWidth(), region.getWidth(), region.getTop() + i);

          // Rows are filtered only when the region ends at a multiple of sourceWidth, that is,
          // when it completes image rows.
          if (region.getRight() % this.sourceWidth == 0)
          {
            // Row r is filtered once row r+3 is written, since the kernel reaches three rows down.
            // After the last image row the pending rows are flushed. Example: with height 100,
            // writing row 99 filters rows 96 to 99.
            if (region.getBottom() == this.sourceHeight && i == region.getHeight() - 1 ? true : false)
            {
              // Finish by specifying the rows:
              for (int j = 0; j <= 3; j++)
              {
                this.filterRow(this.filterBuffer, region.getTop() + i + j - 3);
              }
            }
            else
            {
              // Filter the row file, if possible:
              this.filterRow(this.filterBuffer, region.getTop() + i - 3);
            }
          }
        }
      }
    }

    /// <summary>Releases the managed resources.</summary>
    @Override
    protected void releaseManagedResources()
    {
      // filterBuffer exists only after a partial-region call.
      if (this.filterBuffer != null)
      {
        this.filterBuffer.dispose();
      }

      super.releaseManagedResources();
    }

    /**
     * Negative indices come from the first three written rows and are skipped; those rows are
     * filtered once three more rows are written.
     */
    private void filterRow(final KernelFilter filterBuffer, int i)
    {
      if (i < 0)
        return;
      // Now, filter current rows:
      final IntRectangle processingAreaBounds = snapToPixels(new IntRectangle(0, i, this.sourceWidth, 1)).copy();
      // Nothing is sent when snapToPixels leaves no area.
      if (processingAreaBounds.getWidth() <= 0 || processingAreaBounds.getHeight() <= 0)
        return;

      int originalLeft = processingAreaBounds.getLeft();
      int originalTop = processingAreaBounds.getTop();

      // Prepare buffer:
      ByteConverter adapterBuffer = ColorConverter.createBuffer(processingAreaBounds.copy());
      // deadWidth is the buffer's row stride, so pixel (x, y) lives at x + y * deadWidth.
      int deadWidth = adapterBuffer.getSize().getWidth();
      int pixelsFilteredTotal = 0;
      int totalPixels = processingAreaBounds.getWidth() * processingAreaBounds.getHeight();

      // Ensure lookahead filtering kernel fits into bitmap's vertical row:
      int sw = adapterBuffer.getSize().getWidth();
      int sh = adapterBuffer.getSize().getHeight();
      int left = 0;
      int top = 0;
      double inverseScaleX = this.getInverseScaleX();
      double inverseScaleY = this.getInverseScaleY();

      // Prepare the output pump:
      IntRowSink output = this.getInner();

      // Do processing:
      while (pixelsFilteredTotal < totalPixels)
      {
        // Problems at boundaries:
        int readingWidth = originalLeft + left + sw;

        // Tiles shrink at the right and bottom edges so no pixel outside the processing area is
        // emitted.
        if (readingWidth > processingAreaBounds.getRight())
        {
          int excess = readingWidth - processingAreaBounds.getRight();
          sw -= excess;
        }

        int readingHeight = originalTop + top + sh;

        if (readingHeight > processingAreaBounds.getBottom())
        {
          int excess = readingHeight - processingAreaBounds.getBottom();
          sh -= excess;
        }

        // Compute local colors buffer:
        for (int y = 0; y < sh; y++)
          for (int x = 0; x < sw; x++)
          {
            // Maps the output pixel centre back to the source, truncating. Example: inverseScaleX
            // 2.0 and x 10 give source column 21.
            int xFiltered = (int) (inverseScaleX * (x + originalLeft + left + 0.5));
            int yFiltered = (int) (inverseScaleY * (y + originalTop + top + 0.5));
            Color color = filterBuffer.getColorAt(xFiltered, yFiltered);
            int cp = ColorConverter.toArgb(color);
            adapterBuffer.getColors()[x + y * deadWidth] = cp;
          }

        // Send to the inner sink:
        IntRectangle ia = new IntRectangle(originalLeft + left, originalTop + top, sw, sh);
        output.filterPixels(ia.copy(), adapterBuffer.getColors(), ia.toPoint().copy(),
          new Dimensions(ia.getRight(), ia.getBottom()));

        // The loop ends once the emitted tile areas add up to the processing area.
        pixelsFilteredTotal += sw * sh;

        // Determine the order:
        if (sh > 1)
        {
          // Tiles taller than one row advance downward. One-row tiles advance across, and at the
          // row end they wrap to the next row and restore the full tile width.
          top += sh;
        }
        else
        {
          left += sw;

          if (left >= processingAreaBounds.getWidth())
          {
            left = 0;
            top++;

            // Restore kernel width:
            sw = adapterBuffer.getSize().getWidth();
          }
        }
      }
    }

    /**
     * kernelWidth and kernelHeight hold the source image size passed as w and h. They are used for
     * border clamping and as the row stride.
     */
    private abstract static class KernelFilter extends PixelDataHandlerBase
    {
      /// <summary> The kernel buffer.</summary>
      protected final double[][] kernel;

      /// <summary> Original width value.</summary>
      protected final int kernelWidth;

      /// <summary> Original height value.</summary>
      protected final int kernelHeight;

      protected KernelFilter(int w, int h, double[][] kernel)
      {
        this.kernel = kernel;
        this.kernelWidth = w;
        this.kernelHeight = h;
      }

      /// <summary>Allocates the buffer with the estimated number of pixels.</summary>
      /// <param name="pixelsCount">The pixels count.</param>
      public abstract void allocateBuffer(int pixelsCount);

      /// <summary>The row file writing method.</summary>
      /// <param name="source">The source bitmap.</param>
      /// <param name="start">The source start.</param>
      /// <param name="count">The pixel count to write.</param>
      /// <param name="index">Global input source row index.</param>
      public abstract void writeRow(int[] source, int start, int count, int index);

      /// <summary>Computes the color at position specified.</summary>
      /// <param name="x">The x.</param>
      /// <param name="y">The y.</param>
      /// <returns>Filtered color value.</returns>
      public abstract Color getColorAt(int x, int y);
    }

    /**
     * Holds rows in an int array used as a ring. writePos is the next slot to write, and lastRow
     * is the global index of the row written last.
     */
    private static class ArrayKernelFilter extends KernelFilter
    {
      private int[] pixels;

      private int writePos;

      private int lastRow;

      public ArrayKernelFilter(int w, int h, double[][] kernel)
      {
        super(w, h, kernel);
      }

      public void setPixels(int[] value)
      {
        this.pixels = value;
        // In whole-image mode, lastRow is the final row and writePos is the array end. Example:
        // width 10 with 30 pixels gives lastRow 2 and writePos 30.
        this.lastRow = value.length / this.kernelWidth - 1;
        this.writePos = value.length;
      }

      /// <summary>Allocates the buffer with the estimated number of pixels.</summary>
      /// <param name="pixelsCount">The pixels count.</param>
      @Override
      public void allocateBuffer(int pixelsCount)
      {
        this.pixels = ArrayHelper.createIntArray(pixelsCount);
      }

      /// <summary>The row file writing method.</summary>
      /// <param name="source">The source bitmap.</param>
      /// <param name="start">The source start.</param>
      /// <param name="count">The pixel count to write.</param>
      /// <param name="index">Global input source row index.</param>
      @Override
      public void writeRow(int[] source, int start, int count, int index)
      {
        // The wrap is checked only at row starts, so the array length must be a whole number of
        // rows; 7 * width keeps that.
        if (this.writePos == this.pixels.length)
          this.writePos = 0;

        for (int i = 0; i < count; i++)
        {
          int color = source[start++];
          pixels[this.writePos++] = color;
        }

        this.lastRow = index;
      }

      /// <summary>Computes the color at position specified.</summary>
      /// <param name="x">The x.</param>
      /// <param name="y">The y.</param>
      /// <returns>Filtered color value.</returns>
      @Override
      public Color getColorAt(int x, int y)
      {
        // Prepare filter border
        int x1 = FloatFormatter.max(0, x - 3);
        // The window is clamped to the image, so border pixels use fewer taps and the division by
        // factor renormalizes.
        int x2 = FloatFormatter.min(this.kernelWidth - 1, x + 3);
        int y1 = FloatFormatter.max(0, y - 3);
        int y2 = FloatFormatter.min(this.kernelHeight - 1, y + 3);

        // Compute row file index at top-left kernel corner:
        int l = this.writePos - (this.lastRow - y2) * this.kernelWidth;

        // Perform kernel processing:
        double Aa = 0, a = 0, b = 0, c = 0, factor = 0;

        // Rows are walked from y2 upward. Each step moves l back one row, wrapping around the
        // ring. Example: width 10, writePos 30, lastRow and y2 both 5: l starts at 30,
        // and row 5 is read at offset 20.
        for (int j = y2; j >= y1; j--)
        {
          l -= this.kernelWidth;
          if (l < 0)
            l += this.pixels.length;

          for (int i = x1; i <= x2; i++)
          {
            // dx and dy both lie in -3..3, so indices stay within 0..6.
            double w = this.kernel[i - x + 3][j - y + 3];
            int color = pixels[i + l];

            // The byte cast followed by & 0xff yields each channel as 0..255.
            byte La = (byte) (color >> 24);
            byte R0 = (byte) ((color >> 16) & 0xff);
            byte G1 = (byte) ((color >> 8) & 0xff);
            byte B2 = (byte) (color & 0xff);

            Aa += w * ((int)La & 0xff);
            a += w * ((int)R0 & 0xff);
            b += w * ((int)G1 & 0xff);
            c += w * ((int)B2 & 0xff);
            factor += w;
          }
        }

        // Weighted averages are rounded by adding 0.5 and truncating. If the weights sum to zero,
        // the int cast turns NaN into 0 and infinities into int extremes, which the clamps below
        // pull into 0..255.
        int ai = (int)(a / factor + 0.5);
        int bi = (int)(b / factor + 0.5);
        int ci = (int)(c / factor + 0.5);
        int Aai = (int)(Aa / factor + 0.5);

        if (ai < 0)
          ai = 0;

        if (bi < 0)
          bi = 0;

        if (ci < 0)
          ci = 0;

        if (Aai < 0)
          Aai = 0;

        if (ai > 255)
          ai = 255;

        if (bi > 255)
          bi = 255;

        if (ci > 255)
          ci = 255;

        if (Aai > 255)
          Aai = 255;

        return ColorConverter.fromArgb(Aai, ai, bi, ci);
      }
    }

    /**
     * Same ring layout as ArrayKernelFilter, kept in a stream at 4 bytes per pixel in A, R, G, B
     * order.
     */
    private static class StreamKernelFilter extends KernelFilter
    {
      private OffsetStream stream;

      private int writePos;

      private int lastRow;

      public StreamKernelFilter(int w, int h, double[][] kernel)
      {
        super(w, h, kernel);
      }

      /// <summary>Allocates the buffer with the estimated number of pixels.</summary>
      /// <param name="pixelsCount">The pixels count.</param>
      @Override
      public void allocateBuffer(int pixelsCount)
      {
        // The stream holds pixelsCount * 4 bytes.
        this.stream = TempStreamFactory.createStream(pixelsCount * 4);
      }

      @Override
      public void writeRow(int[] source, int start, int count, int index)
      {
        if (this.writePos == this.stream.getLength())
          this.writePos = 0;

        // Seek from the beginning of the stream
        this.stream.seek(this.writePos * 4, 0);
        byte[] writeBuf = new byte[4];

        for (int i = 0; i < count; i++)
        {
          int color = source[start++];
          // Byte order A, R, G, B must match the unpacking in getColorAt.
          writeBuf[0] = (byte) (color >> 24);
          writeBuf[1] = (byte) ((color >> 16) & 0xff);
          writeBuf[2] = (byte) ((color >> 8) & 0xff);
          writeBuf[3] = (byte) (color & 0xff);
          this.stream.write(writeBuf);
          this.writePos += 1;
        }

        this.lastRow = index;
      }

      @Override
      public Color getColorAt(int x, int y)
      {
        // Prepare filter border
        int x1 = FloatFormatter.max(0, x - 3);
        int x2 = FloatFormatter.min(this.kernelWidth - 1, x + 3);
        int y1 = FloatFormatter.max(0, y - 3);
        int y2 = FloatFormatter.min(this.kernelHeight - 1, y + 3);

        // Compute row file index at top-left kernel corner:
        long l = this.writePos - (this.lastRow - y2) * this.kernelWidth;

        // Perform kernel processing:
        double Aa = 0, a = 0, b = 0, c = 0, factor = 0;

        for (int j = y2; j >= y1; j--)
        {
          l -= this.kernelWidth;
          if (l < 0)
            l += this.stream.getLength();

          // Seeks to the first tap of the row; the taps are then read sequentially up to x2.
          this.stream.seek((l + x1) * 4, 0);
          byte[] readBuf = new byte[4];

          for (int i = x1; i <= x2; i++)
          {
            double w = this.kernel[i - x + 3][j - y + 3];
            this.stream.read(readBuf);

            byte La = readBuf[0];
            byte R0 = readBuf[1];
            byte G1 = readBuf[2];
            byte B2 = readBuf[3];

            Aa += w * ((int)La & 0xff);
            a += w * ((int)R0 & 0xff);
            b += w * ((int)G1 & 0xff);
            c += w * ((int)B2 & 0xff);
            factor += w;
          }
        }

        int ai = (int)(a / factor + 0.5);
        int bi = (int)(b / factor + 0.5);
        int ci = (int)(c / factor + 0.5);
        int Aai = (int)(Aa / factor + 0.5);

        if (ai < 0)
          ai = 0;

        if (bi < 0)
          bi = 0;

        if (ci < 0)
          ci = 0;

        if (Aai < 0)
          Aai = 0;

        if (ai > 255)
          ai = 255;

        if (bi > 255)
          bi = 255;

        if (ci > 255)
          ci = 255;

        if (Aai > 255)
          Aai = 255;

        return ColorConverter.fromArgb(Aai, ai, bi, ci);
      }

      /// <summary>Releases the managed resources.</summary>
      @Override
      protected void releaseManagedResources()
      {
        // Disposes the backing stream before the base release.
        this.stream.dispose();
        super.releaseManagedResources();
      }
    }
  }
