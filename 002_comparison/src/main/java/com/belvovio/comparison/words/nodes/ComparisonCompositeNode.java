/*
 * Wraps a native composite node and turns its children into comparison-node wrappers chosen by
 * native node type. getChildNodes gets the children from the native node through am(type, deep),
 * and buildChildNodes passes each one through the add helpers in turn until one recognises its
 * type code. Three query combinations keep their result lists in fields, and createNodeIterator
 * keeps a separate list of plain ComparisonNode wrappers. appendChild and insertBefore change the
 * native tree and then call clearCaches, so the next query rebuilds from the native node.
 */
package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.a.l;
import com.belvovio.comparison.internal.c.a.w.ac;
import com.belvovio.comparison.internal.c.a.w.ag;
import com.belvovio.comparison.internal.c.a.w.cm;
import com.belvovio.comparison.internal.c.a.w.em;
import com.belvovio.comparison.internal.c.a.w.er;
import com.belvovio.comparison.internal.c.a.w.fs;
import com.belvovio.comparison.internal.c.a.w.ga;
import com.belvovio.comparison.internal.c.a.w.gb;
import com.belvovio.comparison.internal.c.a.w.hv;
import com.belvovio.comparison.internal.c.a.w.hx;
import com.belvovio.comparison.internal.c.a.w.ih;
import com.belvovio.comparison.internal.c.a.w.io;
import com.belvovio.comparison.internal.c.a.w.je;
import com.belvovio.comparison.internal.c.a.w.ji;
import com.belvovio.comparison.internal.c.a.w.jp;
import com.belvovio.comparison.internal.c.a.w.js;
import com.belvovio.comparison.internal.c.a.w.ka;
import com.belvovio.comparison.internal.c.a.w.kj;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.words.contracts.nodes.IComparisonCompositeNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNodeGroup;

import java.util.Iterator;

/**
 * Deprecated class.
 */
@Deprecated
public class ComparisonCompositeNode extends ComparisonNode implements IComparisonCompositeNode {
    /**
     * Every query and mutation goes through this native node; the package-private no-argument
     * constructor leaves it null.
     */
    private ag nativeComposite;
    /**
     * Direct children as plain ComparisonNode wrappers, used only by createNodeIterator.
     */
    private n<ComparisonNode> cachedNodes = new n<ComparisonNode>();
    /**
     * Cached result of getChildNodes(0, true); null means it must be rebuilt.
     */
    private n<IComparisonNode> cachedDeepChildNodes = new n<IComparisonNode>();
    /**
     * Cached result of getChildNodes(0, false).
     */
    private n<IComparisonNode> cachedChildNodes = new n<IComparisonNode>();
    /**
     * Cached result of getChildNodes(22, true), the only cached query that filters by type.
     */
    private n<IComparisonNode> cachedFilteredChildNodes = new n<IComparisonNode>();

    /**
     * Null rather than an empty list marks a cache as stale, because the getters rebuild only when
     * the field is null.
     */
    private void clearCaches() {
        this.cachedNodes = null;
        this.cachedDeepChildNodes = null;
        this.cachedChildNodes = null;
        this.cachedFilteredChildNodes = null;
    }

    /**
     * Unlike buildChildNodes, this wraps every direct native child as a base ComparisonNode
     * without looking at its type, so no child is dropped.
     */
    public n<ComparisonNode> collectDirectNodes() throws Exception {
    	n<ComparisonNode> childNodes = new n<ComparisonNode>();

        for (hv child : (ag<hv>) this.nativeComposite) {
            childNodes.addItem(new ComparisonNode(child));
        }

        return childNodes;
    }

    private n<IComparisonNode> buildChildNodes(int type, boolean deep) throws Exception {
    	n<IComparisonNode> childNodes = new n<IComparisonNode>();

        // The checks run in the order block-level, container, markup, cell, special, and the first
        // one that matches ends the work for that node.
        for (hv nativeNode : (hx<hv>) this.nativeComposite.am(type, deep)) {
            if (addBlockLevelNode(nativeNode, childNodes)) 
            	continue;
            
            if (addContainerNode(nativeNode, childNodes)) 
            	continue;
            
            if (addMarkupNode(nativeNode, childNodes)) 
            	continue;

            if(nativeNode.getNodeType() == 7) {
                childNodes.addItem(new ComparisonCell((com.belvovio.comparison.internal.c.a.w.n) nativeNode));
                continue;
            } 
            
            // The return value is ignored, so a node whose type code matches no branch in any
            // helper adds nothing to the result.
            addSpecialNode(nativeNode, childNodes);
        }

        return childNodes;
    }

    /**
     * Each add helper appends one wrapper and returns true when it recognises the node type, or
     * returns false so the caller tries the next group.
     */
    private boolean addBlockLevelNode(hv nativeNode, n<IComparisonNode> childNodes) {
        if (nativeNode.getNodeType() == 8) {
            childNodes.addItem(new ComparisonParagraph((io) nativeNode));
            return true;
        } else if (nativeNode.getNodeType() == 6) {
            childNodes.addItem(new ComparisonRow((je) nativeNode));

            return true;
        } else if (nativeNode.getNodeType() == 2) {
            childNodes.addItem(new ComparisonSection((jp) nativeNode));
            return true;
        } else if (nativeNode.getNodeType() == 5) {
            childNodes.addItem(new ComparisonTable((kj) nativeNode));
            return true;
        }

        return false;
    }

    private boolean addContainerNode(hv nativeNode, n<IComparisonNode> childNodes) {
        if (nativeNode.getNodeType() == 3) {
            childNodes.addItem(new ComparisonBody((com.belvovio.comparison.internal.c.a.w.c) nativeNode));
            return true;
        } else if (nativeNode.getNodeType() == 4) {
            childNodes.addItem(new ComparisonHeaderFooter((gb) nativeNode));
            return true;
        } else if (nativeNode.getNodeType() == 18) {
            childNodes.addItem(new ComparisonShape((js) nativeNode));
            return true;
        }else if (nativeNode.getNodeType() == 21) {
            childNodes.addItem(new ComparisonRun((ji) nativeNode));
            return true;
        }

        return false;
    }

    private boolean addMarkupNode(hv nativeNode, n<IComparisonNode> childNodes) {
        if (nativeNode.getNodeType() == 22) {
            childNodes.addItem(new ComparisonFieldStart((er) nativeNode));
            return true;
        } else if (nativeNode.getNodeType() == 24) {
            childNodes.addItem(new ComparisonFieldEnd((cm) nativeNode));
            return true;
        } else if (nativeNode.getNodeType() == 23) {
            childNodes.addItem(new ComparisonFieldSeparator((em) nativeNode));
            return true;
        } else if (nativeNode.getNodeType() == 33) {
            childNodes.addItem(new ComparisonOfficeMath((ih) nativeNode));
            return true;
        }

        return false;
    }

    private boolean addSpecialNode(hv nativeNode, n<IComparisonNode> childNodes) throws Exception {
        if (nativeNode.getNodeType() == 17) {
            childNodes.addItem(new ComparisonGroupShape((ga) nativeNode));
            return true;
        } else if (nativeNode.getNodeType() == 28) {
            childNodes.addItem(new ComparisonStructuredDocumentTag((ka) nativeNode));
            return true;
        } else if (nativeNode.getNodeType() == 19) {
            childNodes.addItem(new ComparisonComment((ac) nativeNode));
            return true;
        } else if (nativeNode.getNodeType() == 25) {
            childNodes.addItem(new ComparisonFormField((fs) nativeNode));
            return true;
        }

        return false;
    }

    ComparisonCompositeNode(ag nativeComposite) {
        super(nativeComposite);

        this.nativeComposite = nativeComposite;
        // Replaces the empty lists from the field initialisers with null, so the first query
        // builds each list from the native node.
        this.clearCaches();
    }

    /**
     * Leaves nativeComposite null and the caches as the empty lists from the field initialisers,
     * so getChildNodes(0, false) returns an empty array without touching the native node.
     */
    ComparisonCompositeNode() {
    }

    /**
     * Builds the plain-wrapper list on first use and returns the result of bqE_2 on it; the list
     * stays until a mutation clears it.
     */
    public l createNodeIterator() throws Exception {
        if (this.cachedNodes == null) {
            this.cachedNodes = collectDirectNodes();
        }

        return this.cachedNodes.bqE_2();
    }

    @Override
    @Public
    public int getCount() {
        // Counts the native children directly rather than the wrapped list from getChildNodes.
        return this.nativeComposite.getCount();
    }

    @Override
    @Public
    public IComparisonNode[] getChildNodes(int type, boolean deep) throws Exception {
    	n<IComparisonNode> childNodes = new n<IComparisonNode>();

        // For example, two calls to getChildNodes(0, false) build the list once and the second
        // call reuses the same wrapper objects, while getChildNodes(8, false) takes the final
        // branch and builds new wrappers on every call.
        if (type == 0 && deep) {
            if (this.cachedDeepChildNodes == null) {
                this.cachedDeepChildNodes = buildChildNodes(0, true);
            }

            childNodes = this.cachedDeepChildNodes;
        } else if (type == 0 && !deep) {
            if (this.cachedChildNodes == null) {
                this.cachedChildNodes = buildChildNodes(0, false);
            }

            childNodes = this.cachedChildNodes;
        } else if (type == 22 && deep) {
            if (this.cachedFilteredChildNodes == null) {
                this.cachedFilteredChildNodes = buildChildNodes(22, true);
            }

            childNodes = this.cachedFilteredChildNodes;
        } else {
            childNodes = buildChildNodes(type, deep);
        }

        return (IComparisonNode[]) childNodes.toArray(new IComparisonNode[childNodes.size()]);
    }

    @Override
    @Public
    public void appendChild(IComparisonNode comparisonNode) throws Exception {
        // When the check against IComparisonNodeGroup passes, the group itself is not appended;
        // each of its nested nodes is appended in order instead.
        if (com.belvovio.comparison.internal.c.a.m.b.b.j(comparisonNode, IComparisonNodeGroup.class)) {
            for (Iterator iterator = com.belvovio.comparison.internal.c.a.m.b.b.g(comparisonNode, ComparisonNodeBase.class).getNestedNodes()
                    .iterator(); iterator.hasNext();) {
                IComparisonNode child = (IComparisonNode) iterator.next();
                // Each wrapped native object is first passed through gtt().a(..., true), and that
                // result is what gets appended.
                this.nativeComposite.b(this.nativeComposite.gtt().a((hv) com.belvovio.comparison.internal.c.a.m.b.b.g(child, ComparisonNodeBase.class).getAsposeObject(), true));
            }
        } else {
            this.nativeComposite.b(this.nativeComposite.gtt().a((hv) com.belvovio.comparison.internal.c.a.m.b.b.g(comparisonNode, ComparisonNodeBase.class).getAsposeObject(), true));
        }

        // Runs after the native tree changes, so later queries do not return stale wrapper lists.
        clearCaches();
    }

    @Override
    @Public
    public void insertBefore(IComparisonNode newChild, IComparisonNode refChild) {
        // Here the wrapped native objects go to b directly, without the gtt().a step that
        // appendChild uses.
        this.nativeComposite.b(
                (hv) com.belvovio.comparison.internal.c.a.m.b.b.g(newChild, ComparisonNodeBase.class).getAsposeObject(),
                (hv) com.belvovio.comparison.internal.c.a.m.b.b.g(refChild, ComparisonNodeBase.class).getAsposeObject());

        clearCaches();
    }

    @Override
    @Public
    public l iterator() {
        try {
            return createNodeIterator();
        } catch (Exception e) {
            // A failure is only printed and null is returned, so callers of iterator must handle
            // null.
            e.printStackTrace();
        }

        return null;
    }
}
