package com.belvovio.comparison.elements2.model.nodes;

import java.util.List;

/**
 * A paragraph of a text body.
 */
public abstract class ParagraphNode extends ChangeGroup {
    public abstract List<ChangeItem> getPortions();

    public abstract String getParagraphText();
}
