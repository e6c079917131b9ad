/*
 * Presents a document section's page settings as named comparison attributes: footer distance,
 * page height, orientation, the four margins, and border line width and color. Each accessor reads
 * or writes them through the section's getParagraphFormatting() result, fetched on every call
 * rather than stored. Orientation crosses the boundary as text, converted with Orientation.getName
 * on reads and with Orientation.parse on writes. The border accessors go one step further through
 * getBorder(). They alone log a failure and rethrow it as a ComparisonException; the other
 * accessors let exceptions propagate unchanged.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.core.api.words.Orientation;
import com.belvovio.comparison.internal.css.Section;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.words.api.styles.FormatOptions;

import java.awt.Color;

/**
 * Section to FormatOptions adapter class
 *
 */
public class PageSetupAdapter implements FormatOptions {
    /**
     * Every accessor reaches its values through this section's getParagraphFormatting(), which is
     * called again on each access.
     */
    private final Section pageSetup;

    public PageSetupAdapter(Section pageSetup) {
        this.pageSetup = pageSetup;
    }

    /**
     * Gets the distance of the footer from the bottom edge of the page.
     */
    @ComparisonAttribute("FooterDistance")
    public final double getFooterDistance() {
        return pageSetup.getParagraphFormatting().getFooterDistance();
    }

    /**
     * Sets the distance of the footer from the bottom edge of the page.
     */
    @ComparisonAttribute(value = "FooterDistance", enabled = false)
    public final void setFooterDistance(double value) {
        pageSetup.getParagraphFormatting().setFooterDistance(value);
    }

    /**
     * Gets the page height.
     */
    @ComparisonAttribute("PageHeight")
    public final double getPageHeight() {
        return pageSetup.getParagraphFormatting().getPageHeight();
    }

    /**
     * Sets the page height.
     */
    @ComparisonAttribute(value = "PageHeight", enabled = false)
    public final void setPageHeight(double value) {
        pageSetup.getParagraphFormatting().setPageHeight(value);
    }

    /**
     * The stored orientation is turned into a name by Orientation.getName, and setOrientation3
     * turns a name back with Orientation.parse before storing it. The getter and setter share only
     * the attribute value Orientation, not a matching method-name suffix.
     */
    @ComparisonAttribute("Orientation")
    public final String getOrientation4() {
        return Orientation.getName(pageSetup.getParagraphFormatting().getOrientation());
    }

    @ComparisonAttribute(value = "Orientation", enabled = false)
    public final void setOrientation3(String value) {
        pageSetup.getParagraphFormatting().setOrientation(Orientation.parse(value));
    }

    /**
     * Gets the left margin.
     */
    @ComparisonAttribute("LeftMargin")
    public final double getLeftMargin2() {
        // As with orientation, this getter carries a suffix its setter lacks; the shared attribute
        // value LeftMargin is what they have in common.
        return pageSetup.getParagraphFormatting().getLeftMargin();
    }

    /**
     * Sets the left margin.
     */
    @ComparisonAttribute(value = "LeftMargin", enabled = false)
    public final void setLeftMargin(double value) {
        pageSetup.getParagraphFormatting().setLeftMargin(value);
    }

    /**
     * Gets the right margin.
     */
    @ComparisonAttribute("RightMargin")
    public final double getRightMargin() {
        return pageSetup.getParagraphFormatting().getRightMargin();
    }

    /**
     * Sets the right margin.
     */
    @ComparisonAttribute(value = "RightMargin", enabled = false)
    public final void setRightMargin(double value) {
        pageSetup.getParagraphFormatting().setRightMargin(value);
    }

    /**
     * Gets the top margin.
     */
    @ComparisonAttribute("TopMargin")
    public final double getTopMargin() {
        return pageSetup.getParagraphFormatting().getTopMargin();
    }

    /**
     * Sets the top margin.
     */
    @ComparisonAttribute(value = "TopMargin", enabled = false)
    public final void setTopMargin(double value) {
        pageSetup.getParagraphFormatting().setTopMargin(value);
    }

    /**
     * Gets the bottom margin.
     */
    @ComparisonAttribute("BottomMargin")
    public final double getBottomMargin() {
        return pageSetup.getParagraphFormatting().getBottomMargin();
    }

    /**
     * Sets the bottom margin.
     */
    @ComparisonAttribute(value = "BottomMargin", enabled = false)
    public final void setBottomMargin(double value) {
        pageSetup.getParagraphFormatting().setBottomMargin(value);
    }

    @ComparisonAttribute("BorderLineWidth")
    public final double getBorderLineWidth() {
        // Any exception on this path is logged under a fixed tag and rethrown wrapped in a
        // ComparisonException. That includes a NullPointerException when getParagraphFormatting()
        // or getBorder() returns null.
        try {
            return pageSetup.getParagraphFormatting().getBorder().getLineWidth();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "622c7aa4db2c");

            ComparisonException ce = new ComparisonException(ex);
            throw ce;
        }
    }

    @ComparisonAttribute(value = "BorderLineWidth", enabled = false)
    public final void setBorderLineWidth(double value) {
        // This uses the same log-and-wrap path as the getter, but under its own tag, so read and
        // write failures can be told apart in the log.
        try {
            pageSetup.getParagraphFormatting().getBorder().setLineWidth(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "07f75b22376f");

            ComparisonException ce = new ComparisonException(ex);
            throw ce;
        }
    }

    @ComparisonAttribute("BorderColor")
    public final Color getBorderColor() {
        // The border color uses the same path and wrapping as the line width, with a distinct log
        // tag.
        try {
            return pageSetup.getParagraphFormatting().getBorder().getColor();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "73c2ed37c0e5");

            ComparisonException ce = new ComparisonException(ex);
            throw ce;
        }
    }

    @ComparisonAttribute(value = "BorderColor", enabled = false)
    public final void setBorderColor(Color value) {
        // This setter also has a distinct log tag, so each of the four border accessors logs under
        // a different one.
        try {
            pageSetup.getParagraphFormatting().getBorder().setColor(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "9d05a7fc8396");

            ComparisonException ce = new ComparisonException(ex);
            throw ce;
        }
    }
}
