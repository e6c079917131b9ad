/*
 * Turns a markup fragment into layout operations: extractText parses it as XML with whitespace
 * kept, then walks the first body element depth first, handing each text run and line break to a
 * TextLayout2 together with the style in force at that point. The style travels down the recursion
 * as an argument; style attributes and the italic and bold tags derive a child style, so children
 * never alter their parent's style. getElements asks the builder for its operations, so it
 * reflects only text added by earlier extractText calls.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.lang.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.page.PageObject;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;

import java.util.Iterator;
import java.util.List;

class HtmlTextExtractor {
    private final TextLayout2 m_htmlTextBuilder;
    /**
     * Positions here are the switch cases in visitNode, p at 0 through br at 5; reordering the
     * array changes which handler each tag gets.
     */
    private static final NameIndex blockTags = new NameIndex(new String[]{"p", "span", "body", "i", "b", "br"});

    HtmlTextExtractor(PdfDictionaryType pageDictionary, DoubleRectangle annotationBox, boolean useDocumentFont, PageObject page, DoubleRectangle pageBox, double scaleFactor) {
        this.m_htmlTextBuilder = new TextLayout2(pageDictionary, annotationBox, useDocumentFont, page, pageBox, scaleFactor);
    }

    private void appendText(String text, TextLayout2.CssStyle style) {
        new ItemList<>();
        String line = StringFormatter.EMPTY;

        for (int j = 0; j < text.length(); ++j) {
            char ch = text.charAt(j);
            // Characters 13 and 10 each end the pending line: it is sent if non-empty, then a "\n"
            // follows, so the text a, 13, 10, b gives the addText calls "a", "\n", "\n", "b".
            if (ch != 13 && ch != 10) {
                line = StringFormatter.concat(line, ch);
            } else {
                if (!StringFormatter.areEqual(line, StringFormatter.EMPTY)) {
                    this.m_htmlTextBuilder.addText(line, style);
                }

                this.m_htmlTextBuilder.addText("\n", style);
                line = StringFormatter.EMPTY;
            }
        }

        // Text after the last break would otherwise be dropped; when the text ends on a break the
        // line is empty and nothing extra is sent.
        if (!StringFormatter.areEqual(line, StringFormatter.EMPTY)) {
            this.m_htmlTextBuilder.addText(line, style);
        }


    }

    private void visitContainer(XmlNode node, TextLayout2.CssStyle style) {
        // Reassigning the parameter keeps the derived style local to this subtree, so later
        // siblings still receive the caller's style.
        if (node.getAttributes().getNamedItem("style") != null) {
            style = style.withDeclarations(node.getAttributes().getNamedItem("style").getValue());
        }

        Iterator iterator = node.getChildNodes().iterator();

        while (iterator.hasNext()) {
            XmlNode cn = (XmlNode) iterator.next();
            this.visitNode(cn, style);
        }

    }

    private void visitParagraph(XmlNode node, TextLayout2.CssStyle style) {
        if (node.getAttributes().getNamedItem("style") != null) {
            style = style.withDeclarations(node.getAttributes().getNamedItem("style").getValue());
        }

        Iterator iterator = node.getChildNodes().iterator();

        while (iterator.hasNext()) {
            XmlNode cn = (XmlNode) iterator.next();
            this.visitNode(cn, style);
        }

    }

    private void visitInline(XmlNode node, TextLayout2.CssStyle style) {
        if (node.getAttributes().getNamedItem("style") != null) {
            style = style.withDeclarations(node.getAttributes().getNamedItem("style").getValue());
        }

        Iterator iterator = node.getChildNodes().iterator();

        while (iterator.hasNext()) {
            XmlNode cn = (XmlNode) iterator.next();
            this.visitNode(cn, style);
        }

    }

    private void visitNode(XmlNode node, TextLayout2.CssStyle style) {
        // node types 3 and 13 carry text
        if (node.getNodeType() != 3 && node.getNodeType() != 13) {
            if (node.getNodeType() == 1) {
                switch (HtmlTextExtractor.blockTags.indexOf(node.getName())) {
                    case 0:
                        this.visitParagraph(node, style);
                        break;
                    case 1:
                        this.visitInline(node, style);
                        break;
                    case 2:
                        this.visitContainer(node, style);
                        break;
                    case 3:
                        // The copy keeps italic from leaking into the caller's style object, which
                        // its later siblings still use.
                        TextLayout2.CssStyle italicStyle = (TextLayout2.CssStyle) style.deepClone();
                        italicStyle.setItalic(true);
                        this.visitInline(node, italicStyle);
                        break;
                    case 4:
                        TextLayout2.CssStyle boldStyle = (TextLayout2.CssStyle) style.deepClone();
                        boldStyle.setBold(true);
                        this.visitInline(node, boldStyle);
                        break;
                    case 5:
                        this.appendText("\n", style);
                        break;
                    default:
                        // Tag names not in blockTags are not dropped: the nodes their iterator
                        // yields are visited with the unchanged style, so their text still
                        // appears.
                        Iterator iterator = node.iterator();

                        while (iterator.hasNext()) {
                            XmlNode cn = (XmlNode) iterator.next();
                            this.visitNode(cn, style);
                        }
                        break;
                }
            }

        } else {
            this.appendText(node.getValue(), style);
        }
    }

    final void extractText(String text, String annotationCssClass) {
        XmlDocument document = new XmlDocument();
        document.setPreserveWhitespace(true);
        document.loadXml(text);
        // Only the first body is used; when item(0) gives null, nothing is added to the builder.
        XmlNode body = document.getElementsByTagName("body").item(0);
        if (body != null) {
            // A null or empty class name starts from the default style; otherwise the starting
            // style is built from that class name.
            this.visitNode(body, StringFormatter.isNullOrEmpty(annotationCssClass) ? new TextLayout2.CssStyle() : new TextLayout2.CssStyle(annotationCssClass));
        }

    }

    final List<PdfObject> getElements() {
        return this.m_htmlTextBuilder.buildOperations();
    }
}
