/*
 * An abstract, disposable result of masking a raster image. It keeps the options used, the source
 * image and the masked area, and gets its layers from the subclass through getLayers. Indexed
 * access and iteration both call getLayers on every use, so they see whatever array the subclass
 * returns at that moment.
 */
package com.belvovio.comparison.internal.c.a.i.masking.result;

import com.belvovio.comparison.internal.c.a.i.DisposableObject;
import com.belvovio.comparison.internal.c.a.i.RasterImage;
import com.belvovio.comparison.internal.c.a.i.Rectangle;
import com.belvovio.comparison.internal.c.a.i.internal.iterators.ArrayIterator;
import com.belvovio.comparison.internal.c.a.i.masking.options.MaskingOptions;

import java.util.Iterator;

/**
 Represent result of document masking.
 
*/
public abstract class MaskingResult extends DisposableObject implements Iterable<IMaskingLayer>
{
    /**
     Masking options previously used for this mask.
     
    */
    public final MaskingOptions MaskingOptions;

    protected final RasterImage OriginImage;

    /**
     * Final and allocated here, so the constructor fills this instance through CloneTo instead of
     * storing the caller's rectangle object.
     */
    protected final Rectangle MaskingArea = new Rectangle();

    protected MaskingResult(MaskingOptions options, RasterImage image, Rectangle rect)
	{
		this.MaskingOptions = options;
		this.OriginImage = image;
		rect.CloneTo(this.MaskingArea);
	}

    public abstract IMaskingLayer[] getLayers();

    /** 
     Obtains the layer at the specified zero-based index.
     
     @return A {@linkplain IMaskingLayer} object.
    */
    public final IMaskingLayer get_Item(int index)
	{
		// The index is not checked here, so a value outside the returned array throws
		// ArrayIndexOutOfBoundsException.
		return getLayers()[index];
	}

    @Override
    public final Iterator<IMaskingLayer> iterator()
    {
        // Iteration follows the order of the layers array.
        return new ArrayIterator<IMaskingLayer>(getLayers());
    }
}
