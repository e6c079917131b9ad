/*
 * Maps each pixel to its nearest palette color in place and then forwards the same buffer to the
 * sink. There is no error diffusion, so each output pixel depends only on its own input color.
 * Results are memoized per source color in a map that lives as long as the ditherer, so repeated
 * colors across calls skip the palette search.
 */
package com.belvovio.comparison.internal.dithering;

import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.core.IBufferHandler;
import com.belvovio.comparison.internal.html.net.system.collections.generic.ItemMap;

public class NearestColorDitherer extends Ditherer
{
    private final IBufferHandler sink3;
    private final int[] paletteColors;
    private final ItemMap<Integer, Integer> colorCache = new ItemMap<Integer, Integer>();
    
    public NearestColorDitherer(int width, int height, final IntRectangle region, int bits,
           IBufferHandler sink, boolean transparencyEnabled, int defaultTransparentColor, int defaultReplacementColor)
    {
        // Passes a null palette, so the palette always comes from bits, and only 1, 4 or 8 are
        // accepted.
        super(width, height, bits, region.copy(), sink, transparencyEnabled, defaultTransparentColor, defaultReplacementColor, null);
        
        this.sink3 = sink;        

        this.paletteColors = this.palette.getArgb32Entries();
    }
    
    @Override
    public void handleBuffer(IntRectangle originalBufferRegion, int[] sourceBuffer, Dimensions outputOrigin, Dimensions outputSize)
    {
        // Processes width * height entries from index 0, so sourceBuffer must hold at least that
        // many pixels in row-major order.
        int bufferSize = originalBufferRegion.getWidth() * originalBufferRegion.getHeight();
        
        for (int bufferIndex = 0; bufferIndex < bufferSize; bufferIndex++)
        {
            int color = sourceBuffer[bufferIndex];
            
            // Transparent pixels are left exactly as they are and are not cached.
            if ((this.transparencyEnabled == true) && (color == this.transparentColor))
            {
                continue;
            }
            
            // The cache is keyed by the original color and stores the value after
            // replaceTransparent, so a hit gives the same result as a fresh lookup.
            if (this.colorCache.containsKey(color) == true)
            {
                sourceBuffer[bufferIndex] = this.colorCache.get_Item(color);
            }
            else
            {
                int colorIndex = this.paletteIndexer.getNearestColorIndex(sourceBuffer[bufferIndex]);
                int nearestColor = this.paletteColors[colorIndex];
                nearestColor = this.replaceTransparent(nearestColor);
                
                sourceBuffer[bufferIndex] = nearestColor;
                this.colorCache.set_Item(color, nearestColor);
            }
        }
        
        // The buffer has been rewritten in place, so the sink receives the quantized pixels, while
        // the region, origin and size are passed on as copies.
        this.sink3.handleBuffer(originalBufferRegion.copy(), sourceBuffer, outputOrigin.copy(), outputSize.copy());
    }

}
