package com.belvovio.comparison.changes2.nodes;

/**
 * The title of a page.
 */
public interface ContainerNode extends RenderingSettings {

    TextRunNode getTextNode();
}
