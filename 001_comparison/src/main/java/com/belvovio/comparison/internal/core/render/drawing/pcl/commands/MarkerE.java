/*
 * Font-selecting command with mnemonic FI; MarkerC does the parsing and execution, and
 * usesFillIndex returns true here.
 */
package com.belvovio.comparison.internal.core.render.drawing.pcl.commands;

public class MarkerE extends MarkerC
{
    @Override
    public String getMnemonic() {
        return "FI";
    }

    @Override
    public boolean usesFillIndex() {
        return true;
    }

    @Override
    public String toString() {
        return super.format("FI");
    }
}
