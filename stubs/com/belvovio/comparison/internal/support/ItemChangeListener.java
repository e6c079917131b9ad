// Stand-in for the HTML engine's change listener (internal.support.ItemChangeListener), which stands
// nowhere in the tree: told the sender and the name of what changed.
package com.belvovio.comparison.internal.support;

import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.Triple;

public interface ItemChangeListener extends Triple {

    void changed(Object sender, PropertyName propName);
}
