package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.plt.plot.a;
import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.b;
import com.belvovio.comparison.internal.collections3.i;

/**
 * A collection of tokenization rules
 *
 */
public class TokenRuleList extends a
{
    /**
     * The rules held by this collection.
     */
    private final i<b> rules = new i<b>();

    /**
     * Initializes an instance of this class with default values
     */
    public TokenRuleList()
    {
        // Six tables are added once per instance, in this order, and the last of them,
        // EmptyTokenSet, holds no entries.
        rules.addItem(new FormatCodeTable());
        rules.addItem(new DigitAndSignTable());

        rules.addItem(new QuoteCharHolderAlt());
        rules.addItem(new NumberSeparatorTable());
        rules.addItem(new LineTerminatorSet());
        rules.addItem(new EmptyTokenSet());

    }

}
