/*
 * Runs the shared base step, marks objects with the JBIG2Decode filter entry, and strips tagging
 * from the catalog. Before the StructTreeRoot entry is removed, the structure tree is walked and
 * each element reached is added to the validator's structure collection.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlWriter;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfFieldList;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfFieldRef;
import com.belvovio.comparison.internal.c.a.pd.e.utils.CssUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Jbig2FilterHandler extends EncryptionFilterHandler {

    private static final Logger logger = Logger.getLogger(Jbig2FilterHandler.class.getName());

    static {
        // Switching off parent handlers keeps this logger's records out of the root logger's
        // handlers.
        logger.setUseParentHandlers(false);
    }

    /**
     * Recursive walk: when K is a list, only kids that are PdfFieldRef are followed; when K is a
     * single reference, it is added without descending into it. The element itself is added after
     * its children, so children come first.
     */
    private void processStructElement(PdfFieldRef element) {
        PdfDictionary dict = null;
        try {
            dict = element.getDictionary();
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
        // An element whose dictionary cannot be read is logged at INFO and skipped together with
        // its whole subtree.
        if (dict == null)
            return;
        if (dict.get("K") instanceof PdfFieldList) {
            PdfArray kids = dict.get("K").asArray();
            for (int i = 0; i < kids.size(); i++) {
                if (kids.get(i) instanceof PdfFieldRef)
                    processStructElement(CssUtils.findInstance(kids.get(i), PdfFieldRef.class));
            }
        } else if (dict.get("K") instanceof PdfFieldRef)
            getStructure().add(CssUtils.findInstance(dict.get("K"), PdfFieldRef.class));
        getStructure().add(element);
    }

    private void removeMarkInfo() {
        if (document.getCatalog().getDictionary().get("MarkInfo") != null)
            document.getCatalog().getDictionary().remove("MarkInfo");
        // The walk starts from the catalog's StructTreeRoot, so it has to run before that key is
        // removed.
        if (document.getCatalog().getStructTreeRoot() != null) {
            processStructElement(document.getCatalog().getStructTreeRoot());
            document.getCatalog().getDictionary().remove("StructTreeRoot");
        }
    }

    @Override
    public boolean apply(XmlWriter writer, int level, PdfDocument pdfDocument,
                         boolean isFullCompliance, int flags) {
        super.apply(writer, level, pdfDocument, isFullCompliance, flags);
        // Uses the document field filled by the base apply rather than the pdfDocument argument.
        addFilterEntry(document.getObjects(), "JBIG2Decode");
        removeMarkInfo();
        return true;
    }
}
