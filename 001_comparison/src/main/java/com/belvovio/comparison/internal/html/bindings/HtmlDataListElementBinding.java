/*
 * Exposes a select element as the script type HTMLDataListElement, parent HTMLElement, with one
 * read-only property, options, registered with flag 1 and a null setter. The getter narrows the
 * element's options to EventDispatcher and wraps it through SvgValueFactory with this binding's
 * runtime.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.SelectElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.engine.core.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.core.html.scripting.wrappers.SvgValueFactory;

public class HtmlDataListElementBinding
extends ElementBinding<SelectElement> {

    public HtmlDataListElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLDataListElement";
    }

    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addProperty("options", 1, new ValueGetter(){

            public ScriptValue get(SelectElement element) {
                return HtmlDataListElementBinding.this.getOptions(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((SelectElement) target);
            }
        }, null);
    }

    private ScriptValue getOptions(SelectElement element) {
        EventDispatcher dispatcher;
        // When asType yields null, the property reads as Java null rather than a wrapped script
        // value; otherwise the wrapper's script value is returned.
        return (dispatcher = TypeUtils.asType(element.getOptions(), EventDispatcher.class)) == null ? null : SvgValueFactory.wrap(dispatcher, this.getRuntime()).getScriptValue();
    }

}
