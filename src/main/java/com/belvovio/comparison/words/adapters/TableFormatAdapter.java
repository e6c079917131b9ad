package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.css.FieldNode;
import com.belvovio.comparison.internal.core.api.words.TableAlignment;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.words.api.styles.FormatOptions;

/**
 * Table to FormatOptions adapter class
 *
 */
public class TableFormatAdapter implements FormatOptions {
    /**
     * Getters return the FieldNode values directly and let any exception pass. Every setter
     * instead logs the failure under its own code and rethrows it as an unchecked
     * ComparisonException built from the original.
     */
    private final FieldNode tableFormat;

    public TableFormatAdapter(FieldNode tableFormat) {
        this.tableFormat = tableFormat;
    }

    /**
     * Gets the bottom cell padding of the table.
     */
    @ComparisonAttribute("BottomPadding")
    public final double getBottomPadding() {
        // Padding, indent and cell spacing pass through as plain doubles with no unit conversion
        // in this adapter.
        return tableFormat.getBottomPadding();
    }

    /**
     * Sets the bottom cell padding of the table.
     */
    @ComparisonAttribute(value = "BottomPadding", enabled = false)
    public final void setBottomPadding(double value) {
        try {
            tableFormat.setBottomPadding(value);
        } catch (Exception ex) {
            // Each catch has a distinct log code. Keep it unique so a log entry points to exactly
            // one setter.
            ComparisonLogger.error(ex, "a2c862545032");

            throw new ComparisonException(ex);
        }
    }

    /**
     * Gets the top cell padding of the table.
     */
    @ComparisonAttribute("TopPadding")
    public final double getTopPadding() {
        return tableFormat.getTopPadding();
    }

    /**
     * Sets the top cell padding of the table.
     */
    @ComparisonAttribute(value = "TopPadding", enabled = false)
    public final void setTopPadding(double value) {
        try {
            tableFormat.setTopPadding(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "e8fb7b32857a");

            throw new ComparisonException(ex);
        }
    }

    /**
     * Gets the left cell padding of the table.
     */
    @ComparisonAttribute("LeftPadding")
    public final double getLeftPadding() {
        return tableFormat.getLeftPadding();
    }

    /**
     * Sets the left cell padding of the table.
     */
    @ComparisonAttribute(value = "LeftPadding", enabled = false)
    public final void setLeftPadding(double value) {
        try {
            tableFormat.setLeftPadding(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "28226f58726b");

            throw new ComparisonException(ex);
        }
    }

    /**
     * Gets the right cell padding of the table.
     */
    @ComparisonAttribute("RightPadding")
    public final double getRightPadding() {
        return tableFormat.getRightPadding();
    }

    /**
     * Sets the right cell padding of the table.
     */
    @ComparisonAttribute(value = "RightPadding", enabled = false)
    public final void setRightPadding(double value) {
        try {
            tableFormat.setRightPadding(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "0396571d0413");

            throw new ComparisonException(ex);
        }
    }

    /**
     * Gets the left indent of the table.
     */
    @ComparisonAttribute("LeftIndent")
    public final double getLeftIndent() {
        return tableFormat.getLeftIndent();
    }

    /**
     * Sets the left indent of the table.
     */
    @ComparisonAttribute(value = "LeftIndent", enabled = false)
    public final void setLeftIndent(double value) {
        try {
            tableFormat.setLeftIndent(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "5b3636f53135");

            throw new ComparisonException(ex);
        }
    }

    /**
     * Gets the alignment of the table.
     */
    @ComparisonAttribute("Alignment")
    public final String getAlignment() {
        // Alignment crosses this API as a TableAlignment name, using getName on read and parse on
        // write. Getter output must be accepted by parse for a value to round-trip.
        return TableAlignment.getName(tableFormat.getAlignment());
    }

    /**
     * Sets the alignment of the table.
     */
    @ComparisonAttribute(value = "Alignment", enabled = false)
    public final void setAlignment(String value) {
        try {
            // TableAlignment.parse runs inside the try. A name that fails to parse is therefore
            // logged and wrapped like any other setter failure.
            tableFormat.setAlignment(TableAlignment.parse(value));
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "ec93163cb821");

            throw new ComparisonException(ex);
        }
    }

    /**
     * Gets whether the table allows auto fit.
     */
    @ComparisonAttribute("AllowAutoFit")
    public final boolean getAllowAutoFit() {
        // This getter is not wrapped, unlike its setter, so an exception from the FieldNode
        // reaches the caller unchanged.
        return tableFormat.getAllowAutoFit();
    }

    /**
     * Sets whether the table allows auto fit.
     */
    @ComparisonAttribute(value = "AllowAutoFit", enabled = false)
    public final void setAllowAutoFit(boolean value) {
        try {
            tableFormat.setAllowAutoFit(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "df620dbd0952");

            throw new ComparisonException(ex);
        }
    }

    /**
     * Returns the width of cell spacing.
     */
    @ComparisonAttribute("CellSpacing")
    public final double getCellSpacing() {
        return tableFormat.getCellSpacing();
    }

    /**
     * Sets the width of cell spacing.
     */
    @ComparisonAttribute(value = "CellSpacing", enabled = false)
    public final void setCellSpacing(double value) {
        try {
            tableFormat.setCellSpacing(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "786ff4eea382");

            throw new ComparisonException(ex);
        }
    }
}
