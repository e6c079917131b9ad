/*
 * Filters pairs of replaced objects and forwards each new rename to a ChangeHandler as two
 * FontInfo values. Both callbacks check the handler's isEnabled first and share nameMap, which
 * keeps the first new name seen for each old name so the same mapping is not reported twice.
 * Annotation changes also record object-number pairs in idMap. Runtime exceptions thrown while
 * recording or reporting are caught and logged, so they never reach the caller.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.formats.pd.engine.collections.FieldMap;
import com.belvovio.comparison.internal.core.formats.pd.engine.content.ContentObject;
import com.belvovio.comparison.internal.core.formats.pd.engine.content.NameParser;
import com.belvovio.comparison.internal.core.formats.pd.engine.conversion.ContentObjects;
import com.belvovio.comparison.internal.core.formats.pd.engine.model.DocumentObject;
import com.belvovio.comparison.internal.core.formats.pd.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.core.formats.pd.engine.system.lang.StringUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reports object replacements to a {@link ChangeHandler}, once per name.
 */
class LinkChangeNotifier implements ContentChangeListener {
    private static final Logger logger = Logger.getLogger(LinkChangeNotifier.class.getName());
    static {
        // Keeps records from going to the parent logger's handlers, so only handlers attached to
        // this logger receive them.
        logger.setUseParentHandlers(false);
    }

    private final ChangeHandler handler;
    /**
     * Filled only by onAnnotationChanged; nameMap below is shared by both callbacks.
     */
    private final FieldMap<Integer, Integer> idMap = new FieldMap<>();
    private final FieldMap<String, String> nameMap = new FieldMap<>();

    public LinkChangeNotifier(ChangeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnnotationChanged(DocumentObject oldObj, DocumentObject newObj, PdfDocumentRef caller) {
        if (!handler.isEnabled())
            return;
        // An unchanged object number means nothing was replaced, and nothing is recorded.
        if (oldObj.getObjectNumber() == newObj.getObjectNumber())
            return;
        // A pair already recorded, say 12 to 30, is skipped on repeat, while 12 to 31 goes on.
        if (idMap.containsKey(oldObj.getObjectNumber()))
            if (idMap.get_Item(oldObj.getObjectNumber()) == newObj.getObjectNumber())
                return;

        String oldName = extractName(oldObj);
        String newName = extractName(newObj);
        // A missing descriptor gives an empty name, and such pairs are never reported.
        if (oldName.length() == 0 || newName.length() == 0)
            return;
        if (StringUtils.compare(oldName, newName, true) == 0)
            return;
        if (nameMap.containsKey(oldName))
            if (StringUtils.compare(newName, nameMap.get_Item(oldName), true) == 0)
                return;
        try {
            // The id pair is stored before the name check below, so a new number pair whose old
            // name is already mapped is remembered but not reported.
            idMap.addItem(oldObj.getObjectNumber(), newObj.getObjectNumber());
            if (nameMap.containsKey(oldName))
                return;
            nameMap.addItem(oldName, newName);
            FontInfo oldAnnotation = new FontInfo(caller, oldObj);
            FontInfo newAnnotation = new FontInfo(caller, newObj);
            handler.onChange(oldAnnotation, newAnnotation);
        }catch (RuntimeException ex)
        {
            logger.log(Level.INFO, "Exception occur", ex);
        }
    }

    private String extractName(DocumentObject obj) {
        // A name of six or fewer characters, or one without '+' at index 6, is returned unchanged;
        // for example "ABCDEF+Arial" is split, while "Arial" is returned as it is.
        String name = obj.getDescriptor() != null ? obj.getDescriptor().getName().getValue() : StringUtils.EMPTY;
        // Names with '+' after a six-character prefix are split in two.
        if (name.length() > 6 && name.charAt(6) == '+') {
            String[] prefix = new String[1], remainder = new String[1];
            // Only the part after the prefix is kept, so the same font under different prefixes
            // compares as equal.
            NameParser.split(name, prefix, remainder);
            return remainder[0];
        }

        return name;
    }

    @Override
    public void onContentChanged(ContentObject oldObj, ContentObject newObj) {
        if (!handler.isEnabled())
            return;
        // Unlike the annotation path, there is no empty-name check and no idMap record here.
        if (oldObj == null || newObj == null)
            return;
        String oldName = toName(oldObj);
        String newName = toName(newObj);
        if (StringUtils.compare(oldName, newName, true) == 0)
            return;
        if (nameMap.containsKey(oldName))
            if (StringUtils.compare(newName, nameMap.get_Item(oldName), true) == 0)
                return;
        try
        {
            nameMap.addItem(oldName, newName);
            // FontInfo is built from ContentObjects.describe instead of from a document and
            // object.
            FontInfo oldAnnotation = new FontInfo(ContentObjects.describe(oldObj));
            FontInfo newAnnotation = new FontInfo(ContentObjects.describe(newObj));
            handler.onChange(oldAnnotation, newAnnotation);
        }catch (RuntimeException ex)
        {
            logger.log(Level.INFO,"Exception occur", ex);
        }
    }

    private String toName(ContentObject obj){
        // Both names pass through normalizeName before they are compared or stored.
        return ContentObjects.normalizeName(obj.getName());
    }
}
