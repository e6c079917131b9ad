/*
 * Adapts one underlying shape object to the comparison node contract. Shape type, chart and image
 * checks, image bytes, chart title and name are read from the wrapped shape on each call. Style
 * and position are held locally and can be reassigned. Text is assembled from child nodes obtained
 * through the inherited getChildNodes.
 */
package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.internal.c.a.w.js;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonShape;
import com.belvovio.comparison.words.contracts.styles.ShapeStyle;
import com.belvovio.comparison.words.styles.ShapeStyleProxy;

@Deprecated
public class ComparisonShape extends ComparisonCompositeNode implements IComparisonShape {
    private final js shape;
    private String cachedText = null;
    private ShapeStyle style;
    /**
     * Starts at 0 and changes only through setPosition; nothing here derives it from the shape.
     */
    private int position;

    public ComparisonShape(js shape) {
        super(shape);
        this.shape = shape;
        // Installs a default style backed by the same shape, so getStyle returns non-null unless
        // setStyle is later given null.
        setStyle(new ShapeStyleProxy(shape));
    }

    @Public
    @Override
    public int getShapeType() {
        int shapeType = shape.getShapeType();
        return Integer.valueOf(shapeType);
    }

    @Public
    @Override
    public ShapeStyle getStyle() {
        return style;
    }

    @Public
    @Override
    public void setStyle(ShapeStyle style) {
        this.style = style;
    }

    @Public
    @Override
    public byte[] getImageBytes() throws Exception {
        return shape.gxv().getImageBytes();
    }

    @Public
    @Override
    public int getPosition() {
        return position;
    }

    @Public
    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Public
    @Override
    public boolean hasChart() {
        return shape.hasChart();
    }

    @Public
    @Override
    public boolean hasImage() {
        return shape.hasImage();
    }

    @Public
    @Override
    public String getChartTitle() {
        String chartTitle = shape.gyc().glA().getText();
        return chartTitle;
    }

    @Public
    @Override
    public String getSmartArtName() {
        return shape.getName();
    }

    @Public
    @Override
    public String getText() throws Exception {
        // Recomputed on each call, so later changes to child paragraphs are reflected.
        // With no paragraphs the value is the empty string.
        cachedText = null;
        if ( cachedText == null ) {
            StringBuilder stringBuilder = new StringBuilder();
            IComparisonNode[] paragraphs = getChildNodes(0, false);

            for ( IComparisonNode item : paragraphs ) {
                // Each child must be a ComparisonNode, otherwise this cast throws
                // ClassCastException.
                ComparisonNode paragraph = (ComparisonNode) item;
                // A space precedes every paragraph, so paragraphs "A" and "B" give " A B", with a
                // leading space.
                stringBuilder.append(" ").append(paragraph.getText());
            }

            cachedText = stringBuilder.toString();
        }
        return cachedText;
    }
}
