/*
 * Wraps a Node2 of an HTML document as a ChangeNode. At construction it builds the wrapper tree
 * below that node and copies the node's attributes into name/value pairs. Child wrappers are
 * chosen by node name through a chain of factory methods, from createBlockNode down to
 * createLeafNode; each handles a few names and hands the rest to the next, and those built this
 * way get this wrapper as parent. Comparison state such as change type, index, old container and
 * style changes lives in fields changed only through setters. Text and NodeName are read live from
 * the wrapped node.
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.css.CssStyle;
import com.belvovio.comparison.html.model.nodes.ChangeNode;
import com.belvovio.comparison.html.model.styles.NodeStyle;
import com.belvovio.comparison.internal.collections.stack.KeyValuePair;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.AttributeMap;
import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.CommentNode;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.html.BodyElement;
import com.belvovio.comparison.internal.html.DivElement;
import com.belvovio.comparison.internal.html.HtmlAnchorElement;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.html.HtmlHeadElement;
import com.belvovio.comparison.internal.html.HtmlImageElement;
import com.belvovio.comparison.internal.vendor.core.html.HtmlParagraphBlockElement;
import com.belvovio.comparison.internal.html.HtmlParagraphElement;
import com.belvovio.comparison.internal.html.HtmlStyleElement;
import com.belvovio.comparison.internal.vendor.core.html.MarkerB;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The main node, that wraps implementation HTML Node.
 */
public class NodeWrapper implements ChangeNode
{
    private int indexOfNode;
    private String statusForUpdate;
    /**
     * Null until it is set. copyNode gives the copy a fresh wrapper made by cloneNode rather than
     * sharing this one.
     */
    private ChangeNode oldContainer;
    private ChangeNode parent;
    /**
     * Filled eagerly by the constructor. iterator and getChildNodes2 rebuild it only after
     * setChildNodes(null) has cleared it, and each of them rebuilds it differently.
     */
    private List<ChangeNode> childNodes;
    private ChangeType type = ChangeType.NONE;
    /**
     * Replaced with a fresh list by loadAttributes in the constructor, so it is non-null unless
     * setAttributes(null) is called.
     */
    private List<KeyValuePair<String, String>> attributes;
    /**
     * Null on a new wrapper. copyNode copies it only when it has at least one entry.
     */
    private List<StyleChangeInfo> styleChanges;
    /**
     * Built lazily by getStyle, and it stays null for comment nodes.
     */
    private NodeStyle style;
    protected final Node2 wrappedNode;

    public NodeWrapper(Node2 implementation)
    {
        // Must be assigned first, because createChildNodes and loadAttributes both read it.
        // createChildNodes constructs each child wrapper, which builds its own children in turn,
        // so one constructor call wraps the whole subtree.
        this.wrappedNode = implementation;
        this.setChildNodes(createChildNodes());
        loadAttributes();
    }

    @Override
    @ComparisonAttribute(value = "IndexOfNode")
    public final int getIndexOfNode()
    {
        return this.indexOfNode;
    }

    @Override
    @ComparisonAttribute(value = "IndexOfNode", enabled = false)
    public final void setIndexOfNode(int value)
    {
        this.indexOfNode = value;
    }

    @Override
    @ComparisonAttribute(value = "StatusForUpdate")
    public final String getStatusForUpdate()
    {
        return this.statusForUpdate;
    }

    @Override
    @ComparisonAttribute(value = "StatusForUpdate", enabled = false)
    public final void setStatusForUpdate(String value)
    {
        this.statusForUpdate = value;
    }

    @Override
    @ComparisonAttribute(value = "OldContainer")
    public final ChangeNode getOldContainer()
    {
        return this.oldContainer;
    }

    @Override
    @ComparisonAttribute(value = "OldContainer", enabled = false)
    public final void setOldContainer(ChangeNode value)
    {
        this.oldContainer = value;
    }

    @Override
    @ComparisonAttribute(value = "NodeName")
    final public String getNodeName()
    {
        return this.wrappedNode.getNodeName();
    }

    @Override
    @ComparisonAttribute(value = "Parent")
    public final ChangeNode getParent()
    {
        return this.parent;
    }

    @Override
    @ComparisonAttribute(value = "Parent", enabled = false)
    public final void setParent(ChangeNode value)
    {
        this.parent = value;
    }

    @Override
    @ComparisonAttribute(value = "ChildsList")
    public final List<ChangeNode> getChildNodes()
    {
        return this.childNodes;
    }

    @Override
    @ComparisonAttribute(value = "ChildsList", enabled = false)
    public final void setChildNodes(List<ChangeNode> value)
    {
        this.childNodes = value;
    }

    @Override
    @ComparisonAttribute(value = "Type")
    public final ChangeType getChangeType()
    {
        return this.type;
    }

    @Override
    @ComparisonAttribute(value = "Type", enabled = false)
    public final void setChangeType(ChangeType value)
    {
        this.type = value;
    }

    @Override
    @ComparisonAttribute(value = "Attributes")
    public final List<KeyValuePair<String, String>> getAttributes()
    {
        return this.attributes;
    }
    @ComparisonAttribute(value = "Attributes", enabled = false)
    public final void setAttributes(List<KeyValuePair<String, String>> value)
    {
        this.attributes = value;
    }

    @Override
    @ComparisonAttribute(value = "StyleChanged")
    public final List<StyleChangeInfo> getStyleChanges()
    {
        return this.styleChanges;
    }

    @Override
    @ComparisonAttribute(value = "StyleChanged", enabled = false)
    public final void setStyleChanges(List<StyleChangeInfo> value)
    {
        this.styleChanges = value;
    }

    @Override
    @ComparisonAttribute(value = "Text")
    public String getText()
    {
        return this.wrappedNode.getTextContent();
    }

    @Override
    @ComparisonAttribute(value = "Text", enabled = false)
    public void setText(String value)
    {
        this.wrappedNode.setTextContent(value);
    }

    @ComparisonAttribute(value = "Count")
    public final int getCount()
    {
        // Counts the current child wrapper list and gives 0, rather than failing, when that list
        // has been cleared to null.
        return this.getChildNodes() == null ? 0 : this.getChildNodes().size();
    }

    @Override
    @ComparisonAttribute(value = "Style")
    public final NodeStyle getStyle()
    {
        // Created on the first call and reused afterwards. For a comment node nothing is created,
        // so each call logs the warning again and returns null.
        if (this.style == null) {
            if (this.wrappedNode instanceof CommentNode) {
                ComparisonLogger.warning("c9cbdbd8b167 - Comparison can't process comments in HTML files");
            } else {
                this.style = new CssStyle(wrappedNode);
            }
        }
        return this.style;
    }
    
    @Override
    @ComparisonAttribute(value = "Style", enabled = false)
    public final void setStyle(NodeStyle value)
    {
        this.style = value;
    }
    
    @ComparisonAttribute(value = "", verbose = true)
    public Object getWrappedNode()
    {
        return this.wrappedNode;
    }
    
    @ComparisonAttribute(value = "", verbose = true)
    public final AttributeMap getAttributeNode()
    {
        return this.wrappedNode.getAttributes();
    }

    @Override
    @ComparisonAttribute(value = "", verbose = true)
    public final Iterator<ChangeNode> iterator()
    {
        // Only a cleared list is rebuilt here, and through createPlainChildNodes. Iterating after
        // setChildNodes(null) therefore yields plain wrappers with no subtype and no parent set.
        if (this.getChildNodes() == null) {
            this.setChildNodes(createPlainChildNodes());
        }
        return this.getChildNodes().iterator();
    }

    /**
     * Wraps each child as a base NodeWrapper and skips the name-based factory chain. Each of those
     * wrappers still builds typed children of its own in its constructor.
     */
    private List<ChangeNode> createPlainChildNodes()
    {
        List<ChangeNode> result = new ArrayList<ChangeNode>();
        Iterator iterator = this.wrappedNode.getChildNodes().nodeIterator();
        while (iterator.hasNext()) {
            result.add(new NodeWrapper((Node2) iterator.next()));
        }
        return result;
    }

    @ComparisonAttribute(value = "", verbose = true)
    public final List<ChangeNode> getChildNodes2()
    {
        // Rebuilds through the typed factory chain, unlike iterator. When the list is already
        // filled, both work on the same stored list.
        if (this.getChildNodes() == null) {
            this.setChildNodes(createChildNodes());
        }
        return this.getChildNodes();
    }

    /**
     * Keeps the order of the wrapped node's child iteration. Each child goes through
     * createBlockNode, which decides its wrapper type and sets its parent.
     */
    private List<ChangeNode> createChildNodes()
    {
        List<ChangeNode> result = new ArrayList<ChangeNode>();
        Iterator iterator = this.wrappedNode.getChildNodes().nodeIterator();
        while (iterator.hasNext()) {
            result.add(createBlockNode((Node2) iterator.next()));
        }
        return result;
    }


    @Override
    @ComparisonAttribute(value = "", verbose = true)
    final public ChangeNode cloneNode()
    {
        // Wraps the result of the wrapped node's cloneNode(true) in a plain NodeWrapper. This
        // wrapper's subtype, parent, index, change type and other comparison fields are not
        // carried over.
        return new NodeWrapper(this.wrappedNode.cloneNode(true));
    }

    @ComparisonAttribute(value = "", verbose = true)
    public final ChangeNode copyNode(String xpath)
    {
        // Wraps the same Node2 again, not a clone, through the factory chain. The copy therefore
        // gets the subtype that matches the node name and has this wrapper as its parent.
        NodeWrapper newNode = createBlockNode(this.wrappedNode);
        newNode.setIndexOfNode(this.getIndexOfNode());
        if (this.getStyleChanges() != null && this.getStyleChanges().size() != 0)
        {
            newNode.setStyleChanges(new ArrayList<StyleChangeInfo>(this.getStyleChanges()));
        }
        if (this.getOldContainer() != null)
        {
            // The copy gets its own old container wrapper from cloneNode rather than sharing this
            // wrapper's.
            newNode.setOldContainer(this.getOldContainer().cloneNode());
        }
        if (this.getAttributes() != null)
        {
            // Overwrites the pairs that the copy's constructor loaded from the node with a new
            // list of this wrapper's pairs, so changes made through setAttributes survive the
            // copy.
            newNode.setAttributes(new ArrayList<KeyValuePair<String, String>>(this.getAttributes()));
        }
        newNode.setChangeType(this.getChangeType());
        // Status for update and style are not copied, so the copy starts with null for both.
        return newNode;
    }

    @ComparisonAttribute(value = "", verbose = true)
    private void loadAttributes()
    {
        // Starts from a new empty list, so earlier pairs are dropped. A node with no attribute map
        // ends up with that empty list.
        this.setAttributes(new ArrayList<KeyValuePair<String, String>>());
        if (this.wrappedNode.getAttributes() != null) // guarding against listing no attributes
        {
            Iterator iterator = this.wrappedNode.getAttributes().nodeIterator();
            while (iterator.hasNext())
            {
                // Each map entry is cast to AttrImpl, and the pairs keep the map's iteration
                // order.
                AttrImpl att = (AttrImpl) iterator.next();
                getAttributes().add(new KeyValuePair<String, String>(att.getName(), att.getValue()));
            }
        }
    }

    private NodeWrapper createBlockNode(Node2 node)
    {
        // Names are matched case-sensitively in upper case, and a null name makes the switch throw
        // NullPointerException. Each case casts the node to the class its name implies, so a
        // mismatch throws ClassCastException. For example, "H3" misses BODY, P and DIV here,
        // misses A, SPAN and HEAD in createSectionNode, and becomes a HeadingNode in
        // createTextLevelNode.
        switch (node.getNodeName())
        {
            case "BODY":
                BodyNode result = new BodyNode((BodyElement) node);
                result.setParent(this);
                return result;

            case "P":
                ParagraphNode paragraph = new ParagraphNode((HtmlParagraphBlockElement) node);
                paragraph.setParent(this);
                return paragraph;

            case "DIV":
                DivNode division = new DivNode((DivElement) node);
                division.setParent(this);
                return division;

            default:
                return createSectionNode(node);
        }
    }

    private NodeWrapper createSectionNode(Node2 node)
    {
        switch (node.getNodeName())
        {
            case "A":
                AnchorNode link = new AnchorNode((HtmlAnchorElement) node);
                link.setParent(this);
                return link;

            case "SPAN":
                SpanNode span = new SpanNode((HtmlElement) node);
                span.setParent(this);
                return span;
                
            case "HEAD":
                HeadNode head = new HeadNode((HtmlHeadElement) node);
                head.setParent(this);
                return head;

            default:
                return createTextLevelNode(node);
        }
    }

    private NodeWrapper createTextLevelNode(Node2 node)
    {
        switch (node.getNodeName())
        {
            case "H1":
            case "H2":
            case "H3":
            case "H4":
            case "H5":
            case "H6":
                HeadingNode heading = new HeadingNode((HtmlParagraphElement) node);
                heading.setParent(this);
                return heading;

            default:
                return createTableLevelNode(node);
        }
    }
    
    private NodeWrapper createTableLevelNode(Node2 node) {
        switch (node.getNodeName())
        {
            case "STYLE":
                StyleSheet style = new StyleSheet((HtmlStyleElement) node);
                style.setParent(this);
                return style;

            case "TABLE":
                StyleAttributes table = new StyleAttributes((MarkerB) node);
                table.setParent(this);
                return table;

            // TR and TD wrappers take the Node2 without a cast, so any node with those names is
            // accepted.
            case "TR":
                RowNode row = new RowNode(node);
                row.setParent(this);
                return row;

            default:
                return createLeafNode(node);
        }
    }

    private NodeWrapper createLeafNode(Node2 node)
    {
        switch (node.getNodeName())
        {
            case "IMG":
                ImageNode img = new ImageNode((HtmlImageElement) node);
                img.setParent(this);
                return img;

            case "TD":
                CellNode cell = new CellNode(node);
                cell.setParent(this);
                return cell;

            default:
                // Any name not matched anywhere in the chain, including lower-case names, ends
                // here as a plain NodeWrapper with this wrapper as parent.
                NodeWrapper defaultNode = new NodeWrapper(node);
                defaultNode.setParent(this);
                return defaultNode;
        }
    }
}
