/*
 * Represents an operator by its symbol text, together with attachable byte data and a Handler, and
 * interns instances so that repeated symbols share one object. intern looks the symbol up in a
 * lazily created Dictionary held by a static ValueHolder, and on a miss it builds a new instance
 * and adds it. The constructor rejects any symbol that begins with '/'.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.engine.shared.content.handlers.Handler;
import com.belvovio.comparison.internal.core.engine.shared.content.holders.ValueHolder;
import com.belvovio.comparison.internal.core.engine.shared.errors.ArgumentException;
import com.belvovio.comparison.internal.core.engine.shared.util.common.StringUtil;

public class OperatorSymbol {
    public final String symbol;
    private byte[] data;
    private Handler handler;

    /**
     * Returns the stored array itself, so any change the caller makes alters this symbol's data.
     */
    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public final void setHandler(Handler value) {
        handler = value;
    }

    public OperatorSymbol(String symbol) {
        // The check runs before symbol is assigned, so a rejected symbol never yields an instance;
        // intern also relies on this check on a cache miss.
        if (StringUtil.startsWith(symbol, "/")) {
            String message = StringUtil.format("Illegal operator '{0}'. Reason: Not allowed to start with '/'", symbol);
            throw new ArgumentException(message);
        }

        this.symbol = symbol;
    }

    private static final ValueHolder<Dictionary<String, OperatorSymbol>> cache =
            new ValueHolder<>(null);

    public static OperatorSymbol intern(String symbol) {
        // "ID" and "BI" always get a fresh, uncached instance
        if ("ID".equals(symbol) || "BI".equals(symbol))
            return new OperatorSymbol(symbol);

        // The table is created by the first call that reaches this point and stored back in the
        // holder, so every later call shares it.
        Dictionary<String, OperatorSymbol> table = cache.get();
        if (table == null) {
            table = new Dictionary<String, OperatorSymbol>();
            cache.set(table);
        }

        // tryGetValue reports a hit through the single slot of this one-element array.
        OperatorSymbol[] outValue = {null};
        boolean found = table.tryGetValue(symbol, outValue);

        if (found)
            return outValue[0];

        // A rejected symbol throws here, before addItem runs, so the table never holds one.
        OperatorSymbol operatorSymbol = new OperatorSymbol(symbol);
        table.addItem(symbol, operatorSymbol);
        return operatorSymbol;
    }
}
