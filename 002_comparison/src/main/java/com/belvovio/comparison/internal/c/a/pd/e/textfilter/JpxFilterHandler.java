/*
 * Runs the shared base step, then checks for an XFA form, marks JPXDecode filter entries, reports
 * compressed objects and an XRef-type trailer, and finally re-encrypts documents whose revision is
 * 4. The compressed objects and the XRef keys are removed only while fixing, but they are always
 * reported.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.e.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlWriter;
import com.belvovio.comparison.internal.c.a.pd.e.structure.CompressedObject;

import java.util.Iterator;

public class JpxFilterHandler extends EncryptionFilterHandler {

    private void checkObjects() {
        // Reports each compressed object by object number; the error is raised whether or not the
        // object was removed.
        for (Iterator iterator = getStructure().getObjects().iterator(); iterator.hasNext();) {
            CompressedObject object = (CompressedObject) iterator.next();
            if (isFixing()) {
                getStructure().remove(object);
            }
            report("Error", null, String.valueOf(object.getObjectNumber()), null,
                    "Object is compressed", true);
        }
        // A trailer whose Type is XRef loses both the Type and XRef keys when fixing.
        if (getDocument().getTrailer().containsKey("Type")
                && getDocument().getTrailer().get("Type").toString().equals("XRef")) {
            if (isFixing()) {
                getDocument().getTrailer().remove("Type");
                getDocument().getTrailer().remove("XRef");
            }
            report("Error", null, null, null, "The xref stream is prohibited", true);
        }
    }

    private void checkXfa() {
        // XFA only produces a warning with the final flag false and is never removed.
        if (document.getCatalog().getForm() != null
                && document.getCatalog().getForm().getDictionary().get("XFA") != null) {
            report("Warning", null, null, null, "XFA Form is not allowed",
                    false);
        }
    }

    @Override
    public boolean apply(XmlWriter writer, int level, PdfDocument pdfDocument,
                         boolean isFullCompliance, int flags) {
        super.apply(writer, level, pdfDocument, isFullCompliance, flags);
        checkXfa();
        addFilterEntry(document.getObjects(), "JPXDecode");
        checkObjects();
        // Revision 4 with algorithm code 1; the message reports a change from AES 128 to RC4 128.
        applyEncryption(4, 1,
                StringUtils.format("Encryption type changed from {0} to {1}", new Object[]{"AES 128", "RC4 128"}));
        return true;
    }
}
