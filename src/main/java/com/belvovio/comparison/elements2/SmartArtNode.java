/*
 * Builds the item list of a SmartArt shape once and caches it. At construction, the same item
 * objects are copied into the inherited elements, so the item list and elements share wrappers.
 * Position and size are read live from the shape, and the display name joins the items' texts.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.GroupItemNode;
import com.belvovio.comparison.elements2.model.nodes.GroupNode;
import com.belvovio.comparison.format.properties.ChartObjectProperties;
import com.belvovio.comparison.internal.shapes.SmartArt;
import com.belvovio.comparison.internal.shapes.mv;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.BoundingBox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a SmartArt shape as a group whose items are its mv nodes.
 */
public class SmartArtNode extends GroupNode
{
    private final SmartArt shape;

    public SmartArtNode(SmartArt shape)
    {
        // Properties, style changes, the shape and replies are all set before loadItems, which
        // needs this.shape through getItems.
        setProperties(new ChartObjectProperties(shape));
        setStyleChanges(new ArrayList<StyleChangeInfo>());
        this.shape = shape;
        setReplies(new ArrayList<ChangeGroup>());
        // Bounds are captured once here, whereas getX, getY, getWidth and getHeight read the shape
        // on each call.
        setBounds(BoundingBox.of(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight()).toRect());
        loadItems();
    }

    @Override
    public String getTypeName()
    {
        return "Smart";
    }

    private List<StyleChangeInfo> styleChanges;

    @Override
    public final List<StyleChangeInfo> getStyleChanges()
    {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value)
    {
        this.styleChanges = value;
    }

    private ChangeType changeType = ChangeType.NONE;

    @Override
    public ChangeType getChangeType()
    {
        return changeType;
    }

    @Override
    public void setChangeType(ChangeType value)
    {
        this.changeType = value;
    }

    private List<GroupItemNode> items;

    @Override
    public List<GroupItemNode> getItems()
    {
        // Built on the first call and then cached, with one SmartArtNodeItem per moE() entry in
        // order; loadItems triggers this during construction.
        if (this.items == null)
        {
            this.items = new ArrayList<GroupItemNode>();
            Iterator<mv> it = this.shape.moE().lMX();
            while (it.hasNext())
            {
                mv groupShape = it.next();
                this.items.add(new SmartArtNodeItem(groupShape));
            }
        }

        return this.items;
    }

    private List<ChangeGroup> relatedNodes;

    @Override
    public final List<ChangeGroup> getReplies()
    {
        return relatedNodes;
    }

    @Override
    public final void setReplies(List<ChangeGroup> value)
    {
        this.relatedNodes = value;
    }

    public final void loadItems()
    {
        // The cached list's objects are added, so elements holds the same wrappers that getItems
        // returns. Calling this again adds duplicates.
        this.elements.addAll(getItems());
    }

    @Override
    public Object getSource()
    {
        return this.shape;
    }

    @Override
    public String getDisplayName()
    {
        StringBuilder builder = new StringBuilder();
        // Each item's text is followed by a space, so items "Plan" and "Do" give "Plan Do ".
        for (GroupItemNode item : getItems())
        {
            builder.append(item.getDisplayName());
            builder.append(" ");
        }

        return builder.toString();
    }

    @Override
    public float getWidth()
    {
        return this.shape.getWidth();
    }

    @Override
    public float getHeight()
    {
        return this.shape.getHeight();
    }

    @Override
    public float getX()
    {
        return this.shape.getX();
    }

    @Override
    public float getY()
    {
        return this.shape.getY();
    }
}
