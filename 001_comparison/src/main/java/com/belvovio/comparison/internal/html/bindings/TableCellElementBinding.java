/*
 * Connects script code to the attributes of HTML table cell elements, so that scripts can read and
 * write a cell's span, alignment, size and similar fields. registerProperties defines fifteen
 * named properties on a PropertyRegistry. Each one is an anonymous ValueGetter and, apart from
 * cellIndex, an anonymous ValueSetter. Their untyped invoke methods cast the target and forward to
 * typed read/write methods, which call the private get/set pairs at the bottom. Getters hand the
 * element's value to the inherited toScriptValue, boxing primitives first. Setters run the script
 * value through ValueConverter to String, int or boolean before storing it on the element.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlTableCellElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * The type argument HtmlTableCellElement is the type that every private accessor below takes, and
 * the type that every anonymous invoke casts its untyped target to.
 */
public class TableCellElementBinding extends ElementBinding<HtmlTableCellElement> {

    /**
     * The document is only handed to ElementBinding. This class declares no fields, so each
     * accessor works purely on the cell element passed to it.
     */
    public TableCellElementBinding(DomDocument document) {
        super(document);
    }

    /**
     * This is the name under which scripts see this binding, paired with the parent name returned
     * by getParentName.
     */
    @Override
    public String getName() {
        return "HTMLTableCellElement";
    }

    /**
     * The parent is named by a plain string rather than a class reference, so a misspelt name here
     * is not caught by the compiler.
     */
    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    // Exposes the table cell attributes to scripts; cellIndex has no setter.
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // cellIndex is registered with 1 and a null setter, while every writable property below
        // passes 3 together with a ValueSetter. A new writable property should follow the later
        // pattern, not this one.
        registry.defineProperty("cellIndex", 1, new ValueGetter() {
            // read is the typed entry point, and invoke below is the untyped one the registry
            // receives. read reaches the outer class's private getter through
            // TableCellElementBinding.this.
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getCellIndex(element);
            }

            // The target is cast before read runs, so a target that is not an HtmlTableCellElement
            // throws ClassCastException here and never reaches getCellIndex.
            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, null);
        // abbr is the first writable property. Each of these pairs a getter that wraps the element
        // value with a setter that converts the script value to the element's Java type before
        // storing it.
        registry.defineProperty("abbr", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getAbbr(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setAbbr(element, value);
            }

            // Two casts happen here: the target to the cell element and the value to ScriptValue.
            // A null value passes the cast but then fails with NullPointerException at
            // value.getValue() inside setAbbr, before the element is touched.
            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("align", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getAlign(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setAlign(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("axis", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getAxis(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setAxis(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("bgColor", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getBgColor(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setBgColor(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("ch", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getCh(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setCh(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("chOff", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getChOff(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setChOff(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        // colSpan, noWrap and rowSpan are the only properties whose accessors box on read and
        // unbox on write. Every other writable property moves a String.
        registry.defineProperty("colSpan", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getColSpan(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setColSpan(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        // headers is handled as one string, not a list, so the setter stores whatever single
        // String the converter produces.
        registry.defineProperty("headers", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getHeaders(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setHeaders(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("height", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getHeight(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setHeight(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        // noWrap goes through boolean conversion in setNoWrap, so ValueConverter's boolean rules
        // decide how a script string or number assigned here ends up as true or false.
        registry.defineProperty("noWrap", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getNoWrap(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setNoWrap(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("rowSpan", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getRowSpan(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setRowSpan(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("scope", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getScope(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setScope(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        // vAlign follows the same String round trip as align. The two are separate attributes with
        // separate getters and setters on the element.
        registry.defineProperty("vAlign", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getVAlign(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setVAlign(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
        // width, like height, is a string from end to end, so a numeric script value is converted
        // to String rather than kept as a number.
        registry.defineProperty("width", 3, new ValueGetter() {
            public ScriptValue read(HtmlTableCellElement element) {
                return TableCellElementBinding.this.getWidth(element);
            }

            @Override
            public Object invoke(Object target) {
                return read((HtmlTableCellElement) target);
            }
        }, new ValueSetter() {
            public void write(HtmlTableCellElement element, ScriptValue value) {
                TableCellElementBinding.this.setWidth(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((HtmlTableCellElement) target, (ScriptValue) value);
            }
        });
    }

    /**
     * getCellIndex returns a primitive int, so TypeUtils.box wraps it before toScriptValue. For
     * example, an index of 2 becomes a boxed 2 before it is wrapped for the script.
     */
    private ScriptValue getCellIndex(HtmlTableCellElement element) {
        return toScriptValue(TypeUtils.box(element.getCellIndex()));
    }

    private ScriptValue getAbbr(HtmlTableCellElement element) {
        return toScriptValue(element.getAbbr());
    }

    /**
     * The String cast relies on ValueConverter returning a String when asked for the String type.
     * Any other result throws ClassCastException before setAbbr on the element runs, so the old
     * value stays.
     */
    private void setAbbr(HtmlTableCellElement element, ScriptValue value) {
        element.setAbbr((String) ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getAlign(HtmlTableCellElement element) {
        return toScriptValue(element.getAlign());
    }

    private void setAlign(HtmlTableCellElement element, ScriptValue value) {
        element.setAlign((String) ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getAxis(HtmlTableCellElement element) {
        return toScriptValue(element.getAxis());
    }

    private void setAxis(HtmlTableCellElement element, ScriptValue value) {
        element.setAxis((String) ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getBgColor(HtmlTableCellElement element) {
        return toScriptValue(element.getBgColor());
    }

    private void setBgColor(HtmlTableCellElement element, ScriptValue value) {
        element.setBgColor((String) ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCh(HtmlTableCellElement element) {
        return toScriptValue(element.getCh());
    }

    private void setCh(HtmlTableCellElement element, ScriptValue value) {
        element.setCh((String) ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getChOff(HtmlTableCellElement element) {
        return toScriptValue(element.getChOff());
    }

    private void setChOff(HtmlTableCellElement element, ScriptValue value) {
        element.setChOff((String) ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getColSpan(HtmlTableCellElement element) {
        return toScriptValue(TypeUtils.box(element.getColSpan()));
    }

    /**
     * The value is converted to int, passed through TypeUtils.cast with int.class, and then
     * intValue() unboxes it. If a script assigns a value that the converter turns into 2, the
     * element receives 2. If the cast result were null, intValue() would throw
     * NullPointerException and the element would keep its old span.
     */
    private void setColSpan(HtmlTableCellElement element, ScriptValue value) {
        element.setColSpan(TypeUtils.cast(ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(int.class)), int.class).intValue());
    }

    private ScriptValue getHeaders(HtmlTableCellElement element) {
        return toScriptValue(element.getHeaders());
    }

    private void setHeaders(HtmlTableCellElement element, ScriptValue value) {
        element.setHeaders((String) ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(String.class)));
    }

    /**
     * height is returned as the element's string and is not parsed into a number here, so a value
     * such as "50%" keeps its unit text.
     */
    private ScriptValue getHeight(HtmlTableCellElement element) {
        return toScriptValue(element.getHeight());
    }

    private void setHeight(HtmlTableCellElement element, ScriptValue value) {
        element.setHeight((String) ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getNoWrap(HtmlTableCellElement element) {
        return toScriptValue(TypeUtils.box(element.getNoWrap()));
    }

    /**
     * setNoWrap has the same shape as setColSpan but for boolean: convert to boolean, cast with
     * boolean.class, then booleanValue() unboxes the result for the element.
     */
    private void setNoWrap(HtmlTableCellElement element, ScriptValue value) {
        element.setNoWrap(TypeUtils.cast(ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    /**
     * rowSpan mirrors colSpan: it is boxed on read and converted to int and unboxed on write.
     */
    private ScriptValue getRowSpan(HtmlTableCellElement element) {
        return toScriptValue(TypeUtils.box(element.getRowSpan()));
    }

    /**
     * Java evaluates the whole argument before the call, so any exception from conversion, casting
     * or unboxing leaves rowSpan unchanged on the element.
     */
    private void setRowSpan(HtmlTableCellElement element, ScriptValue value) {
        element.setRowSpan(TypeUtils.cast(ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(int.class)), int.class).intValue());
    }

    private ScriptValue getScope(HtmlTableCellElement element) {
        return toScriptValue(element.getScope());
    }

    private void setScope(HtmlTableCellElement element, ScriptValue value) {
        element.setScope((String) ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getVAlign(HtmlTableCellElement element) {
        // This is the last getter, and like the other string getters it does no conversion of its
        // own. Its only step is toScriptValue.
        return toScriptValue(element.getVAlign());
    }

    private void setVAlign(HtmlTableCellElement element, ScriptValue value) {
        element.setVAlign((String) ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getWidth(HtmlTableCellElement element) {
        return toScriptValue(element.getWidth());
    }

    /**
     * Nothing here validates the converted string, so whatever the element's setWidth accepts is
     * what gets stored.
     */
    private void setWidth(HtmlTableCellElement element, ScriptValue value) {
        element.setWidth((String) ValueConverter.convert(value.getValue(),
                TypeUtils.typeOf(String.class)));
    }
}
