/*
 * Holds a workbook and a raw map of entries, both created empty by the constructor, plus shared
 * regular expressions for parenthesized text and a list of option words. The case-sensitivity and
 * enabled flags start false and the settings start null.
 */
package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.vendor.office.spreadsheet.platform.collections.generic.IdSequence;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.platform.system.text.regex.Regex;
import java.util.HashMap;

public class WorkbookDesigner
{

    private Workbook workbook;
    private HashMap entries;

    /**
     * Greedy capture between the first "(" and the last ")" anywhere in the text, so "a(b)c(d)"
     * yields "b)c(d", while "()" does not match at all.
     */
    private static final Regex parenPattern = new Regex("\\((.+)\\)",
            66);

    /**
     * Anchored form of the same capture, which matches only when the whole string starts with "("
     * and ends with ")", e.g. "(x)" but not "a(x)".
     */
    private static final Regex wrappedPattern = new Regex("^\\((.+)\\)$",
            66);

    private boolean ignoreCase = false;
    private boolean enabled = false;
    private DesignerSettings settings = null;

    // Option keywords recognized by the designer.
    private static final IdSequence keywords = new IdSequence(
            "label",
            "labelposition",
            "labelstyle",
            "rangeborder",
            "formula",
            "arrayformula",
            "copystyle",
            "horizontal",
            "noadd",
            "numeric",
            "shift",
            "group",
            "picture",
            "html",
            "bean",
            "normal",
            "repeat",
            "merge");

    public WorkbookDesigner()
    {
        workbook = new Workbook();
        entries = new HashMap();
    }

}
