/*
 * Keeps the raw-content state open until a line contains ">"; any line holding that character
 * closes the block.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.StringUtils;

class DeclarationContentHandler extends RawContentHandler {
    @Override
    protected boolean matchesContent(String content) {
        return StringUtils.indexOf(content, ">", (short)5) == -1;
    }
}
