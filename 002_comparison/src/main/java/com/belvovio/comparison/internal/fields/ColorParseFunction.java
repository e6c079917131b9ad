package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.WorkbookRecord;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.project.fields.runtime.globalization.Culture;
import com.belvovio.comparison.internal.core.project.fields.runtime.globalization.CultureKind;

/**
 * Represents the color-parse function.
 */
class ColorParseFunction extends ListValue2 {
    public ColorParseFunction() {
        super(XorStringDecoder.decode(new byte[] {}));
    }

    /**
     * Returns 1 (the color).
     */
    @Override
    protected int computeCount() {
        return 1;
    }

    /**
     * Creates a new copy of this token.
     *
     * @return A new token.
     */
    @Override
    public Token copy() {
        return new ColorParseFunction();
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
            Object coordToken = new ExpressionEvaluator(getItems().getItem(0).getExpression())
                    .evaluate(inputValue);

            // A coordinate is returned as it is.
            if (coordToken instanceof Coordinate) {
                return WorkbookRecord.BitUtils.wrap(WorkbookRecord.BitUtils.cast(coordToken, Coordinate.class));
            }

            String coordTokenString = coordToken.toString();

            if (StringUtils.isEqual(coordTokenString, XorStringDecoder.decode(new byte[] {}))) {
                return WorkbookRecord.BitUtils.wrap(Coordinate.START);
            }

            Coordinate outputCoordinate = new Coordinate();
            boolean parsed;
            Coordinate[] outputCoord = new Coordinate[] { outputCoordinate };
            parsed = Coordinate.tryParse(coordTokenString, Culture.getCurrent(), 7,
                    outputCoord);
            outputCoord[0].copyTo(outputCoordinate);
            if (parsed) {
                return WorkbookRecord.BitUtils.wrap(outputCoordinate);
            }

            // Then, use the invariant culture.
            outputCoord[0] = outputCoordinate;
            parsed = Coordinate.tryParse(coordTokenString, Culture.getInvariant(), 7,
                    outputCoord);
            outputCoord[0].copyTo(outputCoordinate);
            if (parsed) {
                return WorkbookRecord.BitUtils.wrap(outputCoordinate);
            }

            // Finally, use each culture.
            for (Culture cultureInfo : Culture.forKind(CultureKind.ALL)) {
                outputCoord[0] = outputCoordinate;
                parsed = Coordinate.tryParse(coordTokenString, cultureInfo,
                        7, outputCoord);
                outputCoord[0].copyTo(outputCoordinate);
                if (parsed) {
                    return WorkbookRecord.BitUtils.wrap(outputCoordinate);
                }
            }

            // No culture could parse the text.
            throw new InvalidDataException(formatText());
        } catch (RuntimeException error) {
            throw new InvalidDataException(formatText());
        }
    }

}
