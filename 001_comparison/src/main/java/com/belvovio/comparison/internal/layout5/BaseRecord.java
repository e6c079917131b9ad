package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.core.ArrayCopy;
import com.belvovio.comparison.internal.layout5.base.core.Bound;
import com.belvovio.comparison.internal.layout5.base.core.DoubleParser;
import com.belvovio.comparison.internal.layout5.base.globalization.Locales;
import com.belvovio.comparison.internal.layout5.base.text.builder.impl.TextBuffer;

/**
 * Base class for records written as a name, a column line and row lines.
 */
abstract class BaseRecord {
    /**
     * Converts input to escaped string.
     *
     * @param content the input
     * @return the escaped string
     */
    protected static String decode(final String content) {
        return decoder.escape(content);
    }

    /**
     * Prepare this instance for output generation.
     */
    protected abstract void prepare();

    /**
     * Get the columns string array.
     */
    protected final String[] getColumns() {
        return columns;
    }

    /**
     * Get the name string.
     */
    protected final String getName() {
        return name;
    }

    /**
     * Get the style options.
     */
    protected final RenderOptions getStyle() {
        return style;
    }

    /**
     * Get the formatting context.
     */
    protected final DocumentContext getFormat() {
        return format;
    }

    /**
     * Get the rows data.
     */
    protected final String[][] getRows() {
        return rows;
    }

    /**
     * Set the rows data.
     *
     * @param value the data
     */
    protected final void setRows(final String[][] value) {
        this.rows = value;
    }

    /**
     * Returns string representation of this instance.
     *
     * @return The {@link String} representing this instance.
     */
    @Override
    public String toString() {
        this.prepare();
        final TextBuffer sb = new TextBuffer();
        LabelTables.writeEntry(sb, ResourceStrings.get(1));
        sb.append(this.getName());
        LabelTables.writeEntry(sb, ResourceStrings.get(2));
        LabelTables.writeEntry(sb, ArrayCopy.join(this.getColumns()));
        sb.appendLine();
        if (this.getRows() != null) {
            for (final String[] row : this.getRows()) {
                if (row != null) {
                    LabelTables.writeEntry(sb, ResourceStrings.get(3));
                    LabelTables.writeEntry(sb, ArrayCopy.join(row));
                    sb.appendLine();
                }
            }
        }
        return sb.toString();
    }

    private static final Escaper decoder = new Escaper((char) 9, (char) 34);
    private String[] columns;
    private String name;
    private String[][] rows;
    private RenderOptions style;
    private DocumentContext format;

    protected static String formatValue(final Bound h) {
        return DoubleParser.format(h.getTotal(), Locales.invariant());
    }

    protected static String formatSource(final FormattedNumber source) {
        return formatValue(source.getMagnitude().toBound());
    }
}
