/*
 * Content node holding a label, a caption, a property bag and a list of child nodes; it is
 * dispatched to visitors through visitGroup and reports kind 5.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ListUtil;

import java.util.ArrayList;

final class GroupNode extends ContentNode implements Cloneable {
    private String label;
    private String caption;
    private PropertyBag properties = new PropertyBag();
    private ArrayList<ContentNode> children;

    @Override
    final void accept(NodeVisitor nodeVisitor) {
        nodeVisitor.visitGroup(this);
    }

    @Override
    final int getKind() {
        return 5;
    }

    final String getLabel() {
        return label;
    }

    final void setLabel(String value) {
        label = value;
    }

    final String getCaption() {
        return caption;
    }

    final void setCaption(String value) {
        caption = value;
    }

    final PropertyBag getProperties() {
        return properties;
    }

    final ArrayList<ContentNode> getChildren() {
        return children;
    }

    final void setChildren(ArrayList<ContentNode> value) {
        children = value;
    }

    @Override
    final ContentNode deepCopy() {
        // Object.clone copies field references, so the copy shares label, caption and the
        // PropertyBag with the original; only the children list is rebuilt.
        GroupNode copy = (GroupNode) memberwiseClone();
        // children must be non-null here; each child is deep-copied in order into a list sized to
        // match.
        copy.children = new ArrayList<ContentNode>(children.size());
        for (ContentNode child : children) {
            ListUtil.add(copy.children, child.deepCopy());
        }
        return copy;
    }

    @Override
    protected final Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            // Object.clone throws this only for classes that are not Cloneable, which this class
            // is.
            throw new IllegalStateException(ex);
        }
    }
}
