/*
 * Orders elements by a dot-separated version string stored under stringTag7, comparing the parts
 * numerically. compare casts both arguments to ComparisonElement and delegates to compareVersions.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;

class VersionComparator implements Comparator {

    /**
     * Null elements sort first, and a missing version value on either side counts as equal. Parts
     * are compared as integers from left to right, so "1.10" sorts after "1.9". When all shared
     * parts match, more parts sorts later, so "1.2" comes before "1.2.0".
     */
    public final int compareVersions(ComparisonElement a, ComparisonElement b) {
        if (a == null && b == null) {
            return 0;
        } else if (a == null) {
            return -1;
        } else if (b == null) {
            return 1;
        }

        if (a.getValue(TypeTags.stringTag7.getKey()) == null || b.getValue(TypeTags.stringTag7.getKey()) == null) {
            return 0;
        }

        String[] aVersionArray = com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.split(a.getValue(TypeTags.stringTag7.getKey()), '.');
        String[] bVersionArray = com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.split(b.getValue(TypeTags.stringTag7.getKey()), '.');
        int minLength = aVersionArray.length < bVersionArray.length
                ? aVersionArray.length
                : bVersionArray.length;

        for (int i = 0; i < minLength; i++) {
            int a1 = com.belvovio.comparison.internal.layout5.base.Defaults.IntFormatter.parse(aVersionArray[i]);
            int b1 = com.belvovio.comparison.internal.layout5.base.Defaults.IntFormatter.parse(bVersionArray[i]);

            if (a1 - b1 != 0) {
                return a1 - b1;
            }
        }

        return aVersionArray.length - bVersionArray.length;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareVersions((ComparisonElement) a, (ComparisonElement) b);
    }
}
