/*
 * Exposes a table-section element to scripts under the type name HTMLTableSectionElement, with
 * parent type HTMLElement. It offers four read-write string attributes (align, ch, chOff, vAlign),
 * a read-only rows collection, and the methods insertRow and deleteRow. registerProperties wires
 * anonymous adapters that cast the untyped target and arguments, then forward to the private
 * helpers at the bottom. Setters convert incoming script values to String through ValueConverter.
 * Row results are wrapped with SvgValueFactory using this binding's context, or become null when
 * they are not an EventDispatcher.
 */
package com.belvovio.comparison.internal.core.markup.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.markup.html.HtmlElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.core.markup.html.scripting.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.markup.html.scripting.conversion.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.core.markup.html.scripting.factories.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Script binding for the HTMLTableSectionElement interface.
 */
public class ColorRecordData extends ElementBinding<HtmlElement> {
    /**
     * Passes the owning document to ElementBinding; this class adds no state of its own.
     */
    public ColorRecordData(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        // The name scripts see for this binding, which differs from the Java class name.
        return "HTMLTableSectionElement";
    }

    @Override
    public String getParentTypeName() {
        // Names the script type this binding inherits from, so members that are not registered
        // here come from HTMLElement's binding.
        return "HTMLElement";
    }

    /**
     * Called by the base binding to populate the registry, and each entry pairs a typed helper
     * with an untyped invoke bridge.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Each writable attribute registers a getter and a setter with flag 3. The untyped invoke
        // methods cast the target to HtmlElement and the value to ScriptValue, so a target of
        // another type fails with ClassCastException.
        registry.addProperty("align", 3, new ValueGetter() {
            public ScriptValue get(HtmlElement element) {
                return ColorRecordData.this.getAlign(element);
            }

            @Override
            public Object invoke(Object target) {
                return this.get((HtmlElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlElement element, ScriptValue value) {
                ColorRecordData.this.setAlign(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                this.set((HtmlElement) target, (ScriptValue) value);
            }
        });
        registry.addProperty("ch", 3, new ValueGetter() {
            public ScriptValue get(HtmlElement element) {
                return ColorRecordData.this.getCh(element);
            }

            @Override
            public Object invoke(Object target) {
                return this.get((HtmlElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlElement element, ScriptValue value) {
                ColorRecordData.this.setCh(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                this.set((HtmlElement) target, (ScriptValue) value);
            }
        });
        registry.addProperty("chOff", 3, new ValueGetter() {
            public ScriptValue get(HtmlElement element) {
                return ColorRecordData.this.getChOff(element);
            }

            @Override
            public Object invoke(Object target) {
                return this.get((HtmlElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlElement element, ScriptValue value) {
                ColorRecordData.this.setChOff(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                this.set((HtmlElement) target, (ScriptValue) value);
            }
        });
        registry.addProperty("vAlign", 3, new ValueGetter() {
            public ScriptValue get(HtmlElement element) {
                return ColorRecordData.this.getVAlign(element);
            }

            @Override
            public Object invoke(Object target) {
                return this.get((HtmlElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlElement element, ScriptValue value) {
                ColorRecordData.this.setVAlign(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                this.set((HtmlElement) target, (ScriptValue) value);
            }
        });
        // read-only property: no setter
        registry.addProperty("rows", 1, new ValueGetter() {
            // Passing null as the setter leaves rows without a write path, and it is registered
            // with flag 1 instead of 3.
            public ScriptValue get(HtmlElement element) {
                return ColorRecordData.this.getRows(element);
            }

            @Override
            public Object invoke(Object target) {
                return this.get((HtmlElement) target);
            }
        }, null);
        // The method adapter receives the raw argument array and returns whatever insertRow
        // yields, including null.
        registry.addMethod("insertRow", new MethodInvoker() {
            public ScriptValue insert(HtmlElement element, ScriptValue[] args) {
                return ColorRecordData.this.insertRow(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return this.insert((HtmlElement) target, (ScriptValue[]) args);
            }
        });
        // deleteRow is registered with a ValueSetter adapter, whose invoke returns nothing, so a
        // script call yields no value.
        registry.addMethod("deleteRow", new ValueSetter() {
            public void delete(HtmlElement element, ScriptValue[] args) {
                ColorRecordData.this.deleteRow(element, args);
            }

            @Override
            public void invoke(Object target, Object args) {
                this.delete((HtmlElement) target, (ScriptValue[]) args);
            }
        });
    }

    private ScriptValue getAlign(HtmlElement element) {
        // fromString comes from the base binding and turns the element's attribute string into a
        // script value.
        return fromString(element.getAlign());
    }

    private void setAlign(HtmlElement element, ScriptValue value) {
        // The script value is converted to a String before being stored, so a non-string argument
        // such as a number reaches the element as its converted string form.
        element.setAlign((String) ValueConverter.INSTANCE.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCh(HtmlElement element) {
        return fromString(element.getCh());
    }

    private void setCh(HtmlElement element, ScriptValue value) {
        element.setCh((String) ValueConverter.INSTANCE.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getChOff(HtmlElement element) {
        return fromString(element.getChOff());
    }

    private void setChOff(HtmlElement element, ScriptValue value) {
        element.setChOff((String) ValueConverter.INSTANCE.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getVAlign(HtmlElement element) {
        return fromString(element.getVAlign());
    }

    private void setVAlign(HtmlElement element, ScriptValue value) {
        element.setVAlign((String) ValueConverter.INSTANCE.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getRows(HtmlElement element) {
        // tryCast yields null instead of throwing when the collection is not an EventDispatcher,
        // which makes the getter return null.
        EventDispatcher rows = TypeUtils.tryCast(element.getRows(), EventDispatcher.class);
        // The wrapper is built with this binding's context, so the collection is exposed in the
        // same script environment as the element.
        return rows != null ? SvgValueFactory.create(rows, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue insertRow(HtmlElement element, ScriptValue[] args) {
        // Reads only args[0], so the caller must pass at least one argument or indexing fails. The
        // value is converted to Integer and unboxed to int before the element inserts a row at
        // that index.
        EventDispatcher row = TypeUtils.tryCast(element.insertRow(TypeUtils.unbox(ValueConverter.INSTANCE.convert(args[0].getValue(), TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE)), EventDispatcher.class);
        // A non-EventDispatcher row yields null, as in getRows.
        return row != null ? SvgValueFactory.create(row, this.getContext()).toScriptValue() : null;
    }

    private void deleteRow(HtmlElement element, ScriptValue[] args) {
        // Uses the same index conversion as insertRow: args[0] is converted to an int, and any
        // further arguments are ignored.
        element.deleteRow(TypeUtils.unbox(ValueConverter.INSTANCE.convert(args[0].getValue(), TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE));
    }
}
