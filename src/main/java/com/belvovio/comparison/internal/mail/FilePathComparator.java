/*
 * Orders File objects by path without regard to case, so a/B.txt and A/b.TXT compare as 0. Through
 * the raw Comparator, any non-File argument fails the cast.
 */
package com.belvovio.comparison.internal.mail;

import java.io.File;
import java.util.Comparator;

final class FilePathComparator implements Comparator
{
    // Compares two files by path, ignoring case.
    public int compareFiles(File file1, File file2)
    {
        return file1.getPath().compareToIgnoreCase(file2.getPath());
    }

    @Override
    public int compare(Object file1, Object file2)
    {
        return compareFiles((File) file1, (File) file2);
    }

}
