/*
 * Base for every rule type here. A short type code tells subtypes apart, and the text form can be
 * read or replaced.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface ICSSRule
{
    @DOMNameAttribute
    short getType();

    @DOMNameAttribute
    String getCSSText();

    @DOMNameAttribute
    void setCSSText(String value);

    @DOMNameAttribute
    ICSSStyleSheet getParentStyleSheet();

    /**
     * Links up to the enclosing rule, for example a media rule for its nested style rules.
     */
    @DOMNameAttribute
    ICSSRule getParentRule();
}
