// Stand-in for the HTML engine's untyped enumerator
// (internal.vendor.markup.html.runtime.base.system.collections), which stands nowhere in the tree;
// the typed ItemIterator is one.
package com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections;

public interface Enumerator {
}
