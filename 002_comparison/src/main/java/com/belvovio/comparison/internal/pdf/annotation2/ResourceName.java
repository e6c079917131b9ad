package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.bundled.core.pd.impl.encoding.TextEncoding;
import com.belvovio.comparison.internal.bundled.core.pd.impl.regex.Regex;
import com.belvovio.comparison.internal.bundled.core.pd.impl.runtime.lang.BitConverter;
import com.belvovio.comparison.internal.bundled.core.pd.impl.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.bundled.core.pd.impl.runtime.lang.crypto.hashing.HashAlgorithm;

class ResourceName
    extends DocumentVisitable {
    ResourceName(byte[] documentFile) {
        super(documentFile);
    }

    // Builds a resource file name from the given name, a hash of it and an extension
    String buildFileName(String name) {
        // Without a content type the extension stays empty, and only the name and hash make up the
        // file name.
        String ext = "";

        // If a content type exists, take the extension of the file from it
        if (!StringUtils.isNullOrEmpty(contentType)) {
            // Checks run in this order, so a type containing several of these words takes the
            // first match.
            if (StringUtils.containsText(contentType, "png")) {
                ext = ".png";
            } else if (StringUtils.containsText(contentType, "jpeg")) {
                ext = ".jpg";
            } else if (StringUtils.containsText(contentType, "gif")) {
                ext = ".gif";
            } else if (StringUtils.containsText(contentType, "css")) {
                ext = ".css";
            } else if (StringUtils.containsText(contentType, "html")) {
                ext = ".html";
            } else {
                String loc = location;

                // Remove query parameters from the location
                if (StringUtils.indexOf(loc, "?") > 0) {
                    loc = StringUtils.substring(loc, 0, StringUtils.indexOf(loc, "?"));
                }

                // Otherwise try to get the extension from the location
                ext = StringUtils.substringFrom(loc, StringUtils.lastIndexOf(
                        loc,
                        '.'));

                // If generated extension isn't valid then there isn't extension for this filename
                if (!Regex.isMatch(ext, "\\.[a-zA-Z]{3,4}$")) {
                    ext = "";
                }
            }
        }

        // E.g. name "logo" becomes "logo_", the hash is taken of "logo_", and the result is
        // "logo_" plus hex digits plus the extension.
        String nm = StringUtils.concat(StringUtils.EMPTY,
                StringUtils.concatAll(new String[] {
                        name, "_"
                }));

        String str = hash(nm);
        // Dashes are removed from the hex text, so the result holds only the prefix, hex digits
        // and extension.
        nm = StringUtils.concat(nm,
                StringUtils.concatAll(new String[] {
                        StringUtils.replace(
                                str, "-",
                                ""), ext
                }));

        return nm;
    }

    // Returns the hash of the name as text
    private static String hash(String name) {
        // The same name gives the same file name as long as the default encoding and hash
        // algorithm don't change.
        return BitConverter.toHexString(HashAlgorithm.create().computeHash(TextEncoding.getDefault()
                .getBytes(name)));
    }
}
