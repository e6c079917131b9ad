/*
 * Orders color names by comparing their StringUtils.normalize forms, so names that normalize alike
 * count as the same key.
 */
package com.belvovio.comparison.internal.vendor.imaging.cad.core.colors;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

import java.util.Comparator;

public class NameComparator implements Comparator {
    public final int compareNames(String l, String r) {
        return StringUtils.compareStrings(StringUtils.normalize(l), StringUtils.normalize(r));
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        // Non-String arguments fail with ClassCastException.
        return compareNames((String) arg0, (String) arg1);
    }
}
