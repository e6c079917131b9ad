/*
 * Reads a row's height and border out of a dZ source for the RowFormat contract. Height comes from
 * the fpu() result, and border width and color come from the fej() result of that object. Each
 * call fetches these values again.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.internal.fields2.dZ;
import com.belvovio.comparison.words.contracts.formats.RowFormat;

import java.awt.Color;

public class RowFormatAdapter implements RowFormat {
    private final dZ rowSource;

    public RowFormatAdapter(dZ rowSource) {
        this.rowSource = rowSource;
    }

    @Override
    public double getHeight() {
        return rowSource.fpu().getHeight();
    }

    @Override
    public double getBorderWidth() throws Exception {
        return rowSource.fpu().fej().getLineWidth();
    }

    @Override
    public Color getBorderColor() throws Exception {
        return rowSource.fpu().fej().getColor();
    }
}
