/*
 * Font-selecting command with mnemonic FN; MarkerC does the parsing and execution, and
 * usesFillIndex returns false here.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

public class Cell extends MarkerC
{
    @Override
    public String getMnemonic() {
        return "FN";
    }

    @Override
    public boolean usesFillIndex() {
        return false;
    }

    @Override
    public String toString() {
        return super.format("FN");
    }
}
