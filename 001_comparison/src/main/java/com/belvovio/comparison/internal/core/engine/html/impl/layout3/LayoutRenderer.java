/*
 * Lays out an HTML document into page boxes and draws laid-out content through decorators. layout
 * registers the document as a style sheet holder and moves qualifying absolutely positioned nodes
 * via prepareBody. It then builds pages with ElementRenderer, and when autofit finds content wider
 * than a page setup, it widens the setups and builds the pages again. render runs two functions
 * taken from ContextStore, then feeds each non-null element of a CompositeIterator to an
 * ElementRenderer. Runs of elements that share a decorator are bracketed by that decorator's begin
 * and end calls.
 */
package com.belvovio.comparison.internal.core.engine.html.impl.layout3;

import com.belvovio.comparison.internal.core.engine.common.RenderSize;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.CompositeIterator;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamedNodeListBase;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleSheetHolder;
import com.belvovio.comparison.internal.core.engine.html.dom.events.CssValueComparer;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.css.units.LengthValue;
import com.belvovio.comparison.internal.css.units.Measurement;
import com.belvovio.comparison.internal.css.units.PageSetup;
import com.belvovio.comparison.internal.core.engine.html.impl.boxes.BoundsCalculator;
import com.belvovio.comparison.internal.core.engine.html.impl.boxes.BoxDecoration;
import com.belvovio.comparison.internal.core.engine.html.impl.boxes.DecoratedBox;
import com.belvovio.comparison.internal.core.engine.html.impl.boxes.PageBox;
import com.belvovio.comparison.internal.core.engine.html.impl.computed.ComputedStyles;
import com.belvovio.comparison.internal.c.a.h.f.decorators.Decorator;
import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.core.engine.html.impl.properties.PropertyKind;
import com.belvovio.comparison.internal.core.engine.html.impl.rendering.ElementRenderer;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.ByteConverter;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.text.EncodingHelper;
import com.belvovio.comparison.internal.core.engine.html.impl.styling.StyleSheetService;
import com.belvovio.comparison.internal.c.a.h.f.xml.ContextStore;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsState2;
import com.belvovio.comparison.internal.c.a.h.imaging.PageSizeValidator;
import com.belvovio.comparison.internal.c.a.h.imaging.RenderSettings;
import com.belvovio.comparison.internal.jsmap.ComponentBase;
import com.belvovio.comparison.internal.jsmap.RenderingService;

public class LayoutRenderer extends ComponentBase implements RenderingService {
    /**
     * Copied into every layout's RenderSettings; true unless setDraft changes it.
     */
    private boolean draft;

    public LayoutRenderer() {
        setDraft(true);
    }

    /**
     * Turns the string into bytes with ByteConverter and decodes those bytes with EncodingHelper's
     * default encoding.
     */
    public static String encodeName(String name) {
        byte[] bytes = ByteConverter.toBytes(name);
        return EncodingHelper.getDefault().getString(bytes);
    }

    public boolean isDraft() {
        return this.draft;
    }

    public void setDraft(boolean value) {
        this.draft = value;
    }

    @Override
    public PageBox[] layout(HtmlDocument document, GraphicsState2 pageStyle) {
        // The document is registered with its environment's StyleSheetService before the body is
        // prepared and pages are built.
        document.getEnvironment().getService(StyleSheetService.class).add(TypeUtils.as(document, CssStyleSheetHolder.class));
        // Nodes are moved before buildPages, so both the first pass and any second pass lay them
        // out in their new place.
        this.prepareBody(document);
        // The settings use a fresh style map, compact mode and visible off; the same object is
        // reused by the second pass.
        RenderSettings renderSettings = new RenderSettings();
        renderSettings.setStyleMap(new ItemMap<>());
        renderSettings.setCompact(true);
        renderSettings.setVisible(false);
        renderSettings.setDraft(this.isDraft());
        renderSettings.setPageStyle(pageStyle);
        renderSettings.setContext((DomDocument) document.getEnvironment());
        PageBox[] content = ElementRenderer.buildPages(pageStyle, renderSettings, document);
        // a second pass runs when the page widths had to be widened
        if (adjustMargins(content, pageStyle)) {
            // There is only one rebuild: applyWidth has already widened the page setups inside
            // pageStyle, and the new result is not checked again.
            content = ElementRenderer.buildPages(pageStyle, renderSettings, document);
        }

        return content;
    }

    private ElementRenderer createElementRenderer(GraphicsContext gr) {
        return new ElementRenderer(gr);
    }

    /**
     * Needs at least one decorator, since decorators[0] supplies the context for both the
     * ContextStore call and the iterator; an empty array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void render(PageSizeValidator lineSet, Decorator[] decorators, GraphicsContext gr, RenderSize size) {
        Disposable bitmap;

        ElementRenderer renderer = this.createElementRenderer(gr);

        // The function stored under this key gets the line set, the first decorator's context and
        // the renderer, and any Disposable it returns is released at once.
        bitmap = (Disposable) ((Func3) ContextStore.getValue("Func4<RendererBase, Document, ApsAdapter, IDisposable>")).invoke(lineSet, decorators[0].getContext(), renderer);
        if (bitmap != null) {
            bitmap.dispose();
        }
        // The second stored function gets the graphics context and the line set; its Disposable
        // result is likewise released straight away.
        bitmap = (Disposable) ((MethodInvoker) ContextStore.getValue("Func3<IDevice, RendererBase, IDisposable>")).invoke(gr, lineSet);
        if (bitmap != null) {
            bitmap.dispose();
        }

        CompositeIterator enumerator = new CompositeIterator(lineSet, decorators[0].getContext(), ArrayHelper.asList(decorators), gr);

        try {
            Decorator activeD = null;
            try {
                while (enumerator.hasNext()) {
                    // Null elements are skipped and leave the active decorator unchanged.
                    if (enumerator.nextElement() == null) {
                        continue;
                    }

                    // the active decorator is ended and the next one begun whenever it changes
                    if (activeD != enumerator.nextElement().getDecorator()) {
                        if (activeD != null) {
                            activeD.end(gr);
                        }
                        // Example: elements decorated A, A, B give begin A, add, add, end A, begin
                        // B, add, and then end B in the finally.
                        activeD = enumerator.nextElement().getDecorator();
                        activeD.begin(gr);
                    }

                    renderer.add(enumerator.nextElement());
                }
            } finally {
                // Ends the last decorator even when adding an element throws; the outer finally
                // then disposes the iterator.
                if (activeD != null) {
                    activeD.end(gr);
                }
            }
        } finally {
            if (enumerator != null) {
                enumerator.dispose();
            }
        }
    }

    /**
     * Returns true only when autofit is on and some measured setup is too narrow; an empty page
     * array returns false without touching pageStyle.
     */
    private boolean adjustMargins(PageBox[] content, GraphicsState2 pageStyle) {
        if (content.length == 0) {
            return false;
        }

        boolean adjusted = false;

        if (pageStyle.getLineStyle().isAutoFit()) {
            int startPage = 0;
            double lastWidth = 0;

            // When a first-page setup exists, it measures page 0 alone, and the later spans start
            // after it.
            if (pageStyle.getLineStyle().getFirstPage() != null) {
                double currentWidth = measureSpan(pageStyle.getLineStyle().getFirstPage(), content, startPage, 1, 1);
                adjusted |= exceedsWidth(pageStyle.getLineStyle().getFirstPage(), currentWidth);

                lastWidth = currentWidth;
                startPage++;
            }

            double currentWidth;

            if (pageStyle.getLineStyle().getAnyPage() == null) {
                // Example with 5 pages and a first-page setup: first measures 0, even measures 2
                // and 4, odd measures 1 and 3; without a first page, even measures 0, 2 and 4.
                int leftStart = startPage == 1 ? 2 : 0;

                double evenWidth = measureSpan(pageStyle.getLineStyle().getEvenPage(), content, leftStart, content.length, 2);

                adjusted |= exceedsWidth(pageStyle.getLineStyle().getEvenPage(), evenWidth);
                lastWidth = FloatFormatter.max(evenWidth, lastWidth);


                double oddWidth = measureSpan(pageStyle.getLineStyle().getOddPage(), content, 1, content.length, 2);

                adjusted |= exceedsWidth(pageStyle.getLineStyle().getOddPage(), oddWidth);
                lastWidth = FloatFormatter.max(oddWidth, lastWidth);


                // lastWidth is the widest content over all measured spans, so one overflowing
                // setup widens both even and odd setups to that width, each plus its own margins.
                if (adjusted) {
                    applyWidth(pageStyle.getLineStyle().getEvenPage(), lastWidth);
                    applyWidth(pageStyle.getLineStyle().getOddPage(), lastWidth);
                }
            } else {
                // With a setup for any page, a single span covers every page from startPage to the
                // end.
                currentWidth = measureSpan(pageStyle.getLineStyle().getAnyPage(), content, startPage, content.length, 1);
                adjusted |= exceedsWidth(pageStyle.getLineStyle().getAnyPage(), currentWidth);
                lastWidth = FloatFormatter.max(currentWidth, lastWidth);

                if (adjusted) {
                    applyWidth(pageStyle.getLineStyle().getAnyPage(), lastWidth);
                }
            }

            // The first-page setup also gets the shared width, even when only another setup
            // overflowed.
            if (adjusted && pageStyle.getLineStyle().getFirstPage() != null) {
                applyWidth(pageStyle.getLineStyle().getFirstPage(), lastWidth);
            }
        }
        return adjusted;
    }

    /**
     * The page width becomes the content width plus this setup's left and right margins.
     */
    private void applyWidth(PageSetup pageSetup, double currentWidth) {
        pageSetup.getSize().setWidth(Measurement.pixels(currentWidth + spacing(pageSetup.getMargins().getLeft()) + spacing(pageSetup.getMargins().getRight())));
    }

    /**
     * Example: content of 500pt with 36pt margins on each side gives 572, which exceeds a 560pt
     * page.
     */
    private boolean exceedsWidth(PageSetup pageSetup, double currentWidth) {
        return currentWidth + (spacing(pageSetup.getMargins().getLeft()) + spacing(pageSetup.getMargins().getRight())) > pageSetup.getSize().getWidth().getValue(CssLength.PT);
    }

    /**
     * An unset margin counts as 0; otherwise its length is taken in points.
     */
    private double spacing(LengthValue value) {
        return value.isUnset() ? 0 : value.getLength().getValue(CssLength.PT);
    }

    /**
     * Returns the widest right edge minus the left margin over pages startPage, startPage+step and
     * so on below endPage; returns 0 when the range is empty.
     */
    private double measureSpan(PageSetup pageSetup, PageBox[] content, int startPage, int endPage, int step) {
        double currentWidth = 0;

        double offset = spacing(pageSetup.getMargins().getLeft());

        for (int i = startPage; i < endPage; i += step) {
            // the decoration is left out while the bounds are measured
            DecoratedBox page = TypeUtils.as(content[i].getChild(0), DecoratedBox.class);
            // The first child's decoration is saved and put back after measuring, so the page
            // keeps it; pages whose first child is not a DecoratedBox are measured as they are.
            BoxDecoration pageElement = null;
            if (page != null) {
                pageElement = page.getDecoration();
                page.setDecoration(null);
            }

            LayoutBounds currentBounds = new BoundsCalculator().measure(content[i]).getBounds();
            // Example: bounds with left 40 and width 500, and a 36pt left margin, give a content
            // width of 504.
            currentWidth = FloatFormatter.max(currentWidth, currentBounds.getLeft() + currentBounds.getWidth() - offset);

            if (page != null) {
                page.setDecoration(pageElement);
            }
        }

        return currentWidth;
    }

    /**
     * Only the first BODY element is processed, and a document without one is left alone; body is
     * both the start of the walk and the destination of moved nodes.
     */
    private void prepareBody(HtmlDocument document) {
        NamedNodeListBase nodes = document.getElementsByTagName("BODY");

        if (nodes.getLength() == 0) {
            return;
        }

        XmlElement2 previousText = nodes.itemAt(0);

        removeHiddenChildren(previousText, previousText);
    }

    /**
     * Walks currentText's children depth first; a qualifying child is appended to newElement and
     * not descended into, and every other child is walked recursively with the same destination.
     */
    private void removeHiddenChildren(Node2 currentText, Node2 newElement) {

        Node2 child = currentText.getFirstChild();

        if (child == null) {
            return;
        }

        XmlElement2 grandParent = TypeUtils.as(currentText, XmlElement2.class);

        // absolutely positioned children of a table cell with a non-auto offset are moved to the end of newElement
        Node2 firstMoved = null;
        // When currentText is newElement itself, moved children are appended to the list being
        // walked; stopping at the first moved node keeps the loop from visiting them again without
        // end.
        while (child != null && child != firstMoved) {
            // Node type 1 marks an element; the offsets and display tested belong to the parent
            // held in grandParent, not to the child.
            if (child.getNodeType() == 1
                    && CssValueComparer.areEqual(ComputedStyles.getValue((XmlElement2) child, PropertyKind.position), CssValues.CssValue.absolute)
                    && grandParent != null
                    && CssValueComparer.areEqual(ComputedStyles.getValue(grandParent, PropertyKind.display), CssValues.CssValue.tableCell)
                    && (!CssValueComparer.areEqual(ComputedStyles.getValue(grandParent, PropertyKind.top), CssValues.CssValue.auto)
                    || !CssValueComparer.areEqual(ComputedStyles.getValue(grandParent, PropertyKind.right), CssValues.CssValue.auto)
                    || !CssValueComparer.areEqual(ComputedStyles.getValue(grandParent, PropertyKind.bottom), CssValues.CssValue.auto)
                    || !CssValueComparer.areEqual(ComputedStyles.getValue(grandParent, PropertyKind.left), CssValues.CssValue.auto))) {
                // The next sibling is read before the move, because once inserted the child's
                // sibling lies in newElement's list.
                Node2 nextChild = child.getNextSibling();
                if (firstMoved == null) {
                    firstMoved = child;
                }

                newElement.insertBefore(child, null);
                child = nextChild;
                continue;
            }
            removeHiddenChildren(child, newElement);

            child = child.getNextSibling();
        }
    }
}
