/*
 * Exposes an HTML options collection to scripts under the type name HTMLOptionsCollection.
 * registerProperties binds a length getter and the item and namedItem methods to anonymous
 * delegates, and each delegate casts its untyped target and arguments and forwards them to a
 * private helper on this binding. The helpers read from the wrapped collection and turn the Java
 * results into ScriptValue objects; found nodes are wrapped through SvgValueFactory using this
 * binding's service locator. initialize lets the base class set up the script value first, then
 * stores a template from the ElementFactory service on it.
 */
package com.belvovio.comparison.internal.lib.markup.html.scripting.bindings;

import com.belvovio.comparison.internal.lib.markup.html.dom.Node;

public class HtmlOptionsCollectionBinding extends ElementBinding<com.belvovio.comparison.internal.lib.markup.html.HtmlOptionsCollection> {
    public HtmlOptionsCollectionBinding(com.belvovio.comparison.internal.html.DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLOptionsCollection";
    }

    @Override
    protected void registerProperties(com.belvovio.comparison.internal.formulas.functions.PropertyRegistry accessor) {


        // "length" is registered with a getter and with null in the setter position, whereas the
        // properties in the other bindings here supply both a ValueGetter and a ValueSetter.
        accessor.add("length", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue get(com.belvovio.comparison.internal.lib.markup.html.HtmlOptionsCollection target) {
                return HtmlOptionsCollectionBinding.this.getLength(target);
            }

            // The registry calls this untyped entry point, which casts to HtmlOptionsCollection;
            // any other target type throws ClassCastException before the helper runs.
            @Override
            public Object invoke(Object o) {
                return get((com.belvovio.comparison.internal.lib.markup.html.HtmlOptionsCollection) o);
            }
        }, null);

        accessor.add("item", new com.belvovio.comparison.internal.delegates.MethodInvoker() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue run(com.belvovio.comparison.internal.lib.markup.html.HtmlOptionsCollection target, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                return HtmlOptionsCollectionBinding.this.item(target, args);
            }

            // Both casts are unchecked, so the caller must pass an HtmlOptionsCollection target
            // and a ScriptValue array, or a ClassCastException is thrown here.
            @Override
            public Object call(Object o, Object o1) {
                return run((com.belvovio.comparison.internal.lib.markup.html.HtmlOptionsCollection) o,
                        (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) o1);
            }
        });

        accessor.add("namedItem", new com.belvovio.comparison.internal.delegates.MethodInvoker() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue run(com.belvovio.comparison.internal.lib.markup.html.HtmlOptionsCollection target, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                return HtmlOptionsCollectionBinding.this.namedItem(target, args);
            }

            @Override
            public Object call(Object o, Object o1) {
                return run((com.belvovio.comparison.internal.lib.markup.html.HtmlOptionsCollection) o,
                        (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) o1);
            }
        });

    }


    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getLength(com.belvovio.comparison.internal.lib.markup.html.HtmlOptionsCollection target) {
        return this.wrap(com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.toDouble(target.getLength()));
    }



    private com.belvovio.comparison.internal.scripting.ast.ScriptValue namedItem(com.belvovio.comparison.internal.lib.markup.html.HtmlOptionsCollection target, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
        // Only args[0] is read, and its raw value is cast straight to String with no
        // ValueConverter step. A call with an empty array throws ArrayIndexOutOfBoundsException, a
        // non-string value throws ClassCastException, and any extra arguments are ignored.
        Node domNode = com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.castTo(target.namedItem((String)args[0].getValue()), Node.class);
        // When castTo gives null, the script receives a plain null instead of a wrapped node, so a
        // name that matches no option reads as null.
        return domNode != null ? com.belvovio.comparison.internal.lib.markup.html.scripting.wrappers.SvgValueFactory.create(domNode, this.getServiceLocator()).toScriptValue() : null;
    }

    /**
     * As with namedItem, only args[0] is used and an empty array throws
     * ArrayIndexOutOfBoundsException; the conversion here starts from getValue(), while the
     * property setters in these bindings start from getJavaValue().
     */
    private com.belvovio.comparison.internal.scripting.ast.ScriptValue item(com.belvovio.comparison.internal.lib.markup.html.HtmlOptionsCollection target, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
        // the script argument is converted to an int index before the lookup
        Node domNode = com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.castTo(target.item(com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.cast(com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.conversion.ValueConverter.convert(args[0].getValue(), com.belvovio.comparison.internal.lib.markup.html.scripting.runtime.types.TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE).intValue()), Node.class);
        // The same null check and SvgValueFactory wrapping as namedItem, so lookups by position
        // and by name return results in the same shape.
        return domNode != null ? com.belvovio.comparison.internal.lib.markup.html.scripting.wrappers.SvgValueFactory.create(domNode, this.getServiceLocator()).toScriptValue() : null;
    }


    @Override
    protected void initialize(final com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
        // Base initialization runs first and the template is stored afterwards, so the template is
        // the last value set on the script value by this method.
        super.initialize(value);

        // attach the template provided by the element factory service
        value.setValue(this.getServiceLocator().getService(com.belvovio.comparison.internal.jsmap.ElementFactory.class).createTemplate());
    }
}
