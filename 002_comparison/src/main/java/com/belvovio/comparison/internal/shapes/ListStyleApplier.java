package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.ListLevelProperties;
import com.belvovio.comparison.internal.spreadsheet.model.ListLevelStyleBullet;
import com.belvovio.comparison.internal.spreadsheet.model.ListLevelStyleImage;
import com.belvovio.comparison.internal.spreadsheet.model.ListLevelStyleNumber;
import com.belvovio.comparison.internal.shapes.odf.ListStyle;
import com.belvovio.comparison.internal.spreadsheet.model.TextProperties;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.shapes.runtime.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;

/// <summary>
/// Applies list level styles to paragraphs.
/// </summary>
class ListStyleApplier {
    private static final String[] TAG_NAMES = new String[]{"list-level-style-number",
            "list-level-style-bullet", "list-level-style-image"};

    /// <summary>
    /// Sets the paragraph depth from the given level and applies the matching list level style
    /// of the given <see cref="ListStyle"/>, if it has any elements.
    /// </summary>
    /// <param name="fieldsCharacters">Portions of the paragraph, used to compute a percentage bullet height.</param>
    /// <param name="paragraph">given paragraph instance, final list style will be located in this paragraph.</param>
    public static void applyListLevel(Paragraph paragraph, PortionList fieldsCharacters,
                                      ListStyle listStyleElementData, int level, PresentationContext context) {
        // Depth is zero-based and level is one-based: level 1 gives depth 0. The depth is set even
        // when no style is applied.
        paragraph.setDepth((short) (level - 1));
        // With no elements, only the depth changes. Otherwise, a level with no matching element
        // throws from findListLevel.
        if (listStyleElementData.getElements().length > 0) {
            applyStyleElement(paragraph, fieldsCharacters, listStyleElementData, level, context);
        }
    }

    /// <summary>
    /// Apply values from given <see cref="ListStyle"/> instance to the paragraph.
    /// </summary>
    /// <param name="paragraph">Given paragraph instance.</param>
    /// <param name="fieldsCharacters">PortionList instance with fields in various formats.</param>
    /// <param name="listStyleElementData">Given <see cref="ListStyle"/> instance.</param>
    /// <param name="level">Depth level of given list style.</param>
    private static void applyStyleElement(Paragraph paragraph, PortionList fieldsCharacters,
                                          ListStyle listStyleElementData, int level, PresentationContext context) {
        // Number levels get text properties. Bullet levels also get indent and margin. Image
        // levels get neither.
        ChildElement listLevel = findListLevel(listStyleElementData, level);
        if ("list-level-style-number".equals(listLevel.getStyleName())) {
            ListLevelStyleNumber number = (ListLevelStyleNumber) listLevel.getElement();
            applyNumberStyle(paragraph, number, context);
            applyTextProperties(paragraph, fieldsCharacters, number.getTextProperties());
        } else if ("list-level-style-bullet".equals(listLevel.getStyleName())) {
            ListLevelStyleBullet bullet = (ListLevelStyleBullet) listLevel.getElement();
            applyBulletStyle(paragraph, bullet);
            applyTextProperties(paragraph, fieldsCharacters, bullet.getTextProperties());
            applyParagraphProperties(paragraph, bullet.getListLevelProperties());
        } else if ("list-level-style-image".equals(listLevel.getStyleName())) {
            ListLevelStyleImage image = (ListLevelStyleImage) listLevel.getElement();
            applyImageStyle(paragraph, image, context);
        } else {
            // An element whose tag is not one of the three list-level styles is rejected.
            throw new ChartIllegalArgumentException();
        }
    }

    /// <summary>
    /// Apply number lists formats to the given paragraphs.
    /// </summary>
    /// <param name="paragraph">Given paragraph instance.</param>
    /// <param name="number">Given <see cref="ListLevelStyleNumber"/> instance.</param>
    private static void applyNumberStyle(Paragraph paragraph, ListLevelStyleNumber number, PresentationContext context) {
        BulletFormat2 bulletsFormat = (BulletFormat2) paragraph.getBulletFormat();
        // With no number format, the bullet format is left unchanged, type included.
        if (StringUtil.isEmpty(number.getNumFormat())) {
            return;
        }
        bulletsFormat.setType((byte) 2);
        // Null parts become empty strings, so the "no prefix" and "no suffix" cases in
        // encodeNumberStyle can match.
        String numPrefix = number.getNumPrefix() != null ? number.getNumPrefix() : "";
        String numFormat = number.getNumFormat() != null ? number.getNumFormat() : "";
        String numSufix = number.getNumSuffix() != null ? number.getNumSuffix() : "";
        // An unmatched combination stores -1, the unset marker, as the numbered style.
        bulletsFormat.setNumberedBulletStyle(encodeNumberStyle(numPrefix, numFormat, numSufix));
    }

    /// <summary>
    /// Applies character bullets to the paragraph.
    /// </summary>
    /// <param name="paragraph">Given paragraph instance.</param>
    /// <param name="bullet">Given <see cref="ListLevelStyleBullet"/> instance that contains bullet character.</param>
    private static void applyBulletStyle(Paragraph paragraph, ListLevelStyleBullet bullet) {
        BulletFormat2 bulletsFormat = (BulletFormat2) paragraph.getBulletFormat();
        bulletsFormat.setType((byte) 1);
        bulletsFormat.setChar(bullet.getBulletChar());
    }

    /// <summary>
    /// Applies image lists to the paragraph.
    /// </summary>
    /// <param name="paragraph">Given paragraph instance.</param>
    /// <param name="image">Given <see cref="ListLevelStyleImage"/> instance that contains bullet image.</param>
    private static void applyImageStyle(Paragraph paragraph, ListLevelStyleImage image,
                                        PresentationContext context) {
        BulletFormat2 bulletsFormat = (BulletFormat2) paragraph.getBulletFormat();
        bulletsFormat.setType((byte) 3);
        NodeBase node = TypeChecks.resolveStyle(image.getHref(),
                context.getPresentationContext().getStyleRegistry(), context.getPresentationContext().getNodeTable());
        bulletsFormat.getFontInfoView().applyNode(node);
    }


    /// <summary>
    /// Applies bullet height, font and color from the given text properties.
    /// </summary>
    /// <param name="paragraph">Given paragraph instance.</param>
    /// <param name="fieldsCharacters">Portions of the paragraph; the first one is used
    /// to compute a percentage bullet height.</param>
    /// <param name="textProperties">Text properties of the list level style.</param>
    private static void applyTextProperties(Paragraph paragraph, PortionList fieldsCharacters,
                                            TextProperties textProperties) {
        if (textProperties == null) {
            return;
        }
        // An absolute size is applied directly. A percentage needs at least one portion, and
        // exactly "100%" leaves the height untouched.
        if (TypeChecks.hasValue(textProperties.getFontSize()) && !TypeChecks.isPercentage(textProperties.getFontSize())) {
            paragraph.getBulletFormat()
                    .setHeight((float) TypeChecks.parseValue(textProperties.getFontSize()));
        } else if ((fieldsCharacters != null && fieldsCharacters.getCount() > 0)
                        && TypeChecks.isPercentage(textProperties.getFontSize()) && !"100%".equals(textProperties.getFontSize())) {
            paragraph.getBulletFormat().setHeight(computeFontHeight(fieldsCharacters, textProperties));
        }

        if (TypeChecks.hasValue(textProperties.getFontFamily())) {
            // Quotes are stripped from the family name: "'My Font'" becomes "My Font".
            String family = StringUtil.replace(textProperties.getFontFamily(), "'", "");
            paragraph.getBulletFormat()
                    .setBulletFont(new com.belvovio.comparison.internal.shapes.BulletFont(family));
            // The hard-font flag is set to 1 together with the font, as the hard-color flag is
            // below.
            paragraph.getBulletFormat().setBulletHardFont((byte) 1);
        }
        if (TypeChecks.hasValue(textProperties.getColor())) {
            ((ColorFormat) (paragraph.getBulletFormat()
                    .getBulletColor())).assignRgb(TypeChecks.resolveColor(textProperties.getColor()).toRgb());
            paragraph.getBulletFormat().setBulletHardColor((byte) 1);
        }
    }

    /// <summary>
    /// Compute font size of given paragraph.
    /// </summary>
    /// <param name="fieldsCharacters">PortionList instance that contains the paragraph.</param>
    /// <param name="textProperties">Given text style properties that contains the font size as percentage.</param>
    /// <returns>Bullet height computed from the percentage and the font height of the first portion.</returns>
    private static float computeFontHeight(PortionList fieldsCharacters,
                                           TextProperties textProperties) {
        // The first portion's content must be RunProperties.
        PortionFormatEffectiveData fontFormat = ((RunProperties) fieldsCharacters.getItem(0).getContent())
                .getTextProperties();
        float percent = TypeChecks.parseFloatValue(textProperties.getFontSize());
        // Example: font height 18 and "50%" give 18 * 0.5 * 3.125 = 28.125.
        return (float) (fontFormat.getFontHeight() * (percent / 100) * 3.125);
    }

    /// <summary>
    /// Applies paragraph lists format.
    /// </summary>
    /// <param name="paragraph">Given paragraph instance.</param>
    /// <param name="listLevelProperties">Given <see cref="ListLevelProperties"/> instance contains
    /// indentation and left margin of the paragraph.</param>
    private static void applyParagraphProperties(Paragraph paragraph,
                                                 ListLevelProperties listLevelProperties) {
        if (paragraph == null) {
            throw new NullArgumentException("paragraphFormat");
        }
        if (listLevelProperties == null) {
            return;
        }

        // The indent is parsed without a presence check and stored negated. Without margin-left,
        // the margin takes the indent's magnitude: a parsed indent of 12 gives indent -12 and
        // margin 12.
        paragraph.setIndent((float) TypeChecks.parseValue(listLevelProperties.getIndent()) * -1);
        if (TypeChecks.hasValue(listLevelProperties.getMarginLeft())) {
            paragraph.setMarginLeft((float) TypeChecks.parseValue(listLevelProperties.getMarginLeft()));
        } else {
            paragraph.setMarginLeft(paragraph.getIndent() * -1);
        }
    }

    /// <summary>
    /// Encodes the given number list style elements (prefix, number format and suffix)
    /// into a numbered bullet style value; -1 when no combination matches.
    /// </summary>
    /// <param name="templateParams">Number style three tokens value number style elements.
    /// 0th is prefix 1st is numpart, 2nd is suffix.</param>
    /// <returns>Encoded numbered bullet style.</returns>
    private static byte encodeNumberStyle(String... templateParams) {
        // Exactly three parts are expected, in order: prefix, number format, suffix.
        if (templateParams == null || templateParams.length != 3) {
            throw new ArgumentValueException("templateParams");
        }
        int prefixId = -1;
        String prefix = templateParams[0];
        String numpart = templateParams[1];
        String suffix = templateParams[2];
        if ("(".equals(prefix) && ")".equals(suffix) && "a".equals(numpart)) {
            prefixId = 0x08;
        } else if ("".equals(prefix) && ")".equals(suffix) && "a".equals(numpart)) {
            prefixId = 0x09;
        } else if ("".equals(prefix) && ".".equals(suffix) && "a".equals(numpart)) {
            prefixId = 0x00;
        } else if ("(".equals(prefix) && ")".equals(suffix) && "A".equals(numpart)) {
            prefixId = 0x0A;
        } else if ("".equals(prefix) && ")".equals(suffix) && "A".equals(numpart)) {
            prefixId = 0x0B;
        } else if ("".equals(prefix) && ".".equals(suffix) && "A".equals(numpart)) {
            prefixId = 0x01;
        } else if ("".equals(prefix) && ".".equals(suffix) && "1".equals(numpart)) {
            prefixId = 0x1D;
        } else if ("(".equals(prefix) && ")".equals(suffix) && "1".equals(numpart)) {
            prefixId = 0x0C;
        } else if ("".equals(prefix) && ")".equals(suffix) && "1".equals(numpart)) {
            prefixId = 0x02;
        } else if ("".equals(prefix) && "".equals(suffix) && "1".equals(numpart)) {
            prefixId = 0x1C;
        } else if ("(".equals(prefix) && ")".equals(suffix) && "i".equals(numpart)) {
            prefixId = 0x04;
        } else if ("".equals(prefix) && ")".equals(suffix) && "i".equals(numpart)) {
            prefixId = 0x05;
        } else if ("".equals(prefix) && ".".equals(suffix) && "i".equals(numpart)) {
            prefixId = 0x06;
        } else if ("(".equals(prefix) && ")".equals(suffix) && "I".equals(numpart)) {
            prefixId = 0x0E;
        } else if ("".equals(prefix) && ")".equals(suffix) && "I".equals(numpart)) {
            prefixId = 0x0F;
        } else if ("".equals(prefix) && ".".equals(suffix) && "I".equals(numpart)) {
            prefixId = 0x07;
        }
        // Stays -1 when no combination matched.
        return (byte) prefixId;
    }

    /// <summary>
    /// Find and return ListLevelStyle Depth level of given list element.
    /// </summary>
    /// <param name="listStyleElementData">Given <see cref="ListStyle"/> instance that contains
    /// given list element.</param>
    /// <param name="depthLevel">List lists Depth.</param>
    /// <returns>List level element in given ListElement.</returns>
    public static ChildElement findListLevel(ListStyle listStyleElementData, int depthLevel) {
        if (listStyleElementData == null) {
            throw new NullArgumentException("listStyleElementData");
        }
        // The first element whose level equals depthLevel wins. Elements with other tags are
        // skipped. If nothing matches, the method throws.
        for (ChildElement listLevels : listStyleElementData.getElements()) {
            if ("list-level-style-number".equals(listLevels.getStyleName())) {
                ListLevelStyleNumber number = (ListLevelStyleNumber) listLevels.getElement();
                if (BitOps.normalize(Long.valueOf(number.getLevel()), 10) == depthLevel) {
                    return listLevels;
                }
            } else if ("list-level-style-bullet".equals(listLevels.getStyleName())) {
                ListLevelStyleBullet bullet = (ListLevelStyleBullet) listLevels.getElement();
                if (BitOps.normalize(Long.valueOf(bullet.getLevel()), 10) == depthLevel) {
                    return listLevels;
                }
            } else if ("list-level-style-image".equals(listLevels.getStyleName())) {
                ListLevelStyleImage image = (ListLevelStyleImage) listLevels.getElement();
                if (BitOps.normalize(Long.valueOf(image.getLevel()), 10) == depthLevel) {
                    return listLevels;
                }
            }
        }
        throw new ChartIllegalArgumentException();
    }

}
