package com.belvovio.comparison.internal.lib.markup.html.scripting.bindings;

/**
 * The type parameter is HtmlDimensionElement, and the delegate casts use that type; any object of
 * that type is accepted as a target, not only pre elements.
 */
public class HtmlPreElementBinding extends ElementBinding<com.belvovio.comparison.internal.html.HtmlDimensionElement> {
    public HtmlPreElementBinding(com.belvovio.comparison.internal.html.DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLPreElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(com.belvovio.comparison.internal.formulas.functions.PropertyRegistry accessor) {


        // "width" has both a getter and a setter delegate, so scripts can read and assign it.
        accessor.add("width", 3, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue get(com.belvovio.comparison.internal.html.HtmlDimensionElement target) {
                return HtmlPreElementBinding.this.getWidth(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((com.belvovio.comparison.internal.html.HtmlDimensionElement) o);
            }
        }, new com.belvovio.comparison.internal.delegates.ValueSetter() {
            public void set(com.belvovio.comparison.internal.html.HtmlDimensionElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                HtmlPreElementBinding.this.setWidth(target, value);
            }

            // Casts the target to HtmlDimensionElement and the value to ScriptValue; a mismatch
            // throws ClassCastException.
            @Override
            public void invoke(Object o, Object o1) {
                set((com.belvovio.comparison.internal.html.HtmlDimensionElement) o, (com.belvovio.comparison.internal.scripting.ast.ScriptValue) o1);
            }
        });

    }


    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getWidth(com.belvovio.comparison.internal.html.HtmlDimensionElement target) {
        return this.wrap(com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.toDouble(target.getWidth()));
    }



    private void setWidth(com.belvovio.comparison.internal.html.HtmlDimensionElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
        // There are three steps: ValueConverter converts the Java value toward the int type,
        // TypeUtils.cast yields an Integer, and intValue unboxes it. setWidth therefore always
        // receives a primitive int, and any failure in these steps happens before the element is
        // touched.
        target.setWidth(com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.cast(com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.conversion.ValueConverter.convert(value.getJavaValue(), com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE).intValue());
    }

}
