package com.belvovio.comparison.html.model;

import com.belvovio.comparison.html.model.nodes.ChangeNode;

import java.util.List;

/**
 * An HTML document prepared for comparison: its head and body nodes and its size in bytes.
 */
public interface ComparableHtmlDocument {
    List<ChangeNode> getNodes();

    long getLength();
}
