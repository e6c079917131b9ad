/*
 * Binds the script name HTMLTableCaptionElement, with HTMLElement as its parent, to objects of
 * type HtmlLegendElement2, exposing one read-write property, align. The registered getter and
 * setter cast their untyped arguments to HtmlLegendElement2 and ScriptValue. They then forward to
 * getAlign and setAlign, which move a String between the element and a ScriptValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlLegendElement2;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Represents HTMLTableCaptionElement DOM Binding.
 */
public class HtmlTableCaptionElementBinding extends ElementBinding<HtmlLegendElement2> {

    public HtmlTableCaptionElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLTableCaptionElement";
    }

    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // A target that is not an HtmlLegendElement2 fails with ClassCastException in invoke
        // before either helper runs.
        registry.register("align", 3, new ValueGetter() {
            public ScriptValue read(HtmlLegendElement2 element) {
                return getAlign(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlLegendElement2) element);
            }
        }, new ValueSetter() {
            public void write(HtmlLegendElement2 element, ScriptValue value) {
                setAlign(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlLegendElement2) element, (ScriptValue) value);
            }
        });
    }

    /**
     * Returns the element's align string wrapped by the inherited toScriptValue.
     */
    private ScriptValue getAlign(HtmlLegendElement2 element) {
        return toScriptValue(element.getAlign());
    }

    /**
     * The script value is unwrapped, passed through ValueConverter with String as the target
     * class, and cast to String before it reaches the element's setAlign.
     */
    private void setAlign(HtmlLegendElement2 element, ScriptValue value) {
        String align = (String) ValueConverter.cast(value.unwrap(), TypeUtils.classOf(String.class));
        element.setAlign(align);
    }
}
