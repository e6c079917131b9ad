/*
 * Base for handlers that find their own configuration element by MIME type through the
 * ContextFactory kept in the protected context field. Subclasses name the element through getType,
 * and findMatchingElement uses that name for both the plural container and the entries inside it.
 */
package com.belvovio.comparison.internal.shaded.engine.rendering.formats.handlers;

import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.StringUtils;

public abstract class HandlerBase {
    private static String mimeAttribute = "mime";

    protected com.belvovio.comparison.internal.shaded.engine.rendering.formats.context.ContextFactory context = null;

    public abstract String getType();

    /**
     * @param context ContextFactory
     */
    public HandlerBase(com.belvovio.comparison.internal.shaded.engine.rendering.formats.context.ContextFactory context) {
        this.context = context;
    }

    /**
     * @param mimeType String
     * @return LayerSet
     */
    protected LayerSet findMatchingElement(String mimeType) {
        LayerSet app = this.context.getConfiguration().getRootElement();
        if (app == null) {
            return null;
        }
        LayerSet result = null;
        String elementName = getType();
        LayerSet[] matches = app.getChild(StringUtils.concat(elementName, "s")).getChildren(elementName);
        int i = 0;
        while (true) {
            if (i >= matches.length) {
                break;
            }
            try {
                if (!StringUtils.equals(matches[i].getAttribute(mimeAttribute), mimeType)) {
                    // The index only advances on a mismatch, and a match breaks out at once, so
                    // the first matching entry wins over any later duplicates.
                    i++;
                } else {
                    result = matches[i];
                    break;
                }
            } catch (RuntimeException e) {
                throw e;
            }
        }
        return result;
    }
}
