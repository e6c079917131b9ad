/*
 * Exposes a meta element's content, httpEquiv, name and scheme strings to the script runtime as
 * readable and writable properties, under the type name HTMLMetaElement with parent HTMLElement.
 * defineProperties registers one getter and one setter object per property. Each invoke casts the
 * untyped target to MetaElement, and each setter also casts the incoming value to ScriptValue,
 * before handing off to a private helper. Getters wrap the element's string with the inherited
 * toScriptValue. Setters convert the script value to String before storing it on the same element.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.vendor.markup.html.scripting.runtime.conversion.Conversions;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.MetaElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Declares no fields of its own; the DomDocument given to the constructor is passed straight to
 * ElementBinding.
 */
public class HtmlMetaElementBinder extends ElementBinding<MetaElement> {
    public HtmlMetaElementBinder(DomDocument document) {
        super(document);
    }

    @Override
    public String getName()
    {
        // Script-visible type name; getParentName below pairs it with HTMLElement.
        return "HTMLMetaElement";
    }

    @Override
    public String getParentName()
    {
        return "HTMLElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry properties)
    {
        // Each property in this method is registered with the same numeric argument 3, a getter
        // object and a setter object, so reads and writes of one property stay together.
        properties.register("content", 3, new ValueGetter() {
            public ScriptValue readContent(MetaElement root) {
                return getContent(root);
            }

            @Override
            public Object invoke(Object target) {
                // This cast is the only type check on the target: a target that is not a
                // MetaElement throws ClassCastException here, before getContent runs.
                return readContent((MetaElement) target);
            }}, new ValueSetter() {
            public void writeContent(MetaElement root, ScriptValue value) {
                setContent(root, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                // The value must be a non-null ScriptValue. Any other type fails at this cast, and
                // a null fails when setContent calls getValue on it.
                writeContent((MetaElement) target, (ScriptValue) value);
            }});
        properties.register("httpEquiv", 3, new ValueGetter() {
            public ScriptValue readHttpEquiv(MetaElement root) {
                return getHttpEquiv(root);
            }

            @Override
            public Object invoke(Object target) {
                return readHttpEquiv((MetaElement) target);
            }}, new ValueSetter() {
            public void writeHttpEquiv(MetaElement root, ScriptValue value) {
                setHttpEquiv(root, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                writeHttpEquiv((MetaElement) target, (ScriptValue) value);
            }});
        // The script property "name" reaches the element through getNameAttribute and
        // setNameAttribute, which are separate from the binding's own getName that returns the
        // type name.
        properties.register("name", 3, new ValueGetter() {
            public ScriptValue readName(MetaElement root) {
                return getNameAttribute(root);
            }

            @Override
            public Object invoke(Object target) {
                return readName((MetaElement) target);
            }}, new ValueSetter() {
            public void writeName(MetaElement root, ScriptValue value) {
                setNameAttribute(root, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                writeName((MetaElement) target, (ScriptValue) value);
            }});
        properties.register("scheme", 3, new ValueGetter() {
            public ScriptValue readScheme(MetaElement root) {
                return getScheme(root);
            }

            @Override
            public Object invoke(Object target) {
                return readScheme((MetaElement) target);
            }}, new ValueSetter() {
            public void writeScheme(MetaElement root, ScriptValue value) {
                setScheme(root, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                writeScheme((MetaElement) target, (ScriptValue) value);
            }});


    }

    private ScriptValue getContent(MetaElement root)
    {

        // toScriptValue, inherited from ElementBinding, wraps the raw string so the getter hands
        // scripts a ScriptValue rather than a plain Java String.
        return toScriptValue( root.getContent());
    }

    private void setContent(MetaElement root, ScriptValue value)
    {

        // The unwrapped value passes through Conversions.convert with a String target type before
        // the cast, so a script number or boolean is converted first and is not cast directly.
        root.setContent((String) Conversions.convert(  value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getHttpEquiv(MetaElement root)
    {

        return toScriptValue( root.getHttpEquiv());
    }

    private void setHttpEquiv(MetaElement root, ScriptValue value)
    {

        root.setHttpEquiv((String) Conversions.convert(  value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getNameAttribute(MetaElement root)
    {

        return toScriptValue( root.getName());
    }

    private void setNameAttribute(MetaElement root, ScriptValue value)
    {

        root.setName((String) Conversions.convert(  value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getScheme(MetaElement root)
    {

        return toScriptValue( root.getScheme());
    }

    private void setScheme(MetaElement root, ScriptValue value)
    {

        root.setScheme((String) Conversions.convert(  value.getValue(), TypeUtils.typeOf(String.class)));
    }

}
