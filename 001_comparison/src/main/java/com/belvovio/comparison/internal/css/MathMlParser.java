/*
 * Converts MathML markup into a tree of LayoutProperties nodes for one document, in two passes.
 * The first pass pulls elements from an XmlReader into an ElementNode tree, keeping attributes by
 * local name, linking siblings both ways and dropping elements of any namespace other than MathML.
 * The second pass walks that tree with a chain of ConvertContext objects, one per output node,
 * that count each child's position in its parent. Element names pick the node kind, mrow positions
 * pick script or argument roles, and bare mo characters can open and close fence groups that take
 * in later siblings. Unexpected attributes, unsupported values and malformed children are reported
 * to the optional ExportContext, and conversion carries on past them.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.internal.StringSplitOptions;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.css.internal.XmlReader;

import java.util.LinkedHashMap;

final class MathMlParser {
    /**
     * Separators for the menclose notation list; because empty entries are dropped when splitting,
     * runs of them collapse.
     */
    private static char[] whitespaceChars = {' ', '\t', '\r', '\n'};
    /**
     * Source of markup; for parse it reads freshly encoded text, for parseFrom it is the caller's
     * reader.
     */
    private XmlReader reader;
    private Document2 document;
    /**
     * Optional sink for warnings; report does nothing when it is null.
     */
    private ExportContext reporter;
    /**
     * Root of the element tree built by readElement; its attributes are read, but only its
     * children are converted.
     */
    private ElementNode rootNode;

    /**
     * One lookup table serves several switches: indices 0 to 23 are element names, 24 to 26
     * mpadded attributes, 27 to 29 mfenced attributes and 30 to 37 notation keywords, so inserting
     * or reordering an entry shifts every case label after it.
     */
    private static final KeywordTable ELEMENT_NAMES = new KeywordTable(
        "mstyle", "semantics", "mfenced", "mfrac", "msup", "msub", "msubsup", "munderover", "mmultiscripts",
        "mprescripts", "mroot", "msqrt", "mtable", "mtr", "mtd", "menclose", "munder", "mover", "mpadded", "mrow",
        "mi", "mo", "mn", "mtext", "width", "height", "depth", "open", "close", "separators", "verticalstrike",
        "horizontalstrike", "downdiagonalstrike", "updiagonalstrike", "top", "bottom", "left", "right");

    /**
     * Both static entry points build a new parser per call, so rootNode belongs to a single
     * conversion.
     */
    private MathMlParser(Document2 document, ExportContext reporter, XmlReader reader) {
        this.document = document;
        this.reporter = reporter;
        this.reader = reader;
    }

    static LayoutProperties parse(String text, Document2 document, ExportContext reporter) throws Exception {
        // The text is encoded to bytes with the encoding from SourceFont so the XmlReader can read
        // it from a byte stream.
        XmlReader xmlReader = new XmlReader(new ByteStream(SourceFont.getEncoding().getBytes(text)), true, true);
        return new MathMlParser(document, reporter, xmlReader).convert();
    }

    /**
     * Unlike parse, this uses a reader the caller already holds, reading attributes from wherever
     * that reader currently stands.
     */
    static LayoutProperties parseFrom(XmlReader xmlReader, Document2 document, ExportContext reporter) {
        return new MathMlParser(document, reporter, xmlReader).convert();
    }

    private LayoutProperties convert() {
        // The result root always carries RootProperties; converted children are appended under it
        // through the first context.
        LayoutProperties root = new LayoutProperties(document, new RootProperties());
        // Reading finishes before conversion starts, because fence detection looks at later
        // siblings through the links set while reading.
        rootNode = readElement(reader, null);
        convertElements(newContext(null, root, rootNode.getName()), rootNode);
        return root;
    }

    // #region Reading

    private static LinkedHashMap<String, XmlAttribute> readAttributes(XmlReader xmlReader) {
        // LinkedHashMap keeps attributes in document order, which is the order the apply methods
        // walk and report them in.
        LinkedHashMap<String, XmlAttribute> attributes = new LinkedHashMap<String, XmlAttribute>();
        while (xmlReader.nextAttribute()) {
            String name = xmlReader.getLocalName();
            // Keys are local names, so a second attribute with the same local name, even under
            // another prefix, is dropped and the first wins; the stored XmlAttribute still carries
            // the qualified name.
            if (!attributes.containsKey(name)) {
                TypeCast.put(attributes, name, new XmlAttribute(xmlReader.getName(), xmlReader.getValue()));
            }
        }

        return attributes;
    }

    private ElementNode readElement(XmlReader xmlReader, ElementNode parent) {
        LinkedHashMap<String, XmlAttribute> attrs = readAttributes(xmlReader);
        // Moves the reader from the last attribute back to the element so the namespace, name and
        // end-element checks below see the element.
        xmlReader.moveToElement();

        // elements of a foreign namespace are ignored
        if (StringChecks.isNotNullOrEmpty(xmlReader.getNamespaceURI()) && !"http://www.w3.org/1998/Math/MathML".equals(xmlReader.getNamespaceURI())) {
            // Null tells appendChild to skip the element, so it also stays out of the sibling
            // chain.
            return null;
        }

        ElementNode element = new ElementNode(xmlReader.getLocalName(), attrs, parent);

        // When the reader's name is empty, the reader's value is stored as the element value and
        // no children are read.
        if ("".equals(xmlReader.getName())) {
            element.setValue(xmlReader.getValue());
        } else {
            if (!xmlReader.isEndElement()) {
                try {
                    // An IllegalStateException stops reading further children of this element;
                    // children already appended stay, and a level 1 message names the parent.
                    readChildren(xmlReader, element);
                } catch (IllegalStateException ex) {
                    // skip malformed child
                    report(1, StringFormatter.format("A child MathML element of '{0}' is malformed and has been ignored.", element.getName()));
                }
            }
        }

        return element;
    }

    private void readChildren(XmlReader xmlReader, ElementNode element) {
        while (xmlReader.hasNextChild(element.getName(), 1)) {
            while (xmlReader.isEndElement() && StringFormatter.areEqual(element.getName(), xmlReader.getName())) {
                xmlReader.moveNext();
            }

            // Reaching this element's own end stops the loop, so the next sibling is read by the
            // caller's loop and is not attached here.
            if (xmlReader.isEndElementOf(element.getName())) {
                break;
            }

            appendChild(xmlReader, element);
        }
    }

    private void appendChild(XmlReader xmlReader, ElementNode parent) {
        // Nested elements are read recursively, so the whole subtree exists before the child is
        // linked.
        ElementNode element = readElement(xmlReader, parent);
        if (element == null) {
            return;
        }

        ElementNode previous = null;
        // The current last child becomes the previous sibling; links in both directions let the
        // fence checks walk forward and backward among siblings without an index.
        if (parent.getChildren().size() > 0) {
            previous = parent.getChildren().get(parent.getChildren().size() - 1);
            previous.setNext(element);
        }

        element.setPrevious(previous);
        // next is cleared because the new child is now last; the following appendChild call fills
        // it in.
        element.setNext(null);
        ListUtil.add(parent.getChildren(), element);
    }

    // #endregion

    // #region Conversion

    private void convertElements(ConvertContext context, ElementNode element) {
        // Holds the script position set by msub (0), msubsup (0) or munderover (1) until the next
        // mrow sibling consumes it; only mrow resets it, so the value still reaches an mrow that
        // comes after other siblings.
        int scriptIndex = -1;
        ConvertContext ctx;
        // Most cases advance the context index before building the node, so createPrescriptMarker
        // sees a count that already includes this child; mstyle, semantics, mprescripts, mtr, mtd,
        // fence characters and unknown names leave it unchanged.
        for (ElementNode child : element.getChildren()) {
            String name = child.getName();
            LayoutProperties node = null;

            switch (ELEMENT_NAMES.indexOf(name)) {
                // children are converted into the current node
                case 0: // mstyle
                case 1: // semantics
                    // A fresh context over the same node and name puts the wrapper's children into
                    // the current node, but their positions are counted in the new context, not
                    // the outer one.
                    convertElements(newContext(context, context.getNode(), context.getName()), child);
                    continue;
                case 2: // mfenced
                    context.setIndex(context.getIndex() + 1);
                    node = new LayoutProperties(document, new OperatorProperties());
                    applyMfencedAttributes(node, child);
                    break;
                case 3: // mfrac
                    context.setIndex(context.getIndex() + 1);
                    node = new LayoutProperties(document, new FractionProperties());
                    applyLineAttributes(node, child);
                    break;
                case 4: // msup
                    context.setIndex(context.getIndex() + 1);
                    node = new LayoutProperties(document, new SuperscriptProperties());
                    break;
                case 5: // msub
                    context.setIndex(context.getIndex() + 1);
                    scriptIndex = 0;
                    node = new LayoutProperties(document, new SubscriptProperties());
                    break;
                case 6: // msubsup
                case 7: // munderover
                    context.setIndex(context.getIndex() + 1);
                    scriptIndex = "msubsup".equals(name) ? 0 : 1;
                    node = new LayoutProperties(document, new RendererBase());
                    break;
                case 8: // mmultiscripts
                    context.setIndex(context.getIndex() + 1);
                    // With an mprescripts child the node gets MultiscriptProperties; without one
                    // it falls back to RendererBase, the same set msubsup and munderover use.
                    PropertySet props = hasPrescripts(child) ? new MultiscriptProperties() : new RendererBase();
                    node = new LayoutProperties(document, props);
                    break;
                case 9: // mprescripts
                    // mprescripts only marks the context; node stays null, so nothing is appended
                    // and its children are not visited.
                    context.skip();
                    break;
                case 10: // mroot
                    context.setIndex(context.getIndex() + 1);
                    node = new LayoutProperties(document, new GroupProperties());
                    break;
                case 11: // msqrt
                    context.setIndex(context.getIndex() + 1);
                    // msqrt gets a group that already holds an argument node; see
                    // createFunctionNode.
                    node = createFunctionNode();
                    break;
                case 12: // mtable
                    context.setIndex(context.getIndex() + 1);
                    node = createSpacer();
                    break;
                case 13: // mtr
                    node = new LayoutProperties(document, new ColumnProperties());
                    // Rows and cells leave the index alone and instead tell the context that a new
                    // row or cell starts.
                    context.startRow();
                    break;
                case 14: // mtd
                    node = new LayoutProperties(document, new NodeTypeProperties(8));
                    context.startCell();
                    break;
                case 15: // menclose
                    context.setIndex(context.getIndex() + 1);
                    node = new LayoutProperties(document, new EnclosureProperties());
                    applyMencloseAttributes(node, child);
                    break;
                case 16: // munder
                    context.setIndex(context.getIndex() + 1);
                    node = new LayoutProperties(document, createAccentUnderNode(child));
                    break;
                case 17: // mover
                    context.setIndex(context.getIndex() + 1);
                    node = new LayoutProperties(document, createAccentNode(child));
                    break;
                case 18: // mpadded
                    context.setIndex(context.getIndex() + 1);
                    node = new LayoutProperties(document, new PaddedProperties());
                    applyMpaddedAttributes(node, child);
                    break;
                case 19: // mrow
                    context.setIndex(context.getIndex() + 1);
                    // mrow is the only case whose node type depends on its position in the parent,
                    // and it may return null after placing its content itself; scriptIndex is
                    // reset so it is used only once.
                    node = createPrescriptMarker(context, scriptIndex, child);
                    scriptIndex = -1;
                    break;
                case 20: // mi
                case 21: // mo
                case 22: // mn
                    if (isFenceOperator(context, child)) {
                        ConvertContext fenceContext = handleFence(context, child);
                        if (fenceContext != null) {
                            // create new nested context
                            context = fenceContext;
                        }
                        continue;
                    }

                    context.setIndex(context.getIndex() + 1);
                    convertIdentifier(context, child);
                    continue;
                case 23: // mtext
                    context.setIndex(context.getIndex() + 1);
                    convertText(context, child);
                    continue;
                // Unknown element names leave node null, so the element and its whole subtree are
                // dropped without a message.
                default:
                    break;
            }

            if (node == null) {
                continue;
            }

            // The child's context has this one as its parent, and handleFence climbs that link
            // when closing fences.
            ctx = newContext(context, node, name);

            convertElements(ctx, child);

            // A child context can mark itself handled to keep its node out of the parent;
            // otherwise the node is appended once its subtree is complete.
            if (!ctx.isHandled()) {
                context.append(node, name);
            }
        }
    }

    /**
     * Decides whether a bare mo starts or ends a fence group; in handleFence a character passing
     * isOperator opens a group and one passing isFence closes it. The tests reject an opener with
     * no later sibling, a closer with no earlier sibling, an opener and closer that are adjacent,
     * and an opener whose closing character appears only inside a later sibling's subtree.
     */
    private static boolean isFenceOperator(ConvertContext context, ElementNode element) {
        if (!"mo".equals(element.getName())) {
            return false;
        }

        if (context.isNested()) {
            return false;
        }

        char ch = NodeComparerHelper.getCharValue(element);
        if (!NodeComparerHelper.isOperator(ch) && !NodeComparerHelper.isFence(ch)) {
            return false;
        }

        boolean noFence = NodeComparerHelper.isOperator(ch) && element.getNext() == null ||
            NodeComparerHelper.isFence(ch) && element.getPrevious() == null;

        if (noFence) {
            return false;
        }

        if (isOpenThenClose(element) || isCloseAfterOpen(element)) {
            return false;
        }

        if (NodeComparerHelper.isOperator(ch) && hasMatchingFence(element, ch)) {
            return false;
        }

        return true;
    }

    /**
     * Returns the context that later siblings should go into, or null to keep the current one.
     */
    private ConvertContext handleFence(ConvertContext context, ElementNode element) {
        char ch = NodeComparerHelper.getCharValue(element);

        if (NodeComparerHelper.isOperator(ch)) {
            // An opener becomes an operator node with only its open character; the returned
            // context nests inside it, so the following siblings fill it until a matching closer.
            LayoutProperties node = createOperator(document, ch, (char)0);
            context.append(node, "mo");
            return new ConvertContext(node, context.getName(), context, document, reporter);
        }

        // closing fence
        if (NodeComparerHelper.isFence(ch)) {
            ConvertContext current = context;

            // Climbs through enclosing contexts whose node has type 6, looking for an operator
            // whose open character matches; the first match gets its close character, and the
            // caller resumes in that context's parent.
            while (true) {
                // set close for existing operator with matching fence
                if (current.getNode().getNodeType() == 6) {
                    OperatorProperties op = current.findMatchingOperator(ch);
                    if (op != null) {
                        op.setClose(ch);
                        return current.getParent();
                    }
                } else {
                    break;
                }

                current = current.getParent();
            }

            // When no opener matches and isAtEnd is false, the closer is converted as an ordinary
            // identifier; otherwise it becomes an operator node that carries only the close
            // character.
            if (!current.isAtEnd()) {
                current.setIndex(current.getIndex() + 1);
                convertIdentifier(current, element);
            } else {
                LayoutProperties node = createOperator(document, (char)0, ch);

                if (context.getNode().getNodeType() == 6) {
                    current.addChild(node);
                } else {
                    // Outside a type 6 node, the new operator gets a single space run when its
                    // content is empty, so it is not left holding nothing.
                    current.addChild(node);

                    LayoutProperties properties = (LayoutProperties)node.getContent();
                    if (properties.getContent() == null) {
                        TextRun3 space = new TextRun3(document);
                        space.setText(" ");
                        properties.addChild(space);
                    }
                }
            }
        }

        return null;
    }

    /**
     * The zero char marks an absent side: openers pass it as close, closers pass it as open, and
     * the separator is always cleared.
     */
    private static LayoutProperties createOperator(Document3 owner, char open, char close) {
        OperatorProperties op = new OperatorProperties();
        op.setOpen(open);
        op.setClose(close);
        op.setSeparator((char)0);
        return new LayoutProperties(owner, op);
    }

    /**
     * Every context created here shares the parser's document and reporter.
     */
    private ConvertContext newContext(ConvertContext context, LayoutProperties node, String name) {
        return new ConvertContext(node, name, context, document, reporter);
    }

    /**
     * True for an opener whose next sibling is any closer; the two characters need not form a
     * matching pair.
     */
    private static boolean isOpenThenClose(ElementNode element) {
        ElementNode current = element;
        ElementNode next;
        if (NodeComparerHelper.isOperator(NodeComparerHelper.getCharValue(element)) &&
            ((next = element.getNext()) != null && (NodeComparerHelper.isFence(NodeComparerHelper.getCharValue(next))))) {
            return true;
        }

        return false;
    }

    /**
     * Mirror of isOpenThenClose, seen from the closer.
     */
    private static boolean isCloseAfterOpen(ElementNode element) {
        ElementNode current = element;
        ElementNode previous;
        if (NodeComparerHelper.isFence(NodeComparerHelper.getCharValue(element)) &&
            ((previous = element.getPrevious()) != null && NodeComparerHelper.isOperator(NodeComparerHelper.getCharValue(previous)))) {
            return true;
        }

        return false;
    }

    /**
     * Scans later siblings with a depth counter: repeats of the opener raise it, and a direct
     * closer at depth 0 means the pair matches at this level and gives false. Example: opener, x,
     * closer gives false, so isFenceOperator accepts the opener; opener followed by an mrow
     * holding the closer gives true, so it is rejected.
     */
    private static boolean hasMatchingFence(ElementNode element, char ch) {
        char fence = NodeComparerHelper.getMatchingFence(ch);
        char c;
        int depth = 0;
        boolean foundOperator = false;
        for (ElementNode current = element.getNext(); current != null; current = current.getNext()) {
            c = NodeComparerHelper.getCharValue(current);
            if (c == ch) {
                depth++;
            } else if (c == fence) {
                if (depth == 0) {
                    return false;
                }
                depth--;
            } else if (!foundOperator && containsOperator(current, fence)) {
                foundOperator = true;
            }
        }

        // Reached only when no direct closer at depth 0 follows; true means the closing character
        // exists, but only nested inside a sibling's subtree.
        return foundOperator;
    }

    /**
     * Depth-first search that checks the node itself before its descendants and stops at the first
     * hit.
     */
    private static boolean containsOperator(ElementNode node, char ch) {
        if (NodeComparerHelper.getCharValue(node) == ch) {
            return true;
        }

        for (ElementNode child : node.getChildren()) {
            if (containsOperator(child, ch)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only direct children are checked; an mprescripts further down does not count.
     */
    private static boolean hasPrescripts(ElementNode element) {
        for (ElementNode child : element.getChildren()) {
            if ("mprescripts".equals(child.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * mtable maps to a spacer node; its rows and cells are registered through startRow and
     * startCell as they are converted.
     */
    private LayoutProperties createSpacer() {
        SpacerProperties spacer = new SpacerProperties();
        spacer.setSpacer(true);
        return new LayoutProperties(document, spacer);
    }

    /**
     * The type 7 argument is created here up front, and attribute 15540 is set to true on the
     * group's properties.
     */
    private LayoutProperties createFunctionNode() {
        LayoutProperties node = new LayoutProperties(document, new GroupProperties());
        LayoutProperties argument = new LayoutProperties(document, new NodeTypeProperties(7));
        node.getProperties().setAttribute(15540, Boolean.TRUE);
        node.addChild(argument);
        return node;
    }

    /**
     * A one-character identifier may become an attribute of the surrounding node instead of text;
     * this happens when the neighboring context (getPrevious, or getNext when that is null) stands
     * at index 1.
     */
    private void convertIdentifier(ConvertContext context, ElementNode element) {
        String text = MathUtil.normalizeText(element.getValue());

        boolean handled = false;

        ConvertContext neighbor = context.getPrevious();
        if (neighbor == null) {
            neighbor = context.getNext();
        }

        if (text.length() == 1 && neighbor != null && neighbor.getIndex() == 1) {
            // Kind 2 nodes take the character as attribute 15040 and a kind 15 neighbor takes it
            // as 15280; both may apply to the same character.
            if (context.getNode().getProperties().getKind() == 2) {
                context.getNode().getProperties().setAttribute(15040, text.charAt(0));
                handled = true;

                if (context.getNode().getProperties().getKind() == 8) {
                    context.setCollapsed(true);
                }
            }

            if (neighbor.getNode().getProperties().getKind() == 15) {
                neighbor.getNode().getProperties().setAttribute(15280, text.charAt(0));
                handled = true;

                if (context.getNode().getProperties().getKind() == 8) {
                    context.setCollapsed(true);
                }
            }
        }

        // A character stored as an attribute produces no text run.
        if (handled) {
            return;
        }

        String variant = element.getAttribute("mathvariant", null);
        String color = element.getAttribute("mathcolor", null);

        TextRun3 run = new TextRun3(document, text);
        // Every run gets the Cambria Math family, whatever the source font.
        run.getFontProperties().setFontFamily("Cambria Math");

        if (color != null) {
            run.getFontProperties().setColor(ColorParser.parse(color));
        }

        // a multi-letter identifier without a variant is upright
        if (!StringChecks.isNotNullOrEmpty(variant) && "mi".equals(element.getName())) {
            // Example: <mi>sin</mi> with no mathvariant becomes "normal" and is looked up below,
            // while <mi>x</mi> keeps no variant and gets no style change.
            if (text.length() > 1) {
                variant = "normal";
            }
        }

        // "italic" is skipped, leaving the run's default style; any other name goes through
        // findVariant, and an unknown one is reported without stopping the conversion.
        if (StringChecks.isNotNullOrEmpty(variant) && !"italic".equals(variant)) {
            MathVariant mathVariant = MathUtil.findVariant(variant);
            if (mathVariant != null) {
                run.getFontProperties().setStyle(mathVariant.getStyle());
                run.getFontProperties().setWeight(mathVariant.getWeight());
            } else {
                reportUnsupportedValue("mathvariant", variant);
            }
        }

        context.append(run, element.getName());
    }

    // picks the node type for an mrow from the parent node type and the position inside it
    private LayoutProperties createPrescriptMarker(ConvertContext context, int index, ElementNode element) {
        // Type 8 is used when the parent's type has no rule or the position matches none, and the
        // index checked has already been advanced for this mrow. Example: under a type 10 node
        // index 0 gives 12 and any other index gives 11; under type 26 or 28, index 1 gives 24 and
        // index 2 gives 25.
        int type = 8;
        switch (context.getNode().getNodeType()) {
            // Parents of type 6 or 15 always get a plain type 8 child.
            case 6:
            case 15:
                break;
            case 10:
                type = context.getIndex() == 0 ? 12 : 11;
                break;
            case 13:
                if (context.getIndex() == 0) {
                    type = 14;
                }
                break;
            case 17:
                if (context.getIndex() == 1) {
                    type = 16;
                }
                break;
            case 18:
                if (context.getIndex() == 1) {
                    type = 16;
                }
                break;
            case 23:
                if (context.getIndex() == 1) {
                    type = 7;
                }
                break;
            case 26:
            case 28:
                if (context.getIndex() == 1) {
                    type = 24;
                }
                if (context.getIndex() == 2) {
                    type = 25;
                }
                break;
            case 27:
                if (context.getIndex() == 1) {
                    type = 24;
                }
                break;
            case 29:
                if (context.getIndex() == 1) {
                    type = 25;
                }
                break;
            default:
                // Parents of unlisted types get no wrapper node: the mrow is either merged with
                // the preceding script node or flattened into the current node, and null tells the
                // caller there is nothing left to append.
                if (tryConvertMultiscripts(context, index, element)) {
                    return null;
                }

                // Flattening reuses the current node under a context named mrow, so the mrow's
                // children are appended directly to it.
                convertElements(newContext(context, context.getNode(), "mrow"), element);
                // After flattening, a function application character among the node's tokens
                // regroups the tokens around it.
                wrapPrescriptTokens(context.getNode());
                return null;
        }

        return new LayoutProperties(document, new NodeTypeProperties(type));
    }

    private void wrapPrescriptTokens(LayoutProperties node) {
        int index;
        // Only the first U+2061 counts; without one, the node stays as flattened.
        if ((index = findFunctionApplication(node)) < 0) {
            return;
        }

        // The group is built before removal because it copies the tokens about to be removed; the
        // originals then go, and the group takes their place at the end.
        LayoutProperties group = buildPrescriptGroup(node, index);

        removeTokensFrom(node, index);
        node.addChild(group);
    }

    private LayoutProperties buildPrescriptGroup(LayoutProperties node, int index) {
        LayoutProperties group = new LayoutProperties(document, new RowProperties());
        LayoutProperties first = new LayoutProperties(document, new NodeTypeProperties(14));
        LayoutProperties second = new LayoutProperties(document, new NodeTypeProperties(8));

        group.addChild(first);
        group.addChild(second);

        // tokens before the function application character go to the first part, the rest to the second
        boolean separatePart = false;
        // Starts one token before the U+2061, so the token naming the function goes to the first
        // part. Example: tokens [a, sin, U+2061, x] give index 2; "sin" goes to the first part,
        // U+2061 switches parts and is dropped, x goes to the second, and afterwards the node
        // holds [a, group].
        for (int i = index - 1; i < node.getSegment(0, false).getCount(); i++) {
            DocNode child = node.getSegment(0, false).itemAt(i);

            String text = child.getText();
            // Tokens whose text is not one character skip the U+2061 test but are routed to the
            // same part.
            if (text.length() != 1) {
                if (!separatePart) {
                    first.addChild(child.copy(true));
                } else {
                    second.addChild(child.copy(true));
                }
                continue;
            }

            char ch = text.charAt(0);
            if (ch == '\u2061') {
                separatePart = true;
                continue;
            }

            if (!separatePart) {
                first.addChild(child.copy(true));
            } else {
                second.addChild(child.copy(true));
            }
        }

        return group;
    }

    private void convertText(ConvertContext context, ElementNode element) {
        String color = element.getAttribute("mathcolor", null);
        String text = MathUtil.normalizeText(element.getValue());

        TextRun3 run = new TextRun3(document, text);
        // mtext keeps its whitespace, unlike identifiers, and gets no mathvariant handling.
        run.getFontProperties().setPreserveWhitespace(true);
        run.getFontProperties().setFontFamily("Cambria Math");

        if (color != null) {
            run.getFontProperties().setColor(ColorParser.parse(color));
        }

        context.append(run, "mtext");
    }

    private static void removeTokensFrom(LayoutProperties node, int index) {
        // Walks backwards from the last token down to index - 1, so each removal leaves the
        // positions still to visit unchanged; this is the same range buildPrescriptGroup copied.
        for (int i = node.getSegment(0, false).getCount() - 1; i >= index - 1; i--) {
            node.getSegment(0, false).removeAt(i);
        }
    }

    /**
     * Returns the position of the first single-character token equal to U+2061 in the first
     * segment, or -1 if there is none.
     */
    private static int findFunctionApplication(LayoutProperties node) {
        for (int i = 0; i < node.getSegment(0, false).getCount(); i++) {
            String text = node.getSegment(0, false).itemAt(i).getText();
            if (text.length() != 1) {
                continue;
            }

            char ch = text.charAt(0);
            if (ch == '\u2061') {
                return i;
            }
        }

        return -1;
    }

    /**
     * Folds a preceding script node and this mrow into one ScriptContainerProperties node. It
     * succeeds only if the current node's last child is a kind 28 node with three items or a kind
     * 17, 18 or 27 node with two, and that child's first item is one character.
     */
    private boolean tryConvertMultiscripts(ConvertContext context, int index, ElementNode element) {
        LayoutProperties node = TypeCast.tryCast(context.getNode().getLastChild(), LayoutProperties.class);
        if (node == null) {
            return false;
        }

        boolean munderover;
        // The munderover shape is tried first; a node that fails both shape checks leaves
        // everything untouched.
        if (!(munderover = isMunderoverTriple(node))) {
            if (!isScriptPairNode(node)) {
                return false;
            }
        }

        LayoutProperties result = new LayoutProperties(document, new ScriptContainerProperties());
        NodeCollection segment = node.getSegment(0, false);
        String text = segment.itemAt(0).getText();
        // This check comes before anything is added or removed, so a failed attempt leaves the
        // tree as it was and the caller flattens instead.
        if (text.length() != 1) {
            return false;
        }

        PropertySet props = result.getProperties();
        // The base character goes to 15045 and the scriptIndex passed down from convertElements
        // goes to 15510: 0 after msub or msubsup, 1 after munderover, -1 when no script element
        // came before.
        props.setAttribute(15045, text.charAt(0));
        props.setAttribute(15510, index);

        // The container is added before the old node is removed, so it ends up as the last child.
        context.getNode().addChild(result);

        // A triple keeps its two scripts as copies; a pair sets 15530 and gathers the contents of
        // its second item into a type 24 group.
        if (munderover) {
            result.addChild(segment.itemAt(1).copy(true));
            result.addChild(segment.itemAt(2).copy(true));
        } else {
            props.setAttribute(15530, Boolean.TRUE);

            LayoutProperties group = new LayoutProperties(document, new NodeTypeProperties(24));

            // The pair's second item is cast to CompositeNode, and its first segment's items are
            // copied one by one instead of the item itself.
            CompositeNode composite = (CompositeNode)segment.itemAt(1);
            NodeCollection inner = composite.getSegment(0, false);
            for (Object obj : inner) {
                DocNode item = (DocNode)obj;
                group.addChild(item.copy(true));
            }

            result.addChild(group);
        }

        // The original script node is removed only after its parts have been copied.
        node.remove();

        // The mrow's own children become the container's last child, a type 8 argument converted
        // under a context named mrow.
        LayoutProperties argument = new LayoutProperties(document, new NodeTypeProperties(8));
        convertElements(newContext(context, argument, "mrow"), element);
        result.addChild(argument);

        return true;
    }

    /**
     * Shape test for an munderover result: kind 28 with exactly three items, the base and two
     * scripts.
     */
    private static boolean isMunderoverTriple(LayoutProperties node) {
        if (node.getProperties().getKind() != 28 || node.getSegment(0, false).getCount() != 3) {
            return false;
        }

        return true;
    }

    /**
     * Shape test for a script node of kind 17, 18 or 27 with exactly two items; any other kind or
     * count fails.
     */
    private static boolean isScriptPairNode(LayoutProperties node) {
        int kind = node.getProperties().getKind();
        if (kind != 17 && kind != 18 && kind != 27 ||
            node.getSegment(0, false).getCount() != 2) {
            return false;
        }

        return true;
    }

    private static PropertySet createAccentNode(ElementNode element) {
        // Only the exact value "true" selects AccentProperties; any other value, or no attribute
        // at all, gives SimpleAccentProperties.
        if (element.isAttributeEqual("accent", "true")) {
            return new AccentProperties();
        }

        return new SimpleAccentProperties();
    }

    private static PropertySet createAccentUnderNode(ElementNode element) {
        PropertySet props;

        // Same rule for munder, with attribute 15290 set to 1 on the accent variant.
        if (element.isAttributeEqual("accentunder", "true")) {
            props = new AccentUnderProperties();
            props.setAttribute(15290, 1);
        } else {
            props = new RangeNodeMatcher();
        }

        return props;
    }

    private static void applyLineAttributes(LayoutProperties node, ElementNode element) {
        XmlAttribute attr;

        if ((attr = element.findAttribute("linethickness")) != null) {
            // The value is parsed with 1.0 as the second argument, and 15460 is set to 2 only when
            // isThin accepts the result.
            if (DoubleUtils.isThin(MathUtil.parseDouble(attr.getValue(), 1.0))) {
                node.getProperties().setAttribute(15460, 2);
            }
        }

        // This runs after the thickness check, so bevelled="true" overwrites 15460 with 3 even
        // when the line is thin.
        if (element.isAttributeEqual("bevelled", "true")) {
            node.getProperties().setAttribute(15460, 3);
        }
    }

    private void applyMpaddedAttributes(LayoutProperties node, ElementNode element) {
        for (XmlAttribute attr : element.getAttributes().values()) {
            // Example: "0em" and "0pt" count as zero, while "0" and "1em" do not, because the test
            // needs exactly three characters starting with '0'.
            boolean zero = attr.getValue().length() == 3 && attr.getValue().charAt(0) == '0';

            // Each recognised attribute writes its flag even when it is false, so width="2em"
            // stores false for 15450; any other name, even one matching an element entry, is
            // reported.
            switch (ELEMENT_NAMES.indexOf(attr.getName())) {
                case 24: // width
                    node.getProperties().setAttribute(15450, zero);
                    break;
                case 25: // height
                    node.getProperties().setAttribute(15330, zero);
                    break;
                case 26: // depth
                    node.getProperties().setAttribute(15340, zero);
                    break;
                default:
                    reportUnexpectedAttribute("mpadded", attr.getName());
                    break;
            }
        }
    }

    private void applyMfencedAttributes(LayoutProperties node, ElementNode element) {
        for (XmlAttribute attr : element.getAttributes().values()) {
            switch (ELEMENT_NAMES.indexOf(attr.getName())) {
                case 27: // open
                    // open, close and separators each store a single character through
                    // setCharAttribute.
                    setCharAttribute(node, 15180, attr.getValue());
                    break;
                case 28: // close
                    setCharAttribute(node, 15190, attr.getValue());
                    break;
                case 29: // separators
                    setCharAttribute(node, 15200, attr.getValue());
                    break;
                default:
                    reportUnexpectedAttribute("mfenced", attr.getName());
                    break;
            }
        }
    }

    /**
     * One character is stored as is and an empty value stores the zero char; longer values such as
     * ",;" leave the attribute unset without a message.
     */
    private static void setCharAttribute(LayoutProperties node, int id, String value) {
        if (value.length() == 1) {
            node.getProperties().setAttribute(id, value.charAt(0));
        }

        if ("".equals(value)) {
            node.getProperties().setAttribute(id, (char)0);
        }
    }

    private void applyMencloseAttributes(LayoutProperties node, ElementNode element) {
        // All four sides start true, and each side named in notation turns its flag off, so sides
        // not named stay true. Example: notation="top left" clears only 15060 and 15070.
        node.getProperties().setAttribute(15050, Boolean.TRUE);
        node.getProperties().setAttribute(15060, Boolean.TRUE);
        node.getProperties().setAttribute(15080, Boolean.TRUE);
        node.getProperties().setAttribute(15070, Boolean.TRUE);

        boolean found = false;

        for (XmlAttribute attr : element.getAttributes().values()) {
            if ("notation".equals(attr.getName())) {
                // Only the first notation attribute is applied; a later one is neither applied nor
                // reported.
                if (!found) {
                    applyNotation(node, attr.getValue());
                    found = true;
                }
            } else {
                reportUnexpectedAttribute("menclose", attr.getName());
            }
        }
    }

    private void applyNotation(LayoutProperties node, String value) {
        // Example: "top  bottom\tupdiagonalstrike" splits into three keywords; unknown words, and
        // names from the shared table outside 30 to 37, fall to the default and are reported.
        for (String part : StringFormatter.split(value, whitespaceChars, StringSplitOptions.REMOVE_EMPTY_ENTRIES)) {
            switch (ELEMENT_NAMES.indexOf(part)) {
                case 30: // verticalstrike
                    node.getProperties().setAttribute(15120, Boolean.TRUE);
                    break;
                case 31: // horizontalstrike
                    node.getProperties().setAttribute(15100, Boolean.TRUE);
                    break;
                case 32: // downdiagonalstrike
                    node.getProperties().setAttribute(15110, Boolean.TRUE);
                    break;
                case 33: // updiagonalstrike
                    node.getProperties().setAttribute(15090, Boolean.TRUE);
                    break;
                case 34: // top
                    node.getProperties().setAttribute(15060, Boolean.FALSE);
                    break;
                case 35: // bottom
                    node.getProperties().setAttribute(15050, Boolean.FALSE);
                    break;
                case 36: // left
                    node.getProperties().setAttribute(15070, Boolean.FALSE);
                    break;
                case 37: // right
                    node.getProperties().setAttribute(15080, Boolean.FALSE);
                    break;
                default:
                    reportUnsupportedValue("notation", part);
                    break;
            }
        }
    }

    // #endregion

    // #region Reporter log

    private void reportUnsupportedValue(String attribute, String value) {
        // Attribute warnings use level 16777216, while the malformed-child message in readElement
        // uses level 1.
        report(16777216, StringFormatter.format(
            "Attribute '{0}' has unsupported value '{1}'.",
            attribute, value));
    }

    private void reportUnexpectedAttribute(String element, String attribute) {
        report(16777216, StringFormatter.format(
            "Attribute '{0}' is unexpected for '{1}' element.",
            attribute, element));
    }

    /**
     * Every message passes 20 as the second ExportMessage argument; with no reporter, messages are
     * dropped.
     */
    private void report(int level, String message) {
        if (reporter != null) {
            reporter.addMessage(new ExportMessage(level, 20, message));
        }
    }

    // #endregion
}
