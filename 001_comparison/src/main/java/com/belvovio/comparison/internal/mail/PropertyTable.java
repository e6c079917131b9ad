/*
 * Keys each PropertyItem by its combined group and index key, so items can be fetched by that long
 * id. findItem turns any runtime failure during lookup into a logged message and a null result.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.support.collections.KeyedList;
import com.belvovio.comparison.internal.core.lib.mail.support.logging.ErrorLogger;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

/**
 * A keyed collection of {@link PropertyItem} elements, keyed by {@link PropertyItem#getKey()}.
 */
public final class PropertyTable extends KeyedList {
    protected Long keyOf(PropertyItem item) {
        if (item == null) {
            throw new ArgumentNullException2(EncodedStrings.decode(new byte[]{}));
        }
        return item.getKey();
    }

    public final PropertyItem findItem(long id) {
        try {
            // Any RuntimeException from get_Item is logged, and the caller gets null instead of an
            // exception.
            return (PropertyItem) get_Item(Long.valueOf(id));
        } catch (RuntimeException e) {
            ErrorLogger.log(e.getMessage());
            return null;
        }
    }

    @Override
    protected Object getKeyForItem(Object o) {
        return keyOf((PropertyItem) o);
    }
}
