/*
 * Base for exposing a host type T to scripts and for turning host values into script values.
 * reinitialize builds a ClassBinding over this converter, has the subclass register its members on
 * it, and then binds it in the scope under the converter's name. toScriptValue converts numbers,
 * text, booleans and arrays, recursing into array elements.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ArrayConstructor;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.c.a.h.f.services.NumericHelper;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.helpers.Operators;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.CellRange;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.Converter;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.Disposable;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.collections.generic.ElementList;

import java.util.Iterator;

public abstract class ValueConverter<T> extends FormulaElement {

    private static boolean isNumeric(Object value) {
        // CellRange counts as numeric alongside the boxed integer and floating types, so it is
        // converted to a number too.
        return Operators.is(value, Byte.class) ||
                Operators.is(value, Short.class) ||
                Operators.is(value, Integer.class) ||
                Operators.is(value, Long.class) ||
                Operators.is(value, CellRange.class) ||
                Operators.is(value, Double.class) ||
                Operators.is(value, Float.class);
    }

    private static boolean isString(Object value) {
        return Operators.is(value, String.class) ||
                Operators.is(value, Character.class);
    }

    /**
     * Null means no prototype, and ClassBinding then builds its template from the scope's object
     * factory.
     */
    public String getPrototypeName() {
        return null;
    }

    @Override
    public void reinitialize() {
        ClassBinding<T> function = new ClassBinding<T>(this);
        // Members are added before the binding is defined in scope, so it becomes visible only
        // once populated.
        defineMembers(function);
        getScope().define(getName(), function);
    }


    protected void onCreated(ScriptValue value) {
    }

    protected abstract ScriptValue constructValue(ScriptValue[] args);

    protected abstract void defineMembers(PropertyRegistry<T> value);

    public ScriptValue toScriptValue(Object value) {
        // Null maps to a Java null, not to a script value.
        if (value == null) {
            return null;
        }

        if (isNumeric(value)) {
            // Every numeric kind ends as a double; for example, Integer 5 becomes
            // numberValue(5.0).
            return numberValue(Operators.cast(Converter.convert(
                    NumericHelper.normalizeNumber(value), Operators.typeOf(double.class)), double.class).doubleValue());
        } else if (isString(value)) {
            // A Character becomes a one-character string.
            return stringValue(value.toString());
        } else if (Operators.is(value, Boolean.class)) {
            return booleanValue(Operators.cast(value, boolean.class).booleanValue());
        } else {
            ArrayHelper array = Operators.as(value, ArrayHelper.class);
            if (array != null) {
                ElementList<ScriptValue> list = new ElementList<ScriptValue>();
                Iterator iterator = array.getEnumerator();
                try {
                    // Elements are converted recursively, so nested arrays become nested script
                    // arrays and null elements stay null in the list.
                    while (iterator.hasNext()) {
                        list.addItem(toScriptValue(iterator.next()));
                    }
                } finally {
                    // Disposal runs even when an element fails to convert.
                    if (Operators.is(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

                return new ArrayConstructor(getScope()).create((ScriptValue[]) list.toArray(new ScriptValue[0]));
            }

            // Anything else is passed as its toString text.
            return objectValue(value.toString());
        }
    }
}
