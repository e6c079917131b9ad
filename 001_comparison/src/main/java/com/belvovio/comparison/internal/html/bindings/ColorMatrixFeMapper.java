/*
 * Exposes an FeColorMatrixElement to scripts under the type name SVGFEColorMatrixElement,
 * registered beneath SVGElement. defineProperties installs five constants and three properties
 * that have getters but no setters. Each getter adapter casts its untyped target to the element
 * and forwards it to a private resolve method. All three resolve methods follow one pattern: read
 * a raw attribute object from the element, keep it only if it is an EventDispatcher, and have
 * SvgValueFactory build the script value against the owning document.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.svg.filters.FeColorMatrixElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.factories.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils;

public class ColorMatrixFeMapper extends ElementBinding<FeColorMatrixElement> {
    
    public ColorMatrixFeMapper(DomDocument document) {
        super(document);
    }
    
    @Override
    public String getName() {
        return "SVGFEColorMatrixElement";
    }

    @Override
    public String getParentName() {
        return "SVGElement";
    }
    
    @Override
    protected void defineProperties(PropertyRegistry properties) {
        // The five constants take codes 0 through 4 from TypeUtils.pack, all with the same second
        // argument 8, and are wrapped once, when the registry is filled.
        properties.addConstant("SVG_FECOLORMATRIX_TYPE_UNKNOWN", wrap(TypeUtils.pack(0, 8)));
        properties.addConstant("SVG_FECOLORMATRIX_TYPE_MATRIX", wrap(TypeUtils.pack(1, 8)));
        properties.addConstant("SVG_FECOLORMATRIX_TYPE_SATURATE", wrap(TypeUtils.pack(2, 8)));
        properties.addConstant("SVG_FECOLORMATRIX_TYPE_HUEROTATE", wrap(TypeUtils.pack(3, 8)));
        properties.addConstant("SVG_FECOLORMATRIX_TYPE_LUMINANCETOALPHA", wrap(TypeUtils.pack(4, 8)));
        // The setter argument is null, so in1, type and values can only be read. invoke casts
        // without checking, so a target that is not an FeColorMatrixElement throws
        // ClassCastException.
        properties.addProperty("in1", 1, new ValueGetter() {
            public ScriptValue get(FeColorMatrixElement fme) { return resolveIn1(fme); }

            @Override
            public Object invoke(Object target) { return get((FeColorMatrixElement) target); }
        }, null);
        properties.addProperty("type", 1, new ValueGetter() {
            public ScriptValue get(FeColorMatrixElement fme) { return resolveType(fme); }

            @Override
            public Object invoke(Object target) { return get((FeColorMatrixElement) target); }
        }, null);
        properties.addProperty("values", 1, new ValueGetter() {
            public ScriptValue get(FeColorMatrixElement fme) { return resolveValues(fme); }

            @Override
            public Object invoke(Object target) { return get((FeColorMatrixElement) target); }
        }, null);
    }
    
    /**
     * Returns null when getIn yields nothing that asInstance accepts as an EventDispatcher.
     * Otherwise a new factory is built on every read, so no value is cached between calls.
     */
    private ScriptValue resolveIn1(FeColorMatrixElement fme) {
    	Object val = fme.getIn();
    	EventDispatcher ed = TypeUtils.asInstance(val, EventDispatcher.class);
    	ScriptValue result = null;
    	if (ed != null) {
    		SvgValueFactory rvf = SvgValueFactory.create(ed, getDocument());
    		result = rvf.resolve();
    	}
    	return result;
    }
    
    /**
     * Same flow as resolveIn1, applied to the object returned by getMatrixType.
     */
    private ScriptValue resolveType(FeColorMatrixElement fme) {
    	Object val = fme.getMatrixType();
    	EventDispatcher ed = TypeUtils.asInstance(val, EventDispatcher.class);
    	ScriptValue result = null;
    	if (ed != null) {
    		SvgValueFactory rvf = SvgValueFactory.create(ed, getDocument());
    		result = rvf.resolve();
    	}
    	return result;
    }
    
    /**
     * Same flow again, for the values list; a null result is passed back to the script unchanged.
     */
    private ScriptValue resolveValues(FeColorMatrixElement fme) {
    	Object val = fme.getValuesList();
    	EventDispatcher ed = TypeUtils.asInstance(val, EventDispatcher.class);
    	ScriptValue result = null;
    	if (ed != null) {
    		SvgValueFactory rvf = SvgValueFactory.create(ed, getDocument());
    		result = rvf.resolve();
    	}
    	return result;
    }
}
