package com.belvovio.comparison.elements2.model;

import com.belvovio.comparison.elements2.model.nodes.ChangeItem;
import com.belvovio.comparison.elements2.model.nodes.TextBoxNode2;
import com.belvovio.comparison.result.ChangeType;

/**
 * Creates the nodes that a comparison adds to its result: empty cells for table positions that
 * only one side has, and text portions for the pieces of a compared paragraph.
 */
public interface ComparisonContext {
    TextBoxNode2 createEmpty(ChangeType changeType);

    ChangeItem createPortion(ChangeType changeType, String text);

    ChangeItem createPortion(ChangeType changeType, String text, ChangeItem basePortion);
}
