package com.belvovio.comparison.image.contracts;

import com.belvovio.comparison.result.ChangeType;

import java.util.Map;

/**
 * The changed rows and columns of a page, keyed by position.
 */
public interface PixelComparer {
    Map<Integer, ChangeRegion> getRowChanges();

    Map<Integer, ChangeRegion> getChanges();

    void addChange(String index, ChangeRegion changeRegion);

    boolean hasChange(String index, int position, ChangeType changeType);

    ChangeRegion findChange(String index, int position, ChangeType changeType);
}
