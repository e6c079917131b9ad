/*
 * Exposes an area element node to the scripting runtime as "HTMLAreaElement", a type extending
 * "HTMLElement". registerProperties registers eight properties, each as a pair of anonymous
 * delegates. Each delegate's Object-typed invoke casts the target to AreaElementNode and forwards
 * to a typed overload, which calls a private accessor here. Getters read a String, int or boolean
 * from the node and wrap it with the inherited toScriptValue. Setters unwrap the ScriptValue,
 * convert it with ValueConverter to the node's Java type and store the result, and the binding
 * keeps no state of its own.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.AreaElementNode;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * The type argument fixes the node type that every delegate casts to; only AreaElementNode targets
 * pass those casts.
 */
public class AreaElementBinding extends ElementBinding<AreaElementNode> {
    /**
     * Hands the owning document straight to ElementBinding; this class declares no fields.
     */
    public AreaElementBinding(DomDocument ownerDocument) {
        super(ownerDocument);
    }

    /**
     * Script type name of the binding, not a property value.
     */
    @Override
    public String getName() {
        return "HTMLAreaElement";
    }

    /**
     * Parent script type name, returned as a literal.
     */
    @Override
    public String getBaseName() {
        return "HTMLElement";
    }

    /**
     * Eight defineProperty calls, in alphabetical order of script name and all with flag 3; each
     * names one property and routes it to one private getter and one private setter.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Every registration uses this pattern: anonymous ValueGetter and ValueSetter classes
        // capture this binding via AreaElementBinding.this to reach its private accessors.
        registry.defineProperty("accessKey", 3, new ValueGetter() {
            public ScriptValue invoke(AreaElementNode target) {
                return AreaElementBinding.this.getAccessKey(target);
            }

            // The cast sends the call to the typed overload above; without it the call would
            // resolve to this method and recurse.
            @Override
            public Object invoke(Object target) {
                return invoke((AreaElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AreaElementNode target, ScriptValue value) {
                AreaElementBinding.this.setAccessKey(target, value);
            }

            // Casts the raw value to ScriptValue, so any other object type fails here with
            // ClassCastException before conversion.
            @Override
            public void invoke(Object target, Object value) {
                invoke((AreaElementNode) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("alt", 3, new ValueGetter() {
            public ScriptValue invoke(AreaElementNode target) {
                return AreaElementBinding.this.getAlt(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AreaElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AreaElementNode target, ScriptValue value) {
                AreaElementBinding.this.setAlt(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AreaElementNode) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("coords", 3, new ValueGetter() {
            public ScriptValue invoke(AreaElementNode target) {
                return AreaElementBinding.this.getCoords(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AreaElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AreaElementNode target, ScriptValue value) {
                AreaElementBinding.this.setCoords(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AreaElementNode) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("href", 3, new ValueGetter() {
            public ScriptValue invoke(AreaElementNode target) {
                return AreaElementBinding.this.getHref(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AreaElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AreaElementNode target, ScriptValue value) {
                AreaElementBinding.this.setHref(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AreaElementNode) target, (ScriptValue) value);
            }
        });
        // "noHref" is the only boolean property here; its accessors box the value on read and
        // unbox it on write.
        registry.defineProperty("noHref", 3, new ValueGetter() {
            public ScriptValue invoke(AreaElementNode target) {
                return AreaElementBinding.this.getNoHref(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AreaElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AreaElementNode target, ScriptValue value) {
                AreaElementBinding.this.setNoHref(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AreaElementNode) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("shape", 3, new ValueGetter() {
            public ScriptValue invoke(AreaElementNode target) {
                return AreaElementBinding.this.getShape(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AreaElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AreaElementNode target, ScriptValue value) {
                AreaElementBinding.this.setShape(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AreaElementNode) target, (ScriptValue) value);
            }
        });
        // "tabIndex" is the only int property here and follows the same box and unbox pattern,
        // using Integer.TYPE.
        registry.defineProperty("tabIndex", 3, new ValueGetter() {
            public ScriptValue invoke(AreaElementNode target) {
                return AreaElementBinding.this.getTabIndex(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AreaElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AreaElementNode target, ScriptValue value) {
                AreaElementBinding.this.setTabIndex(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AreaElementNode) target, (ScriptValue) value);
            }
        });
        // The getter calls getTarget while the setter goes through setTargetValue; both read or
        // write the node's target string.
        registry.defineProperty("target", 3, new ValueGetter() {
            public ScriptValue invoke(AreaElementNode target) {
                return AreaElementBinding.this.getTarget(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AreaElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AreaElementNode target, ScriptValue value) {
                AreaElementBinding.this.setTargetValue(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AreaElementNode) target, (ScriptValue) value);
            }
        });
    }

    /**
     * Every String getter here has this shape: read the node value, then wrap it with
     * toScriptValue, passing null through as is.
     */
    private ScriptValue getAccessKey(AreaElementNode element) {
        String result = element.getAccessKey();
        return toScriptValue(result);
    }

    private void setAccessKey(AreaElementNode element, ScriptValue value) {
        // Converts to String and casts the result. The cast passes null but throws
        // ClassCastException if the converter returns any non-String object.
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setAccessKey(newValue);
    }

    private ScriptValue getAlt(AreaElementNode element) {
        String result = element.getAlt();
        return toScriptValue(result);
    }

    private void setAlt(AreaElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setAlt(newValue);
    }

    private ScriptValue getCoords(AreaElementNode element) {
        String result = element.getCoords();
        return toScriptValue(result);
    }

    private void setCoords(AreaElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setCoords(newValue);
    }

    private ScriptValue getHref(AreaElementNode element) {
        String result = element.getHref();
        return toScriptValue(result);
    }

    private void setHref(AreaElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setHref(newValue);
    }

    private ScriptValue getNoHref(AreaElementNode element) {
        boolean result = element.getNoHref();
        // Boxes the boolean so that toScriptValue receives an object; for example, a node whose
        // noHref is true yields boxed true.
        return toScriptValue(TypeUtils.box(result));
    }

    private void setNoHref(AreaElementNode element, ScriptValue value) {
        // Converts to the primitive boolean type, narrows the result with TypeUtils.cast, and
        // stores booleanValue on the node.
        boolean newValue = TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.typeOf(Boolean.TYPE)), Boolean.TYPE).booleanValue();
        element.setNoHref(newValue);
    }

    private ScriptValue getShape(AreaElementNode element) {
        String result = element.getShape();
        return toScriptValue(result);
    }

    private void setShape(AreaElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setShape(newValue);
    }

    private ScriptValue getTabIndex(AreaElementNode element) {
        int result = element.getTabIndex();
        // Boxes the int before wrapping; a tab index of 2 is read as int 2 and handed to
        // toScriptValue as a wrapper.
        return toScriptValue(TypeUtils.box(result));
    }

    private void setTabIndex(AreaElementNode element, ScriptValue value) {
        // Same int conversion chain as the boolean setter above, but with Integer.TYPE and
        // intValue.
        int newValue = TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE).intValue();
        element.setTabIndex(newValue);
    }

    private ScriptValue getTarget(AreaElementNode element) {
        String result = element.getTarget();
        return toScriptValue(result);
    }

    /**
     * Converts the value to String and stores it through element.setTarget, the node's setter for
     * the same string that getTarget reads.
     */
    private void setTargetValue(AreaElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setTarget(newValue);
    }
}
