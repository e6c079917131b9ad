/*
 * Models a SmartArt frame whose content is a tree of nodes rooted at rootNode, grown from the
 * layout data in its SmartArtGroup, plus a layout engine that turns that tree into group shapes.
 * The full constructor applies defaults, buildLayoutTree grows the tree recursively through
 * buildChildNodes, and createLayoutEngine then builds the engine on that tree, so the tree must
 * exist first. Drawing and ensureLayout go through layoutShapes, which reuses the current group
 * shapes when canReuseLayout agrees and otherwise clears and rebuilds them. Edits such as
 * setReversed call relayout, which clears the shapes and marks the layout stale, and writePptx
 * serializes formats, root data and every style in styleMap.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.diagram.LayoutData;
import com.belvovio.comparison.internal.c.a.s.internal.diagram.LayoutDefinition;
import com.belvovio.comparison.internal.c.a.s.internal.diagram.LayoutInfo;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.ClipBuilder;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions;

import java.util.Iterator;

/**
 * Represents a SmartArt shape on a slide.
 * 
 */
public class SmartArt extends GraphicalObject implements ISmartArt
{
    /**
     * Root of the node tree, created with no parent in buildLayoutTree; its children are the
     * first-level nodes, and getAllNodes walks the whole tree from it.
     */
    private SmartArtNode rootNode;
    /**
     * Replaced on every createLayoutEngine call; layoutShapes applies it to the group shapes and
     * render draws its layout.
     */
    private LayoutEngine layoutEngine;
    /**
     * Set in buildLayoutTree and read by buildChildNodes while the tree grows, then swapped for a
     * new instance by createLayoutEngine.
     */
    private LayoutRules layoutRules;
    /**
     * Replaced the same way as layoutRules; findStyle looks styles up here and writePptx writes
     * every entry.
     */
    private StyleMap styleMap;
    /**
     * Set true when layoutShapes starts and false by resetLayout; ensureLayout lays out only while
     * it is false, though render lays out on every call regardless.
     */
    private boolean upToDate;
    /**
     * Update count recorded at the end of layoutShapes, starting at 0; canReuseLayout needs the
     * current count to equal it, so any update since the last layout forces a full rebuild.
     */
    private long layoutVersion;

    /**
     * Gets all nodes in the SmartArt shape, including child nodes.
     * 
     * @return All nodes in the SmartArt shape, including child nodes.
     */
    @Override
    public final ISmartArtNodeCollection getAllNodes()
    {
        // A new collection is built from rootNode and filled by rebuildNodes on each call, so it
        // reflects the tree as it stands at that moment, which updateShapeFonts and canReuseLayout
        // rely on.
        SmartArtNodeCollection result = new SmartArtNodeCollection(rootNode);
        result.rebuildNodes();
        return result;
    }

    /**
     * Gets the first level nodes in the SmartArt shape.
     */
    @Override
    public final ISmartArtNodeCollection getNodes()
    {
        // Only the root's direct children; nodes below them are reached through getAllNodes.
        return rootNode.getChildNodes();
    }

    /**
     * Represents whether all root children nodes are reversed.
     */
    public final boolean isReversed()
    {
        return rootNode.isChildOrderReversed();
    }

    /**
     * Represents whether all root children nodes are reversed.
     * 
     * @param value the value
     */
    @Override
    public final void setReversed(boolean value)
    {
        // Setting the current value again does nothing; a real change goes to
        // rootNode.applyAssistant and then relayout, which empties the group so the next layout
        // takes the full rebuild path.
        if (isReversed() != value)
        {
            rootNode.applyAssistant(value);
            relayout();
        }
    }

    /**
     * Sets up only the group, fill and line formats; rootNode and layoutEngine stay unset here, so
     * rebuildLayout has to run before anything that reads them.
     */
    SmartArt(IShapeParent parentImmediate)
    {
        super(parentImmediate, new SmartArtGroup());
        initialize();
    }

    /**
     * @param parentImmediate the parent immediate
     * @param presentation the presentation
     * @param layoutType the layout type
     */
    SmartArt(IShapeParent parentImmediate, IPresentation presentation, int layoutType)
    {
        super(parentImmediate, new SmartArtGroup());
        initialize();
        // Defaults are applied before the tree is built because buildLayoutTree and
        // createLayoutEngine both read the group layout data these calls fill.
        SmartArtDefaults.applyLayoutType(this, layoutType);
        SmartArtDefaults.applyLayoutSetting(this, layoutType);
        SmartArtDefaults.applyLayoutOption(this, 0);
        SmartArtDefaults.applyLayoutDefaults(this, 9);
        // The context carries no interruption token; the tree is built before the engine because
        // createLayoutEngine wraps rootNode.
        PresentationContext context = new PresentationContext(presentation, InterruptionToken.getNone());
        buildLayoutTree(context);
        createLayoutEngine(context);
    }

    /**
     * Adds a GroupShape owned by this shape to the group data and creates the fill and line
     * formats that render and writePptx use.
     */
    private void initialize()
    {
        this.getSmartArtData().addShape(new GroupShape(this));
        this.lineFormat = new com.belvovio.comparison.internal.c.a.s.LineFormat(this);
        this.fillFormat = new com.belvovio.comparison.internal.c.a.s.FillFormat(this);
    }

    /**
     * Draws nothing for a hidden shape, and only the hyperlink begin and end when any frame value
     * is invalid. Otherwise it fills the background clipped to the frame bounds, lays out the
     * shapes for this frame, draws the engine's layout, then the border. Both hyperlink calls sit
     * behind the same check, so they stay paired.
     */
    @Override
    void render(Graphics2 graphics, RenderContext context, InterruptionToken token)
    {
        if (getHidden())
            return;

        if (getHyperlinkClick() != null)
            graphics.beginHyperlink(getHyperlinkClick());

        ShapeFrame shapeFrame = this.getShapeFrame();
        if (!FloatUtil.isInvalid(shapeFrame.getX()) && !FloatUtil.isInvalid(shapeFrame.getY()) && !FloatUtil.isInvalid(shapeFrame.getWidth()) && !FloatUtil.isInvalid(shapeFrame.getHeight()))
        {
            graphics.setTransform(getFrameTransform(shapeFrame));

            ClipBuilder clipper = new ClipBuilder();
            clipper.setRegion(shapeFrame.toBounds().getRegion());

            RenderFrameContext ctx = new RenderFrameContext(shapeFrame, graphics.getState(), clipper, this.getSlide(), context);
            graphics.drawClipped(clipper, null, new BackgroundRenderer(ctx, this.fillFormat));

            // Layout runs on every draw with the live frame, so a moved or resized frame is picked
            // up here even when upToDate is already true.
            layoutShapes(shapeFrame);

            layoutEngine.getLayout().render(graphics, context, token);

            // The border is drawn after the diagram content so it lies above it.
            graphics.drawClipped(clipper, new BorderLine(ctx, this.getLineFormatData()), null);
            graphics.restore();
        }

        if (getHyperlinkClick() != null)
            graphics.endHyperlink();
    }

    final String onSketchFormatChanged()
    {
        // Reports the name of the layout definition from the group's definition holder, not of the
        // LayoutInfo in the layout data.
        return getLayoutInfo().getName();
    }

    /**
     * Gets the SmartArt group data.
     */
    final SmartArtGroup getSmartArtData()
    {
        // The cast holds because both constructors hand a new SmartArtGroup to the superclass.
        return (SmartArtGroup)super.getPptxProps();
    }

    /**
     * Rebuilds the node tree and the layout engine for the given context.
     */
    final void rebuildLayout(PresentationContext context)
    {
        // Tree before engine, since createLayoutEngine wraps rootNode; the engine is applied at
        // once only when canReuseLayout accepts the existing shapes, otherwise layout waits for
        // layoutShapes.
        buildLayoutTree(context);
        createLayoutEngine(context);
        if (canReuseLayout())
            layoutEngine.apply();
    }

    final void writePptx(PptxWriter writer)
    {
        // With no LayoutInfo present, the fill format's onUpdate runs first; the next read uses
        // LayoutInfo without a null check, so it relies on that call leaving one in place.
        if (getSmartArtData().getLayoutData().getLayoutInfo() == null)
            getSmartArtData().getLayoutData().getFillFormat().onUpdate();

        LayoutInfo layout = getSmartArtData().getLayoutData().getLayoutInfo();
        // The fill is written only when the layout info has no fill, and the effect list only when
        // it has no effect data.
        if (layout.getFill() == null)
            FillFormatPPTXSerialization.writeFill(this.fillFormat, layout.getFillData(), writer);
        if (layout.getEffectData() == null)
            EffectFormatPPTXSerialization.writeEffectList(this.loadEffectFormat(), layout.getLineData(), writer);
        // A missing line format triggers the effect format's onUpdate; the check after it reads
        // the line format directly, so it relies on one being set by then.
        if (getSmartArtData().getLayoutData().getLineFormat() == null)
            getSmartArtData().getLayoutData().getEffectFormat().onUpdate();

        // The line format is written only when no fill-changed listener is attached to it.
        if (getSmartArtData().getLayoutData().getLineFormat().getFillChangedListener() == null)
        {
            LineFormatPPTXSerialization.writeLineFormatIfDefined(this.getLineFormatData(),
                getSmartArtData().getLayoutData().getLineFormat().getSketchChangedHandler());
        }

        // The root node's data goes into the layout holder before any style is written.
        rootNode.getTextFrameInfo().getNodeData().write(this.getLayoutHolder());

        // update fonts
        updateShapeFonts();

        // Every style in styleMap is written in its iteration order; because createLayoutEngine
        // replaces styleMap, these are the styles of the latest engine build.
        Iterator iterator = styleMap.iterator();
        try
        {
            while (iterator.hasNext())
            {
                // serialize style
                ((SmartArtShapeData)iterator.next()).write(writer);
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable; the same pattern closes
            // every loop in this class, and a return from inside such a try still disposes.
            if (ObjectExtensions.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
    }

    final SmartArtShapeData findStyle(String styleName, String nodeName)
    {
        // Searches the styleMap from the latest createLayoutEngine, not the one buildLayoutTree
        // made.
        return styleMap.findStyle(styleName, nodeName);
    }

    /**
     * Updates layout.
     */
    final void relayout()
    {
        // Uses this shape's own presentation and no interruption token.
        this.resetLayout(new PresentationContext(getPresentation(), InterruptionToken.getNone()));
    }

    final void resetLayout(PresentationContext context)
    {
        // Emptying the group makes canReuseLayout fail its size check, so the next layoutShapes
        // rebuilds; the engine is remade for the existing rootNode, whose tree is kept.
        getSmartArtData().getGroupShape().getShapes().clear();
        updateShapeFonts();
        createLayoutEngine(context);
        upToDate = false;
    }

    /**
     * Ensures shape layout.
     */
    final void ensureLayout()
    {
        // Lays out only when stale and all four frame values are valid; with an invalid frame
        // upToDate stays false and the next call tries again.
        if (!upToDate)
        {
            ShapeFrame f = this.getShapeFrame();
            if (!FloatUtil.isInvalid(f.getX()) && !FloatUtil.isInvalid(f.getY()) && !FloatUtil.isInvalid(f.getWidth()) && !FloatUtil.isInvalid(f.getHeight()))
                layoutShapes(f);
        }
    }

    /**
     * Determines whether shape layout is relevant.
     * 
     * @return Value that indicate whether shape layout is relevant.
     */
    final boolean isUpToDate()
    {
        return upToDate;
    }

    /**
     * Calls onSketchFormatChanged on every shape of every node in the tree, disposing each nested
     * iterator in its own finally.
     */
    private void updateShapeFonts()
    {
        Iterator nodes = ((SmartArtNodeCollection)this.getAllNodes()).iterator();
        try
        {
            while (nodes.hasNext())
            {
                Iterator shapes = ((SmartArtNode)nodes.next()).getShapes().iterator();
                try
                {
                    while (shapes.hasNext())
                    {
                        ((SmartArtShape)shapes.next()).onSketchFormatChanged();
                    }
                }
                finally
                {
                    if (ObjectExtensions.isInstance(shapes, IDisposable.class))
                        ((IDisposable)shapes).dispose();
                }
            }
        }
        finally
        {
            if (ObjectExtensions.isInstance(nodes, IDisposable.class))
                ((IDisposable)nodes).dispose();
        }
    }

    private void buildLayoutTree(PresentationContext context)
    {
        // Builds a fresh style map and rule list from the group's layout data, creates a
        // parentless root, and hands the root's text frame info to both the layout holder and the
        // group's root data before growing children from it.
        LayoutData layout = getSmartArtData().getLayoutData();
        styleMap = new StyleMap(layout.getRules(), this, context);
        layoutRules = new LayoutRules(layout.getRuleList());
        rootNode = new SmartArtNode(null, this);
        rootNode.setData(styleMap.createNodeData(null, 3));

        this.getLayoutHolder().setData(rootNode.getTextFrameInfo().getNodeData());
        getSmartArtData().setRootData(SmartArtShapeData.createRootData(rootNode.getTextFrameInfo()));

        buildChildNodes(rootNode, rootNode.getTextFrameInfo());
    }

    /**
     * A node's children come from the rules whose name equals the node's name and whose priority
     * is 1, in the order list.sort gives them. Each rule yields one child with shape, assistant
     * and text data, and the child is grown from its own shape data, so recursion stops only where
     * no such rule names the current node.
     */
    private void buildChildNodes(SmartArtNode node, SmartArtShapeData nodeData)
    {
        // sort layout rules
        List<SortableRule> list = new List<SortableRule>();
        Iterator iterator = layoutRules.iterator();
        try
        {
            while (iterator.hasNext())
            {
                SortableRule rule = (SortableRule)iterator.next();
                if (StringExtensions.equals(rule.getName(), nodeData.getNodeName()) && rule.getPriority() == 1)
                    list.addItem(rule);
            }
        }
        finally
        {
            if (ObjectExtensions.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        list.sort();

        // build child nodes
        Iterator ruleIterator = list.iterator();
        try
        {
            while (ruleIterator.hasNext())
            {
                SortableRule rule = (SortableRule)ruleIterator.next();
                SmartArtShapeData shape = styleMap.createNodeData(rule.getPrimaryName(), 1);
                // When no data of the first kind exists for the primary name, the second kind is
                // tried for that name.
                if (shape == null)
                    shape = styleMap.createNodeData(rule.getPrimaryName(), 2);

                SmartArtShapeData assistant = styleMap.createNodeData(rule.getSecondaryName(), 5);

                SmartArtShapeData text = styleMap.createNodeData(rule.getTertiaryName(), 6);

                // add a node to the tree
                SmartArtNode n = ((SmartArtNodeCollection)node.getChildNodes()).addChildNode(shape, assistant, text);

                // build a child node
                buildChildNodes(n, shape);
            }
        }
        finally
        {
            if (ObjectExtensions.isInstance(ruleIterator, IDisposable.class))
                ((IDisposable)ruleIterator).dispose();
        }
    }

    /**
     * Builds the engine on the group's current layout data;
     * layoutRules and styleMap switch to the ones built here, dropping those from buildLayoutTree.
     */
    private void createLayoutEngine(PresentationContext context)
    {
        LayoutData layout = getSmartArtData().getLayoutData();
        // The layout cache is reset on every engine build, before the new style map and rules are
        // read.
        layout.getLayoutCache().reset();
        StyleMap map = new StyleMap(layout.getRules(), this, context);
        LayoutRules rules = new LayoutRules(layout.getRuleList());
        // The reference wraps rootNode, so buildLayoutTree must have run first; it carries the
        // same map and rules the engine receives.
        ShapeReference shape = new ShapeReference(null, rootNode);
        shape.setStyles(map);
        shape.setRules(rules);
        layoutEngine = new LayoutEngine(this, getSmartArtData().getStyleHolder().getPreset(), shape, context);
        layoutEngine.initialize(map);
        layoutEngine.setRules(rules);
        layoutEngine.setRoot(rootNode);
        // The group keeps referring to this layout data, which buildLayoutTree reads on its
        // next run.
        getSmartArtData().setLayoutData(layout);

        // buildChildNodes has already used the earlier rules, so swapping them here leaves the
        // existing tree unchanged; findStyle and writePptx see the new map from now on.
        layoutRules = rules;
        styleMap = map;
    }

    private LayoutDefinition getLayoutInfo()
    {
        return getSmartArtData().getDefinitionHolder().getLayoutDefinition();
    }

    private void layoutShapes(ShapeFrame frame)
    {
        upToDate = true;
        layoutEngine.getLayout().setFrame(frame);
        // The root frame uses shape-local coordinates: for a frame at (100, 50) sized 300 by 200,
        // its bounds become (0, 0, 300, 200).
        layoutEngine.getLayout().getRootFrame().setBounds(0, 0, frame.getWidth(), frame.getHeight());
        // The reuse path applies the engine over the existing shapes and raises small fonts; the
        // other path empties the group, applies the engine and rebuilds.
        if (canReuseLayout())
        {
            layoutEngine.apply();
            adjustFontSizes();
        }
        else
        {
            getSmartArtData().getGroupShape().getShapes().clear();
            layoutEngine.apply();
            layoutEngine.rebuild();
        }

        // Recording the update count here lets canReuseLayout spot any later edit.
        layoutVersion = getUpdateCount();
    }

    private boolean canReuseLayout()
    {
        // Reuse needs a layout key, a non-empty group and no update since the last layout; failing
        // any of these falls through to false.
        if (getSmartArtData().getLayoutKey() != null && getSmartArtData().getGroupShape().getShapes().size() != 0 && this.getUpdateCount() == this.layoutVersion)
        {
            // The node count is compared with the shape count only when the engine has a layout
            // and is not stale.
            IShapeCollection shapes = getSmartArtData().getGroupShape().getShapes();

            // check for added or removed nodes
            if (layoutEngine.getLayout() != null && !layoutEngine.isStale() && layoutEngine.getLayout().nodes.size() != shapes.size())
                return false;

            Iterator it = shapes.iterator();
            try
            {
                while (it.hasNext())
                {
                    // Shapes that are not AutoShapes, or whose ID has no node in the engine, are
                    // skipped instead of rejecting reuse.
                    AutoShape shape = ObjectExtensions.cast((IShape)it.next(), AutoShape.class);

                    SmartArtShapeNode n = shape != null ? layoutEngine.findShapeNode(shape.getAutoShapeData().getShapeId()) : null;
                    if (n != null)
                    {
                        if (shape != null)
                        {
                            n.getTextBinding().bindShape(shape);
                            if (shape.getTextFrame() != null)
                            {
                                // Both sides drop every CR and LF before comparing: shape text
                                // "A\r\nB" gives "AB", and parts "A" and "B\n" concatenate to
                                // "AB", so they match.
                                String first = StringExtensions.replace(StringExtensions.replace(((TextFrame)shape.getTextFrame()).getRawText(), "\r", ""), "\n", "");
                                String second = StringExtensions.EMPTY;
                                Iterator parts = n.getTextParts().iterator();
                                try
                                {
                                    while (parts.hasNext())
                                    {
                                        second = StringExtensions.concat(second, StringExtensions.replace(StringExtensions.replace(((ShapeReference)parts.next()).getText(), "\r", ""), "\n", ""));
                                    }
                                }
                                finally
                                {
                                    if (ObjectExtensions.isInstance(parts, IDisposable.class))
                                        ((IDisposable)parts).dispose();
                                }
                                if (!StringExtensions.equals(second, first))
                                    return false;
                            }
                        }
                    }
                }
            }
            finally
            {
                if (ObjectExtensions.isInstance(it, IDisposable.class))
                    ((IDisposable)it).dispose();
            }

            // Shape binding and this refresh take effect even when the indent check below then
            // returns false.
            layoutEngine.refresh();
            Iterator nodes = this.getAllNodes().iterator();
            try
            {
                while (nodes.hasNext())
                {
                    // Any node with inconsistent indentation rejects reuse, after the engine has
                    // already been refreshed.
                    if (((SmartArtNode)nodes.next()).getTextFrameInfo().hasInconsistentIndent())
                        return false;
                }

                return true;
            }
            finally
            {
                if (ObjectExtensions.isInstance(nodes, IDisposable.class))
                    ((IDisposable)nodes).dispose();
            }
        }

        return false;
    }

    // Raises font heights that are below the kerning minimal size
    private void adjustFontSizes()
    {
        // Walks the same AutoShape-to-node pairs as canReuseLayout, rebinding each, and visits
        // every portion of every paragraph.
        Iterator it = getSmartArtData().getGroupShape().getShapes().iterator();
        try
        {
            while (it.hasNext())
            {
                AutoShape shape = ObjectExtensions.cast((IShape)it.next(), AutoShape.class);

                SmartArtShapeNode n = shape != null ? layoutEngine.findShapeNode(shape.getAutoShapeData().getShapeId()) : null;
                if (n != null)
                {
                    if (shape != null)
                    {
                        n.getTextBinding().bindShape(shape);
                        if (shape.getTextFrame() != null)
                        {
                            Iterator p = shape.getTextFrame().getParagraphs().iterator();
                            try
                            {
                                while (p.hasNext())
                                {
                                    Paragraph par = (Paragraph)p.next();
                                    Iterator portions = par.getPortions().iterator();
                                    try
                                    {
                                        while (portions.hasNext())
                                        {
                                            Portion portion = (Portion)portions.next();
                                            // Each call lifts a too-small height by 0.1 only, not
                                            // to the minimum: a height of 10 under a minimum of 12
                                            // becomes 10.1 and is still below it after this call.
                                            if (portion.getPortionFormat().getFontHeight() < portion.getPortionFormat().getKerningMinimalSize())
                                            {
                                                portion.getPortionFormat().setFontHeight(portion.getPortionFormat().getFontHeight() + 0.1f);
                                            }
                                        }
                                    }
                                    finally
                                    {
                                        if (ObjectExtensions.isInstance(portions, IDisposable.class))
                                            ((IDisposable)portions).dispose();
                                    }
                                }
                            }
                            finally
                            {
                                if (ObjectExtensions.isInstance(p, IDisposable.class))
                                    ((IDisposable)p).dispose();
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            if (ObjectExtensions.isInstance(it, IDisposable.class))
                ((IDisposable)it).dispose();
        }
    }

    @Override
    PresentationComponent getPptxProps()
    {
        // Both property getters return the same group object as getSmartArtData.
        return getSmartArtData();
    }

    @Override
    DataHolder getShapeProps()
    {
        return getSmartArtData();
    }
}
