/*
 * Plain holder pairing an array of named byte entries with a header map; its fields are public and
 * it has no logic.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.runtime.collections.ItemMap;

class FontDataHolder {
    public NamedData[] entries;
    public ItemMap header;
}
