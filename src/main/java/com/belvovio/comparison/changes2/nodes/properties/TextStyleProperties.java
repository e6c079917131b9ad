package com.belvovio.comparison.changes2.nodes.properties;

import com.belvovio.comparison.changes2.nodes.styles.NodeStyle;

/**
 * The character style of a run of text.
 */
public interface TextStyleProperties extends NodeStyle {

    boolean getHyperlink();

    void setHyperlink(boolean value);

    String getHyperlinkAddress();

    void setHyperlinkAddress(String value);
}
