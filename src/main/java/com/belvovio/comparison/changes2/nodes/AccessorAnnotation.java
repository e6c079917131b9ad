package com.belvovio.comparison.changes2.nodes;

/**
 * The root of a change tree: a note document, whose pages are its children.
 */
public interface AccessorAnnotation extends BlockNode {
}
