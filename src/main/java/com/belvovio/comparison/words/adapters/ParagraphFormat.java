/*
 * Presents the paragraph formatting held by a jE as FormatOptions properties: alignment, indents,
 * spacing, line spacing, and the heading and list-item flags. Every accessor calls source.vyh()
 * anew and reads or writes on its result, so nothing is cached here and writes go straight to the
 * wrapped object. Getter/setter pairs share one ComparisonAttribute name, and the setter's
 * annotation is marked enabled = false.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.internal.css.jE;
import com.belvovio.comparison.internal.css.jF;
import com.belvovio.comparison.words.api.styles.FormatOptions;

public class ParagraphFormat implements FormatOptions {
    private final jE source;

    public ParagraphFormat(jE source) {
        this.source = source;
    }

    @ComparisonAttribute("Alignment")
    public final String getAlignment3() {
        // Alignment crosses this adapter as a string. jF.getName turns the stored alignment into a
        // name, and setAlignment2 maps a name back through jF.bqJ before storing it.
        return jF.getName(source.vyh().getAlignment());
    }

    @ComparisonAttribute(value = "Alignment", enabled = false)
    public final void setAlignment2(String value) {
        source.vyh().setAlignment(jF.bqJ(value));
    }

    @ComparisonAttribute("LeftIndent")
    public final double getLeftIndent() {
        return source.vyh().jtG();
    }

    @ComparisonAttribute(value = "LeftIndent", enabled = false)
    public final void setLeftIndent(double value) {
        source.vyh().iP(value);
    }

    @ComparisonAttribute("RightIndent")
    public final double getRightIndent() {
        return source.vyh().jtE();
    }

    @ComparisonAttribute(value = "RightIndent", enabled = false)
    public final void setRightIndent(double value) {
        source.vyh().iN(value);
    }

    @ComparisonAttribute("SpaceAfter")
    public final double getSpaceAfter() {
        return source.vyh().jtE();
    }

    @ComparisonAttribute(value = "SpaceAfter", enabled = false)
    public final void setSpaceAfter(double value) {
        source.vyh().iN(value);
    }

    @ComparisonAttribute("SpaceBefore")
    public final double getSpaceBefore()  {
        return source.vyh().vUc();
    }

    @ComparisonAttribute(value = "SpaceBefore", enabled = false)
    public final void setSpaceBefore(double value) {
        source.vyh().ta(value);
    }

    @ComparisonAttribute("FirstLineIndent")
    public final double getFirstLineIndent() {
        return source.vyh().vTZ();
    }

    @ComparisonAttribute(value = "FirstLineIndent", enabled = false)
    public final void setFirstLineIndent(double value) {
        source.vyh().sZ(value);
    }

    @ComparisonAttribute("LineSpacing")
    public final double getLineSpacing2() {
        return source.vyh().getLineSpacing();
    }

    @ComparisonAttribute(value = "LineSpacing", enabled = false)
    public final void setLineSpacing2(double value) {
        source.vyh().setLineSpacing(value);
    }

    /**
     * Heading and ListItem have no setters here, so these two flags can only be read through this
     * adapter.
     */
    @ComparisonAttribute("Heading")
    public final boolean isHeading2() {
        return source.vyh().isHeading();
    }

    @ComparisonAttribute("ListItem")
    public final boolean isListItem() {
        return source.vyh().vNs();
    }
}
