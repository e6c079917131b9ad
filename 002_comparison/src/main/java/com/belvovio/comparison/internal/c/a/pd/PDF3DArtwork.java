/*
 * Connects a 3D annotation to the 3D stream in its 3DD entry. The constructor wraps that stream,
 * reads the default view from the annotation's 3DV entry, and loads the stream's VA array into the
 * view array keyed by object id. release either removes the stream object or only drops this
 * annotation from the stream's list of users.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeCast;

public class PDF3DArtwork {
    PDF3DAnnotation annotation;
    PDF3DStream stream;

    private PDF3DLightingScheme lightingScheme;
    private PDF3DRenderMode renderMode;
    boolean initialized = false;
    private PdfDocument engineDoc;

    /**
     * Gets the default lighting scheme to apply to the 3D artwork view.
     */

    public PDF3DLightingScheme getLightingScheme() {
        // Null when the annotation had no 3DV view; the same holds for getRenderMode.
        return lightingScheme;
    }

    public PDF3DRenderMode getRenderMode() {
        return renderMode;
    }
    /**
     * Gets the set of 3D views associated with this 3D artwork object.
     */

    public PDF3DViewArray getViewArray() {
        return stream.viewArray;
    }

    void addView(PDF3DView view) {
        view.artwork = this;
        // Views are keyed by objectId, so a view whose id is already present is stored under that
        // same key.
        getViewArray().put(view, view.objectId);
    }

    PDF3DArtwork(EngineAnnotation obj, IDocument doc,
                 PDF3DAnnotation annot) {
        engineDoc = TypeCast
                .as(doc.getEngineDoc().getPdfDocument(), PdfDocument.class);
        annotation = annot;
        final EngineObject depObj = obj.getDirectObject().toDictionary()
                .getObject("3DD");

        depObj.toEngineAnnotation().getObjectId();

        stream = new PDF3DStream(doc, depObj);
        stream.artwork = this;
        // The default view is built with the extra flag true, and the render mode and lighting
        // scheme are copied from it.
        if (annot.getEngineDict().getObject("3DV") != null) {
            annot.view = new PDF3DView(annot.getEngineDict().getObject
                    ("3DV").toDictionary(), doc, this, true);
            renderMode = annot.view.getRenderMode();
            lightingScheme = annot.view.getLightingScheme();
        }

        // Only an array-valued VA entry is loaded. The array is loaded first, then each element is
        // wrapped as a view keyed by its object id.
        if (depObj.toDictionary().getObject("VA") != null
                && depObj.toDictionary().getObject("VA").toArray() != null) {
            EngineArray arr = depObj.toDictionary().getObject("VA").toArray();
            getViewArray().load(arr);
            for (int i = 0; i < arr.size(); i++) {
                EngineObject itm = arr
                        .get(i);
                final PDF3DView y = new PDF3DView(itm, doc, this);
                y.objectId = itm.toEngineAnnotation().getObjectId();
                addView(y);
            }
        }
    }


    /**
     * Removes the 3D stream object, or this annotation's entry from the stream.
     */
    void release() {
        // When this annotation is the stream's only user, the stream object is removed from its
        // registrar; otherwise only this annotation's entry is dropped.
        if (stream.annotations.size() == 1) {
            EngineAnnotation ann = stream.engineObj.getReference();
            ann.getRegistrar().remove(ann);
        } else {
            stream.annotations.removeItemByKey(annotation.getEngineObj()
                    .getObjectId());
        }
    }
}
