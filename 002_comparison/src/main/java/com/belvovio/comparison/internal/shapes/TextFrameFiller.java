/*
 * Reads a tree of styles and text elements into a shape's text frame, the reverse of
 * TextFrameBuilder. fillTextFrame first applies the draw and text styles to the frame, then walks
 * the child elements. A "p" element becomes one Paragraph2, and a "list" element is either
 * flattened into plain paragraphs or descended into recursively with the list's own style. Each
 * paragraph is parsed by ParagraphParser and appended to the text body's paragraph list, so call
 * order sets paragraph order. The margin helpers change a frame margin only when the source value
 * is set, so a later style overrides an earlier one only for the margins it defines.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.shapes.runtime.lang.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.lang.DoubleUtil;
import com.belvovio.comparison.internal.shapes.runtime.lang.LicenseException;
import com.belvovio.comparison.internal.shapes.runtime.lang.NullArgumentException;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.Style;
import com.belvovio.comparison.internal.spreadsheet.model.ListElement;
import com.belvovio.comparison.internal.spreadsheet.model.OutlineStyle;
import com.belvovio.comparison.internal.spreadsheet.model.ListLevelStyleNumber;
import com.belvovio.comparison.internal.spreadsheet.model.Paragraph;
import com.belvovio.comparison.internal.shapes.model.ListStyle;
import com.belvovio.comparison.internal.spreadsheet.model.ParagraphProperties;
import com.belvovio.comparison.internal.spreadsheet.model.GraphicProperties;

class TextFrameFiller {
    /**
     * Index 0 selects numbered list levels in usesLevelNumbering. Bullet and image levels (indexes
     * 1 and 2) pass through its switch without a match.
     */
    private static final NameIndex listStyleTypes =
            new NameIndex("list-level-style-number", "list-level-style-bullet", "list-level-style-image");

    /**
     * Elements other than "p" and "list" are ignored. Each recursive call reapplies the draw and
     * text styles before its own elements, and depth is passed unchanged, so every nesting level
     * is filled with the same depth value.
     */
    public static void fillTextFrame(ShapeTextBody textBody, StyleNames styles,
                                     ChildElement[] elements, ListStyle listStyle,
                                     int depth, PresentationContext context,
                                     TextValue textPayload) {
        if (textBody == null) throw new NullArgumentException("textFrame");
        if (elements == null) throw new NullArgumentException("textElementsList");

        applyTextStyles(textBody, styles, context);
        for (ChildElement child : elements) {
            if ("p".equals(child.getName())) {
                Paragraph paragraph = (Paragraph) child.getElement();
                // Without a list style the paragraph is parsed plainly. With a list style it also
                // receives the paragraph style and the list level.
                if (listStyle == null)
                    addParagraphs(textBody, new Paragraph[]{paragraph}, context, textPayload);
                else
                    fillParagraphs(textBody, styles, new Paragraph[]{paragraph}, listStyle, depth, context, textPayload);
            } else if ("list".equals(child.getName())) {
                ListElement list = (ListElement) child.getElement();
                // A list whose style name is not found in the context gets a null style, which
                // usesLevelNumbering treats as flattening.
                ListStyle nestedStyle = context.getListStyles().containsKey(list.getStyleName())
                        ? context.getListStyles().get_Item(list.getStyleName()) : null;

                // A flattened list adds its header and item paragraphs in order, with no list
                // styling. Otherwise the header and each item are filled recursively with the
                // list's style, so lists nested inside items are reached through the recursion.
                if (usesLevelNumbering(nestedStyle, depth))
                    addParagraphs(textBody, collectParagraphs(list), context, textPayload);
                else {
                    if (list.getHeader() != null)
                        fillTextFrame(textBody, styles, list.getHeader().getChildren(), nestedStyle, depth, context, textPayload);
                    OutlineStyle[] levels = list.getItems();
                    for (OutlineStyle levelItem : levels)
                        fillTextFrame(textBody, styles, levelItem.getChildren(), nestedStyle, depth, context, textPayload);
                }
            }
        }
    }

    /**
     * Collects only the direct "p" children, first of the header and then of each item in order.
     * Nested lists and other elements are left out.
     */
    private static Paragraph[] collectParagraphs(ListElement list) {
        com.belvovio.comparison.internal.shapes.collections.generic.ItemList<Paragraph> items = new com.belvovio.comparison.internal.shapes.collections.generic.ItemList<Paragraph>();
        if (list.getHeader() != null) {
            for (ChildElement child : list.getHeader().getChildren()) {
                if ("p".equals(child.getName()))
                    items.addItem((Paragraph) child.getElement());
            }
        }
        for (OutlineStyle levelItem : list.getItems()) {
            for (ChildElement child : levelItem.getChildren()) {
                if ("p".equals(child.getName()))
                    items.addItem((Paragraph) child.getElement());
            }
        }
        return items.toArray(new Paragraph[0]);
    }

    // True when there is no list style, or the numbered level matching the depth has no number format.
    private static boolean usesLevelNumbering(ListStyle listStyle, int depth) {
        // A null style means the list is flattened.
        if (listStyle == null) return true;
        for (ChildElement child : listStyle.getLevels()) {
            switch (listStyleTypes.indexOf(child.getName())) {
                case 0: {
                    ListLevelStyleNumber levelStyle = (ListLevelStyleNumber) child.getElement();
                    // The first numbered level whose level equals depth + 1 decides the result.
                    // For example, depth 0 matches level 1, and if that level's number format is
                    // empty the method returns true.
                    if (BitOps.parseNumber(Long.valueOf(levelStyle.getLevel()), 10) == depth + 1)
                        return StringUtil.isNullOrEmpty(levelStyle.getNumFormat());
                    break;
                }
            }
        }
        // When no numbered level matches the depth, the list is descended into rather than
        // flattened.
        return false;
    }

    /**
     * For each paragraph, this parses and appends it, applies the named paragraph style if one is
     * set, then applies the list level for listStyle and depth to its numbering and portions. A
     * null entry throws, and any earlier paragraphs in the array are already appended by then.
     */
    public static void fillParagraphs(ShapeTextBody textBody, StyleNames styles,
                                      Paragraph[] paragraphs, ListStyle listStyle,
                                      int depth, PresentationContext context,
                                      TextValue payload) {
        for (Paragraph paragraph : paragraphs) {
            if (paragraph == null) throw new LicenseException();
            Paragraph2 created = createStyledParagraph(textBody, paragraph, listStyle, context, payload);
            if (TypeChecks.isSet(styles.getParagraphStyleName()))
                StyleApplier2.applyToParagraph(created, styles.getParagraphStyleName(), context);
            // The portions are cast to PortionList for the list-level step.
            PortionList portions = (PortionList) created.getPortions();
            ListStyleApplier.applyListLevel(created.getNumbering(), portions, listStyle, depth, context);
        }
    }

    /**
     * Plain variant: paragraphs are parsed and appended with no paragraph style and no list level.
     * A null entry throws after earlier paragraphs have been appended.
     */
    public static void addParagraphs(ShapeTextBody textBody, Paragraph[] paragraphs,
                                     PresentationContext context, TextValue payload) {
        for (Paragraph paragraph : paragraphs) {
            if (paragraph == null) throw new LicenseException();
            createParagraph(textBody, paragraph, context, payload);
        }
    }

    /**
     * Parses the source paragraph into a new Paragraph2 and appends it to the body before
     * returning it, so callers style a paragraph that is already in the list.
     */
    public static Paragraph2 createStyledParagraph(ShapeTextBody textBody, Paragraph paragraph,
                                                   ListStyle listStyle, PresentationContext context,
                                                   TextValue payload) {
        Paragraph2 created = new Paragraph2();
        ParagraphParser.parseParagraph(created, textBody, paragraph, context, payload);
        textBody.getParagraphs().add(created);
        return created;
    }

    /**
     * Same steps as createStyledParagraph, for callers that have no list style.
     */
    public static Paragraph2 createParagraph(ShapeTextBody textBody, Paragraph paragraph,
                                             PresentationContext context, TextValue payload) {
        Paragraph2 created = new Paragraph2();
        ParagraphParser.parseParagraph(created, textBody, paragraph, context, payload);
        textBody.getParagraphs().add(created);
        return created;
    }

    /**
     * Returns the frame to a base state: anchoring -1, centre flag 1, zero margins, line spacing
     * -1 and an empty paragraph list. Autofit and the other frame settings are left as they are.
     */
    public static void resetTextFrame(ShapeTextBody textBody, PresentationContext context) {
        textBody.getFrameFormat().setAnchoringType((byte) -1);
        textBody.getFrameFormat().setCenterText((byte) 1);
        textBody.getFrameFormat().setMarginTop(0.0);
        textBody.getFrameFormat().setMarginRight(0.0);
        textBody.getFrameFormat().setMarginBottom(0.0);
        textBody.getFrameFormat().setMarginLeft(0.0);
        ((TextFrame) textBody.getFrameFormat()).setCompatLnSpc((byte) -1);
        textBody.getParagraphs().clear();
    }

    /**
     * The draw style is applied before the text style, so margins and anchoring that the text
     * style sets override those from the draw style.
     */
    public static void applyTextStyles(ShapeTextBody textBody, StyleNames styles,
                                       PresentationContext context) {
        if (textBody == null) throw new NullArgumentException("textFrame");
        if (!StringUtil.isNullOrEmpty(styles.getDrawStyleName()))
            applyDrawStyle(textBody, styles.getDrawStyleName(), context);
        if (!StringUtil.isNullOrEmpty(styles.getTextStyleName()))
            applyParagraphStyle(textBody, styles.getTextStyleName(), context);
    }

    private static void applyParagraphStyle(ShapeTextBody textBody, String styleName,
                                            PresentationContext context) {
        if (styleName == null) throw new NullArgumentException("textStyleName");
        // An unknown style name is ignored, and a style whose family code is 2 is skipped.
        if (!context.getStyles().containsKey(styleName)) return;
        Style style = context.getStyles().get_Item(styleName);
        if (style.getFamily() == 2) return;
        ParagraphProperties paragraph = (ParagraphProperties)
                TypeChecks.findChildElement("paragraph-properties", style.getChildren());
        if (paragraph == null) return;
        applyParagraphAnchoring(textBody, paragraph);
        applyParagraphMargins(textBody, paragraph);
        // If the text indent parses to a length, it replaces the top margin after the margin step,
        // so it takes precedence over margin-top.
        double marginTop = TypeChecks.parseLength(paragraph.getTextIndent());
        if (!DoubleUtil.isMissing(marginTop))
            textBody.getFrameFormat().setMarginTop((float) marginTop);
    }

    private static void applyDrawStyle(ShapeTextBody textBody, String styleName,
                                       PresentationContext context) {
        if (styleName == null) throw new NullArgumentException("drawStyleName");
        if (!context.getStyles().containsKey(styleName)) return;
        Style style = context.getStyles().get_Item(styleName);
        GraphicProperties graphic = (GraphicProperties)
                TypeChecks.findChildElement("graphic-properties", style.getChildren());
        ParagraphProperties paragraph = (ParagraphProperties)
                TypeChecks.findChildElement("paragraph-properties", style.getChildren());
        // Margins come from the graphic properties first, and paragraph margins then overwrite any
        // they define. Anchoring and autofit are applied only when graphic properties are present.
        applyGraphicMargins(textBody, graphic);
        applyParagraphMargins(textBody, paragraph);
        if (graphic != null) {
            applyGraphicAnchoring(textBody, graphic);
            applyAutofit(textBody, graphic);
        }
        // The parent named style is applied last, so its margins, anchoring and line spacing
        // override those of this style.
        applyAutomaticStyle(textBody, style, context);
    }

    private static void applyAutomaticStyle(ShapeTextBody textBody, Style style,
                                            PresentationContext context) {
        if (textBody == null) throw new NullArgumentException("textFrame");
        if (style == null) throw new NullArgumentException("styleElementData");
        // The parent is used only when its name is set and found among the document's named
        // styles; otherwise nothing more is applied.
        if (TypeChecks.isSet(style.getParentStyleName())
                && context.getDocumentContext().getNamedStyles().containsKey(style.getParentStyleName())) {
            Style parent = context.getDocumentContext()
                    .getNamedStyles().get_Item(style.getParentStyleName());
            GraphicProperties graphic = (GraphicProperties)
                    TypeChecks.findChildElement("graphic-properties", parent.getChildren());
            if (graphic != null) {
                applyGraphicMargins(textBody, graphic);
                applyGraphicAnchoring(textBody, graphic);
            }
            ParagraphProperties paragraph = (ParagraphProperties)
                    TypeChecks.findChildElement("paragraph-properties", parent.getChildren());
            if (paragraph != null) {
                // A value of -1 means unset, and the frame then keeps its current line spacing.
                if (paragraph.getFontIndependentLineSpacing() != -1)
                    ((TextFrame) textBody.getFrameFormat()).setCompatLnSpc(paragraph.getFontIndependentLineSpacing());
                applyParagraphMargins(textBody, paragraph);
            }
        }
    }

    private static void applyGraphicMargins(ShapeTextBody textBody, GraphicProperties graphic) {
        if (textBody == null) throw new NullArgumentException("textFrame");
        if (graphic == null) return;
        // Each margin string that is set is parsed with TypeChecks.parseLength and narrowed to
        // float. Unset margins are skipped.
        if (TypeChecks.isSet(graphic.getMarginBottom()))
            textBody.getFrameFormat().setMarginBottom((float) TypeChecks.parseLength(graphic.getMarginBottom()));
        if (TypeChecks.isSet(graphic.getMarginTop()))
            textBody.getFrameFormat().setMarginTop((float) TypeChecks.parseLength(graphic.getMarginTop()));
        if (TypeChecks.isSet(graphic.getMarginLeft()))
            textBody.getFrameFormat().setMarginLeft((float) TypeChecks.parseLength(graphic.getMarginLeft()));
        if (TypeChecks.isSet(graphic.getMarginRight()))
            textBody.getFrameFormat().setMarginRight((float) TypeChecks.parseLength(graphic.getMarginRight()));
    }

    private static void applyParagraphMargins(ShapeTextBody textBody, ParagraphProperties paragraph) {
        if (textBody == null) throw new NullArgumentException("textFrame");
        if (paragraph == null) return;
        // Besides the isSet check, a parse result that is missing is also skipped, so such a value
        // leaves the margin unchanged.
        if (TypeChecks.isSet(paragraph.getMarginBottom())) {
            float value = (float) TypeChecks.parseLength(paragraph.getMarginBottom());
            if (!DoubleUtil.isMissing(value))
                textBody.getFrameFormat().setMarginBottom(value);
        }
        if (TypeChecks.isSet(paragraph.getMarginTop())) {
            float value = (float) TypeChecks.parseLength(paragraph.getMarginTop());
            if (!DoubleUtil.isMissing(value))
                textBody.getFrameFormat().setMarginTop(value);
        }
        if (TypeChecks.isSet(paragraph.getMarginLeft())) {
            float value = (float) TypeChecks.parseLength(paragraph.getMarginLeft());
            if (!DoubleUtil.isMissing(value))
                textBody.getFrameFormat().setMarginLeft(value);
        }
        if (TypeChecks.isSet(paragraph.getMarginRight())) {
            float value = (float) TypeChecks.parseLength(paragraph.getMarginRight());
            if (!DoubleUtil.isMissing(value))
                textBody.getFrameFormat().setMarginRight(value);
        }
    }

    private static void applyGraphicAnchoring(ShapeTextBody textBody, GraphicProperties graphic) {
        // Inverse of the mapping in TextFrameBuilder.syncGraphicProperties: graphic anchor types 1
        // to 4 become frame codes 0 to 3, type 0 becomes -1, and any other type throws.
        switch (graphic.getAnchorType()) {
            case 0:
                textBody.getFrameFormat().setAnchoringType((byte) -1);
                break;
            case 1:
                textBody.getFrameFormat().setAnchoringType((byte) 0);
                break;
            case 2:
                textBody.getFrameFormat().setAnchoringType((byte) 1);
                break;
            case 3:
                textBody.getFrameFormat().setAnchoringType((byte) 2);
                break;
            case 4:
                textBody.getFrameFormat().setAnchoringType((byte) 3);
                break;
            default:
                throw new ChartIllegalArgumentException();
        }
    }

    private static void applyAutofit(ShapeTextBody textBody, GraphicProperties graphic) {
        // Flag 1 gives autofit code 2 and any other flag gives 0, so a style never produces
        // autofit code 1.
        if (graphic.getAutofitFlag() == 1)
            textBody.getFrameFormat().setAutofitType((byte) 2);
        else
            textBody.getFrameFormat().setAutofitType((byte) 0);
    }

    private static void applyParagraphAnchoring(ShapeTextBody textBody, ParagraphProperties paragraph) {
        // Text-align codes 1, 2, 5 and 6 set frame anchoring to 0, 2, 1 and 3. Codes 0, 3 and 4
        // keep the current anchoring, and any other code throws.
        switch (paragraph.getTextAlign()) {
            case 0:
            case 3:
            case 4:
                break;
            case 1:
                textBody.getFrameFormat().setAnchoringType((byte) 0);
                break;
            case 2:
                textBody.getFrameFormat().setAnchoringType((byte) 2);
                break;
            case 5:
                textBody.getFrameFormat().setAnchoringType((byte) 1);
                break;
            case 6:
                textBody.getFrameFormat().setAnchoringType((byte) 3);
                break;
            default:
                throw new ChartIllegalArgumentException();
        }
    }
}
