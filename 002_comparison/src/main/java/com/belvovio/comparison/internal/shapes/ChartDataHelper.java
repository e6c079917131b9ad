/*
 * Wraps raw bytes in a VbaProject that becomes the Presentation's document context, and builds a
 * DocumentModel over it. saveData writes that context back into a package part as bytes, and only
 * does so once a context has been set.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.vba.VbaProject;

class ChartDataHelper {
    void loadData(byte[] data, ISettings settings) {
        if (data != null) {
            ((Presentation) settings).setDocumentContext(new VbaProject(data));
            ((Presentation) settings).setDocumentModel(new DocumentModel(((Presentation) settings).getDocumentContext()));
        }
    }

    void saveData(PackagePart2 packagePart, ISettings settings) {
        if (((Presentation) settings).getDocumentContext() != null) {
            packagePart.setContent(((Presentation) settings).getDocumentContext().toBytes());
        }
    }
}
