/*
 * Exposes a charset rule's encoding to scripts as a read-write string property named encoding,
 * under the script type name CSSCharsetRule with CSSRule as its parent name. Registration pairs a
 * getter and a setter with the registry, and each one forwards to a private method of this binding
 * that converts between script values and the rule's Java string.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.events.CharsetRule;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.engine.core.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.engine.core.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class CssCharsetRuleBinding
extends ElementBinding<CharsetRule> {

    public CssCharsetRuleBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "CSSCharsetRule";
    }

    @Override
    public String getParentName() {
        return "CSSRule";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Each anonymous delegate's untyped invoke casts the target to CharsetRule (and the value
        // to ScriptValue) before calling the typed method, so a target of another type fails with
        // ClassCastException.
        registry.addProperty("encoding", 3, new ValueGetter(){

            public ScriptValue get(CharsetRule rule) {
                return CssCharsetRuleBinding.this.getEncoding(rule);
            }

            @Override
            public Object invoke(Object target) {
                return get((CharsetRule) target);
            }
        }, new ValueSetter(){

            public void set(CharsetRule rule, ScriptValue value) {
                CssCharsetRuleBinding.this.setEncoding(rule, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((CharsetRule) target, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getEncoding(CharsetRule rule) {
        return wrapValue(rule.getEncoding());
    }

    private void setEncoding(CharsetRule rule, ScriptValue value) {
        // The script value is unwrapped and converted to String by ValueConverter before the cast
        // and store.
        rule.setEncoding((String)ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

}
