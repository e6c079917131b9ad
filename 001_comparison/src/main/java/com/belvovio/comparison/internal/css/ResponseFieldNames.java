/*
 * Builds a private static keyword table of nine response field names once, when the class loads.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

final class ResponseFieldNames {
    private static final KeywordTable keys = new KeywordTable(new String[]{"content", "id", "model", "role", "stop_reason", "stop_sequence", "type", "usage", "error"});

}
