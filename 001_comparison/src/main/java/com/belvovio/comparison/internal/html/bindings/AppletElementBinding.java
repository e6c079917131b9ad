/*
 * Exposes an applet element node to the scripting runtime as a script type named
 * "HTMLAppletElement" whose parent type is "HTMLElement". registerProperties gives the registry
 * eleven named properties, each as a getter and setter pair of anonymous delegates. On a script
 * read, the registry calls the delegate's Object-typed invoke, which casts the target and calls
 * the typed overload. That overload calls a private getter here, which reads the node and wraps
 * the result with the inherited toScriptValue. A script write runs the same path in reverse: the
 * private setter unwraps the ScriptValue, converts it with ValueConverter to the node's Java type
 * and stores it on the node.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.AppletElementNode;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * The type argument fixes the node type that every delegate below casts its raw target to, so a
 * target of any other type fails with ClassCastException at that cast.
 */
public class AppletElementBinding extends ElementBinding<AppletElementNode> {
    /**
     * Passes the owning document to ElementBinding unchanged; this class declares no fields, so
     * all property state lives on the nodes themselves.
     */
    public AppletElementBinding(DomDocument ownerDocument) {
        super(ownerDocument);
    }

    /**
     * Script-visible type name of this binding. It is unrelated to the applet's "name" property,
     * which getElementName and setElementName serve instead.
     */
    @Override
    public String getName() {
        return "HTMLAppletElement";
    }

    /**
     * Returns the parent script type name as a plain literal; changing it changes which type this
     * binding reports as its base.
     */
    @Override
    public String getBaseName() {
        return "HTMLElement";
    }

    /**
     * Registers each property once, in alphabetical order of script name. Every call passes the
     * same flag value 3 and differs only in the name and the pair of private accessors it routes
     * to.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Every registration below follows this pattern: the ValueGetter and ValueSetter are
        // anonymous classes that capture this binding through AppletElementBinding.this, so they
        // can call its private accessors directly.
        registry.defineProperty("align", 3, new ValueGetter() {
            // Typed overload, not an override; it is reached only through the Object-typed invoke
            // below.
            public ScriptValue invoke(AppletElementNode target) {
                return AppletElementBinding.this.getAlign(target);
            }

            // Entry point the registry calls. The cast makes the call resolve to the typed
            // overload above; a call with an uncast Object argument would resolve to this same
            // method and recurse.
            @Override
            public Object invoke(Object target) {
                return invoke((AppletElementNode) target);
            }
        }, new ValueSetter() {
            // Typed setter overload; the new property value arrives still wrapped as a
            // ScriptValue.
            public void invoke(AppletElementNode target, ScriptValue value) {
                AppletElementBinding.this.setAlign(target, value);
            }

            // Casts both arguments, the target to the node type and the value to ScriptValue, so a
            // raw value that is not a ScriptValue throws ClassCastException here before any
            // conversion runs.
            @Override
            public void invoke(Object target, Object value) {
                invoke((AppletElementNode) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("alt", 3, new ValueGetter() {
            public ScriptValue invoke(AppletElementNode target) {
                return AppletElementBinding.this.getAlt(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AppletElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AppletElementNode target, ScriptValue value) {
                AppletElementBinding.this.setAlt(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AppletElementNode) target, (ScriptValue) value);
            }
        });
        // Same string round trip as "align": reads return the node's String, and writes convert
        // the script value to String first.
        registry.defineProperty("archive", 3, new ValueGetter() {
            public ScriptValue invoke(AppletElementNode target) {
                return AppletElementBinding.this.getArchive(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AppletElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AppletElementNode target, ScriptValue value) {
                AppletElementBinding.this.setArchive(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AppletElementNode) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("code", 3, new ValueGetter() {
            public ScriptValue invoke(AppletElementNode target) {
                return AppletElementBinding.this.getCode(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AppletElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AppletElementNode target, ScriptValue value) {
                AppletElementBinding.this.setCode(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AppletElementNode) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("codeBase", 3, new ValueGetter() {
            public ScriptValue invoke(AppletElementNode target) {
                return AppletElementBinding.this.getCodeBase(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AppletElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AppletElementNode target, ScriptValue value) {
                AppletElementBinding.this.setCodeBase(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AppletElementNode) target, (ScriptValue) value);
            }
        });
        // "height" is held on the node as a String, not a number, so writes convert to String just
        // as the text properties do; compare "hspace" next, which is an int.
        registry.defineProperty("height", 3, new ValueGetter() {
            public ScriptValue invoke(AppletElementNode target) {
                return AppletElementBinding.this.getHeight(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AppletElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AppletElementNode target, ScriptValue value) {
                AppletElementBinding.this.setHeight(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AppletElementNode) target, (ScriptValue) value);
            }
        });
        // One of the two int-valued properties here, with "vspace". Its accessors box the value on
        // read and unbox it on write.
        registry.defineProperty("hspace", 3, new ValueGetter() {
            public ScriptValue invoke(AppletElementNode target) {
                return AppletElementBinding.this.getHspace(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AppletElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AppletElementNode target, ScriptValue value) {
                AppletElementBinding.this.setHspace(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AppletElementNode) target, (ScriptValue) value);
            }
        });
        // The script property "name" routes to getElementName and setElementName, which call the
        // node's getName and setName; this binding's own getName returns the type name instead.
        registry.defineProperty("name", 3, new ValueGetter() {
            public ScriptValue invoke(AppletElementNode target) {
                return AppletElementBinding.this.getElementName(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AppletElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AppletElementNode target, ScriptValue value) {
                AppletElementBinding.this.setElementName(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AppletElementNode) target, (ScriptValue) value);
            }
        });
        // Plain string property, handled like "align".
        registry.defineProperty("object", 3, new ValueGetter() {
            public ScriptValue invoke(AppletElementNode target) {
                return AppletElementBinding.this.getObject(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AppletElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AppletElementNode target, ScriptValue value) {
                AppletElementBinding.this.setObject(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AppletElementNode) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("vspace", 3, new ValueGetter() {
            public ScriptValue invoke(AppletElementNode target) {
                return AppletElementBinding.this.getVspace(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AppletElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AppletElementNode target, ScriptValue value) {
                AppletElementBinding.this.setVspace(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AppletElementNode) target, (ScriptValue) value);
            }
        });
        // Last registration. Adding a property takes another defineProperty call here plus a
        // private getter and setter pair below.
        registry.defineProperty("width", 3, new ValueGetter() {
            public ScriptValue invoke(AppletElementNode target) {
                return AppletElementBinding.this.getWidth(target);
            }

            @Override
            public Object invoke(Object target) {
                return invoke((AppletElementNode) target);
            }
        }, new ValueSetter() {
            public void invoke(AppletElementNode target, ScriptValue value) {
                AppletElementBinding.this.setWidth(target, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                invoke((AppletElementNode) target, (ScriptValue) value);
            }
        });
    }

    /**
     * Reads the node's align string and wraps it with the inherited toScriptValue; a null from the
     * node is handed to toScriptValue as is.
     */
    private ScriptValue getAlign(AppletElementNode element) {
        String result = element.getAlign();
        return toScriptValue(result);
    }

    private void setAlign(AppletElementNode element, ScriptValue value) {
        // Unwraps the script value, asks ValueConverter for a String and casts the Object result.
        // The cast passes null but throws ClassCastException for any non-String result.
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setAlign(newValue);
    }

    private ScriptValue getAlt(AppletElementNode element) {
        String result = element.getAlt();
        return toScriptValue(result);
    }

    private void setAlt(AppletElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setAlt(newValue);
    }

    private ScriptValue getArchive(AppletElementNode element) {
        String result = element.getArchive();
        return toScriptValue(result);
    }

    private void setArchive(AppletElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setArchive(newValue);
    }

    private ScriptValue getCode(AppletElementNode element) {
        String result = element.getCode();
        return toScriptValue(result);
    }

    /**
     * Same conversion as setAlign; the node receives whatever String the converter produces, with
     * no further checks here.
     */
    private void setCode(AppletElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setCode(newValue);
    }

    private ScriptValue getCodeBase(AppletElementNode element) {
        String result = element.getCodeBase();
        return toScriptValue(result);
    }

    private void setCodeBase(AppletElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setCodeBase(newValue);
    }

    /**
     * Returns the node's height String without any numeric parsing.
     */
    private ScriptValue getHeight(AppletElementNode element) {
        String result = element.getHeight();
        return toScriptValue(result);
    }

    private void setHeight(AppletElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setHeight(newValue);
    }

    private ScriptValue getHspace(AppletElementNode element) {
        int result = element.getHspace();
        // Boxes the primitive with TypeUtils.box so that the toScriptValue used for strings also
        // receives the number as an object. For example, an hspace of 4 is read as int 4 and
        // passed on boxed.
        return toScriptValue(TypeUtils.box(result));
    }

    private void setHspace(AppletElementNode element, ScriptValue value) {
        // Converts to the primitive int type, lets TypeUtils.cast narrow the Object result to a
        // wrapper, and stores that wrapper's intValue; the node never sees the ScriptValue itself.
        int newValue = TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE).intValue();
        element.setHspace(newValue);
    }

    /**
     * Reads the node's name through element.getName, which is separate from this binding's
     * no-argument getName.
     */
    private ScriptValue getElementName(AppletElementNode element) {
        String result = element.getName();
        return toScriptValue(result);
    }

    private void setElementName(AppletElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setName(newValue);
    }

    private ScriptValue getObject(AppletElementNode element) {
        String result = element.getObject();
        return toScriptValue(result);
    }

    private void setObject(AppletElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setObject(newValue);
    }

    /**
     * Vertical counterpart of getHspace, with the same boxing step.
     */
    private ScriptValue getVspace(AppletElementNode element) {
        int result = element.getVspace();
        return toScriptValue(TypeUtils.box(result));
    }

    private void setVspace(AppletElementNode element, ScriptValue value) {
        // Same int conversion chain as setHspace.
        int newValue = TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE).intValue();
        element.setVspace(newValue);
    }

    private ScriptValue getWidth(AppletElementNode element) {
        String result = element.getWidth();
        return toScriptValue(result);
    }

    /**
     * Width is stored as a String like height, so the script value goes through ValueConverter
     * with String as the target type even when it holds a number.
     */
    private void setWidth(AppletElementNode element, ScriptValue value) {
        String newValue = (String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class));
        element.setWidth(newValue);
    }
}
