/*
 * Builds a page style from a list of "key=value" option strings, letting paper size and top or
 * left margins override the defaults set up by the base style. Paper width and height go through
 * the overridden setters into two fields that shadow the base values only while nonzero, and the
 * margins move the corner and left edge once all options are read.
 */
package com.belvovio.comparison.internal.pdf.layout.style;

import com.belvovio.comparison.internal.pdf.common.MathHelper;
import com.belvovio.comparison.internal.pdf.common.StringUtils;
import com.belvovio.comparison.internal.pdf.util.NodeUtils;

import java.util.List;

/**
 * 
 * Represents style of items at a separate page.
 */
class SectionPageStyle extends PageStyle {

    /**
     * Zero until a paper option is parsed; the getters treat zero as unset and fall back to the
     * base class values.
     */
    private float paperHeight;
    private float paperWidth;

    /**
     * Creates a new instance of &lt;code&gt;SectionPageStyle&lt;/code&gt; class.
     * @param style
     * @param args
     */
    public SectionPageStyle(StyleContext style, List<String> args) {
        super(style);

        // -1 marks a margin that was not given; a value of zero or more on either side triggers
        // the corner update after the loop.
        float left = -1;
        float top = -1;

        // Options are read in list order, so a later "top" or "left" overrides an earlier
        // "margin", and a later "margin" overrides both.
        for (String option : args) {
            // paper size
            if (StringUtils.startsWith(option, "paperwidth")) { //NON-NLS
                int idx = StringUtils.indexOf(option, "=");
                String p = StringUtils.trim(StringUtils.substring(option, idx + 1));
                // The width goes through the overridden setMaxHeight, which writes paperWidth.
                setMaxHeight(NodeUtils.parseValue(p));
            } else if (StringUtils.startsWith(option, "paperheight")) { //NON-NLS
                int idx = StringUtils.indexOf(option, "=");
                String p = StringUtils.trim(StringUtils.substring(option, idx + 1));
                setPageHeight( NodeUtils.parseValue(p));
            }

            // margin
            if (StringUtils.startsWith(option, "margin")) {
                int idx = StringUtils.indexOf(option, "="); //NON-NLS
                String p = StringUtils.trim(StringUtils.substring(option, idx + 1));
                top = left = NodeUtils.parseValue(p);
            } else if (StringUtils.startsWith(option, "top")) { //NON-NLS
                int idx = StringUtils.indexOf(option, "="); //NON-NLS
                String p = StringUtils.trim(StringUtils.substring(option, idx + 1));
                top = NodeUtils.parseValue(p);
            } else if (StringUtils.startsWith(option, "left")) { //NON-NLS
                int idx = StringUtils.indexOf(option, "="); //NON-NLS
                String p = StringUtils.trim(StringUtils.substring(option, idx + 1));
                left = NodeUtils.parseValue(p);
            }

        }
        if ((left >= 0) || (top >= 0)) {
            // A side that was not given keeps the current corner; for example, only top=50 gives
            // the corner (133.633, 50) from the base defaults.
            left = (left == -1) ? super.getCornerX() : left;
            top = (top == -1) ? super.getCornerY() : top;
            super.setCorner(left, top);
            // Line height and left x both become the left margin, so contentRight becomes left
            // plus padding and contentLeft becomes left plus left padding.
            super.setLineHeight(left);
            super.setLeftX(super.getLineHeight());
        }
    }

    /**
     * Gets height of custom page.
     *
     * @return float
     */
    @Override
    public float getPageHeight() {
        return MathHelper.isEqual(this.paperHeight, 0) ? super.getPageHeight() : this.paperHeight;
    }

    /**
     * Sets height of custom page.
     *
     * @param value
     */
    @Override
    public void setPageHeight(float value) {
        this.paperHeight = value;
    }

    /**
     * Gets width of custom page.
     *
     * @return float
     */
    @Override
    public float getMaxHeight() {
        return MathHelper.isEqual(this.paperWidth, 0) ? super.getMaxHeight() : this.paperWidth;
    }

    /**
     * Sets width of custom page.
     *
     * @param value
     */
    @Override
    public void setMaxHeight(float value) {
        this.paperWidth = value;
    }
}
