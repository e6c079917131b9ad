/*
 * Renders LayerSet spans or DOM elements onto a GraphicsContext: each input is wrapped in a
 * RootDecorator, and renderItems walks the resulting render items with a CompositeIterator. For
 * each item's document it installs a derived render state, a fresh DocumentLayoutRenderer and a
 * UriResolver, and runs a NodeComparisonVisitor into a ComparisonContextFrame. It then restores
 * the earlier layout renderer and resets the resource resolver. When the line style asks to adjust
 * to the widest page, page widths are first widened from the element's CSS width. The context is
 * flushed at the end when flush is set.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.common.Region;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.core.engine.html.dom.css.CssPrimitiveValue;
import com.belvovio.comparison.internal.core.engine.html.dom.css.StyleResolver;
import com.belvovio.comparison.internal.core.engine.html.dom.elements.DomElement;
import com.belvovio.comparison.internal.core.engine.html.dom.elements.LayerSet;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.css.units.Measurement;
import com.belvovio.comparison.internal.core.engine.html.drawing.OptionalLength;
import com.belvovio.comparison.internal.css.units.PageSetup;
import com.belvovio.comparison.internal.core.engine.html.impl.accessors.AccessorAnnotation;
import com.belvovio.comparison.internal.core.engine.html.impl.conversion.LengthConverter;
import com.belvovio.comparison.internal.c.a.h.f.decorators.Decorator;
import com.belvovio.comparison.internal.c.a.h.f.decorators.RootDecorator;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.core.engine.html.impl.items.RenderItem;
import com.belvovio.comparison.internal.core.engine.html.impl.layout.LayoutRenderer;
import com.belvovio.comparison.internal.core.engine.html.impl.pagelayout.DocumentLayoutRenderer;
import com.belvovio.comparison.internal.c.a.h.f.xml.ContextStore;
import com.belvovio.comparison.internal.core.engine.html.impl.resolution.ResourceResolver;
import com.belvovio.comparison.internal.c.a.h.f.resolvers.UriResolver;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.impl.scopes.RenderStateScope;
import com.belvovio.comparison.internal.core.engine.html.impl.tasks.OdfParseException;
import com.belvovio.comparison.internal.comparer.events.ComparisonContextFrame;
import com.belvovio.comparison.internal.comparer.events.NodeComparisonVisitor;
import com.belvovio.comparison.internal.core.engine.html.impl.visitors.RenderingSettings;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.CompositeIterator;
import com.belvovio.comparison.internal.jsmap.NodeService;

public class ShapeRenderer extends DocumentRenderer<LayerSet> {

    @Override
    public void draw(GraphicsContext ctx, Region region, LayerSet[] spans) {
        // The region is copied here and again in drawSpans, so the caller's Region object is not
        // the one passed down.
        drawSpans(ctx, true, region.copy(), spans);
    }

    private void drawSpans(GraphicsContext ctx, boolean flush, Region region, LayerSet[] spans) {
        Decorator[] items = new Decorator[spans.length];
        for (int idx = 0; idx < spans.length; idx++) {
            items[idx] = new RootDecorator(spans[idx]);
        }
        renderItems(ctx, flush, region.copy(), items);
    }

    public void drawItems(GraphicsContext ctx, DomElement... items) {
        drawItemsWith(ctx, true, items);
    }

    public void drawItemsWith(GraphicsContext ctx, boolean flush, DomElement... items) {
        Decorator[] decorated = new Decorator[items.length];
        for (int idx = 0; idx < items.length; idx++) {
            decorated[idx] = new RootDecorator(items[idx]);
        }
        // Elements carry no region of their own, so a copy of Region.DEFAULT is used.
        renderItems(ctx, flush, Region.DEFAULT.copy(), decorated);
    }

    private void renderItems(GraphicsContext ctx, boolean flush, Region region, Decorator... items) {
        // An empty list returns at once: no page settings are applied and the context is not
        // flushed.
        if (items.length == 0) {
            return;
        }
        // The invoker fetched from ContextStore under this key is called with the context and this
        // renderer. Its returned Disposable is released right after applyPageSettings, so it spans
        // only that step.
        Disposable prevLayout = (Disposable) ((MethodInvoker) ContextStore.getValue("Func3<IDevice, RendererBase, IDisposable>")).invoke(ctx, this);
        try {
            applyPageSettings(ctx.getRenderState().getLineStyle());
        } finally {
            if (prevLayout != null) {
                prevLayout.dispose();
            }
        }
        try {
            // The iterator takes its context from the first item only.
            CompositeIterator iter = new CompositeIterator(this, items[0].getContext(), ArrayHelper.toList(items), ctx);
            try {
                while (iter.hasNext()) {
                    if (iter.nextElement() == null) {
                        continue;
                    }
                    DomElement settings = ((RenderItem) iter.nextElement()).getElement();
                    // Items without a DOM element are skipped.
                    if (settings == null) {
                        continue;
                    }
                    HtmlDocument doc = settings.getOwnerDocument();
                    // The document's current layout renderer is saved so the finally block can
                    // register it again after this item.
                    LayoutRenderer prevRenderer = doc.getEnvironment().getService(LayoutRenderer.class);
                    try {
                        // State comes from the context's render state and the document, and is
                        // wrapped in a RenderStateScope that is disposed once the item has
                        // rendered.
                        GraphicsState2 state = AccessorAnnotation.createState(ctx.getRenderState(), doc);
                        Disposable prevLayout2 = new RenderStateScope(doc.getEngine(), state);
                        try {
                            // The event loop begun here with a copy of the region is ended in the
                            // finally block; NodeService.detach runs both before rendering and
                            // after it.
                            doc.getEngine().getEventLoop().begin(region.copy());
                            doc.getEnvironment().getService(NodeService.class).detach(doc);
                            if (state.getLineStyle().isAdjustToWidestPage()) {
                                StyleResolver documentSettings = (StyleResolver) doc.getEnvironment().getSettings();
                                CssPrimitiveValue layout = (CssPrimitiveValue) documentSettings.resolve(settings).getPropertyValue("width");
                                if ((layout.getUnitType() & 65535) != 2) {
                                    double pt = LengthConverter.convert(layout, null, null).getValue(CssLength.PT);
                                    // Widening works on a deep copy, so the context's render state
                                    // keeps its pages; the CSS width is measured in points.
                                    state = adjustBounds(pt, state.deepCopy());
                                }
                            }
                            RenderingSettings layoutRenderer = RenderingSettings.create(state, doc);
                            try {
                                LayoutRenderer newRenderer = new DocumentLayoutRenderer((DomDocument) doc.getEnvironment());
                                // The new layout renderer is registered before initialize runs on
                                // the document, and a UriResolver is registered as
                                // ResourceResolver for this item.
                                doc.getEnvironment().registerService(newRenderer, LayoutRenderer.class);
                                newRenderer.initialize(doc);
                                doc.getEnvironment().registerService(new UriResolver(), ResourceResolver.class);
                                OdfParseException comparer = new NodeComparisonVisitor(layoutRenderer).forElement(settings);
                                ComparisonContextFrame gfxFrame = ComparisonContextFrame.create(ctx, doc);
                                // The frame is disposed even when rendering throws.
                                try {
                                    comparer.render(gfxFrame);
                                } finally {
                                    if (gfxFrame != null) {
                                        gfxFrame.dispose();
                                    }
                                }
                            } finally {
                                if (layoutRenderer != null) {
                                    layoutRenderer.dispose();
                                }
                            }
                        } finally {
                            if (prevLayout2 != null) {
                                prevLayout2.dispose();
                            }
                        }
                    } finally {
                        doc.getEngine().getEventLoop().end();
                        doc.getEnvironment().getService(NodeService.class).detach(doc);
                        doc.getEnvironment().registerService(prevRenderer, LayoutRenderer.class);
                        // Null is registered as ResourceResolver and the saved layout renderer is
                        // registered again, whether or not the item rendered.
                        doc.getEnvironment().registerService(null, ResourceResolver.class);
                    }
                }
            } finally {
                if (iter != null) {
                    iter.dispose();
                }
            }
        } finally {
            // Flushing sits in finally, so once items were present it happens even after an
            // exception.
            if (flush) {
                ctx.flush();
            }
        }
    }

    // Widens the pages whose width is smaller than the content width plus the horizontal margins
    private GraphicsState2 adjustBounds(double minWidth, GraphicsState2 state) {
        // The default page is tested first. Without an override, the left and right pages are
        // tested too; with one, only the override is. If any tested page is too narrow, the left
        // and right pages, or the override, are widened, and the default page as well.
        boolean pageAdjusted = false;
        if (state.getLineStyle().getDefaultPage() != null) {
            pageAdjusted = false | exceedsBounds(state.getLineStyle().getDefaultPage(), minWidth);
        }
        boolean pageAdjusted2;
        if (state.getLineStyle().getPageOverride() == null) {
            pageAdjusted = pageAdjusted | exceedsBounds(state.getLineStyle().getLeftPage(), minWidth) | exceedsBounds(state.getLineStyle().getRightPage(), minWidth);
            if (pageAdjusted) {
                expandBounds(state.getLineStyle().getLeftPage(), minWidth);
                expandBounds(state.getLineStyle().getRightPage(), minWidth);
                pageAdjusted2 = pageAdjusted;
            } else {
                pageAdjusted2 = pageAdjusted;
            }
        } else {
            pageAdjusted = pageAdjusted | exceedsBounds(state.getLineStyle().getPageOverride(), minWidth);
            if (pageAdjusted) {
                expandBounds(state.getLineStyle().getPageOverride(), minWidth);
            }
            pageAdjusted2 = pageAdjusted;
        }
        if (pageAdjusted2 && state.getLineStyle().getDefaultPage() != null) {
            expandBounds(state.getLineStyle().getDefaultPage(), minWidth);
        }
        return state;
    }

    private boolean exceedsBounds(PageSetup page, double minWidth) {
        // Example: content 600 pt with margins of 36 + 36 pt makes 672, which exceeds a 595 pt
        // page; content 500 pt makes 572 and fits.
        return (minWidth + (measureExtent(page.getMargins().getLeft()) + measureExtent(page.getMargins().getRight()))) > page.getSize().getWidth().getValue(CssLength.PT);
    }

    private void expandBounds(PageSetup page, double widthIncrease) {
        // The new width is the content width plus both margins, computed in points and stored
        // through Measurement.pixels.
        page.getSize().setWidth(Measurement.pixels(widthIncrease + measureExtent(page.getMargins().getLeft()) + measureExtent(page.getMargins().getRight())));
    }

    private double measureExtent(OptionalLength width) {
        // An unset margin counts as zero.
        if (width.isUnset()) {
            return 0.0d;
        }
        return width.getLength().getValue(CssLength.PT);
    }
}
