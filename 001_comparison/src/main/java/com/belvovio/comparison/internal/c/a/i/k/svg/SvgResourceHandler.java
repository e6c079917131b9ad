/*
 * Supplies a default set of resource callbacks for SVG output, plus an adapter that exposes any
 * such callback set as a ResourceHandler. The defaults mark every image as skipped and return its
 * hint unchanged, set each font's weight to 0, and decode an SVG document's bytes to a string with
 * the shared EncodingProvider.
 */
package com.belvovio.comparison.internal.c.a.i.k.svg;

import com.belvovio.comparison.internal.c.a.i.internal.svgio.ResourceHandler;
import com.belvovio.comparison.internal.c.a.i.internal.encoding.EncodingProvider;

public class SvgResourceHandler implements ContextFactory {
    /**
     * Обрабатывает изображение из SVG.
     */
    @Override
    public String onImageResourceReady(byte[] bytes, int mime, String hint, boolean[] skip) {
        // The one-element array acts as an out parameter, and setting it to true reports the skip
        // back to the caller.
        skip[0] = true;
        return hint;
    }

    /**
     * Обрабатывает шрифты из SVG.
     */
    @Override
    public void onFontResourceReady(FontInfo font) {
        font.setWeight(0);
    }

    /**
     * Обрабатывает SVG-документ.
     */
    @Override
    public String onSvgDocumentReady(byte[] bytes, String hint) {
        return EncodingProvider.getInstance().decodeToString(bytes);
    }

    public static ResourceHandler createAdapter(ContextFactory handler) {
        return new ResourceCallbackAdapter(handler);
    }

    static class ResourceCallbackAdapter implements ResourceHandler {
        private final ContextFactory handler;

        ResourceCallbackAdapter(ContextFactory handler) {
            this.handler = handler;
        }

        @Override
        public String resolveImageResource(byte[] resolve, int length, String mime, boolean[] cancel) {
            // Arguments pass through in order, so the adapter's length reaches the handler as its
            // int mime and the adapter's mime reaches it as hint.
            return handler.onImageResourceReady(resolve, length, mime, cancel);
        }

        @Override
        public void resolveFontResource(FontInfo font) {
            // The handler edits a copy. Only fallback data, bold, style and weight are copied back
            // to the caller's font, so any change a handler makes to name or data is dropped.
            FontInfo r = new FontInfo();
            r.setFallbackData(font.getFallbackData());
            r.setBold(font.isBold());
            r.setStyle(font.getStyle());
            r.setWeight(font.getWeight());
            r.setName(font.getName());
            r.setData(font.getData());
            handler.onFontResourceReady(r);
            font.setFallbackData(r.getFallbackData());
            font.setBold(r.isBold());
            font.setStyle(r.getStyle());
            font.setWeight(r.getWeight());
        }

        @Override
        public String resolveSvgDocument(byte[] image, String hint) {
            return handler.onSvgDocumentReady(image, hint);
        }

    }
}
