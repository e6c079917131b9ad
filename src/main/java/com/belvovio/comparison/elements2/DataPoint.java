/*
 * Wraps a chart data point as a list node in the comparison tree, turning the point's text into
 * Paragraph children so it can be compared paragraph by paragraph. Properties are built from the
 * data point once, in the constructor. Change type, style changes and replies are held locally and
 * start as NONE or empty.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.format.properties.ShapeObjectProperties;
import com.belvovio.comparison.internal.runtime.T;
import com.belvovio.comparison.internal.shapes.ChartDataPoint;
import com.belvovio.comparison.internal.shapes.SlideParagraph;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.CultureInfo;

import java.util.Iterator;
import java.util.List;

public class DataPoint extends com.belvovio.comparison.elements2.model.nodes.ChangeList {
    private final ChartDataPoint source;
    private List<StyleChangeInfo> styleChanges;
    private ChangeType changeType = ChangeType.NONE;
    private List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> replies;

    public DataPoint(ChartDataPoint dataPoint) {
        setStyleChanges(new java.util.ArrayList<StyleChangeInfo>());
        this.source = dataPoint;
        setProperties(new ShapeObjectProperties(dataPoint.lUL()));
        // A data point may carry no text; then no Paragraph children are added.
        if (dataPoint.lUJ().lXS() != null) {
            Iterator iter = dataPoint.lUJ().lXS().mpa().lMX();
            while (iter.hasNext()) {
                // Each item is cast to SlideParagraph, so the iterator must yield only paragraphs
                // or the constructor fails with ClassCastException.
                SlideParagraph textElement = (SlideParagraph) iter.next();
                this.elements.add(new Paragraph(textElement));
            }
        }
        setReplies(new java.util.ArrayList<com.belvovio.comparison.elements2.model.nodes.ChangeGroup>());
    }

    @Override
    public String getTypeName() {
        return "DataPoint";
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        this.styleChanges = value;
    }

    @Override
    public String getValue() {
        // The value is the string form of the child element list, so it reflects each child's own
        // toString output.
        return this.elements.toString();
    }

    @Override
    public ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public void setChangeType(ChangeType value) {
        this.changeType = value;
    }

    @Override
    public final List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> getReplies() {
        return this.replies;
    }

    @Override
    public final void setReplies(List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> value) {
        this.replies = value;
    }

    @Override
    public Object getSource() {
        return this.source;
    }

    @Override
    public String getDisplayName() {
        // The name is built with the invariant culture rather than the current one, so it does not
        // vary with locale settings.
        return T.a(source.lUF().tV(), CultureInfo.getInvariantCulture());
    }
}
