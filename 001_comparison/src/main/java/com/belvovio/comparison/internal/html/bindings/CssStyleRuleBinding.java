/*
 * Exposes a CSS style rule to scripts under the name CSSStyleRule, with CSSRule as its parent type
 * name. defineProperties registers two read-only properties, selectorText and style. Each one goes
 * through an anonymous ValueGetter whose untyped invoke casts the target to CssStyleRule and
 * forwards to a typed get, which calls a private helper. The helpers turn the rule's data into
 * ScriptValue results using the document's script context.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleRule;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

public class CssStyleRuleBinding extends ElementBinding<CssStyleRule> {

    public CssStyleRuleBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "CSSStyleRule";
    }

    @Override
    public String getParentTypeName() {
        return "CSSRule";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // invoke casts without a check, so a target that is not a CssStyleRule throws
        // ClassCastException. The null setter leaves selectorText, and style below, with no write
        // path from scripts.
        registry.register("selectorText", 1, new ValueGetter() {
            public ScriptValue get(CssStyleRule obj) {
                return getSelectorText(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((CssStyleRule) target);
            }
        }, null);

        registry.register("style", 1, new ValueGetter() {
            public ScriptValue get(CssStyleRule obj) {
                return getStyle(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((CssStyleRule) target);
            }
        }, null);

    }

    private ScriptValue getSelectorText(CssStyleRule element) {
        return fromString(element.getSelectorText());
    }

    // Wraps the style for scripts; null when it is not an event dispatcher
    private ScriptValue getStyle(CssStyleRule element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getHandler(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

}
