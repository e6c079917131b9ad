package com.belvovio.comparison.html.model.nodes;

import com.belvovio.comparison.internal.collections.stack.KeyValuePair;
import com.belvovio.comparison.result.ComparisonAction;

import java.util.List;
import java.util.Map;

/**
 * One rule of a stylesheet as a change node. Its order, change action, paired inserted node, next
 * node and style entries are what the tree calls index, update status, old container, parent and
 * attributes.
 */
public interface ChangeStyleElement extends ChangeNode, IdentifiedElement {
    String getObjectName();

    Map<String, String> getPropertyMap();

    void addProperty(KeyValuePair<String, String> entry);

    void processAction(ComparisonAction action);

    int getOrder();

    void setOrder(int value);

    String getChangeAction();

    void setChangeAction(String value);

    ChangeNode getInsertedNode();

    void setInsertedNode(ChangeNode value);

    ChangeNode getNextNode();

    void setNextNode(ChangeNode value);

    List<KeyValuePair<String, String>> getStyleEntries();

    @Override
    default int getIndexOfNode() {
        return getOrder();
    }

    @Override
    default void setIndexOfNode(int value) {
        setOrder(value);
    }

    @Override
    default String getStatusForUpdate() {
        return getChangeAction();
    }

    @Override
    default void setStatusForUpdate(String value) {
        setChangeAction(value);
    }

    @Override
    default ChangeNode getOldContainer() {
        return getInsertedNode();
    }

    @Override
    default void setOldContainer(ChangeNode value) {
        setInsertedNode(value);
    }

    @Override
    default ChangeNode getParent() {
        return getNextNode();
    }

    @Override
    default void setParent(ChangeNode value) {
        setNextNode(value);
    }

    @Override
    default List<KeyValuePair<String, String>> getAttributes() {
        return getStyleEntries();
    }
}
