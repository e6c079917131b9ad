package com.belvovio.comparison.elements2.model.nodes;

/**
 * A data point of a chart series.
 */
public abstract class ChangeList extends ChangeGroup {
    public abstract String getValue();
}
