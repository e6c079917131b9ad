/*
 * Exposes a CssCounter to scripts as the "Counter" interface, with three getter-only properties:
 * identifier, listStyle and separator. defineProperties registers each one with an anonymous
 * ValueGetter. Its invoke casts the untyped target to CssCounter and forwards to a private method
 * of this binding. That method reads the counter field and passes it through wrap to produce a
 * ScriptValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.events.CssCounter;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class CounterBinding extends ElementBinding<CssCounter> {
    public CounterBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "Counter";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // The null last argument means no setter is registered for this property; listStyle and
        // separator are registered the same way.
        registry.defineProperty("identifier", 1,
            new ValueGetter() {
                public ScriptValue getIdentifier(CssCounter cssCounter) {
                    // The CounterBinding.this qualifier is required: an unqualified call would
                    // resolve to this inner method of the same name and recurse until the stack
                    // overflows.
                    return CounterBinding.this.getIdentifier(cssCounter);
                }

                @Override
                public Object invoke(Object cssCounter) {
                    // A target that is not a CssCounter fails here with ClassCastException before
                    // any counter field is read.
                    return getIdentifier((CssCounter) cssCounter);
                }
            }, null);
        registry.defineProperty("listStyle", 1,
            new ValueGetter() {
                public ScriptValue getListStyle(CssCounter cssCounter) {
                    return CounterBinding.this.getListStyle(cssCounter);
                }

                @Override
                public Object invoke(Object cssCounter) {
                    return getListStyle((CssCounter) cssCounter);
                }
            }, null);
        registry.defineProperty("separator", 1,
            new ValueGetter() {
                public ScriptValue getSeparator(CssCounter cssCounter) {
                    return CounterBinding.this.getSeparator(cssCounter);
                }

                @Override
                public Object invoke(Object cssCounter) {
                    return getSeparator((CssCounter) cssCounter);
                }
            }, null);
    }

    private ScriptValue getIdentifier(CssCounter counter) {
        return wrap(counter.getIdentifier());
    }

    private ScriptValue getListStyle(CssCounter counter) {
        return wrap(counter.getListStyle());
    }

    private ScriptValue getSeparator(CssCounter counter) {
        return wrap(counter.getSeparator());
    }
}
