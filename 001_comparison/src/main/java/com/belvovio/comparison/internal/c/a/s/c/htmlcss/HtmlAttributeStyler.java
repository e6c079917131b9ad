/*
 * Turns the presentational HTML attributes of one DOM element into style properties on a fresh
 * TextRecordData. toStyle looks up the tag name in attributeKeywords and hands the element to
 * exactly one apply method, so the attributes read and the properties written depend on the tag.
 * Cells and rows share state across calls: a TR stores its position among its siblings in
 * verticalRulesMode, and a TD or TH stores its own in horizontalRulesMode. The cell path then
 * reads both modes, together with the enclosing table's border, rules, bordercolor and
 * cellpadding. A row should therefore be styled before its cells, or those cells use the last
 * row's position.
 */
package com.belvovio.comparison.internal.c.a.s.c.htmlcss;

import com.belvovio.comparison.internal.common.impl.shapes.core.css.BorderHolder;
import com.belvovio.comparison.internal.common.impl.shapes.core.css.BorderSet;
import com.belvovio.comparison.internal.common.impl.shapes.core.css.FontFaceValue;
import com.belvovio.comparison.internal.common.impl.shapes.core.css.FontSizeValue;
import com.belvovio.comparison.internal.core.common.shapes.xml.dom.Element2;
import com.belvovio.comparison.internal.common.impl.shapes.core.regex.ColorMatch;
import com.belvovio.comparison.internal.common.impl.shapes.core.regex.Regex;
import com.belvovio.comparison.internal.common.impl.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.tokens.FontSizeParseException;
import com.belvovio.comparison.internal.c.a.s.c.tokens.FontSizeParser;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class HtmlAttributeStyler {
    /**
     * Passed to every TextRecordData that toStyle creates.
     */
    private final AccessorAnnotation context;
    /**
     * The pattern is anchored, so the whole value must be six or three hex digits, with an
     * optional leading '#'. Six digits are tried first. Any other value, such as a color name, is
     * passed on as written.
     */
    private static final Regex colorPattern = new Regex("^\\s*#?([0-9A-Fa-f]{6})\\s*$|^\\s*#?([0-9A-Fa-f]{3})\\s*$", 0);
    // sibling state of the current row and cell, used to place the borders drawn for the table's "rules"
    private int verticalRulesMode;
    /**
     * Position of the current cell, or in verticalRulesMode of the current row, among its
     * siblings: 0 last of several, 1 first of several, 2 in the middle, 3 the only one. A new
     * instance starts with both at 0.
     */
    private int horizontalRulesMode;
    /**
     * Rules values that make a TABLE collapse its borders, filled once by the constructor. It
     * includes "groups", which attributeKeywords lacks, so a table with rules="groups" collapses
     * but its cells get the zero-width defaults.
     */
    private final ItemList<String> ruleValues = new ItemList<String>(5);
    /**
     * A name's position is the case label used in toStyle and applyTableBorders: 0 to 10 are tag
     * names and 11 to 14 are the rules keywords rows, cols, none and all.
     */
    private static final NameIndex attributeKeywords = new NameIndex("A", "FONT", "BASEFONT", "IMG", "TABLE", "TD", "TH", "TR", "P", "DIV", "H1", "rows", "cols", "none", "all");

    public HtmlAttributeStyler(AccessorAnnotation context) {
        this.ruleValues.addItem("all");
        this.ruleValues.addItem("none");
        this.ruleValues.addItem("cols");
        this.ruleValues.addItem("rows");
        this.ruleValues.addItem("groups");
        this.context = context;
    }

    public final TextRecordData toStyle(Element2 element) {
        TextRecordData record = new TextRecordData(this.context);
        // A tag missing from the index falls to the default branch, and so does a tag named like
        // one of the rules keywords at 11 to 14.
        switch (attributeKeywords.indexOf(element.getTagName())) {
            case 0: {
                this.applyLinkStyle(element, record);
                break;
            }
            case 1:
            case 2: {
                this.applyFontAttributes(element, record);
                break;
            }
            case 3: {
                this.applyFloat(element, record);
                break;
            }
            case 4: {
                this.applyTableCellAttributes(element, record);
                break;
            }
            case 5:
            case 6: {
                // Classifies the cell by its siblings, for example the first of three cells gets 1
                // and later gets only a right-side rule. This must run before applyTableBorders,
                // which reads the value.
                if (element.getPreviousSibling() != null && element.getNextSibling() == null) {
                    this.horizontalRulesMode = 0;
                } else if (element.getPreviousSibling() == null && element.getNextSibling() == null) {
                    this.horizontalRulesMode = 3;
                } else if (element.getPreviousSibling() == null && element.getNextSibling() != null) {
                    this.horizontalRulesMode = 1;
                } else {
                    this.horizontalRulesMode = 2;
                }
                this.applyTableBorders(element, record);
                break;
            }
            case 7: {
                // Same classification for the row, kept for the row's cells: a first row gets 1,
                // so its cells draw only a bottom rule.
                if (element.getPreviousSibling() != null && element.getNextSibling() == null) {
                    this.verticalRulesMode = 0;
                } else if (element.getPreviousSibling() == null && element.getNextSibling() == null) {
                    this.verticalRulesMode = 3;
                } else if (element.getPreviousSibling() == null && element.getNextSibling() != null) {
                    this.verticalRulesMode = 1;
                } else {
                    this.verticalRulesMode = 2;
                }
                this.applyBackground(element, record);
                break;
            }
            case 8:
            case 9:
            case 10: {
                this.applyTextAlign(element, record);
                break;
            }
            // Every other tag, known or not, only has its dir attribute carried over.
            default: {
                this.applyDirection(element, record);
            }
        }
        return record;
    }

    private void applyDirection(Element2 element, TextRecordData record) {
        String value;
        // Unlike the TABLE path, any non-blank dir value is passed on, not just rtl or ltr.
        if (element.hasAttribute("dir") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("dir"))) {
            record.setProperty("direction", value, null);
        }
    }

    private void applyLinkStyle(Element2 element, TextRecordData record) {
        // Only the presence of href counts, so an anchor with href="" is still styled as a link,
        // while one without href gets nothing.
        if (element.hasAttribute("href")) {
            record.setProperty("color", "blue", null);
            record.setProperty("text-decoration", "underline", null);
        }
    }

    private void applyFontAttributes(Element2 element, TextRecordData record) {
        String value = null;
        // A color that matches the hex pattern is normalized with a leading '#', so "ff0000"
        // becomes "#ff0000". A color name such as "red" is written unchanged.
        if (element.hasAttribute("color") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("color"))) {
            ColorMatch colorMatch = colorPattern.match(value);
            if (colorMatch.isMatched()) {
                value = StringUtil.concat("#", colorMatch.getHex());
            }
            record.setProperty("color", value, null);
        }
        if (element.hasAttribute("size") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("size"))) {
            try {
                FontSizeValue fontSize = (FontSizeValue)new FontSizeParser().parse(value);
                // The sign test looks only at the first character, so the raw attribute text
                // decides relative versus absolute, not the parser.
                boolean isRelative = value.charAt(0) == '-' || value.charAt(0) == '+';
                // Example: "+2" parses to a size of 2, giving 3 + 2 = 5 and "x-large"; "-5" gives
                // -2, which sizeKeyword maps to "small".
                if (isRelative) {
                    // relative sizes are offsets from the default size 3
                    value = HtmlAttributeStyler.sizeKeyword(3 + TypeChecks.toIndex(fontSize.getSize((short)1), 13));
                } else {
                    value = HtmlAttributeStyler.sizeKeyword(TypeChecks.toIndex(fontSize.getSize((short)1), 13));
                }
            } catch (FontSizeParseException fontSizeParseException) {
                // an unparsable size is passed on unchanged
            }
            record.setProperty("font-size", value, null);
        }
        if (element.hasAttribute("face") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("face"))) {
            // The face list is copied verbatim, commas and all.
            record.setProperty("font-family", value, null);
        }
    }

    private void applyTableCellAttributes(Element2 element, TextRecordData record) {
        String value;
        // The width text, such as "80%" or "400", is copied without adding a unit.
        if (element.hasAttribute("width") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("width"))) {
            record.setProperty("width", value, null);
        }
        if (element.hasAttribute("border") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("border"))) {
            int borderWidth = 0;
            int[] parsed = {0};
            // A value that is not an integer, such as border="yes", counts as the default width 1,
            // so the table gets "1px". border="3" gives "3px". The style is outset whatever the
            // width.
            boolean widthIsDefault = !CssUtils.tryParseInt(value, parsed);
            borderWidth = parsed[0];
            if (widthIsDefault) {
                borderWidth = 1;
            }
            record.setProperty("border-width", StringUtil.concat(CssUtils.formatInt(borderWidth), "px"), null);
            record.setProperty("border-style", "outset", null);
        }
        // Only a value listed in ruleValues collapses the table borders; any other rules text is
        // ignored here.
        if (element.hasAttribute("rules") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("rules")) && this.ruleValues.containsItem(value)) {
            record.setProperty("border-collapse", "collapse", null);
        }
        if (element.hasAttribute("bgcolor") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("bgcolor"))) {
            ColorMatch colorMatch = colorPattern.match(value);
            if (colorMatch.isMatched()) {
                value = StringUtil.concat("#", colorMatch.getHex());
            }
            record.setProperty("background-color", value, null);
        }
        // A table bordercolor writes border-style solid after the outset style written for the
        // border attribute.
        if (element.hasAttribute("bordercolor") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("bordercolor"))) {
            ColorMatch colorMatch = colorPattern.match(value);
            if (colorMatch.isMatched()) {
                value = StringUtil.concat("#", colorMatch.getHex());
            }
            record.setProperty("border-color", value, null);
            record.setProperty("border-style", "solid", null);
        }
        // Only "center" is handled, compared in lower case, so align="Center" also centers the
        // table; left and right add nothing.
        if (element.hasAttribute("align") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("align")) && "center".equals(StringUtil.toLower(value))) {
            record.setProperty("margin", "0px auto", null);
        }
        if (element.hasAttribute("cellspacing") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("cellspacing"))) {
            record.setProperty("border-spacing", value, null);
        }
        Element2 parent = null;
        // A table whose DIV or TD parent is centered gets auto side margins. The parent's tag name
        // must be exactly "DIV" or "TD", and nodeType 1 ensures the parent is an element before
        // the cast.
        if (element.getParentNode() != null && element.getParentNode().getNodeType() == 1 && ("DIV".equals((parent = (Element2)element.getParentNode()).getTagName()) || "TD".equals(parent.getTagName())) && parent.hasAttribute("align") && !StringUtil.isNullOrWhitespace(value = parent.getAttribute("align")) && "center".equals(StringUtil.toLower(value))) {
            record.setProperty("margin-left", "auto", null);
            record.setProperty("margin-right", "auto", null);
        }
        // Here dir must be exactly "rtl" or "ltr"; other values, including upper-case ones, are
        // dropped.
        if (element.hasAttribute("dir") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("dir")) && ("rtl".equals(value) || "ltr".equals(value))) {
            record.setProperty("direction", value, null);
        }
    }

    private void applyTableBorders(Element2 element, TextRecordData record) {
        String value;
        // Looks at most three ancestors up, enough for TD to TR to TBODY to TABLE. A table further
        // away is not found, and the cell then gets only its own attributes.
        Element2 table = HtmlAttributeStyler.findAncestor(element, "TABLE", 3);
        if (table != null) {
            // An explicit border attribute takes precedence over a BorderHolder on the table
            // element.
            if (table.hasAttribute("border")) {
                value = table.getAttribute("border");
                if (!StringUtil.isNullOrWhitespace(value)) {
                    int borderWidth = 0;
                    int[] parsed = {0};
                    boolean widthIsDefault = !CssUtils.tryParseInt(value, parsed);
                    borderWidth = parsed[0];
                    if (widthIsDefault) {
                        borderWidth = 1;
                    }
                    // A cell border is on or off: border="0" gives no border, and any other value,
                    // for example border="5" or an unparsable one, gives a 1px inset border.
                    if (borderWidth == 0) {
                        record.setProperty("border-width", "0", null);
                        record.setProperty("border-style", "none", null);
                    } else {
                        record.setProperty("border-width", "1px", null);
                        record.setProperty("border-style", "inset", null);
                    }
                }
            } else {
                // Without a border attribute, the cell copies the per-side border settings that
                // the table element carries as a BorderHolder, if it is one.
                BorderHolder borderHolder = TypeChecks.findInstance(table, BorderHolder.class);
                if (borderHolder != null) {
                    this.applyBorderSide(borderHolder.getBorders(), "border-left-style", "border-left-color", "border-left-width", record);
                    this.applyBorderSide(borderHolder.getBorders(), "border-top-style", "border-top-color", "border-top-width", record);
                    this.applyBorderSide(borderHolder.getBorders(), "border-right-style", "border-right-color", "border-right-width", record);
                    this.applyBorderSide(borderHolder.getBorders(), "border-bottom-style", "border-bottom-color", "border-bottom-width", record);
                }
            }
            // The rules keyword sets width and style for column lines (left and right) and row
            // lines (top and bottom). Widths are written as bare "0" or "1" without a unit.
            if (table.hasAttribute("rules") && !StringUtil.isNullOrWhitespace(value = table.getAttribute("rules"))) {
                String colWidth = "0";
                String rowWidth = "0";
                String borderHStyle = "none";
                String borderVStyle = "none";
                // A value not matched here, such as "groups", keeps the defaults of width "0" and
                // style "none" on both axes.
                switch (attributeKeywords.indexOf(value)) {
                    case 14: {
                        rowWidth = "1";
                        colWidth = "1";
                        borderVStyle = "inset";
                        borderHStyle = "inset";
                        break;
                    }
                    case 13: {
                        rowWidth = "0";
                        colWidth = "0";
                        borderVStyle = "none";
                        borderHStyle = "none";
                        break;
                    }
                    case 11: {
                        rowWidth = "1";
                        borderHStyle = "inset";
                        colWidth = "0";
                        borderVStyle = "none";
                        break;
                    }
                    case 12: {
                        colWidth = "1";
                        borderVStyle = "inset";
                        rowWidth = "0";
                        borderHStyle = "none";
                        break;
                    }
                }
                // Draws column lines only between cells: the last cell gets a left line, the first
                // a right line, middle cells both, and an only cell (mode 3) neither.
                switch (this.horizontalRulesMode) {
                    case 0: {
                        record.setProperty("border-left-width", colWidth, null);
                        record.setProperty("border-left-style", borderVStyle, null);
                        break;
                    }
                    case 1: {
                        record.setProperty("border-right-width", colWidth, null);
                        record.setProperty("border-right-style", borderVStyle, null);
                        break;
                    }
                    case 2: {
                        record.setProperty("border-left-width", colWidth, null);
                        record.setProperty("border-left-style", borderVStyle, null);
                        record.setProperty("border-right-width", colWidth, null);
                        record.setProperty("border-right-style", borderVStyle, null);
                        break;
                    }
                }
                // Row lines follow the row's position: the last row draws its top, the first its
                // bottom, middle rows both, and an only row none.
                switch (this.verticalRulesMode) {
                    case 0: {
                        record.setProperty("border-top-width", rowWidth, null);
                        record.setProperty("border-top-style", borderHStyle, null);
                        break;
                    }
                    case 1: {
                        record.setProperty("border-bottom-width", rowWidth, null);
                        record.setProperty("border-bottom-style", borderHStyle, null);
                        break;
                    }
                    case 2: {
                        record.setProperty("border-bottom-width", rowWidth, null);
                        record.setProperty("border-bottom-style", borderHStyle, null);
                        record.setProperty("border-top-width", rowWidth, null);
                        record.setProperty("border-top-style", borderHStyle, null);
                        break;
                    }
                }
            }
            // Written after any rules and border properties, with border-style solid.
            if (table.hasAttribute("bordercolor") && !StringUtil.isNullOrWhitespace(value = table.getAttribute("bordercolor"))) {
                ColorMatch colorMatch = colorPattern.match(value);
                if (colorMatch.isMatched()) {
                    value = StringUtil.concat("#", colorMatch.getHex());
                }
                record.setProperty("border-color", value, null);
                record.setProperty("border-style", "solid", null);
            }
            // The table's cellpadding is copied as the cell's padding text, unit or not.
            if (table.hasAttribute("cellpadding") && !StringUtil.isNullOrWhitespace(value = table.getAttribute("cellpadding"))) {
                record.setProperty("padding", value, null);
            }
        }
        // The cell's own attributes are applied even when no enclosing table was found within
        // three levels.
        if (element.hasAttribute("align") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("align"))) {
            record.setProperty("text-align", value, null);
        }
        if (element.hasAttribute("valign") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("valign"))) {
            record.setProperty("vertical-align", value, null);
        }
        if (element.hasAttribute("width") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("width"))) {
            record.setProperty("width", value, null);
        }
        if (element.hasAttribute("height") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("height"))) {
            record.setProperty("height", value, null);
        }
        if (element.hasAttribute("bgcolor") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("bgcolor"))) {
            ColorMatch colorMatch = colorPattern.match(value);
            if (colorMatch.isMatched()) {
                value = StringUtil.concat("#", colorMatch.getHex());
            }
            record.setProperty("background-color", value, null);
        }
    }

    private void applyBackground(Element2 element, TextRecordData record) {
        String value;
        if (element.hasAttribute("bgcolor") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("bgcolor"))) {
            ColorMatch colorMatch = colorPattern.match(value);
            if (colorMatch.isMatched()) {
                value = StringUtil.concat("#", colorMatch.getHex());
            }
            record.setProperty("background-color", value, null);
        }
    }

    private void applyBorderSide(BorderSet borders, String styleProp, String colorProp, String widthProp, TextRecordData record) {
        // The style entry is the gate: without a style for this side, its color and width are not
        // copied either.
        FontFaceValue border = borders.getBorder(styleProp);
        if (border == null) {
            return;
        }
        // The third argument is always false here, for the style, color and width of each side.
        record.setLayoutProperty(styleProp, border, false);
        FontFaceValue borderColor = borders.getBorder(colorProp);
        if (borderColor != null) {
            record.setLayoutProperty(colorProp, borderColor, false);
        }
        FontFaceValue borderWidth = borders.getBorder(widthProp);
        if (borderWidth != null) {
            record.setLayoutProperty(widthProp, borderWidth, false);
        }
    }

    private void applyTextAlign(Element2 element, TextRecordData record) {
        String value;
        if (element.hasAttribute("align") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("align"))) {
            record.setProperty("text-align", value, null);
        }
    }

    /**
     * An IMG align value becomes float as written, so "middle" or "top" are passed through too.
     */
    private void applyFloat(Element2 element, TextRecordData record) {
        String value;
        if (element.hasAttribute("align") && !StringUtil.isNullOrWhitespace(value = element.getAttribute("align"))) {
            record.setProperty("float", value, null);
        }
    }

    private static Element2 findAncestor(Element2 node, String tagName, int maxTraversal) {
        Element2 currentNode = node;
        // Each step moves one parent up and counts against maxTraversal; the walk also stops at a
        // parent that is not an element (nodeType 1), such as the document, and then returns null.
        // The tag name match ignores case.
        while (maxTraversal > 0 && currentNode.getParentNode() != null && currentNode.getParentNode().getNodeType() == 1) {
            if (StringUtil.equalsIgnoreCase((currentNode = (Element2)currentNode.getParentNode()).getTagName(), tagName)) {
                return currentNode;
            }
            --maxTraversal;
        }
        return null;
    }

    /**
     * Maps the HTML font sizes 1 to 7 to keywords, with 3 as "medium". Note that 2 gives "small"
     * and 1 gives "xx-small".
     */
    private static String sizeKeyword(int size) {
        switch (size) {
            case 1: {
                return "xx-small";
            }
            case 2: {
                return "small";
            }
            case 3: {
                return "medium";
            }
            case 4: {
                return "large";
            }
            case 5: {
                return "x-large";
            }
            case 6: {
                return "xx-large";
            }
            case 7: {
                return "xxx-large";
            }
        }
        // Out-of-range sizes are clamped: 0 or less gives "small", 8 or more gives "xxx-large".
        if (size < 1) {
            return "small";
        }
        return "xxx-large";
    }
}
