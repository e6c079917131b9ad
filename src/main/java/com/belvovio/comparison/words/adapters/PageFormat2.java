/*
 * Exposes one render context's layout and border formatting as paired, annotated get/set
 * accessors: wrapping, fitting, four paddings, orientation, vertical alignment, pattern colors,
 * overall border width and color, and per-side and diagonal border widths. Every accessor starts
 * at source.vmR(), then goes through vni() for the pattern colors or vnh() for the borders, and
 * the side or diagonal accessors go one level below vnh(). The only state is the wrapped source,
 * so calls can come in any order. Failures are handled per group: border accessors log and wrap,
 * the background getter logs and falls back, and the rest let exceptions pass through.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.css.RenderContext;
import com.belvovio.comparison.internal.css.ab;
import com.belvovio.comparison.internal.css.mE;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.ColorValue2;
import com.belvovio.comparison.words.api.styles.FormatOptions;

import java.awt.Color;

/**
 * Format adapter over X. Each getter and its setter share one attribute name; only the getter's
 * annotation leaves enabled at its default. Every call goes through source.vmR() on demand, so
 * nothing is cached and writes show up at once.
 */
public class PageFormat2 implements FormatOptions {
    /**
     * Assigned once and never replaced, so every accessor on one adapter reads and writes the same
     * context.
     */
    private final RenderContext source;

    /**
     * The reference is stored without a check. A null source fails at the first accessor call:
     * plain accessors throw NullPointerException, border accessors catch it and rethrow it as
     * ComparisonException, and getBackgroundPatternColor returns the default color.
     */
    public PageFormat2(RenderContext source) {
        this.source = source;
    }

    /**
     * The getter and setter are paired only by the shared attribute string, not by method name, so
     * renaming either method keeps the pair intact.
     */
    @ComparisonAttribute("WrapText")
    public final boolean isWrapText() {
        return source.vmR().OG();
    }

    @ComparisonAttribute(value = "WrapText", enabled = false)
    public final void setWrapText(boolean value) {
        // The value is passed through unchanged. The next isWrapText call reads it back through
        // vmR() because nothing is cached.
        source.vmR().eI(value);
    }

    @ComparisonAttribute("FitText")
    public final boolean isFitText() {
        return source.vmR().vnn();
    }

    @ComparisonAttribute(value = "FitText", enabled = false)
    public final void setFitText(boolean value) {
        source.vmR().adg(value);
    }

    @ComparisonAttribute("BottomPadding")
    public final double getBottomPadding() {
        // The padding getters and setters apply no range or unit conversion here. For example,
        // setLeftPadding(-2.5) hands -2.5 straight to sD, and any validation is up to that call.
        return source.vmR().vng();
    }

    @ComparisonAttribute(value = "BottomPadding", enabled = false)
    public final void setBottomPadding(double value) {
        source.vmR().sG(value);
    }

    @ComparisonAttribute("TopPadding")
    public final double getTopPadding() {
        return source.vmR().vnf();
    }

    @ComparisonAttribute(value = "TopPadding", enabled = false)
    public final void setTopPadding(double value) {
        source.vmR().sF(value);
    }

    @ComparisonAttribute("LeftPadding")
    public final double getLeftPadding() {
        return source.vmR().vnd();
    }

    @ComparisonAttribute(value = "LeftPadding", enabled = false)
    public final void setLeftPadding(double value) {
        source.vmR().sD(value);
    }

    @ComparisonAttribute("RightPadding")
    public final double getRightPadding() {
        return source.vmR().vne();
    }

    @ComparisonAttribute(value = "RightPadding", enabled = false)
    public final void setRightPadding(double value) {
        source.vmR().sE(value);
    }

    /**
     * The method names getOrientation3 and setOrientation2 differ, but the matching "Orientation"
     * attribute string ties them together.
     */
    @ComparisonAttribute("Orientation")
    public final String getOrientation3() {
        // The stored value is exposed as a name string; the setter maps a name back through
        // mE.bqJ, so the two directions use the same naming.
        return mE.getName(source.vmR().getOrientation());
    }

    @ComparisonAttribute(value = "Orientation", enabled = false)
    public final void setOrientation2(String value) {
        source.vmR().setOrientation(mE.bqJ(value));
    }

    @ComparisonAttribute("VerticalAlignment")
    public final String getVerticalAlignment() {
        // Same name round trip as Orientation, using ab.getName and ab.bqJ.
        return ab.getName(source.vmR().tE());
    }

    @ComparisonAttribute(value = "VerticalAlignment", enabled = false)
    public final void setVerticalAlignment(String value) {
        // The incoming name is converted by ab.bqJ before dK receives it. Passing a string that
        // ab.getName never produces depends entirely on how bqJ handles it.
        source.vmR().dK(ab.bqJ(value));
    }

    @ComparisonAttribute("BackgroundPatternColor")
    public final Color getBackgroundPatternColor()   {
        // This is the only getter here that does not throw on failure. It logs the error and falls
        // back to the default color.
        try {
            return source.vmR().vni().vXR();
        } catch (Exception ex) {
            // Each fallback logs the original exception under its own code before any value is
            // substituted, so a failed read can still be found in the log.
            ComparisonLogger.error(ex, "6830fd88c650");
            // A fresh default color is built on every failure. A failed read therefore looks the
            // same to callers as a context whose background really is the default color.
            return ColorValue2.fromDefault().toAwtColor();
        }
    }

    @ComparisonAttribute(value = "BackgroundPatternColor", enabled = false)
    public final void setBackgroundPatternColor(Color value) {
        // Unlike its getter, this setter has no try block, so a failure while writing the
        // background color reaches the caller as the original exception.
        source.vmR().vni().ad(value);
    }

    @ComparisonAttribute("ForegroundPatternColor")
    public final Color getForegroundPatternColor() {
        // No try block here, so any failure reaches the caller unwrapped, unlike the border
        // accessors.
        return source.vmR().vni().vXT();
    }

    @ComparisonAttribute(value = "ForegroundPatternColor", enabled = false)
    public final void setForegroundPatternColor(Color value) {
        source.vmR().vni().ae(value);
    }

    @ComparisonAttribute("BorderLineWidth")
    public final double getBorderLineWidth() {
        try {
            // Reads the overall border value from vnh(); the per-side accessors below go one level
            // deeper.
            return source.vmR().vnh().vmj();
        } catch (Exception ex) {
            // The error is logged first and then wrapped with the original exception passed into
            // ComparisonException, so callers get a single exception type and the logged code
            // identifies this accessor.
            ComparisonLogger.error(ex, "4f6b23b24fad");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute(value = "BorderLineWidth", enabled = false)
    public final void setBorderLineWidth(double value) {
        try {
            // Border setters log and rethrow as ComparisonException, the same as the border
            // getters.
            source.vmR().vnh().sC(value);
        } catch (Exception ex) {
            // Each border accessor has its own log code, except where noted below, so a log entry
            // points back to the method that failed.
            ComparisonLogger.error(ex, "16623cbcb8d3");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute("BorderColor")
    public final Color getBorderColor() {
        try {
            // The overall border color is read from vnh() directly, at the same level as the
            // overall width and not through any side object.
            return source.vmR().vnh().vmk();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "d1314644c18");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute(value = "BorderColor", enabled = false)
    public final void setBorderColor(Color value) {
        try {
            source.vmR().vnh().V(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "cdde32d50334");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute("BorderLineWidthTop")
    public final double getBorderLineWidthTop()  {
        try {
            // vmf, vmg, vmd and vme serve the top, bottom, left and right widths named in the
            // attributes.
            return source.vmR().vnh().vmf().getLineWidth();
        } catch (Exception ex) {
            // A failure anywhere in the chain vmR(), vnh(), vmf() or getLineWidth() lands in this
            // single catch, so the log code does not say which step failed.
            ComparisonLogger.error(ex, "rfr3354534gf");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute(value = "BorderLineWidthTop", enabled = false)
    public final void setBorderLineWidthTop(double value) {
        try {
            // Only the top side's width changes. The overall value read by getBorderLineWidth
            // comes from a different call (vmj) and is not updated here.
            source.vmR().vnh().vmf().setLineWidth(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "rfr3354534gd");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute("BorderLineWidthBottom")
    public final double getBorderLineWidthBottom() {
        try {
            return source.vmR().vnh().vmg().getLineWidth();
        } catch (Exception ex) {
            // The bottom, left and right getters share this log code, so only the stack trace
            // tells them apart.
            ComparisonLogger.error(ex, "rfr3354sfvee");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute(value = "BorderLineWidthBottom", enabled = false)
    public final void setBorderLineWidthBottom(double value) {
        try {
            source.vmR().vnh().vmg().setLineWidth(value);
        } catch (Exception ex) {
            // The bottom, left and right setters likewise share one log code.
            ComparisonLogger.error(ex, "rfr3354sfvef");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute("BorderLineWidthLeft")
    public final double getBorderLineWidthLeft() {
        try {
            return source.vmR().vnh().vmd().getLineWidth();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "rfr3354sfvee");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute(value = "BorderLineWidthLeft", enabled = false)
    public final void setBorderLineWidthLeft(double value) {
        try {
            source.vmR().vnh().vmd().setLineWidth(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "rfr3354sfvef");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute("BorderLineWidthRight")
    public final double getBorderLineWidthRight() {
        try {
            return source.vmR().vnh().vme().getLineWidth();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "rfr3354sfvee");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute(value = "BorderLineWidthRight", enabled = false)
    public final void setBorderLineWidthRight(double value) {
        try {
            source.vmR().vnh().vme().setLineWidth(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "rfr3354sfvef");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute("BorderLineWidthDiagonalUp")
    public final double getBorderLineWidthDiagonalUp() {
        try {
            // The diagonals are reached by index: coD(4) serves DiagonalUp and coD(5) serves
            // DiagonalDown.
            return source.vmR().vnh().coD(4).getLineWidth();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "rfr3354rfvee");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute(value = "BorderLineWidthDiagonalUp", enabled = false)
    public final void setBorderLineWidthDiagonalUp(double value) {
        try {
            // The index is fixed at 4, matching the getter, so the two directions of DiagonalUp
            // always reach the same border entry.
            source.vmR().vnh().coD(4).setLineWidth(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "rfr335ssfvef");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute("BorderLineWidthDiagonalDown")
    public final double getBorderLineWidthDiagonalDown() {
        try {
            return source.vmR().vnh().coD(5).getLineWidth();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "rfr3254rfvee");
            throw new ComparisonException(ex);
        }
    }

    @ComparisonAttribute(value = "BorderLineWidthDiagonalDown", enabled = false)
    public final void setBorderLineWidthDiagonalDown(double value) {
        try {
            // Index 5 is used in both the getter and the setter for DiagonalDown. Changing one
            // without the other would make the pair read and write different borders.
            source.vmR().vnh().coD(5).setLineWidth(value);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "rfr325ssfvef");
            throw new ComparisonException(ex);
        }
    }
}
