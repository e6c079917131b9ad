/*
 * Builds a renderer from RenderSettings: registers the SVG factories and the settings' document
 * with a RendererBuilder, bases resource keys on the document's base URI, builds with the
 * document's layout engine service, then copies every option from the settings.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.core.engine.html.impl.layout.LayoutEngineKey;
import com.belvovio.comparison.internal.core.engine.html.impl.rendering.ContextFactory;
import com.belvovio.comparison.internal.core.engine.html.impl.rendering.RendererBuilder;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.collections.generic.ObjectList;
import com.belvovio.comparison.internal.svg.SvgElementFactory;
import com.belvovio.comparison.internal.core.engine.html.impl.svg.SvgShapeFactory;

public class RendererFactory {
    /**
     * settings.getContext() must be non-null, as it is dereferenced for the base URI, registration
     * and the layout engine.
     */
    public static LayoutBox create(final RenderSettings settings) {
        RendererBuilder builder = RendererBuilder.create();
        builder.register(new SvgShapeFactory());
        builder.register(new SvgElementFactory());
        builder.setBaseKey(new ResourceKey(settings.getContext().getDocumentContext().getBaseURI()));
        builder.register(settings.getContext());
        ContextFactory renderer = builder.build(settings.getContext().getService(LayoutEngineKey.class));
        // Each renderer starts with its own empty element list.
        renderer.elements = new ObjectList<>();
        renderer.styleMap = settings.getStyleMap();
        renderer.setCompact(settings.isCompact());
        renderer.setDraft(settings.isDraft());
        renderer.setVisible(settings.isVisible());
        // The single dpi setting drives both dpi and resolution.
        renderer.setDpi(settings.getDpi());
        renderer.setResolution(settings.getDpi());
        renderer.setPageStyle(settings.getPageStyle());
        return renderer;
    }
}
