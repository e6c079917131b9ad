/*
 * Copies named properties into a ProjectModel. A token list held here names each argument, and the
 * value at the same position is read from a FieldArguments and stored under a MarkKeys entry. The
 * constructor supplies the model and the name list. applyProperties walks the names from position
 * 1 and skips any name that keyMap does not contain.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.EmptyRecord.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.Utilities.StringUtils;
import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.AttributeIndex;

class FieldPropertyParser {
    private ProjectModel sink;
    private ObjectList<String> tokens;

    FieldPropertyParser(ProjectModel paramProjectFile, ObjectList<String> paramList)
    {
        sink = paramProjectFile;
        tokens = paramList;
    }

    void applyProperties(FieldArguments fieldExpression)
    {
        // Position 0 is skipped, and name i is paired with argument i, so both lists must line up
        // position by position.
        for (int i = 1; i < tokens.size(); i++) {
            switch (keyMap.indexOf(tokens.get(i)))
            {
                case 0:
                    sink.setValue(MarkKeys.TITLE, fieldExpression.getStringAt(i));
                    break;
                case 1:
                    // The string is turned into an int through ElementUtils.mapStyle before it is
                    // stored.
                    sink.setValue(MarkKeys.STYLE, Integer.valueOf(ElementUtils.mapStyle(fieldExpression.getStringAt(i))));
                    break;
                case 2:
                    sink.setValue(MarkKeys.COLOR, fieldExpression.getStringAt(i));
                    break;
                case 3:
                    String s = fieldExpression.getStringAt(i);
                    // ARTIFACT is set only for a non-empty value that parses to a nonzero int. A
                    // value of "0" leaves any earlier ARTIFACT in place.
                    if ((!StringUtils.isNullOrEmpty(s)) && (ElementUtils.parseIntOrZero(s) != 0)) {
                        sink.setValue(MarkKeys.ARTIFACT, new WorkCalendar(ElementUtils.parseIntOrZero(s)));
                    }
                    break;
                case 4:
                    sink.setValue(MarkKeys.ORDER, Integer.valueOf(fieldExpression.getIntAt(i)));
                    break;
                case 5:
                    sink.setValue(MarkKeys.RATIO, Double.valueOf(fieldExpression.getDoubleAt(i)));
                    break;
                case 6:
                    // START and FINISH receive the result of copy() on the Coordinate from
                    // getDateAt, not that Coordinate itself.
                    sink.setValue(MarkKeys.START, fieldExpression.getDateAt(i).copy());
                    break;
                case 7:
                    sink.setValue(MarkKeys.FINISH, fieldExpression.getDateAt(i).copy());
                    break;
                case 8:
                    // getPercentAt returns -1 for a missing position, so ORIENTATION can be stored
                    // as -1.
                    sink.setValue(MarkKeys.ORIENTATION, Integer.valueOf(fieldExpression.getPercentAt(i)));
                    break;
            }
        }
    }

    /**
     * Nine names whose order fixes the case numbers in applyProperties.
     */
    private static final AttributeIndex keyMap = new AttributeIndex(
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));
}
