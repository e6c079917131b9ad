/*
 * Exposes a specular lighting filter primitive to scripts as the interface
 * SVGFESpecularLightingElement, chained to SVGElement. defineProperties registers six named
 * properties. Each one is backed by an anonymous ValueGetter whose invoke casts the raw target to
 * FeSpecularLighting and calls a private reader. Each reader fetches one value from the primitive
 * and keeps it only if TypeUtils.cast yields an EventDispatcher. It then wraps that value through
 * SvgValueFactory with this binding's context, or returns null so the script sees null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeSpecularLighting;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.rendering.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.rendering.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * The type argument fixes what every invoke below casts to, so this binding must only be handed
 * FeSpecularLighting targets.
 */
public class SpecularLightingFilterElement
        extends ElementBinding<FeSpecularLighting> {
    public SpecularLightingFilterElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        // Scripts see this string as the interface name, while getBaseName supplies the interface
        // it is chained to.
        return "SVGFESpecularLightingElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    // Each property wraps the matching attribute for scripts; an absent attribute yields null.
    @Override
    protected void defineProperties(PropertyRegistry pr) {
        pr.addProperty("in1", 1, new ValueGetter() {
            // This get is a plain helper, not an override; the registry reaches it only through
            // invoke, which performs the cast first.
            public ScriptValue get(FeSpecularLighting target) {
                return getIn1(target);
            }

            @Override
            public Object invoke(Object o) {
                // A target of any other type throws ClassCastException here before the reader
                // runs.
                return get((FeSpecularLighting) o);
            }
        }, null);
        pr.addProperty("surfaceScale", 1, new ValueGetter() {
            public ScriptValue get(FeSpecularLighting target) {
                return getSurfaceScale(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpecularLighting) o);
            }
        }, null);
        pr.addProperty("specularConstant", 1, new ValueGetter() {
            public ScriptValue get(FeSpecularLighting target) {
                return getSpecularConstant(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpecularLighting) o);
            }
        }, null);
        pr.addProperty("specularExponent", 1, new ValueGetter() {
            public ScriptValue get(FeSpecularLighting target) {
                return getSpecularExponent(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpecularLighting) o);
            }
        }, null);
        pr.addProperty("kernelUnitLengthX", 1, new ValueGetter() {
            public ScriptValue get(FeSpecularLighting target) {
                return getKernelUnitLengthX(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpecularLighting) o);
            }
        }, null);
        pr.addProperty("kernelUnitLengthY", 1, new ValueGetter() {
            public ScriptValue get(FeSpecularLighting target) {
                return getKernelUnitLengthY(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeSpecularLighting) o);
            }
        }, null);
    }

    /**
     * Reads the primitive's input through getInput; the result is wrapped only when it can be
     * treated as an EventDispatcher.
     */
    private ScriptValue getIn1(FeSpecularLighting target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getInput(), EventDispatcher.class);
        // The factory is called on every read with this binding's context, so no wrapper is kept
        // here and each read starts from what getInput currently returns.
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getSurfaceScale(FeSpecularLighting target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getSurfaceScale(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getSpecularConstant(FeSpecularLighting target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getSpecularConstant(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getSpecularExponent(FeSpecularLighting target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getSpecularExponent(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    /**
     * kernelUnitLengthX is served from getLightInputA, and kernelUnitLengthY from getLightInputB
     * below. Changing which accessor a reader calls changes what that script property returns.
     */
    private ScriptValue getKernelUnitLengthX(FeSpecularLighting target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getLightInputA(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getKernelUnitLengthY(FeSpecularLighting target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getLightInputB(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }
}
