package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.core.lib.graphics.DisposableObject;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.lib.graphics.exceptions.ContextFactory;
import com.belvovio.comparison.internal.core.lib.graphics.impl.errors.CadFormatException;

/**
 * The interlaced render sink.
 */
public class InterlacedByteSink extends DisposableObject implements RenderCallback {
	
	private final Rect sourceRect = new Rect();
	private Point2 offset = new Point2();
	private boolean interlaced = false;
	private int bytesPerPixel = 0;
	private int currentBottom = 0;
	private int expectedWidth = -1;
    private RenderCallback sink;
	
	/**
     * Initializes a new instance of the InterlacedByteSink class.
     *
     * @param  image        The initial source image used to draw.
     * @param state      The state used to translate pixels into data.
     * @param sourceRect The source rectangle in the source image.
     * @param sink       The final destination for data.
     * @param interlaced Whether rows may arrive in interlaced passes.
     */
	public InterlacedByteSink(ImageBase image, RenderState state, Rect sourceRect, RenderCallback sink, boolean interlaced) {
		Rect imageRect = image.getBounds();
		int offX = imageRect.getX() - sourceRect.getX();
		int offY = imageRect.getY() - sourceRect.getY();
		this.offset = new Point2(offX, offY);
		sourceRect.copyTo(this.sourceRect);
		this.interlaced = !imageRect.equals(sourceRect) && interlaced;
		attach(image, sourceRect, sink, state);
	}

	/**
     * Initializes a new instance of the InterlacedByteSink class
     *
     * @param image         The initial source image used to draw.
     * @param state         The state used to translate pixels into data.
     * @param sourceRect    The source rectangle in the source image.
     * @param renderer      The final destination for data.
     */
	public InterlacedByteSink(ImageBase image, RenderState state, Rect sourceRect, RenderCallback renderer) {
		this(image, state, sourceRect, renderer, false);
	}
	
	@Override
	public void render(Rect rect, byte[] buffer, Point2 offset, Point2 source) {
		rect.setX(rect.getX() + this.offset.getX());
		rect.setY(rect.getY() + this.offset.getY());
		if (this.interlaced)
		{
			// Derived from the buffer size, e.g. 24 bytes for a 4x2 rectangle gives 3. Integer
			// division truncates, and a zero-area rectangle throws ArithmeticException.
			this.bytesPerPixel = buffer.length / (rect.getWidth() * rect.getHeight());
			ensureRows(rect);
			writeRows(rect, buffer, offset, source);
		}
		else {
			this.sink.render(rect, buffer, offset, source);
		}
	}
	
	@Override
	public void render(Rect rect, byte[] buffer, Point2 offset, Point2 source, DocumentNode context) {
		// The context overload is not supported here and always throws.
		throw new CadFormatException();
	}

	/**
     * Flushes this instance.
     */
	public void flush() {
		// Remaining rows are sent zero-filled. bytesPerPixel is still 0 if no interlaced render
		// came first, which makes that block zero length.
		if (this.interlaced && this.currentBottom < this.sourceRect.getHeight())
		{
			Rect rest = new Rect(0, this.currentBottom, this.sourceRect.getWidth(), this.sourceRect.getHeight() - this.currentBottom);
			flushBlock(rest);
		}
	}

	@Override
	protected void releaseManagedResources() {
		// Only a CachedByteStage sink is released and cleared.
		if (this.sink instanceof CachedByteStage) {
			((CachedByteStage)this.sink).release();
			this.sink = null;
		}
		super.releaseManagedResources();
	}

	private void ensureRows(Rect sourceRect) {
	    if (this.expectedWidth < 0)
	    {
		    this.expectedWidth = sourceRect.getWidth();
	    }
	    else if (this.expectedWidth != sourceRect.getWidth())
	    {
		    throw new ContextFactory("Support only interlaced processing.");
	    }

	    if (this.currentBottom < sourceRect.getY())
	    {
		    final int height = sourceRect.getY() - this.currentBottom;
		    Rect rect = new Rect(0, this.currentBottom, this.sourceRect.getWidth(), height);
		    flushBlock(rect);
	    }
	}

	private void writeRows(Rect rect, byte[] pixels, Point2 offset, Point2 source) {
	    // Rows must arrive exactly at currentBottom; anything else throws.
	    if (this.currentBottom != rect.getY())
	    {
		    throw new ContextFactory("Incorrect current bottom.");
	    }

	    final int height = rect.getHeight();
	    if (rect.getWidth() < this.sourceRect.getWidth())
	    {
		    Rect r = new Rect(0, this.currentBottom, this.sourceRect.getWidth(), height);
		    byte[] buffer = new byte[r.getWidth() * r.getHeight() * this.bytesPerPixel];

		    // All offsets are in bytes. With 3 bytes per pixel, x 2, width 5 and padding 3 become
		    // 6, 15 and 9, giving a 30-byte row.
		    int x = rect.getX() * this.bytesPerPixel;
		    int width = rect.getWidth() * this.bytesPerPixel;
		    int nextShift = (this.sourceRect.getRight() - (rect.getRight() - this.offset.getX())) * this.bytesPerPixel;
		    int srcOffset = 0;
		    int dstOffset = 0;

		    for (int row = 0; row < height; row++)
		    {
			    dstOffset += x;
			    System.arraycopy(pixels, srcOffset, buffer, dstOffset, width);
			    srcOffset += width;
			    dstOffset += width + nextShift;
		    }

		    this.sink.render(r, buffer, r.getLocation(), new Point2(r.getRight(), r.getBottom()));
	    }
	    else {
	    	sink.render(rect, pixels, offset, source);
	    }

	    this.currentBottom += height;
	}

	private void flushBlock(Rect rect) {
		byte[] buffer = new byte[rect.getWidth() * rect.getHeight() * this.bytesPerPixel];
        // Passes a copy, so the sink cannot change the rectangle used for the position arguments.
        this.sink.render(rect.copy(), buffer, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));
        this.currentBottom += rect.getHeight();
	}
	
	private void attach(ImageBase image, Rect sourceRect, RenderCallback renderer, RenderState pal) {

        // Caching images get a CachedByteStage in front of the given callback.
        if (LoadFormatInfo.requiresCaching(image))
        {
            sink = new CachedByteStage(image, sourceRect, renderer, pal);
        }
        else
        {
            sink = renderer;
        }
    }
}
