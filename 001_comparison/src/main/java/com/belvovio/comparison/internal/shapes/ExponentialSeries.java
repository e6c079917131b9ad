package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.MathUtil;

// Exponential series: each offset is computed as b * e^(a * x) from the layout context entries.
class ExponentialSeries extends ConnectorShapeBase {

    // Constructor to initialize the ExponentialSeries class
    ExponentialSeries(ShapeModel shapeModel, LayoutContext layoutContext) {
        // Relayout runs before the segments are made, because each offset reads the current adjust
        // values.
        super(shapeModel, layoutContext);
        // After relayout, one segment is created per layout entry, with offset b * e^(a * x) where
        // a = adjust[0] and b = adjust[1]. For example, a = 0.5, b = 2, x = 2 gives 2 * e^1, about
        // 5.44.
        relayout(); // Recalculate layout

        // Create segments based on layout context
        for (int i = 0; i < getLayoutContext().entries.size(); i++) {
            ConnectorSegment segment = new ConnectorSegment(); // Create a new segment
            addSegment(segment);
            // Each segment is registered through addSegment and also kept in the segments list.
            segments.addItem(segment); // Add segment to list
            // Calculate offset using exponential formula
            segment.setOffset(getAdjustValues()[1] * MathUtil.pow(2.718281828459045,
                            (getAdjustValues()[0]
                                    * getLayoutContext().entries.get_Item(i).getValue())));

            // The length is the raw entry value, plus 0.5 when the adjusted flag is set.
            segment.setLength(getLayoutContext().entries.get_Item(i).getValue()); // Set segment length
            // Check if adjustment flag is set and modify length accordingly
            if (getLayoutContext().getOptions().settings.getFlags().isAdjusted())
                segment.setLength(segment.getLength() + 0.5);
        }
    }

    // Solve the adjustments for the exponential series
    @Override
    protected void solveAdjustments(double[] source, double[] adjust) {
        // Transform each value before the base solve
        for (int i = 0; i < adjust.length; (i)++)
            adjust[i] = MathUtil.log(adjust[i]);

        // If fixed offset is used, transform it the same way
        if (usesFixedOffset()) setFixedOffset(MathUtil.log(getFixedOffset()));

        // Values are taken with log before the base solve and turned back with exp after it. With
        // a fixed offset, b is instead taken from the shape geometry value.
        super.solveAdjustments(source, adjust); // Call the base class method

        // Adjust the second value based on whether a fixed offset is used
        if (usesFixedOffset())
            getAdjustValues()[1] = getShape().getGeometry().getValue();
        else
            getAdjustValues()[1] = MathUtil.exp(getAdjustValues()[1]);
    }
}
