/*
 * Describes an import rule by its href text, its media list and the style sheet it brings in.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface ICSSImportRule extends ICSSRule
{
    @DOMNameAttribute
    String getHref();

    @DOMNameAttribute
    IMediaList getMedia();

    /**
     * The nullable annotation marks this as the one member here that may return null, so callers
     * must check before use.
     */
    @DOMNameAttribute
    @DOMNullableAttribute
    ICSSStyleSheet getStyleSheet();
}
