/*
 * Collects the readable text of an HTML tree as a visitor. Text nodes append to a buffer. Any
 * element whose computed display is not an inline kind first flushes that buffer as a separate
 * trimmed part. List items also get a marker: a formatted number for ordered lists, or the style's
 * formatted marker for unordered ones. getTextContent flushes what remains and joins the parts one
 * per line.
 */
package com.belvovio.comparison.internal.html.engine.extraction;

import com.belvovio.comparison.internal.html.HtmlDocument;
import com.belvovio.comparison.internal.html.HtmlLiElement;
import com.belvovio.comparison.internal.html.OListElement;
import com.belvovio.comparison.internal.html.UListElementModel;
import com.belvovio.comparison.internal.html.dom.Text;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.dom.events.StyleEngine;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.html.engine.lists.ListStyle;
import com.belvovio.comparison.internal.html.engine.runtime.system.text.CssStringBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class TextBuilder implements TextVisitor {
    private final ParseContext sheet;
    private StyleEngine document;
    /**
     * Finished blocks of text in document order, each trimmed and non-empty.
     */
    private List<String> textParts = new ArrayList<String>();
    /**
     * Text gathered since the last block boundary; each flush replaces it with a new builder.
     */
    private CssStringBuilder buffer = new CssStringBuilder();

    public TextBuilder(HtmlDocument htmlDocument) {
        this.sheet = htmlDocument.getEngine().getParseContext();
        this.document = (StyleEngine) htmlDocument.getEngine().getView();
    }

    public String getTextContent() {
        // Flushing first ensures that text after the last block element is included.
        flushText();
        CssStringBuilder builder = new CssStringBuilder();
        for (String text : textParts) {
            builder.appendLine(text);
        }
        return builder.toString();
    }

    @Override
    public void visitText(Text node) {
        buffer.append(node.getTextContent());
    }

    @Override
    public void visitElement(XmlElement2 node) {
        // Anything other than the four inline display values, including an empty or missing value,
        // counts as a block boundary.
        String propertyValue = document.getComputedStyle(node).getPropertyValue("display");
        // Block-level elements start a new text part
        if (!"inline".equals(propertyValue)
                && !"inline-block".equals(propertyValue)
                && !"inline-table".equals(propertyValue)
                && !"inline-flex".equals(propertyValue)) {
            flushText();
        }
        // The marker is appended after any flush, so it begins the new part.
        if (node != null && node instanceof HtmlLiElement) {
            appendListMarker((HtmlLiElement) node);
        }
    }

    private void flushText() {
        String text = buffer.toString().trim();
        // Runs of only whitespace are dropped, so consecutive block elements do not produce empty
        // lines.
        if (text.length() > 0) {
            textParts.add(text);
        }
        buffer = new CssStringBuilder();
    }

    private void appendListMarker(HtmlLiElement listItem) {
        if (listItem.getParentElement() instanceof OListElement) {
            OListElement parent = (OListElement) listItem.getParentElement();
            ListStyle listStyle = listItem.getOwnerDocument().getEngine().getParseContext().getListStyles().getByType(parent.getType());
            // Numbering begins at the list's start value and rises by one for each child before
            // this item; e.g. start 1 with the item as the third child gives 1, 2, then 3.
            int index = parent.getStart();
            Iterator<XmlElement2> iterator = parent.getChildren().iterator();
            while (iterator.hasNext() && iterator.next() != listItem) {
                index++;
            }
            buffer.append(listStyle.getFormatter().format(index));
            // Only type "1" gets a trailing period, giving "3. "; other types get the marker and a
            // space.
            if ("1".equals(parent.getType())) {
                buffer.append(".");
            }
            buffer.append(" ");
        } else if (listItem.getParentElement() instanceof UListElementModel) {
            UListElementModel parent = (UListElementModel) listItem.getParentElement();
            ListStyle listStyle = listItem.getOwnerDocument().getEngine().getParseContext().getListStyles().getByType(parent.getType());
            // Every unordered item formats index 0, whatever its position in the list.
            buffer.append(listStyle.getFormatter().format(0));
            buffer.append(" ");
        }
    }
}
