package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;
import com.belvovio.comparison.words.contracts.styles.ShapeStyle;

/**
 * Represents {@link IComparisonDocument} shape.
 */
@Deprecated
public interface IComparisonShape extends IComparisonCompositeNode {
    /**
     * Returns type of the shape.
     *
     * @return type of the shape.
     */
    @Public
    int getShapeType();

    /**
     * Gets shape style.
     *
     * @return shape style
     */
    @Public
    ShapeStyle getStyle();

    /**
     * Sets shape style.
     *
     * @param value shape style
     */
    @Public
    void setStyle(ShapeStyle value);

    /**
     * Returns bytes of the image in shape.
     *
     * @return bytes of the image in shape.
     * @throws Exception if operation fails.
     */
    @Public
    byte[] getImageBytes() throws Exception;

    /**
     * Gets position of the shape in sections collection. Zero based.
     *
     * @return position of the shape in sections collection.
     */
    @Public
    int getPosition();

    /**
     * Sets position of the shape in sections collection. Zero based.
     *
     * @param value position of the shape in sections collection.
     */
    @Public
    void setPosition(int value);

    /**
     * Returns whether shape has a chart.
     *
     * @return whether shape has a chart.
     */
    @Public
    boolean hasChart();

    /**
     * Returns whether shape has an image.
     *
     * @return whether shape has an image.
     */
    @Public
    boolean hasImage();

    /**
     * Returns chart title.
     *
     * @return chart title.
     */
    @Public
    String getChartTitle();

    /**
     * Returns smart art name.
     *
     * @return smart art name.
     */
    @Public
    String getSmartArtName();
}
