/*
 * Builds one Link per applyRange call from named arguments. The start and end entries are looked
 * up by number in the supplied RevisionNode list, and a level comes from mapLevel. The Link is
 * appended to the model's task operations only after every name has been read.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.EmptyRecord.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.AttributeIndex;

class FieldRangeParser {
    private ProjectModel sink;

    private ObjectList<RevisionNode> styles;
    private ObjectList<String> tokens;
    /**
     * startStyle, endStyle and index are never reset between calls. A call whose names omit one of
     * them reuses the previous call's value, or null or 0 on the first call.
     */
    private RevisionNode startStyle;
    private RevisionNode endStyle;
    private int index;

    public FieldRangeParser(ProjectModel paramProjectFile, ObjectList<RevisionNode> paramList,
                            ObjectList<String> paramList2)
    {
        sink = paramProjectFile;
        styles = paramList;
        tokens = paramList2;
    }

    void applyRange(FieldArguments fieldExpression)
    {
        for (int i = 1; i < tokens.size(); i++) {
            switch (keyMap.indexOf(tokens.get(i)))
            {
                case 0:
                    startStyle = ElementUtils.findItemByIndex(fieldExpression.getIntAt(i), styles);
                    break;
                case 1:
                    endStyle = ElementUtils.findItemByIndex(fieldExpression.getIntAt(i), styles);
                    break;
                case 2:
                    index = ElementUtils.mapLevel(fieldExpression.getStringAt(i));
                    break;
            }
        }
        // The Link is added even when no range name matched, using whatever the fields currently
        // hold.
        sink.getTaskOperations().add(new Link(startStyle, endStyle, index));
    }

    private static final AttributeIndex keyMap = new AttributeIndex(StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

}
