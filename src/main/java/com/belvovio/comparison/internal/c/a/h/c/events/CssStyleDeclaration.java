/*
 * Declares a CSS declaration block that also acts as an indexed list of strings through getLength
 * and get_Item. It can be edited either as one whole CSS text or one property at a time, with a
 * separate priority for each property.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Collection;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Reference;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemCollection;

@Internal
@Exposed
@Collection
public interface CssStyleDeclaration extends com.belvovio.comparison.internal.shaded.vendor.html.collections.NodeCollection<String>, ItemCollection<String> {
    /**
     * setCSSText replaces the whole block in one call, while setProperty and removeProperty each
     * change a single property.
     */
    @Exposed
    String getCSSText();

    @Exposed
    void setCSSText(String cssText);

    /**
     * Returns the value as text. getPropertyCss returns the same property as a CssValue.
     */
    @Exposed
    String getPropertyValue(String propertyName);

    @Exposed
    CssValue getPropertyCss(String propertyName);


    /**
     * Returns a string rather than nothing, so the caller gets text back from the removal.
     */
    @Exposed
    String removeProperty(String propertyName);

    @Exposed
    String getPropertyPriority(String propertyName);

    /**
     * Priority is passed separately from the value and read back through getPropertyPriority.
     */
    @Exposed
    void setProperty(String propertyName, String value, String priority);

    @Exposed
    int getLength();

    /**
     * Pair this with getLength to walk the entries by index.
     */
    @Exposed
    String get_Item(int index);

    /**
     * Links the block back to the node that holds it.
     */
    @Exposed
    @Reference
    CssNode getParentNode();
}
