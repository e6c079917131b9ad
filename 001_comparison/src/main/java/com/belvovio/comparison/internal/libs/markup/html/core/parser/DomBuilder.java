/*
 * Builds a DOM tree from a token stream by running an insertion-mode state machine over a stack of
 * open elements and a list of active formatting elements. Each parse method sets up fresh stacks
 * and a tokenizer, then feeds every token to processToken. processToken passes the token to the
 * current DocumentStyles mode, or to IN_FOREIGN_CONTENT when the adjusted current node is outside
 * the HTML namespace, and hands that mode this builder. Parsing loops run until stopParsing clears
 * the running flag. The fragment variant swaps in a new document, seeds the stack with an html
 * element and takes its starting mode from a context element, while all node placement goes
 * through getInsertionLocation, which applies foster parenting around tables and redirects into
 * template content.
 */
package com.belvovio.comparison.internal.libs.markup.html.core.parser;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.libs.markup.html.Placeholder;
import com.belvovio.comparison.internal.libs.markup.html.FormAssociatedElement;
import com.belvovio.comparison.internal.libs.markup.html.ColorProvider;
import com.belvovio.comparison.internal.libs.markup.html.LoadOptions2;
import com.belvovio.comparison.internal.dom.CommentNode;
import com.belvovio.comparison.internal.dom.DomException;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.DocumentFragmentNode;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.libs.markup.html.dom.constants.ContentTypes;
import com.belvovio.comparison.internal.libs.markup.html.dom.constants.ElementNames;
import com.belvovio.comparison.internal.libs.markup.html.dom.constants.Namespaces;
import com.belvovio.comparison.internal.core.engine.html.support.writers.Presets;
import com.belvovio.comparison.internal.core.engine.html.support.writers.TextStreamWriter;
import com.belvovio.comparison.internal.libs.markup.html.core.modes.DocumentStyles;
import com.belvovio.comparison.internal.libs.markup.html.core.runtime.system.Disposable;
import com.belvovio.comparison.internal.libs.markup.html.core.runtime.system.EnumBase;
import com.belvovio.comparison.internal.libs.markup.html.core.runtime.system.EnumFormatter;
import com.belvovio.comparison.internal.libs.markup.html.core.runtime.system.StringUtils;
import com.belvovio.comparison.internal.libs.markup.html.core.runtime.system.DomUtils;
import com.belvovio.comparison.internal.libs.markup.html.core.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.libs.markup.html.core.runtime.system.collections.generic.Enumerator;
import com.belvovio.comparison.internal.libs.markup.html.core.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.libs.markup.html.util.IndexedIterator;

import java.util.Iterator;

public class DomBuilder extends TreeBuilder {

    /**
     * Boundary names shared by both inScope overloads: html, table and template stop a plain scope
     * scan. scanOpenElements tests the target before the boundary, so asking for one of these
     * names still succeeds when that element is reached.
     */
    private final ValueGetter<HtmlElementName, Boolean> scopeBoundary = new ValueGetter() {
        public Boolean matches(HtmlElementName htmlElementName) {
            return DomUtils.areEqual(ElementNames.HTML, htmlElementName) || DomUtils.areEqual(ElementNames.TABLE, htmlElementName) || DomUtils.areEqual(ElementNames.TEMPLATE, htmlElementName);
        }

        // Raw-typed entry point used by the scans: invoke casts its argument to HtmlElementName
        // and forwards it to matches, so any other argument type raises ClassCastException.
        @Override
        public Object invoke(Object arg) {
            return matches((HtmlElementName)arg);
        }
    };

    /**
     * Extra boundary for hasElementInButtonScope; it accepts only BUTTON, so that query also stops
     * at a button element.
     */
    private final ValueGetter<HtmlElementName, Boolean> paragraphMatcher = new ValueGetter() {
        public Boolean matches(HtmlElementName htmlElementName) {
            return DomUtils.areEqual(ElementNames.BUTTON, htmlElementName);
        }

        @Override
        public Object invoke(Object arg) {
            return matches((HtmlElementName)arg);
        }
    };

    /**
     * Extra boundary for hasElementInListItemScope: an OL or UL element ends that scan.
     */
    private final ValueGetter<HtmlElementName, Boolean> formattingScopeMatcher = new ValueGetter() {
        public Boolean matches(HtmlElementName htmlElementName) {
            return DomUtils.areEqual(ElementNames.OL, htmlElementName) || DomUtils.areEqual(ElementNames.UL, htmlElementName);
        }

        @Override
        public Object invoke(Object arg) {
            return matches((HtmlElementName)arg);
        }
    };

    /**
     * Boundary set for inTableScope; a target that the scan order reaches only after html, table
     * or template is reported as out of table scope.
     */
    private final ValueGetter<HtmlElementName, Boolean> tableScopeMatcher = new ValueGetter() {
        public Boolean matches(HtmlElementName htmlElementName) {
            return DomUtils.areEqual(ElementNames.HTML, htmlElementName) || DomUtils.areEqual(ElementNames.TABLE, htmlElementName) || DomUtils.areEqual(ElementNames.TEMPLATE, htmlElementName);
        }

        @Override
        public Object invoke(Object arg) {
            return matches((HtmlElementName)arg);
        }
    };

    /**
     * Target for hasTableSectionInTableScope: any of TBODY, THEAD or TFOOT counts as a hit.
     */
    private final ValueGetter<HtmlElementName, Boolean> selectScopeMatcher = new ValueGetter() {
        public Boolean matches(HtmlElementName htmlElementName) {
            return DomUtils.areEqual(ElementNames.TBODY, htmlElementName) || DomUtils.areEqual(ElementNames.THEAD, htmlElementName) || DomUtils.areEqual(ElementNames.TFOOT, htmlElementName);
        }

        @Override
        public Object invoke(Object arg) {
            return matches((HtmlElementName)arg);
        }
    };

    /**
     * Target for hasCellInTableScope: a TD or a TH counts as a hit.
     */
    private final ValueGetter<HtmlElementName, Boolean> listItemScopeMatcher = new ValueGetter() {
        public Boolean matches(HtmlElementName htmlElementName) {
            return DomUtils.areEqual(ElementNames.TD, htmlElementName) || DomUtils.areEqual(ElementNames.TH, htmlElementName);
        }

        @Override
        public Object invoke(Object arg) {
            return matches((HtmlElementName)arg);
        }
    };

    /**
     * Target for hasHeadingInScope: any of H1 through H6 counts as a hit, and that query uses the
     * table-scope boundaries.
     */
    private final ValueGetter<HtmlElementName, Boolean> buttonScopeMatcher = new ValueGetter() {
        public Boolean matches(HtmlElementName htmlElementName) {
            return DomUtils.areEqual(ElementNames.H1, htmlElementName) || DomUtils.areEqual(ElementNames.H2, htmlElementName) || DomUtils.areEqual(ElementNames.H3, htmlElementName) || DomUtils.areEqual(ElementNames.H4, htmlElementName) || DomUtils.areEqual(ElementNames.H5, htmlElementName) || DomUtils.areEqual(ElementNames.H6, htmlElementName);
        }

        @Override
        public Object invoke(Object arg) {
            return matches((HtmlElementName)arg);
        }
    };

    /**
     * Token source created anew by each parse call from the writer and getOptions(); nextToken
     * drives the main loop and setState switches its lexing state.
     */
    private AccessorAnnotation tokenizer;
    /**
     * Read by resetInsertionMode when it reaches an html element: null selects BEFORE_HEAD and any
     * other value selects AFTER_HEAD.
     */
    private XmlElement2 pendingParent;
    /**
     * Form owner that the two-argument createElement assigns to form-associated elements; the
     * fragment parse sets it from the nearest ColorProvider at or above the context.
     */
    private XmlElement2 styleNode;
    /**
     * Token being processed: parseError reports its type, runAdoptionAgency passes it to
     * processAnyOtherEndTag, and parseGenericText casts it to a start tag.
     */
    private Token currentToken;
    /**
     * Current insertion mode; processToken dispatches to it unless foreign content applies.
     */
    private DocumentStyles state;
    /**
     * Single slot used by saveState and restoreState; a second saveState before restoreState
     * overwrites the first saved mode.
     */
    private DocumentStyles savedState;
    private boolean ignoreText;
    /**
     * Stack of open elements; every element placed by insertElement is pushed here and becomes the
     * current node.
     */
    private ElementStack nodeStack;
    /**
     * Stack of modes; peekState reads its top and resetInsertionMode uses that value when it meets
     * a template.
     */
    private ModeStack stateStack;
    /**
     * Active formatting elements in list order; null entries are markers that bound searches,
     * duplicate counting and clearing.
     */
    private FormattingList formattingList;
    private ByteConverter tableContext;
    /**
     * When set, getInsertionLocation moves content aimed at table, tbody, tfoot, thead or tr
     * elements out of the table.
     */
    private boolean fosterParentingEnabled;
    /**
     * Context of a fragment parse; getAdjustedCurrentNode returns it while only the synthetic html
     * element is open, and resetInsertionMode judges by its name in the fragment case.
     */
    private XmlElement2 contextElement;
    private boolean fragmentMode;
    /**
     * Loop flag for both parse methods; stopParsing clears it.
     */
    private boolean running;

    /**
     * Starts in document mode and not running; each parse call sets up all other parsing state.
     */
    public DomBuilder(DomDocument document) {
        super(document);
        fragmentMode = false;
        running = false;
    }

    /**
     * Parses a whole document: every call creates fresh stacks, a fresh formatting list, INITIAL
     * mode and a new tokenizer, then processes tokens until stopParsing clears running, and
     * returns the document field.
     */
    @Override
    public HtmlDocument parse(TextStreamWriter writer) {
        nodeStack = new ElementStack();
        stateStack = new ModeStack();
        formattingList = new FormattingList();
        state = DocumentStyles.INITIAL;
        tokenizer = new AccessorAnnotation(writer, getOptions());
        running = true;
        // plain-text content is wrapped in a pre element
        if (ContentTypes.PLAIN_TEXT.matches(LoadOptions2.fromString(domDocument.getActiveDocument().getContentType())) || ContentTypes.PLAIN_TEXT_ALTERNATE.matches(LoadOptions2.fromString(domDocument.getActiveDocument().getContentType()))) {
            // A synthetic pre start tag is sent through the normal modes first, and the tokenizer
            // is then put into state 63 for the rest of the input.
            processToken(Token.createStartTag(ElementNames.PRE.getName()));
            getTokenizer().setState(63);
        }
        // One token per iteration; the loop ends only when a handler calls stopParsing.
        while (running)
            processToken(tokenizer.nextToken());
        return document;
    }

    /**
     * Parses a fragment, optionally in the context of an existing element, into a new document of
     * the same implementation and URI.
     */
    @Override
    public Node2 parse(TextStreamWriter writer, XmlElement2 context) {
        // The new document replaces the document field for the rest of this parse, so every node
        // created afterward belongs to it; the earlier document is not put back on return.
        HtmlDocument fragment = document.getImplementation().createDocument(document.getDocumentURI(), null, null);
        fragment.setConfiguration(document.getConfiguration());
        // Compatibility mode is copied only when the context has an owner document; configuration
        // and content type always come from the previous document.
        if (context != null && context.ownerDocument != null)
            fragment.setCompatibilityMode(context.ownerDocument.getCompatibilityMode());
        fragment.setContentType(document.getContentType());
        document = fragment;
        nodeStack = new ElementStack();
        stateStack = new ModeStack();
        formattingList = new FormattingList();
        state = DocumentStyles.INITIAL;
        fragmentMode = true;
        contextElement = context;
        running = true;
        tokenizer = new AccessorAnnotation(writer, getOptions());
        XmlElement2 html = null;
        HtmlElementName name;
        // Without a context nothing is pushed and the mode stays INITIAL, so the input is parsed
        // like a document into the new one.
        if (context != null) {
            name = context.localName;
            // The context name picks the tokenizer's starting state: title and textarea use 40;
            // iframe, noembed, noframes, style and xmp use 62; script uses 44; every other name,
            // noscript and plaintext included, uses 0.
            if (DomUtils.areEqual(ElementNames.TITLE, name) || DomUtils.areEqual(ElementNames.TEXTAREA, name))
                tokenizer.setState(40);
            else if (DomUtils.areEqual(ElementNames.IFRAME, name) || DomUtils.areEqual(ElementNames.NOEMBED, name) || DomUtils.areEqual(ElementNames.NOFRAMES, name) || DomUtils.areEqual(ElementNames.STYLE, name) || DomUtils.areEqual(ElementNames.XMP, name))
                tokenizer.setState(62);
            else
            if (DomUtils.areEqual(ElementNames.SCRIPT, name))
                tokenizer.setState(44);
            else
            if (DomUtils.areEqual(ElementNames.NOSCRIPT, name))
                tokenizer.setState(0);
            else
            if (DomUtils.areEqual(ElementNames.PLAINTEXT, name))
                tokenizer.setState(0);
            else
                tokenizer.setState(0);
            // The synthetic html root takes the context's namespace and is at first the only open
            // element, so getAdjustedCurrentNode reports the context element until something else
            // is pushed.
            html = document.createElementNS(context.getNamespaceURI(), ElementNames.HTML.getName());
            document.appendChild(html);
            nodeStack.push(html);
            // A Placeholder context puts IN_TEMPLATE on the mode stack before the reset, so a
            // context named template finds that mode through peekState.
            if (TypeUtils.isInstance(context, Placeholder.class))
                getStateStack().push(DocumentStyles.IN_TEMPLATE);
            // With fragmentCase true, the reset judges the single html entry by the context
            // element's name.
            resetInsertionMode(true);
            // Walks from the context up through element parents and keeps the first ColorProvider
            // found as the style node; the walk stops at the first parent that is not an
            // XmlElement2.
            for (XmlElement2 el = context; el != null; el = TypeUtils.castOrNull(el.getParentNode(), XmlElement2.class)) {
                ColorProvider style = TypeUtils.castOrNull(el, ColorProvider.class);
                if (style != null) {
                    setStyleNode((XmlElement2)style);
                    break;
                }
            }

        }
        // Same loop as the document parse, written as a check-then-process cycle.
        do {
            if (!running)
                break;
            processToken(tokenizer.nextToken());
        } while (true);
        // With a context the caller receives the synthetic html element holding the parsed
        // children; without one it receives the whole new document.
        if (context != null)
            return html;
        else
            return document;
    }

    /**
     * Records the token for error reporting, then routes it. When there is no adjusted current
     * node, or that node is in the HTML namespace, the current mode handles the token; otherwise
     * IN_FOREIGN_CONTENT does. The while body returns on its first pass, so it acts as an if. The
     * result is whatever the chosen mode returns.
     */
    public boolean processToken(Token token) {
        currentToken = token;
        XmlElement2 adjustedCurrentNode = getAdjustedCurrentNode();
        while (adjustedCurrentNode == null || DomUtils.areEqual(adjustedCurrentNode.getNamespaceURI(), Namespaces.HTML))
            return state.process(token, this);
        return DocumentStyles.IN_FOREIGN_CONTENT.process(token, this);
    }

    /**
     * Creates an element by name, without attributes, and inserts and pushes it like any other
     * element.
     */
    public XmlElement2 insertElement(String localName) {
        XmlElement2 el = document.createElement(localName);
        insertElement(el);
        return el;
    }

    /**
     * Places the comment at the resolved insertion location, before the reference child when one
     * exists, and copies the token's kind onto the node.
     */
    public Node2 insertComment(Token.Comment token) {
        CommentNode comment = document.createComment(token.getData());
        comment.setKind(token.kind);
        InsertionLocation insertionLocation = getInsertionLocation().resolve();
        if (insertionLocation.getReferenceChild() == null)
            insertionLocation.getParent().appendChild(comment);
        else
            insertionLocation.getParent().insertBefore(comment, insertionLocation.getReferenceChild());
        return comment;
    }

    /**
     * Appends to an explicit parent, bypassing the insertion location and foster parenting.
     */
    public Node2 insertComment(Token.Comment token, Node2 parentNode) {
        CommentNode comment = document.createComment(token.getData());
        comment.setKind(token.kind);
        parentNode.appendChild(comment);
        return comment;
    }

    /**
     * Appends the comment as a direct child of the document.
     */
    public Node2 insertCommentInDocument(Token.Comment token) {
        CommentNode comment = document.createComment(token.getData());
        comment.setKind(token.kind);
        document.appendChild(comment);
        return comment;
    }

    /**
     * Adds character data at the resolved insertion location.
     */
    public void insertCharacters(Token.Characters token) {
        InsertionLocation insertionLocation = getInsertionLocation().resolve();
        // Nothing is inserted when the resolved parent has node type 9.
        if (insertionLocation.getParent().getNodeType() == 9)
            return;
        // Consecutive character tokens merge into one node: when the parent's last child has node
        // type 3 it is cast to Text2 and extended, so the tokens "ab" and "cd" give one node
        // holding "abcd".
        if (insertionLocation.getParent().getLastChild() != null && insertionLocation.getParent().getLastChild().getNodeType() == 3)
            ((Text2)insertionLocation.getParent().getLastChild()).appendData(token.getData());
        else
        {
            Text2 node = document.createTextNode(token.getData());
            if (insertionLocation.getReferenceChild() == null)
                insertionLocation.getParent().appendChild(node);
            else
                insertionLocation.getParent().insertBefore(node, insertionLocation.getReferenceChild());
        }
    }

    /**
     * Namespaced creation; attributes are copied with setAttribute in token order.
     */
    public XmlElement2 createElement(Token.StartTag token, String namespaceUri) {
        XmlElement2 el = document.createElementNS(namespaceUri, token.getName());
        for (Iterator iterator = token.attributes.iterator(); iterator.hasNext();) {
            Token.Tag.Attribute attribute = (Token.Tag.Attribute)iterator.next();
            el.setAttribute(attribute.name.toString(), attribute.value.toString());
        }

        HtmlElementName localName = token.getLocalName();
        // Only for the listed form-related names, and only while a style node exists, the element
        // is given that owner if its class implements FormAssociatedElement; other elements with
        // those names are left as they are.
        if ((DomUtils.areEqual(ElementNames.BUTTON, localName) || DomUtils.areEqual(ElementNames.FIELDSET, localName) || DomUtils.areEqual(ElementNames.INPUT, localName) || DomUtils.areEqual(ElementNames.KEYGEN, localName) || DomUtils.areEqual(ElementNames.LABEL, localName) || DomUtils.areEqual(ElementNames.OBJECT, localName) || DomUtils.areEqual(ElementNames.OUTPUT, localName) || DomUtils.areEqual(ElementNames.SELECT, localName) || DomUtils.areEqual(ElementNames.TEXTAREA, localName) || DomUtils.areEqual(ElementNames.IMG, localName)) && getStyleNode() != null) {
            FormAssociatedElement associated = TypeUtils.castOrNull(el, FormAssociatedElement.class);
            if (associated != null)
                associated.setFormOwner(getStyleNode());
        }
        return el;
    }

    /**
     * Creates the element with the document's default createElement and adds the attributes one by
     * one through createAttribute and setAttributeNode.
     */
    public XmlElement2 createElement(Token.StartTag token) {
        XmlElement2 xmlElement = document.createElement(token.getName());
        for (Iterator iterator = token.attributes.iterator(); iterator.hasNext();) {
            Token.Tag.Attribute attribute = (Token.Tag.Attribute)iterator.next();
            try {
                AttrImpl attr = document.createAttribute(attribute.name.toString());
                attr.setValue(attribute.value.toString());
                xmlElement.setAttributeNode(attr);
            }
            catch (DomException domException) {
                // A DomException whose code, read as an unsigned 32-bit value, is 5 or 14 is
                // swallowed, so only that attribute is dropped and the rest are still processed.
                // Any other code is rethrown and aborts element creation.
                if ((domException.getCode() & 0xffffffffL) != 5L && (domException.getCode() & 0xffffffffL) != 14L)
                    throw domException;
            }
        }

        return xmlElement;
    }

    /**
     * Creates the element from the token, inserts it at the current location and pushes it onto
     * the open-element stack.
     */
    public XmlElement2 insertElement(Token.StartTag token) {
        XmlElement2 newElement = createElement(token);
        insertElement(newElement);
        return newElement;
    }

    /**
     * Namespaced variant; the form owner is also assigned through createElement(token,
     * namespaceUri).
     */
    public XmlElement2 insertElement(Token.StartTag token, String namespaceUri) {
        XmlElement2 newElement = createElement(token, namespaceUri);
        insertElement(newElement);
        return newElement;
    }

    /**
     * Central insertion path: the element is placed at the resolved location, before the reference
     * child if there is one and appended otherwise, and is then pushed so that it becomes the
     * current node. pushElement changes only the stack.
     */
    public XmlElement2 insertElement(XmlElement2 element) {
        InsertionLocation insertionLocation = getInsertionLocation().resolve();
        if (insertionLocation.getReferenceChild() == null)
            insertionLocation.getParent().appendChild(element);
        else
            insertionLocation.getParent().insertBefore(element, insertionLocation.getReferenceChild());
        nodeStack.push(element);
        return element;
    }

    /**
     * Pushes without touching the tree.
     */
    public void pushElement(XmlElement2 element) {
        nodeStack.push(element);
    }

    public XmlElement2 popElement() {
        return nodeStack.pop();
    }

    public ElementStack getOpenElements() {
        return nodeStack;
    }

    /**
     * Pops elements until one whose name is in names has been popped, then returns true; the match
     * itself is removed. If nothing matches, the whole stack is emptied and false is returned.
     * Example: with p and then b above body, popUntil(P) pops b, then p, and stops with body as
     * the current node.
     */
    public boolean popUntil(HtmlElementName... names) {
        if (nodeStack.getCount() != 0)
            do {
                if (nodeStack.getCount() == 0)
                    break;
                if (ArrayHelper.indexOf(names, nodeStack.pop().localName) != -1)
                    return true;
            } while (true);
        return false;
    }

    /**
     * Same as popUntil but compares by identity; an element that is not on the stack empties it.
     */
    public boolean popUntilElement(XmlElement2 element) {
        if (nodeStack.getCount() != 0)
            do {
                if (nodeStack.getCount() == 0)
                    break;
                if (nodeStack.pop() == element)
                    return true;
            } while (true);
        return false;
    }

    /**
     * Unlike popUntil, the matching element stays on the stack: elements above it are popped and
     * it becomes the current node. Returns false only after emptying the stack.
     */
    public boolean clearStackBackTo(HtmlElementName... names) {
        if (nodeStack.getCount() != 0)
            do {
                if (nodeStack.getCount() == 0)
                    break;
                if (ArrayHelper.indexOf(names, nodeStack.peek().localName) != -1)
                    return true;
                nodeStack.pop();
            } while (true);
        return false;
    }

    /**
     * Pops foreign-namespace elements until the current node is in the HTML namespace; false means
     * the stack became empty.
     */
    public boolean popUntilHtmlElement() {
        if (nodeStack.getCount() != 0)
            do {
                if (nodeStack.getCount() == 0)
                    break;
                if (DomUtils.areEqual(nodeStack.peek().getNamespaceURI(), Namespaces.HTML))
                    return true;
                nodeStack.pop();
            } while (true);
        return false;
    }

    /**
     * Top of the open-element stack; generateImpliedEndTags and the other callers here read its
     * localName without a null check.
     */
    public XmlElement2 getCurrentNode() {
        return nodeStack.peek();
    }

    /**
     * In fragment mode with exactly one open element, the context element stands in for the
     * synthetic html root; in every other case the current node is returned. processToken uses
     * this node to choose foreign-content handling.
     */
    public XmlElement2 getAdjustedCurrentNode() {
        return getOpenElements().getCount() != 1 || !isFragmentMode() ? getCurrentNode() : contextElement;
    }

    public AccessorAnnotation getTokenizer() {
        return tokenizer;
    }

    public void setState(DocumentStyles state) {
        this.state = state;
    }

    /**
     * Pairs with restoreState; parseGenericText calls it before switching to TEXT.
     */
    public void saveState() {
        savedState = state;
    }

    public void restoreState() {
        state = savedState;
    }

    public boolean isIgnoreText() {
        return ignoreText;
    }

    public void setIgnoreText(boolean value) {
        ignoreText = value;
    }

    public XmlElement2 getPendingParent() {
        return pendingParent;
    }

    public void setPendingParent(XmlElement2 value) {
        pendingParent = value;
    }

    public XmlElement2 getStyleNode() {
        return styleNode;
    }

    public void setStyleNode(XmlElement2 value) {
        styleNode = value;
    }

    public DocumentStyles getState() {
        return state;
    }

    /**
     * Default scope: the search succeeds at the first open element named tagName and fails at
     * html, table or template.
     */
    public boolean hasElementInScope(final HtmlElementName tagName) {
        return inScope(new ValueGetter() {

            public Boolean matches(HtmlElementName obj) {
                return DomUtils.areEqual(tagName, obj);
            }

            @Override
            public Object invoke(Object arg) {
                return matches((HtmlElementName)arg);
            }
        });
    }

    /**
     * Builds the classifier for scanOpenElements: 1 for a target, 2 for a scopeBoundary name, 0
     * otherwise, with the target tested first.
     */
    private boolean inScope(final ValueGetter<HtmlElementName, Boolean> targetMatcher)
    {
        return scanOpenElements(new ValueGetter() {
            public Integer classify(HtmlElementName htmlElementName) {
                if ((boolean)targetMatcher.invoke(htmlElementName))
                    return 1;
                if ((boolean)scopeBoundary.invoke(htmlElementName))
                    return 2;
                else
                    return 0;
            }

            @Override
            public Object invoke(Object arg) {
                return classify((HtmlElementName)arg);
            }
        });
    }

    /**
     * Same as the one-argument form with a second boundary set; a name in either set ends the
     * search, but a target match always wins.
     */
    private boolean inScope(final ValueGetter<HtmlElementName, Boolean> targetMatcher, final ValueGetter<HtmlElementName, Boolean> boundaryMatcher) {
        return scanOpenElements(new ValueGetter() {
            public Integer classify(HtmlElementName htmlElementName) {
                if ((boolean)targetMatcher.invoke(htmlElementName))
                    return 1;
                if ((boolean)scopeBoundary.invoke(htmlElementName))
                    return 2;
                if ((boolean)boundaryMatcher.invoke(htmlElementName))
                    return 2;
                return 0;
            }

            @Override
            public Object invoke(Object arg) {
                return classify((HtmlElementName)arg);
            }
        });
    }

    /**
     * Button scope: the default boundaries plus button.
     */
    public boolean hasElementInButtonScope(final HtmlElementName tagName) {
        return inScope(new ValueGetter() {

            public Boolean matches(HtmlElementName obj) {
                return DomUtils.areEqual(tagName, obj);
            }

            @Override
            public Object invoke(Object arg) {
                return matches((HtmlElementName)arg);
            }
        }, paragraphMatcher);
    }

    /**
     * Table scope for any table section element.
     */
    public boolean hasTableSectionInTableScope() {
        return inTableScope(selectScopeMatcher);
    }

    /**
     * Table-scope search for any heading level.
     */
    public boolean hasHeadingInScope() {
        return inTableScope(buttonScopeMatcher);
    }

    /**
     * Table-scope search for any cell.
     */
    public boolean hasCellInTableScope() {
        return inTableScope(listItemScopeMatcher);
    }

    /**
     * Table scope for one name: only html, table and template stop the search, so a target reached
     * after a td is still found.
     */
    public boolean hasElementInTableScope(final HtmlElementName tagName) {
        return inTableScope(new ValueGetter() {
            public Boolean matches(HtmlElementName htmlElementName) {
                return DomUtils.areEqual(tagName, htmlElementName);
            }

            @Override
            public Object invoke(Object arg) {
                return matches((HtmlElementName)arg);
            }
        });
    }

    private boolean inTableScope(final ValueGetter<HtmlElementName, Boolean> targetMatcher)
    {
        return scanOpenElements(new ValueGetter() {
            public Integer classify(HtmlElementName htmlElementName) {
                if ((boolean)targetMatcher.invoke(htmlElementName))
                    return 1;
                if ((boolean)tableScopeMatcher.invoke(htmlElementName))
                    return 2;
                return 0;
            }

            @Override
            public Object invoke(Object arg) {
                return classify((HtmlElementName)arg);
            }
        });
    }

    /**
     * List-item scope: the default boundaries plus ol and ul. Example: for the scan order li, ul,
     * body, asking for LI finds it first and returns true, while asking for BODY reaches ul first
     * and returns false.
     */
    public boolean hasElementInListItemScope(final HtmlElementName tagName) {
        return inScope(new ValueGetter() {
            public Boolean matches(HtmlElementName lHtmlElementName) {
                return DomUtils.areEqual(tagName, lHtmlElementName);
            }

            @Override
            public Object invoke(Object arg) {
                return matches((HtmlElementName)arg);
            }
        }, formattingScopeMatcher);
    }

    /**
     * No boundary at all: the result is true whenever any open element is named select.
     */
    public boolean hasSelectInSelectScope() {
        return scanOpenElements(new ValueGetter() {
            public Integer classify(HtmlElementName htmlElementName) {
                if (DomUtils.areEqual(ElementNames.SELECT, htmlElementName))
                    return 1;
                return 0;
            }

            @Override
            public Object invoke(Object arg) {
                return classify((HtmlElementName)arg);
            }
        });
    }

    // The matcher answers 1 when the element is found, 2 at a scope boundary and 0 to keep looking.
    private boolean scanOpenElements(final ValueGetter<HtmlElementName, Integer> matcher) {
        // Visits open elements in the order the stack's enumerator yields them and classifies each
        // by local name. The search returns true at the first 1, false at the first 2, and false
        // when the stack runs out; the enumerator is disposed in every case.
        Enumerator iterator = getOpenElements().getEnumerator();
        try {
            int status;
            do {
                if (!iterator.hasNext())
                    return false;
                status = ((Integer)matcher.invoke(((XmlElement2)iterator.next()).localName)).intValue();
                if (status == 1)
                    return true;
            } while (status != 2);
            return false;
        } finally {
            if (iterator != null)
                iterator.dispose();
        }
    }

    /**
     * Names in this list end the furthest-block search in runAdoptionAgency; only the local name
     * is compared, so namespace plays no part.
     */
    public boolean isSpecial(XmlElement2 element) {
        HtmlElementName name = element.localName;
        return DomUtils.areEqual(ElementNames.ADDRESS, name) || DomUtils.areEqual(ElementNames.APPLET, name) || DomUtils.areEqual(ElementNames.AREA, name) || DomUtils.areEqual(ElementNames.ARTICLE, name) || DomUtils.areEqual(ElementNames.ASIDE, name) || DomUtils.areEqual(ElementNames.BASE, name) || DomUtils.areEqual(ElementNames.BASEFONT, name) || DomUtils.areEqual(ElementNames.BGSOUND, name) || DomUtils.areEqual(ElementNames.BLOCKQUOTE, name) || DomUtils.areEqual(ElementNames.BODY, name) || DomUtils.areEqual(ElementNames.BR, name) || DomUtils.areEqual(ElementNames.BUTTON, name) || DomUtils.areEqual(ElementNames.CAPTION, name) || DomUtils.areEqual(ElementNames.CENTER, name) || DomUtils.areEqual(ElementNames.COL, name) || DomUtils.areEqual(ElementNames.COLGROUP, name) || DomUtils.areEqual(ElementNames.COMMAND, name) || DomUtils.areEqual(ElementNames.DD, name) || DomUtils.areEqual(ElementNames.DETAILS, name) || DomUtils.areEqual(ElementNames.DIR, name) || DomUtils.areEqual(ElementNames.DIV, name) || DomUtils.areEqual(ElementNames.DL, name) || DomUtils.areEqual(ElementNames.DT, name) || DomUtils.areEqual(ElementNames.EMBED, name) || DomUtils.areEqual(ElementNames.FIELDSET, name) || DomUtils.areEqual(ElementNames.FIGCAPTION, name) || DomUtils.areEqual(ElementNames.FIGURE, name) || DomUtils.areEqual(ElementNames.FOOTER, name) || DomUtils.areEqual(ElementNames.FORM, name) || DomUtils.areEqual(ElementNames.FRAME, name) || DomUtils.areEqual(ElementNames.FRAMESET, name) || DomUtils.areEqual(ElementNames.H1, name) || DomUtils.areEqual(ElementNames.H2, name) || DomUtils.areEqual(ElementNames.H3, name) || DomUtils.areEqual(ElementNames.H4, name) || DomUtils.areEqual(ElementNames.H5, name) || DomUtils.areEqual(ElementNames.H6, name) || DomUtils.areEqual(ElementNames.HEAD, name) || DomUtils.areEqual(ElementNames.HEADER, name) || DomUtils.areEqual(ElementNames.HGROUP, name) || DomUtils.areEqual(ElementNames.HR, name) || DomUtils.areEqual(ElementNames.HTML, name) || DomUtils.areEqual(ElementNames.IFRAME, name) || DomUtils.areEqual(ElementNames.IMG, name) || DomUtils.areEqual(ElementNames.INPUT, name) || DomUtils.areEqual(ElementNames.ISINDEX, name) || DomUtils.areEqual(ElementNames.LI, name) || DomUtils.areEqual(ElementNames.LINK, name) || DomUtils.areEqual(ElementNames.LISTING, name) || DomUtils.areEqual(ElementNames.MARQUEE, name) || DomUtils.areEqual(ElementNames.MENU, name) || DomUtils.areEqual(ElementNames.META, name) || DomUtils.areEqual(ElementNames.NAV, name) || DomUtils.areEqual(ElementNames.NOEMBED, name) || DomUtils.areEqual(ElementNames.NOFRAMES, name) || DomUtils.areEqual(ElementNames.NOSCRIPT, name) || DomUtils.areEqual(ElementNames.OBJECT, name) || DomUtils.areEqual(ElementNames.OL, name) || DomUtils.areEqual(ElementNames.P, name) || DomUtils.areEqual(ElementNames.PARAM, name) || DomUtils.areEqual(ElementNames.PLAINTEXT, name) || DomUtils.areEqual(ElementNames.PRE, name) || DomUtils.areEqual(ElementNames.SCRIPT, name) || DomUtils.areEqual(ElementNames.SECTION, name) || DomUtils.areEqual(ElementNames.SELECT, name) || DomUtils.areEqual(ElementNames.STYLE, name) || DomUtils.areEqual(ElementNames.SUMMARY, name) || DomUtils.areEqual(ElementNames.TABLE, name) || DomUtils.areEqual(ElementNames.TBODY, name) || DomUtils.areEqual(ElementNames.TD, name) || DomUtils.areEqual(ElementNames.TEMPLATE, name) || DomUtils.areEqual(ElementNames.TEXTAREA, name) || DomUtils.areEqual(ElementNames.TFOOT, name) || DomUtils.areEqual(ElementNames.TH, name) || DomUtils.areEqual(ElementNames.THEAD, name) || DomUtils.areEqual(ElementNames.TITLE, name) || DomUtils.areEqual(ElementNames.TR, name) || DomUtils.areEqual(ElementNames.UL, name) || DomUtils.areEqual(ElementNames.WBR, name) || DomUtils.areEqual(ElementNames.XMP, name);
    }

    /**
     * Appends an element to the formatting list after limiting duplicates. Entries that match it
     * by isSameElement are counted in enumeration order, stopping at the first marker, and the
     * third match is removed before the append. Example: with three identical b entries after the
     * last marker, pushing a fourth removes the third one met, so three remain.
     */
    public void pushFormattingElement(XmlElement2 token) {
        int cnt = 0;
        Enumerator iterator = formattingList.getEnumerator();
        do {
            if (!iterator.hasNext())
                break;
            XmlElement2 xmlElement2 = (XmlElement2)iterator.next();
            if (xmlElement2 == null)
                break;
            if (isSameElement(token, xmlElement2))
                cnt++;
            if (cnt == 3) {
                formattingList.removeItem(xmlElement2);
                break;
            }
        } while (true);
        formattingList.addItem(token);
    }

    /**
     * Equal means the same local name, the same attribute count and, for every attribute of el0,
     * an attribute of the same name on el1 with an equal value. Attribute order does not matter,
     * and the iterator is disposed when it supports that.
     */
    private boolean isSameElement(XmlElement2 el0, XmlElement2 el1)
    {
        if (!DomUtils.areEqual(el0.localName, el1.localName))
            return false;
        if (el0.getAttributes().getLength() != el1.getAttributes().getLength())
            return false;
        Iterator iterator = el0.getAttributes().getEnumerator();
        try {
            AttrImpl attr0;
            AttrImpl attr1;
            do {
                if (!iterator.hasNext())
                    return true;
                attr0 = (AttrImpl)iterator.next();
                attr1 = el1.getAttributeNode(attr0.getName());
                if (attr1 == null)
                    return false;
            } while (StringUtils.equals(attr0.getValue(), attr1.getValue()));
            return false;
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }

    /**
     * Reopens formatting elements that have been closed; nothing happens when the list is empty or
     * its last entry is a marker or still open.
     */
    public void reconstructFormattingElements() {
        if (formattingList.size() == 0)
            return;
        XmlElement2 entry = formattingList.getLast();
        if (entry == null || isOpenElement(entry)) {
            return;
        } else{
            // Walks backward from the last entry until it meets a marker or an open element, or
            // reaches index 0. replaceEntry records that the entry at index 0 must itself be
            // recreated rather than skipped.
            int idx = formattingList.size() - 1;
            boolean replaceEntry = false;
            do {
                if (idx == 0) {
                    replaceEntry = true;
                    break;
                }
                entry = formattingList.get_Item(--idx);
                if (entry == null)
                    break;
            } while (!isOpenElement(entry));
            // Recreates each entry after the stopping point, in order: a new element with the same
            // name and attributes is inserted and pushed, then replaces the old entry in the list.
            // Example: for the list [marker, i, b] with i and b closed, the walk stops at the
            // marker, then recreates i at index 1 and b at index 2, leaving b as the current node.
            while (true)
            {
                if (!replaceEntry)
                    entry = formattingList.get_Item(++idx);
                replaceEntry = false;
                XmlElement2 el = insertElement(entry.localName.getName());
                Iterator iterator = entry.getAttributes().getEnumerator();
                try {
                    while (iterator.hasNext()) {
                        AttrImpl entryAttr = (AttrImpl)iterator.next();
                        // Attribute nodes are created through the entry's owner document and added
                        // with setNamedItem.
                        AttrImpl attr = entry.ownerDocument.createAttribute(entryAttr.getName());
                        attr.setValue(entryAttr.getValue());
                        el.getAttributes().setNamedItem(attr);
                    }
                } finally {
                    if (TypeUtils.isInstance(iterator, Disposable.class))
                        ((Disposable)iterator).dispose();
                }
                formattingList.set_Item(idx, el);
                if (idx != formattingList.size() - 1)
                    continue;
                break;
            }
            return;
        }
    }

    /**
     * Removes entries, each at the iterator's current index, until the first marker it reaches has
     * been removed as well.
     */
    public void clearFormattingToMarker() {
        for (IndexedIterator iterator = (IndexedIterator)formattingList.getEnumerator(); iterator.hasNext();)
        {
            XmlElement2 item = (XmlElement2)iterator.next();
            formattingList.removeAt(iterator.getIndex());
            if (item == null)
                break;
        }

    }

    public boolean removeFormattingElement(XmlElement2 element) {
        return formattingList.removeItem(element);
    }

    /**
     * Identity check, unlike isSameElement; markers never match a real element.
     */
    public boolean isInFormattingList(XmlElement2 element) {
        for (Enumerator iterator = formattingList.getEnumerator(); iterator.hasNext();)
            if (iterator.next() == element)
                return true;

        return false;
    }

    /**
     * Searches only up to the first marker in enumeration order and returns the first entry with
     * that name, or null.
     */
    public XmlElement2 findFormattingElement(HtmlElementName name) {
        for (Enumerator iterator = formattingList.getEnumerator(); iterator.hasNext();) {
            XmlElement2 current = (XmlElement2)iterator.next();
            if (current == null)
                break;
            if (DomUtils.areEqual(current.localName, name))
                return current;
        }

        return null;
    }

    /**
     * Markers are null entries.
     */
    public void insertMarker() {
        formattingList.addItem(null);
    }

    /**
     * Matches by name anywhere in the stack, unlike isOpenElement, which matches by identity.
     */
    public boolean isInOpenElements(HtmlElementName name) {
        for (Enumerator iterator = nodeStack.getEnumerator(); iterator.hasNext();) {
            XmlElement2 current = (XmlElement2)iterator.next();
            if (DomUtils.areEqual(current.localName, name))
                return true;
        }

        return false;
    }

    public boolean isOpenElement(XmlElement2 element) {
        for (Enumerator iterator = nodeStack.getEnumerator(); iterator.hasNext();)
            if (iterator.next() == element)
                return true;

        return false;
    }

    /**
     * Pops the current node while its name is one of dd, dt, li, option, optgroup, p, rp or rt; a
     * non-null name is exempt and stops the popping once it becomes current. Example: with li and
     * then p on top, generateImpliedEndTags(LI) pops p and stops at li, while the no-argument form
     * pops both.
     */
    public void generateImpliedEndTags(HtmlElementName name) {
        XmlElement2 el;
        if (name == null) {
            do {
                el = getCurrentNode();
                if (!DomUtils.areEqual(ElementNames.DD, el.localName) && !DomUtils.areEqual(ElementNames.DT, el.localName) && !DomUtils.areEqual(ElementNames.LI, el.localName) && !DomUtils.areEqual(ElementNames.OPTION, el.localName) && !DomUtils.areEqual(ElementNames.OPTGROUP, el.localName) && !DomUtils.areEqual(ElementNames.P, el.localName) && !DomUtils.areEqual(ElementNames.RP, el.localName) && !DomUtils.areEqual(ElementNames.RT, el.localName))
                    break;
                popElement();
            } while (true);
        } else {
            do {
                el = getCurrentNode();
                if (DomUtils.areEqual(el.localName, name) || !DomUtils.areEqual(ElementNames.DD, el.localName) && !DomUtils.areEqual(ElementNames.DT, el.localName) && !DomUtils.areEqual(ElementNames.LI, el.localName) && !DomUtils.areEqual(ElementNames.OPTION, el.localName) && !DomUtils.areEqual(ElementNames.OPTGROUP, el.localName) && !DomUtils.areEqual(ElementNames.P, el.localName) && !DomUtils.areEqual(ElementNames.RP, el.localName) && !DomUtils.areEqual(ElementNames.RT, el.localName))
                    break;
                popElement();
            } while (true);
        }
    }

    /**
     * Closes an open p: implied end tags other than p are popped, a parse error is reported if the
     * current node is then not p, and everything through the nearest p is popped.
     */
    public void closeParagraph() {
        generateImpliedEndTags(ElementNames.P);
        if (!DomUtils.areEqual(getCurrentNode().localName, ElementNames.P))
            parseError(state);
        popUntil(new HtmlElementName[] {
            ElementNames.P
        });
    }

    public void generateImpliedEndTags() {
        generateImpliedEndTags(null);
    }

    /**
     * Handles an end tag for a formatting element named subject by rearranging nodes so that
     * formatting elements close correctly around block content.
     */
    public boolean runAdoptionAgency(HtmlElementName subject) {
        // Fast path: when the current node already has the subject name, it is popped and dropped
        // from the formatting list, and false is returned.
        if (DomUtils.areEqual(getCurrentNode().localName, subject)) {
            XmlElement2 el = getCurrentNode();
            popUntilElement(el);
            if (isInFormattingList(el))
                removeFormattingElement(el);
            return false;
        }
        int outerLoop = 0;
        // At most 8 rounds run; after the eighth the method returns true.
        do {
            if (outerLoop >= 8)
                break;
            outerLoop++;
            // When no formatting entry with that name exists before a marker, the current mode
            // handles the token as any other end tag.
            XmlElement2 formattingElement = findFormattingElement(subject);
            if (formattingElement == null)
                return state.processAnyOtherEndTag(currentToken, this);
            // A formatting entry that is no longer open is a parse error and is only removed from
            // the list.
            if (!isOpenElement(formattingElement)) {
                parseError(state);
                removeFormattingElement(formattingElement);
                return true;
            }
            // An entry that is open but outside default scope is a parse error, and the token is
            // otherwise ignored.
            if (!hasElementInScope(formattingElement.localName)) {
                parseError(state);
                return false;
            }
            if (!getCurrentNode().equals(formattingElement))
                parseError(state);
            // The furthest block is the first special element at increasing stack indexes,
            // starting with the formatting element's own. If there is none, the stack is popped
            // through the formatting element and its entry removed, ending the algorithm.
            XmlElement2 furthestBlock = null;
            int formattingElementIndex = nodeStack.indexOf(formattingElement);
            for (int i = formattingElementIndex; i < nodeStack.getCount(); i++) {
                XmlElement2 node = nodeStack.get(i);
                if (isSpecial(node)) {
                    furthestBlock = node;
                    break;
                }
            }

            if (furthestBlock == null) {
                popUntilElement(formattingElement);
                removeFormattingElement(formattingElement);
                return true;
            }
            // The common ancestor is the stack entry directly below the formatting element;
            // bookmark remembers the formatting entry's list position.
            XmlElement2 commonAncestor = nodeStack.get(formattingElementIndex - 1);
            int bookmark = formattingList.indexOf(formattingElement);
            XmlElement2 node = furthestBlock;
            XmlElement2 lastNode = furthestBlock;
            // The inner loop steps from the furthest block toward the formatting element through
            // the stack; nodeIndex keeps the position of an element just removed from the stack,
            // so the next step continues from that index.
            for (int nodeIndex = -1, innerLoop = 0; ; ) {
                innerLoop++;
                if (isOpenElement(node))
                    node = nodeStack.getPrevious(node);
                else if (nodeIndex != -1) {
                    node = nodeStack.getPreviousAt(nodeIndex);
                    nodeIndex = -1;
                }
                if (node == formattingElement)
                    break;
                // After three inner steps, a formatting entry that is reached is dropped from the
                // list, so the next check treats it as a plain element.
                if (innerLoop > 3 && isInFormattingList(node))
                    removeFormattingElement(node);
                // An element without a formatting entry is removed from the open-element stack and
                // skipped, but it stays in the tree.
                if (!isInFormattingList(node)) {
                    nodeIndex = getOpenElements().indexOf(node);
                    getOpenElements().remove(node);
                    continue;
                }
                // A formatting element is replaced by a clone with the same name and attributes.
                // The clone is appended under the common ancestor and takes the original's place
                // in both the list and the stack, and lastNode is then moved under it, building a
                // chain upward.
                XmlElement2 newElement = document.createElement(node.localName.getName());
                Iterator iterator = node.getAttributes().getEnumerator();
                try {
                    while (iterator.hasNext()) {
                        AttrImpl nodeAttr = (AttrImpl)iterator.next();
                        newElement.setAttribute(nodeAttr.getName(), nodeAttr.getValue());
                    }
                } finally {
                    if (TypeUtils.isInstance(iterator, Disposable.class))
                        ((Disposable)iterator).dispose();
                }
                commonAncestor.appendChild(newElement);
                formattingList.set_Item(formattingList.indexOf(node), newElement);
                nodeStack.set(nodeStack.indexOf(node), newElement);
                node = newElement;
                if (lastNode.getParentNode() != null)
                    lastNode.getParentNode().removeChild(lastNode);
                node.appendChild(lastNode);
                lastNode = node;
            }
            // The finished chain is placed relative to the common ancestor, so foster parenting
            // and template content apply here as well.
            InsertionLocation location = getInsertionLocation(commonAncestor).resolve();
            if (location.getReferenceChild() != null)
                location.getParent().insertBefore(lastNode, location.getReferenceChild());
            else
                location.getParent().appendChild(lastNode);
            // A fresh copy of the formatting element takes all children of the furthest block and
            // becomes its only child.
            XmlElement2 newFormattingElement = document.createElement(formattingElement.localName.getName());
            Iterator iterator = formattingElement.getAttributes().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    AttrImpl elementAttr = (AttrImpl)iterator.next();
                    newFormattingElement.setAttribute(elementAttr.getName(), elementAttr.getValue());
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
            for (; furthestBlock.hasChildNodes(); newFormattingElement.appendChild(furthestBlock.getFirstChild()));
            furthestBlock.appendChild(newFormattingElement);
            // The copy takes the list position at bookmark and the stack position right after the
            // furthest block, replacing the original in both.
            removeFormattingElement(formattingElement);
            formattingList.insertItem(bookmark, newFormattingElement);
            nodeStack.remove(formattingElement);
            nodeStack.insert(nodeStack.indexOf(furthestBlock) + 1, newFormattingElement);
        } while (true);
        return true;
    }

    /**
     * Default location, based on the current node.
     */
    public InsertionLocation getInsertionLocation() {
        return getInsertionLocation(null);
    }

    /**
     * Chooses where new content goes. Without foster parenting, or when the target element is not
     * table, tbody, tfoot, thead or tr, the target itself is used.
     */
    public InsertionLocation getInsertionLocation(XmlElement2 commonAncestor) {
        XmlElement2 overrideAncestor;
        if (commonAncestor != null)
            overrideAncestor = commonAncestor;
        else
            overrideAncestor = getCurrentNode();
        Node2 adjustedInsertionLocation;
        if (isFosterParentingEnabled() && (DomUtils.areEqual(ElementNames.TABLE, overrideAncestor.localName) || DomUtils.areEqual(ElementNames.TBODY, overrideAncestor.localName) || DomUtils.areEqual(ElementNames.TFOOT, overrideAncestor.localName) || DomUtils.areEqual(ElementNames.THEAD, overrideAncestor.localName) || DomUtils.areEqual(ElementNames.TR, overrideAncestor.localName))) {
            // Under foster parenting, a template opened after the last table (at a higher stack
            // index) receives the content in its fragment.
            XmlElement2 lastTemplate = getOpenElements().findLast(ElementNames.TEMPLATE);
            XmlElement2 lastTable = getOpenElements().findLast(ElementNames.TABLE);
            if (lastTemplate != null && (lastTable == null || getOpenElements().indexOf(lastTemplate) > getOpenElements().indexOf(lastTable))) {
                DocumentFragmentNode contentFragment = ((Placeholder)lastTemplate).getContent();
                return new InsertionLocation(contentFragment);
            }
            // With no table and no such template, the first element of the stack is used.
            if (lastTable == null) {
                return new InsertionLocation(nodeStack.getFirst());
            } else
            {
                // Otherwise content goes into the table's parent, just before the table; a table
                // with no parent falls back to the stack entry preceding it. Example: for the
                // stack html, body, div, table, tbody, tr with the table under div, the location
                // is div, before table.
                if (lastTable.getParentNode() != null)
                    return new InsertionLocation(lastTable.getParentNode(), lastTable);
                else
                    adjustedInsertionLocation = getOpenElements().getPrevious(lastTable);
            }
        } else {
            adjustedInsertionLocation = overrideAncestor;
        }
        // A template target is replaced by its content fragment; the earlier returns skip this
        // step.
        Placeholder template = TypeUtils.castOrNull(adjustedInsertionLocation, Placeholder.class);
        if (template != null)
            adjustedInsertionLocation = template.getContent();
        return new InsertionLocation(adjustedInsertionLocation);
    }

    public void closeInput() {
        tokenizer.closeInput();
    }

    /**
     * Each call replaces the table context with a new one; getTableContext returns null before the
     * first call.
     */
    public void newTableContext() {
        tableContext = new ByteConverter();
    }

    public ByteConverter getTableContext() {
        return tableContext;
    }

    public boolean isFosterParentingEnabled() {
        return fosterParentingEnabled;
    }

    public void setFosterParentingEnabled(boolean value) {
        fosterParentingEnabled = value;
    }

    public boolean isFragmentMode() {
        return fragmentMode;
    }

    public ModeStack getStateStack() {
        return stateStack;
    }

    /**
     * Returns null when no mode is stacked, and resetInsertionMode then passes that null to
     * setState for a template.
     */
    public DocumentStyles peekState() {
        if (stateStack.size() == 0)
            return null;
        else
            return stateStack.peek();
    }

    public DomDocument getDomDocument() {

        return domDocument;
    }

    /**
     * Enters a text-only element: the current token must be a start tag. It is inserted, the
     * tokenizer gets state cpt, the current mode is saved, and TEXT takes over until restoreState.
     */
    public void parseGenericText(int cpt) {
        insertElement((Token.StartTag)currentToken);
        tokenizer.setState(cpt);
        saveState();
        setState(DocumentStyles.TEXT);
    }

    /**
     * Reports a preset mode value in place of the current mode.
     */
    public void parseError() {
        parseError(Presets.Defaults.secondaryStyles);
    }

    /**
     * Recomputes the insertion mode from the open-element stack. Elements are visited in
     * enumeration order; the one equal to getFirst() is treated as the last node, and in the
     * fragment case the context element stands in for it.
     */
    public void resetInsertionMode(boolean fragmentCase) {
        boolean inScope = false;
        Enumerator iterator = nodeStack.getEnumerator();
        XmlElement2 lastNode = nodeStack.getFirst();
        while (iterator.hasNext())
        {
            XmlElement2 node = (XmlElement2)iterator.next();
            if (node == lastNode)
            {
                inScope = true;
                if (fragmentCase)
                    node = contextElement;
            }
            HtmlElementName name = node.localName;
            // A select that is not the last node looks down the stack by index: reaching a
            // template or the last node gives IN_SELECT, and reaching a table gives
            // IN_SELECT_IN_TABLE. A select at the last node gives IN_SELECT directly.
            if (DomUtils.areEqual(ElementNames.SELECT, name))
            {
                if (!inScope)
                {
                    XmlElement2 currNode = node;
                    do
                    {
                        if (currNode == lastNode)
                        {
                            setState(DocumentStyles.IN_SELECT);
                            return;
                        }
                        currNode = nodeStack.get(nodeStack.indexOf(currNode) - 1);
                        if (DomUtils.areEqual(currNode.localName, ElementNames.TEMPLATE))
                        {
                            setState(DocumentStyles.IN_SELECT);
                            return;
                        }
                    } while (!DomUtils.areEqual(currNode.localName, ElementNames.TABLE));
                    setState(DocumentStyles.IN_SELECT_IN_TABLE);
                    return;
                }
                setState(DocumentStyles.IN_SELECT);
                break;
            }
            // A cell counts only when it is not the last node.
            if ((DomUtils.areEqual(ElementNames.TD, name) || DomUtils.areEqual(ElementNames.TH, name)) && !inScope)
            {
                setState(DocumentStyles.IN_CELL);
                break;
            }
            if (DomUtils.areEqual(ElementNames.TR, name))
            {
                setState(DocumentStyles.IN_ROW);
                break;
            }
            if (DomUtils.areEqual(ElementNames.TBODY, name) || DomUtils.areEqual(ElementNames.THEAD, name) || DomUtils.areEqual(ElementNames.TFOOT, name))
            {
                setState(DocumentStyles.IN_TABLE_BODY);
                break;
            }
            if (DomUtils.areEqual(ElementNames.CAPTION, name))
            {
                setState(DocumentStyles.IN_CAPTION);
                break;
            }
            if (DomUtils.areEqual(ElementNames.COLGROUP, name))
            {
                setState(DocumentStyles.IN_COLUMN_GROUP);
                break;
            }
            // For template, the top of the mode stack is used, which may be null.
            if (DomUtils.areEqual(ElementNames.TABLE, name))
                setState(DocumentStyles.IN_TABLE);
            else
            if (DomUtils.areEqual(ElementNames.TEMPLATE, name))
                setState(peekState());
            else
            if (DomUtils.areEqual(ElementNames.HEAD, name))
            {
                // head yields IN_HEAD, except at the last node, where it yields IN_BODY.
                if (inScope)
                    setState(DocumentStyles.IN_BODY);
                else
                    setState(DocumentStyles.IN_HEAD);
            }
            else
            if (DomUtils.areEqual(ElementNames.BODY, name))
                setState(DocumentStyles.IN_BODY);
            else
            if (DomUtils.areEqual(ElementNames.FRAMESET, name))
                setState(DocumentStyles.IN_FRAMESET);
            else
            if (DomUtils.areEqual(ElementNames.HTML, name))
            {
                // html picks BEFORE_HEAD or AFTER_HEAD depending on whether the pending parent is
                // set.
                if (getPendingParent() == null)
                    setState(DocumentStyles.BEFORE_HEAD);
                else
                    setState(DocumentStyles.AFTER_HEAD);
            }
            else
            {
                // Other names are skipped unless they are the last node, which falls back to
                // IN_BODY; every matched case ends the loop.
                if (!inScope)
                    continue;
                setState(DocumentStyles.IN_BODY);
            }
            break;
        }
    }

    /**
     * Pops until tbody, tfoot, thead, template or html is current, keeping that element.
     */
    public void clearStackBackToTableBodyContext() {
        clearStackBackTo(new HtmlElementName[] {
            ElementNames.TBODY, ElementNames.TFOOT, ElementNames.THEAD, ElementNames.TEMPLATE, ElementNames.HTML
        });
    }

    /**
     * Pops until tr, template or html is current, keeping that element.
     */
    public void clearStackBackToTableRowContext() {
        clearStackBackTo(new HtmlElementName[] {
            ElementNames.TR, ElementNames.TEMPLATE, ElementNames.HTML
        });
    }

    /**
     * Closes the current cell: generates implied end tags, reports a parse error if the current
     * node is then not td or th, pops through the nearest cell, clears formatting back to the
     * marker, and returns to IN_ROW.
     */
    public void closeCell() {
        generateImpliedEndTags();
        if (!DomUtils.areEqual(ElementNames.TD, getCurrentNode().localName) && !DomUtils.areEqual(ElementNames.TH, getCurrentNode().localName))
            parseError(state);
        popUntil((new HtmlElementName[] {
            ElementNames.TD, ElementNames.TH
        }));
        clearFormattingToMarker();
        setState(DocumentStyles.IN_ROW);
    }

    /**
     * Renames attributes in place on the token: each name goes through
     * NameFixups.fixAttributeName, and when the result differs the name buffer is cleared and
     * refilled, so the same token object is returned.
     */
    public Token adjustAttributeNames(Token token) {
        for (Iterator iterator = ((Token.Tag)token).attributes.iterator(); iterator.hasNext();) {
            Token.Tag.Attribute attribute = (Token.Tag.Attribute)iterator.next();
            String name = attribute.name.toString();
            String known = NameFixups.fixAttributeName(name);
            if (!DomUtils.areEqual(name, known)) {
                attribute.name.setLength(0);
                attribute.name.append(known);
            }
        }

        return token;
    }

    /**
     * Returns the token unchanged.
     */
    public Token adjustForeignAttributes(Token token) {
        return token;
    }

    /**
     * Rewrites the tag name through NameFixups.fixTagName when the result differs.
     */
    public Token adjustElementName(Token token) {
        Token.Tag at = (Token.Tag)token;
        String name0 = at.getName();
        String known = NameFixups.fixTagName(name0);
        if (!DomUtils.areEqual(name0, known))
            at.setName(known);
        return token;
    }

    /**
     * Returns the token unchanged.
     */
    public Token adjustMathMlAttributes(Token token) {
        return token;
    }

    /**
     * Only clears the flag; the token being processed finishes before either parse loop exits.
     */
    public void stopParsing() {
        running = false;
    }

    /**
     * Has no effect.
     */
    public void finishParsing() {
    }

    /**
     * Formats the current token's type and the mode's type name into a message for reportError, so
     * a current token must exist.
     */
    public void parseError(DocumentStyles mode) {
        reportError(StringUtils.format("Unexpected token [{0}] when in state [{1}]", new Object[] {
            EnumFormatter.toString(TokenType.class, currentToken.getType()), DomUtils.getType(mode).getName()
        }));
    }

    public void pauseInput() {
        tokenizer.pauseInput();
    }

    public void resumeInput() {
        tokenizer.resumeInput();
    }

    /**
     * Text written here goes into the tokenizer's input through insertText.
     */
    @Override
    public void write(String value) {
        tokenizer.insertText(value);
    }

    /**
     * Shows the current token and the class name of the current mode.
     */
    @Override
    public String toString() {
        return StringUtils.format("DOMBuilder{{currentToken={0}, state={1}}}", new Object[] {
            currentToken, DomUtils.getType(state).getName()
        });
    }

    /**
     * Enum-like type whose static initializer registers three constants with EnumBase, stored as
     * Integer: None 0, InTarget 1 and InExtra 2. Registration runs when the class is first
     * initialized.
     */
    private static final class ModeTable extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.SimpleEnum(ModeTable.class, Integer.class)
            {

                {
                    addConstant("None", 0L);
                    addConstant("InTarget", 1L);
                    addConstant("InExtra", 2L);
                }
            }
            );
        }
    }
}
