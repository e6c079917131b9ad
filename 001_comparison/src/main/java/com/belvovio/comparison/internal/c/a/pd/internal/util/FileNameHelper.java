/*
 * Helpers for output file names: an extension check for PDF names, and a search for a path in a
 * directory that does not exist yet, built by adding or raising a "(n)" counter before the
 * extension.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.util;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.Match;

class FileNameHelper {
    static boolean isPdf(String fileName) {
        return StringFormatter.endsWith(FileUtils.getExtension(fileName), ".pdf", (short) 3);
    }

    /**
     * Returns the combined path, not just the name. For example, if report.pdf exists, the next
     * try is report(1).pdf. If that also exists, the pattern reads count 1 and tries
     * report(2).pdf, and so on until a free path is found.
     */
    static String getUniqueFileName(String directory, String fileName) {
        String filePath = FileUtils.combine(directory, fileName);
        int index = 1;
        String extension;

        String regexPattern = "^(?<filename>.*?)\\((?<count>\\d+)\\)\\.(?<extension>.*)$";
        while (FileHelper.exists(filePath)) {
            Match itemMatch = RegexUtils.match(fileName, regexPattern);
            if (itemMatch.success()) {
                fileName = itemMatch.groups().get("filename").value();
                index = Base64Converter.parseInt(itemMatch.groups().get("count").value()) + 1;
                extension = itemMatch.groups().get("extension").value();
            } else {
                extension = FileUtils.getExtension(fileName);
                if (extension.startsWith(".")) {
                    extension = extension.substring(1);
                }
                fileName = FileUtils.getFileNameWithoutExtension(fileName);
            }
            fileName = StringFormatter.format("{0}({1}).{2}", new Object[]{fileName, Integer.valueOf(index), extension});
            filePath = FileUtils.combine(directory, fileName);
        }

        return filePath;
    }
}
