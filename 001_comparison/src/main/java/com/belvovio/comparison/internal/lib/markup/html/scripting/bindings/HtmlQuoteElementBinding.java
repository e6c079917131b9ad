/*
 * Exposes the cite attribute of a quote element to scripts, under the type name HTMLQuoteElement
 * with parent type HTMLElement. A ValueGetter and a ValueSetter delegate cast their untyped
 * arguments and forward them to getCite and setCite. getCite wraps the element's string unchanged,
 * and setCite converts the script value to a String before storing it.
 */
package com.belvovio.comparison.internal.lib.markup.html.scripting.bindings;

public class HtmlQuoteElementBinding extends ElementBinding<com.belvovio.comparison.internal.html.HtmlQuoteElement> {
    public HtmlQuoteElementBinding(com.belvovio.comparison.internal.html.DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLQuoteElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(com.belvovio.comparison.internal.formulas.functions.PropertyRegistry accessor) {


        // "cite" is registered with both delegates, so script reads use getCite and script
        // assignments use setCite; the 3 is passed through to the registry.
        accessor.add("cite", 3, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue get(com.belvovio.comparison.internal.html.HtmlQuoteElement target) {
                return HtmlQuoteElementBinding.this.getCite(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((com.belvovio.comparison.internal.html.HtmlQuoteElement) o);
            }
        }, new com.belvovio.comparison.internal.delegates.ValueSetter() {
            public void set(com.belvovio.comparison.internal.html.HtmlQuoteElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                HtmlQuoteElementBinding.this.setCite(target, value);
            }

            // Casts the target to HtmlQuoteElement and the value to ScriptValue; a wrong type for
            // either throws ClassCastException.
            @Override
            public void invoke(Object o, Object o1) {
                set((com.belvovio.comparison.internal.html.HtmlQuoteElement) o, (com.belvovio.comparison.internal.scripting.ast.ScriptValue) o1);
            }
        });

    }


    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getCite(com.belvovio.comparison.internal.html.HtmlQuoteElement target) {
        // Returns the element's cite string wrapped as is, with no conversion.
        return this.wrap(target.getCite());
    }



    private void setCite(com.belvovio.comparison.internal.html.HtmlQuoteElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
        // The Java value is converted toward String and then cast; if the conversion or the cast
        // fails, the exception leaves the element's cite unchanged.
        target.setCite((String) com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.conversion.ValueConverter.convert(value.getJavaValue(),
                com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

}
