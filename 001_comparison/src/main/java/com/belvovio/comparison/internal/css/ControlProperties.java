/*
 * Typed accessors over a property collection of type 9, each stored under its own fixed numeric
 * key: break kind, hidden, locked, span count and column count.
 */
package com.belvovio.comparison.internal.css;

final class ControlProperties extends PropertyCollection {
    @Override
    final int getPropertiesType() {
        return 9;
    }

    /**
     * The third argument is false only for the value 2 here; the boolean setters pass the value
     * itself and the count setters pass value != 0.
     */
    final void setBreakKind(int value) {
        setValue(15230, Integer.valueOf(value), value != 2);
    }

    final void setHidden(boolean value) {
        setValue(15240, Boolean.valueOf(value), value);
    }

    final void setLocked(boolean value) {
        setValue(15250, Boolean.valueOf(value), value);
    }

    final int getSpanCount() {
        return (int) (getValue(15270));
    }

    final void setSpanCount(int value) {
        setValue(15270, Integer.valueOf(value), value != 0);
    }

    final int getColumnCount() {
        return (int) (getValue(15260));
    }

    final void setColumnCount(int value) {
        setValue(15260, Integer.valueOf(value), value != 0);
    }
}
