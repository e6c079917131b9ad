/*
 * Renders laid-out HTML pages to PDF by forwarding path, text, image and graphics-state calls to
 * the current page of a PdfWriter. While nodes are drawn, it records the page on which each base
 * URI first appears and the position of each named destination, and it queues links whose href is
 * not a well-formed absolute URI. flush resolves those queued links against the recorded maps,
 * then walks the head-template table of contents to build outline entries, then finishes the
 * writer and clears every map. The nested PdfGraphicsState writes content-stream operators as
 * properties change and uses pushState/popAllStates to open nested saves and unwind them before
 * the next state change.
 */
package com.belvovio.comparison.internal.lib.core.html.imaging.pdf;

import com.belvovio.comparison.internal.html.HtmlAnchorElement;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.html.HtmlLiElement;
import com.belvovio.comparison.internal.engine.shared.html.HtmlTemplateElement;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.engine.shared.html.dom.Element;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.engine.shared.html.dom.Node;
import com.belvovio.comparison.internal.engine.shared.html.foundation.actions.GoToAction;
import com.belvovio.comparison.internal.engine.shared.html.foundation.actions.UriAction;
import com.belvovio.comparison.internal.engine.shared.html.foundation.annotations.Annotation;
import com.belvovio.comparison.internal.engine.shared.html.foundation.annotations.LinkAnnotation;
import com.belvovio.comparison.internal.engine.shared.html.foundation.annotations.MarkupAnnotation;
import com.belvovio.comparison.internal.engine.shared.html.foundation.annotations.NoteAnnotation;
import com.belvovio.comparison.internal.engine.shared.html.foundation.annotations.ShapeAnnotation;
import com.belvovio.comparison.internal.engine.shared.html.foundation.annotations.TextMarkupAnnotation;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.engine.shared.html.foundation.fonts.PdfFont;
import com.belvovio.comparison.internal.engine.shared.html.foundation.formatting.IntegerFormatter;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.runtime.TypeUtils;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.system.Disposable;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.system.MathHelper;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.system.StringUtils;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.system.UriHelper;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.system.collections.generic.Pair;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.system.drawing.PageSize;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.system.drawing.PointF;
import com.belvovio.comparison.internal.engine.shared.html.foundation.net.system.drawing.drawing2d.Transform;
import com.belvovio.comparison.internal.c.a.h.f.colors.NamedColor;
import com.belvovio.comparison.internal.engine.shared.html.foundation.operands.PdfMatrix;
import com.belvovio.comparison.internal.engine.shared.html.foundation.pdfgraphics.ColorSpace;
import com.belvovio.comparison.internal.c.a.h.f.pdfgraphics.TransparencyState;
import com.belvovio.comparison.internal.c.a.h.imaging.BaseRenderer;
import com.belvovio.comparison.internal.engine.shared.html.imaging.ElementFactory;
import com.belvovio.comparison.internal.engine.shared.html.imaging.GraphicsState;
import com.belvovio.comparison.internal.engine.shared.html.io.StreamProvider;
import com.belvovio.comparison.internal.engine.shared.html.paint.Color;
import com.belvovio.comparison.internal.engine.shared.html.paint.Paint;
import com.belvovio.comparison.internal.engine.shared.html.urls.UrlFactory;

import java.util.Iterator;

public class HtmlPdfCanvas extends BaseRenderer<HtmlPdfCanvas.PdfGraphicsState, RenderingOptions> {
    /**
     * Created in drawPage only when absent and set back to null in flush after finishing, so every
     * drawing call between those points goes to the same writer.
     */
    private PdfWriter pageRenderer;
    /**
     * Outer key is the base URI of the document being drawn; inner key is the element's
     * destination name, mapped to the page-generated destination name and its page-space location.
     */
    private ItemMap<String, ItemMap<String, Destination>> destinationsByUri = new ItemMap<String, ItemMap<String, Destination>>();
    /**
     * Base URI to the page index that was current when the first element of that document was
     * drawn; readers subtract 1, so the stored index is treated as 1-based.
     */
    private ItemMap<String, Integer> pageIndexByUri = new ItemMap<String, Integer>();
    /**
     * Links whose href was not a well-formed absolute URI; their actions are set later in
     * resolveDestinations, and collectNavPoints also uses them to decide which outline entries to
     * create.
     */
    private ElementList<PendingLink> pendingLinks = new ElementList<PendingLink>();
    private UrlFactory uriResolver = new UrlFactory();
    /**
     * First child of the head template's content; when it is null, no outline is built.
     */
    private Node tocRoot;
    /**
     * Base URI of the document passed to the latest drawPage; drawNode uses it as the key into
     * both URI maps.
     */
    private String baseUri;

    public HtmlPdfCanvas(RenderingOptions renderOptions, StreamProvider imageFactory) {
        super(renderOptions, imageFactory);
    }


    @Override
    protected Class<PdfGraphicsState> getGraphicContextType() {
        return PdfGraphicsState.class;
    }

    /**
     * Maps only two opposite corners through the transform and rebuilds an axis-aligned box from
     * their minimum and absolute differences. With the flip (1,0,0,-1,0,800), bounds left 10, top
     * 20, right 110 and bottom 70 become points (10,780) and (110,730), which gives x 10, y 730,
     * width 100 and height 50.
     */
    private static LayoutBounds transformBounds(Transform transform, LayoutBounds bounds) {
        PointF[] pointFS = new PointF[] {new PointF(bounds.getLeft(), bounds.getTop()),
                new PointF(bounds.getRight(), bounds.getBottom())};
        transform.apply(pointFS);
        return new LayoutBounds(MathHelper.min(pointFS[0].getX(), pointFS[1].getX()),
                MathHelper.min(pointFS[0].getY(), pointFS[1].getY()),
                MathHelper.abs(pointFS[0].getX() - pointFS[1].getX()),
                MathHelper.abs(pointFS[0].getY() - pointFS[1].getY()));
    }

    /**
     * Null or empty input gives null, which callers treat as a missing label. Line breaks become
     * spaces before trimming, so "  Chapter\n1 " becomes "Chapter 1", while "Chapter\r\n1" keeps
     * two inner spaces.
     */
    private static String normalizeText(String text) {
        if (StringUtils.isNullOrEmpty(text))
            return null;
        return StringUtils.trim(StringUtils.replace(StringUtils.replace(text, '\n', ' '), '\r', ' '));
    }

    /**
     * Returns the first direct child whose qualified name passes the mode-5 comparison, or null
     * when no child does. The finally block disposes the iterator when it is Disposable, on both
     * the found and not-found paths.
     */
    private static Element findChildByName(Element element, String name) {
        Iterator iterator = element.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                Element child = (Element) iterator.next();
                if (StringUtils.matches(child.getQualifiedName(), name, (short) 5)) {
                    return child;
                }
            }
            return null;
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    @Override
    public void saveState() {
        // Unwinds nested pushes first, so the page's save stack and saveDepth agree before a new
        // outer save is opened.
        popAllStates();
        pageRenderer.getCurrentPage().saveGraphicsState();
        try {
            // While this flag is set, PdfGraphicsState.setClip only stores its value and writes no
            // matrix, so a clip assignment made during the base save emits nothing; finally clears
            // the flag even if the base call throws.
            getGraphicsState().setTransformSuppressed(true);
            super.saveState();
        } finally {
            getGraphicsState().setTransformSuppressed(false);
        }
    }

    @Override
    public void restoreState() {
        // Nested pushes are undone before the outer restore, so the page restores the state that
        // the matching saveState opened.
        popAllStates();
        pageRenderer.getCurrentPage().restoreGraphicsState();
        super.restoreState();
    }

    @Override
    public void setPaint(LayoutBounds bounds) {
        pageRenderer.getCurrentPage().setPaintBounds(bounds.copyBounds());
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Must run after the base initialization creates the graphics state, because the brush
        // setters and applyRenderState call popAllStates and pushState through this owner.
        getGraphicsState().setOwner(this);
    }

    @Override
    public void drawPage(HtmlDocument document) {
        // Set before the base call so that drawNode, called while the document is drawn, keys its
        // maps by this document's URI.
        this.baseUri = document.getBaseURI();
        super.drawPage(document);
        // Creating the writer only when none exists lets several documents drawn before one flush
        // share a single output.
        if (pageRenderer == null)
            pageRenderer = new PdfWriter(getOutput(), getRenderState(), this);
    }

    @Override
    public boolean drawNode(Element element, LayoutBounds bounds) {
        // Only the first element drawn for a base URI records its page, so a URI-only link lands
        // on the page where that document starts.
        if (element != null && !StringUtils.isNullOrEmpty(this.baseUri) && !this.pageIndexByUri.containsKey(this.baseUri)) {
            this.pageIndexByUri.set_Item(this.baseUri, getPageIndex());
        }
        // The cast accepts any HtmlElement, not only anchors; the destination check and the
        // hyperlink branch both rely on it.
        HtmlElement anchor = TypeUtils.tryCast(element, HtmlElement.class);
        if (anchor != null && !StringUtils.isNullOrEmpty(anchor.getDestinationName())) {
            if (!StringUtils.isNullOrEmpty(this.baseUri)) {
                // One-element arrays act as out parameters for tryGetValue; a missing map for this
                // URI is created and stored before use.
                ItemMap[] found = {null};
                boolean result = !this.destinationsByUri.tryGetValue(this.baseUri, found);
                ItemMap destinations = found[0];
                if (result) {
                    destinations = new ItemMap<String, Destination>();
                    destinationsByUri.set_Item(baseUri, destinations);
                }
                Destination[] destination = {null};
                destinations.tryGetValue(anchor.getDestinationName(), destination);
                // The first element carrying a destination name wins, and later duplicates under
                // the same URI are ignored. The location is the element's top-left corner after
                // the current transform, so it is already in page space.
                if (destination[0] == null) {
                    destinations.set_Item(anchor.getDestinationName(),
                            new Destination(this.pageRenderer.getCurrentPage().nextDestinationName(),
                                    applyTransform(bounds.copyBounds()).getLocation().toPdfPoint()));
                }
            }
        }
        // A non-null annotation is handed to the catalog, and the method returns true only for
        // markup annotations; when no annotation is produced the method falls through and returns
        // true.
        Annotation ann = ElementFactory.create(element, bounds.copyBounds(), getGraphicsState());
        if (ann != null) {
            dispatchAnnotation(ann);
            return TypeUtils.isInstance(ann, MarkupAnnotation.class);
        }
        // A hyperlink is added only when the factory produced no annotation, the element's
        // qualified name passes the mode-3 test, and the element is an HtmlElement.
        if (element != null && StringUtils.matches(element.getQualifiedName(), "", (short) 3) && anchor != null) {
            addHyperlink(anchor, bounds.copyBounds());
        }
        return true;
    }

    private void addHyperlink(HtmlElement anchor, LayoutBounds bounds) {
        // Elements without an href produce no link rectangle at all.
        if (!anchor.hasAttribute("href"))
            return;
        // The rectangle is transformed into page space and created without an action; absolute
        // URIs get their action at once, and the others wait for resolveDestinations.
        PdfLink link = pageRenderer.getCurrentPage().addLink(applyTransform(bounds.copyBounds()).copyBounds(), null);
        String hrefValue = anchor.getAttribute("href");
        if (UriHelper.isWellFormedUriString(hrefValue, 1)) {
            link.setAction(new UriAction(hrefValue));
        } else {
            UrlFactory temp = new UrlFactory();
            // The href is split into a URI part and a fragment. One part means the whole href is
            // resolved against the element's base URI with an empty fragment. With two parts the
            // second becomes the fragment, and with more parts the fragment is empty.
            String[] items = StringUtils.split(hrefValue, new char[]{}, (short) 1);
            if (items.length < 2) {
                pendingLinks.addItem(new PendingLink(link, temp.createLink(anchor.getBaseURI(), hrefValue), ""));
            } else {
                String baseUri = items[0];
                String fragment = items.length == 2 ? items[1] : StringUtils.EMPTY;
                pendingLinks.addItem(new PendingLink(link, temp.createLink(anchor.getBaseURI(), baseUri), fragment));
            }
        }
    }

    @Override
    public void beginPage(PageSize pageSize) {
        // The base page begins before the writer opens its page; the following saveState pairs
        // with the restoreState in endPage, so the y flip below is undone when the page ends.
        super.beginPage(pageSize.copySize());
        pageRenderer.startPageFromSize(pageSize.copySize());
        saveState();
        // Flip the y axis so that the origin is at the top of the page
        getGraphicsState().mergeClip(new Transform(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, pageSize.getHeight()));
        // Drawn after the flip, so the background uses the same top-left coordinates as the
        // content.
        drawBackground(pageSize.copySize());
    }

    @Override
    public void clip(int mode) {
        pageRenderer.getCurrentPage().clip(mode);
    }

    @Override
    public void closePath() {
        pageRenderer.getCurrentPage().closePath();
    }

    @Override
    public void curveTo(PointF firstPointF, PointF secondPointF, PointF location) {
        pageRenderer.getCurrentPage().curveTo(firstPointF.toPdfPoint(), secondPointF.toPdfPoint(), location.toPdfPoint());
    }

    @Override
    public void drawImage(byte[] data, int index, LayoutBounds bounds) {
        // The save and restore keep any state changes made while drawing the image from reaching
        // later drawing.
        saveState();
        pageRenderer.getCurrentPage().drawImageData(data, bounds.copyBounds());
        restoreState();
    }

    @Override
    public void beginDocument() {
        // The table-of-contents root is read from the document before the base class begins it,
        // and only when isStarted reports true.
        if (isStarted())
            loadHeadTemplate();
        super.beginDocument();
    }

    @Override
    public void flush() {
        if (isStarted()) {
            // Queued links must be resolved and outline entries added before finish, because both
            // read the writer's page tree and destination maps.
            resolveDestinations();
            addNavPointLinks();
            pageRenderer.finish();
            // Dropping the writer makes the next drawPage create a new one for the next output.
            pageRenderer = null;
        }
        // The maps are cleared whether or not output was started, so records from one run do not
        // carry into the next.
        destinationsByUri.clear();
        pendingLinks.clear();
        pageIndexByUri.clear();
        super.flush();
    }

    @Override
    public void applyNodeStyle(Element element) {
    }

    private void dispatchAnnotation(Annotation annotation) {
        if (annotation != null) {
            // The types are tried in a fixed order and the first match is added to the catalog
            // with the current page. A null annotation, or one matching none of these types, is
            // not added.
            LinkAnnotation linkAnnotation = TypeUtils.tryCast(annotation, LinkAnnotation.class);
            if (linkAnnotation != null) {
                pageRenderer.getCatalogAnnotations().add(linkAnnotation, pageRenderer.getCurrentPage());
                return;
            }
            MarkupAnnotation markupAnnotation = TypeUtils.tryCast(annotation, MarkupAnnotation.class);
            if (markupAnnotation != null) {
                pageRenderer.getCatalogAnnotations().add(markupAnnotation, pageRenderer.getCurrentPage());
                return;
            }
            TextMarkupAnnotation text = TypeUtils.tryCast(annotation, TextMarkupAnnotation.class);
            if (text != null) {
                pageRenderer.getCatalogAnnotations().add(text, pageRenderer.getCurrentPage());
                return;
            }
            ShapeAnnotation shape = TypeUtils.tryCast(annotation, ShapeAnnotation.class);
            if (shape != null) {
                pageRenderer.getCatalogAnnotations().add(shape, pageRenderer.getCurrentPage());
                return;
            }
            NoteAnnotation note = TypeUtils.tryCast(annotation, NoteAnnotation.class);
            if (note != null) {
                pageRenderer.getCatalogAnnotations().add(note, pageRenderer.getCurrentPage());
                return;
            }
        }
    }

    @Override
    public void endPage() {
        // Undoes the save made in beginPage, including the y flip, before the writer closes the
        // page.
        restoreState();
        pageRenderer.endPage();
        super.endPage();
    }

    @Override
    public void fill(int mode) {
        pageRenderer.getCurrentPage().fill(mode);
    }

    @Override
    public void drawString(String text, final PointF location) {
        pageRenderer.getCurrentPage().showTextAt(text, location.toPdfPoint());
    }

    @Override
    public void lineTo(PointF location) {
        pageRenderer.getCurrentPage().lineTo(location.toPdfPoint());
    }

    @Override
    public void moveTo(PointF location) {
        pageRenderer.getCurrentPage().moveTo(location.toPdfPoint());

    }

    @Override
    public void stroke() {
        pageRenderer.getCurrentPage().stroke();
    }

    @Override
    public void setOpacity(int opacity) {
        pageRenderer.getCurrentPage().setOpacity(opacity);
    }

    @Override
    public void drawText(String text, PointF location) {
    }

    @Override
    protected String getExtension() {
        return ".pdf";
    }

    public void pushState() {
        // Opens a nested page save and counts it, so popAllStates can undo exactly this many
        // before the next outer save, restore or brush change.
        pageRenderer.getCurrentPage().saveGraphicsState();
        getGraphicsState().setSaveDepth(getGraphicsState().getSaveDepth() + 1);
    }

    public void popAllStates() {
        // Restores once per counted push and leaves the depth at zero; for example, a depth of 2
        // causes two page restores, and a depth of 0 does nothing.
        while (getGraphicsState().getSaveDepth() > 0) {
            getGraphicsState().setSaveDepth(getGraphicsState().getSaveDepth() - 1);
            pageRenderer.getCurrentPage().restoreGraphicsState();
        }
    }

    private LayoutBounds applyTransform(LayoutBounds bounds) {
        // The clip field holds the accumulated transform, including the page flip. A null or
        // identity transform returns the same bounds object unchanged.
        if ((getGraphicsState().getClip() != null) && !getGraphicsState().getClip().isIdentity()) {
            return transformBounds(getGraphicsState().getClip(), bounds.copyBounds());
        }
        return bounds;
    }

    // Walks the table of contents and adds an outline entry for each nav point whose target was rendered
    private void collectNavPoints(Element element, int depth, ValueGetter<Element, Boolean> isNavPoint,
                                  ValueGetter<Element, String> getSrc,
                                  ValueGetter<Element, String> getLabel) {
        if (element == null)
            return;
        // The depth grows only at nav points, so wrapper elements add no level. In a list inside a
        // list item, the outer item is at depth 1 and the inner item is at depth 2.
        int effectiveDepth = depth;
        if (isNavPoint.invoke(element).booleanValue()) {
            effectiveDepth++;
            String src = getSrc.invoke(element);
            String label = normalizeText(getLabel.invoke(element));
            // Entries missing either a source or a non-empty label, after normalizing, create no
            // outline but still have their children visited.
            if (!StringUtils.isNullOrEmpty(src) && !StringUtils.isNullOrEmpty(label)) {
                // The source is split the same way addHyperlink splits an href, so a source and a
                // queued link for the same target give equal URI keys.
                String[] items = StringUtils.split(src, new char[]{}, (short) 1);
                String fragment = StringUtils.EMPTY;
                ResourceKey uri;
                if (items.length < 2) {
                    uri = this.uriResolver.createLink(element.getBaseURI(), src);
                } else {
                    uri = this.uriResolver.createLink(element.getBaseURI(), items[0]);
                    fragment = items.length == 2 ? items[1] : StringUtils.EMPTY;
                }
                // An outline entry is created only if some queued link in the rendered content
                // points at the same URI; result stops the search after the first entry is added.
                boolean result = false;
                Iterator linkIterator = pendingLinks.iterator();
                try {
                    while (!result && linkIterator.hasNext()) {
                        PendingLink pendingLink = (PendingLink) linkIterator.next();
                        if (uri.matches(pendingLink.getUriFilter())) {
                            // With no fragment, the entry targets the top of the page where that
                            // document started; (0, page height) is the top because PDF y grows
                            // upward.
                            if (StringUtils.isNullOrEmpty(fragment)) {
                                Iterator entryIterator = destinationsByUri.iterator();
                                try {
                                    while (entryIterator.hasNext()) {
                                        Pair mapPair = (Pair) entryIterator.next();
                                        Integer[] pageIndex = {0};
                                        if (pendingLink.getUriFilter().matches(uriResolver.createLink((String) mapPair.getKey(), ""))
                                                && pageIndexByUri.tryGetValue((String) mapPair.getKey(), pageIndex)) {
                                            pageRenderer.getCatalogOutlines().addOutline(label, effectiveDepth,
                                                    new PageDestination(pageRenderer.getPageTree().getPages().get_Item(pageIndex[0] - 1),
                                                            new PointF(0.0F, ((PageSize) pageRenderer.getPageTree().getPageSizes().get_Item(pageIndex[0] - 1)).getHeight())));
                                            result = true;
                                            break;
                                        }
                                    }
                                } finally {
                                    if (TypeUtils.isInstance(entryIterator, Disposable.class))
                                        ((Disposable) entryIterator).dispose();
                                }
                            } else if (StringUtils.sameText(fragment, pendingLink.getFragment())) {
                                Iterator entryIterator = destinationsByUri.iterator();
                                try {
                                    while (entryIterator.hasNext()) {
                                        Pair mapPair = (Pair) entryIterator.next();
                                        Destination[] destination = {null};
                                        if (pendingLink.getUriFilter().matches(uriResolver.createLink((String) mapPair.getKey(), ""))
                                                && ((ItemMap) mapPair.getValue()).tryGetValue(pendingLink.getFragment(), destination)) {
                                            pageRenderer.getCatalogOutlines().addOutline(label, effectiveDepth,
                                                    new PageDestination(destination[0].getName(), destination[0].getLocation().toPdfPoint()));
                                            result = true;
                                            break;
                                        }
                                    }
                                } finally {
                                    if (TypeUtils.isInstance(entryIterator, Disposable.class))
                                        ((Disposable) entryIterator).dispose();
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeUtils.isInstance(linkIterator, Disposable.class))
                        ((Disposable) linkIterator).dispose();
                }
            }
        }
        // Children are visited whether or not this element was a nav point, carrying the depth
        // computed above.
        Iterator iterator = element.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                Element child = (Element) iterator.next();
                collectNavPoints(child, effectiveDepth, isNavPoint, getSrc, getLabel);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    private void loadHeadTemplate() {
        // The table of contents comes from the element with id "head template". A missing element,
        // a non-template element or empty content leaves tocRoot unchanged.
        HtmlTemplateElement marker = TypeUtils.tryCast(getDocument().getElementById("head template"), HtmlTemplateElement.class);
        if (marker == null || marker.getContent().getFirstChild() == null)
            return;
        this.tocRoot = marker.getContent().getFirstChild();
    }

    private void addNavPointLinks() {
        if (tocRoot == null) {
            return;
        }
        ValueGetter<Element, Boolean> isNavPoint;
        ValueGetter<Element, String> getSrc;
        ValueGetter<Element, String> getLabel;
        // The local-name test on the root picks between two accessor sets. The first set treats
        // navPoint elements as entries, takes src from the content child and takes the label from
        // the navLabel text. The second set treats li elements as entries and reads both href and
        // text from a matching child, which is cast to HtmlAnchorElement.
        if (StringUtils.matches(tocRoot.getLocalName(), "", (short) 5)) {
            isNavPoint = new ValueGetter<Element, Boolean>() {
                public Boolean invoke(Element element) {
                    return StringUtils.matches(element.getQualifiedName(), "navPoint", (short) 5);
                }
            };
            getSrc = new ValueGetter<Element, String>() {
                public String invoke(Element element) {
                    Element content = findChildByName(element, "content");
                    return content != null ? content.getAttribute("src") : null;
                }
            };
            getLabel = new ValueGetter<Element, String>() {
                public String invoke(Element element) {
                    Element label = findChildByName(element, "navLabel");
                    return label != null ? label.getTextContent() : null;
                }
            };
            collectNavPoints(TypeUtils.tryCast(tocRoot, Element.class), 0, isNavPoint, getSrc, getLabel);
        } else {
            isNavPoint = new ValueGetter<Element, Boolean>() {
                public Boolean invoke(Element element) {
                    return TypeUtils.isInstance(element, HtmlLiElement.class);
                }
            };
            getSrc = new ValueGetter<Element, String>() {
                public String invoke(Element element) {
                    Element content = findChildByName(element, "");
                    return content != null ? ((HtmlAnchorElement) content).getHref() : null;
                }
            };
            getLabel = new ValueGetter<Element, String>() {
                public String invoke(Element element) {
                    Element label = findChildByName(element, "");
                    return label != null ? label.getTextContent() : null;
                }
            };
            collectNavPoints(TypeUtils.tryCast(tocRoot, Element.class), 0, isNavPoint, getSrc, getLabel);
        }
    }

    // Points each pending internal link at the page or named destination it refers to
    private void resolveDestinations() {
        // Each queued link is compared with every recorded base URI, and each match calls
        // setAction, so a later matching URI replaces an earlier action. Links that match nothing
        // keep no action.
        Iterator linkIterator = pendingLinks.iterator();
        try {
            while (linkIterator.hasNext()) {
                PendingLink pendingLink = (PendingLink) linkIterator.next();
                Iterator entryIterator = destinationsByUri.iterator();
                try {
                    while (entryIterator.hasNext()) {
                        Pair pair = (Pair) entryIterator.next();
                        if (pendingLink.getUriFilter().matches(uriResolver.createLink((String) pair.getKey(), ""))) {
                            Integer[] pageIndex = {0};
                            // A link with no fragment goes to the top of its document's first page
                            // when that page is known; otherwise the fragment is looked up in that
                            // URI's destination map.
                            if (StringUtils.isNullOrEmpty(pendingLink.getFragment()) && pageIndexByUri.tryGetValue((String) pair.getKey(), pageIndex)) {
                                pendingLink.getLink().setAction(new GoToAction(new PageDestination(pageRenderer.getPageTree().getPages().get_Item(pageIndex[0] - 1),
                                        new PointF(0.0F, ((PageSize) pageRenderer.getPageTree().getPageSizes().get_Item(pageIndex[0] - 1)).getHeight()))));
                            } else {
                                Destination[] outParam = {null};
                                if (((ItemMap) pair.getValue()).tryGetValue(pendingLink.getFragment(), outParam)) {
                                    pendingLink.getLink().setAction(new GoToAction(new PageDestination(outParam[0].getName(), outParam[0].getLocation().toPdfPoint())));
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeUtils.isInstance(entryIterator, Disposable.class))
                        ((Disposable) entryIterator).dispose();
                }
            }
        } finally {
            if (TypeUtils.isInstance(linkIterator, Disposable.class))
                ((Disposable) linkIterator).dispose();
        }
    }

    /**
     * Holds one queued link rectangle together with the target it should point to, kept until
     * resolveDestinations runs at flush.
     */
    private static class PendingLink {
        private final PdfLink link;
        private final ResourceKey uriFilter;
        private final String fragment;

        public PendingLink(PdfLink link, ResourceKey uriFilter, String fragment) {
            this.link = link;
            this.fragment = fragment;
            this.uriFilter = uriFilter;
        }

        public PdfLink getLink() {
            return link;
        }

        public ResourceKey getUriFilter() {
            return uriFilter;
        }

        public String getFragment() {
            return fragment;
        }
    }

    /**
     * Pairs the page-generated destination name with the location it was recorded at; both are
     * passed to PageDestination when links and outlines are resolved.
     */
    private static class Destination {
        private final String name;
        private final PointF location = new PointF();

        public Destination(String name, PointF location) {
            this.name = name;
            location.copyTo(this.location);
        }

        public String getName() {
            return name;
        }

        public PointF getLocation() {
            return location;
        }
    }

    public static class PdfGraphicsState extends GraphicsState implements Cloneable {
        /**
         * Both colors start as the default stroke color in device gray, so the first RGB setColor
         * call always writes.
         */
        private Color strokeColor = Color.defaultStroke().copy();
        private ColorSpace strokeStyle = ColorSpace.deviceGray();
        private Color fillColor = Color.defaultStroke().copy();
        private ColorSpace fillStyle = ColorSpace.deviceGray();
        private float strokeAlpha = 1;
        private float fillAlpha = 1;
        private boolean alphaChanged;
        private int textRenderMode;
        private float wordSpacing;
        private LayerSet context;
        /**
         * Number of nested pushState saves not yet undone on the current page.
         */
        private int saveDepth;
        private HtmlPdfCanvas owner;
        private boolean transformSuppressed;

        public HtmlPdfCanvas getOwner() {
            return owner;
        }

        public void setOwner(HtmlPdfCanvas owner) {
            this.owner = owner;
        }

        public int getSaveDepth() {
            return saveDepth;
        }

        public void setSaveDepth(int saveDepth) {
            this.saveDepth = saveDepth;
        }

        public boolean isTransformSuppressed() {
            return transformSuppressed;
        }

        public void setTransformSuppressed(boolean value) {
            this.transformSuppressed = value;
        }

        public void setContext(LayerSet context) {
            this.context = context;
        }

        @Override
        public Paint getFillBrush() {
            return super.getFillBrush();
        }

        @Override
        public void setFillBrush(Paint value) {
            // Nested saves, such as those opened for transparency, are unwound before the brush is
            // written, so the brush applies to the outer state; false selects fill.
            getOwner().popAllStates();
            context.getBrushStore().setBrush(value, false);
            super.setFillBrush(value);
        }

        @Override
        public int getLineCap() {
            return super.getLineCap();
        }

        @Override
        public void setLineCap(int value) {
            super.setLineCap(value);
            int lineCap = 0;
            // The stored value is passed unchanged to the base class, while the written code is
            // remapped: 1 becomes 2, 2 becomes 1 and every other value becomes 0.
            switch (value) {
                case 1: {
                    lineCap = 2;
                    break;
                }
                case 2:
                    lineCap = 1;
                    break;
            }
            context.getContentStream().writeOp("", IntegerFormatter.toCode(lineCap));
        }

        @Override
        public int getLineJoin() {
            return super.getLineJoin();
        }

        @Override
        public void setLineJoin(int value) {
            super.setLineJoin(value);
            int lineJoin = 0;
            // Uses the same remapping as setLineCap: 1 becomes 2, 2 becomes 1 and anything else
            // becomes 0; the base class keeps the original value.
            switch (value) {
                case 1: {
                    lineJoin = 2;
                    break;
                }
                case 2:
                    lineJoin = 1;
                    break;
            }
            context.getContentStream().writeOp("", IntegerFormatter.toCode(lineJoin));
        }

        @Override
        public float getLineWidth() {
            return super.getLineWidth();
        }

        @Override
        public void setLineWidth(float value) {
            super.setLineWidth(value);
            context.getContentStream().writeOp("", PdfFormatter.formatFloat(value));
        }

        @Override
        public float getMiterLimit() {
            return super.getMiterLimit();
        }

        @Override
        public void setMiterLimit(float value) {
            super.setMiterLimit(value);
            context.getContentStream().writeOp("", PdfFormatter.formatFloat(value));
        }

        @Override
        public Paint getStrokeBrush() {
            return super.getStrokeBrush();
        }

        @Override
        public void setStrokeBrush(Paint value) {
            getOwner().popAllStates();
            // Same unwinding as setFillBrush; true selects stroke.
            context.getBrushStore().setBrush(value, true);
            super.setStrokeBrush(value);
        }

        @Override
        public void mergeClip(Transform clip) {
            // The matrix is written to the content stream first. It is then concatenated into the
            // stored transform, or a copy becomes the stored transform when none exists, so
            // applyTransform sees the combined mapping.
            float[] elements = clip.getElements();
            context.getContentStream().writeMatrix(new PdfMatrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]), "");
            if (super.getClip() != null) {
                super.getClip().concatenate(clip);
            } else {
                super.setClip(clip.copyTransform());
            }
        }

        @Override
        public Transform getClip() {
            return super.getClip();
        }

        @Override
        public void setClip(Transform value) {
            // When suppressed, the value is only stored. Otherwise something is written only when
            // the current transform is non-identity and dirty; in every other case the new value
            // is ignored.
            if (isTransformSuppressed()) {
                super.setClip(value);
            } else if (super.getClip() != null && !super.getClip().isIdentity() && super.getClip().isDirty()) {
                super.getClip().clearDirty();
                float[] elements = super.getClip().getElements();
                context.getContentStream().writeMatrix(new PdfMatrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]), "");
                // The flip uses the context height and is concatenated with the new value; with
                // height 800 and an identity value, the stored transform becomes (1,0,0,-1,0,800).
                Transform scale = new Transform(1, 0, 0, -1, 0, context.getHeight());
                scale.concatenate(value);
                elements = scale.getElements();
                context.getContentStream().writeMatrix(new PdfMatrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]), "");
                super.setClip(scale);
            }
        }

        @Override
        public GraphicsState copy() {
            // The memberwise clone shares references, so the transform is copied separately. The
            // original's saveDepth is then reset to zero while the clone keeps the previous count.
            PdfGraphicsState clone = (PdfGraphicsState) this.memberwiseClone();
            if (getClip() != null)
                clone.setClip(getClip().copyTransform());
            this.saveDepth = 0;
            return clone;
        }

        public boolean hasTransparency() {
            return (strokeAlpha < 1) || (fillAlpha < 1);
        }

        public float getWordSpacing() {
            return wordSpacing;
        }

        /**
         * Updates the tracked value without writing, so a following setWordSpacing with the same
         * value also writes nothing.
         */
        public void setWordSpacingQuietly(float value) {
            wordSpacing = value;
        }

        private void applyRenderState(TransparencyState graphicsState) {
            // Applying transparency inside a counted push lets popAllStates remove it before the
            // next outer save, restore or brush change.
            getOwner().pushState();
            context.getContentStream().writeOp("", graphicsState.getOperator());
        }


        public void setColor(Color color, boolean stroke) {
            if (stroke) {
                // The update is skipped when the stroke side is already RGB and the color is
                // equivalent, so no operators are written for a repeated color.
                if (strokeStyle != ColorSpace.deviceRgb() || !Color.isEquivalent(color, strokeColor)) {
                    strokeStyle = ColorSpace.deviceRgb();
                    color.copyTo(strokeColor);
                } else {
                    return;
                }
            } else {
                if (fillStyle != ColorSpace.deviceRgb() || !Color.isEquivalent(color, fillColor)) {
                    fillStyle = ColorSpace.deviceRgb();
                    color.copyTo(fillColor);
                } else {
                    return;
                }
            }
            // Masking keeps alpha in 0–255. Alpha 128 gives about 0.502 for this side. Both
            // opacities are set on the shared transparency state and applied inside a nested save.
            if ((color.getA() & 0xff) < 255) {
                TransparencyState graphicsState = context.getWriter().getPageResources().getTransparency();
                float alpha = (float) (color.getA() & 0xFF) / 255;
                if (stroke)
                    strokeAlpha = alpha;
                else
                    fillAlpha = alpha;
                graphicsState.setFillOpacity(fillAlpha);
                graphicsState.setStrokeOpacity(strokeAlpha);
                applyRenderState(graphicsState);
                alphaChanged = true;
            } else if (hasTransparency()) {
                TransparencyState graphicsState = context.getWriter().getPageResources().getTransparency();
                if (stroke)
                    strokeAlpha = 1;
                else
                    fillAlpha = 1;
                graphicsState.setFillOpacity(fillAlpha);
                graphicsState.setStrokeOpacity(strokeAlpha);
                applyRenderState(graphicsState);
            }
            context.getContentStream().writeFormat("{0} {1}", PdfFormatter.formatName(NamedColor.lookup(color.copy())), stroke ? "" : "");
        }

        public void setFont(PdfFont font) {
            context.getContentStream().writeFormat("", font.getOperator(), PdfFormatter.formatFloat(getFontSize()));
        }

        public void applyCharacterSpacing() {
            context.getContentStream().writeOp("", PdfFormatter.formatFloat(getCharacterSpacing()));
        }

        public void setTextRenderMode(int mode) {
            // Writes only when the mode changes, so repeated calls with the same mode emit
            // nothing.
            if (mode == textRenderMode) {
                return;
            }
            textRenderMode = mode;
            context.getContentStream().writeOp("", IntegerFormatter.toCode(mode));
        }

        public void setWordSpacing(float value) {
            if (value == wordSpacing) {
                return;
            }
            wordSpacing = value;
            context.getContentStream().writeOp("", PdfFormatter.formatFloat(value));
        }

        public void setColorSpace(ColorSpace space, boolean stroke) {
            if (stroke) {
                // Spaces are compared by reference; only a different instance causes a write.
                if (space == strokeStyle) {
                    return;
                }
                strokeStyle = space;
            } else {
                if (space == fillStyle) {
                    return;
                }
                fillStyle = space;
            }
            context.getContentStream().writeFormat("/{0} {1}", space.getFullName(), stroke ? "" : "");
        }

        @Override
        protected Object memberwiseClone() {
            // Object.clone makes the shallow copy that copy relies on; the exception cannot occur
            // while the class implements Cloneable, and it is rethrown as IllegalStateException.
            try {
                return clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Object deepClone() {
            return copy();
        }

    }
}
