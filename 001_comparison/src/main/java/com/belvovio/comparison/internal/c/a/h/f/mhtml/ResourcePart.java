/*
 * Represents an embedded resource part and builds the name under which MhtmlDocument stores and
 * serves it.
 */
package com.belvovio.comparison.internal.c.a.h.f.mhtml;

import com.belvovio.comparison.internal.core.engine.web.common.platform.system.LittleEndianConverter;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.security.crypto.HashProvider;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.text.EncodingHelper;
import com.belvovio.comparison.internal.core.engine.web.common.platform.system.text.regex.RegexHelper;

public class ResourcePart extends MimePart {
    public ResourcePart(byte[] partBytes) {
        super(partBytes);
    }

    /**
     * Hashes the UTF-8 bytes of the name and renders the digest as hex text.
     */
    private static String hashFileName(String fileName) {
        return LittleEndianConverter.toHexString(HashProvider.create().computeHash(EncodingHelper.getUtf8().getBytes(fileName)));
    }

    /**
     * Builds "/" + prefix + "_" + the hex hash of that same base + an extension, so the name
     * depends only on the prefix and the type. Example: prefix "3" with type image/png gives
     * "/3_", then the hex, then ".png".
     */
    public String buildResourceFileName(String locationPrefix) {
        String extension = "";
        if (!StringUtils.isNullOrEmpty(contentType)) {
            // The checks run in this order, so a type containing more than one of these words
            // takes the first match.
            if (StringUtils.contains(contentType, "png")) {
                extension = ".png";
            } else if (StringUtils.contains(contentType, "jpeg")) {
                extension = ".jpg";
            } else if (StringUtils.contains(contentType, "gif")) {
                extension = ".gif";
            } else if (StringUtils.contains(contentType, "css")) {
                extension = ".css";
            } else if (StringUtils.contains(contentType, "html")) {
                extension = ".html";
            } else {
                // Any other type reuses the location's extension when it has three or four letters
                // after the last dot, ignoring a query. Example: "a/font.woff?v=2" gives ".woff",
                // while "a/data.json5" gives no extension.
                String tmpExtension = contentLocation;
                if (StringUtils.indexOf(tmpExtension, "?", (short) 5) > 0) {
                    tmpExtension = StringUtils.substring(tmpExtension, 0, StringUtils.indexOf(tmpExtension, "?", (short) 5));
                }

                tmpExtension = StringUtils.substringFrom(tmpExtension, StringUtils.lastIndexOfChar(tmpExtension, '.'));

                extension = RegexHelper.isMatch(tmpExtension, "\\.[a-zA-Z]{3,4}$") ? tmpExtension : "";
            }
        }

        String locationBase = StringUtils.concatPair("/", StringUtils.concat(locationPrefix, "_"));
        String encodedFileName = hashFileName(locationBase);
        String locationSuffix = StringUtils.replace(encodedFileName, "-", StringUtils.EMPTY);
        String result = StringUtils.concatPair(locationBase, StringUtils.concat(locationSuffix, extension));
        return result;
    }
}
