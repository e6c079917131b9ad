/*
 * One block of CSS declarations. It can be handled as a whole through its text, property by
 * property by name, or by position as an indexed, enumerable collection of strings.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.collections.IDOMCollectionIndexer;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMIndexerAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.Collections.Generic.IGenericEnumerable;

@DOMObjectAttribute
@DOMNameAttribute
@DOMIndexerAttribute
public interface ICSSStyleDeclaration extends IDOMCollectionIndexer<String>, IGenericEnumerable<String>
{
    @DOMNameAttribute
    String getCSSText();

    /**
     * Replaces the whole block's text at once, as opposed to the per-property calls below.
     */
    @DOMNameAttribute
    void setCSSText(String value);

    @DOMNameAttribute
    String getPropertyValue(String propertyName);

    /**
     * Object form of a property value, in contrast to the string returned by getPropertyValue.
     */
    @DOMNameAttribute
    CSSValue getPropertyCSSValue(String propertyName);

    /**
     * Returns a String, so the caller can receive text for the property it names.
     */
    @DOMNameAttribute
    String removeProperty(String propertyName);

    @DOMNameAttribute
    String getPropertyPriority(String propertyName);

    /**
     * The priority argument is a separate string, for example "important", kept apart from the
     * value text.
     */
    @DOMNameAttribute
    void setProperty(String propertyName, String value, String priority);

    @DOMNameAttribute
    int getLength();

    /**
     * Indexes the same collection counted by getLength, using positions 0 to length minus 1, and
     * each entry is a String.
     */
    @DOMNameAttribute
    String get_Item(int index);

    /**
     * Nullable: a declaration may return null here.
     */
    @DOMNameAttribute
    @DOMNullableAttribute
    ICSSRule getParentRule();
}
