/*
 * Exposes an FeDiffuseLighting entity to scripts as SVGFEDiffuseLightingElement, with SVGElement
 * given as its base name. registerAttributes registers five properties, each as a ValueGetter
 * whose untyped invoke casts its argument to FeDiffuseLighting and forwards to a typed get. That
 * get calls one private resolver, which reads a single attribute object from the entity. If that
 * object is seen as an EventDispatcher, the resolver wraps it with SvgValueFactory for the
 * binding's context; otherwise the property reads as null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.factory.SvgValueFactory;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeDiffuseLighting;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.html.DomDocument;

public class FeDiffuseLightingElement extends ElementBinding<FeDiffuseLighting> {
	/**
	 * Passes the owning document straight to ElementBinding; the class keeps no fields of its own,
	 * so all state lives in the entity passed to each getter.
	 */
	public FeDiffuseLightingElement(DomDocument ownerDocument) {
        super(ownerDocument);
	}

	@Override
	public String getName() {
		return "SVGFEDiffuseLightingElement";
	}

	@Override
	public String getBaseElementName() {
		return "SVGElement";
	}

	@Override
	protected void registerAttributes(PropertyRegistry registry) {
        // Each property passes 1 and null as its other arguments and supplies no setter, so this
        // file gives scripts only a read path. The cast in invoke throws ClassCastException if the
        // registry hands over an object that is not an FeDiffuseLighting.
        registry.addProperty("in1", 1, new ValueGetter() {
            public ScriptValue get(FeDiffuseLighting b) {
                return resolveIn1(b);
            }
            public Object invoke(Object b) {
                return get((FeDiffuseLighting) b);
            }
        }, null);
        registry.addProperty("surfaceScale", 1, new ValueGetter() {
            public ScriptValue get(FeDiffuseLighting b) {
                return resolveSurfaceScale(b);
            }
            public Object invoke(Object b) {
                return get((FeDiffuseLighting) b);
            }
        }, null);
        registry.addProperty("diffuseConstant", 1, new ValueGetter() {
            public ScriptValue get(FeDiffuseLighting b) {
                return resolveDiffuseConstant(b);
            }
            public Object invoke(Object b) {
                return get((FeDiffuseLighting) b);
            }
        }, null);
        registry.addProperty("kernelUnitLengthX", 1, new ValueGetter() {
            public ScriptValue get(FeDiffuseLighting b) {
                return resolveKernelUnitLengthX(b);
            }
            public Object invoke(Object b) {
                return get((FeDiffuseLighting) b);
            }
        }, null);
        registry.addProperty("kernelUnitLengthY", 1, new ValueGetter() {
            public ScriptValue get(FeDiffuseLighting b) {
                return resolveKernelUnitLengthY(b);
            }
            public Object invoke(Object b) {
                return get((FeDiffuseLighting) b);
            }
        }, null);
	}

    /**
     * Returns null rather than a wrapped value whenever TypeUtils.asType yields null for the
     * entity's input, so a script reading in1 gets null instead of an error.
     */
    private ScriptValue resolveIn1(FeDiffuseLighting entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getIn(), EventDispatcher.class);
        // getContext() is read at call time, so the wrapper uses whatever context the binding
        // holds when the property is read, not when it was registered.
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveSurfaceScale(FeDiffuseLighting entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getSurfaceScale(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveDiffuseConstant(FeDiffuseLighting entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getDiffuseConstant(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveKernelUnitLengthX(FeDiffuseLighting entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getSourceImage(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveKernelUnitLengthY(FeDiffuseLighting entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getSourceAlpha(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }
}
