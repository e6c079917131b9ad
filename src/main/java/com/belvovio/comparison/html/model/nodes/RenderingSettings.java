package com.belvovio.comparison.html.model.nodes;

/**
 * A TABLE node.
 */
public interface RenderingSettings {
}
