/*
 * Holds six header and footer text blocks: a default pair, a first-page pair and an even-page
 * pair. Each instance starts with its own fresh TextBlock for every slot.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.embedded.lib.project.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.embedded.lib.project.private_.Exceptions.SymbolSource;
import com.belvovio.comparison.internal.embedded.lib.project.private_.common.TextBlock;

public class HeaderFooterInfo {
    /**
     * Static, so it is built once at class load from SymbolSource and shared by all instances.
     */
    private static final char[] symbols = StringComparer2.toCharArray(SymbolSource.getSymbols());
    private TextBlock header = new TextBlock();
    private TextBlock footer = new TextBlock();
    private TextBlock firstPageHeader = new TextBlock();
    private TextBlock firstPageFooter = new TextBlock();
    private TextBlock evenPageHeader = new TextBlock();
    private TextBlock evenPageFooter = new TextBlock();
}
