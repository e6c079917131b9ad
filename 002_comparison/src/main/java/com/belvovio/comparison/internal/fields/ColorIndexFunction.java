package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.DoubleParser;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.LongMath;
import com.belvovio.comparison.internal.core.project.fields.runtime.globalization.Culture;

/**
 * Represents the color-index function.
 */
class ColorIndexFunction extends ListValue2 {
    public ColorIndexFunction() {
        super(XorStringDecoder.decode(new byte[] {}));
    }

    /**
     * Returns 1.
     */
    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Returns 2.
     */
    @Override
    protected int computeCount() {
        return 2;
    }

    /**
     * Converts the specified input value to an output object using the field rules.
     *
     * @param inputValue The input value.
     * @return The output object.
     */
    @Override
    public Object convertValue(final Object inputValue) {
        try {
            Object colorComponent = new ExpressionEvaluator(getItems().getItem(0).getExpression())
                    .evaluate(inputValue);
            Coordinate color = new Coordinate();
            if (colorComponent instanceof Coordinate) {
                ((Coordinate) colorComponent).copyTo(color);
            } else {
                Coordinate.ofString(colorComponent.toString()).copyTo(color);
            }

            int document = resolveIndex(inputValue);

            return DateFormatter.formatField(color.copy(), document, Culture.getCurrent());
        } catch (RuntimeException error) {
            throw new InvalidDataException(formatText());
        }
    }

    /**
     * Creates a new copy of this token.
     *
     * @return A new token.
     */
    @Override
    public Token copy() {
        return new ColorIndexFunction();
    }

    /**
     * Resolves the index passed to the formatter: the model's value, or the one given by the second argument.
     *
     * @param revision The input value.
     * @return The index.
     */
    private int resolveIndex(final Object revision) {
        ProjectModel model;
        RevisionNode revisionNode = WorkbookRecord.BitUtils.cast(revision, RevisionNode.class);
        if (revisionNode != null) {
            model = revisionNode.getDocument();
        } else {
            model = WorkbookRecord.BitUtils.cast(revision, Calculation.class).getParent();
        }

        int revisionIndex = model.getValue(PropertyKeys.formatIndex);
        if (getItems().size() > 1) {
            String indexValue =
                    new ExpressionEvaluator(getItems().getItem(1).getExpression())
                        .evaluate(revision).toString();
            boolean parsed;

            double[] indexValueParsed = new double[] { 0.0 };
            parsed = DoubleParser.parse(indexValue, indexValueParsed);
            double indexConstant = indexValueParsed[0];
            if (parsed) {
                if (indexConstant % 256 != 255) {
                    revisionIndex = LongMath.widen((int) (indexConstant)) % 21;
                }
            } else {
                NumberToken indexToken = WorkbookRecord.BitUtils.cast(getItems().getItem(1).getExpression().getChild(0), NumberToken.class);
                revisionIndex = (Integer) indexToken.getValue();
            }
        }
        return revisionIndex;
    }
}
