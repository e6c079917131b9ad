package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.ChildNode;
import com.belvovio.comparison.format.properties.ChartObjectProperties;
import com.belvovio.comparison.internal.shapes.bE;
import com.belvovio.comparison.internal.shapes.dK;
import com.belvovio.comparison.internal.shapes.SlideAutoShape;
import com.belvovio.comparison.internal.shapes.SlideChart;
import com.belvovio.comparison.internal.shapes.kX;
import com.belvovio.comparison.internal.shapes.lY;
import com.belvovio.comparison.internal.shapes.SlideTable;
import com.belvovio.comparison.internal.shapes.SmartArt;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.BoundingBox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class wraps a shape element and exposes the shapes of a group
 * as its child items.
 */
public class ShapeItem extends ChildNode
{
    /**
     * Native shape. The getters read its position and size live, while the bounds are captured
     * once in the constructor.
     */
    private final lY shape;
    private List<StyleChangeInfo> styleChanges;
    private ChangeType changeType = ChangeType.NONE;
    private List<ChangeGroup> relatedNodes;

    /**
     * The shape item
     *
     * @param shape The shape node
     */
    public ShapeItem(final lY shape)
    {
        this.setStyleChanges(new ArrayList<>());
        this.setProperties(new ChartObjectProperties(shape));
        this.shape = shape;
        this.setChangeType(ChangeType.NONE);
        this.setReplies(new ArrayList<>());
        // The bounds are fixed at construction from x, y, width and height.
        this.setBounds(BoundingBox.of(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight()).toRect());
        // Only a shape whose class is exactly dK, and that has children, is expanded. Subclasses
        // of dK are not expanded.
        if (this.shape.getClass() == dK.class && ((dK) this.shape).lQH().size() > 0)
        {
            Iterator<lY> shapes = ((dK) this.shape).lQH().lMX();
            while (shapes.hasNext())
            {
                lY groupShape = shapes.next();
                // Children are added in native order.
                this.addItem(shape, groupShape);
            }
        }
    }

    private void addItem(lY item, lY groupShape)
    {
        // Nested dK shapes are wrapped in their own item so their contents are collected. Nested
        // bE shapes are skipped entirely.
        if (groupShape.getClass() == dK.class)
        {
            this.elements.add(new ShapeItem(groupShape));
            return;
        }
        if (groupShape.getClass() == bE.class)
        {
            return;
        }

        // The first matching type wins, so a shape that passes several of these checks is wrapped
        // by the earliest one.
        if (groupShape instanceof SlideAutoShape)
        {
            this.elements.add(new ComparisonAutoShape((SlideAutoShape) groupShape));
        }
        else
            if (groupShape instanceof SlideTable)
            {
                this.elements.add(new TableNode((SlideTable) groupShape));
            }
            else
                if (groupShape instanceof SmartArt)
                {
                    this.elements.add(new SmartArtNode((SmartArt) groupShape));
                }
                else
                    if (groupShape instanceof SlideChart)
                    {
                        this.elements.add(new ComparisonChart((SlideChart) groupShape));
                    }
                    else
                        if (groupShape instanceof kX)
                        {
                            this.elements.add(new Picture((kX) groupShape));
                        }
                        else
                        {
                            // Fallback wrapper. Nested dK shapes never reach this line, so this
                            // wrapper never expands children of its own.
                            this.elements.add(new ShapeItem(groupShape));
                        }
    }

    /**
     * Gets comparison shape node type
     *
     * @return The comparison shape node type.
     */
    @Override
    public String getTypeName()
    {
        return "Shape";
    }

    /**
     * Gets style changes of the current shape
     *
     * @return Changes in style list
     */
    @Override
    public final List<StyleChangeInfo> getStyleChanges()
    {
        return this.styleChanges;
    }

    /**
     * Sets the changes in shape's style
     *
     * @param value the style changes list
     */
    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value)
    {
        this.styleChanges = value;
    }

    /**
     * Gets shape width
     *
     * @return Shape width
     */
    @Override
    public float getWidth()
    {
        return this.shape.getWidth();
    }

    /**
     * Gets shape Height
     *
     * @return Shape Height
     */
    @Override
    public float getHeight()
    {
        return this.shape.getHeight();
    }

    /**
     * Gets shape X coordinate
     *
     * @return Shape X coordinate
     */
    @Override
    public float getX()
    {
        return this.shape.getX();
    }

    /**
     * Gets shape Y coordinate
     *
     * @return Shape Y coordinate
     */
    @Override
    public float getY()
    {
        return this.shape.getY();
    }

    /**
     * Gets current shape's change type
     *
     * @return Indicate whenever change group was modified
     */
    @Override
    public final ChangeType getChangeType()
    {
        return this.changeType;
    }

    /**
     * Sets current shape's change type
     *
     * @param value Indicate whenever change group was modified
     */
    @Override
    public final void setChangeType(ChangeType value)
    {
        this.changeType = value;
    }

    /**
     * Gets shapes related to current change group
     *
     * @return Related shapes to current
     */
    @Override
    public final List<ChangeGroup> getReplies()
    {
        return this.relatedNodes;
    }

    /**
     * Sets shapes related to current change group
     *
     * @param value Related shapes to current
     */
    @Override
    public final void setReplies(List<ChangeGroup> value)
    {
        this.relatedNodes = value;
    }

    /**
     * Gets underlying shape object
     *
     * @return Inner object
     */
    @Override
    public Object getSource()
    {
        return this.shape;
    }

    /**
     * The shape item gives no text representation
     *
     * @return Empty text
     */
    @Override
    public String getDisplayName()
    {
        // Always empty. The shape's own text, if any, is not exposed through this node.
        return "";
    }
}
