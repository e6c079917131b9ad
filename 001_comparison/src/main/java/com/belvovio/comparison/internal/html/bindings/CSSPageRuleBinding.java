/*
 * Exposes a CssSelectorRule to the script runtime as the type CSSPageRule, reported as derived
 * from CSSRule. defineProperties registers a small anonymous getter object for each property, and
 * a setter object where the property is writable. Each of these objects casts the raw target it is
 * handed and forwards to a private method of this binding. Values leave through toScriptValue and
 * come in through ValueCast conversion.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.modules.web.html.dom.CompositeDocumentLoader;
import com.belvovio.comparison.internal.c.a.h.c.events.CssSelectorRule;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.modules.web.html.scripting.runtime.conversion.ValueCast;
import com.belvovio.comparison.internal.modules.web.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.modules.web.html.scripting.wrappers.SvgValueFactory;

public class CSSPageRuleBinding extends ElementBinding<CssSelectorRule> {
    public CSSPageRuleBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "CSSPageRule";
    }

    @Override
    public String getBaseTypeName() {
        return "CSSRule";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // selectorText is registered with both a getter and a setter and passes 3. style below
        // passes 1 with a null setter. The other bindings here pair these values with setters the
        // same way.
        registry.defineProperty("selectorText", 3, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                // The raw target is cast to CssSelectorRule, so a target of any other type fails
                // with ClassCastException before anything is read.
                return read((CssSelectorRule) argument);
            }

            public ScriptValue read(CssSelectorRule selector) {
                return CSSPageRuleBinding.this.readSelectorText(selector);
            }
        }, new ValueSetter() {
            @Override
            public void invoke(Object argument1, Object argument2) {
                // Both raw arguments are cast first: the target to CssSelectorRule and the
                // incoming value to ScriptValue, so writeSelectorText only ever sees typed
                // arguments.
                write((CssSelectorRule) argument1, (ScriptValue) argument2);
            }

            public void write(CssSelectorRule selector, ScriptValue value) {
                CSSPageRuleBinding.this.writeSelectorText(selector, value);
            }
        });
        registry.defineProperty("style", 1, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((CssSelectorRule) argument);
            }

            public ScriptValue read(CssSelectorRule selector) {
                return CSSPageRuleBinding.this.readStyle(selector);
            }
        }, null);
    }

    private ScriptValue readSelectorText(CssSelectorRule selector) {
        return toScriptValue(selector.getSelectorText());
    }

    private void writeSelectorText(CssSelectorRule selector, ScriptValue value) {
        // The script value is unwrapped and passed to ValueCast.convert with the String type, and
        // only the converted result is cast to String. The value argument must be non-null because
        // unwrap is called on it.
        selector.setSelectorText((String) ValueCast.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    // Wraps the rule's style object for scripts; null when it is of another type or absent.
    private ScriptValue readStyle(CssSelectorRule selector) {
        CompositeDocumentLoader htmlDocument = TypeUtils.tryCast(selector.getHandler(), CompositeDocumentLoader.class);
        ScriptValue result;
        if (htmlDocument != null) {
            // A loader found on the rule's handler is wrapped through SvgValueFactory together
            // with this binding's factory from getFactory, and the wrapper's script value is what
            // the script receives.
            result = SvgValueFactory.create(htmlDocument, this.getFactory()).getScriptValue();
        } else {
            result = null;
        }

        return result;
    }
}
