/*
 * Turns a parsed CSS object model back into text as a visitor: a traversal calls visit for leaf
 * rules and values, enter and leave around rules that hold children, and beginItem and endItem
 * around each entry of a value list or style declaration. Every callback only passes text to the
 * inherited write, so the output follows the traversal's call order exactly, and this class keeps
 * no state of its own. The opening text each enter writes is closed by the text its matching leave
 * writes, so both calls are needed for balanced output.
 */
package com.belvovio.comparison.internal.css.visit;

import com.belvovio.comparison.internal.shaded.vendor.html.impl.runtime.lang.FloatFormatter;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.runtime.lang.TextEncoder;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.c.a.h.c.events.CharsetRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssImportRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssKeyframeRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssListStyleRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNamespaceRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleContainer;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleWithStyle;
import com.belvovio.comparison.internal.c.a.h.c.events.CssSelectorRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.RgbaColor;
import com.belvovio.comparison.internal.css.serialize.VisitorContext;
import com.belvovio.comparison.internal.css.value.ColorValue2;
import com.belvovio.comparison.internal.css.value.InheritValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.css.value.UrlValue;
import com.belvovio.comparison.internal.dom.CssConstants;

public class CssWriter extends NodeVisitor {
    public CssWriter(RenderEnvironment renderEnvironment) {
        super(renderEnvironment);
    }

    @Override
    public void visit(CharsetRule charsetRule, VisitorContext visitorContext) {
        write("@charset \"{0}\";", charsetRule.getEncoding());
    }

    @Override
    public void visit(CssListStyleRule rule, VisitorContext visitorContext) {
        // Writes a counter-style block for the rule name, then one descriptor for each non-empty
        // field in the fixed order type, glyphs, prefix, suffix, fallback. Null and empty strings
        // are both skipped, so a rule with only a suffix gets just the name and one suffix
        // descriptor.
        write("@counter-style {0} {{", rule.getName());
        if (!StringUtils.isNullOrEmpty(rule.getCounterType())) {
            write(" type: {0};", rule.getCounterType());
        }
        if (!StringUtils.isNullOrEmpty(rule.getGlyphs())) {
            write(" glyphs: {0};", rule.getGlyphs());
        }
        if (!StringUtils.isNullOrEmpty(rule.getPrefix())) {
            write(" prefix: {0};", rule.getPrefix());
        }
        if (!StringUtils.isNullOrEmpty(rule.getSuffix())) {
            write(" suffix: {0};", rule.getSuffix());
        }
        if (!StringUtils.isNullOrEmpty(rule.getFallback())) {
            write(" fallback: {0};", rule.getFallback());
        }
        write("}");
    }

    @Override
    public void enter(CssRuleWithStyle cssRuleWithStyle, VisitorContext visitorContext) {
        // Every CssRuleWithStyle is opened as a font-face block, whatever its content, and the
        // matching leave writes the closing brace.
        write("@font-face { ");
    }

    @Override
    public void leave(CssRuleWithStyle cssRuleWithStyle, VisitorContext visitorContext) {
        write(" }");
    }

    @Override
    public void visit(CssImportRule rule, VisitorContext visitorContext) {
        write("@import url(\"{0}\");", rule.getHref());
    }

    @Override
    public void enter(CssKeyframeRule rule, VisitorContext visitorContext) {
        write("{0} {{ ", rule.getKeyText());
    }

    @Override
    public void leave(CssKeyframeRule rule, VisitorContext visitorContext) {
        write(" }");
    }

    @Override
    public void enter(CssNamespaceRule rule, VisitorContext visitorContext) {
        // The namespace-rule callback opens a keyframes header from the rule name, with no space
        // before the brace; its leave closes the block.
        write("@keyframes {0}{{ ", rule.getName());
    }

    @Override
    public void leave(CssNamespaceRule rule, VisitorContext visitorContext) {
        write(" }");
    }

    @Override
    public void enter(CssRuleContainer rule, VisitorContext visitorContext) {
        // The header text comes from the rule's media list, so getMedia() must not return null
        // here.
        write("@media {0} {{ ", rule.getMedia().getMediaText());
    }

    @Override
    public void leave(CssRuleContainer rule, VisitorContext visitorContext) {
        write(" }");
    }

    @Override
    public void enter(CssSelectorRule rule, VisitorContext visitorContext) {
        // This pattern writes no space after the brace, and its leave writes no space before the
        // closing one. The style-rule callbacks below pad both sides.
        write("{0} {{", rule.getSelectorText());
    }

    @Override
    public void leave(CssSelectorRule rule, VisitorContext visitorContext) {
        write("}");
    }

    @Override
    public void enter(CssStyleRule rule, VisitorContext visitorContext) {
        write(rule.getSelectorText());
        write(" { ");
    }

    @Override
    public void leave(CssStyleRule rule, VisitorContext visitorContext) {
        write(" }");
    }

    @Override
    public void visit(InheritValue inheritValue, VisitorContext visitorContext) {
        // An inherit value is written as its own CSS text.
        write(inheritValue.getCSSText());
    }

    @Override
    public void visit(ColorValue2 value, VisitorContext visitorContext) {
        // The color is rebuilt from its RGBA components when normalization is on or no source
        // literal was kept; otherwise the original literal is written unchanged.
        if (visitorContext.isNormalizeColors() || value.getLiteral() == null) {
            RgbaColor color = value.getRgbColor();
            // Only an alpha of exactly 1.0 drops the alpha channel. For example, red 255, green 0,
            // blue 0 with alpha 1 writes the rgb form, while alpha 0.5 takes the rgba branch
            // below.
            if (color.getAlpha().getFloatValue(1) == 1.0f) {
                write("rgb({0}, {1}, {2})", color.getRed().getFloatValue(1), color.getGreen().getFloatValue(1), color.getBlue().getFloatValue(1));
            } else {
                write("rgba({0}, {1}, {2}, ", color.getRed().getFloatValue(1), color.getGreen().getFloatValue(1), color.getBlue().getFloatValue(1));
                // Only the alpha goes through FloatFormatter.round and the shared CSS number
                // format. The RGB channels go straight into the placeholders.
                write(TextEncoder.format(FloatFormatter.round(color.getAlpha().getFloatValue(1), 6, (short) 1), CssConstants.numberFormat));
                write(")");
            }
        } else {
            write(value.getLiteral());
        }
    }

    @Override
    public void visit(UrlValue urlValue, VisitorContext visitorContext) {
        write("url(\"");
        // The URL text is written as stored, with no resolving.
        write(urlValue.getStringValue());
        write("\")");
    }

    @Override
    public void visit(String s, VisitorContext visitorContext) {
        write(s);
    }

    @Override
    public void beginItem(CssValueList valueList, int item, VisitorContext visitorContext) {
        // A separator is written before every item except the first. For items a, b, c this gives
        // "a, b, c" for a comma-separated list and "a b c" otherwise.
        if (item != 0) {
            write(valueList.isCommaSeparatedList() ? ", " : " ");
        }
    }

    @Override
    public void beginItem(CssStyleDeclaration declaration, int item, VisitorContext visitorContext) {
        // Declarations are joined by a single space, and each one starts with its property name
        // and a colon.
        if (item != 0) {
            write(" ");
        }
        // get_Item(item) is the property name at that index; endItem uses the same lookup to fetch
        // its priority.
        write("{0}: ", declaration.get_Item(item));
    }

    @Override
    public void endItem(CssStyleDeclaration declaration, int item, VisitorContext visitorContext) {
        // Any non-empty priority string writes " !important" before the semicolon, whatever its
        // text, so a prioritized color declaration ends "... !important;".
        if (!StringUtils.isNullOrEmpty(declaration.getPropertyPriority(declaration.get_Item(item)))) {
            write(" !important");
        }
        write(";");
    }

    @Override
    public void visit(StringValue stringValue, VisitorContext visitorContext) {
        // The raw string value is written between double quotes; no escaping is done here.
        write('\"');
        write(stringValue.getStringValue());
        write('\"');
    }
}
