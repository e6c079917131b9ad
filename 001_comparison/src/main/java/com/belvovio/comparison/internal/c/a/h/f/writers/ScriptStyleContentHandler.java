/*
 * Keeps the raw-content state open until a line contains "</script>", "</pre>" or "</style>"; any
 * one of them alone closes the block.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.StringUtils;

class ScriptStyleContentHandler extends RawContentHandler {
    @Override
    protected boolean matchesContent(String content) {
        return StringUtils.indexOf(content, "</script>", (short)5) == -1
                && StringUtils.indexOf(content, "</pre>", (short)5) == -1
                && StringUtils.indexOf(content, "</style>", (short)5) == -1;
    }
}
