/*
 * Text run node that stores its own text and font, plus the row, column and position where it
 * sits. It overrides the base text accessors so its text can be both read and written.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.cells.contracts.style.ComparisonFontBase;
import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonRunBase extends ComparisonNodeBase {
    private ComparisonFontBase font;
    private String text;
    private int column;
    private int position;
    private int row;

    @Public
    public ComparisonFontBase getFont() {
        return this.font;
    }
    @Public
    protected void setFont(ComparisonFontBase value) {
        this.font = value;
    }
    
    @Override
    @Public
    public String getText() {
        return this.text;
    }
    /**
     * Widens the base class's package-private setter to public and stores the value instead of
     * throwing.
     */
    @Override
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Row, column and position have setters but no getters in this class.
     */
    public void setColumn(int column) {
        this.column = column;
	}
    
    public void setPosition(int position) {
        this.position = position;
	}
    
    public void setRow(int row) {
        this.row = row;
	}
}
