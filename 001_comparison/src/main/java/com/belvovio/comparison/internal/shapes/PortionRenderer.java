/*
 * Writes one text run as HTML: a span with the class portion, whose inline style comes from the
 * run's effective portion format, optionally wrapped in an anchor when the run has an external
 * hyperlink. Flags are read from scope properties (parentTextFrame, tableContent, isFirst, isLast,
 * wideTextBoxLayout, singleVisiblePortionParagraph) and from scope options (skipJavaScriptLinks,
 * disableFontLigatures). The text is HTML-encoded before the vertical-tab character (code 11) is
 * turned into line breaks or spaces, so the inserted tags are not escaped.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.core.export.RenderContext;
import com.belvovio.comparison.internal.system.array.StringUtil;

class PortionRenderer extends HtmlElementRenderer<TextRun2>
{
    public PortionRenderer(ScopedContext<TextRun2> htmlDecomposer, RenderContext context) {
        super(htmlDecomposer, context);
    }

    @Override
    public void writeContent()
    {
        writeRaw("\r\n");

        final TextRun2 textRun = getScope().getElement();
        final TextFrame parentTextFrame = (TextFrame) getScope().getProperties().get("parentTextFrame");
        // Unlike the flags below, tableContent is unboxed without a containsKey check, so the
        // property must be present; a missing key fails on unboxing.
        final boolean tableContent = (Boolean) getScope().getProperties().get("tableContent");
        // A flag that is absent counts as false.
        final boolean isLastPortion = getScope().getProperties().containsKey("isLast") && (Boolean) getScope().getProperties().get("isLast");
        final boolean isFirstPortion = getScope().getProperties().containsKey("isFirst") && (Boolean) getScope().getProperties().get("isFirst");
        final ParagraphStyle hyperlink = textRun.getPortionFormat().getEffective().getHyperlinkClick();
        final boolean skipJavaScriptLinks = getScope().getOptions().containsKey("skipJavaScriptLinks") 
                && (Boolean) getScope().getOptions().get("skipJavaScriptLinks");
        // With no hyperlink the link is empty, so neither the opening nor the closing anchor tag
        // is written.
        final String link = (hyperlink != null) ? hyperlink.getExternalUrl() : "";
        final boolean disableFontLigatures = getScope().getOptions().containsKey("disableFontLigatures") 
                && (Boolean) getScope().getOptions().get("disableFontLigatures");

        writeRaw("\r\n");
        writeRaw("\r\n");
        // The anchor opens when the link is non-empty and either skipping is off or the link is
        // not a script address; the same test guards the closing tag, so the two tags always pair.
        if (!StringUtil.isNullOrEmpty(link) && (!skipJavaScriptLinks || !(((Hyperlink) hyperlink).isScriptAddress(false))))
        {
            writePrepared(prepare(StringUtil.concat("<a href=\"", encodeHtml(link), "\" style=\"text-decoration: none;\">")));
        }
        writeRaw("<span class=\"portion\"");
        beginAttribute("style", " style=\"", 3563, "\"", 3661, 1);
        addAttributePart("", 3571, prepare(buildStyle(textRun, parentTextFrame, tableContent, disableFontLigatures)), 3571, 90, false);
        endAttributes();
        writeRaw(">");
        writePrepared(prepare(buildTextContent(textRun.getText(), isLastPortion, isFirstPortion)));
        writeRaw("</span>\r\n");
        if (!StringUtil.isNullOrEmpty(link) && (!skipJavaScriptLinks || !(((Hyperlink) hyperlink).isScriptAddress(false))))
        {
            writePrepared(prepare("</a>"));
        }
    }

    private String buildStyle(TextRun2 textRun, TextFrame parentTextFrame, boolean tableContent, boolean disableFontLigatures) {
        // The CSS comes from the run's effective format together with the parent frame's effective
        // frame format; the layout flags below then adjust it.
        String style = CssStyleBuilder.runStyle(textRun.getPortionFormat().getEffective(), parentTextFrame.getTextFrameFormat().getEffectiveFrameFormat(), tableContent, getScope(), disableFontLigatures);

        // In the wide text-box layout, any line-height and white-space declarations are removed
        // first, so the appended nowrap is the only white-space rule and the text stays on one
        // line.
        if (getScope().getProperties().containsKey("wideTextBoxLayout") && (Boolean) getScope().getProperties().get("wideTextBoxLayout")) {
            style = removeStyleProperty(style, "line-height");
            style = removeStyleProperty(style, "white-space");
            style = StringUtil.append(style, " white-space: nowrap;");
        }

        // A paragraph with a single visible portion outside a table gets display: block on its
        // span.
        if (!tableContent && getScope().getProperties().containsKey("singleVisiblePortionParagraph") 
                && (Boolean) getScope().getProperties().get("singleVisiblePortionParagraph")) {
            style = StringUtil.append(style, " display: block;");
        }

        return style;
    }

    /**
     * Splits the style on semicolons, trims each declaration, drops those that begin with the
     * property name followed by a colon, and ends each kept one with a semicolon. For example,
     * removing line-height from "color: red; line-height: 2" gives "color: red;". A declaration
     * written with a space before the colon does not match.
     */
    private String removeStyleProperty(String style, String propertyName) {
        final ItemList<String> result = new ItemList<String>();
        final String[] declarations = StringUtil.split(style, new char[] {';'}, (short) 1);

        for (String declaration : declarations) {
            final String trimmed = StringUtil.trim(declaration);
            if (!startsWithProperty(trimmed, StringUtil.concat(propertyName, ":"))) {
                result.addItem(StringUtil.concat(trimmed, ";"));
            }
        }

        return StringUtil.join(" ", result.toArray(new String[0]));
    }

    private boolean startsWithProperty(String declaration, String prefix) {
        // A declaration shorter than the prefix cannot match; otherwise only the first
        // prefix-length characters are compared.
        return declaration != null
                && prefix != null
                && declaration.length() >= prefix.length()
                && StringUtil.compare(declaration, 0, prefix, 0, prefix.length(), true) == 0;
    }

    private String buildTextContent(String text, boolean isLastPortion, boolean isFirstPortion) {
        // In the wide layout, vertical tabs become spaces instead of breaks, and a run that is
        // empty and both first and last becomes a single space so the span is not left empty.
        if (getScope().getProperties().containsKey("wideTextBoxLayout") && (Boolean) getScope().getProperties().get("wideTextBoxLayout")) {
            if (StringUtil.isNullOrEmpty(text) && isLastPortion && isFirstPortion) {
                text = " ";
            }
            text = StringUtil.replace(encodeHtml(text), Character.toString((char) 11), " ");
            return text;
        }
        text = encodeHtml(text);
        // A last portion longer than one character that ends in a vertical tab gets that tab
        // replaced by two breaks; for example "ab" followed by a tab becomes "ab<br /><br />". Any
        // remaining tabs become single breaks below.
        if (text.length() > 1 && StringUtil.endsWith(text, Character.toString((char) 11)) && isLastPortion)
        {
            text = StringUtil.concat(StringUtil.substring(text, 0, text.length() - 1), "<br /><br />");
        }
        else if (StringUtil.isNullOrEmpty(text) && isLastPortion && isFirstPortion)
        {
            text = " ";
        }
        return StringUtil.replace(text, Character.toString((char)11), "<br />");
    }

    /**
     * Escapes the five characters that are special in HTML text and attribute values, copying all
     * other characters unchanged; null input returns null.
     */
    private static String encodeHtml(String value) {
        if (value == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
