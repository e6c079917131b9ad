/*
 * Models one node of a SmartArt tree and links it to the shapes drawn for it. Each node holds up
 * to three shape data entries. In collectNodes, their names decide which shape nodes of the
 * diagram belong to the node. collectNodes must run before getShapes, isAssistant or
 * setOrganizationChartLayout can see anything, since shapeNodes starts empty. The public setters
 * change layout values on those shape nodes or on the text frame data and then ask the owning
 * SmartArt to relayout. getTextFrame first links its paragraph portions to those of the node's
 * shapes.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.diagram.LayoutInfo;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Represents a node in the SmartArt diagram.
 */
public class SmartArtNode implements ISmartArtNode
{
    /**
     * Diagram that owns this node; the public setters and removals call relayout on it after
     * changing layout values.
     */
    private SmartArt smartArt;
    private SmartArtNode parentNode;
    private SmartArtNodeCollection childNodes;
    /**
     * Primary shape data. Its name is compared in matchesLayoutName without a null check and its
     * layout type drives setAssistant, so it must be set before either is used.
     */
    private SmartArtShapeData textFrameInfo;
    /**
     * Optional extra shape data; a null value here or in altData just skips that name in
     * matchesLayoutName.
     */
    private SmartArtShapeData shapeData;
    private SmartArtShapeData altData;
    /**
     * Shape nodes matched to this node by collectNodes; the list is rebuilt from scratch on each
     * call.
     */
    private List<SmartArtShapeNode> shapeNodes;

    /**
     * Gets the collection of subordinate nodes.
     */
    @Override
    public final ISmartArtNodeCollection getChildNodes()
    {
        return this.childNodes;
    }

    /**
     * Gets the collection of shapes of the node.
     */
    @Override
    public final ISmartArtShapeCollection getShapes()
    {
        // A new collection is built on each call, so callers get a snapshot filtered from
        // shapeNodes rather than a live view.
        SmartArtShapeCollection shapes = new SmartArtShapeCollection();
        Iterator iterator = this.shapeNodes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                SmartArtShapeNode descr = (SmartArtShapeNode) iterator.next();
                // Keeps shapes that have a text frame, except diagram shapes whose shape type is 5
                // or 6. The shape itself is what gets added to the result, not its frame.
                if ((descr.getShape().getTextFrame() != null) && !(descr.getShape().isDiagramShape() && (descr.getShapeProperties().getShapeType() == 5 || descr.getShapeProperties().getShapeType() == 6)))
                {
                    shapes.addShape(descr.getShape());
                }
            }
        }
        finally
        {
            // Disposes the iterator when it supports disposal, even if the loop throws; the same
            // pattern guards every iteration in this class.
            if (ObjectUtils.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        return shapes;
    }

    /**
     * Gets a text frame for this node.
     */
    @Override
    public final ITextFrame getTextFrame()
    {
        // Linking portions first means the returned frame's portions already point at their
        // counterparts in the node's shapes.
        this.copyParagraphFormatting();
        return this.textFrameInfo.getTextFrame();
    }

    /**
     * Turns assistant shape on or off.
     */
    @Override
    public final void setAssistant(boolean value)
    {
        // Layout type 2 marks an assistant and 1 a regular node, which is the value isAssistant
        // tests for.
        int layoutType = value ? 2 : 1;
        // Unchanged values are skipped, so no needless relayout runs.
        if (this.textFrameInfo.getLayoutType() != layoutType)
        {
            this.textFrameInfo.setLayoutType(layoutType);
            this.smartArt.relayout();
        }
    }

    /**
     * Constructs a new organization chart for this node.
     */
    @Override
    public final void setOrganizationChartLayout(int value)
    {
        SmartArtShapeNode node = null;
        Iterator iterator = this.shapeNodes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                SmartArtShapeNode n = (SmartArtShapeNode) iterator.next();
                // Only the first shape node whose marker is a ShapeTypeMarker is used; later
                // matches are left as they are.
                if (ObjectUtils.isMarkerType(n.getMarker(), ShapeTypeMarker.class))
                {
                    LayoutInfo layout = n.getTextBody().getLayoutHolder().getLayout();
                    // The layout and then its value are created on demand, so the setValue call
                    // after the loop finds both objects present.
                    if (layout == null)
                    {
                        layout = n.getTextBody().getLayoutHolder().getStyleHolder().create();
                    }

                    if (layout.getLayoutValue() == null)
                    {
                        layout.getContent().create();
                    }

                    node = n;
                    break;
                }
            }
        }
        finally
        {
            if (ObjectUtils.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // When no shape node matched, nothing is written and no relayout happens.
        if (node != null)
        {
            // Example: a public value of 1 is stored as 4 through mapLayoutType.
            node.getTextBody().getLayoutHolder().getLayout().getLayoutValue().setValue(mapLayoutType(value));
            this.smartArt.relayout();
        }
    }

    /**
     * Starts with an empty child collection owned by this node and no shape nodes; the three shape
     * data entries are attached later through the setters.
     */
    SmartArtNode(SmartArtNode parentNode, SmartArt smartArt)
    {
        this.smartArt = smartArt;
        this.parentNode = parentNode;
        this.childNodes = new SmartArtNodeCollection(this);
        this.shapeNodes = new List<SmartArtShapeNode>();
    }

    // Picks the shape nodes whose name matches one of this node's shape data, then recurses into children.
    final void collectNodes(List<SmartArtShapeNode> nodes)
    {
        // Clearing first keeps repeated calls from piling up duplicates.
        this.shapeNodes.clear();
        Iterator iterator = nodes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                SmartArtShapeNode node = (SmartArtShapeNode) iterator.next();
                // A node with shape references is matched only through those references; its own
                // property name is checked only when it has none.
                if (node.getShapeReferences().size() > 0)
                {
                    Iterator referenceIterator = node.getShapeReferences().iterator();
                    try
                    {
                        while (referenceIterator.hasNext())
                        {
                            ShapeReference sr = (ShapeReference) referenceIterator.next();
                            if (this.matchesLayoutName(sr.getName()))
                            {
                                this.shapeNodes.addItem(node);
                                // The break adds the node once even when several of its references
                                // match.
                                break;
                            }
                        }
                    }
                    finally
                    {
                        if (ObjectUtils.isInstance(referenceIterator, IDisposable.class))
                        {
                            ((IDisposable) referenceIterator).dispose();
                        }
                    }
                }
                else if (this.matchesLayoutName(node.getShapeProperties().getName()))
                {
                    this.shapeNodes.addItem(node);
                }
            }
        }
        finally
        {
            if (ObjectUtils.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // Each child searches the same full list, so the whole subtree is matched against one
        // shared set of shape nodes.
        Iterator childIterator = this.childNodes.iterator();
        try
        {
            while (childIterator.hasNext())
            {
                ((SmartArtNode) childIterator.next()).collectNodes(nodes);
            }
        }
        finally
        {
            if (ObjectUtils.isInstance(childIterator, IDisposable.class))
            {
                ((IDisposable) childIterator).dispose();
            }
        }
    }

    final SmartArtShapeData getTextFrameInfo()
    {
        return this.textFrameInfo;
    }

    final void setTextFrameInfo(SmartArtShapeData tfi)
    {
        this.textFrameInfo = tfi;
    }

    final SmartArtShapeData getShapeData()
    {
        return this.shapeData;
    }

    final void setShapeData(SmartArtShapeData shapeData)
    {
        this.shapeData = shapeData;
    }

    final SmartArtShapeData getAltData()
    {
        return this.altData;
    }

    final void setAltData(SmartArtShapeData altData)
    {
        this.altData = altData;
    }

    final SmartArtNode getParentNode()
    {
        return this.parentNode;
    }

    final void setParentNode(SmartArtNode parentNode)
    {
        this.parentNode = parentNode;
    }

    final SmartArt getSmartArt()
    {
        return this.smartArt;
    }

    /**
     * Reads only the first shape node; returns false when there are none, or when its layout or
     * layout type is missing.
     */
    final boolean isAssistant()
    {
        if (this.shapeNodes.size() > 0)
        {
            LayoutInfo layout = this.shapeNodes.get_Item(0).getTextBody().getLayoutHolder().getLayout();
            if ((layout != null) && (layout.getLayoutType() != null))
            {
                return layout.getLayoutType().getValue() == 2;
            }
        }

        return false;
    }

    /**
     * Unlike setAssistant, this writes to the first shape node's layout and does not relayout;
     * with no shape nodes it does nothing.
     */
    final void applyAssistant(boolean value)
    {
        if (this.shapeNodes.size() > 0)
        {
            SmartArtShapeNode node = this.shapeNodes.get_Item(0);
            LayoutInfo layout = node.getTextBody().getLayoutHolder().getLayout();
            if (layout == null)
            {
                // Missing layout and style objects are created so the final setValue has a target.
                layout = node.getTextBody().getLayoutHolder().getStyleHolder().create();
            }

            if (layout.getLayoutType() == null)
            {
                layout.getStyle().create();
            }

            layout.getLayoutType().setValue(value ? 2 : 1);
        }
    }

    /**
     * True when the name equals the name of the text frame data, the shape data or the alt data;
     * the last two count only when present.
     */
    private boolean matchesLayoutName(String layoutName)
    {
        return StringUtil.areEqual(this.textFrameInfo.getName(), layoutName) ||
                (this.shapeData != null && StringUtil.areEqual(this.shapeData.getName(), layoutName)) ||
                (this.altData != null && StringUtil.areEqual(this.altData.getName(), layoutName));
    }

    /**
     * For each shape with a text frame, portion j of paragraph i in this node's frame gets portion
     * j of the shape's paragraph i as parent, or null when that paragraph has fewer portions. With
     * several shapes, the last one that has paragraph i sets the final parent.
     */
    private void copyParagraphFormatting()
    {
        ITextFrame tf = this.textFrameInfo.getTextFrame();
        Iterator iterator = this.getShapes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                SmartArtShape shape = (SmartArtShape) iterator.next();
                // A shape still lacking a text frame while the diagram is out of date triggers a
                // layout pass before its frame is read again.
                if (shape.getTextFrame() == null && !this.smartArt.isUpToDate())
                {
                    this.smartArt.ensureLayout();
                }

                if (shape.getTextFrame() != null)
                {
                    for (int i = 0; i < tf.getParagraphs().getCount(); i++)
                    {
                        IParagraph p = tf.getParagraphs().get_Item(i);
                        // Paragraphs that the shape does not have get no parent update, so earlier
                        // links stay.
                        IParagraph pp = shape.getTextFrame().getParagraphs().getCount() > i ? shape.getTextFrame().getParagraphs().get_Item(i) : null;
                        if (pp != null)
                        {
                            for (int j = 0; j < p.getPortions().getCount(); j++)
                            {
                                ((Portion) p.getPortions().get_Item(j)).setParentPortion(
                                        pp.getPortions().getCount() > j
                                                ? (Portion) pp.getPortions().get_Item(j) : null);
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            if (ObjectUtils.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // Maps the public organization chart layout value to the internal layout value.
    private static int mapLayoutType(int layoutType)
    {
        // Example mapping: 1 gives 4, 2 gives 3, 3 gives 1, 4 gives 2; any other value, including
        // 0 or negatives, gives 5.
        switch (layoutType)
        {
            case 1:
                return 4;

            case 2:
                return 3;

            case 3:
                return 1;

            case 4:
                return 2;

            default:
                return 5;
        }
    }
}
