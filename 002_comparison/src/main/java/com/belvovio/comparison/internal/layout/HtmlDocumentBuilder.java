/*
 * Turns raw HTML into a CaptionedElement tree and attaches computed styles to it. For HTML 5.0
 * settings, lookup first inlines the srcdoc text of iframes. It then parses the text with
 * HtmlDocument and rebuilds the parsed nodes through buildDocument, appendChildNodes and
 * attachElement, which route head-only tags to a head and the rest to a body, and re-parent
 * misplaced table and list items. Linked and inline stylesheets are then added to the shared
 * DocumentContext before applyStyles walks the tree, so every sheet is registered before the first
 * style is computed. Element objects come from the NodeFactory given to the constructor.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.ArgumentNullException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.ResourceException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.FileUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.MemoryStream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.StreamReader;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.CssUtils;

/**
 * Builds an element tree from raw HTML and applies the resolved styles to it.
 */
public abstract class HtmlDocumentBuilder implements ItemLookup {
    /**
     * Shared style state: it receives the stylesheets found in the document and caches the
     * compiled user rules across calls.
     */
    private DocumentContext styleContext;
    private NodeFactory elementFactory;
    private StyleSheet settings;
    /**
     * Static, so it counts TableNode visits across all builders; incremented in applyStyles.
     */
    private static int documentCounter = 0;

    /**
     * styleProvider, settings and resourceLoading must be non-null, or an ArgumentNullException is
     * thrown.
     */
    protected HtmlDocumentBuilder(DocumentContext styleProvider, StyleSheet settings, NodeFactory elementFactory,
            ResourceLoader resourceLoading) {
        if (styleProvider == null) {
            throw new ArgumentNullException("styleProvider");
        }
        if (settings == null) {
            throw new ArgumentNullException("settings");
        }
        if (resourceLoading == null) {
            throw new ArgumentNullException("resourceLoading");
        }
        this.styleContext = styleProvider;
        this.elementFactory = elementFactory;
        this.settings = settings;
    }

    @Override
    public final ContainerNode lookup(String rawHtml) {
        if (rawHtml == null) {
            throw new ArgumentNullException("rawHtml");
        }
        // Reached only for non-null input, so this rejects the empty string with an
        // AnnotationException rather than an ArgumentNullException.
        if (StringUtil.isNullOrEmpty(rawHtml)) {
            throw new AnnotationException("The parameter rawHtml is empty", "rawHtml");
        }

        // Replace each iframe that has a srcdoc attribute with the srcdoc content
        if (settings.getKeywords() != null && "HTML 5.0".equals(settings.getKeywords())) {
            String outerTagOpenSymbol = StringUtils.concat(new String[] { "<", "iframe" });
            String outerTagCloseSymbol = StringUtils.concat(new String[] { "</", "iframe", ">" });

            // startIndex moves past each handled iframe so the search continues after it; the loop
            // stops once no opening tag is found from startIndex, or an opening tag has no closing
            // tag after it.
            int startIndex = 0;
            int index;
            while ((StringUtils.contains(rawHtml, outerTagOpenSymbol))
                    && ((index = StringUtils.indexOf(rawHtml, outerTagOpenSymbol, startIndex)) != -1)) {
                int closeStart = StringUtils.indexOf(rawHtml, outerTagCloseSymbol, index);
                if (closeStart == -1) {
                    break;
                }
                // close points just past "</iframe>", so the substring covers the whole element,
                // from "<iframe" through its closing tag.
                int close = closeStart + outerTagCloseSymbol.length();
                startIndex = close;
                if ((close > index)) {
                    String iframe = StringUtils.substring(rawHtml, index, close - index);
                    if (StringUtils.contains(iframe, "srcdoc")) {
                        String srcQuotation = "\"";
                        // Single quotes delimit the value only when a single quote occurs before
                        // the first double quote after "srcdoc", or when no double quote follows it.
                        if ((StringUtils.indexOf(iframe, "'", StringUtils.indexOf(iframe, "srcdoc")) != -1) && ((StringUtils.indexOf(iframe, srcQuotation, StringUtils.indexOf(iframe, "srcdoc")) == -1) || (StringUtils.indexOf(iframe, srcQuotation, StringUtils.indexOf(iframe, "srcdoc")) > StringUtils.indexOf(iframe, "'", StringUtils.indexOf(iframe, "srcdoc")))))
                            srcQuotation = "'";

                        // Example: for <iframe srcdoc="<b>x</b>"></iframe>, the value starts one
                        // past the first double quote after "srcdoc" and runs to the next double
                        // quote, giving <b>x</b>.
                        int srcStartPosition = StringUtils.indexOf(iframe, srcQuotation, StringUtils.indexOf(iframe, "srcdoc")) + 1;
                        int srcLength = StringUtils.indexOf(iframe, srcQuotation, srcStartPosition) - srcStartPosition;
                        String srcdocValue = StringUtils.substring(iframe, srcStartPosition, srcLength);

                        // The whole iframe text is replaced by the bare srcdoc value, and scanning
                        // resumes at the end of that inserted value, so its own markup is not
                        // searched again.
                        rawHtml = StringUtils.replace(rawHtml, iframe, srcdocValue);
                        startIndex = index + srcdocValue.length();
                    }
                }
            }
        }

        // Parsing runs on the rewritten text, so the element tree never contains the replaced
        // iframes.
        HtmlDocument doc = new HtmlDocument(rawHtml);
        CaptionedElement root = buildDocument(doc.parse());

        Iterator linkIterator = root.getHead().getLinks().iterator();
        while (linkIterator.hasNext()) {
            LinkElement cssLink = (LinkElement) linkIterator.next();
            // Only links whose rel is stylesheet are loaded; the href is resolved against
            // settings.getTitle() through FileUtils.combine.
            if ((cssLink.getRel() != null) && StringUtils.equals(cssLink.getRel(), "stylesheet", (short) 5)) {
                DocumentContext context = this.styleContext;
                String fileName = FileUtils.combine(settings.getTitle(), cssLink.getAttributes().getValue("href"));
                // An empty combined path throws instead of being skipped.
                if (StringUtil.isNullOrEmpty(fileName)) {
                    throw new ArgumentNullException("fileName");
                }
                try {
                    // The bytes are decoded with the response encoding when one is given,
                    // otherwise with the StreamReader default; the reader and the stream are
                    // disposed in finally blocks even if CSS parsing throws.
                    ResourceResponse response = context.resourceLoader.load(context, new ResourceRequest(fileName));
                    MemoryStream stream = new MemoryStream(response.data);
                    try {
                        if (response.encoding != null) {
                            StreamReader reader = new StreamReader(stream, response.encoding);
                            try {
                                context.addStyleSheet(new CssStyleSheet(reader.readToEnd()));
                            } finally {
                                reader.dispose();
                            }
                        } else {
                            StreamReader reader = new StreamReader(stream);
                            try {
                                context.addStyleSheet(new CssStyleSheet(reader.readToEnd()));
                            } finally {
                                reader.dispose();
                            }
                        }
                    } finally {
                        stream.dispose();
                    }
                } catch (ResourceException ignored) {
                    // A stylesheet that cannot be loaded is skipped
                }
            }
        }

        // Inline style blocks are added after linked sheets, in document order. A block is used
        // only if its media is all or screen and its text is non-empty, so a block with no media
        // is skipped.
        Iterator styleIterator = root.getHead().getStyles().iterator();
        while (styleIterator.hasNext()) {
            CssRule child = (CssRule) styleIterator.next();
            if (((child.getMedia() != null) && (StringUtils.equals(child.getMedia(), "all", (short) 5) || StringUtils.equals(child.getMedia(), "screen", (short) 5))) && !(StringUtils.isNullOrEmpty(child.getText()))) {
                String style = child.getText();
                if (StringUtil.isNullOrEmpty(style)) {
                    throw new ArgumentNullException("style");
                }
                this.styleContext.addStyleSheet(new CssStyleSheet(style));
            }
        }

        // Runs after all linked and inline sheets have been added to styleContext.
        applyStyles(root);
        return root;
    }


    /**
     * Computes and attaches a style to node, then recurses depth-first into its children. A
     * ListingNode child is skipped with its whole subtree, so a head built by ensureHead gets no
     * style.
     */
    private void applyStyles(ChildNode node) {
        if (node instanceof TableNode) {
            documentCounter++;
        }
        DocumentContext context = styleContext;
        StyleResolver resolver = context.styleResolver;
        // The user rules are compiled once and cached on the context
        if (context.compiledRules == null) {
            ArrayList2 userRules = context.userRules;
            StyleRuleSet rules;
            // With no user rules an empty StyleRuleSet is cached, so the null check above does not
            // rebuild it on later calls.
            if (userRules != null && userRules.size() > 0) {
                CssStyleSheet sheet = new CssStyleSheet(StringUtils.EMPTY);
                Iterator ruleIterator = userRules.iterator();
                while (ruleIterator.hasNext()) {
                    sheet.addRule((StyleRule) ruleIterator.next());
                }
                rules = context.styleResolver.compile(sheet);
            } else {
                rules = new StyleRuleSet();
            }
            context.compiledRules = rules;
        }
        // Each node gets both the raw ComputedStyle as its context and a StyleApplier built from
        // that style and the settings.
        ComputedStyle style = resolver.computeStyle(context.compiledRules, node);
        node.setContext(style);
        node.setStyle(new StyleApplier(style, node, settings));

        Iterator iterator = node.getChildren().iterator();
        while (iterator.hasNext()) {
            ChildNode child = (ChildNode) iterator.next();
            if (!(child instanceof ListingNode))
                applyStyles(child);
        }
    }


    /**
     * Builds the root from the parser's top-level nodes. Comments (type 8), whitespace-only text
     * (type 3) and nodes whose name starts with "?" are skipped. If the first kept node is a
     * CaptionedElement it becomes the root, and its children are placed through attachElement.
     * Otherwise a synthetic html root is made, and that node is attached like any later top-level
     * node. Head and body are added last if still missing.
     */
    private CaptionedElement buildDocument(HtmlNode htmlNode) {

        CaptionedElement root = null;
        for (HtmlNode document : htmlNode.children) {
            if ((document.nodeType != 8 && !(document.nodeType == 3 && StringUtils.isNullOrEmpty(document.getInnerText().trim())) && !(document.getQualifiedName().startsWith("?")))) {
                ChildNode newRootNode = createElement((XmlNode) document);
                if (root == null) {
                    root = CssUtils.tryCast(newRootNode, CaptionedElement.class);
                    if (root != null) {
                        // Each kept child is attached under head or body by its tag, then filled
                        // recursively with its own children.
                        for (HtmlNode child : document.children)
                        {
                            if ((child.nodeType != 8 && !(child.nodeType == 3 && StringUtils.isNullOrEmpty(child.getInnerText().trim()))))
                            {
                                ChildNode element = createElement((XmlNode) child);
                                attachElement(element, root, htmlNode.getDocument());
                                appendChildNodes((XmlNode) child, element, htmlNode.getDocument());
                            }
                        }
                        // continue skips the attach below, so the root is not attached to itself.
                        continue;
                    }
                    // When the first kept node is not a CaptionedElement, a new html element
                    // becomes the root, and that node goes to its head or body through
                    // attachElement.
                    root = new CaptionedElement(new HtmlNode("html", htmlNode.getDocument()));
                }

                attachElement(newRootNode, root, htmlNode.getDocument());
                appendChildNodes((XmlNode) document, newRootNode, htmlNode.getDocument());
            }
        }

        if (root.getHead() == null) ensureHead(root, htmlNode.getDocument());
        if (root.getBody() == null) ensureBody(root, htmlNode.getDocument());
        return root;
    }


    /**
     * Always appends a new head; callers check getHead() first, so a second head is not added.
     */
    private static ListingNode ensureHead(CaptionedElement elem, HtmlDocument root) {
        ListingNode head = new ListingNode(new HtmlNode("head", root));
        elem.childElements.addItem(head);
        return head;
    }

    private static BodyElement ensureBody(CaptionedElement elem, HtmlDocument root) {
        BodyElement body = new BodyElement(new HtmlNode("body", root));
        elem.childElements.addItem(body);
        return body;
    }

    /**
     * Element nodes (type 1) are built by createStart and text nodes (type 3) by createEnd; any
     * other node type yields null.
     */
    private ChildNode createElement(XmlNode parentDocument) {
        ChildNode newRootNode = null;
        if (parentDocument.getNodeType() == 1)
        {

            ImageElement rootNode = CssUtils.tryCast(newRootNode = elementFactory.createStart(parentDocument), ImageElement.class);
            if ((rootNode != null)) {
                settings.getAuthor();
            }
        } else if (parentDocument.getNodeType() == 3) {
            newRootNode = elementFactory.createEnd(parentDocument);
        }
        return newRootNode;
    }

    /**
     * Copies the children of document under root, depth-first. root may be replaced inside the
     * loop, which changes the parent for all later siblings.
     */
    private void appendChildNodes(XmlNode document, ChildNode root, HtmlDocument projectRoot) {
        for (int i = 0; i < document.getChildNodes().size(); i++) {
            XmlNode child = (XmlNode) document.getChildNodes().get_Item(i);
            boolean notComment = (child.getNodeType() != 8);
            boolean notSpecialTag = !(child.getQualifiedName().startsWith("?"));
            // A whitespace-only text node is dropped unless it is the only child or contains a
            // non-breaking space (U+00A0). Example: a lone " " child is kept, while " " between
            // two element siblings is dropped.
            boolean notSpace = ((document.getChildNodes().size() == 1) || !(child.getNodeType() == 3 && StringUtils.indexOf(child.getText(), '\u00a0') == -1 && StringUtils.isNullOrEmpty(StringUtils.trim(child.getInnerText()))));
            if ((notComment && notSpecialTag && notSpace)) {
                ChildNode element = createElement(child);
                TableElement tableRootElement;
                // An element placed straight into a table goes into its first table section
                if ((element instanceof ColoredElement) && !(root instanceof TableSectionElement)
                        && (tableRootElement = CssUtils.tryCast(root, TableElement.class)) != null) {
                    TableSectionElement existingTablePart = null;
                    Iterator iterator = tableRootElement.childElements.iterator();
                    while (iterator.hasNext()) {
                        TableSectionElement tableSectionElement;
                        if ((tableSectionElement = CssUtils.tryCast((ChildNode) iterator.next(), TableSectionElement.class)) != null) {
                            existingTablePart = tableSectionElement;
                            break;
                        }
                    }

                    // A tbody is created only when the table has no section yet; the section then
                    // becomes the parent. Because root is reassigned, the remaining children of
                    // this table also go into that section.
                    if (existingTablePart == null) {
                        existingTablePart = new TableSectionElement(new HtmlNode("tbody", projectRoot));
                        tableRootElement.childElements.addItem(existingTablePart);
                    }
                    root = existingTablePart;
                }

                ChildNode childNodeParent;
                // These pairs become siblings instead of nesting: li under li; td under td or th;
                // th under th; tr under td, th or tr; dd under dt or dd; dt under dd. The element
                // is added to root's parent.
                if ((element.getName().equals("li") && root.getName().equals("li"))
                        || (element.getName().equals("td") && root.getName().equals("th"))
                        || (element.getName().equals("td") && root.getName().equals("td"))
                        || (element.getName().equals("th") && root.getName().equals("th"))
                        || (element.getName().equals("tr") && root.getName().equals("td"))
                        || (element.getName().equals("tr") && root.getName().equals("th"))
                        || (element.getName().equals("tr") && root.getName().equals("tr"))
                        || (element.getName().equals("dd") && root.getName().equals("dt"))
                        || (element.getName().equals("dd") && root.getName().equals("dd"))
                        || (element.getName().equals("dt") && root.getName().equals("dd"))) {
                    childNodeParent = root.getParent();
                } else if (element.getName().equals("tr") && !root.getName().equals("tbody") && !root.getName().equals("thead")
                        && !root.getName().equals("tfoot") && !root.getName().equals("table")) {
                    // A tr outside tbody, thead, tfoot or table is dropped: no node is added, and
                    // its children are appended straight into root.
                    childNodeParent = null;
                } else if (element.getName().equals("td") && !root.getName().equals("tr") && !root.getName().equals("tbody")
                        && !root.getName().equals("thead") && !root.getName().equals("tfoot") && !root.getName().equals("table")) {
                    // The same holds for a td outside tr or those table parents, so its content is
                    // flattened into root.
                    childNodeParent = null;
                } else {
                    childNodeParent = root;
                }
                if (childNodeParent != null) {
                    childNodeParent.getChildren().addItem(element);
                    appendChildNodes(child, element, projectRoot);
                } else {
                    appendChildNodes(child, root, projectRoot);
                }
            }
        }
    }


    /**
     * ListingNode and BodyElement go straight under root. Other elements are sorted by tag: base,
     * command, link, meta, noscript, script, style and title go into head, and everything else
     * into body, each created on demand.
     */
    private void attachElement(ChildNode elem, CaptionedElement root, HtmlDocument xmlRoot) {
        if ((elem instanceof ListingNode) || (elem instanceof BodyElement)) {
            root.childElements.addItem(elem);
            return;
        }

        ChildNode target;

        String tag;
        if ((tag = elem.getName()).equals("base") || tag.equals("command") || tag.equals("link") || tag.equals("meta") || tag.equals("noscript") || tag.equals("script")
                || tag.equals("style") || tag.equals("title")) {
            if (root.getHead() == null) {
                ensureHead(root, xmlRoot);
            }

            target = root.getHead();
        } else {
            if (root.getBody() == null) {
                ensureBody(root, xmlRoot);
            }

            target = root.getBody();
        }

        target.getChildren().addItem(elem);
    }
}
