/*
 * Models a charset at-rule as a CSS rule whose encoding name can be read and replaced as plain
 * text.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface ICSSCharsetRule extends ICSSRule
{
    @DOMNameAttribute
    String getEncoding();

    @DOMNameAttribute
    void setEncoding(String value);
}
