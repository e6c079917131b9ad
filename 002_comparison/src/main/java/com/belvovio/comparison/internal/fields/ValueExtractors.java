/*
 * Static accessors that each read one property from a ProjectModel by its PropertyKeys entry. Most
 * return the value boxed as it is. Integer and count values pass through intValue and come back as
 * Double. The cell count and depth are computed from the activity list and from a traversal of the
 * task tree.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;

/**
 * Auxiliary methods for value extraction from binding context.
 */
class ValueExtractors
{
    static Object extractFormulaValue(ProjectModel bindingContext)
    {
        return BitUtils.box(bindingContext.getValue(PropertyKeys.FORMULA));
    }

    static Object extractStringValue(ProjectModel bindingContext)
    {
        return BitUtils.box(bindingContext.getValue(PropertyKeys.STRING));
    }

    static Object extractBoolValue(ProjectModel bindingContext)
    {
        return BitUtils.box(bindingContext.getValue(PropertyKeys.BOOL));
    }

    static Object extractErrorValue(ProjectModel bindingContext)
    {
        return BitUtils.box(bindingContext.getValue(PropertyKeys.ERROR));
    }

    static Object extractDateValue(ProjectModel bindingContext)
    {
        return BitUtils.box(bindingContext.getValue(PropertyKeys.DATE));
    }

    static Object extractTimeValue(ProjectModel bindingContext)
    {
        return BitUtils.box(bindingContext.getValue(PropertyKeys.TIME));
    }

    static Object extractPercentValue(ProjectModel bindingContext)
    {
        return BitUtils.box(bindingContext.getValue(PropertyKeys.PERCENT));
    }

    static Object extractFractionValue(ProjectModel bindingContext)
    {
        return BitUtils.box(bindingContext.getValue(PropertyKeys.FRACTION));
    }

    static Object extractIntegerValue(ProjectModel bindingContext)
    {
        // intValue is applied before widening, so the result is a whole number held as a Double,
        // e.g. an intValue of 3 is returned as 3.0.
        return BitUtils.box(Double.valueOf(bindingContext.getValue(PropertyKeys.INTEGER).intValue()));
    }

    static Object extractCountValue(ProjectModel bindingContext)
    {
        return BitUtils.box(Double.valueOf(bindingContext.getValue(PropertyKeys.COUNT).intValue()));
    }

    static Object extractCellCount(ProjectModel bindingContext)
    {
        // Uses the size of the activity list, returned as a Double.
        return BitUtils.box(Double.valueOf(bindingContext.getActivityList().getCount()));
    }

    static Object extractDepthValue(ProjectModel bindingContext)
    {
        // Traverses from the root task at level 0 with a fresh ProcessListener. The result is the
        // size of its listener list minus one, e.g. 4 entries give 3.0 and an empty list gives
        // -1.0.
        ProcessListener visitor = new ProcessListener();
        TreeTraversal.traverse(bindingContext.getRootTask(), visitor, 0);
        return BitUtils.box(Double.valueOf(visitor.getListeners().size() - 1));
    }

    static Object extractRawValue(ProjectModel bindingContext)
    {
        // Unlike the extractors above, the raw, ref and type values are returned without
        // BitUtils.box.
        return bindingContext.getValue(PropertyKeys.RAW);
    }

    static Object extractNameValue(ProjectModel bindingContext)
    {
        // Returns the name taken from the stored value, not the value itself.
        return bindingContext.getValue(PropertyKeys.NAME).getName();
    }

    static Object extractRefValue(ProjectModel bindingContext)
    {
        return bindingContext.getValue(PropertyKeys.REF);
    }

    static Object extractTypeValue(ProjectModel bindingContext)
    {
        return bindingContext.getValue(PropertyKeys.TYPE);
    }
}
