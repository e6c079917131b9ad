/*
 * Exposes the scripting properties of an object element by mapping each script property name to a
 * getter and setter that read or write the matching field of an ObjectElement. registerProperties
 * hands the registry one getter/setter pair per property, and each pair forwards to a private
 * helper below. Getters pass the element's value through toScriptValue, after boxing primitive
 * fields first. Setters reduce the incoming ScriptValue to a primitive, convert it to the field's
 * Java type with ValueConverter, and then cast or unbox it before storing. The form property is
 * the exception: it reads and writes the element's content model and does no conversion.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlFormElement;
import com.belvovio.comparison.internal.html.ObjectElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

/**
 * Binding for ObjectElement that declares no fields of its own, so all state lives on the elements
 * passed in and in the ElementBinding base class.
 */
public class HtmlObjectElementHandler extends ElementBinding<ObjectElement> {

    /**
     * Takes the document the binding serves and passes it unchanged to ElementBinding.
     */
    public HtmlObjectElementHandler(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLObjectElement";
    }

    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // The form pair is the one registration whose setter skips ValueConverter; see setForm for
        // what that demands of the assigned value.
        registry.register("form", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getForm((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setForm((ObjectElement) element, (ScriptValue) value);
                    }
                });
        // String-valued properties from here on share one pattern: the getter wraps the element's
        // string and the setter converts the script value to String.
        registry.register("code", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getCode((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setCode((ObjectElement) element, (ScriptValue) value);
                    }
                });
        registry.register("align", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getAlign((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setAlign((ObjectElement) element, (ScriptValue) value);
                    }
                });
        registry.register("archive", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getArchive((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setArchive((ObjectElement) element, (ScriptValue) value);
                    }
                });
        registry.register("border", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getBorder((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setBorder((ObjectElement) element, (ScriptValue) value);
                    }
                });
        // The script name uses different casing from the element accessor (codeBase to getCodebase
        // and setCodebase); codeType, classId, tabIndex and useMap follow the same mapping below,
        // so renaming either side must keep the pair in step.
        registry.register("codeBase", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getCodeBase((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setCodeBase((ObjectElement) element, (ScriptValue) value);
                    }
                });
        registry.register("codeType", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getCodeType((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setCodeType((ObjectElement) element, (ScriptValue) value);
                    }
                });
        registry.register("classId", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getClassId((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setClassId((ObjectElement) element, (ScriptValue) value);
                    }
                });
        registry.register("data", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getData((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setData((ObjectElement) element, (ScriptValue) value);
                    }
                });
        // declare is the only boolean property registered, so its helpers box and unbox instead of
        // casting to String.
        registry.register("declare", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getDeclare((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setDeclare((ObjectElement) element, (ScriptValue) value);
                    }
                });
        // height is handled as a String, unlike hspace and vspace, which are ints; a script number
        // assigned to height is converted to text, not stored as a number.
        registry.register("height", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getHeight((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setHeight((ObjectElement) element, (ScriptValue) value);
                    }
                });
        // hspace, tabIndex and vspace are the int-valued properties; their helpers convert to int
        // and unbox.
        registry.register("hspace", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getHspace((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setHspace((ObjectElement) element, (ScriptValue) value);
                    }
                });
        // The script property name goes to getElementName and setElementName, while getName above
        // returns this binding's type name; the two must not be swapped.
        registry.register("name", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getElementName((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setElementName((ObjectElement) element, (ScriptValue) value);
                    }
                });
        registry.register("standby", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getStandby((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setStandby((ObjectElement) element, (ScriptValue) value);
                    }
                });
        registry.register("tabIndex", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getTabIndex((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setTabIndex((ObjectElement) element, (ScriptValue) value);
                    }
                });
        registry.register("type", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getType((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setType((ObjectElement) element, (ScriptValue) value);
                    }
                });
        registry.register("useMap", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getUseMap((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setUseMap((ObjectElement) element, (ScriptValue) value);
                    }
                });
        registry.register("vspace", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getVspace((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setVspace((ObjectElement) element, (ScriptValue) value);
                    }
                });
        // width, like height, is converted to String rather than int.
        registry.register("width", 3,
                new ValueGetter() {
                    @Override
                    public Object invoke(Object element) {
                        return getWidth((ObjectElement) element);
                    }
                },
                new ValueSetter() {
                    @Override
                    public void invoke(Object element, Object value) {
                        setWidth((ObjectElement) element, (ScriptValue) value);
                    }
                });
    }

    // Wraps the owning form for script access; null when there is none.
    private ScriptValue getForm(ObjectElement element) {
        // Reads the content model and keeps it only if it is an EventDispatcher; the null check is
        // what makes the result null when no such dispatcher is present.
        EventDispatcher d = TypeUtils.tryCast(element.getContentModel(), EventDispatcher.class);
        // Wraps the dispatcher with this binding's context so the script side receives a
        // ScriptValue instead of the raw element.
        return d != null ? SvgValueFactory.wrap(d, getContext()).asScriptValue() : null;
    }

    private void setForm(ObjectElement element, ScriptValue value) {
        // Stores the wrapped object directly as the content model, which getForm reads back. The
        // assigned value must wrap an HtmlFormElement, because getValue() is cast without
        // conversion and any other wrapped type throws ClassCastException.
        element.setContentModel((HtmlFormElement) value.getValue());
    }

    private ScriptValue getCode(ObjectElement element) {
        // String getters hand the field straight to toScriptValue; whatever the element returns,
        // including null, is passed on unchanged.
        return toScriptValue(element.getCode());
    }

    private void setCode(ObjectElement element, ScriptValue value) {
        // String setters first take toPrimitive() so conversion sees a primitive value rather than
        // a script object, then ask ValueConverter for a String. The cast assumes convert returns
        // a String for that target type.
        element.setCode((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getAlign(ObjectElement element) {
        // Same String pattern as getCode, reading the align field.
        return toScriptValue(element.getAlign());
    }

    private void setAlign(ObjectElement element, ScriptValue value) {
        element.setAlign((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getArchive(ObjectElement element) {
        // Same String pattern, reading the archive field.
        return toScriptValue(element.getArchive());
    }

    private void setArchive(ObjectElement element, ScriptValue value) {
        element.setArchive((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getBorder(ObjectElement element) {
        // border is read as a String here, not a number.
        return toScriptValue(element.getBorder());
    }

    private void setBorder(ObjectElement element, ScriptValue value) {
        element.setBorder((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCodeBase(ObjectElement element) {
        // Reads getCodebase for the script property codeBase; only the casing differs.
        return toScriptValue(element.getCodebase());
    }

    private void setCodeBase(ObjectElement element, ScriptValue value) {
        element.setCodebase((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCodeType(ObjectElement element) {
        // Reads getCodetype for the script property codeType.
        return toScriptValue(element.getCodetype());
    }

    private void setCodeType(ObjectElement element, ScriptValue value) {
        element.setCodetype((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getClassId(ObjectElement element) {
        // Reads getClassid for the script property classId.
        return toScriptValue(element.getClassid());
    }

    private void setClassId(ObjectElement element, ScriptValue value) {
        element.setClassid((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getData(ObjectElement element) {
        // Same String pattern, reading the data field.
        return toScriptValue(element.getData());
    }

    private void setData(ObjectElement element, ScriptValue value) {
        element.setData((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getDeclare(ObjectElement element) {
        // isDeclare() returns a primitive boolean, so it is boxed before toScriptValue, which the
        // String getters do not need.
        return toScriptValue(TypeUtils.box(element.isDeclare()));
    }

    private void setDeclare(ObjectElement element, ScriptValue value) {
        // Converts to boolean, unboxes to a wrapper and calls booleanValue(). For example, when a
        // script assigns true and the conversion yields true, booleanValue() gives true and
        // setDeclare(true) runs.
        element.setDeclare(TypeUtils.unbox(ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    private ScriptValue getHeight(ObjectElement element) {
        // Same String pattern, reading height.
        return toScriptValue(element.getHeight());
    }

    private void setHeight(ObjectElement element, ScriptValue value) {
        // Stores the converted text as is; this setter does not parse or check it as a number.
        element.setHeight((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getHspace(ObjectElement element) {
        // Boxes the int from getHspace() before wrapping, as for the other int fields.
        return toScriptValue(TypeUtils.box(element.getHspace()));
    }

    private void setHspace(ObjectElement element, ScriptValue value) {
        // Converts to int and unboxes, then calls intValue(). For example, if a script assigns 5
        // and the conversion yields 5, intValue() returns 5 and setHspace(5) stores it.
        element.setHspace(TypeUtils.unbox(ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }

    private ScriptValue getElementName(ObjectElement element) {
        // Reads the element's own name field, which is separate from the binding's getName().
        return toScriptValue(element.getName());
    }

    private void setElementName(ObjectElement element, ScriptValue value) {
        // Writes the element's name through the same String conversion used for the other text
        // properties.
        element.setName((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getStandby(ObjectElement element) {
        // Same String pattern, reading standby.
        return toScriptValue(element.getStandby());
    }

    private void setStandby(ObjectElement element, ScriptValue value) {
        element.setStandby((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTabIndex(ObjectElement element) {
        // Reads getTabindex for the script property tabIndex, boxing the int first.
        return toScriptValue(TypeUtils.box(element.getTabindex()));
    }

    private void setTabIndex(ObjectElement element, ScriptValue value) {
        // Same int path as setHspace: the converted value is unboxed and intValue() is written
        // with setTabindex.
        element.setTabindex(TypeUtils.unbox(ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }

    private ScriptValue getType(ObjectElement element) {
        // Same String pattern, reading the element's type field, not the binding's type name.
        return toScriptValue(element.getType());
    }

    private void setType(ObjectElement element, ScriptValue value) {
        element.setType((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getUseMap(ObjectElement element) {
        // Reads getUsemap for the script property useMap.
        return toScriptValue(element.getUsemap());
    }

    private void setUseMap(ObjectElement element, ScriptValue value) {
        // Writes setUsemap through the String conversion; only the casing differs from the script
        // name.
        element.setUsemap((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getVspace(ObjectElement element) {
        // Boxes the int from getVspace(), matching getHspace.
        return toScriptValue(TypeUtils.box(element.getVspace()));
    }

    private void setVspace(ObjectElement element, ScriptValue value) {
        // Same int path as setHspace, storing intValue() with setVspace.
        element.setVspace(TypeUtils.unbox(ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }

    private ScriptValue getWidth(ObjectElement element) {
        // Same String pattern, reading width.
        return toScriptValue(element.getWidth());
    }

    private void setWidth(ObjectElement element, ScriptValue value) {
        // Stores width as converted text, matching setHeight rather than the int setters.
        element.setWidth((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }
}
