package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

import java.util.regex.Pattern;

/**
 * Holds a pattern whose group captures the text inside a ```json fence.
 */
class JsonFenceParser {
    private static final Pattern JSON_FENCE_PATTERN = Pattern.compile("```json\\s*([\\s\\S]*?)```");
}
