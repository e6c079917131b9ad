/*
 * Exposes a spot light filter primitive to scripts as SVGFESpotLightElement, chained to
 * SVGElement. defineProperties registers eight properties covering the light position, the point
 * it aims at, the specular exponent and the limiting cone angle. Each property's ValueGetter casts
 * the incoming object to FeSpotLight in invoke and passes it to a private reader. Each reader
 * pulls one value from the primitive, accepts it only when TypeUtils.cast yields an
 * EventDispatcher, and wraps it with SvgValueFactory using this binding's context. Any other value
 * is returned as null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeSpotLight;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.rendering.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.rendering.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * All getters in this binding assume FeSpotLight targets; the cast in each invoke enforces that at
 * read time.
 */
public class SpotLightFilterElement
        extends ElementBinding<FeSpotLight> {
    public SpotLightFilterElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        // This is the interface name scripts see, and getBaseName below names the interface it is
        // chained to.
        return "SVGFESpotLightElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    // Each property wraps the matching attribute for scripts; an absent attribute yields null.
    @Override
    protected void defineProperties(PropertyRegistry pr) {
        pr.addProperty("x", 1, new ValueGetter() {
            // This typed get exists only so invoke can hand over an already cast target; it is not
            // part of the ValueGetter contract.
            public ScriptValue get(FeSpotLight target) {
                return getX(target);
            }

            @Override
            public Object invoke(Object o) {
                // Passing a different element type here fails with ClassCastException instead of
                // returning null.
                return get((FeSpotLight) o);
            }
        }, null);
        pr.addProperty("y", 1, new ValueGetter() {
            public ScriptValue get(FeSpotLight target) {
                return getY(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpotLight) o);
            }
        }, null);
        pr.addProperty("z", 1, new ValueGetter() {
            public ScriptValue get(FeSpotLight target) {
                return getZ(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpotLight) o);
            }
        }, null);
        pr.addProperty("pointsAtX", 1, new ValueGetter() {
            public ScriptValue get(FeSpotLight target) {
                return getPointsAtX(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpotLight) o);
            }
        }, null);
        pr.addProperty("pointsAtY", 1, new ValueGetter() {
            public ScriptValue get(FeSpotLight target) {
                return getPointsAtY(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpotLight) o);
            }
        }, null);
        pr.addProperty("pointsAtZ", 1, new ValueGetter() {
            public ScriptValue get(FeSpotLight target) {
                return getPointsAtZ(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpotLight) o);
            }
        }, null);
        pr.addProperty("specularExponent", 1, new ValueGetter() {
            public ScriptValue get(FeSpotLight target) {
                return getSpecularExponent(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpotLight) o);
            }
        }, null);
        pr.addProperty("limitingConeAngle", 1, new ValueGetter() {
            public ScriptValue get(FeSpotLight target) {
                return getLimitingConeAngle(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpotLight) o);
            }
        }, null);
    }

    /**
     * The x, y and z readers call getXPosition, getYPosition and getZPosition, so the script names
     * differ from the accessor names.
     */
    private ScriptValue getX(FeSpotLight target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getXPosition(), EventDispatcher.class);
        // When TypeUtils.cast yields null, the script property reads as null and SvgValueFactory
        // is not called at all.
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getY(FeSpotLight target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getYPosition(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getZ(FeSpotLight target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getZPosition(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    /**
     * The three pointsAt readers map one to one onto getPointsAtX, getPointsAtY and getPointsAtZ.
     */
    private ScriptValue getPointsAtX(FeSpotLight target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getPointsAtX(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getPointsAtY(FeSpotLight target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getPointsAtY(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getPointsAtZ(FeSpotLight target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getPointsAtZ(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    /**
     * This reader has the same shape as the specularExponent reader in the specular lighting
     * binding, but it reads from an FeSpotLight target.
     */
    private ScriptValue getSpecularExponent(FeSpotLight target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getSpecularExponent(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    /**
     * As with every reader here, a fresh wrapper is requested from the factory on each read, using
     * this binding's context.
     */
    private ScriptValue getLimitingConeAngle(FeSpotLight target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getLimitingConeAngle(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }
}
