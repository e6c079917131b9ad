/*
 * Exposes a DisplacementFilterPrimitive entity to scripts as SVGFEDropShadowElement, with
 * SVGElement given as its base name. It registers five getter-only properties and one method,
 * setStdDeviation. Each getter casts its argument and calls a resolver, which wraps one attribute
 * object with SvgValueFactory for the current context, or returns null when TypeUtils.asType
 * yields no EventDispatcher. setStdDeviation is the only path in this file that writes to the
 * entity. It converts its first two script arguments to floats and passes them to setScale.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.factory.SvgValueFactory;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.DisplacementFilterPrimitive;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.html.DomDocument;

/**
 * The entity type is DisplacementFilterPrimitive, so every cast in the adapters below targets that
 * type rather than a drop-shadow-specific one.
 */
public class FeDropShadowElement extends ElementBinding<DisplacementFilterPrimitive> {
	public FeDropShadowElement(DomDocument ownerDocument) {
        super(ownerDocument);
	}

	@Override
	public String getName() {
		return "SVGFEDropShadowElement";
	}

	@Override
	public String getBaseElementName() {
		return "SVGElement";
	}

	@Override
	protected void registerAttributes(PropertyRegistry registry) {
        // Properties pass 1 and a null last argument and register no setter, so scripts change
        // this element only through setStdDeviation.
        registry.addProperty("in1", 1, new ValueGetter() {
            public ScriptValue get(DisplacementFilterPrimitive b) {
                return resolveIn1(b);
            }
            public Object invoke(Object b) {
                return get((DisplacementFilterPrimitive) b);
            }
        }, null);
        registry.addProperty("dx", 1, new ValueGetter() {
            public ScriptValue get(DisplacementFilterPrimitive b) {
                return resolveDx(b);
            }
            public Object invoke(Object b) {
                return get((DisplacementFilterPrimitive) b);
            }
        }, null);
        registry.addProperty("dy", 1, new ValueGetter() {
            public ScriptValue get(DisplacementFilterPrimitive b) {
                return resolveDy(b);
            }
            public Object invoke(Object b) {
                return get((DisplacementFilterPrimitive) b);
            }
        }, null);
        registry.addProperty("stdDeviationX", 1, new ValueGetter() {
            public ScriptValue get(DisplacementFilterPrimitive b) {
                return resolveStdDeviationX(b);
            }
            public Object invoke(Object b) {
                return get((DisplacementFilterPrimitive) b);
            }
        }, null);
        registry.addProperty("stdDeviationY", 1, new ValueGetter() {
            public ScriptValue get(DisplacementFilterPrimitive b) {
                return resolveStdDeviationY(b);
            }
            public Object invoke(Object b) {
                return get((DisplacementFilterPrimitive) b);
            }
        }, null);
        // The registry calls invoke with the argument array as a plain Object, which is cast to
        // ScriptValue[]; any other argument type fails with ClassCastException before
        // applyStdDeviation runs.
        registry.addMethod("setStdDeviation", new ValueSetter() {
            public void set(DisplacementFilterPrimitive b, ScriptValue[] args) {
                applyStdDeviation(b, args);
            }
            public void invoke(Object b, Object args) {
                set((DisplacementFilterPrimitive) b, (ScriptValue[]) args);
            }
        });
	}

    private ScriptValue resolveIn1(DisplacementFilterPrimitive entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getIn(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveDx(DisplacementFilterPrimitive entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getDx(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveDy(DisplacementFilterPrimitive entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getDy(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    /**
     * stdDeviationX and stdDeviationY read the entity's scale pair through getScaleX and
     * getScaleY, the same pair that applyStdDeviation writes through setScale.
     */
    private ScriptValue resolveStdDeviationX(DisplacementFilterPrimitive entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getScaleX(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveStdDeviationY(DisplacementFilterPrimitive entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getScaleY(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    /**
     * Needs at least two arguments: values[0] goes to setScale's first parameter and values[1] to
     * its second. Fewer than two throws ArrayIndexOutOfBoundsException, and any extra arguments
     * are ignored. Each raw value is converted with TypeConverter.changeType to the float type
     * code, cast to the float wrapper and unboxed with floatValue(). For example, script arguments
     * 2 and 1.5 arrive at setScale as 2.0f and 1.5f. A conversion that yields null makes
     * floatValue() throw, and the entity is left unchanged.
     */
    private void applyStdDeviation(DisplacementFilterPrimitive entity, ScriptValue[] values)  {
        entity.setScale(TypeUtils.cast(com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.conversion.TypeConverter.changeType(values[0].getValue(), TypeUtils.getTypeCode(float.class)), float.class).floatValue(),
                        TypeUtils.cast(com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.conversion.TypeConverter.changeType(values[1].getValue(), TypeUtils.getTypeCode(float.class)), float.class).floatValue());
    }
}
