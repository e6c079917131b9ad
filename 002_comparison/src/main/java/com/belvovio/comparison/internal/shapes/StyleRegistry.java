/*
 * Base for the contexts that look styles up by name. It keeps three maps, for styles, data styles
 * and list styles, each a WrappedDictionary around a new Dictionary keyed by style name.
 * Subclasses fill them: the reading context from a styles document, and the writing context as it
 * creates styles.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.collections.Dictionary;
import com.belvovio.comparison.internal.collections.IGenericDictionary;
import com.belvovio.comparison.internal.spreadsheet.model.DataStyle;
import com.belvovio.comparison.internal.spreadsheet.model.ListStyle;
import com.belvovio.comparison.internal.spreadsheet.model.Style;

class StyleRegistry
{
    private final WrappedDictionary<String, Style> styles;
    private final WrappedDictionary<String, DataStyle> dataStyles;
    private final WrappedDictionary<String, ListStyle> listStyles;

    public StyleRegistry()
    {
        this.styles = new WrappedDictionary<String, Style>(new Dictionary<String, Style>());
        this.dataStyles = new WrappedDictionary<String, DataStyle>(new Dictionary<String, DataStyle>());
        this.listStyles = new WrappedDictionary<String, ListStyle>(new Dictionary<String, ListStyle>());
    }

    public IGenericDictionary<String, Style> getStyles()
    {
        return this.styles;
    }

    public IGenericDictionary<String, ListStyle> getListStyles()
    {
        return this.listStyles;
    }

    /**
     * Unlike the other two getters, this one returns the concrete wrapper type rather than the
     * interface.
     */
    public WrappedDictionary<String, DataStyle> getDataStyles()
    {
        return this.dataStyles;
    }
}
