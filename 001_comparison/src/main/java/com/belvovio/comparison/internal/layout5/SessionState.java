/*
 * Groups three private fields, each set to a fresh object when an instance is created, so none
 * starts out null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.defaults.Guid;
import com.belvovio.comparison.internal.layout5.system.defaults.ItemList;

final class SessionState {
    private ItemList<FormattedNumber> entries = new ItemList<FormattedNumber>();
    private BooleanPair state = new BooleanPair();
    private Guid options = new Guid();
}
