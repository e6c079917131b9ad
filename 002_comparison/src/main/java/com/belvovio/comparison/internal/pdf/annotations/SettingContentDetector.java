/*
 * Tells whether a file path or stream is not a SettingContent document. The path check looks at
 * the file extension, and the stream check looks for the format's namespace declaration in the
 * first bytes.
 */
package com.belvovio.comparison.internal.pdf.annotations;

import com.belvovio.comparison.internal.c.a.pd.internal.util.RegexUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.regex.Regex;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextEncoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.PathUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtils;

class SettingContentDetector {
    private static final Regex SETTING_CONTENT_PATTERN = RegexUtils.create(Regex.escape("xmlns=\"http://schemas.microsoft.com/Search/2013/SettingContent\""), 
        0);
    
    static boolean isNotSettingContentPath(String filePath) {
        // A null path or stream counts as not being setting content.
        if (filePath == null) 
            return true;
        
        if (StringConstants.endsWith(PathUtils.getExtension(filePath), ".settingcontent-ms", (short)5))
            return false;
        
        return true;
    }

    static boolean isNotSettingContentStream(Stream stream) {
        if (stream == null) 
            return true;

        if (matchesSettingContent(stream, SETTING_CONTENT_PATTERN, 1000, true))
            return false;

        return true;
    }

    private static boolean matchesSettingContent(Stream stream, Regex settingContentPattern, int contentLength, boolean removeAllSpaces)
    {
        // Reads at most the first 1000 bytes from the current position and decodes them with the
        // default text encoding. When asked, it strips all whitespace, so a declaration written
        // with spaces around the equals sign still matches the space-free pattern.
        int length = MathUtils.min(contentLength, (int)stream.getLength());
        byte[] buffer = new byte[length];
        stream.read(buffer, 0, length);
        String str = TextEncoding.getDefault().getString(buffer);
        if (removeAllSpaces)
            str = RegexUtils.replace(str, "\\s+", "", 0);        

        // The stream is rewound to position 0, not to where it was before, so callers read it
        // again from the start.
        stream.setPosition(0);

        return settingContentPattern.isMatch(str);
    }
}
