/*
 * Comparison options with fixed arguments of three zeros and true, plus a file info list that
 * starts out empty.
 */
package com.belvovio.comparison.internal.mail;

public class FileInfoRegistry extends ComparisonOptions {
    private FileInfoCollection fileInfos = new FileInfoCollection();

    FileInfoRegistry() {
        super(0, 0, 0, true);
    }
}
