/*
 * Collects text layout settings from an attribute map. parse starts from the constructor defaults,
 * overwrites each value whose key is present, and falls back to defaults for out-of-range spacing.
 * Spacing is stored as PercentSpacing fractions. Alignment, anchor and block-direction codes are
 * stored raw and are checked or remapped only when their getters run, so an unexpected code fails
 * when it is read, not during parse.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttrMap;
import com.belvovio.comparison.internal.datetime.UnitConverter;

/**
 * Text layout properties parsed from layout attributes.
 */
final class TextBodyProperties
{
    // Text spacing:
    private Spacing spaceAfterChild;
    private Spacing spaceAfterParagraph;
    private Spacing lineSpacingChild;
    private Spacing lineSpacingParagraph;

    // Text alignment:
    private int parTxLtrAlign;
    private int shpTxLtrAlign;

    // Starting bullet level:
    private int stBulletLevel;

    // Text anchoring:
    private int txAnchorHorz;
    private int txAnchorHorzCh;
    private int txAnchorVert;
    private int txAnchorVertCh;

    // Text block direction:
    private int txBlockDir;

    /**
     * These defaults apply whenever parse finds no key. The raw codes must stay within what
     * toTextAlign, toVertAnchor and getTxBlockDir accept, or the matching getters throw.
     */
    private TextBodyProperties()
    {
        parTxLtrAlign = 1;
        shpTxLtrAlign = 0;
        stBulletLevel = 2;
        txAnchorHorz = 1;
        txAnchorHorzCh = 1;
        txAnchorVert = 1;
        // The child vertical anchor defaults to 2, which toVertAnchor turns into 0, while the
        // other vertical default of 1 maps to itself.
        txAnchorVertCh = 2;
        txBlockDir = 0;
    }

    /**
     * Parses an attribute collection as text formatting attributes.
     */
    public static TextBodyProperties parse(AttrMap attribute)
    {
        TextBodyProperties result = new TextBodyProperties();

        if (attribute.containsKey("autoTxRot"))
        {
            ValueParser.parseAutoTextRotation((String)attribute.get("autoTxRot"));
        }

        // The defaults are percentages: an absent or rejected lnSpCh yields 90, which is stored as
        // 0.9.
        result.spaceAfterChild = createSpacing(attribute, "lnSpAfChP", 15.00d);
        result.spaceAfterParagraph = createSpacing(attribute, "lnSpAfParP", 35.00d);
        result.lineSpacingChild = createSpacing(attribute, "lnSpCh", 90.00d);
        result.lineSpacingParagraph = createSpacing(attribute, "lnSpPar", 90.00d);

        if (attribute.containsKey("parTxLTRAlign"))
        {
            result.parTxLtrAlign = ValueParser.parseTextAlignment((String)attribute.get("parTxLTRAlign"));
        }

        if (attribute.containsKey("parTxRTLAlign"))
        {
            ValueParser.parseTextAlignment((String)attribute.get("parTxRTLAlign"));
        }

        if (attribute.containsKey("shpTxLTRAlignCh"))
        {
            result.shpTxLtrAlign = ValueParser.parseTextAlignment((String)attribute.get("shpTxLTRAlignCh"));
        }

        if (attribute.containsKey("shpTxRTLAlignCh"))
        {
            ValueParser.parseTextAlignment((String)attribute.get("shpTxRTLAlignCh"));
        }

        // Reads stBulletLvl through getIntInRange with default 2 and bounds 1 and 2;
        // isBulletLevelOne is true only for 1.
        result.stBulletLevel = BorderWriter.getIntInRange(attribute, "stBulletLvl", 2, 1, 2);

        if (attribute.containsKey("txAnchorHorz"))
        {
            result.txAnchorHorz = ValueParser.parseHorizontalAnchor((String)attribute.get("txAnchorHorz"));
        }

        if (attribute.containsKey("txAnchorHorzCh"))
        {
            result.txAnchorHorzCh = ValueParser.parseHorizontalAnchor((String)attribute.get("txAnchorHorzCh"));
        }

        if (attribute.containsKey("txAnchorVert"))
        {
            result.txAnchorVert = ValueParser.parseVerticalAnchor((String)attribute.get("txAnchorVert"));
        }

        if (attribute.containsKey("txAnchorVertCh"))
        {
            result.txAnchorVertCh = ValueParser.parseVerticalAnchor((String)attribute.get("txAnchorVertCh"));
        }

        if (attribute.containsKey("txBlDir"))
        {
            result.txBlockDir = ValueParser.parseTextBlockDirection((String)attribute.get("txBlDir"));
        }

        Alignment.fromProperties(attribute);

        return result;
    }

    private static Spacing createSpacing(AttrMap attribute, String attributeName, double defaultValue)
    {
        double value;

        // Absent keys, values above 1000 and negative values all fall back to the default, while 0
        // and 1000 themselves are kept.
        if (!attribute.containsKey(attributeName))
        {
            value = defaultValue;
        } else if ((value = UnitConverter.parseDouble((String)attribute.get(attributeName))) > 1000.00d)
        {
            value = defaultValue;
        } else if (value < 0.00d)
        {
            value = defaultValue;
        }

        // Converts the percent to a fraction: 35 becomes 0.35, and an accepted 1000 becomes 10.
        return new PercentSpacing(value / 100.00d);
    }

    /**
     * Passes codes 0, 1 and 2 through unchanged and throws IllegalStateException for any other
     * code, so a bad stored value surfaces only when a getter is called.
     */
    private static int toTextAlign(int ltrAlign)
    {
        switch (ltrAlign)
        {
            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 2;

            default:
                throw new IllegalStateException("Unexpected text alignment.");
        }
    }

    /**
     * Reverses the order of the three anchor codes: 0 and 2 swap, 1 stays, and any other code
     * throws IllegalStateException.
     */
    private static int toVertAnchor(int anchor)
    {
        switch (anchor)
        {
            case 0:
                return 2;

            case 1:
                return 1;

            case 2:
                return 0;

            default:
                throw new IllegalStateException("Unexpected vertical text anchor.");
        }
    }

    public final Spacing getSpaceAfterChild()
    {
        return spaceAfterChild;
    }

    public final Spacing getSpaceAfterParagraph()
    {
        return spaceAfterParagraph;
    }

    public final Spacing getLineSpacingChild()
    {
        return lineSpacingChild;
    }

    public final Spacing getLineSpacingParagraph()
    {
        return lineSpacingParagraph;
    }

    public final int getParTxLtrAlign()
    {
        return toTextAlign(parTxLtrAlign);
    }

    public final int getShpTxLtrAlign()
    {
        return toTextAlign(shpTxLtrAlign);
    }

    public final boolean isBulletLevelOne()
    {
        return stBulletLevel == 1;
    }

    /**
     * Both horizontal anchors default to 1, so these checks are false unless the parsed anchor
     * code is 0.
     */
    public final boolean isTxAnchorHorzStart()
    {
        return txAnchorHorz == 0;
    }

    public final boolean isTxAnchorHorzChStart()
    {
        return txAnchorHorzCh == 0;
    }

    /**
     * Gets the vertical text anchor.
     */
    public final int getTxAnchorVert()
    {
        // With the default code 1 this returns 1, and a parsed 0 returns 2.
        return toVertAnchor(txAnchorVert);
    }

    /**
     * Gets the vertical text anchor for child text.
     */
    public final int getTxAnchorVertCh()
    {
        return toVertAnchor(txAnchorVertCh);
    }

    /**
     * Gets the text block direction.
     */
    public final int getTxBlockDir()
    {
        // Only block directions 0 and 1 are valid; any other stored code throws here rather than
        // during parse.
        switch (txBlockDir)
        {
            case 0:
                return 0;

            case 1:
                return 1;

            default:
                throw new IllegalStateException("Unexpected text block direction.");
        }
    }

}
