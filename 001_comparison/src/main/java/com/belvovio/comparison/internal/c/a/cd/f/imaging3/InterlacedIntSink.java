/*
 * Sits in front of a Renderer and shifts each incoming rectangle from image coordinates into
 * source-rectangle coordinates before passing the pixels on. In interlaced mode it makes rows
 * reach the sink top to bottom at full source width. Gaps above a block are filled with zeroed
 * rows, and narrow blocks are widened into a full-width buffer. flush sends any rows still missing
 * at the end. The sink is wrapped in a CachedIntStage when LoadFormatInfo says the image needs
 * caching. currentBottom and expectedWidth carry state between calls, so blocks must arrive in
 * increasing row order with one width.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.core.lib.graphics.DisposableObject;
import com.belvovio.comparison.internal.imaging.Palette;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.lib.graphics.exceptions.ContextFactory;
import com.belvovio.comparison.internal.core.lib.graphics.impl.lang.TypeCasts;
import com.belvovio.comparison.internal.core.lib.graphics.impl.sizing.BufferSizeProvider;

public class InterlacedIntSink extends DisposableObject implements Renderer, BufferSizeProvider {
	
	private final Rect sourceRect = new Rect();
	private Point2 offset;
	private boolean interlaced = false;
	private Renderer sink;
	private int currentBottom = 0;
	private int expectedWidth = -1;

	public InterlacedIntSink(ImageBase image, Rect sourceRect, Renderer sink, Palette pal, boolean interlaced) {
		Rect imageRect = image.getBounds();
		// Example: image bounds at (0,0) and source rectangle at (10,20) give offset (-10,-20), so
		// an image block at y=25 is passed on at y=5.
		int offX = imageRect.getX() - sourceRect.getX();
		int offY = imageRect.getY() - sourceRect.getY();
		offset = new Point2(offX, offY);
		sourceRect.copyTo(this.sourceRect);
		// Interlaced handling applies only when the caller asks for it and the source rectangle
		// differs from the full image bounds; otherwise render passes every block straight to the
		// sink.
		this.interlaced = !imageRect.equals(sourceRect) && interlaced;
		chooseSink(image, sourceRect, sink, pal);
	}

	
	public InterlacedIntSink(ImageBase image, Rect sourceRect, Renderer renderer, Palette pal) {
		this(image, sourceRect, renderer, pal, false);
	}
	
    /**
     * Moves the rectangle by the image offset and passes the pixels on to the sink, filling skipped rows when
     * interlaced.
     *
     * @param rect       The rectangle.
     * @param pixels     The pixels of the rectangle.
     * @param dataOffset The destination row offset.
     * @param source     The row offset of the buffer data to store.
     */
	@Override
	public void render(Rect rect, int[] pixels, Point2 dataOffset, Point2 source) {
		// The caller's rect is changed in place, so it holds the shifted coordinates after the
		// call.
		rect.setX(rect.getX() + this.offset.getX());
		rect.setY(rect.getY() + this.offset.getY());
		if (this.interlaced)
		{
			ensureRows(rect);
			writeRows(rect, pixels, dataOffset, source);
		}
		else {
			this.sink.render(rect, pixels, dataOffset, source);
		}
	}

	/**
	 * Flushes this instance.
	 */
	public void flush() {
		// Call after the last block: if, say, 80 of 100 source rows were written, a zero-filled
		// 20-row full-width block is sent.
		if (this.interlaced && this.currentBottom < this.sourceRect.getHeight())
		{
			Rect rest = new Rect(0, this.currentBottom, this.sourceRect.getWidth(), this.sourceRect.getHeight() - this.currentBottom);
			flushBlock(rest);
		}
	}


	@Override
	public long getBufferSize(long value) {
		long cpc = 0L;
		// Reports only the wrapped sink's size, or 0 when the sink is not a BufferSizeProvider.
		BufferSizeProvider progress = TypeCasts.safeCast(this.sink, BufferSizeProvider.class);
		if (progress != null)
		{
			cpc += progress.getBufferSize(value);
		}
		return cpc;
	}

	@Override
	protected void releaseManagedResources() {
		// When the sink is a CachedIntStage its cache registration is released and the reference
		// dropped; other sinks are left untouched.
		if (this.sink instanceof CachedIntStage) {
			((CachedIntStage)this.sink).release();
			this.sink = null;
		}
		super.releaseManagedResources();
	}

	private void chooseSink(ImageBase image, Rect sourceRect, Renderer sink, Palette pal) {
		if (LoadFormatInfo.requiresCaching(image)) {
			this.sink = new CachedIntStage(image, sourceRect, sink, pal);
		} else {
			this.sink = sink;
		}
	}

	private void ensureRows(Rect sourceRect) {
		// The first block fixes the expected width; any later block of another width throws.
		if (this.expectedWidth < 0)
	    {
		    this.expectedWidth = sourceRect.getWidth();
	    }
	    else if (this.expectedWidth != sourceRect.getWidth())
	    {
		    throw new ContextFactory("Support only interlaced processing.");
	    }

	    // Rows skipped above this block are sent first as one zero-filled full-width block, which
	    // moves currentBottom up to the block's top.
	    if (this.currentBottom < sourceRect.getY())
	    {
		    final int height = sourceRect.getY() - this.currentBottom;
		    Rect rect = new Rect(0, this.currentBottom, this.sourceRect.getWidth(), height);
		    flushBlock(rect);
	    }
	}


	private void writeRows(Rect sourceRect, int[] pixels, Point2 dataOffset, Point2 source) {
		// After ensureRows the block must start exactly at currentBottom; an overlapping or
		// out-of-order block throws.
		if (this.currentBottom != sourceRect.getY())
	    {
		    throw new ContextFactory("Incorrect current bottom.");
	    }

	    final int height = sourceRect.getHeight();
	    if (sourceRect.getWidth() < this.sourceRect.getWidth())
	    {
		    Rect r = new Rect(0, this.currentBottom, this.sourceRect.getWidth(), height);
		    int[] array = new int[r.getWidth() * r.getHeight()];

		    int x = sourceRect.getX();
		    int width = sourceRect.getWidth();
		    // Example with source x=0, width 100 and zero offset: a block at x=10, width 30 gives
		    // x=10 and nextShift=60, so each row steps 10+30+60=100 slots in the full-width array.
		    int nextShift = this.sourceRect.getRight() - (sourceRect.getRight() - this.offset.getX());
		    int srcOffset = 0;
		    int dstOffset = 0;

		    for (int row = 0; row < height; row++) {
			    dstOffset += x;
			    System.arraycopy(pixels, srcOffset, array, dstOffset, width);
			    srcOffset += width;
			    dstOffset += width + nextShift;
		    }

		    this.sink.render(r, array, r.getLocation(), new Point2(r.getRight(), r.getBottom()));
	    }
	    else {
	    	this.sink.render(sourceRect, pixels, dataOffset, source);
	    }

	    // Advancing in both branches keeps the row-order check correct for the next call.
	    this.currentBottom += height;
	}

	private void flushBlock(Rect rect) {
		// The new array is all zeros, so the sink receives blank pixels for these rows.
		int[] buffer = new int[rect.getWidth() * rect.getHeight()];
        this.sink.render(rect, buffer, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));
        this.currentBottom += rect.getHeight();
	}

}
