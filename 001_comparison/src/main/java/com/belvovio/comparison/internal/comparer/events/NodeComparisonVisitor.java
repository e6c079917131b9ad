/*
 * Walks an SVG element tree and turns each rendered element into renderer entries inside the
 * content layers of a RenderResult. Every public entry method replaces resultGroup, most also seed
 * currentContext, and then they visit. visit(SvgElement) chains a style context for each element
 * onto currentContext and steps back to the parent context once the element is done, so
 * currentContext follows the element being processed. The typed visit overrides either append
 * per-layer renderers for the element, or wrap shapes and text through the NodeContext on
 * nodeStack and attach the result to a parent group.
 */
package com.belvovio.comparison.internal.comparer.events;

import com.belvovio.comparison.internal.dom.ElementModeNode;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.Node2.NodeFlags;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.svg.elements.AnchorElement;
import com.belvovio.comparison.internal.svg.elements.CircleElement2;
import com.belvovio.comparison.internal.svg.elements.ContainerElement;
import com.belvovio.comparison.internal.svg.elements.ImageElement;
import com.belvovio.comparison.internal.svg.elements.ImageElement2;
import com.belvovio.comparison.internal.modules.markup.html.dom.svg.LayoutItem;
import com.belvovio.comparison.internal.svg.elements.LineElement;
import com.belvovio.comparison.internal.modules.markup.html.dom.svg.StreamSource2;
import com.belvovio.comparison.internal.svg.elements.SvgClipPathElement;
import com.belvovio.comparison.internal.modules.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.svg.elements.SvgEllipseNode;
import com.belvovio.comparison.internal.svg.elements.SvgPattern;
import com.belvovio.comparison.internal.svg.elements.SvgPolygonElement;
import com.belvovio.comparison.internal.svg.elements.SvgPolyline;
import com.belvovio.comparison.internal.svg.elements.SvgRect;
import com.belvovio.comparison.internal.modules.markup.html.dom.svg.SvgRootElement;
import com.belvovio.comparison.internal.svg.elements.SvgSymbol;
import com.belvovio.comparison.internal.modules.markup.html.dom.svg.SvgUseElement;
import com.belvovio.comparison.internal.svg.elements.TextElement;
import com.belvovio.comparison.internal.svg.elements.TextPathElement;
import com.belvovio.comparison.internal.modules.markup.html.impl.paths.ElementVisitor;
import com.belvovio.comparison.internal.render.drawing.ContainedElement;
import com.belvovio.comparison.internal.render.drawing.DrawableElement;
import com.belvovio.comparison.internal.modules.markup.html.impl.rendering.ElementRenderer;
import com.belvovio.comparison.internal.modules.markup.html.impl.rendering.EmptyDrawable;
import com.belvovio.comparison.internal.modules.markup.html.impl.rendering.RenderGroup;
import com.belvovio.comparison.internal.modules.markup.html.impl.rendering.RenderLayer;
import com.belvovio.comparison.internal.modules.markup.html.impl.rendering.RenderResult;
import com.belvovio.comparison.internal.modules.markup.html.impl.rendering.TextRenderer;
import com.belvovio.comparison.internal.modules.markup.html.impl.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.modules.markup.html.impl.runtime.system.Disposable;
import com.belvovio.comparison.internal.modules.markup.html.impl.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.modules.markup.html.impl.runtime.system.collections.generic.NodeStack;
import com.belvovio.comparison.internal.modules.markup.html.impl.runtime.system.layout.LayoutBounds;
import com.belvovio.comparison.internal.modules.markup.html.impl.style.StyleContext;
import com.belvovio.comparison.internal.modules.markup.html.units.Dimensions;
import com.belvovio.comparison.internal.css.units.Size2;

import java.util.Iterator;

public class NodeComparisonVisitor extends ElementVisitor {
    /**
     * Only the NodeContext pushed in the constructor is ever on this stack, so every wrap call
     * goes through that one entry.
     */
    private final NodeStack<NodeContext> nodeStack;
    /**
     * Output of the current call; each entry method replaces it at the start, so results from an
     * earlier call are not kept.
     */
    private RenderResult resultGroup;
    /**
     * Style context of the element being visited, linked through getParentContext back to the
     * starting context.
     */
    private StyleContext currentContext;
    private RenderingSettings comparisonContext;

    public NodeComparisonVisitor(RenderingSettings comparisonContext) {
        setComparisonContext(comparisonContext);
        this.nodeStack = new NodeStack<>();
        this.nodeStack.push(new NodeContext());
    }

    private RenderingSettings getComparisonContext() {
        return this.comparisonContext;
    }

    private void setComparisonContext(RenderingSettings value) {
        this.comparisonContext = value;
    }

    /**
     * currentContext is not reset here, so on a fresh visitor the root visit sizes its context
     * from the document's page, media or default size.
     */
    public RenderResult compareRoot(SvgRootElement svgElement) {
        this.resultGroup = new RenderResult(getComparisonContext().getRenderState());
        visit((SvgElement) svgElement);
        return this.resultGroup;
    }

    public RenderResult compareNode(SvgElement node, Dimensions containerSize) {
        // The page size equals the container size, and the node itself goes through the SKIP and
        // display checks.
        return compareNodeWithScope(node, containerSize, new Size2(containerSize.getWidth(), containerSize.getHeight()), false);
    }

    public RenderResult compareNodeWithScope(SvgElement node, Dimensions containerSize, Size2 pageSize, boolean skipSelf) {
        this.resultGroup = new RenderResult(pageSize);
        this.currentContext = createContext(node, containerSize);
        // With skipSelf the SKIP and display checks are bypassed and the context just created
        // serves the node directly; otherwise visit chains a second context for the node onto it.
        if (skipSelf) {
            super.visit(node);
        } else {
            visit(node);
        }
        return this.resultGroup;
    }

    public RenderResult compareNodeWithContext(SvgElement node, StyleContext elementContext, Size2 pageSize, boolean skipSelf) {
        this.resultGroup = new RenderResult(pageSize);
        this.currentContext = createContext(node, elementContext);
        // The starting context is marked as not a text context before any element is visited.
        this.currentContext.setTextContext(false);
        if (skipSelf) {
            super.visit(node);
        } else {
            visit(node);
        }
        return this.resultGroup;
    }

    public RenderResult compareNodeInContext(SvgElement element, ContextFactory context) {
        this.resultGroup = new RenderResult(new Size2(context.getSize().getWidth(), context.getSize().getHeight()));
        this.currentContext = context;
        // The caller's context is used as is for the element, with no context chained on and no
        // SKIP or display check.
        super.visit(element);
        return this.resultGroup;
    }

    public DrawableElement compareNodeToContext(SvgElement node, StyleContext context) {
        this.resultGroup = new RenderResult(new Size2());
        this.currentContext = createContext(node, context);
        super.visit(node);
        // Requires the visit to leave at least one layer holding at least one entry; the first
        // entry of the first layer is returned.
        return ((RenderLayer) this.resultGroup.get(0)).get(0);
    }

    public RenderResult compareNodes(ElementList<SvgElement> collection, Dimensions containerSize, Size2 pageSize) {
        this.resultGroup = new RenderResult(pageSize);
        Iterator<SvgElement> enumerator = collection.iterator();
        try {
            while (enumerator.hasNext()) {
                SvgElement current = enumerator.next();
                // Each element gets a fresh context from the container size, so siblings do not
                // nest inside each other's contexts.
                this.currentContext = createContext(current, containerSize);
                visit(current);
            }
        } finally {
            // The iterator is disposed even when a visit throws.
            if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        return this.resultGroup;
    }

    @Override
    public void visit(SvgElement node) {
        if (node.flags.get(NodeFlags.SKIP)) {
            return;
        }
        // Worked case: page size unset and media size set gives a container sized from the media
        // size; only when both are unset is the default size used.
        if (this.currentContext == null) {
            Dimensions defaultContainerSize = getComparisonContext().getRenderState().getDocumentStyles().getPageSize() != null
                ? Dimensions.of(getComparisonContext().getRenderState().getDocumentStyles().getPageSize())
                : getComparisonContext().getRenderState().getDocumentStyles().getMediaSize() != null
                ? Dimensions.of(getComparisonContext().getRenderState().getDocumentStyles().getMediaSize())
                : Dimensions.of(getComparisonContext().getRenderState().getDocumentStyles().getDefaultSize());
            this.currentContext = createContext(node, defaultContainerSize);
        } else {
            this.currentContext = createContext(node, this.currentContext);
        }
        // A display of none drops the element and its whole subtree; the context is stepped back
        // first so the caller's context is restored.
        if (CssValue.isEqual(this.currentContext.getStyle().getDisplay(), CssValues.Keyword.none)) {
            this.currentContext = this.currentContext.getParentContext();
            return;
        }
        super.visit(node);
        // Stepping back here keeps the next sibling's context chained to the shared parent rather
        // than to this element.
        this.currentContext = this.currentContext.getParentContext();
    }

    private void appendNodeResults(SvgElement element) {
        // One renderer is made per content layer, so an element split across several layers
        // appears once in each.
        RenderLayer[] contents = this.resultGroup.getLayerSet().getLayers(LayoutBounds.CONTENT.getKey());
        for (int i = 0; i < contents.length; i++) {
            // 1 marks the first part, 2 the last part, both for a single part
            int flags = 0;
            // For three layers the flags come out as 1, 0 and 2; for a single layer they are 3,
            // marking it as both first and last.
            if (contents.length == 1) {
                flags = 1 + 2;
            } else if (i == 0) {
                flags = 1;
            } else if (i == contents.length - 1) {
                flags = 2;
            }
            RenderLayer contentGroup = contents[i];
            // node type 11 is a document fragment
            XmlElement2 owner = element.getParentNode().getNodeType() == 11 ? ((ElementModeNode) element.getParentNode()).getOwner() : element.getParentElement();
            // Within each layer the renderer goes into the group of the fragment's owner or else
            // of the parent element.
            RenderGroup group = contentGroup.getGroupFor(owner);
            ElementRenderer node;
            // Text elements get a TextRenderer; every other element type uses the base
            // ElementRenderer.
            if (TypeUtils.isInstance(element, TextElement.class)) {
                node = new TextRenderer(element, flags, this.currentContext);
            } else {
                node = new ElementRenderer(element, flags, this.currentContext);
            }
            // The renderer is registered both in the owner's group and in the layer's own renderer
            // list.
            group.add(node);
            contentGroup.addRenderer(node);
        }
    }

    private <T extends Node2> void attachToParent(ContainedElement<T> node) {
        // The target's parent element becomes the group that receives the result.
        attachChildResults(node, node.getTarget().getParentElement());
    }

    private <T extends SvgElement> void compareChildrenGroup(ContainedElement<T> node) {
        // Renderers are added under the element's owner first, then the wrapped result is attached
        // under the element itself, so shape output nests inside its own element's group.
        appendNodeResults(node.getTarget());
        attachChildResults(node, (XmlElement2) node.getTarget());
    }

    private <T extends XmlElement2> void attachChildResults(DrawableElement result, T parent) {
        DrawableElement element;
        // The result is swapped for an EmptyDrawable only when visibility is hidden and the
        // context node is also flagged HIDDEN or NOT_RENDERED; hidden visibility alone still
        // attaches the real result.
        if (CssValue.isEqual(this.currentContext.getStyle().getVisibility(), CssValues.Keyword.hidden) &&
            (this.currentContext.getNode().flags.get(NodeFlags.HIDDEN) ||
                this.currentContext.getNode().flags.get(NodeFlags.NOT_RENDERED))) {
            element = new EmptyDrawable();
        } else {
            element = result;
        }
        RenderLayer[] contents = this.resultGroup.getLayerSet().getLayers(LayoutBounds.CONTENT.getKey());
        // The same drawable instance is added to the parent's group in every content layer.
        for (RenderLayer group : contents) {
            group.getGroupFor(parent).add(element);
        }
    }

    private ContextFactory createContext(SvgElement node, Dimensions containerSize) {
        return initContext(new ContextFactory(containerSize, node));
    }

    private ContextFactory createContext(SvgElement node, StyleContext parentContext) {
        return initContext(new ContextFactory(parentContext, node));
    }

    private ContextFactory initContext(ContextFactory context) {
        // Every context made by this visitor carries the render state of the settings passed to
        // the constructor.
        context.setRenderState(getComparisonContext().getRenderState());
        return context;
    }

    @Override
    protected boolean visit(StreamSource2 node) {
        appendNodeResults(node);
        return true;
    }

    @Override
    protected boolean visit(SvgRootElement rootNode) {
        appendNodeResults(rootNode);
        return true;
    }

    @Override
    protected boolean visit(ContainerElement container) {
        appendNodeResults(container);
        return true;
    }

    @Override
    protected boolean visit(ImageElement2 svgElement) {
        appendNodeResults(svgElement);
        // The image target goes through the full visit, so it gets its own chained context and the
        // SKIP and display checks.
        if (svgElement.getImageTarget() != null) {
            visit(svgElement.getImageTarget());
        }
        // Returns false, unlike the other overrides in this class.
        return false;
    }

    @Override
    protected boolean visit(SvgPattern node) {
        appendNodeResults(node);
        return true;
    }

    @Override
    protected boolean visit(TextPathElement node) {
        appendNodeResults(node);
        return true;
    }

    @Override
    protected boolean visit(AnchorElement anchorElement) {
        appendNodeResults(anchorElement);
        return true;
    }

    @Override
    protected boolean visit(SvgClipPathElement clipPathElement) {
        appendNodeResults(clipPathElement);
        return true;
    }

    @Override
    protected boolean visit(TextElement node) {
        // The flag is set before the renderers are built, and they receive this same context.
        this.currentContext.setTextContext(true);
        appendNodeResults(node);
        return true;
    }

    @Override
    protected boolean visit(SvgSymbol node) {
        appendNodeResults(node);
        return true;
    }

    @Override
    protected boolean visit(LayoutItem svgElement) {
        appendNodeResults(svgElement);
        return true;
    }

    @Override
    protected boolean visit(CircleElement2 node) {
        // Shapes, use elements and images are wrapped with the current context, then get both
        // per-layer renderers and attachment under their own element.
        compareChildrenGroup(nodeStack.peek().wrap(node, currentContext));
        return true;
    }

    @Override
    protected boolean visit(SvgEllipseNode node) {
        compareChildrenGroup(nodeStack.peek().wrap(node, currentContext));
        return true;
    }

    @Override
    protected boolean visit(LineElement node) {
        compareChildrenGroup(nodeStack.peek().wrap(node, currentContext));
        return true;
    }

    @Override
    protected boolean visit(SvgUseElement node) {
        compareChildrenGroup(nodeStack.peek().wrap(node, currentContext));
        return true;
    }

    @Override
    protected boolean visit(SvgPolygonElement node) {
        compareChildrenGroup(nodeStack.peek().wrap(node, currentContext));
        return true;
    }

    @Override
    protected boolean visit(SvgPolyline node) {
        compareChildrenGroup(nodeStack.peek().wrap(node, currentContext));
        return true;
    }

    @Override
    protected boolean visit(SvgRect node) {
        compareChildrenGroup(nodeStack.peek().wrap(node, currentContext));
        return true;
    }

    @Override
    protected boolean visit(ImageElement node) {
        compareChildrenGroup(nodeStack.peek().wrap(node, currentContext));
        return true;
    }

    @Override
    public void visit(Text2 node) {
        // Text nodes add nothing unless the current context allows text.
        if (!this.currentContext.isTextAllowed()) {
            return;
        }
        // Text is attached to its parent element's group, without per-layer renderers of its own.
        attachToParent(nodeStack.peek().wrap(node, currentContext));
    }
}
