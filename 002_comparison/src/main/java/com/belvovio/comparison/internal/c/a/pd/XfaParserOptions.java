/*
 * Holds XFA parser settings and a base URI behind package-private getters; this class assigns
 * neither field, so both start as null.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.pd.internal.parsing.ParserSettings;

public class XfaParserOptions {
    private ParserSettings settings;

    ParserSettings getSettings() {
        return settings;
    }

    private Uri baseUri;

    Uri getBaseUri() {
        return baseUri;
    }
}
