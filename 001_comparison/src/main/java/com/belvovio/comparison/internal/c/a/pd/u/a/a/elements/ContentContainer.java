/*
 * Base for structure elements that own a list of PDF annotations and link each one into both its
 * page and the structure tree when contents are prepared. After the superclass preparation runs,
 * each annotation may get the label, or the default label, as its Contents text. It is then
 * attached to the page this element's ref points to and wrapped in an object-reference child whose
 * Obj entry holds the annotation.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.pdf.PdfAnnotation;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public abstract class ContentContainer extends StructureElement {
    /**
     * Callers fill this live list through getContents(); items added after prepareContents runs
     * are handled only if it runs again.
     */
    private ItemList<PdfAnnotation> contents = new ItemList<PdfAnnotation>();

    /**
     * Gets contents.
     *
     * @return contents
     */
    public final ItemList<PdfAnnotation> getContents() {
        return contents;
    }

    private String label;

    /**
     * Gets label.
     *
     * @return label
     */
    public final String getLabel() {
        return label;
    }
    /**
     * Initializes a new instance of the ContentContainer class.
     *
     * @param localParent the parent content.
     * @param localType   the element type.
     * @param localObj    the underlying PDF object.
     */
    ContentContainer(FixedContent localParent, ElementInfo localType, PdfObject localObj) {
        super(localParent, localType, localObj);
    }

    @Override
    protected void prepareContents() {
        super.prepareContents();

        if (contents != null) {
            // An empty or null label falls back to getDefaultLabel(); the choice is made once, so
            // every annotation in the loop gets the same text.
            String placeholder = !StringFormatter.isNullOrEmpty(this.getLabel()) ? this.getLabel() : getDefaultLabel();
            for (PdfAnnotation content : contents) {
                // When both label and default are empty, the annotation's existing Contents entry
                // is left as it is.
                if (!StringFormatter.isNullOrEmpty(placeholder)) {
                    content.getEngineDict().put("Contents", new PdfTextLiteral(getInfo(), placeholder, 13));
                }

                // The annotation is attached to the page found from this element's page reference,
                // so that reference must resolve to a page of the document.
                PdfBridge.attach(content, this.getContext().getDocument().getPage(this.getElement().getPageRef()));
                // Reference the annotation object from the structure tree
                com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ObjectReference grObj = new com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ObjectReference(this.getElement().getRef(), null);
                // The new child's Obj entry points at the annotation's engine object, which ties
                // the structure tree to the annotation.
                grObj.getElement().getDict().put("Obj", content.getEngineObj());
                this.append(grObj);
            }
        }
    }
}
