/*
 * Exposes a HyperlinkEntry to scripts as Location, derived from Url, through three functions
 * rather than properties: assign, reload and replace. Each is registered with defineFunction as a
 * ValueSetter whose second argument is the array of script arguments. The setter casts both
 * arguments and forwards to a private method that changes the entry.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.links.HyperlinkEntry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class LocationBinding extends ElementBinding<HyperlinkEntry> {
    public LocationBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "Location";
    }

    @Override
    public String getBaseTypeName() {
        return "Url";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // The first slot carries the target entry and the second the call's arguments as a
        // ScriptValue array. A wrong type in either slot fails with ClassCastException.
        registry.defineFunction("assign", new ValueSetter() {
            @Override
            public void invoke(Object argument1, Object argument2) {
                applyAssign((HyperlinkEntry) argument1, (ScriptValue[]) argument2);
            }

            public void applyAssign(HyperlinkEntry hyperlinkEntry, ScriptValue[] argument) {
                LocationBinding.this.assignUrl(hyperlinkEntry, argument);
            }
        });
        registry.defineFunction("reload", new ValueSetter() {
            @Override
            public void invoke(Object argument1, Object argument2) {
                // The helper named applyAssign here forwards to reloadUrl, not assignUrl.
                applyAssign((HyperlinkEntry) argument1, (ScriptValue[]) argument2);
            }

            public void applyAssign(HyperlinkEntry hyperlinkEntry, ScriptValue[] argument) {
                LocationBinding.this.reloadUrl(hyperlinkEntry, argument);
            }
        });
        registry.defineFunction("replace", new ValueSetter() {
            @Override
            public void invoke(Object argument1, Object argument2) {
                applyReplace((HyperlinkEntry) argument1, (ScriptValue[]) argument2);
            }

            public void applyReplace(HyperlinkEntry hyperlinkEntry, ScriptValue[] argument) {
                LocationBinding.this.replaceUrl(hyperlinkEntry, argument);
            }
        });
    }

    private void assignUrl(HyperlinkEntry hyperlinkEntry, ScriptValue[] args) {
        // args must hold at least one element, else ArrayIndexOutOfBoundsException. Its getValue
        // result is cast straight to String with no ValueCast conversion, so a value that is not a
        // String fails with ClassCastException.
        hyperlinkEntry.setTarget((String) args[0].getValue());
    }

    private void reloadUrl(HyperlinkEntry hyperlinkEntry, ScriptValue[] args) {
        // reload ignores any arguments it is given and only calls reset on the entry.
        hyperlinkEntry.reset();
    }

    private void replaceUrl(HyperlinkEntry hyperlinkEntry, ScriptValue[] args) {
        // replace reads the same first argument as assign, under the same length and String
        // preconditions, but stores it with setDisplayText instead of setTarget.
        hyperlinkEntry.setDisplayText((String) args[0].getValue());
    }
}
