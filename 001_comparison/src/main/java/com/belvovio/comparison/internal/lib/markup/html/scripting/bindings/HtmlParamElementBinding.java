/*
 * Binds four string properties of a param element (name, type, value and valueType) for scripts,
 * under the type name HTMLParamElement with parent type HTMLElement. Each property is registered
 * with the same pair of anonymous delegates: a ValueGetter whose invoke casts the target and calls
 * a private getter, and a ValueSetter whose invoke casts the target and ScriptValue and calls a
 * private setter. Getters wrap the element's string as it is. Setters convert the incoming Java
 * value to String through ValueConverter before writing it, so every assignment goes through the
 * same convert-then-cast path.
 */
package com.belvovio.comparison.internal.lib.markup.html.scripting.bindings;

public class HtmlParamElementBinding extends ElementBinding<com.belvovio.comparison.internal.html.HtmlParamElement> {
    public HtmlParamElementBinding(com.belvovio.comparison.internal.html.DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLParamElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(com.belvovio.comparison.internal.formulas.functions.PropertyRegistry accessor) {


        // All four registrations below use the same 3 and a getter/setter pair, so adding a
        // property means repeating this block with a new pair of private helpers.
        accessor.add("name", 3, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue get(com.belvovio.comparison.internal.html.HtmlParamElement target) {
                // This calls the private getName(HtmlParamElement) overload, not the public
                // no-argument getName() that returns the type name; the element argument selects
                // the overload.
                return HtmlParamElementBinding.this.getName(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((com.belvovio.comparison.internal.html.HtmlParamElement) o);
            }
        }, new com.belvovio.comparison.internal.delegates.ValueSetter() {
            public void set(com.belvovio.comparison.internal.html.HtmlParamElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                HtmlParamElementBinding.this.setName(target, value);
            }

            // Casts the target to HtmlParamElement and the value to ScriptValue; a mismatched type
            // for either throws ClassCastException before setName runs.
            @Override
            public void invoke(Object o, Object o1) {
                set((com.belvovio.comparison.internal.html.HtmlParamElement) o, (com.belvovio.comparison.internal.scripting.ast.ScriptValue) o1);
            }
        });

        accessor.add("type", 3, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue get(com.belvovio.comparison.internal.html.HtmlParamElement target) {
                // Forwards to the private getType helper, which reads the element's type
                // attribute.
                return HtmlParamElementBinding.this.getType(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((com.belvovio.comparison.internal.html.HtmlParamElement) o);
            }
        }, new com.belvovio.comparison.internal.delegates.ValueSetter() {
            public void set(com.belvovio.comparison.internal.html.HtmlParamElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                HtmlParamElementBinding.this.setType(target, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((com.belvovio.comparison.internal.html.HtmlParamElement) o, (com.belvovio.comparison.internal.scripting.ast.ScriptValue) o1);
            }
        });

        // "value" names the element's value attribute here; it is unrelated to the ScriptValue
        // passed to the setters.
        accessor.add("value", 3, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue get(com.belvovio.comparison.internal.html.HtmlParamElement target) {
                return HtmlParamElementBinding.this.getValue(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((com.belvovio.comparison.internal.html.HtmlParamElement) o);
            }
        }, new com.belvovio.comparison.internal.delegates.ValueSetter() {
            // The parameter called value is the incoming ScriptValue from the script assignment;
            // it is handed to the private setValue helper, which converts it.
            public void set(com.belvovio.comparison.internal.html.HtmlParamElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                HtmlParamElementBinding.this.setValue(target, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((com.belvovio.comparison.internal.html.HtmlParamElement) o, (com.belvovio.comparison.internal.scripting.ast.ScriptValue) o1);
            }
        });

        // valueType follows the same getter/setter registration as the three properties above.
        accessor.add("valueType", 3, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue get(com.belvovio.comparison.internal.html.HtmlParamElement target) {
                return HtmlParamElementBinding.this.getValueType(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((com.belvovio.comparison.internal.html.HtmlParamElement) o);
            }
        }, new com.belvovio.comparison.internal.delegates.ValueSetter() {
            public void set(com.belvovio.comparison.internal.html.HtmlParamElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                HtmlParamElementBinding.this.setValueType(target, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((com.belvovio.comparison.internal.html.HtmlParamElement) o, (com.belvovio.comparison.internal.scripting.ast.ScriptValue) o1);
            }
        });

    }


    /**
     * The private overload that reads the element's name; it shares its name with the public
     * getName() but takes the target element, so the two never clash.
     */
    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getName(com.belvovio.comparison.internal.html.HtmlParamElement target) {
        return this.wrap(target.getName());
    }



    private void setName(com.belvovio.comparison.internal.html.HtmlParamElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
        // The Java value is converted toward String and then cast; the cast throws
        // ClassCastException only if ValueConverter returns a non-String.
        target.setName((String) com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.conversion.ValueConverter.convert(value.getJavaValue(),
                com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }



    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getType(com.belvovio.comparison.internal.html.HtmlParamElement target) {
        // The element's type string goes to wrap unchanged, with none of the conversion the
        // setters apply.
        return this.wrap(target.getType());
    }



    private void setType(com.belvovio.comparison.internal.html.HtmlParamElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
        // Uses the same conversion as setName, so type accepts any script value that
        // ValueConverter can turn into a String.
        target.setType((String) com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.conversion.ValueConverter.convert(value.getJavaValue(),
                com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }



    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getValue(com.belvovio.comparison.internal.html.HtmlParamElement target) {
        // Reads the element's value attribute and wraps it with no conversion.
        return this.wrap(target.getValue());
    }



    /**
     * This is the binding's private helper that writes the element's value attribute, not
     * ScriptValue.setValue; it converts the script value to a String first.
     */
    private void setValue(com.belvovio.comparison.internal.html.HtmlParamElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
        target.setValue((String) com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.conversion.ValueConverter.convert(value.getJavaValue(),
                com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }



    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getValueType(com.belvovio.comparison.internal.html.HtmlParamElement target) {
        // Reads the valueType string and wraps it as is.
        return this.wrap(target.getValueType());
    }



    private void setValueType(com.belvovio.comparison.internal.html.HtmlParamElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
        // Any exception from ValueConverter or from the String cast propagates out of the script
        // assignment, and the element is left unchanged because setValueType is never reached.
        target.setValueType((String) com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.conversion.ValueConverter.convert(value.getJavaValue(),
                com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

}
