/*
 * Evaluates a formula token that takes a coordinate, subtracts a duration from it through a work
 * calendar, and returns the wrapped result. The project model and calendar come from the evaluated
 * object, which is either a RevisionNode or a Calculation, and an optional third argument replaces
 * that calendar with one looked up by name. Duration text is read either by this class's own field
 * extraction or by IsoDuration.parse. Any runtime failure along the way surfaces as an
 * InvalidDataException built from the token's formatted text.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.thirdparty.formats.project.system.convert.BitUtils;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.core.CellAnchor;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.core.Coordinate;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.core.IntParser;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.core.StringUtils;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.text.TextBuilder;

class DurationFunction extends ListValue2 {

    public DurationFunction() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    protected int computeCount() {
        return 3;
    }

    @Override
    public Token copy() {
        return new DurationFunction();
    }

    @Override
    public Object convertValue(Object o) {
        try {
            Object current = null;
            WorkCalendar workCalendar = null;
            RevisionNode node2 = BitUtils.cast(o, RevisionNode.class);
            ProjectModel projectModel;
            // A RevisionNode supplies both the model and its revision-options calendar; otherwise
            // the object is cast to Calculation, whose own stored calendar field is used, with the
            // model-wide calendar property as the fallback when that field is null.
            if (node2 != null) {
                projectModel = node2.getDocument();
                workCalendar = node2.getRevisionOptions();
            } else {
                Calculation calculate = BitUtils.cast(o, Calculation.class);
                projectModel = calculate.getParent();
                current = calculate.load(FieldKey.stringProperty72);
                if (current == null) {
                    current = projectModel.getValue(PropertyKeys.calendarProperty21);
                }

                workCalendar = (WorkCalendar) current;
            }

            ExpressionEvaluator expressionEvaluator = new ExpressionEvaluator(this.getItems().get(0).getFormula());
            Object value = expressionEvaluator.evaluate(o);
            Coordinate coordinate = BitUtils.cast(value, Coordinate.class);
            // When the first argument does not evaluate to a Coordinate, its text form is parsed
            // instead.
            if (coordinate == null) {
                coordinate = Coordinate.parse(value.toString());
            }

            // A coordinate without a unit takes the unit index of the model's coordinateProperty23
            // value before the subtraction.
            if (CellAnchor.matches(coordinate.getUnit(), CellAnchor.EMPTY)) {
                coordinate.setUnit(projectModel.getValue(PropertyKeys.coordinateProperty23).getUnit().getIndex()).copyFrom(coordinate);
            }

            IsoDuration isoDuration = new IsoDuration();
            expressionEvaluator = new ExpressionEvaluator(this.getItems().get(1).getFormula());
            String scriptSource = BitUtils.cast(expressionEvaluator.evaluate(o), String.class);
            // Text that passes isDurationText goes through parseDuration; anything else, null
            // included, is handed to IsoDuration.parse together with the model.
            if (this.isDurationText(scriptSource)) {
                this.parseDuration(scriptSource, node2).copyTo(isoDuration);
            } else {
                IsoDuration.parse(projectModel, scriptSource).copyTo(isoDuration);
            }

            // Only a token with more than two items overrides the calendar, and the result of
            // findByName is used as returned.
            if (this.getItems().size() > 2) {
                expressionEvaluator = new ExpressionEvaluator(this.getItems().get(2).getFormula());
                scriptSource = BitUtils.cast(expressionEvaluator.evaluate(o), String.class);
                workCalendar = projectModel.getTextFormatter().findByName(scriptSource);
            }

            return BitUtils.wrap(workCalendar.subtractOffset(coordinate, isoDuration));
        } catch (RuntimeException ex) {
            throw new InvalidDataException(this.formatText());
        }
    }

    private boolean isDurationText(String str) {
        // Accepts non-empty text of at least eight characters starting with "PT", such as
        // "PT8H0M0S"; shorter or differently prefixed text goes to IsoDuration.parse instead.
        if (!StringUtils.isNullOrEmpty(str) && str.length() >= 8 && str.charAt(0) == 'P' && str.charAt(1) == 'T') {
            return true;
        } else {
            return false;
        }
    }

    private IsoDuration parseDuration(String str, RevisionNode iFixedMetadata) {
        // Reads the numbers between T and H, H and M, and M and S, folds them into one integer,
        // and builds an IsoDuration on the node's document from that value after BitUtils.convert.
        int offset = this.extractField(str, 'T', 'H');
        offset += 60 * (this.extractField(str, 'H', 'M') + 60 * this.extractField(str, 'M', 'S'));
        int deviationSeconds = offset;
        return new IsoDuration(iFixedMetadata.getDocument(), BitUtils.convert(Integer.valueOf(deviationSeconds), 9), 2);
    }

    // reads the number written between the two marker characters
    private int extractField(String str, char startChar, char endChar) {
        int cursor = 0;
        TextBuilder builder = new TextBuilder();
        // Copying starts one past the first occurrence of startChar and stops just before the
        // first occurrence of endChar; for "PT8H30M0S" with 'T' and 'H' this collects "8".
        int startPos = 1 + StringUtils.indexOf(str, startChar);
        int endPos = StringUtils.indexOf(str, endChar);

        do {
            builder.append(str.charAt(startPos));
            ++startPos;
        } while (startPos != endPos);

        int[] out = new int[] { cursor };
        // IntParser fills out[0]; text it cannot parse yields 0 rather than an exception.
        boolean success = IntParser.tryParse(builder.toString(), out);
        cursor = out[0];
        return success ? cursor : 0;
    }
}
