package com.belvovio.comparison.html.model.nodes;

import com.belvovio.comparison.html.model.styles.NodeStyle;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.List;

/**
 * The state of a compared node that accepting or rejecting a change alters.
 */
public interface RemovableElement {
    String getNodeName();

    String getText();

    void setText(String value);

    ChangeType getChangeType();

    void setChangeType(ChangeType value);

    NodeStyle getStyle();

    void setStyle(NodeStyle value);

    List<StyleChangeInfo> getStyleChanges();

    void setStyleChanges(List<StyleChangeInfo> value);
}
