/*
 * Describes a filter condition as a tree: a node whose test is 0 is a group whose children are
 * joined by one logical operation, while any other test makes it a leaf comparing a field against
 * up to two values. toString walks this tree recursively, rendering each child through its own
 * toString and turning integer codes into names through EnumHelper.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumHelper;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.StringConverter;
import com.belvovio.comparison.internal.c.a.t.private_.lang.TypeCheck;
import com.belvovio.comparison.internal.c.a.t.private_.text.StringBuilderWrapper;

import java.util.Iterator;

public class FilterCriteria {

    private final List<FilterCriteria> children = new List<FilterCriteria>();
    /**
     * Holds exactly two comparison operands; either may be null, which formatValue renders as an
     * empty string.
     */
    private final Object[] values = new Object[2];
    private int field;
    private int operation;
    private int test;

    List<FilterCriteria> getChildren() {
        return children;
    }

    public final int getField() {
        return field;
    }

    /**
     * Logical opertion for child criteries combination.
     */
    public final int getOperation() {
        return operation;
    }

    public final int getTest() {
        return test;
    }

    public final Object[] getValues() {
        return values;
    }

    @Override
    public String toString() {
        StringBuilderWrapper sb = new StringBuilderWrapper();

        sb.append(StringDecoder.decode(new byte[]{}));

        // A test of 0 marks a group node, and on this branch the node's own field and values are
        // not read.
        if (getTest() == 0) {
            int i = 0;
            Iterator iterator = getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    sb.append((FilterCriteria) iterator.next());
                    ++i;
                    // The operation separator goes only between children: with three children it
                    // is appended after the first and second (i = 1, 2) but not after the third (i
                    // = 3).
                    if (i < getChildren().size()) {
                        sb.appendFormat(StringDecoder.decode(new byte[]{}),
                                new Object[]{EnumHelper.getName(FilterOperation.class, getOperation())});
                    }
                }
            } finally {
                // release the iterator if it holds resources
                if (TypeCheck.isInstance(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        } else {
            // Both operands are always formatted, so a missing second value contributes an empty
            // string rather than being skipped.
            String value1 = formatValue(getField(), getValues()[0]);
            String value2 = formatValue(getField(), getValues()[1]);
            // The two formatted values are joined with nothing between them and passed as the
            // third format argument, after the field and comparison-type names.
            String value12 = StringComparer2.concat(StringComparer2.concat(StringComparer2.EMPTY, value1), value2);

            sb.appendFormat(StringDecoder.decode(new byte[]{}),
                    new Object[]{EnumHelper.getName(Field.class, getField()),
                            EnumHelper.getName(FilterComparisonType.class, getTest()), value12});
        }
        sb.append(StringDecoder.decode(new byte[]{}));
        return sb.toString();
    }

    private static String formatValue(int field, Object value) {
        if (value == null) {
            return StringComparer2.EMPTY;
        }

        // Rendering depends on the field's data type: types 10, 9, 13 and 15 print the name of the
        // ConstraintType, CostAccrualType, TaskType or TimeUnitType code, and for them the value
        // must be an Integer or the cast throws ClassCastException.
        switch (FieldHelper.getFieldType(field)) {
            case 10:
                return EnumHelper.getName(ConstraintType.class, ((Integer) value).intValue());
            case 9:
                return EnumHelper.getName(CostAccrualType.class, ((Integer) value).intValue());
            case 13:
                return EnumHelper.getName(TaskType.class, ((Integer) value).intValue());
            case 15:
                return EnumHelper.getName(TimeUnitType.class, ((Integer) value).intValue());
            // Every other field type, including any code not listed above, goes through
            // StringConverter.
            default:
                return StringConverter.convertToString(value);
        }
    }
}
