/*
 * Reads and writes the presentation's view properties part. On read, each viewPr element in the
 * PresentationML main namespace is parsed into a ViewState registered on the presentation's event
 * handlers, and every slide reference is mapped to its slide and collapse flag. On write, the
 * slide reference list is rebuilt from that map with freshly added relationship ids, and the
 * stored element is written back. Writing needs a ViewState holding view properties, as left by a
 * read.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.core.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.engine.core.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.spreadsheet.model.SlideReference;
import com.belvovio.comparison.internal.spreadsheet.model.SlideReferenceList;
import com.belvovio.comparison.internal.engine.core.shapes.schema.ViewPropertiesElement;

import java.util.Iterator;

class ViewPropertiesPart extends PresentationNodeBase {
    
    void readViewProperties(ISettings settings) {
        beginRead();
        while (getReader().read())
            if (getReader().getNodeType() == 1 && "http://schemas.openxmlformats.org/presentationml/2006/main".equals(getReader().getNamespaceUri()) && getReader().getLocalName().equals("viewPr")) {
                ViewPropertiesElement viewProps = new ViewPropertiesElement(getReader());
                ((Presentation) settings).getEventHandlers().add(new ViewState());
                ViewState viewState = ((Presentation) settings).getEventHandlers().getViewState();
                // The visibility map is created only when there is at least one slide reference;
                // otherwise it stays null, and writing emits no slide list.
                if (viewProps.getRoot() != null && viewProps.getRoot().getSlideReferenceList() != null && viewProps.getRoot().getSlideReferenceList().getSlideReferences().length > 0) {
                    viewState.setVisibilityMap(new Dictionary<IStyleSheet, Boolean>());
                    for (SlideReference slideReference : viewProps.getRoot().getSlideReferenceList().getSlideReferences()) {
                        // Each relationship id is resolved through the id map to a target part,
                        // whose name looks up the slide; that slide's collapse flag is then
                        // stored.
                        viewState.getVisibilityMap().addItem(getWriterContext().getSlides().get_Item(getWriterContext().getIdMap().lookup(slideReference.getRelationshipId()).getTarget().getName()),
                                Boolean.valueOf(slideReference.isCollapse()));
                    }
                }
                viewState.setViewProperties(viewProps);
            }
        
        endRead();
    }
    
    void writeViewProperties(ISettings settings) {
        beginWrite();
        ViewState viewState = ((Presentation) settings).getEventHandlers().getViewState();
        ViewPropertiesElement viewProps = viewState.getViewProperties();
        if (viewProps.getRoot() != null) {
            // The slide list that was read is dropped, because it is rebuilt with the relationship
            // ids registered in this write pass.
            viewProps.getRoot().slideList.set(null);
            Dictionary visibilityMap = viewState.getVisibilityMap();
            if (visibilityMap != null)
                for (Iterator iterator = getLayoutContext().getEntries().iterator(); iterator.hasNext();) {
                    MapEntry entry = (MapEntry) iterator.next();
                    if (visibilityMap.containsKey(entry.getKey())) {
                        if (viewProps.getRoot().getSlideReferenceList() == null)
                            viewProps.getRoot().slideList.set(new SlideReferenceList());
                        SlideReference slideReference = viewProps.getRoot().getSlideReferenceList().getSlideReferenceSupplier().getSlideReference();
                        // Registers the slide's part and stores the resulting relationship id in
                        // the reference.
                        slideReference.setRelationshipId(getLayoutContext().getIdRegistry().add((PackagePart2) entry.getValue()).getId());
                        slideReference.setCollapse((Boolean) visibilityMap.get_Item(entry.getKey()));
                    }
                }
        }
        
        viewProps.writeElement(null, getWriter(), "viewPr");
        endWrite();
    }
    
    public ViewPropertiesPart(PackagePart2 part, ChartFormatSettings settings) {
        super(part, settings);
    }
    
    public ViewPropertiesPart(PackagePart2 part, PresentationExportContext context) {
        super(part, context);
    }
}
