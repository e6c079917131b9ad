/*
 * Holds settings for TeX export. The constructor fixes the save format to TeX, and the fields keep
 * a file name, a list of lines, a page number and the LaTeX text. Only the text has both a getter
 * and a setter.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Latex export options.
 */
public class LatexOptions extends ExportOptions {
    public LatexOptions() {
        saveFormat = SaveFormat.TeX;
    }
    
    /**
     * Gets the file name.
     */
    public String getFileName() {return fileName;}
    private String fileName;

    IGenericList<String> getLines() {return lines;}
    private IGenericList<String> lines;

    /**
     * Sets the page number.
     */
    public void setPageNumber(int value) {pageNumber = value;}
    private int pageNumber;

    /**
     * LaTeX text
     */
    final String getText() {return text;}
    final void setText(String value) {text = value;}
    private String text;
}
