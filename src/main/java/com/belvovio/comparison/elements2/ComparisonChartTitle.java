/*
 * Wraps one chart title as a comparison node. The constructor fills in an empty style-change list
 * and reply list, properties built from the title, and bounds taken once. It then adds the
 * paragraphs as elements. Both populateTextItems and getText check the title's lXS body for null,
 * so a title without one has no elements and null text. ComparisonChart applies the same check
 * before adding this node as a child. The change type starts as NONE until a caller sets it.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.ChartShape;
import com.belvovio.comparison.format.properties.ShapeBoundsProperties;
import com.belvovio.comparison.internal.shapes.ChartTitle;
import com.belvovio.comparison.internal.shapes.SlideParagraph;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Node for a chart title; its text paragraphs, if any, become elements.
 */
public class ComparisonChartTitle extends ChartShape {
    /**
     * getText reads this field on every call, so the text reflects the title's state at call time.
     * The elements and bounds are fixed at construction.
     */
    private final ChartTitle chartTitle;

    private List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> contents;
    private List<StyleChangeInfo> styleChanges;
    private ChangeType changeType = ChangeType.NONE;

    public ComparisonChartTitle(final ChartTitle chartTitle) {
        this.setStyleChanges(new ArrayList<>());

        this.chartTitle = chartTitle;
        this.setProperties(new ShapeBoundsProperties(chartTitle));

        this.setReplies(new ArrayList<>());
        // rect comes from the title's bounds at construction.
        this.setBounds(com.belvovio.comparison.utils.BoundingBox.of(chartTitle.getX(), chartTitle.getY(),
                        chartTitle.getWidth(), chartTitle.getHeight()).toRect());

        // This runs last and only once, so later edits to the title's paragraphs are not reflected
        // in elements.
        this.populateTextItems();
    }

    @Override
    public String getTypeName() {
        return "ChartTitle";
    }

    private void populateTextItems() {
        // A title without a text body gets no elements.
        if (this.chartTitle.lXS() != null) {
            // Each paragraph becomes one Paragraph element, in iteration order. A body with no
            // paragraphs adds nothing.
            Iterator iterator = this
                            .chartTitle.lXS().mpa().lMX();
            while (iterator.hasNext()) {
                SlideParagraph item = (SlideParagraph) iterator.next();
                elements.add(new Paragraph(item));
            }
        }
    }

    @Override
    public final List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> getReplies() {
        return contents;
    }

    @Override
    public final void setReplies(List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> value) {
        contents = value;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        styleChanges = value;
    }

    @Override
    public final String getText() {
        // null rather than empty when there is no text body; getTextContent passes this null
        // through.
        if (this.chartTitle.lXS() != null) {
            return this.chartTitle.lXS().getText();
        }
        return null;
    }

    @Override
    public ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public void setChangeType(ChangeType value) {
        changeType = value;
    }

    @Override
    public Object getSource() {
        return chartTitle;
    }

    @Override
    public String getDisplayName() {
        // Returns exactly what getText gives, so the display name is null when the title has no
        // text body.
        return getText();
    }
}
