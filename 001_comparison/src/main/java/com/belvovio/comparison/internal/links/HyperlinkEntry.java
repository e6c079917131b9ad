/*
 * Hyperlink entry that starts from another key's href. Both setTarget and setDisplayText overwrite
 * that same href, and reset changes nothing.
 */
package com.belvovio.comparison.internal.links;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.core.libs.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.libs.html.dom.annotations.Internal;

/**
 * Hyperlink entry built from a resource key.
 */
@Internal
@Exposed
public class HyperlinkEntry extends ResourceKey
{

    public HyperlinkEntry(ResourceKey k)
    {
        super(k.getHref());
    }

    @Exposed
    public void setTarget(String value)
    {
       	setHref(value);
    }

    @Exposed
    public void reset()
    {
        // Nothing to reset.
    }

    @Exposed
    public void setDisplayText(String value)
    {
        setHref(value);
    }
}
