/*
 * Turns a style's counter-reset and counter-increment declarations into an ordered list of counter
 * operations and applies them to a CounterState. fromStyle parses each property into name/value
 * entries, with resets defaulting to 0 and increments to 1, and it queues resets before
 * increments, so applyTo runs them in that order. Styles that yield no entries share one static
 * empty instance instead of allocating a new one.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.css.internal.MathUtil;
import com.belvovio.comparison.internal.css.TypeUtil;

import java.util.ArrayList;

final class CounterRules
{
    /**
     * Shared empty instance. fromStyle never adds operations to it, because it switches to a new
     * object before the first non-empty add.
     */
    private static CounterRules defaultInstance;
    private ArrayList<CounterOperation> operations = new ArrayList<CounterOperation>();
    
    static CounterRules fromStyle(final CssDeclarationSet cssDeclarationSet) {
        CounterRules defaultInstance = CounterRules.defaultInstance;
        final CssValue resetValue;
        if ((resetValue = cssDeclarationSet.getProperty("counter-reset")) != null) {
            final ArrayList<CounterEntry> resets = parseCounters(resetValue.getValues(), 0);
            // The identity check keeps a single new instance for both properties: if a reset
            // allocated it, the increments are appended to the same object.
            if (defaultInstance == CounterRules.defaultInstance && resets.size() > 0) {
                defaultInstance = new CounterRules();
            }
            defaultInstance.addResets(resets);
        }
        final CssValue incrementValue;
        if ((incrementValue = cssDeclarationSet.getProperty("counter-increment")) != null) {
            final ArrayList<CounterEntry> increments = parseCounters(incrementValue.getValues(), 1);
            if (defaultInstance == CounterRules.defaultInstance && increments.size() > 0) {
                defaultInstance = new CounterRules();
            }
            defaultInstance.addIncrements(increments);
        }
        return defaultInstance;
    }
    
    /**
     * Operations apply in insertion order, which puts every reset before every increment.
     */
    final void applyTo(final CounterState counterState) {
        for (final CounterOperation operation : this.operations) {
            operation.apply(counterState);
        }
    }
    
    private void addResets(final Iterable<CounterEntry> iterable) {
        for (final CounterEntry entry : iterable) {
            this.addOperation(new CounterReset(entry.getName(), entry.getValue()));
        }
    }
    
    private void addIncrements(final Iterable<CounterEntry> iterable) {
        for (final CounterEntry entry : iterable) {
            this.addOperation(new CounterIncrement(entry.getName(), entry.getValue()));
        }
    }
    
    private void addOperation(final CounterOperation operation) {
        ListUtil.add(this.operations, operation);
    }
    
    // Reads "name [integer]" pairs; any malformed item empties the whole list
    private static ArrayList<CounterEntry> parseCounters(final CssValueConverter cssValueConverter, final int n) {
        final ArrayList<CounterEntry> list = new ArrayList<CounterEntry>();
        String s = null;
        for (int i = 0; i < cssValueConverter.getLength(); ++i) {
            final CssValueType item = cssValueConverter.getItem(i);
            String identifier;
            if ((identifier = getIdentifier(item)) != null) {
                // A new name closes the previous name without a number, and that name then takes
                // the default n; for example, "a b 2" with n = 1 gives (a,1) and (b,2).
                if (s != null) {
                    ListUtil.add(list, new CounterEntry(s, n));
                }
                s = identifier;
            }
            else {
                // A number with no pending name, such as a leading "3", makes the whole input
                // malformed.
                if (s == null) {
                    list.clear();
                    return list;
                }
                final NumberValue numberValue;
                if ((numberValue = TypeUtil.asType(item, NumberValue.class)) == null) {
                    list.clear();
                    return list;
                }
                final double truncated;
                final boolean isWhole;
                // Only whole values pass: 2.0 becomes 2, while 2.5 truncates to 2, differs from
                // 2.5 and so empties the list.
                if (!(isWhole = DoubleUtils.areEqual(truncated = MathUtil.truncate(numberValue.getDoubleValue()), numberValue.getDoubleValue()))) {
                    list.clear();
                    return list;
                }
                int n2;
                // Values beyond the int range are clamped rather than wrapped; for example, 3e10
                // becomes Integer.MAX_VALUE.
                if (truncated > 2.147483647E9) {
                    n2 = Integer.MAX_VALUE;
                }
                else if (truncated < -2.147483648E9) {
                    n2 = Integer.MIN_VALUE;
                }
                else {
                    n2 = DoubleUtils.toInt(truncated);
                }
                ListUtil.add(list, new CounterEntry(s, n2));
                s = null;
            }
        }
        // A trailing name with no number, as in "a 2 b", still yields (b, n).
        if (s != null) {
            ListUtil.add(list, new CounterEntry(s, n));
        }
        return list;
    }
    
    /**
     * none, inherit and initial are not accepted as names. They fall into the number branch of
     * parseCounters, fail there and empty the list.
     */
    private static String getIdentifier(final CssValueType cssValueType) {
        final IdentifierValue identifierValue;
        if ((identifierValue = TypeUtil.asType(cssValueType, IdentifierValue.class)) != null && !identifierValue.is(CssValueType.NONE) && !identifierValue.is(CssValueType.INHERIT) && !identifierValue.is(CssValueType.INITIAL)) {
            return identifierValue.getText();
        }
        return null;
    }
    
    static {
        CounterRules.defaultInstance = new CounterRules();
    }
}
