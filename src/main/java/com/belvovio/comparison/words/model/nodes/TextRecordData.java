package com.belvovio.comparison.words.model.nodes;

import com.belvovio.comparison.words.api.nodes.ChangeNode;

/**
 * The separator between the code and the result of a field.
 */
public interface TextRecordData extends ChangeNode {
}
