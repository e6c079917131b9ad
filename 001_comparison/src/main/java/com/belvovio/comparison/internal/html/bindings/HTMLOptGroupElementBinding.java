/*
 * Exposes an OptGroupElement to scripts as HTMLOptGroupElement, derived from HTMLElement, with two
 * read-write properties, disabled and label. Getters cast the target and hand its value to
 * toScriptValue, boxing the boolean first. Setters cast both the target and the incoming
 * ScriptValue, then unwrap the value. They convert it with ValueCast to the Java type the
 * element's setter takes and store the result.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.OptGroupElement;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.modules.web.html.scripting.runtime.conversion.ValueCast;
import com.belvovio.comparison.internal.modules.web.html.scripting.runtime.types.TypeUtils;

public class HTMLOptGroupElementBinding extends ElementBinding<OptGroupElement> {
    public HTMLOptGroupElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLOptGroupElement";
    }

    @Override
    public String getBaseTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // disabled is read and written as a boolean. Both accessor objects forward to private
        // methods, so each property's conversion code lives in one place.
        registry.defineProperty("disabled", 3, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((OptGroupElement) argument);
            }

            public ScriptValue read(OptGroupElement optGroupElement) {
                return HTMLOptGroupElementBinding.this.readDisabled(optGroupElement);
            }
        }, new ValueSetter() {
            @Override
            public void invoke(Object argument1, Object argument2) {
                // The second argument must be a ScriptValue; anything else fails the cast with
                // ClassCastException before writeDisabled runs.
                write((OptGroupElement) argument1, (ScriptValue) argument2);
            }

            public void write(OptGroupElement optGroupElement, ScriptValue value) {
                HTMLOptGroupElementBinding.this.writeDisabled(optGroupElement, value);
            }
        });
        registry.defineProperty("label", 3, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((OptGroupElement) argument);
            }

            public ScriptValue read(OptGroupElement optGroupElement) {
                return HTMLOptGroupElementBinding.this.readLabel(optGroupElement);
            }
        }, new ValueSetter() {
            @Override
            public void invoke(Object argument1, Object argument2) {
                write((OptGroupElement) argument1, (ScriptValue) argument2);
            }

            public void write(OptGroupElement optGroupElement, ScriptValue value) {
                HTMLOptGroupElementBinding.this.writeLabel(optGroupElement, value);
            }
        });
    }

    private ScriptValue readDisabled(OptGroupElement optGroupElement) {
        // getDisabled is boxed with TypeUtils.box before it reaches toScriptValue, the same
        // handling every primitive reader here uses.
        return toScriptValue(TypeUtils.box(optGroupElement.getDisabled()));
    }

    private void writeDisabled(OptGroupElement optGroupElement, ScriptValue value) {
        // Conversion runs in three steps. ValueCast.convert turns the unwrapped value toward the
        // boolean type, and TypeUtils.cast to boolean.class gives an object whose booleanValue is
        // read. That primitive is then passed to setDisabled.
        optGroupElement.setDisabled(TypeUtils.cast(ValueCast.convert(value.unwrap(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    private ScriptValue readLabel(OptGroupElement optGroupElement) {
        return toScriptValue(optGroupElement.getLabel());
    }

    private void writeLabel(OptGroupElement optGroupElement, ScriptValue value) {
        // label takes the String path instead: the unwrapped value is converted toward String and
        // cast, with no unboxing step. The value argument must be non-null since unwrap is called
        // on it.
        optGroupElement.setLabel((String) ValueCast.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }
}
