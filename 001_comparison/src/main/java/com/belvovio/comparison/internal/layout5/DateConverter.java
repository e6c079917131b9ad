/*
 * Maps a Date to a SortedItemList; isEmpty reports an empty converter.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Date;

public interface DateConverter {
    SortedItemList toDateValue(Date value);

    boolean isEmpty();
}
