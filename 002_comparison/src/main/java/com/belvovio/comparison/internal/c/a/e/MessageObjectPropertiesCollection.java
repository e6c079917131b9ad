/*
 * Keys message properties by their 32-bit property tag and offers a lookup that yields null rather
 * than failing.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.internal.collections.KeyedItemCollection;
import com.belvovio.comparison.internal.vendor.formats.mail.internal.logging.ConsoleLogger;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

public final class MessageObjectPropertiesCollection extends KeyedItemCollection<Long, MessageObjectProperty> {
    @Override
    protected Long getKeyForItem(MessageObjectProperty item) {
        // A null item has no tag to serve as its key, so it is rejected before getPropertyTag is
        // reached.
        if (item == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        return item.getPropertyTag();
    }

    public final MessageObjectProperty tryGetValue(long propertyTag) {
        MessageObjectProperty property = null;
        // Any runtime exception from the indexed lookup is logged and turned into null, so callers
        // test the result for null instead of catching.
        try {
            property = this.get_Item(propertyTag);
        } catch (RuntimeException ex) {
            ConsoleLogger.log(ex.getMessage());
            property = null;
        }

        return property;
    }
}
