/*
 * Exposes an FeComponentTransferElement to scripts as SVGFEComponentTransferElement under
 * SVGElement, with a single read-only property, in1. Its getter adapter casts the target and calls
 * resolveIn1, which hands the element's input object to SvgValueFactory only when that object is
 * an EventDispatcher.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.svg.filters.FeComponentTransferElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.factories.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils;

public class ComponentTransferFeMapper extends ElementBinding<FeComponentTransferElement> {

    public ComponentTransferFeMapper(DomDocument document) {
        super(document);
    }
    
    @Override
    public String getName() {
        return "SVGFEComponentTransferElement";
    }

    @Override
    public String getParentName() {
        return "SVGElement";
    }
    
    @Override
    protected void defineProperties(PropertyRegistry properties) {
        // The null setter argument leaves in1 without a write accessor. invoke casts unchecked, so
        // any other target type throws ClassCastException.
        properties.addProperty("in1", 1, new ValueGetter() {
            public ScriptValue get(FeComponentTransferElement fme) { return resolveIn1(fme); }

            @Override
            public Object invoke(Object target) { return get((FeComponentTransferElement) target); }
        }, null);
    }
    
    /**
     * Yields null when the input object is not accepted as an EventDispatcher. Each read builds a
     * fresh factory bound to the current document, so results are never cached.
     */
    private ScriptValue resolveIn1(FeComponentTransferElement fme) {
    	Object val = fme.getIn();
    	EventDispatcher ed = TypeUtils.asInstance(val, EventDispatcher.class);
    	ScriptValue result = null;
    	if (ed != null) {
    		SvgValueFactory rvf = SvgValueFactory.create(ed, getDocument());
    		result = rvf.resolve();
    	}
    	return result;    	
    }
}
