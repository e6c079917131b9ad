/*
 * Holds the 3D views of one 3D stream, a collection of view objects and the VA array written to
 * the stream dictionary. Views join the collection through addView, which stamps each one with its
 * index and the stream's artwork. When a view matching the default view changes, addDefaultView
 * builds a replacement "Default" view from it and writes the VA entry.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineStringArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;

public class PDF3DViewArray {
    private EngineArray viewArray;
    private ErrorList<PDF3DView> views;
    private IDocument document;
    private PdfDocument pdfDocument;
    PDF3DStream stream;

    void setViewArray(EngineArray value) {
        this.viewArray = value;
    }

    ErrorList<PDF3DView> getViews() {
        return views;
    }

    PDF3DViewArray(IDocument doc, PDF3DStream stream) {
        document = doc;
        this.stream = stream;
        pdfDocument = TypeHelper.as(doc.getEngineDoc().getDocument(), PdfDocument.class);
        viewArray = new EngineStringArray(pdfDocument);
        views = new ErrorList<PDF3DView>();
    }

    /**
     * Copies the given view under the name "Default", then applies the chosen lighting and render
     * mode and sets NR to false. It also refreshes pdfDocument from the document passed in.
     */
    PDF3DView createDefaultView(IDocument document, PDF3DView view, PDF3DLightingScheme lightingScheme, PDF3DRenderMode renderMode) {
        PDF3DView view1 = new PDF3DView(document, view, "Default");
        view1.setLightingScheme(lightingScheme);
        view1.setRenderMode(renderMode);
        view1.viewDict.put("NR",new PdfBoolean(false));
        pdfDocument = TypeHelper.as(document.getEngineDoc().getDocument(), PdfDocument.class);
        return view1;
    }

    /**
     * Lighting and render mode come from the view when set, otherwise from the stream's artwork.
     * The new view takes the object number of the annotation's 3DV entry, so it replaces the
     * existing default view's object rather than adding one.
     */
    void addDefaultView(PDF3DView view) {
        EngineAnnotation viewAnnotation = stream.artwork.annotation.getEngineDict().get("3DV").toAnnotation();
        PDF3DLightingScheme lightingScheme;
        if (view.getLightingScheme() != null)
            lightingScheme = view.getLightingScheme();
        else
            lightingScheme = stream.artwork.getLightingScheme();
        PDF3DRenderMode renderMode;
        if (view.getRenderMode() != null)
            renderMode = view.getRenderMode();
        else
            renderMode = stream.artwork.getRenderMode();
        PDF3DView view1 = createDefaultView(document, view, lightingScheme, renderMode);
        view1.index = viewAnnotation.getObjectNumber();
        view1.annotation = PdfObjectFactory.create(pdfDocument, view1.index, 0, view1.viewDict);

        // The VA entry is rewritten on every call with the current view array.
        stream.dictionary.put("VA", viewArray);
    }

    /**
     * Besides setting the index, this links the view to the stream's artwork, which the view's
     * setters need for their default-view check.
     */
    void addView(PDF3DView view, int index) {
        view.index = index;
        view.artwork = stream.artwork;
        getViews().addItem(view);
    }
}
