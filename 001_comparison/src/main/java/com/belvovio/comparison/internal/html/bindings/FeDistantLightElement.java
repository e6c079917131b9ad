/*
 * Exposes an FeDistantLight entity to scripts as SVGFEDistantLightElement, with SVGElement given
 * as its base name. It registers two properties: one resolves through getAzimuth and the other
 * through getElevation. Each ValueGetter casts its argument to FeDistantLight and hands it to a
 * resolver, which wraps the attribute object with SvgValueFactory for the current context. The
 * resolver returns null when TypeUtils.asType does not yield an EventDispatcher.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.factory.SvgValueFactory;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeDistantLight;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.html.DomDocument;

public class FeDistantLightElement extends ElementBinding<FeDistantLight> {
	public FeDistantLightElement(DomDocument ownerDocument) {
        super(ownerDocument);
	}

	@Override
	public String getName() {
		return "SVGFEDistantLightElement";
	}

	@Override
	public String getBaseElementName() {
		return "SVGElement";
	}

	@Override
	protected void registerAttributes(PropertyRegistry registry) {
        // Both properties pass 1 and null and have no setter, so scripts can read azimuth and
        // elevation here but not assign them.
        registry.addProperty("azimuth", 1, new ValueGetter() {
            public ScriptValue get(FeDistantLight b) {
                return resolveAzimuth(b);
            }
            public Object invoke(Object b) {
                return get((FeDistantLight) b);
            }
        }, null);
        registry.addProperty("elevation", 1, new ValueGetter() {
            public ScriptValue get(FeDistantLight b) {
                return resolveElevation(b);
            }
            public Object invoke(Object b) {
                return get((FeDistantLight) b);
            }
        }, null);
	}

    /**
     * Resolves on every read rather than caching, so the value reflects whatever object getAzimuth
     * returns at that moment; it is null when that object is not an EventDispatcher.
     */
    private ScriptValue resolveAzimuth(FeDistantLight entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getAzimuth(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveElevation(FeDistantLight entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getElevation(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }
}
