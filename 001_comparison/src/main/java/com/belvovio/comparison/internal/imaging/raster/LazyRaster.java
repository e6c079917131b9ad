/*
 * Presents a pixel buffer backed by a cached source until the first write or render, then moves
 * the data into a fallback buffer and works from that. State queries go to whichever source is
 * active; setPixels and both render methods call flushPending first, which copies region from the
 * cache through a TranslatedSink into the fallback and clears cachedSource. Disposal releases both
 * sources.
 */
package com.belvovio.comparison.internal.imaging.raster;

import com.belvovio.comparison.internal.imaging.DisposableBase;
import com.belvovio.comparison.internal.ext.lib.imaging.Palette;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.BoundsBinding;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ColorPalette;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.PixelBuffer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderDispatch;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderState;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.ext.lib.imaging.core.imaging3.TextRenderingHint;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.TranslatedSink;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.ext.lib.imaging.core.util.TypeUtils;

public class LazyRaster extends DisposableBase implements PixelBuffer {
    /**
     * Area copied from the cache into the fallback during the flush.
     */
    private Rect region;
    /**
     * Monitor held while the cache is copied and cleared.
     */
    private Object lock;
    private ColorPalette cachedSource;
    private PixelBuffer fallbackSource;

    @Override
    public final boolean isDataCached() {
        return activeSource().isDataCached();
    }

    @Override
    public final RenderState getRenderState() {
        return activeSource().getRenderState();
    }

    @Override
    public final void setSourceBinding(Palette value) {
        // The binding goes to the fallback only and does not flush the cache.
        fallbackSource.setSourceBinding(value);
    }

    private TextRenderingHint activeSource() {
        // Reads the field once into a local so the null test and the returned value refer to the
        // same object even if a flush clears the field meanwhile.
        final ColorPalette cachedSource = this.cachedSource;
        return cachedSource != null ? cachedSource : this.fallbackSource;
    }

    @Override
    public final void setPixels(Rect region, int[] colorData) {
        flushPending();
        this.fallbackSource.setPixels(region.toRectangle2(), colorData);
    }

    @Override
    public final void render(Rect region, RenderState renderState, RenderCallback renderer) {
        flushPending();
        activeSource().render(region.toRectangle2(), renderState, renderer);
    }

    @Override
    public final void render(Rect region, Renderer renderer) {
        flushPending();
        this.fallbackSource.render(region.toRectangle2(), renderer);
    }

    @Override
    protected void releaseManagedResources() {
        // Each source is disposed only when it implements Disposable, cache first, before the base
        // class releases its own resources.
        final Disposable restored = TypeUtils.cast(this.cachedSource, Disposable.class);
        if (restored != null) {
            restored.dispose();
        }

        final Disposable restored2 = TypeUtils.cast(this.fallbackSource, Disposable.class);
        if (restored2 != null) {
            restored2.dispose();
        }

        super.releaseManagedResources();
    }

    // Copies the cached data into the fallback buffer once and drops the cache.
    private void flushPending() {
        if (this.cachedSource != null) {
                // The outer test skips locking once the cache is gone; the inner one repeats it
                // under the lock because another thread may have flushed while this one waited.
                synchronized (this.lock) {
                    if (this.cachedSource != null) {
                        final BoundsBinding transferer = new BoundsBinding(this.cachedSource, new TranslatedSink(this.fallbackSource));
                        RenderDispatch.dispatch(this.region.toRectangle2(), transferer);
                        // Disposal happens only when the cache supports it; the reference is
                        // dropped either way.
                        if (TypeUtils.isInstance(this.cachedSource, Disposable.class)) {
                            ((Disposable) this.cachedSource).dispose();
                        }
                        this.cachedSource = null;
                    }
                }
            }
    }
}
