/*
 * Models a media rule: a media list plus a nested rule list that can grow and shrink.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface ICSSMediaRule extends ICSSRule
{
    @DOMNameAttribute
    IMediaList getMedia();

    @DOMNameAttribute
    ICSSRuleList getCSSRules();

    /**
     * Takes the rule as CSS text and a position in the list from getCSSRules, and reports a long
     * index back.
     */
    @DOMNameAttribute
    long insertRule(String rule, long index);

    @DOMNameAttribute
    void deleteRule(long index);
}
