/*
 * Orders RevisionNode values by a dotted version string held in stringProperty7, comparing the
 * parts as integers.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.formats.project.fields.system.core.IntParser;
import com.belvovio.comparison.internal.formats.project.fields.system.core.StringUtils;
import java.util.Comparator;

class VersionComparator implements Comparator {
    public VersionComparator() {
    }

    public int compareVersions(RevisionNode information1, RevisionNode information2) {
        // Both null compare equal.
        if (information1 == null && information2 == null) {
            return 0;
        }
        // If either node lacks the version string, the two compare equal.
        if (information1.getAttribute(PropertyKeys2.stringProperty7) != null && information2.getAttribute(PropertyKeys2.stringProperty7) != null) {
            String[] version1parts = StringUtils.split(information1.getAttribute(PropertyKeys2.stringProperty7), '.');
            String[] version2parts = StringUtils.split(information2.getAttribute(PropertyKeys2.stringProperty7), '.');
            int count = version1parts.length < version2parts.length ? version1parts.length : version2parts.length;
            for (int i = 0; i < count; i++) {
                int v1part = IntParser.parseInt(version1parts[i]);
                int v2part = IntParser.parseInt(version2parts[i]);
                // The raw difference is returned, not just its sign: "2.10" against "2.9" gives 10
                // - 9 = 1.
                int result = v1part - v2part;
                if (result != 0) {
                    return result;
                }
            }
            // When the common parts match, the longer version is greater: "1.2" against "1.2.0"
            // gives 2 - 3 = -1.
            return version1parts.length - version2parts.length;
        }
        return 0;
    }

    @Override
    public int compare(Object information1, Object information2) {
        return compareVersions((RevisionNode) information1, (RevisionNode) information2);
    }
}
