/*
 * Exposes a DirectoryElement2 as the script type HTMLDListElement, parent HTMLElement, with one
 * read-write boolean property, compact. The registered getter and setter cast the untyped target
 * to DirectoryElement2 and the value to ScriptValue, then forward to the private accessors. Those
 * accessors box the boolean for reading and convert the script value to a primitive boolean for
 * writing.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DirectoryElement2;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.engine.core.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.engine.core.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class HtmlDListElementBinding
extends ElementBinding<DirectoryElement2> {

    public HtmlDListElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLDListElement";
    }

    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addProperty("compact", 3, new ValueGetter(){

            public ScriptValue get(DirectoryElement2 element) {
                return HtmlDListElementBinding.this.getCompact(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((DirectoryElement2) target);
            }
        }, new ValueSetter(){

            public void set(DirectoryElement2 element, ScriptValue value) {
                HtmlDListElementBinding.this.setCompact(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((DirectoryElement2) target, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getCompact(DirectoryElement2 element) {
        // The boolean is boxed with TypeUtils.box before being wrapped as a script value.
        return wrapValue(TypeUtils.box(element.getCompact()));
    }

    private void setCompact(DirectoryElement2 element, ScriptValue value) {
        // The unwrapped value is converted to primitive boolean; unboxAs yields a Boolean, and
        // booleanValue() hands the primitive to setCompact.
        element.setCompact(TypeUtils.unboxAs(ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(Boolean.TYPE)), Boolean.TYPE).booleanValue());
    }

}
