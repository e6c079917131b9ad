package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * List of nodes.
 */
final public class NodeTreeList extends EmptyList<NodeTree> {
}
