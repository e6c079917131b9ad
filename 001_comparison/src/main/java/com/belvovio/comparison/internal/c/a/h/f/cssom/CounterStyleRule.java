/*
 * Holds the parts of a counter-style at-rule: name, type, prefix, suffix, fallback and a list of
 * symbol strings. The string fields stay null until their setters run. The symbol list exists from
 * construction and is filled through the object that getSymbols returns. getSymbolsText joins that
 * list into one string.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssCounterStyleRule;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.css.CssRule;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.NotSupportedException;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.collections.generic.ElementIterator;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.text.CssStringBuilder;

public class CounterStyleRule extends RuleBase implements CssCounterStyleRule {
    private String name;
    private String counterType;
    private String prefix;
    private String suffix;
    private String fallback;
    /**
     * The list is created once and never replaced, so a reference taken from getSymbols stays
     * valid. Anything added through that reference shows up in getSymbolsText.
     */
    private ElementList<String> symbols = new ElementList<String>();

    public CounterStyleRule(StyleSheet owner, CssRule parent) {
        // Type code 11 matches the RuleFactory case that builds this class.
        super(owner, parent, (short) 11);
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serializeRule(this);
    }

    @Override
    public void setCSSText(String value) {
        throw new NotSupportedException();
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    @Override
    public String getCounterType() {
        return counterType;
    }

    public void setCounterType(String counterType) {
        this.counterType = counterType;
    }

    @Override
    public String getSymbolsText() {
        // With no symbols the result is the empty string, so the first next call below always has
        // an element to return.
        if (symbols.size() == 0) {
            return StringUtils.EMPTY;
        }
        CssStringBuilder text = new CssStringBuilder();
        ElementIterator<String> e = symbols.getIterator();
        // The result is not needed, because the size check above already guarantees a first
        // element.
        e.hasNext();
        // The first symbol gets no leading space. With three symbols, this line writes one and the
        // loop writes two, each prefixed by a single space.
        text.appendFormat("'{0}'", e.next());

        // remaining symbols are separated by a space
        for (; e.hasNext(); ) {
            text.appendFormat(" '{0}'", e.next());
        }

        return text.toString();
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        prefix = value;
    }

    @Override
    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String getFallback() {
        return fallback;
    }

    public void setFallback(String fallback) {
        this.fallback = fallback;
    }

    public ElementList<String> getSymbols() {
        return symbols;
    }
}
