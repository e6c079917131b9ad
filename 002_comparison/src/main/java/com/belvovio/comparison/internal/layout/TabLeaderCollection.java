/*
 * Ordered list of TabLeader objects. Items are added either fresh through createTabLeader or as
 * existing leaders through addTabLeader, and every indexed read goes through a bounds check that
 * throws InvalidArgumentException with the bad index.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.runtime.port.system.collections.ItemCollection;
import com.belvovio.comparison.internal.platform.runtime.port.system.lang.core.IntUtils;
import com.belvovio.comparison.internal.platform.runtime.port.system.lang.core.InvalidArgumentException;
import com.belvovio.comparison.internal.platform.runtime.port.system.lang.core.StringUtils;

public final class TabLeaderCollection extends ItemCollection
{
    TabLeaderCollection() {
    }
    
    /**
     * Appends a new default leader and returns it so the caller can set its fields in place.
     */
    final TabLeader createTabLeader() {
        final TabLeader tabLeader = new TabLeader();
        this.getInnerList().addItem(tabLeader);
        return tabLeader;
    }
    
    final void addTabLeader(final TabLeader item) {
        this.getInnerList().addItem(item);
    }
    
    public final TabLeader getTabLeader(final int n) {
        if (n >= 0 && n < this.size()) {
            // This calls the base get_Item directly, because the overridden get_Item calls back
            // into this method.
            return (TabLeader)super.get_Item(n);
        }
        throw new InvalidArgumentException(StringUtils.concat(new String[]{"Invalid index in TabLeaders indexer: ", IntUtils.toString(n)}));
    }
    
    @Override
    public final Object get_Item(final int n) {
        return this.getTabLeader(n);
    }
}
