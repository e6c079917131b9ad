/*
 * Represents one node of the FBX tree: a name, its value record, and an ordered list of child
 * nodes that callers fill after construction.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

public class FbxNode {
    public final String name;
    public final FbxPropertyRecord record;
    public final ItemList<FbxNode> children;

    public FbxNode(String name, FbxPropertyRecord record) {
        this.name = name;
        this.record = record;
        children = new ItemList<FbxNode>();
    }

    /**
     * Matches on the name with StringUtils.equals and returns what ItemList.find yields; use
     * findChildren when a name can repeat.
     */
    public final FbxNode findChild(final String name) {
        return children.find(new Predicate2<FbxNode>() {
            @Override
            public boolean test(FbxNode fbxNode) {
                return StringUtils.equals(fbxNode.name, name);
            }
        });
    }

    /**
     * Returns the children whose name equals the argument, as collected by ItemList.findAll.
     */
    public final ItemList<FbxNode> findChildren(final String name) {
        return children.findAll(new Predicate2<FbxNode>() {
            @Override
            public boolean test(FbxNode fbxNode) {
                return StringUtils.equals(fbxNode.name, name);
            }
        });
    }
}
