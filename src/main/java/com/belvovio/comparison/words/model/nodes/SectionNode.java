package com.belvovio.comparison.words.model.nodes;

import com.belvovio.comparison.words.api.nodes.CompositeNode;

/**
 * The main text body of a section.
 */
public interface SectionNode extends CompositeNode {
}
