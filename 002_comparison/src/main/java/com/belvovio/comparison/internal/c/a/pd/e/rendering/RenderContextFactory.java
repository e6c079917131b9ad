/*
 * Builds a render context from a RenderOptions instance. It registers the default font and
 * resource sources first, then the caller's resource loader and font source. Next it copies the
 * cache, font-map, colour, antialiasing, resolution, temp-directory and image settings onto the
 * built context. Fallback features are added only when RenderFeatures.initialize reports them
 * available through a one-element flag array.
 */
package com.belvovio.comparison.internal.c.a.pd.e.rendering;

import com.belvovio.comparison.internal.shared.lib.pdf.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.context.RenderContext;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.context.RenderContextBuilder;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.nodes.DefaultFontSource;
import com.belvovio.comparison.internal.shared.lib.pdf.engine.nodes.DefaultResourceSource;

public class RenderContextFactory {

    public static Renderer createContext(RenderOptions options) {
        // A one-element array serves as an out parameter; it stays false unless initialize sets
        // it.
        final boolean[] featuresAvailable = new boolean[1];
        featuresAvailable[0] = false;
        RenderFeatures.initialize(featuresAvailable);
        boolean featuresEnabled = featuresAvailable[0];

        RenderContextBuilder builder = RenderContextBuilder.create();
        builder.addSource(new DefaultFontSource());
        builder.addSource(new DefaultResourceSource());
        builder.setResourceLoader(options.getResourceLoader());
        builder.addSource(options.getFontSource());
        RenderContext context = builder.build();
        // Each context gets its own new items list.
        context.items = new ArrayList2<>();
        context.setUseCache(options.isUseCache());
        context.fontMap = options.getFontMap();
        context.setGrayscale(options.isGrayscale());
        context.setAntialias(options.isAntialias());
        // The one resolution option drives both the context's resolution and its DPI.
        context.setResolution(options.getResolution());
        context.setDpi(options.getResolution());
        context.setTempDir(options.getTempDir());
        context.setImageOptions(options.getImageOptions());
        if (featuresEnabled) {
            context.addFeatures(RenderFeatures.createFallback());
        }
        return context;
    }
}
