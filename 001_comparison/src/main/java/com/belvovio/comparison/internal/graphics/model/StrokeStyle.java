package com.belvovio.comparison.internal.graphics.model;

/**
 * Describes style to stroke path.
 **/
public class StrokeStyle extends ByteConverter {
    float dashLength = (float) 50.0;
    float lineWidth = (float) 0.1;

    public void setLineWidth(float aLineWidth) {
        lineWidth = aLineWidth;
    }

    /**
     * Initializes a new instance of the StrokeStyle class.
     **/
    public StrokeStyle() {

    }

    /**
     * Initializes a new instance of the StrokeStyle class.
     *
     * @param aDashLength
     * The length of the dash.
     * @param aPhase
     * The phase.
     * @param aDashGap
     * Unused.
     **/
    public StrokeStyle(float aDashLength, float aPhase, float aDashGap) {
        // aDashGap is ignored, and lineWidth keeps its 0.1 default.
        dashLength = aDashLength;
        phase = aPhase;
    }

    @Override
    public Object cloneStyle() {
        StrokeStyle result = new StrokeStyle();

        // The base fields are copied first; the stroke fields are set afterwards.
        super.copyTo(result);

        result.dashLength = this.dashLength;
        result.lineWidth = this.lineWidth;
        result.options = this.options;

        return result;
    }
}
