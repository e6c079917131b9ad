package com.belvovio.comparison.html.model.nodes;

import com.belvovio.comparison.internal.collections.stack.KeyValuePair;

import java.util.List;

/**
 * A node of a compared HTML document: the source and target trees are built of them, and so is
 * the merged tree that the comparison returns.
 */
public interface ChangeNode extends RemovableElement, Iterable<ChangeNode> {
    int getIndexOfNode();

    void setIndexOfNode(int value);

    String getStatusForUpdate();

    void setStatusForUpdate(String value);

    ChangeNode getOldContainer();

    void setOldContainer(ChangeNode value);

    ChangeNode getParent();

    void setParent(ChangeNode value);

    List<ChangeNode> getChildNodes();

    void setChildNodes(List<ChangeNode> value);

    List<KeyValuePair<String, String>> getAttributes();

    ChangeNode cloneNode();
}
