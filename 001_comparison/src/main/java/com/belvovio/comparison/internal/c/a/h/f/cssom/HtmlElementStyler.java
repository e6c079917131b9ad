/*
 * Turns presentational HTML attributes on an element into CSS declarations on a new CssStyle.
 * convert chooses a path by namespace. Elements in the XHTML namespace go only through the primary
 * style handlers. Any other element is matched by qualified name against a keyword list, has
 * attributes such as bgcolor, border, align or size mapped to CSS properties, and then goes
 * through the secondary style handlers. Table cells read their table's attributes through a short
 * ancestor walk, and their rules borders depend on row and column positions that earlier TR, TD
 * and TH conversions store in fields, so a row must be converted before its cells by the same
 * instance.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.pdf.AssociatedPerson;
import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.engine.markup.html.TableElement;
import com.belvovio.comparison.internal.engine.markup.html.css.chars.CharUtils;
import com.belvovio.comparison.internal.engine.markup.html.css.handlers.StyleHandler;
import com.belvovio.comparison.internal.engine.markup.html.css.mediaquery.MediaQueryException;
import com.belvovio.comparison.internal.css.mediaquery.MediaQueryParser;
import com.belvovio.comparison.internal.engine.markup.html.css.mediaquery.tokens.NumericToken;
import com.belvovio.comparison.internal.parsing.tokens.Token;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.helpers.KeywordList;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.lang.CellRange;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.lang.Disposable;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.lang.EnumBase;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.lang.IntUtil;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.lang.text.regex.RegexMatch;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.lang.text.regex.RegexPattern;
import com.belvovio.comparison.internal.c.a.h.f.text.NewlineNormalizingSource;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.jsmap.NodeFilter;
import com.belvovio.comparison.internal.jsmap.NodeService;

import java.util.Iterator;

public class HtmlElementStyler
{

    /**
     * The switches in convert and applyCellStyle match on indexes into this list, so its order is
     * part of the code. Indexes 0 to 14 are element names and 15 to 18 are values of a table's
     * rules attribute. Inserting or reordering an entry shifts every case that follows it. A name
     * not in the list gives -1.
     */
    private static final KeywordList htmlKeywords = new KeywordList("IFRAME", "A", "BODY", "FONT", "BASEFONT", "IMG", "CANVAS", "TABLE", "TD", "TH", "TR", "P", "DIV", "H1", "OBJECT", "rows", "cols", "none", "all");
    private ParseContext context;
    /**
     * Set by the last TR conversion: 0 for first, 1 for last, 2 for middle and 3 for the only
     * element child of its parent. applyCellStyle reads it to choose the top and bottom rule
     * borders. It starts at 0 and is never reset between calls.
     */
    private int verticalPosition;
    /**
     * Set by each TD or TH conversion just before applyCellStyle reads it, using the same 0 to 3
     * codes as verticalPosition, to choose the left and right rule borders.
     */
    private int horizontalPosition;
    /**
     * Filled by the constructor with the five rules values (all, none, cols, rows, groups) that
     * make applyTableStyle collapse the table's borders.
     */
    private ElementList<String> borderRules = new ElementList<String>(5);

    private static RegexPattern colorPattern;

    /**
     * The pattern is built on the first call and reused after that. Each alternative must span the
     * whole value, apart from an optional leading "#" and trailing whitespace, and the lookbehind
     * keeps the "#" out of the match. For example, "#ABC " matches "ABC", while "ABCD" matches
     * neither alternative.
     */
    private static RegexPattern getColorPattern()
    {
        if (colorPattern == null)
            colorPattern = new RegexPattern("(?<=^#?)(?<HEX>[0-9A-Fa-f]{6})(?=\\s*$)|(?<=^#?)(?<HEXS>[0-9A-Fa-f]{3})(?=\\s*$)", 0);//NON-NLS

        return colorPattern;
    }

    /**
     * Climbs at most num parent levels and returns the first ancestor whose qualified name equals
     * qualifiedName, or null. It also stops at a parent that is not an element, such as the
     * document node. With num 3, a TD inside TR, TBODY and TABLE finds the table on the third
     * step, but one more wrapper level gives null.
     */
    private static XmlElement2 findAncestor(XmlElement2 cast, String qualifiedName, int num)
    {
        XmlElement2 current = cast;

        // 1 is the element node type
        while (num > 0 && current.getParentNode() != null && (current.getParentNode().getNodeType() & 0xFFFF) == 1)
        {
            current = (XmlElement2)current.getParentNode();
            if (StringUtils.isEqual(current.getQualifiedName(), qualifiedName))
                return (XmlElement2)current;

            num--;
        }

        return null;
    }

    /**
     * Maps an HTML font size number to a CSS keyword: 1 is "xx-small", 2 "small", 3 "medium", up
     * to 7, which is "xxx-large". Any number below 1 gives "small" and any number above 7 gives
     * "xxx-large", so 15 gives "xxx-large".
     */
    private static String fontSizeName(int num)
    {
        switch (num)
        {
            case 1:
                return "xx-small";
            case 2:
                return "small";
            case 3:
                return "medium";
            case 4:
                return "large";
            case 5:
                return "x-large";
            case 6:
                return "xx-large";
            case 7:
                return "xxx-large";
            default:
                return num < 1 ? "small" : "xxx-large";
        }
    }

    /**
     * Sets background-color from bgcolor. An element without the attribute, or with an empty
     * value, leaves the style unchanged.
     */
    private static void applyBackgroundColor(XmlElement2 element, CssStyle dec)
    {
        if (!element.hasAttribute("bgcolor"))//NON-NLS
            return;

        String bgcolor = element.getAttribute("bgcolor");//NON-NLS
        if (StringUtils.isNullOrEmpty(bgcolor))
            return;

        // When the whole value is six or three hex digits, with an optional leading "#", the digits
        // are kept, prefixed with "#". For example, "ff0000" gives "#ff0000" and "#ABC" gives
        // "#ABC". Any other value, such as "red" or "aliceblue", is passed through unchanged.
        RegexMatch m = getColorPattern().match(bgcolor);

        if (m.isSuccess())
        {
            String v = m.getValue();
            bgcolor = StringUtils.concat("#", v);
        }
        dec.setProperty("background-color", bgcolor, null);
    }

    /**
     * The context is kept for building each CssStyle and for looking up the style handler
     * services.
     */
    public HtmlElementStyler(ParseContext context)
    {
        this.borderRules.addItem("all");
        this.borderRules.addItem("none");
        this.borderRules.addItem("cols");
        this.borderRules.addItem("rows");
        this.borderRules.addItem("groups");
        this.context = context;
    }

    /**
     * Each call builds a new CssStyle, but TR, TD and TH calls also update the position fields, so
     * the order of calls matters for tables.
     */
    public CssStyle convert(XmlElement2 element)
    {
        CssStyle style = new CssStyle(context);

        // XHTML-namespace elements get no attribute mapping at all; only the primary handlers run
        // for them.
        if (StringUtils.isEqual(element.getNamespaceURI(), CssConstants.Namespaces.XHTML_NAMESPACE))
        {
            return this.applyNamespaceStyleHandlers(element, style);
        }
        else
        {

            // Unknown names give -1 and so reach the default case, as do the rules keywords at
            // indexes 15 to 18 if an element happens to carry one of those names.
            int index = htmlKeywords.indexOf(element.getQualifiedName());
            switch (index)
            {
                case 0://IFRAME
                {
                    applyImageHeight(element, style);
                    break;
                }
                case 1://A
                {
                    applyLinkStyle(element, style);
                    break;
                }
                case 2://BODY
                {
                    applyBodyColors(element, style);
                    break;
                }
                case 3://FONT
                case 4://BASEFONT
                {
                    applyFontTag(element, style);
                    break;
                }
                case 5://IMG
                {
                    applyFloatLayout(element, style);
                    break;
                }
                case 6://CANVAS
                {
                    applyRowHeight(element, style);
                    break;
                }
                case 7://TABLE
                {
                    applyTableStyle(element, style);
                    break;
                }
                // Classifies the row among its element siblings only. For example, a TR with a
                // following sibling but no preceding one is first (0). A row's own attributes
                // other than bgcolor, including dir, are not mapped.
                case 10://TR
                {
                    if (element.getNextElementSibling() != null && element.getPreviousElementSibling() == null)
                    {
                        verticalPosition = 0;// ChildPosition.First
                    }
                    else if (element.getNextElementSibling() == null && element.getPreviousElementSibling() == null)
                    {
                        verticalPosition = 3;// ChildPosition.Only
                    }
                    else if (element.getNextElementSibling() == null && element.getPreviousElementSibling() != null)
                    {
                        verticalPosition = 1;// ChildPosition.Last
                    }
                    else
                    {
                        verticalPosition = 2;// ChildPosition.Middle
                    }
                    applyBackgroundColor(element, style);
                    break;
                }
                // Same classification as for rows, stored for the cell's left and right borders,
                // and set before applyCellStyle reads it.
                case 8://TD
                case 9://TH
                {
                    if (element.getNextElementSibling() != null && element.getPreviousElementSibling() == null)
                    {
                        horizontalPosition = 0;// ChildPosition.First
                    }
                    else if (element.getNextElementSibling() == null && element.getPreviousElementSibling() == null)
                    {
                        horizontalPosition = 3;// ChildPosition.Only
                    }
                    else if (element.getNextElementSibling() == null && element.getPreviousElementSibling() != null)
                    {
                        horizontalPosition = 1;// ChildPosition.Last
                    }
                    else
                    {
                        horizontalPosition = 2;// ChildPosition.Middle
                    }
                    applyCellStyle(element, style);
                    break;
                }
                case 11://P
                case 12://DIV
                {
                    applyCellAlign(element, style);
                    break;
                }
                case 13://H1
                {
                    applyTextAlign(element, style);
                    break;
                }
                case 14://OBJECT
                {
                    applyHeight(element, style);
                    break;
                }
                default:
                {
                    // Only elements outside the listed cases get their dir attribute mapped here.
                    applyDirection(element, style);
                    break;
                }
            }
            // The secondary handlers run after the attribute mapping, on the same style object.
            return applyStyleHandlers(element, style);
        }
    }

    private void applyDirection(XmlElement2 element, CssStyle style)
    {
        // The value is copied as given and not checked against ltr or rtl, unlike the check in
        // applyTableStyle.
        if (element.hasAttribute("dir"))//NON-NLS
        {
            String dir = element.getAttribute("dir");//NON-NLS
            if (StringUtils.isNullOrEmpty(dir))
                return;

            style.setProperty("direction", dir, null);//NON-NLS
        }
    }

    private void applyHeight(XmlElement2 element, CssStyle style)
    {
        if (element.hasAttribute("height"))//NON-NLS
        {
            String height = element.getAttribute("height");//NON-NLS
            if (StringUtils.isNullOrEmpty(height))
                return;

            style.setProperty("height", height, null);//NON-NLS
        }
    }

    private void applyLinkStyle(XmlElement2 a, CssStyle dec)
    {
        // An A with an href, even an empty one, becomes blue and underlined. An A without one gets
        // nothing here.
        if (a.hasAttribute("href"))//NON-NLS
        {
            dec.setProperty("color", "blue", null);
            dec.setProperty("text-decoration", "underline", null);
        }
    }

    private void applyFontTag(XmlElement2 font, CssStyle dec)
    {
        // The color goes through the same hex normalization as bgcolor, so "00ff00" becomes
        // "#00ff00".
        if (font.hasAttribute("color"))//NON-NLS
        {
            String color = font.getAttribute("color");//NON-NLS
            if (!StringUtils.isNullOrEmpty(color))
            {
                RegexMatch m = getColorPattern().match(color);

                if (m.isSuccess())
                {
                    String v = m.getValue();
                    color = StringUtils.concat("#", v);
                }
                dec.setProperty("color", color, null);
            }
        }

        if (font.hasAttribute("size"))//NON-NLS
        {
            String size = font.getAttribute("size");//NON-NLS
            if (!StringUtils.isNullOrEmpty(size))
            {
                try
                {
                    // The whole size value is read as a single media query token. Only numeric
                    // tokens (types 10 and 11) set a font size; any other token, or a parse
                    // failure, leaves font-size unset.
                    Token t = new MediaQueryParser(new NewlineNormalizingSource(size)).parse();

                    // 10 and 11 are the numeric token types
                    if (t.getType() == 10 || t.getType() == 11)
                    {
                        // The computed number goes to fontSizeName, which clamps it to its 1 to 7
                        // range. For example, an unsigned "5" gives "x-large" and "12" gives
                        // "xxx-large".
                        NumericToken number = (NumericToken)t;
                        // a leading sign makes the size relative to the default size 3
                        dec.setProperty("font-size", fontSizeName(CharUtils.isAnyOf(size.charAt(0), '-', '+')
                                ? TypeUtils.min(CellRange.add(TypeUtils.intValueOr(Integer.valueOf(3), 9), number.getNumericValue()), 15)
                                : TypeUtils.min(number.getNumericValue(), 15)), null);//NON-NLS
                    }
                }
                catch (MediaQueryException ex)
                {
                    // an unparsable size is ignored
                }
            }
        }

        if (font.hasAttribute("face"))//NON-NLS
        {
            String face = font.getAttribute("face");//NON-NLS
            if (StringUtils.isNullOrEmpty(face))
                return;

            dec.setProperty("font-family", face, null);//NON-NLS
        }
    }

    private void applyTableStyle(XmlElement2 table, CssStyle style)
    {
        if (table.hasAttribute("height"))//NON-NLS
        {
            String height = table.getAttribute("height");//NON-NLS
            if (!StringUtils.isNullOrEmpty(height))
                style.setProperty("height", height, null);//NON-NLS
        }

        if (table.hasAttribute("border"))//NON-NLS
        {
            String border = table.getAttribute("border");//NON-NLS
            if (!StringUtils.isNullOrEmpty(border))
            {
                // An unparsable border such as "thick" falls back to 1, so it gives "1px". "3"
                // gives "3px" and "0" gives "0px", each with outset style.
                int[] parsed = {0};
                boolean invalid = !IntUtil.tryParse(border, parsed);
                int d = parsed[0];

                if (invalid)
                    d = 1;
                style.setProperty("border-width", StringUtils.concat(IntUtil.toString(d), "px"), null);//NON-NLS
                style.setProperty("border-style", "outset", null);//NON-NLS
            }
        }

        if (table.hasAttribute("rules"))//NON-NLS
        {
            String rules = table.getAttribute("rules");//NON-NLS
            // Only a value found in borderRules turns on collapsed borders; any other value adds
            // nothing to the table itself.
            if (!StringUtils.isNullOrEmpty(rules) && this.borderRules.containsItem(rules))
                style.setProperty("border-collapse", "collapse", null);//NON-NLS
        }

        applyBackgroundColor(table, style);

        // This runs after the border step, so a bordercolor replaces the outset border-style with
        // solid.
        if (table.hasAttribute("bordercolor"))//NON-NLS
        {
            String border = table.getAttribute("bordercolor");//NON-NLS
            if (!StringUtils.isNullOrEmpty(border))
            {
                RegexMatch m = getColorPattern().match(border);

                if (m.isSuccess())
                {
                    String v = m.getValue();
                    border = StringUtils.concat("#", v);
                }
                style.setProperty("border-color", border, null);//NON-NLS
                style.setProperty("border-style", "solid", null);//NON-NLS
            }
        }

        if (table.hasAttribute("align"))//NON-NLS
        {
            String align = table.getAttribute("align");//NON-NLS
            if (!StringUtils.isNullOrEmpty(align))
            {
                // The comparisons below use the normalized value. A value other than center, left
                // or right sets nothing.
                align = StringUtils.normalize(align);//NON-NLS

                if ("center".equals(align))//NON-NLS
                    style.setProperty("margin", "0px auto", null);//NON-NLS
                else
                {
                    // A left or right table floats only when its parent is not an AssociatedPerson
                    // or has more than one element child, and the table is not a TableElement
                    // whose first element child has the FIRST_CHILD_TAG key.
                    AssociatedPerson parent = TypeUtils.cast(table.getParentNode(), AssociatedPerson.class);
                    if ((parent == null || parent.getChildElementCount() > 1) && !(TypeUtils.isInstance(table, TableElement.class) && table.getFirstElementChild() != null && HtmlElementName.areEqual(table.getFirstElementChild().tagNameKey,
                                                                                                                                                                                                      CssConstants.ElementNames.FIRST_CHILD_TAG)))
                    {
                        if ("left".equals(align))//NON-NLS
                            style.setProperty("float", "left", null);//NON-NLS
                        else if ("right".equals(align))//NON-NLS
                            style.setProperty("float", "right", null);//NON-NLS
                    }

                }
            }

        }

        if (table.hasAttribute("cellspacing"))//NON-NLS
        {
            String spacing = table.getAttribute("cellspacing");//NON-NLS
            if (!StringUtils.isNullOrEmpty(spacing))
                style.setProperty("border-spacing", spacing, null);//NON-NLS
        }

        // Only "rtl" or "ltr" are applied; any other value, such as "auto", is dropped. Because
        // this is the last step, the early return on an empty value skips nothing.
        if (table.hasAttribute("dir"))//NON-NLS
        {
            String dir = table.getAttribute("dir");//NON-NLS
            if (StringUtils.isNullOrEmpty(dir))
                return;

            if ("rtl".equals(dir) || "ltr".equals(dir))//NON-NLS
                style.setProperty("direction", dir, null);//NON-NLS
        }
    }

    private void applyCellStyle(XmlElement2 cell, CssStyle style)
    {
        // A depth of 3 covers TD, TR, optional row group, TABLE. When no table is found, every
        // table-derived style is skipped, but the cell's own attributes below still apply.
        XmlElement2 table = findAncestor(cell, "TABLE", 3);//NON-NLS

        if (table != null)
        {
            if (table.hasAttribute("border"))//NON-NLS
            {
                String border = table.getAttribute("border");//NON-NLS
                if (!StringUtils.isNullOrEmpty(border))
                {
                    int[] parsed = {0};
                    boolean invalid = !IntUtil.tryParse(border, parsed);
                    int d = parsed[0];

                    if (invalid)
                        d = 1;
                    // The cell border shows only whether the table has one: "0" gives none, and
                    // any other number, or an unparsable value, gives a 1px inset border. For
                    // example, border="5" still gives 1px on each cell.
                    if (d == 0)
                    {
                        style.setProperty("border-width", "0", null);//NON-NLS
                        style.setProperty("border-style", "none", null);//NON-NLS
                    }
                    else
                    {
                        style.setProperty("border-width", "1px", null);//NON-NLS
                        style.setProperty("border-style", "inset", null);//NON-NLS
                    }
                }
            }

            // Rule borders are applied only when rules is non-empty. Each variable starts at width
            // "0" and style "none", so rules that draw nothing still clear the inner edges.
            if (table.hasAttribute("rules"))//NON-NLS
            {
                String rules = table.getAttribute("rules");//NON-NLS

                String horizontalBorderWidth = "0";//NON-NLS
                String verticalBorderWidth = "0";//NON-NLS
                String horizontalBorderStyle = "none";//NON-NLS
                String verticalBorderStyle = "none";//NON-NLS

                if (!StringUtils.isNullOrEmpty(rules))
                {
                    // Values outside rows, cols, none and all, such as "groups" (index -1), match
                    // no case, so every rule border stays 0 and none.
                    int index = htmlKeywords.indexOf(rules);

                    switch (index)
                    {
                        case 15://rows
                            horizontalBorderWidth = "1";//NON-NLS
                            horizontalBorderStyle = "inset";//NON-NLS
                            break;

                        case 16://cols
                            verticalBorderWidth = "1";//NON-NLS
                            verticalBorderStyle = "inset";//NON-NLS
                            break;

                        case 17://none
                            break;

                        case 18://all
                            horizontalBorderWidth = "1";//NON-NLS
                            horizontalBorderStyle = "inset";//NON-NLS
                            verticalBorderWidth = "1";//NON-NLS
                            verticalBorderStyle = "inset";//NON-NLS
                            break;
                    }

                    // Only inner edges change: a first cell sets its right border, a last cell its
                    // left, a middle cell both, and an only cell (3) neither, so the table's outer
                    // edges keep the border set above.
                    switch (horizontalPosition)
                    {
                        case 0: // First
                            style.setProperty("border-right-width", verticalBorderWidth, null);//NON-NLS
                            style.setProperty("border-right-style", verticalBorderStyle, null);//NON-NLS
                            break;

                        case 1:// Last
                            style.setProperty("border-left-width", verticalBorderWidth, null);//NON-NLS
                            style.setProperty("border-left-style", verticalBorderStyle, null);//NON-NLS
                            break;
                        case 2:// Middle
                            style.setProperty("border-left-width", verticalBorderWidth, null);//NON-NLS
                            style.setProperty("border-left-style", verticalBorderStyle, null);//NON-NLS
                            style.setProperty("border-right-width", verticalBorderWidth, null);//NON-NLS
                            style.setProperty("border-right-style", verticalBorderStyle, null);//NON-NLS
                            break;
                    }

                    // Same rule for rows: the first row sets its bottom edge, the last its top, a
                    // middle row both and an only row neither. The value comes from the last TR
                    // conversion, not from this cell's own row.
                    switch (verticalPosition)
                    {
                        case 0: // First
                            style.setProperty("border-bottom-width", horizontalBorderWidth, null);//NON-NLS
                            style.setProperty("border-bottom-style", horizontalBorderStyle, null);//NON-NLS
                            break;

                        case 1: // Last
                            style.setProperty("border-top-width", horizontalBorderWidth, null);//NON-NLS
                            style.setProperty("border-top-style", horizontalBorderStyle, null);//NON-NLS
                            break;
                        case 2: // Middle
                            style.setProperty("border-bottom-width", horizontalBorderWidth, null);//NON-NLS
                            style.setProperty("border-bottom-style", horizontalBorderStyle, null);//NON-NLS
                            style.setProperty("border-top-width", horizontalBorderWidth, null);//NON-NLS
                            style.setProperty("border-top-style", horizontalBorderStyle, null);//NON-NLS
                            break;
                    }
                }
            }

            // This runs after the border and rules steps, so its border-style of solid is the last
            // border style set on the cell.
            if (table.hasAttribute("bordercolor"))//NON-NLS
            {
                String border = table.getAttribute("bordercolor");//NON-NLS
                if (!StringUtils.isNullOrEmpty(border))
                {
                    RegexMatch m = getColorPattern().match(border);

                    if (m.isSuccess())
                    {
                        String v = m.getValue();
                        border = StringUtils.concat("#", v);
                    }
                    style.setProperty("border-color", border, null);//NON-NLS
                    style.setProperty("border-style", "solid", null);//NON-NLS
                }
            }

            if (table.hasAttribute("cellpadding"))//NON-NLS
            {
                String padding = table.getAttribute("cellpadding");//NON-NLS
                if (!StringUtils.isNullOrEmpty(padding))
                    style.setProperty("padding", padding, null);//NON-NLS
            }
        }

        // The cell's own align runs after the table's attributes, so it cannot be overridden by
        // them.
        applyCellAlign(cell, style);

        if (cell.hasAttribute("valign"))//NON-NLS
        {
            String valign = cell.getAttribute("valign");//NON-NLS

            if (!StringUtils.isNullOrEmpty(valign))
                style.setProperty("vertical-align", valign, null);//NON-NLS
        }

        if (cell.hasAttribute("height"))//NON-NLS
        {
            String height = cell.getAttribute("height");//NON-NLS
            if (!StringUtils.isNullOrEmpty(height))
                style.setProperty("height", height, null);//NON-NLS
        }

        // Only the attribute's presence counts, so nowrap="" or any other value still stops
        // wrapping.
        if (cell.hasAttribute("nowrap"))//NON-NLS
            style.setProperty("white-space", "nowrap", null);//NON-NLS

        // bgcolor is applied last, so the cell's own background is the final value set.
        applyBackgroundColor(cell, style);
    }

    private void applyImageHeight(XmlElement2 img, CssStyle style)
    {
        // Used for IFRAME elements: the height value is copied unchanged, and an empty value
        // leaves the style unchanged.
        if (img.hasAttribute("height"))
        {
            String height = img.getAttribute("height");//NON-NLS
            if (StringUtils.isNullOrEmpty(height))
                return;

            style.setProperty("height", height, null);//NON-NLS
        }
    }

    /**
     * Used for P, DIV, TD and TH.
     */
    private void applyCellAlign(XmlElement2 cellWrap, CssStyle style)
    {
        if (cellWrap.hasAttribute("align"))//NON-NLS
        {
            String align = cellWrap.getAttribute("align");//NON-NLS
            if (StringUtils.isNullOrEmpty(align))
                return;

            align = StringUtils.normalize(align);//NON-NLS

            // center, left and right become prefixed values. Any other normalized value, such as
            // "justify", is passed through as normalized.
            if ("center".equals(align))//NON-NLS
                align = "-aspose-center";//NON-NLS
            else if ("left".equals(align))//NON-NLS
                align = "-aspose-left";//NON-NLS
            else if ("right".equals(align))//NON-NLS
                align = "-aspose-right";//NON-NLS

            style.setProperty("text-align", align, null);//NON-NLS
        }
    }

    /**
     * Used for H1: unlike applyCellAlign, the raw value is copied without normalizing or mapping.
     */
    private void applyTextAlign(XmlElement2 cellWrap, CssStyle style)
    {
        if (cellWrap.hasAttribute("align"))//NON-NLS
        {
            String align = cellWrap.getAttribute("align");//NON-NLS
            if (StringUtils.isNullOrEmpty(align))
                return;

            style.setProperty("text-align", align, null);//NON-NLS
        }
    }

    /**
     * Used for CANVAS elements: a non-empty height is copied to height unchanged.
     */
    private void applyRowHeight(XmlElement2 row, CssStyle dec)
    {
        if (row.hasAttribute("height"))//NON-NLS
        {
            String height = row.getAttribute("height");//NON-NLS
            if (StringUtils.isNullOrEmpty(height))
                return;

            dec.setProperty("height", height, null);//NON-NLS
        }
    }

    /**
     * Used for IMG: the align value becomes float as given, so "middle" also sets float. The
     * height handling matches applyImageHeight.
     */
    private void applyFloatLayout(XmlElement2 img, CssStyle style)
    {
        if (img.hasAttribute("align"))//NON-NLS
        {
            String align = img.getAttribute("align");//NON-NLS
            if (!StringUtils.isNullOrEmpty(align))
                style.setProperty("float", align, null);//NON-NLS
        }

        if (img.hasAttribute("height"))//NON-NLS
        {
            String height = img.getAttribute("height");//NON-NLS
            if (StringUtils.isNullOrEmpty(height))
                return;

            style.setProperty("height", height, null);//NON-NLS
        }
    }

    /**
     * bgcolor is applied first, then text becomes the color with the same hex normalization, and
     * finally dir is copied without checking.
     */
    private void applyBodyColors(XmlElement2 b, CssStyle style)
    {
        applyBackgroundColor(b, style);

        if (b.hasAttribute("text"))//NON-NLS
        {
            String color = b.getAttribute("text");//NON-NLS
            if (!StringUtils.isNullOrEmpty(color))
            {
                RegexMatch m = getColorPattern().match(color);

                if (m.isSuccess())
                {
                    String v = m.getValue();
                    color = StringUtils.concat("#", v);
                }
                style.setProperty("color", color, null);//NON-NLS
            }
        }

        if (b.hasAttribute("dir"))//NON-NLS
        {
            String dir = b.getAttribute("dir");//NON-NLS
            if (StringUtils.isNullOrEmpty(dir))
                return;

            style.setProperty("direction", dir, null);//NON-NLS
        }
    }

    /**
     * Looks up the node service in the context registry and runs the handlers of each secondary
     * filter that applies to the element, in iteration order, all on the same style. Iterators
     * that are Disposable are disposed even when a handler throws. The style passed in is the one
     * returned.
     */
    private CssStyle applyStyleHandlers(XmlElement2 element, CssStyle style)
    {
        Iterator filters = this.context.getServices().getRegistry().getService(NodeService.class).getSecondaryFilters().forNode(element).iterator();

        try
        {
            while (filters.hasNext())
            {
                Iterator handlers = ((NodeFilter)filters.next()).getFilters().iterator();

                try
                {
                    while (handlers.hasNext())
                    {
                        ((StyleHandler)handlers.next()).apply(element, style);
                    }
                }
                finally
                {
                    if (TypeUtils.isInstance(handlers, Disposable.class))
                        ((Disposable)handlers).dispose();

                }
            }
        }
        finally
        {
            if (TypeUtils.isInstance(filters, Disposable.class))
                ((Disposable)filters).dispose();

        }

        return style;
    }

    /**
     * Same loop as applyStyleHandlers, but over the primary filters. It is the only processing
     * that XHTML-namespace elements receive.
     */
    private CssStyle applyNamespaceStyleHandlers(XmlElement2 element, CssStyle style)
    {
        Iterator filters = this.context.getServices().getRegistry().getService(NodeService.class).getPrimaryFilters().forNode(element).iterator();

        try
        {
            while (filters.hasNext())
            {
                Iterator handlers = ((NodeFilter)filters.next()).getFilters().iterator();

                try
                {
                    while (handlers.hasNext())
                    {
                        ((StyleHandler)handlers.next()).apply(element, style);
                    }
                }
                finally
                {
                    if (TypeUtils.isInstance(handlers, Disposable.class))
                        ((Disposable)handlers).dispose();

                }
            }
        }
        finally
        {
            if (TypeUtils.isInstance(filters, Disposable.class))
                ((Disposable)filters).dispose();

        }

        return style;
    }

    /**
     * Registers names for the position codes 0 to 3 that the position fields use in their numeric
     * form.
     */
    private static final class ChildPosition extends EnumBase
    {
        static
        {
            register(new Entry(ChildPosition.class, Integer.class)
            {{
                    this.addValue("First", 0L);
                    this.addValue("Last", 1L);
                    this.addValue("Middle", 2L);
                    this.addValue("Only", 3L);
                }});
        }
    }
}
