/*
 * Builds the Markdown DOM. The factory turns a tag's local name into one of the Markdown element
 * classes, creates an empty MarkdownDocument for every document request, and refuses to parse
 * source text. createElement upper-cases the local name, looks up its position in a fixed keyword
 * list, and switches on that position. The order of the list and the case numbers must therefore
 * stay in step.
 */
package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.engine.html.common.platform.system.NotSupportedException2;
import com.belvovio.comparison.internal.dom.BaseNodeFactory;
import com.belvovio.comparison.internal.dom.DocumentTypeNode;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.XmlElement2;

/**
 * Factory that creates appropriate Markdown element nodes from QualifiedName tags.
 */
class MarkdownElementFactory extends BaseNodeFactory
{
    /**
     * A name's position in this list is its case label in createElement: "CODE" is 0, "P" is 1,
     * and so on up to "TD" at 25. Inserting or removing a name shifts every later case by one, so
     * the switch must be renumbered with it.
     */
    private static final com.belvovio.comparison.internal.core.engine.html.common.platform.helpers.KeywordList TAG_LOOKUP = new com.belvovio.comparison.internal.core.engine.html.common.platform.helpers.KeywordList(
            "CODE",
            "P",
            "BREAK",
            "RULE",
            "LIST",
            "LIST_ITEM",
            "MARKDOWN",
            "HEADING",
            "INPUT",
            "BLOCK_QUOTE",
            "DELIMITER",
            "A",
            "INLINE",
            "TOKEN",
            "REF",
            "HEAD",
            "BODY",
            "HTML",
            "IMAGE",
            "ESCAPE",
            "TABLE",
            "TBODY",
            "THEAD",
            "TR",
            "TH",
            "TD");

    /**
     * Initializes a new instance of the {@link MarkdownElementFactory} class.
     *
     * @param document
     *            The document used as the context for this factory.
     */

    public MarkdownElementFactory(DomDocument document)
    {
        super(document);
    }

    /**
     * Creates the root document.
     *
     * @return A new {@link MarkdownDocument}.
     * @param namespaceUri
     *            The namespace of the document
     * @param qualifiedName
     *            The qualified name of the root document type
     * @param doctype
     *            The doc type of this document
     */

    @Override

    public HtmlDocument createDocument(String namespaceUri, final String qualifiedName, final DocumentTypeNode doctype)
    {
        // None of the three arguments is used. The new document builds its own service
        // configuration and "file.md" locator in its constructor.
        return new MarkdownDocument();
    }

    /**
     * This method is not supported.
     *
     * @throws NotSupportedException2
     *            Always.
     * @param source
     *            The source to parse
     */

    @Override

    public HtmlDocument parseDocument(final String source)
    {
        // This factory never builds a document from a source string. A tree has to be assembled
        // node by node through createElement.
        throw new NotSupportedException2();
    }

    @Override

    public XmlElement2 createElement(final QualifiedName qualifiedName, final HtmlDocument owner)
    {
        // The lookup list holds only upper-case names, so upper-casing here makes the match
        // case-insensitive. For example, "td" and "TD" both reach case 25.
        String name = qualifiedName.getLocalName().toUpperCase();

        // Only the position returned by the lookup is compared. The class chosen for a name
        // depends entirely on where that name sits in TAG_LOOKUP.
        switch (TAG_LOOKUP.indexOf(name))
        {
            case 0:
                return new CompactElement(qualifiedName, owner);

            case 1:
                return new ParagraphElement(qualifiedName, owner);

            case 2:
                return new LineBreakElement(qualifiedName, owner);

            case 3:
                return new RuleElement(qualifiedName, owner);

            case 4:
                return new ListElement(qualifiedName, owner);

            case 5:
                return new ListItemElement(qualifiedName, owner);

            case 6:
                return new MarkdownRootElement(qualifiedName, owner);

            case 7:
                return new MarkdownHeading(qualifiedName, owner);

            case 8:
                return new InputElement(qualifiedName, owner);

            case 9:
                return new BlockQuoteElement(qualifiedName, owner);

            case 10:
                return new MarkdownTextNode(qualifiedName, owner);

            case 11:
                return new MarkdownImage(qualifiedName, owner);

            case 12:
                return new MarkdownList(qualifiedName, owner);

            case 13:
                return new TokenElement(qualifiedName, owner);

            case 14:
                return new LinkElement(qualifiedName, owner);

            case 15:
                return new HeadElement(qualifiedName, owner);

            case 16:
                return new BodyElement(qualifiedName, owner);

            case 17:
                return new HtmlRootElement(qualifiedName, owner);

            case 18:
                return new MarkdownLink(qualifiedName, owner);

            case 19:
                return new EscapeElement(qualifiedName, owner);

            case 20:
                return new TableElement(qualifiedName, owner);

            // "TBODY" (21) and "THEAD" (22) share one class. The two can still be told apart by
            // the qualifiedName passed in.
            case 21:
            case 22:
                return new TableSectionElement(qualifiedName, owner);

            case 23:
                return new TableRowElement(qualifiedName, owner);

            // "TH" (24) and "TD" (25) share one cell class in the same way.
            case 24:
            case 25:
                return new TableCellElement(qualifiedName, owner);

            // Any index without its own case label yields a plain MarkdownElement. An unrecognised
            // tag still produces a node carrying its name rather than an error.
            default:
                return new MarkdownElement(qualifiedName, owner);
        }
    }
}
