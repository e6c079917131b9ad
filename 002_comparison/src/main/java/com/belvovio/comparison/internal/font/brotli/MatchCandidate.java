/*
 * Holds two indices, two costs and a valid flag, and lets dynamic code read and write them by the
 * names "idx1", "idx2", "cost_combo", "cost_diff" and "valid". The _f methods are the numeric path
 * and handle only the four number fields, while the Object-valued methods also handle the flag.
 * Any other name goes to the DynamicBase implementation.
 */
package com.belvovio.comparison.internal.font.brotli;

class MatchCandidate extends DynamicBase {
    public double costDiff;
    public double costCombo;
    public boolean valid;
    public int secondIndex;
    public int firstIndex;

    /**
     * Skips init. Both constructors leave every field at its Java default, since init has no body.
     */
    public MatchCandidate(EmptyConstants empty) {
    }

    public MatchCandidate() {
        MatchCandidate.init(this);
    }

    public static void init(MatchCandidate self) {
    }

    /**
     * Index names truncate the double toward zero, so 2.9 stores 2; the original double is
     * returned.
     */
    @Override
    public double __hx_setField_f(String name, double value, boolean throwErrors) {
        boolean handled = true;
        switch (name) {
            case "cost_combo":
                costCombo = value;
                return value;

            case "cost_diff":
                costDiff = value;
                return value;

            case "idx1":
                firstIndex = (int)value;
                return value;

            case "idx2":
                secondIndex = (int)value;
                return value;

            // "valid" is not handled here, so a numeric write to it reaches the superclass.
            default:
                handled = false;
                break;
        }

        if (!handled) {
            return super.__hx_setField_f(name, value, throwErrors);
        }
        else {
            throw null;
        }
    }

    /**
     * Converts each value with the DynamicUtil helper that matches the field's type, and returns
     * the unconverted argument.
     */
    @Override
    public Object __hx_setField(String name, Object value, boolean throwErrors) {
        boolean handled = true;
        switch (name) {
            case "cost_combo":
                costCombo = DynamicUtil.toDouble(value);
                return value;

            case "cost_diff":
                costDiff = DynamicUtil.toDouble(value);
                return value;

            case "idx1":
                firstIndex = DynamicUtil.toInt(value);
                return value;

            case "idx2":
                secondIndex = DynamicUtil.toInt(value);
                return value;

            case "valid":
                valid = DynamicUtil.toBool(value);
                return value;

            default:
                handled = false;
                break;
        }

        if (!handled) {
            return super.__hx_setField(name, value, throwErrors);
        }
        else {
            throw null;
        }
    }

    /**
     * Primitive fields come back boxed as Double, Integer or Boolean.
     */
    @Override
    public Object __hx_getField(String name, boolean throwErrors, boolean suppressErrors, boolean getPrimitive) {
        boolean handled = true;
        switch (name) {
            case "cost_combo":
                return costCombo;

            case "cost_diff":
                return costDiff;

            case "idx1":
                return firstIndex;

            case "idx2":
                return secondIndex;

            case "valid":
                return valid;

            default:
                handled = false;
                break;
        }

        if (!handled) {
            return super.__hx_getField(name, throwErrors, suppressErrors, getPrimitive);
        }
        else {
            throw null;
        }
    }

    /**
     * Index fields are widened to double; the flag has no numeric form here and falls to the
     * superclass.
     */
    @Override
    public double __hx_getField_f(String name, boolean throwErrors, boolean suppressErrors) {
        boolean handled = true;
        switch (name) {
            case "cost_combo":
                return costCombo;

            case "cost_diff":
                return costDiff;

            case "idx1":
                return firstIndex;

            case "idx2":
                return secondIndex;

            default:
                handled = false;
                break;
        }

        if (!handled) {
            return super.__hx_getField_f(name, throwErrors, suppressErrors);
        }
        else {
            throw null;
        }
    }

    /**
     * Pushes all five field names before the superclass adds its own.
     */
    @Override
    public void __hx_getFields(ObjectList<String> fields) {
        fields.push("cost_diff");
        fields.push("cost_combo");
        fields.push("valid");
        fields.push("idx2");
        fields.push("idx1");
        super.__hx_getFields(fields);
    }
}
