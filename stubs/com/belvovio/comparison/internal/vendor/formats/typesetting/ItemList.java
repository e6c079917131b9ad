// Stand-in for the typesetting engine's font source entry (internal.vendor.formats.typesetting.ItemList),
// which stands nowhere in the tree; see ActionCollection.
package com.belvovio.comparison.internal.vendor.formats.typesetting;

public class ItemList {
}
