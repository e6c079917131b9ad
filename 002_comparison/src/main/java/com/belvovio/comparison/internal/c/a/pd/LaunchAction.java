/*
 * Builds a PDF Launch action whose dictionary holds the action type and a file specification for
 * the given path. It can also wrap an action dictionary that already exists.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;

public final class LaunchAction extends PdfAction {
    public LaunchAction(String filePath) {
        // A fresh document from PdfObjectFactory owns the new specification and action dictionary.
        PdfDocument doc = PdfObjectFactory.createDocument();
        this.configureLaunch(doc, filePath);
    }

    private void configureLaunch(PdfDocument doc, String fileName) {
        FileSpecification filespec = new FileSpecification(fileName);
        // With content inclusion off, the file is referenced rather than embedded.
        filespec.setIncludeContents(false);
        PdfObject fileSpec = filespec.createSpecification(doc);
        this.setActionDict(new PdfActionDictionary(doc));
        // "S" holds the action type and "F" holds the file specification object.
        this.getActionDict().put("S", new PdfString("Launch"));
        this.getActionDict().put("F", fileSpec);
    }

    LaunchAction(PdfDictionary actionDict) {
        this.setActionDict(actionDict);
    }
}
