/*
 * Formats raw bytes to a string, or appends output to a builder using a string map.
 */
package com.belvovio.comparison.internal.binary.records;

import java.util.Map;

interface ValueFormatter2 {
    String formatBytes(byte[] bytes);

    void format(StringBuilder b, Map<String, String> context);
}
