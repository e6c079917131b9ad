package com.belvovio.comparison.elements2.model.nodes;

import java.util.List;

/**
 * A chart: its series, and its title.
 */
public abstract class AutoShape extends ChildNode {
    public abstract List<PictureShape> getSeries();

    public abstract String getChartType();
}
