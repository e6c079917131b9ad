package com.belvovio.comparison.elements2.model.nodes;

/**
 * A chart title.
 */
public abstract class ChartShape extends ChangeGroup {
    public abstract String getText();
}
