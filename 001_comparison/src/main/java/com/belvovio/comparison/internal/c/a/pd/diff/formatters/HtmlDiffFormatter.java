/*
 * Holds the styling options for HTML diff output and turns spaces in a token into non-breaking
 * entities. The options are CSS text for inserted, deleted and equal fragments, plus a spaces
 * flag. The instance initializer applies initDefaults after every field initializer above it, and
 * the public setters can replace the values afterwards.
 */
package com.belvovio.comparison.internal.c.a.pd.diff.formatters;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.util.RegexUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TimedRegex;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Token;

public class HtmlDiffFormatter implements DiffFormatter, StyleSource {
    private String insertStyle;

    public final void setInsertStyle(String value) {
        this.insertStyle = value;
    }

    private String deleteStyle;

    public final void setDeleteStyle(String value) {
        this.deleteStyle = value;
    }

    private String equalStyle;

    public final void setEqualStyle(String value) {
        this.equalStyle = value;
    }

    private boolean useSpaces;

    public final void setUseSpaces(boolean value) {
        this.useSpaces = value;
    }

    /**
     * The platform newline followed by an HTML break tag, so the output breaks both in the source
     * text and when rendered.
     */
    private final String lineBreak = StringFormatter.concat(new String[]{Environment.newLine(), "<br/>"});

    /**
     * Matches text made only of carriage returns and line feeds, such as "\r\n\n", and nothing
     * that holds other characters.
     */
    private final TimedRegex newlinePattern = RegexUtils.recompile("^[\\r\\n]+$", 0);

    /**
     * Matches a run of spaces at the start or at the end of the text, but not spaces in between.
     */
    private final TimedRegex spacePattern = RegexUtils.recompile("^ +| +$", 0);

    private void initDefaults() {
        setInsertStyle("color: #003300;\nbackground-color: #ccff66;");
        setDeleteStyle("color: #990000;\nbackground-color:#ffcc99;");
        setEqualStyle("");
        setUseSpaces(false);
    }

    final String toHtmlSpaces(Token input) {
        // Each space becomes its own &nbsp; so runs survive HTML whitespace collapsing, e.g. "a
        // b" becomes "a&nbsp;&nbsp;b".
        return StringFormatter.replace(input.getText(), " ", "&nbsp;");
    }

    {
        initDefaults();
    }
}
