package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Palette;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.lib.graphics.impl.cache.ImageCache;

/**
 * Fills pixels from the image cache for each rectangle before passing them to the inner renderer.
 */
public class CachedIntStage implements BoundsProvider, Renderer {
	private final Rect bounds = new Rect();
	
	private Renderer inner;
	private Palette sourceMeta;
	
	@Override
	public Rect getBounds() {
		// Returns a new zero-origin rectangle each time, so callers cannot change the stored
		// bounds.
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
     * Initializes a new instance of the {@link CachedIntStage} class.
     *
     * @param rotatedImage The image.
     * @param rect         The rectangle.
     * @param renderer     The destination renderer.
     * @param state        The palette.
     */
	
    public CachedIntStage(ImageBase rotatedImage, Rect rect, Renderer renderer, Palette state) {
        // Bounds keep their own Rect instance, separate from the caller's rectangle.
        rect.copyTo(bounds);
        this.sourceMeta = state;

        attach(rotatedImage, renderer);
    }
    
    /**
     * Loads a color intensities for the specified cache rectangle, and call specified renderer to write converted source
     * row to destination.
     *
     * @param rect   The rectangle.
     * @param pixels The pixels of the rectangle.
     * @param offset The destination row offset.
     * @param source The row offset of the buffer data to store.
     */
	@Override
	public void render(Rect rect, int[] pixels, Point2 offset, Point2 source) {
		// Overwrites the caller's pixel array in place; the same array is then forwarded.
		ImageCache.of(this).loadPixels(
			this, 
			rect, 
			pixels, 
			this.sourceMeta, 
			null
		);
        inner.render(rect, pixels, offset, source);
	}

	public void release() {
		// Unregisters this stage from the image cache; call it once processing is finished.
		ImageCache.release(this);
	}

	private void attach(ImageBase rotatedImage, Renderer renderer) {
		// Registers with the cache before the inner renderer is set.
		ImageCache.register(this, rotatedImage);
		this.inner = renderer;
	}
}
