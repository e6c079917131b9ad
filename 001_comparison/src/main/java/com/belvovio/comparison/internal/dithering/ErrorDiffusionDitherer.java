/*
 * Applies error-diffusion dithering row by row. Incoming rows are loaded into two padded rows,
 * errorRow and nextErrorRow. Once the row below is loaded, diffuseError quantizes the upper row
 * and pushes its per-channel error into its right neighbour and the three pixels beneath it. The
 * finished row is then copied into the colors staging block and sent to the sink. Full-width
 * regions are sent in multi-row batches by flushBuffer. Narrower regions are sent immediately, one
 * row at a time. The last row gets a synthetic row of replacement color beneath it, so it is also
 * diffused and emitted.
 */
package com.belvovio.comparison.internal.dithering;

import com.belvovio.comparison.internal.drawing.quantization.ByteConverter;
import com.belvovio.comparison.internal.drawing.quantization.ColorSourceFactory;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.drawing.quantization.core.ColorPalette;
import com.belvovio.comparison.internal.drawing.quantization.core.IBufferHandler;
import com.belvovio.comparison.internal.html.net.system.ArrayHelper;
import com.belvovio.comparison.internal.html.net.system.ExtType;
import com.belvovio.comparison.internal.html.net.system.FloatFormatter;
import com.belvovio.comparison.internal.html.net.util.TypeUtils;

public class ErrorDiffusionDitherer extends Ditherer
{
    private final IBufferHandler sink2;
    
    /**
     * errorRow is the row being quantized and nextErrorRow is the row below it that receives
     * diffused error. Indices 0 and width + 1 are padding, so the neighbour reads at x - 1 and x +
     * 1 never go out of bounds.
     */
    private final int[] errorRow;
    private final int[] nextErrorRow;
    /**
     * colors is the staging block handed to the sink, and buffer is its placement rectangle. The
     * buffer's width and height decide how many pixels per row and how many rows one flush
     * carries.
     */
    private final int[] colors;
    private IntRectangle buffer = new IntRectangle();
    private final int[] paletteColors;
    
    /**
     * bufferedRows counts rows staged in colors since the last flush. rowCount counts completed
     * input rows across handleBuffer calls, and it decides which padded row the next input row is
     * loaded into.
     */
    private int bufferedRows;
    private int rowCount;
    
    public ErrorDiffusionDitherer(int width, int height, final IntRectangle region, int bits,
            ColorPalette palette, IBufferHandler sink, boolean transparencyEnabled, int defaultTransparentColor, int defaultReplacementColor)
    {
        super(width, height, bits, region.copy(), sink, transparencyEnabled, defaultTransparentColor, defaultReplacementColor, palette);
        
        this.sink2 = sink;
        
        // Allocate 1 more element at each row's left and right sides
        this.errorRow = new int[width + 2];
        this.nextErrorRow = new int[width + 2];

        // Rejects an empty color source, because a zero-height buffer would make flushBuffer send
        // on every call, and a zero width leaves nothing to copy.
        ByteConverter colorSource = ColorSourceFactory.create(region.copy());
        if ((colorSource.getBounds().getHeight() < 1) || (colorSource.getBounds().getWidth() < 1))
        {
            throw new InvalidOperationException("Cannot allocate buffer. Fatal exception.");
        }
        this.colors = colorSource.getColors();
        colorSource.getBounds().copyTo(this.buffer);

        // blockCopy works in bytes, so the entry count is shifted left by 2 to get four bytes per
        // ARGB32 int.
        this.paletteColors = new int[this.palette.getEntriesCount()];        
        ExtType.blockCopy(ArrayHelper.toArray(this.palette.getArgb32Entries()), 0
                , ArrayHelper.toArray(this.paletteColors), 0, this.palette.getEntriesCount() << 2);
    }
    
    @Override
    public void handleBuffer(IntRectangle originalBufferRegion, int[] sourceBuffer, Dimensions outputOrigin, Dimensions outputSize)
    {
        int index = 0;
        int length = originalBufferRegion.getWidth();
        int stopIndex = originalBufferRegion.getWidth() * originalBufferRegion.getHeight();
        int y = originalBufferRegion.getTop();
        int x = originalBufferRegion.getLeft();
        // Only a buffer whose region reaches the image's right edge counts as finishing a row.
        // rowCount is advanced and diffusion happens only in that case.
        boolean endOfLine = (originalBufferRegion.getRight() == this.getWidth()? true: false);
        boolean breakLoop = false;
        
        // The loop also continues past stopIndex while breakLoop is set. That allows one extra
        // pass that loads a synthetic all-replacement row beneath the image's last row.
        while ((index < stopIndex) || (breakLoop == true))
        {
            int copiedLength = FloatFormatter.min(this.getWidth(), length);
            
            int[] array = this.nextErrorRow;
            
            // The very first row goes into errorRow. Every later row goes into nextErrorRow,
            // because errorRow already holds the previous row, which carries diffused error.
            if (this.rowCount == 0)
            {
                array = this.errorRow;
            }
            
            if (breakLoop == true)
            {
                // Fill the whole row with the replacement color
                for (int j = 0; j < array.length; j++)
                {
                    array[j] = this.replacementColor;
                }
            }
            else
            {
                // The padding cells are reset to replacementColor on each load, because
                // diffuseError writes error into them. The source pixels land from index x + 1,
                // one past the left pad.
                array[0] = this.replacementColor;
                array[this.getWidth() + 1] = this.replacementColor;
                ExtType.blockCopy(ArrayHelper.toArray(sourceBuffer), index << 2, ArrayHelper.toArray(array), x + 1 << 2, copiedLength << 2);
            }
            
            index += copiedLength;
            
            if (endOfLine == false)
            {
                continue;
            }
            
            this.rowCount++;
            
            // A single-row image has no following row, so the all-replacement row is fed at once.
            if ((this.rowCount == 1) && (this.getHeight() == 1))
            {
                breakLoop = true;
            }
            
            // With two rows loaded, the upper one can be finished. index / length counts rows
            // consumed from this buffer, so the row just finished is two behind the latest. For
            // example, with y = 0 and length = 4, after two rows index is 8, giving 8 / 4 - 2 + 0
            // = 0.
            if (this.rowCount >= 2)
            {
                this.diffuseError(this.errorRow, this.nextErrorRow);
                
                int dithererRow = index / length - 2 + y;
                this.processRow(dithererRow);
                
                // Stop after the last row of the region or the image
                if ((dithererRow == this.region.getBottom() - 1) || (dithererRow == this.getHeight() - 1))
                {
                    break;
                }
                
                // Shifts the window down one row: the lower row, with its received error, becomes
                // the row to quantize next, and the following input overwrites nextErrorRow.
                ArrayHelper.copy(ArrayHelper.toArray(this.nextErrorRow), ArrayHelper.toArray(this.errorRow), this.errorRow.length);
                
                // When row height - 2 has just been finished, the image's last row is already
                // loaded but has no row beneath it. Setting breakLoop makes the next pass load a
                // replacement row, so the last row can be diffused. With height 3, finishing row 1
                // sets it, and the extra pass yields row 2 and then stops.
                breakLoop = (dithererRow == this.getHeight() - 2 ? true : false);
            }
        }
        
        // Sends the staged rows if the batch is complete. This covers the final, shorter batch
        // after flushBuffer has clipped the buffer to the region's bottom.
        this.flushBuffer();
    }
    
    /**
     * Rows outside the region are skipped. The left pad is skipped by reading errorRow from
     * region.getLeft() + 1.
     */
    private void processRow(int y)
    {
        final IntRectangle rowRegion = new IntRectangle(0, y, this.getWidth(), 1);
        IntRectangle region = IntRectangle.intersect(this.region.copy(), rowRegion.copy()).copy();
        
        if ((region.getWidth() > 0) && (region.getHeight() > 0))
        {
            // When the staging buffer is as wide as the region, rows accumulate into colors at row
            // offset bufferedRows. Flushing first makes sure a full batch is sent before its first
            // row is overwritten.
            if (this.buffer.getWidth() == this.region.getWidth()) {
                this.flushBuffer();
                
                int index = this.bufferedRows * this.buffer.getWidth();
                int begin = this.region.getLeft() + 1;
                int length = this.buffer.getWidth();
                ExtType.blockCopy(ArrayHelper.toArray(this.errorRow), begin << 2
                        , ArrayHelper.toArray(this.colors), index << 2, length << 2);

                this.bufferedRows++;
            } else {
                int left = this.region.getLeft();
                int right = this.region.getRight();
                int length = this.buffer.getWidth();
                
                for (int copiedLength = FloatFormatter.min(right - left, length);
                     copiedLength > 0;
                     copiedLength = FloatFormatter.min(right - left, length))
                {
                    ExtType.blockCopy(ArrayHelper.toArray(this.errorRow), left + 1 << 2
                            , ArrayHelper.toArray(this.colors), 0, copiedLength << 2);
                    
                    IntRectangle destinationRegion = new IntRectangle(left, this.buffer.getTop(),
                            copiedLength, 1);
                    this.sink2.handleBuffer(destinationRegion.copy(), this.colors
                            , destinationRegion.toPoint().copy(), new Dimensions(destinationRegion.getRight(), destinationRegion.getBottom()));

                    left += copiedLength;
                }
                
                this.buffer.offset(0, 1);
            }
        }
    }
    
    /**
     * Sends only when bufferedRows has reached the buffer's height, so calling it with a partly
     * filled batch does nothing. After sending, the buffer rectangle moves down by the rows just
     * sent, and the counter is reset.
     */
    private void flushBuffer()
    {
        if (this.bufferedRows >= this.buffer.getHeight())
        {
            IntRectangle destination = new IntRectangle(this.region.getLeft(), this.buffer.getTop(), this.buffer.getWidth()
                    , this.buffer.getHeight());
            this.sink2.handleBuffer(destination.copy(), this.colors
                    , destination.toPoint().copy(), new Dimensions(this.buffer.getRight(), this.buffer.getBottom()));
            this.buffer.offset(0, this.bufferedRows);

            // Clips the next batch to the region so the final flush fires with just the remaining
            // rows. For example, a buffer spanning rows 8 to 12 against a region ending at 10
            // becomes rows 8 to 10, a batch of 2.
            if (this.buffer.getBottom() > this.region.getBottom())
            {
                IntRectangle.fromLTRB(this.buffer.getLeft(), this.buffer.getTop(), this.buffer.getRight(),
                        this.region.getBottom()).copyTo(this.buffer);
            }

            this.bufferedRows = 0;
        }
    }
    
    // Spreads the quantization error with weights 7/16, 3/16, 5/16 and 1/16
    private void diffuseError(int[] errorRow, int[] nextErrorRow)
    {
        // x runs over the real pixels 1 to width. Writes at x - 1 and x + 1 may reach the pads,
        // and those values are never sent to the sink.
        for (int x = 1; x < this.getWidth() + 1; x++)
        {
            int argb32Pixel = errorRow[x];
            int argb32Pixel1 = errorRow[x + 1];
            int argb32Pixel2 = nextErrorRow[x - 1];
            int argb32Pixel3 = nextErrorRow[x];
            int argb32Pixel4 = nextErrorRow[x + 1];
            
            // If the pixel or any of its four neighbours is the transparent color, the pixel is
            // left unquantized and no error is spread, so transparent pixels keep their exact
            // value.
            if (this.transparencyEnabled)
            {
                if ((argb32Pixel == this.transparentColor) || (argb32Pixel1 == this.transparentColor)
                    || (argb32Pixel2 == this.transparentColor) || (argb32Pixel3 == this.transparentColor)
                    || (argb32Pixel4 == this.transparentColor))
                    {
                        continue;
                    }
            }

            // The quantized color comes from the palette entry, so its alpha is kept as stored,
            // while the neighbours written below always get alpha 0xFF.
            int colorIndex = this.paletteIndexer.getNearestColorIndex(argb32Pixel);
            
            int quantizedPixel = this.paletteColors[colorIndex];
            quantizedPixel = this.replaceTransparent(quantizedPixel);
 
            int r = (quantizedPixel >> 16) & 0xFF;
            int g = (quantizedPixel >> 8) & 0xFF;
            int b = quantizedPixel & 0xFF;
            
            int argb32Pixel2r = (argb32Pixel2 >> 16) & 0xFF;
            int argb32Pixel2g = (argb32Pixel2 >> 8) & 0xFF;
            int argb32Pixel2b = argb32Pixel2 & 0xFF;
            
            int argb32Pixel3r = (argb32Pixel3 >> 16) & 0xFF;
            int argb32Pixel3g = (argb32Pixel3 >> 8) & 0xFF;
            int argb32Pixel3b = argb32Pixel3 & 0xFF;
            
            int argb32Pixel1r = (argb32Pixel1 >> 16) & 0xFF;
            int argb32Pixel1g = (argb32Pixel1 >> 8) & 0xFF;
            int argb32Pixel1b = argb32Pixel1 & 0xFF;
            
            int argb32Pixel4r = (argb32Pixel4 >> 16) & 0xFF;
            int argb32Pixel4g = (argb32Pixel4 >> 8) & 0xFF;
            int argb32Pixel4b = argb32Pixel4 & 0xFF;
            
            int argb32Pixelr = (argb32Pixel >> 16) & 0xFF;
            int argb32Pixelg = (argb32Pixel >> 8) & 0xFF;
            int argb32Pixelb = argb32Pixel & 0xFF;

            // Each error is one sixteenth of the channel difference, and the weights 7, 3, 5 and 1
            // add up to 16, so the whole error is spread. For example, source red 200 and palette
            // red 255 give -3.4375, so a right neighbour with red 100 becomes 75.9375 before
            // conversion.
            double errorR = (double)(argb32Pixelr - r) / 16.0d;
            double errorG = (double)(argb32Pixelg - g) / 16.0d;
            double errorB = (double)(argb32Pixelb - b) / 16.0d;
            
            // Overwriting errorRow[x] with the quantized color is what the sink receives.
            // errorRow[x + 1] now carries this pixel's error into the next iteration.
            errorRow[x] = quantizedPixel;
            errorRow[x + 1] = replaceTransparent(0xFF << 24 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel1r + 7.0d * errorR, 14)) << 16 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel1g + 7.0d * errorG, 14)) << 8 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel1b + 7.0d * errorB, 14)));
            nextErrorRow[x - 1] = replaceTransparent(0xFF << 24 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel2r + 3.0d * errorR, 14)) << 16 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel2g + 3.0d * errorG, 14)) << 8 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel2b + 3.0d * errorB, 14)));
            nextErrorRow[x] = replaceTransparent(0xFF << 24 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel3r + 5.0d * errorR, 14)) << 16 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel3g + 5.0d * errorG, 14)) << 8 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel3b + 5.0d * errorB, 14)));
            nextErrorRow[x + 1] = replaceTransparent(0xFF << 24 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel4r + errorR, 14)) << 16 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel4g + errorG, 14)) << 8 |
                    clampToByte(TypeUtils.castToInt(argb32Pixel4b + errorB, 14)));
        }
    }
    
    /**
     * Keeps each channel within 0 to 255: 270 becomes 255 and -5 becomes 0.
     */
    private int clampToByte(int value)
    {
        return FloatFormatter.max(0, FloatFormatter.min(0xFF, value));
    }
}
