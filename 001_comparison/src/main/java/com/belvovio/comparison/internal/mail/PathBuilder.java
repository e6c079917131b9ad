/*
 * Path property value tagged with pathToken. The constructor normalizes and trims the given path
 * and strips a repeated seven-character prefix. It then stores a normalized text in a
 * StreamReader, whose string form format returns.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class PathBuilder extends TextProperty3 {
    private final StreamReader normalizedPath;

    public PathBuilder(String path) {
        super(pathToken);
        // A null path is treated as empty, so normalize and trim always receive a string.
        if (path == null) {
            path = "";
        }

        String relativePath = PathNormalizer.normalize(path);
        relativePath = StringUtils.trim(relativePath);
        // drop the first seven characters for as long as the prefix matches
        while (StringUtils.startsWith(relativePath, StringDecoder.decode(new byte[] {}), (short) 3)) {
            // Trimming after each removal lets a prefix that follows leftover spaces be matched on
            // the next pass.
            relativePath = StringUtils.trim(StringUtils.remove(relativePath, 0, 7));
        }

        String path1 = StringUtils.isNullOrEmpty(relativePath) ? StringUtils.EMPTY : new ValueEntry(relativePath).getText();
        String path2 = StringUtils.concat(new String[] {});
        // A comparison result of 0 means the two strings matched under mode 5; only then is path2
        // replaced.
        if (StringUtils.compare(StringDecoder.decode(new byte[] {}), path2, (short) 5) == 0) {
            path2 = StringDecoder.decode(new byte[] {});
        }

        // The chosen text is normalized again before it is stored.
        normalizedPath = new StreamReader(PathNormalizer.normalize(path2));

    }

    @Override
    protected String format() {
        return normalizedPath.toString();
    }
}
