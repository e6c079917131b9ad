/*
 * Exposes a mod element's cite and dateTime strings to the script runtime under the type name
 * HTMLModElement, whose parent is HTMLElement. defineProperties registers a getter/setter pair for
 * each property. Their invoke methods cast the untyped target to ModElement and the value to
 * ScriptValue, then call private helpers. These helpers wrap reads with toScriptValue and convert
 * writes to String before storing them on the element.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.vendor.markup.html.scripting.runtime.conversion.Conversions;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.ModElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class HtmlModElementBinder extends ElementBinding<ModElement> {
    public HtmlModElementBinder(DomDocument document) {
        super(document);
    }

    @Override
    public String getName()
    {
        return "HTMLModElement";
    }

    @Override
    public String getParentName()
    {
        return "HTMLElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry properties)
    {
        // Both properties use the numeric argument 3 and require a ModElement target; a target of
        // any other type throws ClassCastException inside invoke.
        properties.register("cite", 3, new ValueGetter() {
            public ScriptValue readCite(ModElement root) {
                return getCite(root);
            }

            @Override
            public Object invoke(Object target) {
                return readCite((ModElement) target);
            }}, new ValueSetter() {
            public void writeCite(ModElement root, ScriptValue value) {
                setCite(root, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                writeCite((ModElement) target, (ScriptValue) value);
            }});
        // dateTime is handled as plain text: the setter stores whatever String the conversion
        // yields, and this class does no date parsing or checking.
        properties.register("dateTime", 3, new ValueGetter() {
            public ScriptValue readDateTime(ModElement root) {
                return getDateTime(root);
            }

            @Override
            public Object invoke(Object target) {
                return readDateTime((ModElement) target);
            }}, new ValueSetter() {
            public void writeDateTime(ModElement root, ScriptValue value) {
                setDateTime(root, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                writeDateTime((ModElement) target, (ScriptValue) value);
            }});


    }

    private ScriptValue getCite(ModElement root)
    {

        return toScriptValue( root.getCite());
    }

    private void setCite(ModElement root, ScriptValue value)
    {

        // Conversion to String runs before the cast, so a non-string script value such as a number
        // is stored as its converted text rather than failing the cast.
        root.setCite((String) Conversions.convert(  value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getDateTime(ModElement root)
    {

        return toScriptValue( root.getDateTime());
    }

    private void setDateTime(ModElement root, ScriptValue value)
    {

        root.setDateTime((String) Conversions.convert(  value.getValue(), TypeUtils.typeOf(String.class)));
    }

}
