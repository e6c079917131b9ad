/*
 * Exposes a turbulence filter primitive to scripts as SVGFETurbulenceElement, chained to
 * SVGElement. defineProperties first registers six numeric constants and then six properties. Each
 * property's ValueGetter casts the target to FeTurbulence in invoke and calls a private reader.
 * Each reader fetches one object from the primitive, keeps it only when TypeUtils.cast yields an
 * EventDispatcher, and wraps it with SvgValueFactory using this binding's context. Otherwise it
 * returns null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeTurbulence;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.rendering.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.rendering.markup.html.scripting.wrappers.SvgValueFactory;

public class TurbulenceFilterElement
        extends ElementBinding<FeTurbulence> {
    public TurbulenceFilterElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGFETurbulenceElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    // Each property wraps the matching attribute for scripts; an absent attribute yields null.
    @Override
    protected void defineProperties(PropertyRegistry pr) {
        // The type constants and the stitch constants reuse the numbers 0, 1 and 2. For example,
        // SVG_TURBULENCE_TYPE_FRACTALNOISE and SVG_STITCHTYPE_STITCH both hold 1, so scripts can
        // tell the two groups apart only by the constant's name.
        pr.addConstant("SVG_TURBULENCE_TYPE_UNKNOWN", wrapValue(TypeUtils.createNumber(0, 8)));
        pr.addConstant("SVG_TURBULENCE_TYPE_FRACTALNOISE", wrapValue(TypeUtils.createNumber(1, 8)));
        pr.addConstant("SVG_TURBULENCE_TYPE_TURBULENCE", wrapValue(TypeUtils.createNumber(2, 8)));
        pr.addConstant("SVG_STITCHTYPE_UNKNOWN", wrapValue(TypeUtils.createNumber(0, 8)));
        pr.addConstant("SVG_STITCHTYPE_STITCH", wrapValue(TypeUtils.createNumber(1, 8)));
        pr.addConstant("SVG_STITCHTYPE_NOSTITCH", wrapValue(TypeUtils.createNumber(2, 8)));
        // Properties are added after the constants, and each one follows the same getter shape:
        // the typed get delegates to a private reader, and invoke supplies the cast.
        pr.addProperty("baseFrequencyX", 1, new ValueGetter() {
            public ScriptValue get(FeTurbulence target) {
                return getBaseFrequencyX(target);
            }

            @Override
            public Object invoke(Object o) {
                // A target that is not an FeTurbulence throws ClassCastException here.
                return get((FeTurbulence) o);
            }
        }, null);
        pr.addProperty("baseFrequencyY", 1, new ValueGetter() {
            public ScriptValue get(FeTurbulence target) {
                return getBaseFrequencyY(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeTurbulence) o);
            }
        }, null);
        pr.addProperty("numOctaves", 1, new ValueGetter() {
            public ScriptValue get(FeTurbulence target) {
                return getNumOctaves(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeTurbulence) o);
            }
        }, null);
        pr.addProperty("seed", 1, new ValueGetter() {
            public ScriptValue get(FeTurbulence target) {
                return getSeed(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeTurbulence) o);
            }
        }, null);
        pr.addProperty("stitchTiles", 1, new ValueGetter() {
            public ScriptValue get(FeTurbulence target) {
                return getStitchTiles(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeTurbulence) o);
            }
        }, null);
        pr.addProperty("type", 1, new ValueGetter() {
            public ScriptValue get(FeTurbulence target) {
                return getType(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeTurbulence) o);
            }
        }, null);
    }

    /**
     * baseFrequencyX is read from getStitchInputA, and baseFrequencyY from getStitchInputB below.
     * Editing either accessor call changes what the script property returns.
     */
    private ScriptValue getBaseFrequencyX(FeTurbulence target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getStitchInputA(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getBaseFrequencyY(FeTurbulence target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getStitchInputB(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getNumOctaves(FeTurbulence target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getNumOctaves(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getSeed(FeTurbulence target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getSeed(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    /**
     * stitchTiles is served from getPointsHolder, so its script value is whatever wrapper the
     * factory builds for that object.
     */
    private ScriptValue getStitchTiles(FeTurbulence target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getPointsHolder(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    /**
     * type is served from getFilterHolder. This reader does not consult the numeric constants
     * registered above; it only wraps the object it reads.
     */
    private ScriptValue getType(FeTurbulence target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getFilterHolder(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }
}
