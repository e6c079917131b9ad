/*
 * Two render overloads: one takes a PageSizeValidator, a Decorator array, a GraphicsContext and a
 * DefaultStyle and returns nothing; the other renders an HtmlDocument with GraphicsState2 options,
 * the type FullLayoutService.withOptions also takes, and returns a RenderOutput array.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.engine.core.common.DefaultStyle;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.c.a.h.f.decorators.Decorator;
import com.belvovio.comparison.internal.engine.core.html.framework.rendering.RenderOutput;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsState2;
import com.belvovio.comparison.internal.c.a.h.imaging.PageSizeValidator;

public interface RenderingService extends ServiceMarker {
    void render(PageSizeValidator page, Decorator[] decorators, GraphicsContext ctx, DefaultStyle defaultStyle);

    RenderOutput[] render(HtmlDocument document, GraphicsState2 options);
}
