/*
 * Holds the child nodes of one SmartArt node and edits that tree. addNode creates a node with
 * three fresh shape data entries and resets the diagram layout. removeNode splices the removed
 * node's children back into the tree before calling relayout. The owner node passed to the
 * constructor supplies the SmartArt and the parent links. The package methods createNode and
 * rebuildNodes let the diagram build or refresh the list directly.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.internal.diagram.TextContent;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Represents a collection of nodes in the SmartArt diagram.
 */
public class SmartArtNodeCollection implements ISmartArtNodeCollection
{
    /**
     * Backing list; removeNode edits the lists of other collections directly through this field.
     */
    private List<ISmartArtNode> nodes = new List<ISmartArtNode>();
    private SmartArtNode owner;

    /**
     * Gets the node at the specified index.
     */
    @Override
    public final ISmartArtNode get_Item(int index)
    {
        // Valid indexes run from 0 to size - 1; anything else, including any index on an empty
        // collection, throws.
        if ((index >= 0) && (index < this.nodes.size()))
        {
            return this.nodes.get_Item(index);
        }
        throw new ArgumentOutOfRangeException();
    }

    /**
     * Gets the number of nodes in the collection.
     */
    @Override
    public final int size()
    {
        return this.nodes.size();
    }

    /**
     * Adds a new node to the collection of subordinate nodes.
     */
    @Override
    public final ISmartArtNode addNode()
    {
        // One context is shared by creating the node's shape data and resetting the layout.
        PresentationContext context = new PresentationContext(this.owner.getSmartArt().getPresentation(), InterruptionToken.getNone());
        SmartArtNode node = this.createDefaultNode(context);
        this.owner.getSmartArt().resetLayout(context);
        return node;
    }

    /**
     * Removes the node with the specified index.
     */
    @Override
    public final void removeNode(int index)
    {
        // Same range as get_Item, written as index <= size - 1.
        if ((index >= 0) && (index <= this.nodes.size() - 1))
        {
            this.removeNode(this.nodes.get_Item(index));
        }
        else
        {
            throw new ArgumentOutOfRangeException("Index out of range.");
        }
    }

    /**
     * Removes the specified node from the collection of nodes.
     */
    @Override
    public final void removeNode(ISmartArtNode node)
    {
        SmartArtNode n = (SmartArtNode) node;
        SmartArtNodeCollection childNodes = (SmartArtNodeCollection) n.getChildNodes();
        // Works on the list of the node's parent, which is dereferenced, so the node passed in
        // must have a parent.
        SmartArtNodeCollection nodeList = (SmartArtNodeCollection) n.getParentNode().getChildNodes();
        int index = nodeList.nodes.indexOf(n);
        nodeList.nodes.removeItem(n);
        // Example: parent P has [A, N, B] and N has [C1, C2, C3]; removing N gives P [A, C1, B],
        // and C2 and C3 move under C1 after its own children. A node without children is just
        // dropped.
        if (childNodes.size() > 0)
        {
            SmartArtNode firstChild = (SmartArtNode) n.getChildNodes().get_Item(0);
            firstChild.setParentNode(n.getParentNode());
            // Inserting at the saved index keeps sibling order.
            nodeList.nodes.insertItem(index, firstChild);

            int firstChildIndex = childNodes.nodes.indexOf(firstChild);
            childNodes.nodes.removeAt(firstChildIndex);

            SmartArtNodeCollection fcChildNode = (SmartArtNodeCollection) firstChild.getChildNodes();
            Iterator iterator = n.getChildNodes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    SmartArtNode item = (SmartArtNode) iterator.next();
                    if (item != firstChild)
                    {
                        item.setParentNode(firstChild);
                        fcChildNode.nodes.addItem(item);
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

        // Relayout goes through the SmartArt of this collection's owner.
        this.owner.getSmartArt().relayout();
    }

    @Override
    public final IGenericEnumerator<ISmartArtNode> iterator()
    {
        return this.nodes.iterator();
    }

    @Override
    public final void copyTo(ArrayTarget array, int index)
    {
        this.nodes.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized()
    {
        // No locking is done; the collection itself serves as the sync root.
        return false;
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    SmartArtNodeCollection(SmartArtNode owner)
    {
        this.owner = owner;
    }

    final SmartArtNode createNode(SmartArtShapeData textFrameInfo, SmartArtShapeData node, SmartArtShapeData altNode)
    {
        // The new node's parent is this collection's owner, and it is appended to the owner's
        // child list.
        SmartArtNode newNode = new SmartArtNode(this.owner, this.owner.getSmartArt());

        newNode.setTextFrameInfo(textFrameInfo);
        newNode.setShapeData(node);
        newNode.setAltData(altNode);

        ((SmartArtNodeCollection) this.owner.getChildNodes()).nodes.addItem(newNode);

        return newNode;
    }

    final void rebuildNodes()
    {
        // Clearing first means the refill keeps no earlier entries.
        this.nodes.clear();
        this.collectDescendants(this.owner);
    }

    /**
     * Depth-first preorder: each node is added before its descendants.
     */
    private void collectDescendants(ISmartArtNode root)
    {
        Iterator iterator = root.getChildNodes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ISmartArtNode node = (ISmartArtNode) iterator.next();
                this.nodes.addItem(node);
                this.collectDescendants(node);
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

    private TextContent createLayoutText(int type)
    {
        TextContent text = new TextContent();
        // The text is the next id wrapped in braces, so each call yields a new value.
        text.setText(StringUtil.concat("{", StringUtil.normalize(ResourceLock.nextId().toString()), "}"));
        text.setLayoutType(type);

        // Only layout types 1 and 2 get a style; content is created for every type.
        if ((type == 1) || (type == 2))
        {
            text.getStyle().create();
        }

        text.getContent().create();

        return text;
    }

    private SmartArtNode createDefaultNode(PresentationContext context)
    {
        // Types 1, 5 and 6 become the text frame, shape and alt data in that order, the same slots
        // that matchesLayoutName compares.
        SmartArtShapeData shapeText = new SmartArtShapeData(this.createLayoutText(1), this.owner.getSmartArt(), context);
        SmartArtShapeData shape = new SmartArtShapeData(this.createLayoutText(5), this.owner.getSmartArt(), context);
        SmartArtShapeData altShape = new SmartArtShapeData(this.createLayoutText(6), this.owner.getSmartArt(), context);
        return this.createNode(shapeText, shape, altShape);
    }
}
