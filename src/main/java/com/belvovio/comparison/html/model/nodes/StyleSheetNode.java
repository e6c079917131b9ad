package com.belvovio.comparison.html.model.nodes;

import java.util.List;

/**
 * A STYLE node and the rules parsed from its text.
 */
public interface StyleSheetNode extends ChangeNode, IdentifiedElement {
    /**
     * Writes the style of each rule named in getObjectNames into the rule's properties.
     */
    void applyStyles();

    String getStyleText();

    List<String> getObjectNames();

    List<ChangeStyleElement> getElements();

    void setElements(List<ChangeStyleElement> elements);

    ChangeStyleElement findElement(String objectName);

    List<ChangeNode> getElementNodes();
}
