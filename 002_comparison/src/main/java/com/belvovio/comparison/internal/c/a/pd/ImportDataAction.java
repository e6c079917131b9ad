package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.ActionSource;

/**
 * Represents a PDF action that imports data.

 */
public class ImportDataAction extends PdfAction {
    /**
     * Package-private, so only code in this package creates it; the source is handed to the base
     * action.
     */
    ImportDataAction(ActionSource source) {
        initialize(source);
    }
}
