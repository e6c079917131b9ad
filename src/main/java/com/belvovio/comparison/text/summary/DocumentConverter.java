package com.belvovio.comparison.text.summary;

import com.belvovio.comparison.document.DocumentLoader;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.html.p;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.text.model.Node2;
import com.belvovio.comparison.utils.ColorValue2;

import java.util.List;

/**
 * Renders the compared text nodes as the result text, where changed text is wrapped in the
 * separators of its item style, and as the result HTML page, where it is shown in that style.
 * Inserted or deleted text is left out when the options do not show it; null nodes are skipped.
 */
public class DocumentConverter {

    public final String convertToText(List<Node2> nodes, CompareOptions options) {
        StringBuilder output = new StringBuilder();
        if (!isSummaryOnly(options)) {
            for (Node2 node : nodes) {
                if (isShown(node, options)) {
                    StyleSettings style = styleOf(node, options);
                    output.append(style == null ? node.getText() : style.getStartStringSeparator() + node.getText() + style.getEndStringSeparator());
                }
            }
        }
        if (hasSummary(options)) {
            new SummaryPageWriter().appendSummary(nodes, output, options);
        }
        return output.toString();
    }

    public final p convertToHtml(List<Node2> nodes, CompareOptions options) {
        p document = DocumentLoader.createEmpty();
        if (!isSummaryOnly(options)) {
            HtmlElement text = document.createElement("div");
            text.gHA().setCSSText("white-space:pre-wrap;font-family:monospace");
            for (Node2 node : nodes) {
                if (isShown(node, options)) {
                    StyleSettings style = styleOf(node, options);
                    if (style == null) {
                        text.n(document.createTextNode(node.getText()));
                    } else {
                        HtmlElement span = document.createElement("span");
                        span.setTextContent(node.getText());
                        span.gHA().setCSSText(toCss(style));
                        text.n(span);
                    }
                }
            }
            document.gHq().n(text);
        }
        if (hasSummary(options)) {
            new SummaryPageWriter().writeSummary(nodes, document, options);
        }
        return document;
    }

    private static boolean isShown(Node2 node, CompareOptions options) {
        return node != null && (node.getChangeType() != ChangeType.INSERTED || options.isShowInsertedContent())
                && (node.getChangeType() != ChangeType.DELETED || options.isShowDeletedContent());
    }

    private static StyleSettings styleOf(Node2 node, CompareOptions options) {
        switch (node.getChangeType()) {
            case INSERTED:
                return options.getInsertedItemStyle();
            case DELETED:
                return options.getDeletedItemStyle();
            default:
                return null;
        }
    }

    /**
     * The summary page is added only with a valid or metered license.
     */
    private static boolean hasSummary(CompareOptions options) {
        return options.isGenerateSummaryPage() && (License.isValidLicense() || License.isMetered());
    }

    private static boolean isSummaryOnly(CompareOptions options) {
        return options.isGenerateSummaryPage() && options.isShowOnlySummaryPage();
    }

    private static String toCss(StyleSettings style) {
        StringBuilder css = new StringBuilder();
        if (style.getFontColor() != null) {
            css.append("color:").append(ColorValue2.fromAwtColor(style.getFontColor()).toHexString()).append(';');
        }
        if (style.getHighlightColor() != null) {
            css.append("background-color:").append(ColorValue2.fromAwtColor(style.getHighlightColor()).toHexString()).append(';');
        }
        if (style.isBold()) {
            css.append("font-weight:bold;");
        }
        if (style.isItalic()) {
            css.append("font-style:italic;");
        }
        if (style.isUnderline() || style.isStrikethrough()) {
            css.append("text-decoration:").append(style.isUnderline() ? "underline " : "").append(style.isStrikethrough() ? "line-through" : "").append(';');
        }
        return css.toString();
    }
}
