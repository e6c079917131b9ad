/*
 * Links a structure element to one marked-content sequence in either of two raw forms: a
 * dictionary with MCID and optional Pg entries, or a bare MCID number held in the parent's K
 * entry. resolveMcid and getPage read these forms. setMcid and setMarkedContent only stage values,
 * and flushChildren later writes them into the structure object, the operator's property
 * dictionary and the page contents. An optional ElementWriter, set once, receives preSave and save
 * calls before that work. The ref takes no children and cannot wrap appearances.
 */
package com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements;

import com.belvovio.comparison.internal.pdf.Hyperlink;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.ZOrderedCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.core.model.pd.internal.writers.ElementWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfInteger;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIntReader;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumericValue;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.StructTreeHelper;
import com.belvovio.comparison.internal.c.a.pd.tagging.TagTree;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.ChildList;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.Shape2;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.exceptions.CadFormat;
import com.belvovio.comparison.internal.c.a.pd.exceptions.LineReader;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.OperatorHelper;

/**
 * Represents a direct connection between structure element and a marked content sequence.
 */
public final class MarkedContentRef extends StructureItem {
    /**
     * Optional writer. preSave and flushChildren delegate to it, and it is called before any MCID
     * is written.
     */
    public ElementWriter handler;

    final void setWriter(ElementWriter value) {
        // A second call throws even with the same writer. Passing null to a fresh ref leaves it
        // unset, so a later call is still allowed.
        if (handler != null) {
            throw new ArgumentException2("handler already set");
        }
        handler = value;
    }

    final void setHyperlink(Hyperlink entry) {
        // Without a writer the hyperlink is dropped silently.
        if (handler != null) {
            handler.setHyperlink(entry);
        }
    }

    final boolean isCreated() {
        if (handler != null) {
            return handler.isCreatedElement();
        }

        return false;
    }

    /**
     * Resolves the page lazily and caches it in the field. If neither source applies, the result
     * stays null and is looked up again on every call.
     */
    public final Page2 getPage() {
        if (page == null) {
            if (getElement().getDictionary() != null && getElement().getDictionary().hasKey("Pg")) {
                // Goes through setPage, so the Pg entry that was just read is written back into
                // the dictionary.
                setPage(getElement().getContext().
                        getDocument().getPageTree().findPage(
                        getElement().getDictionary().getValue("Pg").asIndirect()));
            }
            else if (TypeHelper.isInstance(getParent(), TextRecordData.class)) {
                TextRecordData parent = (TextRecordData) TypeHelper.cast(getParent(), TextRecordData.class);
                // Assigns the field directly rather than through setPage, so nothing is written
                // back to the parent here.
                page = getElement().getContext().
                        getDocument().getPageTree().findPage(parent.getObject());
            }
        }
    return page;
    }

    /**
     * With a dictionary, the Pg entry is set or removed. In the bare-number form, the page object
     * is stored on, or cleared from, the parent TextRecordData instead.
     */
    public final void setPage(Page2 value) {
        page = value;
        if (page != null) {
            if (getElement().getDictionary() != null) {
                getElement().getDictionary().setValue("Pg", (PdfIndirectObject) TypeHelper.cast(page.getPageObject(), PdfIndirectObject.class));
            }
            else if (getParent() != null && TypeHelper.isInstance(getParent(), TextRecordData.class)) {
                ((TextRecordData) TypeHelper.cast(getParent(), TextRecordData.class)).setObject((PdfIndirectObject)
                        TypeHelper.cast(page.getPageObject(), PdfIndirectObject.class));
            }
        }
        else {
            if (getElement().getDictionary() != null) {
                getElement().getDictionary().removeKey("Pg");
            }
            else if (getParent() != null && TypeHelper.isInstance(getParent(), TextRecordData.class)) {
                ((TextRecordData) TypeHelper.cast(getParent(), TextRecordData.class)).setObject((PdfIndirectObject) null);
            }
        }
    }

    final TextRecordData getStructureElement() {
        return StructTreeHelper.<TextRecordData>findAncestor(TextRecordData.class, this);
    }

    final ZOrderedCollection getResources() {
        Shape2 stream = StructTreeHelper.<Shape2>findAncestor(Shape2.class, this);
        if (stream != null) {
            return stream.getFrame().getElements();
        }

        return getElement().getContext().getRootResources().getElements();
    }

    /**
     * A value of -1 means no MCID is pending. flushChildren writes the value only when it is above
     * -1 and then resets it to -1.
     */
    private int mcid = -1;

    final int getMcid() {
        return mcid;
    }

    public final void setMcid(int value) {
        mcid = value;
    }

    private BeginMarkedContent markedContent;

    final BeginMarkedContent getMarkedContent() {
        return markedContent;
    }

    final void setMarkedContent(BeginMarkedContent value) {
        markedContent = value;
    }

    private Page2 page;

    /**
     * Returns -1 when the dictionary lacks MCID or when the raw object is neither a dictionary nor
     * a number. For example, a dictionary with MCID 3 yields 3. The bare-number form is read
     * through TypeHelper.readIntField.
     */
    public final int resolveMcid() {
		int mcId = -1;
        if (getElement().getDictionary() != null) {
            if (getElement().getDictionary().hasKey("MCID")) {
                mcId = PdfIntReader.readInt(getElement().getDictionary().getValue("MCID"), mcId);
            }
        }
        else if (getElement().getRawObject().asNumeric() != null) {
            mcId = TypeHelper.readIntField(getElement().getRawObject().asNumeric().getRawValue(), 14);
        }

        return mcId;
    }

    final void writeMcid(int value) {
        PdfNumber newMcid = new PdfNumber(value);
        if (getElement().getDictionary() != null) {
            if (getElement().getDictionary().hasKey("MCID")) {
                getElement().getDictionary().setValue("MCID", newMcid);
            }
            else {
                getElement().getDictionary().addValue("MCID", newMcid);
            }
        }
        else if (getElement().getRawObject().asNumeric() != null) {
			// MCR given as a bare MCID number

            int mcid = getElement().getRawObject().asNumeric().getIntValue();
            getElement().setRawObject(newMcid);
            if (TypeHelper.isInstance(getParent(), TextRecordData.class)) {
                TextRecordData parent = (TextRecordData) TypeHelper.cast(getParent(), TextRecordData.class);
                // When K is an array, children and K entries are walked in parallel by index, so
                // the two lists are expected to line up.
                if (parent.getElement().getDictionary().getValue("K").asArray() != null) {
					// tricky part is to re-replace MCID somewhere in /K

                    ArrayObject kids = parent.getElement().getDictionary().getValue("K").asArray();
                    ChildList childList = parent.getChildren();
                    for (int i = 0; i < childList.getCount(); i++) {
                        StructureItem child = childList.getChildAt(i);
                        PdfNumericValue kid = kids.getItem(i).asNumeric();
						MarkedContentRef markedRef = (MarkedContentRef) TypeHelper.cast(child, MarkedContentRef.class);
						// An entry is patched when it still holds the old number while its child
						// no longer resolves to it. For example, with old 5, new 7 and K [5, 9], a
						// child at index 0 that now resolves 7 gets K[0] replaced by 7. Entries
						// that are not direct values are left untouched.
						if (markedRef != null && kid != null && kid.getIntValue() == mcid && markedRef.resolveMcid() != mcid) {
							if (kid.isDirectValue()) {
								kids.setItem(i, newMcid);
							}
                        }
                    }
                }
				else {
					// /K is integral

					parent.getElement().getDictionary().setValue("K", newMcid);
                }
            }
        }
    }

    public MarkedContentRef(TagTree context, PdfObject mcidOrObject) {
        super(context, new PdfName("MCR"), mcidOrObject);
        // Registers whatever MCID the raw object holds, which is -1 when there is none.
        context.registerMcid(resolveMcid());
    }

    @Override
    public void preSave() {
        if (handler != null) {
            handler.preSave();
        }
    }

    /**
     * The writer saves first. The staged MCID is written only when a marked-content operator and a
     * page are both available. The order is: structure object, then the operator's MCID property,
     * then finishing the annotation, then putting the operator back at its index in the page
     * contents.
     */
    @Override
    protected void flushChildren() {
        if (handler != null) {
            handler.save();
        }

        if (getMcid() > -1 && getMarkedContent() != null && getPage() != null) {
            writeMcid(getMcid());

            OperatorHelper.getPropertyDict(getMarkedContent()).set_Item("MCID", new PdfInteger(getMcid()));
            PdfBridge.finishAnnotation(getMarkedContent());

            getPage().getContents().setContentAt(getMarkedContent().getIndex(), getMarkedContent());
            setMcid(-1);
        }

        // Reads the field, which the getPage call above may already have filled, and registers
        // this ref under its page with the context.
        if (page != null) {
            getElement().getContext().addContentRef(page, this);
        }
    }

    /**
     * Returning false makes append, and any addChild or insertChild with validation on, reject
     * every item.
     */
    @Override
    protected boolean acceptsChild(StructureItem item) {
        return false;
    }

    @Override
    public String toString() {
        return StringFormatter.format("[MCID: '{0}' | {1}]", new Object[]{resolveMcid(), super.toString()});
    }

    @Override
    public MarkedContentRef wrapAppearance(BeginMarkedContent content) {
        throw new CadFormat(LineReader.OPERATION_NOT_SUPPORTED.format(toString()));
    }

}
