/*
 * Converts a MathML element tree, given as StyleSheetNode elements, into a layout model of
 * MathNode types. build walks the root's children into a RowNode. buildNode dispatches each
 * element by its index in mathTags to a matching node type and recurses into child elements.
 * Helpers handle over/under operators, enclosures and fences. Elements without a structured case
 * become MathElement text after HTML entity decoding. The combining map is filled once in the
 * static block, and the builder keeps no per-call state.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.common.dom.Node2;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.common.text.HtmlEntities;
import com.belvovio.comparison.html.model.nodes.StyleSheetNode;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.util.collections.Dictionary2;
import com.belvovio.comparison.internal.core.api.shapes.util.collections.ItemList;

import java.util.Iterator;

class MathMlBuilder {
    /**
     * Maps an arrow or harpoon character to the character used when it sits over an expression.
     * Characters absent from the map are used as written.
     */
    private static final Dictionary2<Character, Character> combiningMap = new Dictionary2<Character, Character>();

    static {
        combiningMap.addItem((char) 8592, (char) 8406); // left arrow
        combiningMap.addItem((char) 8594, (char) 8407); // right arrow
        combiningMap.addItem((char) 8596, (char) 8417); // left right arrow
        combiningMap.addItem((char) 8636, (char) 8400); // left harpoon
        combiningMap.addItem((char) 8640, (char) 8401); // right harpoon
    }

    public MathMlBuilder() {

    }

    /**
     * Returns a row made of the root's children; the root element itself is not converted, so its
     * own tag does not matter.
     */
    public final RowNode build(StyleSheetNode node) {
        return buildChildren(node);
    }

    /**
     * Non-element children are skipped, and so are children whose conversion yields null, so the
     * row holds only built nodes.
     */
    private RowNode buildChildren(StyleSheetNode parent) {
        RowNode row = new RowNode();

        Iterator<Node2> children = parent.getChildNodes().enumerate();
        try {
            while (children.hasNext()) {
                StyleSheetNode child = TypeChecks.as(children.next(), StyleSheetNode.class);
                if (child != null) {
                    MathNode element = buildNode(child);
                    if (element != null) {
                        row.appendElement(element);
                    }
                }
            }
        } finally {
            if (TypeChecks.isOfType(children, Disposable.class)) ((Disposable) children).dispose();
        }

        return row;
    }

    /**
     * Picks the node type from the tag's position in mathTags. Each structured case needs a
     * minimum number of child elements; with fewer it breaks out and returns null. Children beyond
     * those read are ignored. Ids outside 0 to 12 take the default branch and become text.
     */
    private MathNode buildNode(StyleSheetNode node) {
        int tagId = mathTags.indexOf(node.getLocalName());
        switch (tagId) {
            case 0:
            case 1:
                // mrow and mstyle are both treated as a GroupNode over their children's row. With
                // no child nodes at all they yield null.
                if (node.getChildNodes().getCount() > 0) {
                    return new GroupNode(buildChildren(node));
                }

                break;
            case 2:
            {
                ItemList<StyleSheetNode> children = childElements(node);
                // mfrac uses its first child as the numerator and its second as the denominator.
                if (children.size() > 1) {
                    return new FractionNode(buildNode(children.get_Item(0)), buildNode(children.get_Item(1)));
                }

                break;
            }
            case 3:
            {
                ItemList<StyleSheetNode> children = childElements(node);
                if (children.size() > 1) {
                    // msup is built as base then superscript, and msub below keeps the same
                    // base-first order for its subscript.
                    return new OverbarElement(buildNode(children.get_Item(0)), buildNode(children.get_Item(1)));
                }

                break;
            }
            case 4:
            {
                ItemList<StyleSheetNode> children = childElements(node);
                if (children.size() > 1) {
                    return new UnderbarElement(buildNode(children.get_Item(0)), buildNode(children.get_Item(1)));
                }

                break;
            }
            case 5:
            {
                ItemList<StyleSheetNode> children = childElements(node);
                if (children.size() > 2) {
                    // msubsup passes base, subscript and superscript in document order.
                    return new TwoOperandElement(buildNode(children.get_Item(0)), buildNode(children.get_Item(1)), buildNode(children.get_Item(2)));
                }

                break;
            }
            case 6:
            {
                ItemList<StyleSheetNode> children = childElements(node);
                // msqrt accepts any number of children, and more than one are gathered into a row.
                // For example, a, +, b become one row of three nodes. It is built as a
                // FractionElement with a null second operand and setFixed(true), unlike mroot
                // below, which passes an index.
                if (children.size() > 0) {
                    MathNode numerator = buildNode(children.get_Item(0));

                    if (children.size() > 1) {
                        RowNode row = new RowNode(numerator);
                        for (int i = 1; i < children.size(); i++) {
                            row.addElement(buildNode(children.get_Item(i)));
                        }

                        numerator = row;
                    }

                    FractionElement element0 = new FractionElement(numerator, null);
                    element0.setFixed(true);
                    return element0;
                }

                break;
            }
            case 7:
            {
                ItemList<StyleSheetNode> children = childElements(node);
                if (children.size() > 1) {
                    // mroot passes base then index, following MathML child order.
                    return new FractionElement(buildNode(children.get_Item(0)), buildNode(children.get_Item(1)));
                }

                break;
            }
            case 8:
            {
                ItemList<StyleSheetNode> children = childElements(node);
                if (children.size() > 1) {
                    // mover and munder share buildOperator, and the flag tells it whether the
                    // second child is drawn over or under.
                    return buildOperator(children, true);
                }

                break;
            }
            case 9:
            {
                ItemList<StyleSheetNode> children = childElements(node);
                if (children.size() > 1) {
                    return buildOperator(children, false);
                }

                break;
            }
            case 10:
            {
                ItemList<StyleSheetNode> children = childElements(node);
                if (children.size() > 2) {
                    // munderover builds base and underscript as a MathScript, then adds the third
                    // child through withScript.
                    return new MathScript(buildNode(children.get_Item(0)), buildNode(children.get_Item(1))).withScript(buildNode(children.get_Item(2)));
                }

                break;
            }
            case 11:
            {
                ItemList<StyleSheetNode> children = childElements(node);
                if (children.size() > 0) {
                    // menclose boxes only its first child, and the notation attribute chooses
                    // borders and strikes.
                    return buildNotation(children, node.getAttribute("notation"));
                }

                break;
            }
            case 12:
            {
                ItemList<StyleSheetNode> children = childElements(node);
                if (children.size() > 0) {
                    return buildFenced(children, node);
                }

                break;
            }
            default:
                // Tags without a structured case become a text leaf after entity decoding. An
                // element with empty text yields null and is then dropped by buildChildren.
                String text = node.getInnerText();
                if (!StringUtil.isNullOrEmpty(text)) {
                    String plain = HtmlEntities.decode(text);
                    return new MathElement(plain);
                }

                break;
        }

        return null;
    }

    /**
     * Collects only StyleSheetNode children, in document order, so indexes 0, 1 and 2 match
     * MathML's positional arguments.
     */
    private ItemList<StyleSheetNode> childElements(StyleSheetNode node) {
        ItemList<StyleSheetNode> children = new ItemList<StyleSheetNode>();
        Iterator<Node2> iterator = node.getChildNodes().enumerate();
        try {
            while (iterator.hasNext()) {
                StyleSheetNode child = TypeChecks.as(iterator.next(), StyleSheetNode.class);
                if (child != null) {
                    children.addItem(child);
                }
            }
        } finally {
            if (TypeChecks.isOfType(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }

        return children;
    }

    private MathNode buildOperator(ItemList<StyleSheetNode> children, boolean over) {
        // The second child is the accent or limit. A single-character mo becomes an accent.
        // Anything else, such as a longer operator or a non-mo element, falls back to a MathScript
        // carrying the over flag.
        StyleSheetNode opct = children.get_Item(1);
        if ("mo".equals(opct.getLocalName())) {
            String text = HtmlEntities.decode(children.get_Item(1).getInnerText());
            if (!StringUtil.isNullOrEmpty(text) && text.length() == 1) {
                if (!over) {
                    // Under an expression, a one-character operator is always drawn as an
                    // ArrowAccentNode with arguments 2, 1, the reverse of the over fallback below.
                    return new ArrowAccentNode(buildNode(children.get_Item(0)), text.charAt(0), 2, 1);
                }

                // tryGetValue writes the mapped character into the one-element array; when it
                // returns false, the operator's own character is used. Example: a right arrow
                // (8594) over x becomes AccentElement(x, 8407).
                Character[] chars = {0};
                boolean equationFormat = !combiningMap.tryGetValue(text.charAt(0), chars);
                char ch = chars[0];
                if (equationFormat) ch = text.charAt(0);

                // AccentElement can throw ArgumentOutOfRangeException2 for a character. That
                // character is then drawn as an ArrowAccentNode with arguments 1, 2 instead.
                try {
                    return new AccentElement(buildNode(children.get_Item(0)), ch);
                } catch (ArgumentOutOfRangeException2 ex) {
                    return new ArrowAccentNode(buildNode(children.get_Item(0)), ch, 1, 2);
                }
            }
        }

        return new MathScript(buildNode(children.get_Item(0)), buildNode(children.get_Item(1)), over);
    }

    private MathNode buildNotation(ItemList<StyleSheetNode> children, String notation) {
        // Only the first child is boxed; any further children are ignored.
        BoxNode box = new BoxNode(buildNode(children.get_Item(0)));

        // Without notation the box keeps its default borders. With notation, all four borders
        // start off and only the named sides are drawn; any other word, such as "box", draws all
        // four.
        if (!StringUtil.isNullOrEmpty(notation)) {
            boolean left = false;
            boolean right = false;
            boolean top = false;
            boolean bottom = false;

            // Keywords are lower-cased and matched against mathTags ids 13 to 20.
            for (String notationItem : StringUtil.split(notation, new char[]{' '}, (short) 1)) {
                // Example: notation "left right" turns on only those two borders.
                // "updiagonalstrike" alone draws the strike with all four borders off.
                switch (mathTags.indexOf(StringUtil.toLower(notationItem))) {
                    case 13:
                        left = true;
                        break;
                    case 14:
                        top = true;
                        break;
                    case 15:
                        bottom = true;
                        break;
                    case 16:
                        right = true;
                        break;
                    case 17:
                        box.setUpDiagonalStrike(true);
                        break;
                    case 18:
                        box.setDownDiagonalStrike(true);
                        break;
                    case 19:
                        box.setVerticalStrike(true);
                        break;
                    case 20:
                        box.setHorizontalStrike(true);
                        break;
                    default:
                        left = right = top = bottom = true;
                        break;
                }
            }

            box.setLeftBorder(left);
            box.setRightBorder(right);
            box.setTopBorder(top);
            box.setBottomBorder(bottom);
        }

        return box;
    }

    private MathNode buildFenced(ItemList<StyleSheetNode> children, StyleSheetNode node) {
        // mfenced wraps only its first child element. Open, close and separators each use the
        // first character of the trimmed attribute, so separators=",;" gives a comma.
        DelimiterNode delimiter = new DelimiterNode(buildNode(children.get_Item(0)));

        String open = node.getAttribute("open");
        if (!StringUtil.isNullOrEmpty(open)) {
            delimiter.setOpenChar(StringUtil.trim(open).charAt(0));
        }

        String close = node.getAttribute("close");
        if (!StringUtil.isNullOrEmpty(close)) {
            delimiter.setCloseChar(StringUtil.trim(close).charAt(0));
        }

        String separators = node.getAttribute("separators");
        if (!StringUtil.isNullOrEmpty(separators)) {
            delimiter.setSeparator(StringUtil.trim(separators).charAt(0));
        } else {
            // Without a separators attribute, the separator is set to character 0 rather than left
            // at the DelimiterNode default.
            delimiter.setSeparator((char) 0);
        }

        return delimiter;
    }

    /**
     * Position in this list is the id used by the switches in buildNode and buildNotation, so
     * inserting or reordering names changes both. The first 13 are element names and the last 8
     * are menclose notation keywords.
     */
    private static final NameIndex mathTags = new NameIndex("mrow", "mstyle", "mfrac", "msup",
            "msub", "msubsup", "msqrt", "mroot", "mover", "munder", "munderover", "menclose",
            "mfenced", "left", "top", "bottom", "right", "updiagonalstrike", "downdiagonalstrike",
            "verticalstrike", "horizontalstrike");
}
