/*
 * Parses the 3D data of an annotation. The 3DD entry becomes the activation object that owns the
 * view collection and the id map, and 3DV sets the current view. A dictionary in 3DV is built
 * directly, while a name or number in 3DV selects an entry from the VA views. removeFromDocument
 * either drops the whole 3D stream or only this annotation's id, depending on how many ids the
 * activation map holds.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.common.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.engine.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.engine.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.engine.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.engine.PdfObject;

/**
 * Represents a 3D model of the 3D annotation.
 */
public class Annotation3DModel {
    final Annotation3D getOwner() {
        return this.owner;
    }

    final void setOwner(Annotation3D value) {
        this.owner = value;
    }

    private Annotation3D owner;
    private PdfDictionaryType cryptoProvider;
    boolean isActivated = false;
    /**
     * This field holds the view collection and id map that getViews and removeFromDocument read,
     * and it is set once in the constructor.
     */
    Model3DAnnotation activation;

    /**
     * Holds the lighting scheme copied from a dictionary-form 3DV view.
     */
    private LightingScheme defaultView;
    /**
     * Holds the render mode copied from a dictionary-form 3DV view.
     */
    private RenderMode defaultViewLegacy;
    private View3D currentView;

    /**
     * Gets the collection of views.
     *
     * @return The view collection.
     */
    public ViewCollection getViews() {
        return activation.views;
    }

    final View3D getCurrentView() {
        return this.currentView;
    }

    private void setCurrentView(View3D value) {
        this.currentView = value;
    }

    Annotation3DModel(PdfIndirectObject engineObj, PdfDocument document, Annotation3D owner) {
        this.cryptoProvider = TypeHelper.as(document.getStreamProvider().getRootObject(), PdfDictionaryType.class);
        setOwner(owner);

        // The 3DD entry of the annotation dictionary is treated as indirect just below, so it has
        // to resolve to an indirect object.
        PdfObject activationDict = engineObj.getDirectObject()
                                            .toDictionary()
                                            .get("3DD");
        // the returned id is not used
        activationDict.toIndirectObject()
                      .getObjectId();


        activation = new Model3DAnnotation(document, activationDict);
        // This back-reference links the activation object to this model.
        activation.page = this;

        PdfObject viewDict = owner.getEngineDict()
                                  .get("3DV");
        // A dictionary in 3DV becomes the current view, and its render mode and lighting scheme
        // are kept as defaults.
        if (viewDict != null && viewDict.toDictionary() != null) {
            setCurrentView(new View3D(viewDict.toDictionary(), document, this, true));
            if (viewDict.isIndirectObject()) {
                getCurrentView().elements = viewDict.toIndirectObject();
            }

            defaultViewLegacy = getCurrentView().getRenderMode();
            defaultView = getCurrentView().getLightingScheme();
        }

        // Each VA element becomes a View3D appended in array order, and indirect elements also
        // keep their indirect object in elements.
        if (activationDict.toDictionary()
                          .containsKey("VA") &&
            activationDict.toDictionary()
                          .get("VA")
                          .toArray() !=
            null) {

            ArrayObject arr = activationDict.toDictionary()
                                            .get("VA")
                                            .toArray();
            getViews().setEntries(arr);
            for (int i = 0; i < arr.size(); i++) {
                PdfObject vo = arr.get(i);
                View3D view = new View3D(vo, document, this);
                if (vo.isIndirectObject()) {
                    view.elements = vo.toIndirectObject();
                }
                getViews().addView(view);
            }
        }
        // A name or number in 3DV replaces any current view set above, but only when a view
        // collection exists.
        if (viewDict != null) {
            if (getViews() != null && getViews().getViews() != null) {
                if (viewDict.toTextObject() != null) {
                    String name = viewDict.toTextObject()
                                          .getText();
                    setCurrentView(getViews().findViewByName(name));
                }
                if (viewDict.toNumber() != null) {
                    int index = viewDict.toNumber()
                                        .toInt();
                    // The 3DV number counts from 0 while getView counts from 1, so 3DV 0 selects
                    // getView(1), the first VA view.
                    setCurrentView(getViews().getView(index + 1));
                }
            }
        }
    }

    void removeFromDocument() {

        // With one id left, the shared stream object is removed from its registry. With more, only
        // this owner's object id is removed from the map.
        if (activation.idMap.size() == 1) {
            PdfIndirectObject stream = activation.stream.getIndirectObject();
            stream.getRegistry()
                  .remove(stream);
        } else {
            activation.idMap.removeItemByKey(getOwner().getEngineObj()
                                                       .getObjectId());
        }
    }
}
