/*
 * Lets scripts read and write the align attribute of a paragraph element, published as
 * HTMLParagraphElement with HTMLElement as its parent type name. The registered getter and setter
 * delegates cast their untyped arguments and forward them to getAlign and setAlign. getAlign wraps
 * the element's string unchanged; setAlign converts the script value to a String before storing it
 * on the element.
 */
package com.belvovio.comparison.internal.lib.markup.html.scripting.bindings;

public class HtmlParagraphElementBinding extends ElementBinding<com.belvovio.comparison.internal.lib.markup.html.HtmlParagraphElement> {
    public HtmlParagraphElementBinding(com.belvovio.comparison.internal.html.DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLParagraphElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(com.belvovio.comparison.internal.formulas.functions.PropertyRegistry accessor) {


        // "align" gets both a getter and a setter delegate, so script reads go through getAlign
        // and script assignments go through setAlign; the 3 is passed to the registry as is.
        accessor.add("align", 3, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue get(com.belvovio.comparison.internal.lib.markup.html.HtmlParagraphElement target) {
                return HtmlParagraphElementBinding.this.getAlign(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((com.belvovio.comparison.internal.lib.markup.html.HtmlParagraphElement) o);
            }
        }, new com.belvovio.comparison.internal.delegates.ValueSetter() {
            public void set(com.belvovio.comparison.internal.lib.markup.html.HtmlParagraphElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                HtmlParagraphElementBinding.this.setAlign(target, value);
            }

            // Casts both arguments before delegating; a target that is not an
            // HtmlParagraphElement, or a value that is not a ScriptValue, throws
            // ClassCastException.
            @Override
            public void invoke(Object o, Object o1) {
                set((com.belvovio.comparison.internal.lib.markup.html.HtmlParagraphElement) o, (com.belvovio.comparison.internal.scripting.ast.ScriptValue) o1);
            }
        });

    }


    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getAlign(com.belvovio.comparison.internal.lib.markup.html.HtmlParagraphElement target) {
        return this.wrap(target.getAlign());
    }



    private void setAlign(com.belvovio.comparison.internal.lib.markup.html.HtmlParagraphElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
        // The script value's Java form is converted toward String by ValueConverter, and the
        // result is then cast; that cast throws only if convert returns something other than a
        // String.
        target.setAlign((String) com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.conversion.ValueConverter.convert(value.getJavaValue(),
                com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

}
