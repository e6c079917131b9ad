/*
 * Presents the children of a document composite node as comparison change nodes, wrapping each raw
 * DocNode in a typed wrapper chosen by its numeric node type. Child lists are built lazily from
 * the container's getChildNodes query and held in four cache fields: one for the plain iterator,
 * one for each listChildren direction and one for getAllNodes. The insert methods import tags into
 * the container's owner document, append or place them, and then clear every cache so the next
 * read rebuilds from the updated container. Style-change queries walk getChildren and read each
 * child's getStyleChanges.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.internal.core.api.words.Paragraph;
import com.belvovio.comparison.internal.core.api.words.LayoutItem;
import com.belvovio.comparison.internal.css.BookmarkNode;
import com.belvovio.comparison.internal.css.RenderContext;
import com.belvovio.comparison.internal.css.Comment;
import com.belvovio.comparison.internal.core.api.words.CompositeNode;
import com.belvovio.comparison.internal.css.es;
import com.belvovio.comparison.internal.css.GroupShape;
import com.belvovio.comparison.internal.css.fV;
import com.belvovio.comparison.internal.css.fz;
import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.internal.css.NodeCollection;
import com.belvovio.comparison.internal.css.jE;
import com.belvovio.comparison.internal.css.LayoutProperties;
import com.belvovio.comparison.internal.css.kU;
import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.internal.css.lS;
import com.belvovio.comparison.internal.css.ll;
import com.belvovio.comparison.internal.css.lt;
import com.belvovio.comparison.internal.css.FieldNode;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChangeNodeList
        extends ChangeNode
        implements com.belvovio.comparison.words.api.nodes.CompositeNode {
    /**
     * Wrapped composite; every child list is read from it and every insert writes into it,
     * importing nodes into its owner document.
     */
    private final CompositeNode<?> container;
    /**
     * Cache for iterator(), where null means not built yet; holds plain ChangeNode wrappers, one
     * per direct child of the container.
     */
    private List<ChangeNode> nodes;
    /**
     * Cache for listChildren(true), built from the type code 0 query in sequential order.
     */
    private List<com.belvovio.comparison.words.api.nodes.ChangeNode> startChanges;
    /**
     * Cache for listChildren(false), built from the type code 0 query with the sequential flag
     * off.
     */
    private List<com.belvovio.comparison.words.api.nodes.ChangeNode> changes;
    /**
     * Cache for getAllNodes, built from the type code 22 query in sequential order.
     */
    private List<com.belvovio.comparison.words.api.nodes.ChangeNode> tableChanges;

    public ChangeNodeList(CompositeNode<?> aContainer) {
        super(aContainer);
        container = aContainer;
        // Starts with every cache empty, so each view is built on its first read.
        clearCache();
    }

    /**
     * Returns true when the type code matched and one wrapper was added, which tells
     * collectChanges to stop trying further mappers; false leaves the list unchanged.
     */
    private static boolean addSimpleNode(final DocNode node,
                                         final List<com.belvovio.comparison.words.api.nodes.ChangeNode> list) {
        if (node.getNodeType() == 8) {
            list.add(new DocumentChanges((jE) node));
            return true;
        } else if (node.getNodeType() == 6) {
            list.add(new TableRow((kU) node));
            return true;
        } else if (node.getNodeType() == 2) {
            list.add(new ParagraphNode((ll) node));
            return true;
        } else if (node.getNodeType() == 5) {
            list.add(new TableModel((FieldNode) node));
            return true;
        }
        return false;
    }

    /**
     * Same contract as addSimpleNode for codes 3, 4, 18 and 21: either add one wrapper and return
     * true, or add nothing and return false.
     */
    private static boolean addInlineNode(final DocNode node,
                                         final List<com.belvovio.comparison.words.api.nodes.ChangeNode> list) {
        if (node.getNodeType() == 3) {
            list.add(new ParagraphItem((Paragraph) node));
            return true;
        } else if (node.getNodeType() == 4) {
            list.add(new ListedText((fV) node));
            return true;
        } else if (node.getNodeType() == 18) {
            list.add(new ImageNode((lt) node));
            return true;
        } else if (node.getNodeType() == 21) {
            list.add(new TextRun((RunNode) node));
            return true;
        }
        return false;
    }

    /**
     * Same contract for codes 22, 24, 23 and 35; the wrappers for codes 24 and 23 take the DocNode
     * without a cast.
     */
    private static boolean addBlockNode(final DocNode node,
                                        final List<com.belvovio.comparison.words.api.nodes.ChangeNode> list) {
        if (node.getNodeType() == 22) {
            list.add(new NamedNode((es) node));
            return true;
        } else if (node.getNodeType() == 24) {
            list.add(new NamedItemWrapper(node));
            return true;
        } else if (node.getNodeType() == 23) {
            list.add(new NamedElement(node));
            return true;
        } else if (node.getNodeType() == 35) {
            list.add(new TextBlock((LayoutProperties) node));
            return true;
        }
        return false;
    }

    /**
     * Last mapper in the chain, and it returns nothing, so any code not matched here or earlier is
     * dropped from the result. Codes 9 and 10 get a plain ChangeNode rather than a typed wrapper.
     */
    private static void addOtherNode(final DocNode node,
                                     final List<com.belvovio.comparison.words.api.nodes.ChangeNode> list) {
        if (node.getNodeType() == 17) {
            list.add(new BlockText((GroupShape) node));
        } else if (node.getNodeType() == 28) {
            list.add(new ContainerNode((lS) node));
        } else if (node.getNodeType() == 19) {
            list.add(new RowItem((Comment) node));
        } else if (node.getNodeType() == 9) {
            // entries named "_GoBack" are not listed
            if (!"_GoBack".equals(((BookmarkNode) node).getName())) {
                list.add(new ChangeNode(node));
            }
        } else if (node.getNodeType() == 10) {
            // Same name filter as the code 9 branch, applied to the code 10 node's name.
            if (!"_GoBack".equals(((LayoutItem) node).getName())) {
                list.add(new ChangeNode(node));
            }
        } else if (node.getNodeType() == 25) {
            list.add(new FormField((fz) node));
        }
    }

    private static boolean isIncluded(final DocNode node) {
        return true;
    }

    @Override
    public Iterator<ChangeNode> iterator() {
        // Built on first call and reused until an insert clears it.
        if (nodes == null) {
            nodes = buildNodes();
        }
        return nodes.iterator();
    }

    @Override
    public final List<com.belvovio.comparison.words.api.nodes.ChangeNode> listChildren(boolean forward) {
        // Both directions use type code 0; the only difference between the two lists is the
        // sequentially flag passed to getChildNodes, and each is cached separately.
        if (forward) {
            if (startChanges == null) {
                startChanges = collectChanges(0, true);
            }
            return startChanges;
        }
        if (changes == null) {
            changes = collectChanges(0, false);
        }
        return changes;
    }

    @Override
    public final List<com.belvovio.comparison.words.api.nodes.ChangeNode> getAllNodes() {
        if (tableChanges == null) {
            tableChanges = collectChanges(22, true);
        }
        return tableChanges;
    }

    /**
     * Gathers style changes from each child in getChildren order. With unique true, a change
     * already in the result by equals, via List.contains, is skipped, so two children each
     * reporting an equal change A yield one entry; the contains check makes this quadratic in the
     * result size.
     */
    public StyleChangeInfo[] collectStyleChanges(boolean unique, boolean skipNotes) {
        final List<StyleChangeInfo> result = new ArrayList<StyleChangeInfo>();
        for (final com.belvovio.comparison.words.api.nodes.ChangeNode node : getChildren()) {
            if (!skipNotes) {
                for (final StyleChangeInfo style : node.getStyleChanges()) {
                    addStyleChange(unique, result, style);
                }
            }
        }
        return result.toArray(new StyleChangeInfo[0]);
    }

    private void addStyleChange(final boolean unique,
                                final List<StyleChangeInfo> founded,
                                final StyleChangeInfo style) {
        if (unique) {
            if (!founded.contains(style)) {
                founded.add(style);
            }
        } else {
            founded.add(style);
        }
    }

    /**
     * Stops at the first qualifying child with a non-empty style-change array; an empty child list
     * gives false. With onlyInline true, children that are not api TextRun instances are ignored
     * even if they carry changes.
     */
    public boolean hasChanges(boolean onlyInline) {
        for (final com.belvovio.comparison.words.api.nodes.ChangeNode node : getChildren()) {
            if (onlyInline) {
                if (node instanceof com.belvovio.comparison.words.api.nodes.TextRun) {
                    final StyleChangeInfo[] list = node.getStyleChanges();
                    if (list.length > 0) {
                        return true;
                    }
                }
            } else {
                final StyleChangeInfo[] list = node.getStyleChanges();
                if (list.length > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void insertNode(final com.belvovio.comparison.words.api.nodes.ChangeNode node, boolean isDeepCopy) {
        // A ListItem is flattened: its children's tags are appended one by one in order, and the
        // ListItem's own tag is not added.
        if (node instanceof com.belvovio.comparison.words.api.nodes.ListItem) {
            for (final com.belvovio.comparison.words.api.nodes.ChangeNode item : ((com.belvovio.comparison.words.api.nodes.AbstractChangeNode) node).getChildren()) {
                final DocNode tag = (DocNode) ((com.belvovio.comparison.words.api.nodes.AbstractChangeNode) item).getTag();
                // With isDeepCopy the tag is cloned before import; otherwise the original tag is
                // passed to importNode.
                container.appendChild(container.getOwnerDocument().importNode(isDeepCopy ? tag.cloneNode(true) : tag, true));
            }
        } else {
            final DocNode tag = (DocNode) ((com.belvovio.comparison.words.api.nodes.AbstractChangeNode) node).getTag();
            container.appendChild(container.getOwnerDocument().importNode(isDeepCopy ? tag.cloneNode(true) : tag, true));
        }
        // The container has changed, so every cached view is dropped; without this, iterator,
        // listChildren and getAllNodes would keep returning the lists built before the insert.
        clearCache();
    }

    @Override
    public void insertNodeAfter(final com.belvovio.comparison.words.api.nodes.ChangeNode newNode, final com.belvovio.comparison.words.api.nodes.ChangeNode reference) {
        final DocNode newNodeTag = (DocNode) ((com.belvovio.comparison.words.api.nodes.AbstractChangeNode) newNode).getTag();
        final DocNode referenceTag = (DocNode) ((com.belvovio.comparison.words.api.nodes.AbstractChangeNode) reference).getTag();
        // Unlike insertNode, this path does not clone the new tag before importing it.
        container.insertAfter(container.getOwnerDocument().importNode(newNodeTag, true), referenceTag);
        // Drops all cached views for the same reason as insertNode.
        clearCache();
    }

    private void clearCache() {
        nodes = null;
        startChanges = null;
        changes = null;
        tableChanges = null;
    }

    private List<ChangeNode> buildNodes() {
        final List<ChangeNode> result = new ArrayList<ChangeNode>();
        // Iterates the container directly rather than through getChildNodes, and wraps every child
        // as a plain ChangeNode regardless of its type code.
        for (final DocNode node : (Iterable<DocNode>) container) {
            result.add(new ChangeNode(node));
        }
        return result;
    }

    private List<com.belvovio.comparison.words.api.nodes.ChangeNode> collectChanges(int docType, boolean sequentially) {
        final List<com.belvovio.comparison.words.api.nodes.ChangeNode> result = new ArrayList<com.belvovio.comparison.words.api.nodes.ChangeNode>();
        // docType and sequentially pass straight through to the container query; the result is
        // read by index up to getCount.
        final NodeCollection<DocNode> virtual = container.getChildNodes(docType, sequentially);
        for (int i = 0; i < virtual.getCount(); i++) {
            if (isIncluded(virtual.get(i))) {
                // Mappers are tried in a fixed order: simple, inline, block, then code 7 as
                // CellItem, then addOtherNode. A node with code 22, for example, fails
                // addSimpleNode and addInlineNode and is wrapped as NamedNode by addBlockNode.
                if (!addSimpleNode(virtual.get(i), result)) {
                    if (!addInlineNode(virtual.get(i), result)) {
                        if (!addBlockNode(virtual.get(i), result)) {
                            if (virtual.get(i).getNodeType() == 7) {
                                result.add(new CellItem((RenderContext) virtual.get(i)));
                            } else {
                                addOtherNode(virtual.get(i), result);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
}
