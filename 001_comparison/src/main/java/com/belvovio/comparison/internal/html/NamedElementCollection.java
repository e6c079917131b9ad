package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Tagged;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NodeCollection;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.collections.generic.ItemCollection;

/**
 * Represents a collection of elements that can be accessed by index or name.
 */

@Internal
@Exposed
@Tagged
public interface NamedElementCollection extends NodeCollection<XmlElement2>, ItemCollection<XmlElement2> {

    /** Returns the node that is found at the specified index position in the current list. */
    @Exposed
    XmlElement2 item(int index);

    /** Returns the length of the node list stored in the current list. */
    @Exposed
    int getLength();

    /**
     * Looks an element up by name rather than position, alongside indexed access through item and
     * getLength.
     */
    @Exposed
    XmlElement2 getNamedItem(String name);
}
