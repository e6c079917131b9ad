/*
 * Writes up to four named values into a ProjectModel. For each name after position 0 in its list,
 * the argument at the same position is read from FieldArguments as an int, a string or a mapped
 * code. The value is then stored under a MarkKeys entry, and names that keyMap does not contain
 * are skipped.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.EmptyRecord.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.AttributeIndex;

class SimpleFieldParser {

    private ProjectModel sink;
    private ObjectList<String> tokens;

    SimpleFieldParser(ProjectModel paramProjectFile, ObjectList<String> paramList)
    {
        sink = paramProjectFile;
        tokens = paramList;
    }

    void applyProperties(FieldArguments paramFieldExpression)
    {
        // Name i pairs with argument i, so both lists must line up, and position 0 is never read.
        for (int i = 1; i < tokens.size(); i++) {
            switch (keyMap.indexOf(tokens.get(i)))
            {
                case 0:
                    sink.setValue(MarkKeys.ITEM_ID, Integer.valueOf(paramFieldExpression.getIntAt(i)));
                    break;
                case 1:
                    sink.setValue(MarkKeys.LABEL, paramFieldExpression.getStringAt(i));
                    break;
                case 2:
                    // getCodeAt gives -1 when the position is past the end, so CODE can be stored
                    // as -1.
                    sink.setValue(MarkKeys.CODE, Integer.valueOf(paramFieldExpression.getCodeAt(i)));
                    break;
                case 3:
                    sink.setValue(MarkKeys.NOTE, paramFieldExpression.getStringAt(i));
                    break;
            }
        }
    }

    /**
     * Four names whose order fixes the case numbers in applyProperties.
     */
    private static final AttributeIndex keyMap = new AttributeIndex(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));
}
