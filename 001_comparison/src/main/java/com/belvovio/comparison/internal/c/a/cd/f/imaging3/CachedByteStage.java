package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.lib.graphics.impl.cache.ImageCache;

/**
 * Byte counterpart of CachedIntStage: fills bytes from the image cache, then forwards them.
 */
public class CachedByteStage implements BoundsProvider, RenderCallback {
	private final Rect bounds = new Rect();

	private RenderCallback inner;
	private final RenderState sourceMeta;
	
	@Override
	public Rect getBounds() {
		return new Rect(0, 0, bounds.getWidth(), bounds.getHeight());
	}
	
	@Override
	public int getWidth() {
		return bounds.getWidth();
	}
	@Override
	public int getHeight() {
		return bounds.getHeight();
	}

	/**
     * Initializes a new instance of the {@link CachedByteStage} class.
     *
     * @param rotatedImage The image.
     * @param rect         The rectangle.
     * @param renderer     The destination renderer.
     * @param state        The state.
     */
	
    public CachedByteStage(ImageBase rotatedImage, Rect rect, RenderCallback renderer, RenderState state) {
        rect.copyTo(bounds);
        this.sourceMeta = state;

        attach(rotatedImage, renderer);
    }
    
    /**Loads bytes from cache, and call specified renderer to write converted source row to destination.
     * 
     * @param rect   The rectangle.
     * @param buffer The bytes of the rectangle.
     * @param offset The destination row offset.
     * @param source The row offset of the buffer data to store.
     */
	@Override
	public void render(Rect rect, byte[] buffer, Point2 offset, Point2 source) {
		// Overwrites the caller's byte array in place before forwarding it.
		ImageCache.of(this).loadBytes(
					this, 
					rect, 
					buffer, 
					this.sourceMeta, 
					null
		);
        inner.render(rect, buffer, offset, source);
	}

	@Override
	public void render(Rect rect, byte[] buffer, Point2 offset, Point2 source, DocumentNode context) {
		// The context is ignored and rendering proceeds as in the four-argument form.
		render(rect, buffer, offset, source);
	}

	public void release() {
		ImageCache.release(this);
	}

	/**
	 * Registers with the cache before the inner callback is set.
	 */
	private void attach(ImageBase rotatedImage, RenderCallback renderer) {
		ImageCache.register(this, rotatedImage);
		this.inner = renderer;
	}
}
