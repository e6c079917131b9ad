package com.belvovio.comparison.changes2.nodes;

import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.List;

/**
 * A node of a compared note document: the change tree that the note comparison builds, that
 * ChangeProcessor reports and edits and that DocumentConverter renders, is made of them.
 */
public interface BlockNode {

    ChangeType getChangeType();

    void setChangeType(ChangeType value);

    String getText();

    /**
     * Gets the note engine node that this node wraps.
     */
    Object getSource();

    List<StyleChangeInfo> getStyleChanges();

    /**
     * Sets the number of the result page that the node is rendered on.
     */
    void setPosition(int value);
}
