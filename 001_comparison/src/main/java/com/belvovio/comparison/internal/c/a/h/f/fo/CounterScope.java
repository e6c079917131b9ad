/*
 * Tracks CSS counters as a stack of integers per counter name, kept in one map that a chain of
 * nested scopes shares. Each scope pushes at most one value per name and records that name, so
 * unwinding a scope removes exactly the values it added; the last entry of a stack is the
 * innermost value. push hands out the next nested scope, setCounters and incrementCounters write
 * values in the current scope, and formatCounter reads either the innermost value or the whole
 * stack and formats it through a list style from the registry.
 */
package com.belvovio.comparison.internal.c.a.h.f.fo;

import com.belvovio.comparison.internal.css.value.CounterValue;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.liststyles.ListStyle;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.liststyles.ListStyleRegistry;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.system.Disposable;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.c.a.h.c.events.CssCounter;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;

import java.util.Iterator;

public class CounterScope
{
    /**
     * Maps each counter name to its values from outermost to innermost. Every scope in the chain
     * uses this same map instance. A name can stay in the map with an empty list after unwinding.
     */
    private final ItemMap<String, ElementList<Integer>> counters;
    /**
     * Names this scope has pushed a value for; pop removes exactly one value for each entry.
     */
    private final ElementList<String> touched;
    /**
     * Points to the nested scope that push created, not to an enclosing one, and stays null until
     * the first push.
     */
    private CounterScope parent;
    
    public CounterScope() {
        this.touched = new ElementList<String>();
        this.counters = new ItemMap<String, ElementList<Integer>>();
    }
    
    /**
     * Shares the given scope's counter map but leaves its own nested-scope link unset.
     */
    public CounterScope(final CounterScope parent) {
        this.touched = new ElementList<String>();
        this.counters = parent.counters;
    }
    
    /**
     * The first call creates and remembers the nested scope. Later calls reuse that scope and
     * first unwind every scope below it, so the values those scopes pushed are gone before it is
     * handed out again.
     */
    public CounterScope push() {
        if (this.parent == null) {
            return this.parent = new CounterScope(this);
        }
        if (this.parent.parent != null) {
            this.parent.parent.pop();
        }
        return this.parent;
    }
    
    /**
     * Deeper scopes are unwound first because their values sit above this scope's values on each
     * stack; then the last value of every touched name is dropped and the record is cleared.
     */
    private void pop() {
        if (this.parent != null) {
            this.parent.pop();
        }
        final Iterator<String> iterator = this.touched.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final String key = iterator.next();
                final ElementList<Integer> values = this.counters.get_Item(key);
                values.removeAt(values.size() - 1);
            }
        }
        finally {
            if (TypeUtils.isInstanceOf((Object)iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        this.touched.clear();
    }
    
    /**
     * Widening to long keeps the true sum before clamping; for example Integer.MAX_VALUE + 1 gives
     * 2147483648, which is clamped to Integer.MAX_VALUE.
     */
    private int saturatedAdd(final int a, final int b) {
        final long res = a + (long)b;
        if (res < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        if (res > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        return (int)res;
    }
    
    /**
     * A name whose list was emptied by unwinding counts as absent.
     */
    private boolean hasCounter(final String key) {
        return this.counters.containsKey(key) && this.counters.get_Item(key).size() > 0;
    }
    
    /**
     * Reads the list as name and value pairs. For an existing counter, the value is added to its
     * innermost entry with saturation; a missing counter is created in this scope with that value.
     * For example, innermost 3 and the pair (item, 2) give 5.
     */
    public void setCounters(final CssValueList counters) {
        for (int i = 0; i < counters.getLength(); i += 2) {
            final String key = ((CssUnitValue)counters.getValue(i)).getStringValue();
            if (this.hasCounter(key)) {
                final ElementList<Integer> values = this.counters.get_Item(key);
                values.set_Item(values.size() - 1, this.saturatedAdd(values.get_Item(values.size() - 1), ((CssUnitValue)counters.getValue(i + 1)).getIntValue(1)));
            }
            else {
                this.setCounter(key, ((CssUnitValue)counters.getValue(i + 1)).getIntValue(1));
            }
        }
    }
    
    /**
     * A second write to the same name within one scope overwrites the top entry instead of
     * pushing. This keeps pop's single removal per touched name correct.
     */
    private void setCounter(final String key, final int value) {
        if (this.touched.containsItem(key)) {
            final ElementList<Integer> values = this.counters.get_Item(key);
            values.set_Item(values.size() - 1, value);
        }
        else {
            this.touched.addItem(key);
            if (this.counters.containsKey(key)) {
                this.counters.get_Item(key).addItem(value);
            }
            else {
                final ElementList<Integer> values = new ElementList<Integer>();
                values.addItem(value);
                this.counters.addItem(key, values);
            }
        }
    }
    
    /**
     * Each name and value pair goes through setCounter, so it either replaces this scope's value
     * or pushes a new one; nothing is added to an existing value.
     */
    public void incrementCounters(final CssValueList counters) {
        for (int i = 0; i < counters.getLength(); i += 2) {
            this.setCounter(((CssUnitValue)counters.getValue(i)).getStringValue(), ((CssUnitValue)counters.getValue(i + 1)).getIntValue(1));
        }
    }
    
    /**
     * A CounterValue formats only the innermost value. Any other value joins every value on the
     * stack, outermost first, with the counter's separator; for example, the stack 1, 3 gives
     * format(1), separator, format(3). In both cases an unknown name is created at 0 in this scope
     * and formatted as 0.
     */
    public String formatCounter(final CssUnitValue value, final ListStyleRegistry manager) {
        if (TypeUtils.isInstanceOf((Object)value, CounterValue.class)) {
            final CssCounter counterDef = value.getCounterValue();
            int num;
            if (this.hasCounter(counterDef.getIdentifier())) {
                final ElementList<Integer> values = this.counters.get_Item(counterDef.getIdentifier());
                num = values.get_Item(values.size() - 1);
            }
            else {
                this.setCounter(counterDef.getIdentifier(), 0);
                num = 0;
            }
            return manager.getListStyle(counterDef.getListStyle()).getMarkerFormatter().format(num);
        }
        final CssCounter counterDef = value.getCounterValue();
        final ListStyle style = manager.getListStyle(counterDef.getListStyle());
        final CssStringBuilder result = new CssStringBuilder();
        if (this.hasCounter(counterDef.getIdentifier())) {
            final ElementList<Integer> values2 = this.counters.get_Item(counterDef.getIdentifier());
            result.append(style.getMarkerFormatter().format(values2.get_Item(0)));
            for (int j = 1; j < values2.size(); ++j) {
                result.append(counterDef.getSeparator());
                result.append(style.getMarkerFormatter().format(values2.get_Item(j)));
            }
        }
        else {
            this.setCounter(counterDef.getIdentifier(), 0);
            result.append(style.getMarkerFormatter().format(0));
        }
        return result.toString();
    }
}
