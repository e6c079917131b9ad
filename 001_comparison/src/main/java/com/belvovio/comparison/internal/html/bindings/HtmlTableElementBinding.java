/*
 * Binds a TableElement to the script runtime under the type name HTMLTableElement, which inherits
 * from HTMLElement. registerProperties pairs each script-visible name with a small adapter object
 * whose untyped invoke or call casts the owner and arguments, then delegates to a private helper
 * further down. Those helpers read or write the underlying TableElement. Element results are
 * wrapped with SvgValueFactory using the binding's context, and string attributes pass through
 * ValueConverter on the way in. The adapters hold no state of their own, so calls may come in any
 * order once registration has run.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.external.engine.html.TableElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.external.engine.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.external.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.external.engine.html.scripting.wrappers.SvgValueFactory;

/**
 * The type argument ties every adapter below to TableElement, but the registry calls them through
 * Object parameters, so the cast inside each invoke or call is where a mismatched owner would
 * surface as a ClassCastException.
 */
public class HtmlTableElementBinding extends ElementBinding<TableElement> {
    /**
     * The document is handed to ElementBinding, which is where getContext, used when wrapping
     * returned elements, comes from.
     */
    public HtmlTableElementBinding(DomDocument document) {
        super(document);
    }

    /**
     * This is the name the script side sees for table elements, so renaming it changes what
     * scripts observe as the type.
     */
    @Override
    public String getName() {
        return "HTMLTableElement";
    }

    /**
     * Names the parent script type, so HTMLElement members apply to tables in addition to those
     * registered here.
     */
    @Override
    public String getBaseTypeName() {
        return "HTMLElement";
    }

    // Exposes the table element's properties and methods to scripts.
    @Override
    protected void registerProperties(PropertyRegistry properties) {
        // The five element-valued properties (caption, tHead, tFoot, rows, tBodies) are registered
        // with flag 1 and a null setter. Every string attribute from align onward gets flag 3
        // together with a ValueSetter. Keep that pairing if a property is added or made writable.
        properties.addProperty("caption", 1, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getCaption(owner);
            }

            // The registry only knows the untyped invoke, and the typed read exists so the cast
            // happens in exactly one place per property.
            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, null);
        properties.addProperty("tHead", 1, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getTHead(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, null);
        properties.addProperty("tFoot", 1, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getTFoot(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, null);
        properties.addProperty("rows", 1, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getRows(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, null);
        properties.addProperty("tBodies", 1, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getTBodies(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, null);
        // A writable property takes a second anonymous adapter, and its write casts the incoming
        // value to ScriptValue before handing it to the matching set helper.
        properties.addProperty("align", 3, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getAlign(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, new ValueSetter() {
            public void write(TableElement owner, ScriptValue value) {
                setAlign(owner, value);
            }

            // Both owner and value are cast here, so the registry must pass a TableElement and a
            // ScriptValue or this call throws before setAlign runs.
            @Override
            public void invoke(Object owner, Object value) {
                write((TableElement) owner, (ScriptValue) value);
            }
        });
        properties.addProperty("bgColor", 3, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getBgColor(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, new ValueSetter() {
            public void write(TableElement owner, ScriptValue value) {
                setBgColor(owner, value);
            }

            @Override
            public void invoke(Object owner, Object value) {
                write((TableElement) owner, (ScriptValue) value);
            }
        });
        properties.addProperty("border", 3, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getBorder(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, new ValueSetter() {
            public void write(TableElement owner, ScriptValue value) {
                setBorder(owner, value);
            }

            @Override
            public void invoke(Object owner, Object value) {
                write((TableElement) owner, (ScriptValue) value);
            }
        });
        properties.addProperty("cellPadding", 3, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getCellPadding(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, new ValueSetter() {
            public void write(TableElement owner, ScriptValue value) {
                setCellPadding(owner, value);
            }

            @Override
            public void invoke(Object owner, Object value) {
                write((TableElement) owner, (ScriptValue) value);
            }
        });
        properties.addProperty("cellSpacing", 3, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getCellSpacing(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, new ValueSetter() {
            public void write(TableElement owner, ScriptValue value) {
                setCellSpacing(owner, value);
            }

            @Override
            public void invoke(Object owner, Object value) {
                write((TableElement) owner, (ScriptValue) value);
            }
        });
        properties.addProperty("frame", 3, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getFrame(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, new ValueSetter() {
            public void write(TableElement owner, ScriptValue value) {
                setFrame(owner, value);
            }

            @Override
            public void invoke(Object owner, Object value) {
                write((TableElement) owner, (ScriptValue) value);
            }
        });
        properties.addProperty("rules", 3, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getRules(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, new ValueSetter() {
            public void write(TableElement owner, ScriptValue value) {
                setRules(owner, value);
            }

            @Override
            public void invoke(Object owner, Object value) {
                write((TableElement) owner, (ScriptValue) value);
            }
        });
        properties.addProperty("summary", 3, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getSummary(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, new ValueSetter() {
            public void write(TableElement owner, ScriptValue value) {
                setSummary(owner, value);
            }

            @Override
            public void invoke(Object owner, Object value) {
                write((TableElement) owner, (ScriptValue) value);
            }
        });
        properties.addProperty("width", 3, new ValueGetter() {
            public ScriptValue read(TableElement owner) {
                return getWidth(owner);
            }

            @Override
            public Object invoke(Object owner) {
                return read((TableElement) owner);
            }
        }, new ValueSetter() {
            public void write(TableElement owner, ScriptValue value) {
                setWidth(owner, value);
            }

            @Override
            public void invoke(Object owner, Object value) {
                write((TableElement) owner, (ScriptValue) value);
            }
        });

        // Methods that return something go through addMethod with a MethodInvoker. Here the second
        // parameter of call carries the whole ScriptValue[] argument list rather than a single
        // value.
        properties.addMethod("createTHead", new MethodInvoker() {
            public ScriptValue run(TableElement owner, ScriptValue[] arguments) {
                return createTHead(owner, arguments);
            }

            @Override
            public Object call(Object owner, Object arguments) {
                return run((TableElement) owner, (ScriptValue[]) arguments);
            }
        });
        // Methods with no return value reuse ValueSetter via addVoidMethod. The second invoke
        // parameter is the argument array, not a property value, and it is cast to ScriptValue[]
        // below.
        properties.addVoidMethod("deleteTHead", new ValueSetter() {
            public void run(TableElement owner, ScriptValue[] arguments) {
                deleteTHead(owner, arguments);
            }

            // The cast to ScriptValue[] means the registry has to supply an array even when the
            // script passes no arguments.
            @Override
            public void invoke(Object owner, Object arguments) {
                run((TableElement) owner, (ScriptValue[]) arguments);
            }
        });
        properties.addMethod("createTFoot", new MethodInvoker() {
            public ScriptValue run(TableElement owner, ScriptValue[] arguments) {
                return createTFoot(owner, arguments);
            }

            @Override
            public Object call(Object owner, Object arguments) {
                return run((TableElement) owner, (ScriptValue[]) arguments);
            }
        });
        properties.addVoidMethod("deleteTFoot", new ValueSetter() {
            public void run(TableElement owner, ScriptValue[] arguments) {
                deleteTFoot(owner, arguments);
            }

            @Override
            public void invoke(Object owner, Object arguments) {
                run((TableElement) owner, (ScriptValue[]) arguments);
            }
        });
        properties.addMethod("createCaption", new MethodInvoker() {
            public ScriptValue run(TableElement owner, ScriptValue[] arguments) {
                return createCaption(owner, arguments);
            }

            @Override
            public Object call(Object owner, Object arguments) {
                return run((TableElement) owner, (ScriptValue[]) arguments);
            }
        });
        properties.addVoidMethod("deleteCaption", new ValueSetter() {
            public void run(TableElement owner, ScriptValue[] arguments) {
                deleteCaption(owner, arguments);
            }

            @Override
            public void invoke(Object owner, Object arguments) {
                run((TableElement) owner, (ScriptValue[]) arguments);
            }
        });
        properties.addMethod("insertRow", new MethodInvoker() {
            public ScriptValue run(TableElement owner, ScriptValue[] arguments) {
                return insertRow(owner, arguments);
            }

            @Override
            public Object call(Object owner, Object arguments) {
                return run((TableElement) owner, (ScriptValue[]) arguments);
            }
        });
        properties.addVoidMethod("deleteRow", new ValueSetter() {
            public void run(TableElement owner, ScriptValue[] arguments) {
                deleteRow(owner, arguments);
            }

            @Override
            public void invoke(Object owner, Object arguments) {
                run((TableElement) owner, (ScriptValue[]) arguments);
            }
        });
    }

    /**
     * The five element getters share one shape. The engine's result is converted to
     * EventDispatcher via TypeUtils.as, and only a non-null result is wrapped. For example, a
     * table without a caption yields null from TypeUtils.as, so the script receives null instead
     * of a wrapper object.
     */
    private ScriptValue getCaption(TableElement owner) {
        EventDispatcher element = TypeUtils.as(owner.getCaption(), EventDispatcher.class);
        // Wrapping goes through SvgValueFactory with the binding's context, and asValue turns the
        // wrapper into the ScriptValue the registry expects.
        return element != null ? SvgValueFactory.wrap(element, getContext()).asValue() : null;
    }

    private ScriptValue getTHead(TableElement owner) {
        EventDispatcher element = TypeUtils.as(owner.getTHead(), EventDispatcher.class);
        return element != null ? SvgValueFactory.wrap(element, getContext()).asValue() : null;
    }

    private ScriptValue getTFoot(TableElement owner) {
        EventDispatcher element = TypeUtils.as(owner.getTFoot(), EventDispatcher.class);
        return element != null ? SvgValueFactory.wrap(element, getContext()).asValue() : null;
    }

    /**
     * Rows and tBodies follow the same EventDispatcher path as single elements. Whatever
     * owner.getRows returns must convert through TypeUtils.as, or the script sees null.
     */
    private ScriptValue getRows(TableElement owner) {
        EventDispatcher element = TypeUtils.as(owner.getRows(), EventDispatcher.class);
        return element != null ? SvgValueFactory.wrap(element, getContext()).asValue() : null;
    }

    private ScriptValue getTBodies(TableElement owner) {
        EventDispatcher element = TypeUtils.as(owner.getTBodies(), EventDispatcher.class);
        return element != null ? SvgValueFactory.wrap(element, getContext()).asValue() : null;
    }

    /**
     * String getters pass the engine's value straight to the inherited toScriptValue, with no
     * conversion step here.
     */
    private ScriptValue getAlign(TableElement owner) {
        return toScriptValue(owner.getAlign());
    }

    /**
     * Every string setter first unwraps the script value with toObject, then converts it through
     * ValueConverter to String and casts the result. A script number such as 5 therefore reaches
     * setAlign as whatever string ValueConverter produces for it.
     */
    private void setAlign(TableElement owner, ScriptValue value) {
        owner.setAlign((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getBgColor(TableElement owner) {
        return toScriptValue(owner.getBgColor());
    }

    private void setBgColor(TableElement owner, ScriptValue value) {
        owner.setBgColor((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getBorder(TableElement owner) {
        return toScriptValue(owner.getBorder());
    }

    /**
     * Border, cellPadding and cellSpacing are exposed as strings here, not numbers, so numeric
     * script values go through the same String conversion as align.
     */
    private void setBorder(TableElement owner, ScriptValue value) {
        owner.setBorder((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCellPadding(TableElement owner) {
        return toScriptValue(owner.getCellPadding());
    }

    private void setCellPadding(TableElement owner, ScriptValue value) {
        owner.setCellPadding((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCellSpacing(TableElement owner) {
        return toScriptValue(owner.getCellSpacing());
    }

    private void setCellSpacing(TableElement owner, ScriptValue value) {
        owner.setCellSpacing((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFrame(TableElement owner) {
        return toScriptValue(owner.getFrame());
    }

    private void setFrame(TableElement owner, ScriptValue value) {
        owner.setFrame((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getRules(TableElement owner) {
        return toScriptValue(owner.getRules());
    }

    private void setRules(TableElement owner, ScriptValue value) {
        owner.setRules((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getSummary(TableElement owner) {
        return toScriptValue(owner.getSummary());
    }

    private void setSummary(TableElement owner, ScriptValue value) {
        owner.setSummary((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getWidth(TableElement owner) {
        return toScriptValue(owner.getWidth());
    }

    /**
     * Width follows the same string-conversion path as the other attributes, so any percentage or
     * length syntax is passed through to the element as text.
     */
    private void setWidth(TableElement owner, ScriptValue value) {
        owner.setWidth((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    /**
     * The create methods take the engine's returned element through the same TypeUtils.as and null
     * check as the getters. The argument array is accepted only to fit the MethodInvoker shape and
     * is not read.
     */
    private ScriptValue createTHead(TableElement owner, ScriptValue[] arguments) {
        EventDispatcher element = TypeUtils.as(owner.createTHead(), EventDispatcher.class);
        return element != null ? SvgValueFactory.wrap(element, getContext()).asValue() : null;
    }

    /**
     * The delete helpers ignore their arguments entirely, so extra script arguments are accepted
     * and dropped.
     */
    private void deleteTHead(TableElement owner, ScriptValue[] arguments) {
        owner.deleteTHead();
    }

    private ScriptValue createTFoot(TableElement owner, ScriptValue[] arguments) {
        EventDispatcher element = TypeUtils.as(owner.createTFoot(), EventDispatcher.class);
        return element != null ? SvgValueFactory.wrap(element, getContext()).asValue() : null;
    }

    private void deleteTFoot(TableElement owner, ScriptValue[] arguments) {
        owner.deleteTFoot();
    }

    private ScriptValue createCaption(TableElement owner, ScriptValue[] arguments) {
        EventDispatcher element = TypeUtils.as(owner.createCaption(), EventDispatcher.class);
        return element != null ? SvgValueFactory.wrap(element, getContext()).asValue() : null;
    }

    private void deleteCaption(TableElement owner, ScriptValue[] arguments) {
        owner.deleteCaption();
    }

    /**
     * insertRow reads only arguments[0], so at least one argument is required. An empty array
     * makes that index throw before the table is touched. The value is taken with getValue, not
     * toObject as in the setters, converted to int, unboxed and passed on. For example, a script
     * argument 2 becomes the primitive 2 for owner.insertRow.
     */
    private ScriptValue insertRow(TableElement owner, ScriptValue[] arguments) {
        // TypeUtils.unbox with int.class turns the converted Object into a boxed number, and
        // intValue then yields the primitive index that TableElement.insertRow takes.
        EventDispatcher element = TypeUtils.as(owner.insertRow(TypeUtils.unbox(ValueConverter.convert(arguments[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue()), EventDispatcher.class);
        return element != null ? SvgValueFactory.wrap(element, getContext()).asValue() : null;
    }

    /**
     * deleteRow applies the same first-argument int conversion as insertRow and has the same need
     * for a non-empty argument array. Unlike insertRow, it returns nothing to the script.
     */
    private void deleteRow(TableElement owner, ScriptValue[] arguments) {
        owner.deleteRow(TypeUtils.unbox(ValueConverter.convert(arguments[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }
}
