// Stand-in for the HTML engine's enumerable collection
// (internal.vendor.markup.html.runtime.base.system.collections.generic), which stands nowhere in the
// tree; the engine's files import it from several packages, all pointed here.
package com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic;

import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.Enumerator;

public interface ItemCollection<T> extends Iterable<T> {

    ItemIterator<T> nodeIterator();

    Enumerator enumerator();
}
