/*
 * Exposes a named node list as the script type HTMLCollection with a read-only length and the
 * methods item and namedItem, and it overrides no parent name. Both methods look up a node in the
 * collection, narrow it to EventDispatcher and wrap it through SvgValueFactory with this binding's
 * runtime, returning Java null when narrowing yields null. attachPrototype is overridden so
 * wrapped collections get a template from the runtime's ElementFactory service as their prototype.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamedNodeListBase;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.engine.core.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.engine.core.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.core.html.scripting.wrappers.SvgValueFactory;
import com.belvovio.comparison.internal.jsmap.ElementFactory;

public class HtmlCollectionBinding
extends ElementBinding<NamedNodeListBase> {

    public HtmlCollectionBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLCollection";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addProperty("length", 1, new ValueGetter(){

            public ScriptValue get(NamedNodeListBase collection) {
                return HtmlCollectionBinding.this.getLength(collection);
            }

            @Override
            public Object invoke(Object target) {
                return get((NamedNodeListBase) target);
            }
        }, null);
        registry.addMethod("item", new MethodInvoker(){

            public ScriptValue call(NamedNodeListBase collection, ScriptValue[] args) {
                return HtmlCollectionBinding.this.callItem(collection, args);
            }

            @Override
            public Object invokeMethod(Object target, Object args) {
                return call((NamedNodeListBase) target, (ScriptValue[]) args);
            }
        });
        registry.addMethod("namedItem", new MethodInvoker(){

            public ScriptValue call(NamedNodeListBase collection, ScriptValue[] args) {
                return HtmlCollectionBinding.this.callNamedItem(collection, args);
            }

            @Override
            public Object invokeMethod(Object target, Object args) {
                return call((NamedNodeListBase) target, (ScriptValue[]) args);
            }
        });
    }

    private ScriptValue getLength(NamedNodeListBase collection) {
        // The int length is boxed before wrapValue.
        return wrapValue(TypeUtils.box(collection.getLength()));
    }

    private ScriptValue callNamedItem(NamedNodeListBase collection, ScriptValue[] args) {
        // The name is cast directly, so a non-string argument throws ClassCastException and an
        // empty argument array throws ArrayIndexOutOfBoundsException.
        String name = (String)args[0].getValue();
        EventDispatcher dispatcher = TypeUtils.asType(collection.getNamedItem(name), EventDispatcher.class);
        return dispatcher == null ? null : SvgValueFactory.wrap(dispatcher, this.getRuntime()).getScriptValue();
    }

    private ScriptValue callItem(NamedNodeListBase collection, ScriptValue[] args) {
        Object rawIndex = args[0].getValue();
        // Unlike namedItem, the index goes through ValueConverter to primitive int. For example,
        // item(2) converts 2 to int 2 and asks itemAt(2).
        int index = TypeUtils.unboxAs(ValueConverter.convert(rawIndex, TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE);
        EventDispatcher dispatcher = TypeUtils.asType(collection.itemAt(index), EventDispatcher.class);
        return dispatcher == null ? null : SvgValueFactory.wrap(dispatcher, this.getRuntime()).getScriptValue();
    }

    @Override
    protected void attachPrototype(ScriptValue value) {
        super.attachPrototype(value);
        // This runs after super.attachPrototype, so this template is the prototype left on the
        // value. Each call asks the ElementFactory service for a template via createTemplate.
        value.setPrototype(this.getRuntime().getService(ElementFactory.class).createTemplate());
    }

}
