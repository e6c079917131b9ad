/*
 * Wraps a PDF 3D annotation. The constructor pulls a content stream out of the XObject resources
 * of the normal appearance, and getModel builds an Annotation3DModel from the same engine object
 * on first use, then reuses it. clearAppearance and reset both delete the XObjects of the normal
 * appearance. reset also unregisters the appearance object and has the model detach its 3D stream
 * or its id entry. needsAppearance follows isUpdating instead of always asking for an appearance.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.common.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.engine.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.engine.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

/**
 * Represents 3D annotation elements.
 */
public final class Annotation3D extends PdfAnnotation {
    int activationCount = 1;
    private PdfDictionaryType cryptoProvider;
    private Annotation3DModel model;

    public Annotation3DModel getModel() {
        // The model is built on the first call only, so views and the current view are parsed once
        // per annotation.
        if (model == null) {
            model = new Annotation3DModel(getEngineObj(), document, this);
            model.setOwner(this);
        }
        return model;
    }

    Annotation3D(PdfIndirectObject engineObj, PdfDocument document) {
        super(engineObj, document);
        this.cryptoProvider = TypeHelper.as(this.document.getStreamProvider().getRootObject(), PdfDictionaryType.class);
        // This block runs only when the appearance dictionary has an N entry that resolves, so
        // otherwise contentStream stays null.
        if (getAppearance().containsKey("N") && getNormalAppearance() != null) {

            // The XObject collection is indexed from 1. With exactly one entry, get(1) is saved
            // into a new MemoryStream.
            if (getNormalAppearance().getResources().getXObjects().size() == 1) {
                this.contentStream = new MemoryStream();

                getNormalAppearance().getResources().getXObjects().get(1).save(this.contentStream);
            } else if (getNormalAppearance().getResources().getXObjects().size() != 0) {
                // With several XObjects, the name used by the first Do operator in the appearance
                // content decides which XObject supplies the stream.
                String xobject = TypeHelper.as(getNormalAppearance().getContents().getOperators().findFirst("Do"),
                                               XObjectInvocation.class).getName();

                for (int i = 1; i <= getNormalAppearance().getResources().getXObjects().size(); i++) {
                    // Each matching XObject overwrites contentStream, so when names repeat the
                    // match with the highest index is the one kept.
                    if (StringFormatter.areEqual(getNormalAppearance().getResources().getXObjects().get(i).getName(), xobject)) {
                        this.contentStream = getNormalAppearance().getResources()
                                                                  .getXObjects()
                                                                  .get(i)
                                                                  .engineStream
                                                                  .getStreamData()
                                                                  .toStream();
                    }
                }
            }
        }
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.PDF3D;
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    @Override
    boolean needsAppearance() {
        // An appearance is requested only while the annotation is updating.
        return isUpdating();
    }

    private FormXObject appearanceStream;
    private Stream contentStream;

    public void clearAppearance() {
        // The N entry is kept in appearanceStream before the appearance dictionary is emptied
        // below.
        appearanceStream = getAppearance()
                                  .get("N");
        if (appearanceStream != null && appearanceStream.getResources()
                                                        .getXObjects()
                                                        .size() !=
            0) {
            appearanceStream.getResources()
                            .getXObjects()
                            .delete();
        }
        getAppearance().clear();
    }

    @Override
    void reset() {
        // The indirect object is read first, and after its XObjects are deleted it is removed from
        // its own registry.
        PdfIndirectObject appearance = getNormalAppearance().engineObj;
        getNormalAppearance().getResources()
                             .getXObjects()
                             .delete();
        appearance.getRegistry()
                  .remove(appearance);
        getModel().removeFromDocument();
    }
}
