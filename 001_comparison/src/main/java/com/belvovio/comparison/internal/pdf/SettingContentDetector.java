/*
 * Tells whether a path or stream is not a settings-content file. Paths are judged by file
 * extension, and streams by a namespace declaration near the start. Null input counts as not being
 * one.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.RegexUtils;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.regularexpressions.Regex;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.text.Encoding;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.lib.engine.pdf.internal.ms.System.StringFormatter;

class SettingContentDetector
{

	private static final Regex settingContentPattern = RegexUtils.createRegexWithTimeout(Regex.escape("xmlns=\"http://schemas.microsoft.com/Search/2013/SettingContent\""), 0);

    static boolean isNotSettingContentPath(String path)
    {
        if (path == null)
            return true;
        else
            return !StringFormatter.endsWith(FileUtils.getExtension(path), ".settingcontent-ms", (short) 5);
    }

    static boolean isNotSettingContentStream(Stream stream)
    {
        if (stream == null)
            return true;
        else
            return !matchesSettingContent(stream, settingContentPattern, 1000, true);
    }

    /**
     * Reads up to maxLength bytes from the stream, optionally strips whitespace,
     * and tests the decoded text against the pattern. The stream position is reset to 0 afterwards.
     */
    private static boolean matchesSettingContent(Stream stream, Regex pattern,
                                                 int maxLength, boolean ignoreWhitespace)
    {
		// A 300-byte stream reads all 300 bytes, while a 5000-byte stream reads only 1000.
		int bytesToRead = NumberRounder.min(maxLength, (int)stream.getLength());

		byte[] bytes = new byte[bytesToRead];
        stream.read(bytes, 0, bytesToRead);

		// Removing whitespace lets the escaped literal pattern match even when the file puts
		// spaces inside the attribute.
		String header = Encoding.getDefault().getString(bytes);

        if (ignoreWhitespace)
            header = RegexUtils.replaceWithOptions(header, "\\s+", "", 0);

        stream.setPosition(0L);
        return pattern.isMatch(header);
    }
}
