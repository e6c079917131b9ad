package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.XmlElement2;

/**
 * Base class of the Markdown elements, holding the Markdown element names.
 */
public class MarkdownElement extends XmlElement2
{
    /**
     * Contains the Markdown document root.
     */

    public static final HtmlElementName MARKDOWN_TYPE = HtmlElementName.valueOf("MARKDOWN");

    /**
     * Contains markdown codeblock text.
     */

    public static final HtmlElementName CODE_TYPE = HtmlElementName.valueOf("CODE");

    /**
     * Contains markdown paragraph text.
     */

    public static final HtmlElementName PARAGRAPH_TYPE = HtmlElementName.valueOf("P");

    /**
     * Contains a markdown line break.
     */

    public static final HtmlElementName BREAK_TYPE = HtmlElementName.valueOf("BREAK");

    /**
     * Contains a markdown horizontal rule.
     */

    public static final HtmlElementName RULE_TYPE = HtmlElementName.valueOf("RULE");

    /**
     * Contains a markdown list.
     */

    public static final HtmlElementName LIST_TYPE = HtmlElementName.valueOf("LIST");

    /**
     * Contains a markdown list item.
     */

    public static final HtmlElementName LIST_ITEM_TYPE = HtmlElementName.valueOf("LIST_ITEM");

    /**
     * Contains markdown heading text.
     */

    public static final HtmlElementName HEADING_TYPE = HtmlElementName.valueOf("HEADING");

    /**
     * Contains a markdown delimiter.
     */

    public static final HtmlElementName DELIMITER_TYPE = HtmlElementName.valueOf("DELIMITER");

    /**
     * Contains markdown block quote text.
     */

    public static final HtmlElementName BLOCK_QUOTE_TYPE = HtmlElementName.valueOf("BLOCK_QUOTE");

    /**
     * Contains a markdown anchor.
     */

    public static final HtmlElementName LINK_TYPE = HtmlElementName.valueOf("A");

    /**
     * Contains a markdown image.
     */

    public static final HtmlElementName IMAGE_TYPE = HtmlElementName.valueOf("IMAGE");

    /**
     * Contains markdown inline text.
     */

    public static final HtmlElementName INLINE_TYPE = HtmlElementName.valueOf("INLINE");

    /**
     * Contains a markdown token.
     */

    public static final HtmlElementName TOKEN_TYPE = HtmlElementName.valueOf("TOKEN");

    /**
     * Contains reference link information.
     */

    public static final HtmlElementName REF_TYPE = HtmlElementName.valueOf("REF");

    /**
     * Points to the document head.
     */

    public static final HtmlElementName HEAD_TYPE = HtmlElementName.valueOf("HEAD");

    /**
     * Points to the document body.
     */

    public static final HtmlElementName BODY_TYPE = HtmlElementName.valueOf("BODY");

    /**
     * Points to the document root.
     */

    public static final HtmlElementName HTML_TYPE = HtmlElementName.valueOf("HTML");

    /**
     * Contains a markdown escape.
     */

    public static final HtmlElementName ESCAPE_TYPE = HtmlElementName.valueOf("ESCAPE");

    /**
     * Contains information about the input fields.
     */

    public static final HtmlElementName INPUT_TYPE = HtmlElementName.valueOf("INPUT");

    /**
     * Contains an HTML table.
     */

    public static final HtmlElementName TABLE_TYPE = HtmlElementName.valueOf("TABLE");

    /**
     * Contains an HTML table body.
     */

    public static final HtmlElementName TBODY_TYPE = HtmlElementName.valueOf("TBODY");

    /**
     * Contains an HTML table head.
     */

    public static final HtmlElementName THEAD_TYPE = HtmlElementName.valueOf("THEAD");

    /**
     * Contains an HTML table row.
     */

    public static final HtmlElementName TR_TYPE = HtmlElementName.valueOf("TR");

    /**
     * Contains an HTML table header data cell.
     */

    public static final HtmlElementName TH_TYPE = HtmlElementName.valueOf("TH");

    /**
     * Contains an HTML table data cell.
     */

    public static final HtmlElementName TD_TYPE = HtmlElementName.valueOf("TD");

    /**
     * Initializes a new instance of the {@link MarkdownElement} class.
     *
     * @param qualifiedName
     *            The tag name associated with this element, containing its prefix and namespace.
     * @param document
     *            The document instance that this element belongs to.
     */

    public MarkdownElement(final QualifiedName qualifiedName, final HtmlDocument document)
    {
        // The name constants above are upper case, the form MarkdownElementFactory matches after
        // upper-casing a local name. REF_TYPE is the tag that MarkdownDocument.findToken searches,
        // and LINK_TYPE is "A", not "LINK". A plain MarkdownElement is also what the factory
        // creates for any tag it does not know.
        super(qualifiedName, document);
    }
}
