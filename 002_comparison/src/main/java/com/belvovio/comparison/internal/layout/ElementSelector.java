/*
 * Resolves a DOM-style collection property (anchors, arguments, elements, cells, forms, images,
 * links, options or rows) against the current HTML node while a script is evaluated. evaluate
 * first derives an optional index from the first segment by evaluating it as a variable reference
 * or an expression, then dispatches on the property name. With an index it returns one node from
 * the matching collection, and without one it returns the whole collection as a ValueList. Tag and
 * attribute collections walk every descendant depth-first in document order, while form controls,
 * options, rows and cells only look at one group of sibling nodes.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ValueList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.runtime.system.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.runtime.system.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.CssUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.FontStyleSet;

public final class ElementSelector extends JNode {
 
    /**
     * Order matters: evaluate switches on the position of name in this set, so inserting or
     * reordering an entry shifts every case that follows it.
     */
    private static final FontStyleSet collectionProperties = new FontStyleSet("anchors", "arguments", "elements", "cells", "forms", "images", "links", "options", "rows");
    
    /**
     * Leaves name and owner unassigned; evaluate dispatches on name, so it must be set before use.
     */
    public ElementSelector() {

    }
    
    /**
     * name is the property looked up in collectionProperties, and parent is kept as owner.
     */
    public ElementSelector(String name, JNode parent) {
        this.name = name;
        this.owner = parent;
    }
    
    /**
     * node[0] is the context element. The result's value is a single HtmlNode when an index was
     * derived; otherwise it is a ValueList, or for arguments the root's segments or their count.
     * Returns null when name matches no case, or when elements, cells, options or rows are asked
     * of an element with the wrong tag.
     */
    @Override
    public final ExecResult evaluate(HtmlNode[] node, JNode root, JNode prev, int gLineIndex, ValueList[] otherRow) {
        // The first segment may be a JsIdentifier holding the index in its first argument or first
        // segment, or it may itself be a variable or an expression; variables are resolved by
        // reference. subSelector stays null when none of these forms match, and that selects the
        // whole collection below.
        ExecResult subSelector = null;
        if (this.segments.get_Item(0) instanceof JsIdentifier) {
            if (((JsIdentifier) this.segments.get_Item(0)).arguments.get_Item(0) instanceof JVariable) {
                subSelector = ((JVariable) ((JsIdentifier) this.segments.get_Item(0)).arguments.get_Item(0)).evaluateReference(node, root, prev, gLineIndex, otherRow, true);
            } else if (((JsIdentifier) this.segments.get_Item(0)).arguments.get_Item(0) instanceof JExpression) {
                subSelector = ((JExpression) ((JsIdentifier) this.segments.get_Item(0)).arguments.get_Item(0)).execute(node, root, prev, gLineIndex, otherRow);
            } else if (((JsIdentifier) this.segments.get_Item(0)).segments.get_Item(0) instanceof JVariable) {
                subSelector = ((JVariable) ((JsIdentifier) this.segments.get_Item(0)).segments.get_Item(0)).evaluateReference(node, root, prev, gLineIndex, otherRow, true);
            } else if (((JsIdentifier) this.segments.get_Item(0)).segments.get_Item(0) instanceof JExpression) {
                subSelector = ((JExpression) ((JsIdentifier) this.segments.get_Item(0)).segments.get_Item(0)).execute(node, root, prev, gLineIndex, otherRow);
            }
        } else if (this.segments.get_Item(0) instanceof JVariable) {
            subSelector = ((JVariable) this.segments.get_Item(0)).evaluateReference(node, root, prev, gLineIndex, otherRow, true);
        } else if (this.segments.get_Item(0) instanceof JExpression) {
            subSelector = ((JExpression) this.segments.get_Item(0)).execute(node, root, prev, gLineIndex, otherRow);
        }

        // Every branch converts the index with FloatHelper.toInt before using it.
        switch (collectionProperties.indexOf(this.name)) {
            case 0://a
                // rowsa is only a scratch list for findByTagAt, which fills it up to the requested
                // match, so earlier matches are never returned with the result.
                ValueList rowsa = new ValueList();
                ExecResult erEa;
                if (subSelector != null) {
                    erEa = new ExecResult();
                    ValueList[] arEa = new ValueList[]{rowsa};
                    erEa.value = findByTagAt("a", node[0], arEa, FloatHelper.toInt(subSelector.value));
                    return erEa;
                } else {
                    erEa = new ExecResult();
                    ValueList[] arEa = new ValueList[]{rowsa};
                    collectByTag("a", node[0], arEa);
                    erEa.value = arEa[0];
                    return erEa;
                }
            case 1://arguments
                ExecResult er = new ExecResult();
                // fc is null when the first argument is not a FunctionCall, and then the root's
                // whole segments list is returned. A FunctionCall named length yields the count,
                // and any other name leaves value unset.
                FunctionCall fc = CssUtils.tryCast(this.arguments.get_Item(0), FunctionCall.class);
                if (subSelector != null) {
                    // With an index, the root segment at that position is returned as it is, or
                    // evaluated first when it is a variable, so the caller gets the variable's
                    // value rather than the node.
                    JNode segments_h = (JNode) root.segments.get_Item(FloatHelper.toInt(subSelector.value));
                    if ((segments_h instanceof JVariable)) {
                        er = CssUtils.tryCast(segments_h, JVariable.class).evaluate(node, root, prev, gLineIndex, otherRow);
                    } else {
                        er.value = segments_h;
                    }
                } else {
                    if (fc != null) {
                        if ("length".equals(fc.name)) {
                            er.value = root.segments.size();
                        }
                    } else {
                        er.value = root.segments;
                    }
                }
                return er;
            case 2://elements
                // Only a form element answers elements; any other tag breaks out of the switch and
                // the method returns null.
                if ("form".equals(node[0].tagName)) {
                    if (subSelector != null) {
                        ExecResult erO = new ExecResult();
                        erO.value = getFormControlAt(node[0], FloatHelper.toInt(subSelector.value));
                        return erO;
                    } else {
                        ExecResult erO = new ExecResult();
                        erO.value = collectFormControls(node[0]);
                        return erO;
                    }
                }
                break;
            case 3://cells
                // Cells are only served for a tr; the row is searched for its first td, and that
                // td's sibling cells are used.
                if ("tr".equals(node[0].tagName)) {
                    if (subSelector != null) {
                        ExecResult erC = new ExecResult();
                        erC.value = getCellAt(node[0], FloatHelper.toInt(subSelector.value));
                        return erC;
                    } else {
                        ExecResult erC = new ExecResult();
                        erC.value = collectCells(node[0]);
                        return erC;
                    }
                }
                break;
            case 4://forms
                ExecResult erE;
                ValueList[] arE;
                // rows2 is the same list as arE[0], so the collected matches are read from it
                // directly.
                ValueList rows2 = new ValueList();
                if (subSelector != null) {
                    erE = new ExecResult();
                    arE = new ValueList[]{rows2};
                    erE.value = findByTagAt("form", node[0], arE, FloatHelper.toInt(subSelector.value));
                    return erE;
                } else {
                    erE = new ExecResult();
                    arE = new ValueList[]{rows2};
                    collectByTag("form", node[0], arE);
                    erE.value = rows2;
                    return erE;
                }
            case 5://images
                ValueList rowsi = new ValueList();
                ExecResult erEi;
                if (subSelector != null) {
                    erEi = new ExecResult();
                    ValueList[] arEi = new ValueList[]{rowsi};
                    erEi.value = findByTagAt("img", node[0], arEi, FloatHelper.toInt(subSelector.value));
                    return erEi;
                } else {
                    erEi = new ExecResult();
                    ValueList[] arEi = new ValueList[]{rowsi};
                    collectByTag("img", node[0], arEi);
                    erEi.value = rowsi;
                    return erEi;
                }
            case 6://links
                ExecResult er2L;
                ValueList[] ar2L;
                // Links are descendants that carry an href attribute, whatever their tag, so a
                // link element or an area with href counts too.
                ValueList rows2L = new ValueList();
                if (subSelector != null) {
                    er2L = new ExecResult();
                    ar2L = new ValueList[]{rows2L};
                    er2L.value = findByAttributeAt("href", node[0], ar2L, FloatHelper.toInt(subSelector.value));
                    return er2L;
                } else {
                    er2L = new ExecResult();
                    ar2L = new ValueList[]{rows2L};
                    collectByAttribute("href", node[0], ar2L);
                    er2L.value = rows2L;
                    return er2L;
                }
            case 7://options
                // Only a select answers options; the options in the first nested group found are
                // used, as collectOptions explains.
                if ("select".equals(node[0].tagName)) {
                    if (subSelector != null) {
                        ExecResult erO = new ExecResult();
                        erO.value = getOptionAt(node[0], FloatHelper.toInt(subSelector.value));
                        return erO;
                    } else {
                        ExecResult erO = new ExecResult();
                        erO.value = collectOptions(node[0]);
                        return erO;
                    }
                }
                break;
            case 8://rows
                // Rows are served only for a table, and only the tr siblings under the first tr's
                // parent are used, so rows in a second tbody are not included.
                if ("table".equals(node[0].tagName)) {
                    if (subSelector != null) {
                        ExecResult erR = new ExecResult();
                        erR.value = getRowAt(node[0], FloatHelper.toInt(subSelector.value));
                        return erR;
                    } else {
                        ExecResult erR = new ExecResult();
                        erR.value = collectRows(node[0]);
                        return erR;
                    }
                }
                break;
        }
        // Reached for a name outside the set and for the tag-gated cases on a non-matching
        // element.
        return null;
    }

    /**
     * Appends every descendant with the given tag to nodes[0] in pre-order, a parent before its
     * children; currentNode itself is never tested. nodes is a one-element array so that all
     * recursive calls share one list.
     */
    private void collectByTag(String tagName, HtmlNode currentNode, ValueList[] nodes) {
        for (HtmlNode i : (Iterable<HtmlNode>) currentNode.children) {
            if (StringUtils.areEqual(i.tagName, tagName)) {
                nodes[0].addItem(nodes[0].size(), i);
            }
            collectByTag(tagName, i, nodes);
        }
    }

    /**
     * Returns the cnt-th (zero-based) descendant with the given tag, counted in pre-order, or null
     * when there are fewer matches. Matches accumulate in nodes[0], and each call first checks
     * whether the last one appended has index cnt. For cnt 1 with two a elements, the second is
     * appended, the recursion into it sees size 2, 2 - 1 == 1 holds, and that node is returned.
     * nodes[0] must start empty for the count to hold.
     */
    public static HtmlNode findByTagAt(String tagName, HtmlNode currentNode, ValueList[] nodes, int cnt) {
        if (nodes[0].size() - 1 == cnt) {
            return (HtmlNode) nodes[0].get_Item(cnt);
        }
        for (HtmlNode i : (Iterable<HtmlNode>) currentNode.children) {
            if (StringUtils.areEqual(i.tagName, tagName)) {
                nodes[0].addItem(nodes[0].size(), i);
            }
            HtmlNode tmp = findByTagAt(tagName, i, nodes, cnt);
            // A non-null result means the target was found deeper, so the search unwinds at once
            // without scanning later siblings.
            if (tmp != null) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * The same pre-order walk as collectByTag, but it matches on the presence of the attribute
     * key, whatever its value.
     */
    private void collectByAttribute(String attribute, HtmlNode currentNode, ValueList[] nodes) {
        for (HtmlNode i : (Iterable<HtmlNode>) currentNode.children) {
            if (i.attributes.containsKey(attribute)) {
                nodes[0].addItem(nodes[0].size(), i);
            }
            collectByAttribute(attribute, i, nodes);
        }
    }

    /**
     * Attribute counterpart of findByTagAt, with the same shared counting list and the same early
     * unwinding once the target is found.
     */
    private HtmlNode findByAttributeAt(String attribute, HtmlNode currentNode, ValueList[] nodes, int cnt) {
        if (nodes[0].size() - 1 == cnt) {
            return (HtmlNode) nodes[0].get_Item(cnt);
        }
        for (HtmlNode i : (Iterable<HtmlNode>) currentNode.children) {
            if (i.attributes.containsKey(attribute)) {
                nodes[0].addItem(nodes[0].size(), i);
            }
            HtmlNode tmp = findByAttributeAt(attribute, i, nodes, cnt);
            if (tmp != null) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * Counts only direct children of the form whose tag occurs in FunctionCall.formControlTags, so
     * controls nested inside another element such as a div or fieldset are not reached. Returns
     * null when ti is out of range.
     */
    private static HtmlNode getFormControlAt(HtmlNode currentNode, int ti) {
        int n = 0;
        for (HtmlNode i : (Iterable<HtmlNode>) currentNode.children) {
            // Searching for the tag wrapped in commas matches whole comma-delimited entries only,
            // so a tag that is a substring of a longer entry does not match.
            if (StringUtils.contains(FunctionCall.formControlTags, StringUtils.concat(new String[]{",", i.tagName, ","}))) {
                if (n == ti) {
                    return i;
                }
                n++;
            }
        }
        return null;
    }

    /**
     * Applies the same filter as getFormControlAt and returns every matching direct child in
     * order; the list is empty, not null, when there are none.
     */
    private static ValueList collectFormControls(HtmlNode currentNode) {
        ValueList nodes = new ValueList();
        for (HtmlNode i : (Iterable<HtmlNode>) currentNode.children) {
            if (StringUtils.contains(FunctionCall.formControlTags, StringUtils.concat(new String[]{",", i.tagName, ","}))) {
                nodes.addItem(nodes.size(), i);
            }
        }
        return nodes;
    }

    /**
     * Searches depth-first for the first option element, then returns all option children of that
     * option's parent, which is the whole group it sits in, in child order. Returns null when no
     * option exists anywhere below cElement, so the caller's value is null rather than an empty
     * list.
     */
    private ValueList collectOptions(HtmlNode cElement) {
        for (HtmlNode i : (Iterable<HtmlNode>) cElement.children) {
            if ("option".equals(i.tagName)) {
                ValueList nodes = new ValueList();
                for (int ai = 0; ai < i.parent.children.size(); ai++) {
                    if ("option".equals(((HtmlNode) i.parent.children.get_Item(ai)).tagName)) {
                        nodes.addItem(nodes.size(), i.parent.children.get_Item(ai));
                    }
                }
                return nodes;
            }
            // Only non-option children are descended into; the first subtree that yields a group
            // wins, and later subtrees are ignored.
            ValueList nnodes = collectOptions(i);
            if (nnodes != null) {
                return nnodes;
            }
        }
        return null;
    }

    /**
     * Finds the option group the same way as collectOptions and returns the n-th (zero-based)
     * option in it. When n is past the end of a group, the inner return null ends only this level,
     * and the caller goes on scanning its later children.
     */
    private HtmlNode getOptionAt(HtmlNode currentNode, int n) {
        int c = 0;
        for (HtmlNode i : (Iterable<HtmlNode>) currentNode.children) {
            if ("option".equals(i.tagName)) {
                for (int ii = 0; ii < i.parent.children.size(); ii++) {
                    if ("option".equals(((HtmlNode) i.parent.children.get_Item(ii)).tagName)) {
                        if (c == n) {
                            return (HtmlNode) i.parent.children.get_Item(ii);
                        }
                        c++;
                    }
                }
                return null;
            }
            // A deeper result is passed up only when it is an option, so an exhausted group does
            // not stop the outer loop.
            HtmlNode nnode = getOptionAt(i, n);
            if (nnode != null) {
                if ("option".equals(nnode.tagName)) {
                    return nnode;
                }
            }
        }
        return null;
    }

    /**
     * Row counterpart of getOptionAt, so n counts within one sibling group. For table > thead > tr
     * and tbody > tr, tr, calling with n 1 descends into thead, finds only one row there and gets
     * null back; it then scans tbody and returns tbody's second row.
     */
    private HtmlNode getRowAt(HtmlNode currentNode, int n) {
        int c = 0;
        for (HtmlNode i : (Iterable<HtmlNode>) currentNode.children) {
            if ("tr".equals(i.tagName)) {
                for (int ii = 0; ii < i.parent.children.size(); ii++) {
                    if ("tr".equals(((HtmlNode) i.parent.children.get_Item(ii)).tagName)) {
                        if (c == n) {
                            return (HtmlNode) i.parent.children.get_Item(ii);
                        }
                        c++;
                    }
                }
                return null;
            }
            HtmlNode nnode = getRowAt(i, n);
            if (nnode != null) {
                if ("tr".equals(nnode.tagName)) {
                    return nnode;
                }
            }
        }
        return null;
    }

    /**
     * Returns the tr siblings of the first tr found depth-first, or null if there are none; with a
     * thead row before the tbody, only the thead group is returned.
     */
    private ValueList collectRows(HtmlNode cElement) {
        for (HtmlNode i : (Iterable<HtmlNode>) cElement.children) {
            if ("tr".equals(i.tagName)) {
                ValueList nodes = new ValueList();
                for (int ai = 0; ai < i.parent.children.size(); ai++) {
                    if ("tr".equals(((HtmlNode) i.parent.children.get_Item(ai)).tagName)) {
                        nodes.addItem(nodes.size(), i.parent.children.get_Item(ai));
                    }
                }
                return nodes;
            }
            ValueList nnodes = collectRows(i);
            if (nnodes != null) {
                return nnodes;
            }
        }
        return null;
    }

    /**
     * Cell counterpart of getRowAt: n counts only td siblings within the first group found, so th
     * elements are skipped.
     */
    private HtmlNode getCellAt(HtmlNode currentNode, int n) {
        int c = 0;
        for (HtmlNode i : (Iterable<HtmlNode>) currentNode.children) {
            if ("td".equals(i.tagName)) {
                for (int ii = 0; ii < i.parent.children.size(); ii++) {
                    if ("td".equals(((HtmlNode) i.parent.children.get_Item(ii)).tagName)) {
                        if (c == n) {
                            return (HtmlNode) i.parent.children.get_Item(ii);
                        }
                        c++;
                    }
                }
                return null;
            }
            HtmlNode nnode = getCellAt(i, n);
            if (nnode != null) {
                if ("td".equals(nnode.tagName)) {
                    return nnode;
                }
            }
        }
        return null;
    }

    /**
     * Returns the td siblings of the first td found depth-first below the row, or null when the
     * row has none.
     */
    private ValueList collectCells(HtmlNode cElement) {
        for (HtmlNode i : (Iterable<HtmlNode>) cElement.children) {
            if ("td".equals(i.tagName)) {
                ValueList nodes = new ValueList();
                for (int ai = 0; ai < i.parent.children.size(); ai++) {
                    if ("td".equals(((HtmlNode) i.parent.children.get_Item(ai)).tagName)) {
                        nodes.addItem(nodes.size(), i.parent.children.get_Item(ai));
                    }
                }
                return nodes;
            }
            ValueList nnodes = collectCells(i);
            if (nnodes != null) {
                return nnodes;
            }
        }
        return null;
    }
}
