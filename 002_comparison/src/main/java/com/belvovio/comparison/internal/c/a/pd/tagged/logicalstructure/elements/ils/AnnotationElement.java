package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.Annotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineHexString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.OBJRElement;

/**
 * <p>
 * Base class for ILS elements that carry page annotations.
 * </p>
 */
public abstract class AnnotationElement extends ILSElement {
    /**
     * <p>
     * The list of annotations for the structure element.
     * </p>
     * */
    private ErrorList<Annotation> annotations;

    public final ErrorList<Annotation> getAnnotations() {
        return this.annotations;
    }

    /**
     * <p>
     * Textual alternate description of the annotations, written to their "Contents" entry.
     * </p>
     * */
    private String alternateDescriptions;
    public final String getAlternateDescriptions() {
        return this.alternateDescriptions;
    }
    public final void setAlternateDescriptions(String value) {
        this.alternateDescriptions = value;
    }

    /**
     * <p>
     * Initializes a new instance of the {@link AnnotationElement} class.
     * </p>
     * @param taggedContext  The TaggedContent instance
     * @param structureType The structure type
     * @param pdfEngineEntity The pdf engine dictionary
     */
    AnnotationElement(TaggedContext taggedContext, StructureTypeStandard structureType, PdfObject pdfEngineEntity) {
        super(taggedContext, structureType, pdfEngineEntity);
        // The list is created here, so getAnnotations returns a usable, empty list right after
        // construction.
        this.annotations = new ErrorList<Annotation>();
    }

    /**
     * Registers each annotation in the parent tree and links it through an OBJR child element.
     */
    @Override
    protected void completeContent() {
        // The base completion runs before any OBJR children are appended for the annotations.
        super.completeContent();
        if (this.annotations != null) {
			for (Annotation a : this.annotations) {
				// Contents is written only for a non-null, non-empty description, and the same
				// text goes to every annotation in the list.
				if (!StringHelper.isNullOrEmpty(this.getAlternateDescriptions())) {
					a.getEngineDict().lI("Contents", new EngineHexString(this.getTrailer(), this.getAlternateDescriptions(), 12));
				}
				// Each annotation gets its own parent-tree registration of this element's engine
				// object. Nothing tracks earlier passes, so a second call registers again and
				// appends more OBJR children.
				a.setStructParent(this.getTaggedContent().getStructTreeRootElement()
						.registrationObjectInParentTree(this.getElementEngine().getEngineObject()));
				// One OBJR child is created per annotation, from a null engine dictionary, and
				// appended in list order.
				OBJRElement obj_element = new OBJRElement(this.getElementEngine().getTaggedContext(), null);
                obj_element.getElementEngine().getEngineDictionary().lI("Obj", a.getEngineObj());
				this.appendChild(obj_element);
			}
        }
    }
}
