/*
 * CSS value whose text form lists name/value pairs. It is anchored on the first token of the
 * parsed list and keeps the list of pairs it was given.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.runtime.port.system.generic.TypedList;
import com.belvovio.comparison.internal.platform.runtime.port.system.text.TextBuilder;

public final class PairListDescription extends CssValue
{
    private TypedList<NamePair> pairs;
    
    public PairListDescription(final TypedList<CssToken> list, final TypedList<NamePair> pairs) {
        // The token list must hold at least one token, since its first token is passed to the base
        // constructor.
        super(list.get_Item(0));
        this.pairs = pairs;
    }
    
    @Override
    protected final String describe() {
        final TextBuilder sb = new TextBuilder();
        // Pairs are written back to back with no separator: (a, b) and (c, d) give "'a' 'b''c'
        // 'd'".
        for (final NamePair namePair : this.pairs) {
            sb.appendFormat("'{0}' '{1}'", new Object[]{namePair.name, namePair.value});
        }
        return sb.toString();
    }
    
    public static final class NamePair
    {
        final String name;
        final String value;
        
        public NamePair(final String name, final String value) {
            this.name = name;
            this.value = value;
        }
    }
}
