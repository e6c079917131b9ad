/*
 * Exposes a CSS rule to scripts as the "CSSRule" type with four properties: type, cssText,
 * parentStyleSheet and parentRule. defineProperties registers each name with an anonymous getter,
 * and only cssText also gets a setter. The untyped invoke methods cast the entity to CSSRule and
 * forward to the typed read or write, which call the private resolve and apply helpers. Plain
 * values, the boxed rule type and the rule text, go through the inherited toScriptValue. Related
 * DOM objects are wrapped through SvgValueFactory with the binding's context.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.vendor.markup.html.dom.DomObject;
import com.belvovio.comparison.internal.vendor.markup.html.dom.css.CSSRule;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.wrappers.SvgValueFactory;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class CSSRuleBinding extends ElementBinding<CSSRule> {
    public CSSRuleBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "CSSRule";
    }

    @Override
    protected void defineProperties(PropertyRegistry propertyRegistry) {
        // Each registration passes a name, a numeric flag, a getter, and either a setter or null.
        // An entity that is not a CSSRule makes the cast in invoke throw ClassCastException.
        propertyRegistry.register("type", 1, new ValueGetter() {
            public ScriptValue read(CSSRule rule) {
                return CSSRuleBinding.this.resolveType(rule);
            }

            @Override
            public Object invoke(Object entity) {
                return read((CSSRule)entity);
            }
        }, null);
        propertyRegistry.register("cssText", 3, new ValueGetter() {
            public ScriptValue read(CSSRule rule) {
                return CSSRuleBinding.this.resolveCssText(rule);
            }

            @Override
            public Object invoke(Object entity) {
                return read((CSSRule)entity);
            }
        }, new ValueSetter() {
            public void write(CSSRule rule, ScriptValue scriptValue) {
                CSSRuleBinding.this.applyCssText(rule, scriptValue);
            }

            @Override
            public void invoke(Object entity, Object value) {
                // The value must already be a ScriptValue; anything else fails the cast before
                // applyCssText runs.
                write((CSSRule)entity, (ScriptValue)value);
            }
        });
        propertyRegistry.register("parentStyleSheet", 1, new ValueGetter() {
            public ScriptValue read(CSSRule rule) {
                return CSSRuleBinding.this.resolveParentStyleSheet(rule);
            }

            @Override
            public Object invoke(Object entity) {
                return read((CSSRule)entity);
            }
        }, null);
        propertyRegistry.register("parentRule", 1, new ValueGetter() {
            public ScriptValue read(CSSRule rule) {
                return CSSRuleBinding.this.resolveParentRule(rule);
            }

            @Override
            public Object invoke(Object entity) {
                return read((CSSRule)entity);
            }
        }, null);
    }

    private ScriptValue resolveType(CSSRule rule) {
        // getType is boxed first so that toScriptValue receives an object.
        return toScriptValue(TypeUtils.box(rule.getType()));
    }

    private ScriptValue resolveCssText(CSSRule rule) {
        return toScriptValue(rule.getCSSText());
    }

    private void applyCssText(CSSRule rule, ScriptValue scriptValue) {
        // The script value is unwrapped and converted by ValueConverter with String as the target
        // type before setCSSText stores it. A null scriptValue throws NullPointerException at
        // unwrap.
        rule.setCSSText((String)ValueConverter.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue resolveParentStyleSheet(CSSRule rule) {
        // When tryCast yields null, the getter returns Java null rather than a value built by
        // toScriptValue. Otherwise the sheet is wrapped with the current context and that
        // wrapper's script value is returned.
        DomObject styleSheet = TypeUtils.tryCast(rule.getParentStyleSheet(), DomObject.class);
        return styleSheet != null ? SvgValueFactory.wrap(styleSheet, getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveParentRule(CSSRule rule) {
        // Follows the same null-or-wrap rule as parentStyleSheet, applied to the rule's parent
        // rule.
        DomObject styleSheet = TypeUtils.tryCast(rule.getParentRule(), DomObject.class);
        return styleSheet != null ? SvgValueFactory.wrap(styleSheet, getContext()).getScriptValue() : null;
    }
}
