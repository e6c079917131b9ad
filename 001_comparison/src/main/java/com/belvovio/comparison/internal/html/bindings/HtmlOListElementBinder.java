/*
 * Exposes an ordered list element's compact flag, start number and type string to the script
 * runtime under the type name HTMLOListElement, whose parent is HTMLElement. Each property gets a
 * getter/setter pair whose invoke methods cast the target to OListElement and the value to
 * ScriptValue before calling a private helper. compact and start are primitives, so their reads
 * box the value before toScriptValue. Their writes convert to the primitive's type and then go
 * through TypeUtils.cast to get a boolean or int back. type follows the same String path as the
 * other element bindings.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.vendor.markup.html.scripting.runtime.conversion.Conversions;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.OListElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class HtmlOListElementBinder extends ElementBinding<OListElement> {
    public HtmlOListElementBinder(DomDocument document) {
        super(document);
    }

    @Override
    public String getName()
    {
        return "HTMLOListElement";
    }

    @Override
    public String getParentName()
    {
        return "HTMLElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry properties)
    {
        // compact is the only boolean property here; its getter and setter go through box and cast
        // rather than a plain String cast.
        properties.register("compact", 3, new ValueGetter() {
            public ScriptValue readCompact(OListElement root) {
                return getCompact(root);
            }

            @Override
            public Object invoke(Object target) {
                return readCompact((OListElement) target);
            }}, new ValueSetter() {
            public void writeCompact(OListElement root, ScriptValue value) {
                setCompact(root, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                writeCompact((OListElement) target, (ScriptValue) value);
            }});
        // start carries an int, so a value assigned from script is converted to int before
        // setStart receives it.
        properties.register("start", 3, new ValueGetter() {
            public ScriptValue readStart(OListElement root) {
                return getStart(root);
            }

            @Override
            public Object invoke(Object target) {
                return readStart((OListElement) target);
            }}, new ValueSetter() {
            public void writeStart(OListElement root, ScriptValue value) {
                setStart(root, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                writeStart((OListElement) target, (ScriptValue) value);
            }});
        properties.register("type", 3, new ValueGetter() {
            public ScriptValue readType(OListElement root) {
                return getType(root);
            }

            @Override
            public Object invoke(Object target) {
                return readType((OListElement) target);
            }}, new ValueSetter() {
            public void writeType(OListElement root, ScriptValue value) {
                setType(root, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                writeType((OListElement) target, (ScriptValue) value);
            }});


    }

    private ScriptValue getCompact(OListElement root)
    {

        // isCompact returns a primitive boolean, which TypeUtils.box wraps before it reaches
        // toScriptValue.
        return toScriptValue(   TypeUtils.box(  root.isCompact()));
    }

    private void setCompact(OListElement root, ScriptValue value)
    {

        // Two steps are needed: convert brings the script value to the boolean type, and
        // TypeUtils.cast with boolean.class then produces the primitive that setCompact takes.
        root.setCompact(  TypeUtils.cast(Conversions.convert(  value.getValue(), TypeUtils.typeOf(  boolean.class)), boolean.class));
    }

    private ScriptValue getStart(OListElement root)
    {

        return toScriptValue(   TypeUtils.box(  root.getStart()));
    }

    private void setStart(OListElement root, ScriptValue value)
    {

        // Same two-step path as setCompact, with int.class as the target in both the convert and
        // the cast.
        root.setStart(  TypeUtils.cast(Conversions.convert(  value.getValue(), TypeUtils.typeOf(  int.class)), int.class));
    }

    private ScriptValue getType(OListElement root)
    {

        return toScriptValue( root.getType());
    }

    private void setType(OListElement root, ScriptValue value)
    {

        // type stays a String and uses the same convert-then-cast path as the string properties of
        // the other element bindings.
        root.setType((String) Conversions.convert(  value.getValue(), TypeUtils.typeOf(String.class)));
    }

}
