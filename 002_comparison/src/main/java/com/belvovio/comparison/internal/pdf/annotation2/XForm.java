/*
 * Wraps a PDF stream object as a form XObject, reading and writing its BBox, Matrix, Name and
 * Resources entries directly on the stream dictionary. It lazily caches three things: the parsed
 * content operations, a resource view and a computed bounding box. Instances come from the
 * constructor, which fills in missing Type, Subtype and FormType entries. The create factories
 * build on it: one starts an empty stream, the others copy a page's content and resources into a
 * new indirect object. The computed bounding box walks the content operations, follows the
 * transformation matrix through save/restore pairs, unions the transformed boxes of drawn
 * XObjects, then unions the box of the absorbed text. freeMemory drops only the parsed operations,
 * so the bounding-box and resource caches stay.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ObjectStack;
import com.belvovio.comparison.internal.pdf.annotation2.engine.factory.ObjectFactory;
import com.belvovio.comparison.internal.pdf.annotation2.engine.filters.FilterFactory;
import com.belvovio.comparison.internal.pdf.annotation2.engine.filters.FilterHandler;
import com.belvovio.comparison.internal.pdf.annotation2.engine.filters.FilterHandlerFactory;
import com.belvovio.comparison.internal.pdf.annotation2.engine.filters.StreamFilter;
import com.belvovio.comparison.internal.pdf.annotation2.engine.helpers.PdfDictionaryHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.DataStream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.lists.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.net.system.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfName;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStream;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStreamObject;
import com.belvovio.comparison.internal.pdf.annotation2.engine.streams.StreamContent;
import com.belvovio.comparison.internal.pdf.annotation2.engine.utils.CssUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The XForm class represents Form XObject external object, described in PDF reference.
 * A form XObject is a self-contained description of any sequence of graphics objects (including
 * path objects, text objects, and sampled images).
 */
public final class XForm {
    private static final Logger logger = Logger.getLogger(XForm.class.getName());

    static {
        // Stops forwarding records to parent handlers, so the INFO records logged in getFormBBox
        // reach only handlers attached to this logger itself.
        logger.setUseParentHandlers(false);
    }

    /**
     * Gets the underlying stream object of the form.
     */
    public PdfFieldRef getStream() {
        return formStream;
    }

    /**
     * The wrapped stream object that every accessor reads or writes; XFormCollection also stores
     * it in its XObject dictionary and matches wrappers against it.
     */
    PdfFieldRef formStream;

    /**
     * Gets BBox object of a form.
     */
    public Rectangle2 getBBoxEntry() {

        ArrayList2 bbox = PdfDictionaryHelper.getArray(formStream.toStream(), "BBox");
        // Accepts exactly four numeric entries and throws otherwise; they are read in the same
        // order setBBoxEntry writes them: lower-left x, lower-left y, upper-right x, upper-right
        // y.
        if (bbox == null || bbox.size() != 4 || !(bbox.get_Item(0) instanceof PdfNumberValue)
                || !(bbox.get_Item(1) instanceof PdfNumberValue) || !(bbox.get_Item(2) instanceof PdfNumberValue) ||
                !(bbox.get_Item(3) instanceof PdfNumberValue)) {
            throw new AnnotationException("Invalid XForm object");
        }
        return new Rectangle2(PdfNumberValue.toDouble(CssUtils.castOrNull(bbox.get_Item(0), PdfNumberValue.class)),
                PdfNumberValue.toDouble(CssUtils.castOrNull(bbox.get_Item(1), PdfNumberValue.class)),
                PdfNumberValue.toDouble(CssUtils.castOrNull(bbox.get_Item(2), PdfNumberValue.class)),
                PdfNumberValue.toDouble(CssUtils.castOrNull(bbox.get_Item(3), PdfNumberValue.class)));
    }

    /**
     * Sets BBox object of a form.
     */
    public void setBBoxEntry(Rectangle2 value) {
        // Builds a fresh four-number array and replaces the whole BBox entry, so any earlier entry
        // of another length or type is discarded.
        PdfArray newBbox = new PdfFieldList(formStream);
        newBbox.add(new PdfNumberValue(value.getLLX()));
        newBbox.add(new PdfNumberValue(value.getLLY()));
        newBbox.add(new PdfNumberValue(value.getURX()));
        newBbox.add(new PdfNumberValue(value.getURY()));
        formStream.toStream().set("BBox", newBbox);
    }

    /**
     * Gets the name by which the form will be referenced in resource dictionary.
     */
    public String getName() {
        // XFormCollection.add treats a null result as "no name" and then generates one.
        return PdfDictionaryHelper.getNameValue(formStream.toDictionary(), "Name");
    }

    /**
     * Sets the name by which the form will be referenced in resource dictionary.
     */
    public void setName(String value) {
        // A null value removes the Name entry instead of storing an empty name; any other value
        // replaces it with a name object.
        if (value == null) {
            formStream.toStream().remove("Name");
        } else {
            formStream.toStream().set("Name", new PdfName(value));
        }
    }

    /**
     * Gets a set of content operations that will make up a drawing.
     */
    private OperatorCollection contentOperations = null;

    public OperatorCollection getContentOperations() {
        // Parsed from the stream on first access and reused; after freeMemory the next call parses
        // the stream again.
        if (contentOperations == null) {
            contentOperations = new OperatorCollection(formStream);
        }
        return contentOperations;
    }

    /**
     * Gets matrix transforming form space to default user space.
     */
    public Matrix getMatrix() {
        Matrix matrix;
        ArrayList2 matrixArray = PdfDictionaryHelper.getArray(formStream.toStream(), "Matrix");
        // A missing Matrix entry yields null rather than a default matrix, so callers must handle
        // null.
        if (matrixArray != null) {
            // Rejects a Matrix array whose length is not six or whose elements are not numbers
            // before any value is converted.
            if (matrixArray.size() != 6) {
                throw new AnnotationException("Invalid Matrix entry");
            }
            for (int i = 0; i < 6; ++i) {
                if (CssUtils.castOrNull(matrixArray.get_Item(i), PdfNumber.class) == null) {
                    throw new AnnotationException("Matrix array has incorrect elements");
                }
            }
            matrix = new Matrix(new double[]
                    {
                            PdfNumberValue.toDouble(CssUtils.castOrNull(matrixArray.get_Item(0), PdfNumberValue.class)),
                            PdfNumberValue.toDouble(CssUtils.castOrNull(matrixArray.get_Item(1), PdfNumberValue.class)),
                            PdfNumberValue.toDouble(CssUtils.castOrNull(matrixArray.get_Item(2), PdfNumberValue.class)),
                            PdfNumberValue.toDouble(CssUtils.castOrNull(matrixArray.get_Item(3), PdfNumberValue.class)),
                            PdfNumberValue.toDouble(CssUtils.castOrNull(matrixArray.get_Item(4), PdfNumberValue.class)),
                            PdfNumberValue.toDouble(CssUtils.castOrNull(matrixArray.get_Item(5), PdfNumberValue.class))
                    });
            return matrix;
        }

        return null;
    }

    /**
     * Sets matrix transforming form space to default user space.
     */
    public void setMatrix(Matrix value) {
        // Overwrites the Matrix entry with the array produced by the given matrix; unlike setName
        // there is no null path that removes the entry.
        formStream.toStream().set("Matrix", value.toPdfArray(formStream));
    }

    /**
     * Gets resources this form uses.
     */
    public CachedPage getResources() {
        // Built from this form on first use; setResources rebuilds it, so the cache follows
        // changes made through that method.
        if (resourceCache == null) {
            resourceCache = CachedPage.create(this);
        }
        return resourceCache;
    }

    /**
     * Resource cache shared by getResources, setResources and getFormBBox; null until first
     * needed.
     */
    CachedPage resourceCache;

    /**
     * Rejects a null object or one that is not a stream with AnnotationException, then adds Type
     * XObject, Subtype Form and FormType 1 only where those keys are missing, so existing values,
     * even different ones, are kept.
     */
    XForm(PdfFieldRef xObject) {
        if (xObject == null) {
            throw new AnnotationException("XForm object cant be null.");
        }
        formStream = xObject;
        PdfStream xobjDict = xObject.toStream();
        if (xobjDict == null) {
            throw new AnnotationException("XForm object must represent pdf stream.");
        }
        if (!xobjDict.hasKey("Type")) {
            xobjDict.add("Type", new PdfName("XObject"));
        }
        if (!xobjDict.hasKey("Subtype")) {
            xobjDict.add("Subtype", new PdfName("Form"));
        }
        if (!xobjDict.hasKey("FormType")) {
            xobjDict.add("FormType", new PdfNumberValue(1D));
        }
    }


    /**
     * Creates and initializes new XForm instance.
     */
    public static XForm create(PdfDocumentRef doc) {
        // Only Subtype is set here; the constructor adds Type and FormType.
        PdfStream xobjDict = new PdfStreamObject(doc);
        xobjDict.add("Subtype", new PdfName("Form"));
        // Registered as an indirect object under the next free object number with generation 0, so
        // resource dictionaries can refer to it.
        PdfFieldRef xObject = ObjectFactory.createIndirect(doc, doc.getXref().nextObjectNumber(), 0, xobjDict);
        return new XForm(xObject);
    }

    /**
     * Gets a value indicating whether this XForm instance contains its own resources.
     */
    public boolean containsOwnResources() {
        // True only for a Resources entry in the form's own dictionary; resources the form might
        // inherit are not counted.
        return formStream.toStream().hasKey("Resources");
    }

    /**
     * Sets Resources for current form stream object.
     */
    void setResources(PdfObjectRef resources) {
        // A reference is resolved to its target; if that target is not a dictionary the cast gives
        // null and the next check puts a new PdfDictionaryCopy in its place.
        if (resources instanceof PdfFieldRef) {
            resources = CssUtils.castOrNull(resources.toReference().getObject(), PdfDictionary.class);
        }
        if (CssUtils.castOrNull(resources, PdfDictionary.class) == null) {
            resources = new PdfDictionaryCopy(CssUtils.castOrNull(formStream, PdfDocumentRef.class));
        }

        formStream.toStream().set("Resources", resources);
        // Rebuilt right after the entry changes, so getResources never serves the previous
        // resources.
        resourceCache = CachedPage.create(this);
    }

    /**
     * Reads the whole stream from its start and decodes it with the given filter.
     */
    private static DataStream decodeStream(DataStream strmEncoded, StreamFilter strFilter) {
        ByteBuffer2 ms = new ByteBuffer2();

        // Rewinds to the start so the whole buffer is read, even when the caller has just written
        // to it.
        strmEncoded.seek(0, 0);

        int toRead = 1024;
        byte[] buffer = new byte[toRead];

        int length = -1;

        // Gathers the whole input in 1024-byte chunks until read returns zero or less, then
        // decodes it in one call; for example, 2500 bytes take reads of 1024, 1024 and 452.
        while ((length = strmEncoded.read(buffer, 0, buffer.length)) > 0) {
            ms.write(buffer, 0, length);
        }

        ByteBuffer2 ms2 = new ByteBuffer2(strFilter.decode(ms.toArray()));
        return ms2;
    }

    /**
     * Creates and initializes new XForm instance using existed form.
     */
    public static XForm create(PdfPage page, PdfDocumentRef doc, FieldCopier copier) {
        PdfStream xobjDict = new PdfStreamObject(doc);
        FilterHandler fRec = FilterHandlerFactory.create(2);
        StreamFilter streamFilter = FilterFactory.create(2);
        // Passed only to the content write below; it is not attached to the form as its Resources.
        PdfDictionaryCopy newResources = new PdfDictionaryCopy(doc);
        // Content is copied only when the page object is a reference to a dictionary; otherwise
        // the form keeps an empty stream.
        if ((page.engineObject instanceof PdfObjectRef) &&
                CssUtils.castOrNull(page.engineObject, PdfObjectRef.class).toDictionary() != null) {
            PdfObjectRef contents = CssUtils.castOrNull(page.engineObject, PdfObjectRef.class).toDictionary().get("Contents");
            // A single Contents stream is copied whole by the copier.
            if (contents.toStream() != null) {
                copier.copyStream(contents.toStream(), xobjDict);
            } else {
                // For an array of content streams, the raw bytes of every stream entry are
                // appended in array order, skipping non-stream entries. The joined bytes are then
                // decoded once and written into the new stream.
                if (contents.toArray() != null) {
                    int toRead = 1024;
                    byte[] buffer = new byte[toRead];
                    int length = -1;
                    new PdfStreamObject(doc);
                    ByteBuffer2 ms = new ByteBuffer2();
                    for (PdfObjectRef content : (Iterable<PdfObjectRef>) contents.toArray()) {
                        if (content.toStream() != null) {
                            StreamContent streamContent = content.toStream().getContent();
                            try {
                                DataStream reader = streamContent.openStream();
                                while ((length = reader.read(buffer, 0, buffer.length)) > 0) {
                                    ms.write(buffer, 0, length);
                                }
                            } finally {
                                // Disposed in finally so each content is released even when
                                // reading it throws.
                                if (streamContent != null) {
                                    streamContent.dispose();
                                }
                            }
                        }
                    }
                    xobjDict.getContent().write(fRec, newResources, decodeStream(ms, streamFilter));
                }
            }
        }
        PdfFieldRef xObject = ObjectFactory.createIndirect(doc, doc.getXref().nextObjectNumber(), 0, xobjDict);
        XForm xForm = new XForm(xObject);

        /* Original page has resources */
        if (CssUtils.castOrNull(page.engineObject, PdfFieldRef.class).toDictionary().hasKey("Resources")) {
            PdfDictionary sourceResources = CssUtils.castOrNull(page.engineObject, PdfFieldRef.class).toDictionary().get("Resources").toDictionary();
            PdfObjectRef source = copier.copyObject(sourceResources, true);
            source = source.toReference() == null ? ObjectFactory.createIndirect(doc, doc.getXref().nextObjectNumber(), 0, source) : source;
            xForm.formStream.toDictionary().set("Resources", source.toReference());
        } else {
            // Without page-level Resources, only the root Pages node of the catalog is checked;
            // its copy is set through setResources, which also rebuilds the resource cache.
            PdfDictionary pageTree = page.document.getAnnotations().getCatalog().toDictionary().get("Pages").toDictionary();
            /* Inherit resources */
            if (pageTree.hasKey("Resources")) {
                PdfObjectRef source = copier.copyObject(pageTree.get("Resources"), true);
                source = source.toReference() == null ? ObjectFactory.createIndirect(doc, doc.getXref().nextObjectNumber(), 0, source) : source;
                xForm.setResources(source);
            }
        }
        // The form's BBox is the page rectangle, so form space matches the page area.
        xForm.setBBoxEntry(page.getRect());
        xForm.sourcePage = page.document;
        return xForm;
    }

    static XForm create(PdfPage page, PdfDocumentRef doc) {
        // Uses a fresh FieldCopier bound to the target document; sourcePage is set again to the
        // same value the three-argument create already stored.
        XForm xForm = create(page, doc, new FieldCopier(doc));
        xForm.sourcePage = page.document;
        return xForm;
    }


    /**
     * Gets the source document, if this XForm was created from a page.
     */
    PdfDocument sourcePage = null;


    /**
     * Expands specified bound rectangle to contain the specified rectangle.
     */
    private double[] expandBox(double[] fromBox, Rectangle2 rect) {
        // A null rect leaves the box unchanged, and a null box starts as a copy of rect. Otherwise
        // the box is widened in place to the smaller lower corner and larger upper corner; for
        // example, [0,0,10,10] with rect (5,-2,12,8) becomes [0,-2,12,10].
        if (rect != null) {
            if (fromBox == null) {
                fromBox = new double[4];
                fromBox[0] = rect.getLLX();
                fromBox[1] = rect.getLLY();
                fromBox[2] = rect.getURX();
                fromBox[3] = rect.getURY();
            } else {
                fromBox[0] = rect.getLLX() < fromBox[0] ? rect.getLLX() : fromBox[0];
                fromBox[1] = rect.getLLY() < fromBox[1] ? rect.getLLY() : fromBox[1];
                fromBox[2] = rect.getURX() > fromBox[2] ? rect.getURX() : fromBox[2];
                fromBox[3] = rect.getURY() > fromBox[3] ? rect.getURY() : fromBox[3];
            }
        }
        return fromBox;
    }

    /**
     * Gets bounding box of specified XObjects after transforming it to user space.
     */
    private Rectangle2 getFormBBox(String objectName, Matrix ctm) {
        // The unit box (0,0,1,1) is used when the name is no form or a lookup throws; an image
        // name also resets to it, since an image is painted into the unit square of its coordinate
        // space.
        Rectangle2 xobjectBBox = new Rectangle2(0, 0, 1, 1);
        try {
            XForm xObject = getResources().getXForms().getXFormByName(objectName);
            if (xObject != null) {
                // A nested form's box is that form's own getBoundingBox, computed recursively and
                // cached on the nested form.
                xobjectBBox = xObject.getBoundingBox();
            }
        } catch (RuntimeException ex) {
            // Lookup failures are logged and swallowed so one bad resource does not stop the whole
            // box computation.
            logger.log(Level.INFO, "Exception occur", ex);
        }
        try {
            if (getResources().getImages().getByName(objectName) != null) {
                xobjectBBox = new Rectangle2(0, 0, 1, 1);
            }
        } catch (RuntimeException ex) {
            logger.log(Level.INFO, "Exception occur", ex);
        }
        if (xobjectBBox != null) {
            xobjectBBox = ctm.transformRectangle(xobjectBBox);
        }
        return xobjectBBox;
    }

    double[] computeBBox() {
        double[] bbox = null;
        // Paired with endOperation in the finally block, so the operation is ended even when
        // iteration throws.
        Restrictions.startOperation();
        try {
            ObjectStack ctmStack = new ObjectStack();
            Matrix ctm = new Matrix();
            for (AppearanceOperation op : getContentOperations()) {
                if (op instanceof AppearanceOperation.SaveGraphicsState) {
                    // Saves a copy, so later transforms cannot change the stored state.
                    ctmStack.push(new Matrix(ctm));
                }
                if (op instanceof AppearanceOperation.RestoreGraphicsState) {
                    ctm = (Matrix) ctmStack.pop();
                }
                if (op instanceof AppearanceOperation.TransformOperation) {
                    // The new CTM is the operator's matrix multiplied by the current one, the
                    // concatenation order a cm operator uses.
                    ctm = CssUtils.castOrNull(op, AppearanceOperation.TransformOperation.class).getMatrix().multiply(ctm);
                }

                // Only XObject drawing operations add to the box, each with the CTM in force at
                // that point; other graphics do not contribute.
                if (op instanceof AppearanceOperation.XObjectOperation)
                    bbox = expandBox(bbox, getFormBBox(CssUtils.castOrNull(op, AppearanceOperation.XObjectOperation.class).getName(),
                            ctm));
            }
            // The text box is unioned as computeContentBBox returns it, without applying any CTM;
            // the result is null when no XObject is drawn and no text is found.
            bbox = expandBox(bbox, computeContentBBox());
            return bbox;
        } finally {
            Restrictions.endOperation();
        }
    }

    /**
     * Gets bounding box of content text
     */
    Rectangle2 computeContentBBox() {
        double[] textBox = null;
        // Feeds this form's content to a text absorber and unions one box per found fragment. Each
        // box starts at the fragment's position indents and extends by the fragment rectangle's
        // width and height; for example, indents (100,700) and a 50 by 12 rectangle give
        // (100,700,150,712).
        TextFragmentAbsorber absorber = new TextFragmentAbsorber();
        absorber.appendContent(this);
        if (absorber.getFragments() != null && absorber.getFragments().size() > 0) {
            for (Annotation fragment : absorber.getFragments()) {
                Rectangle2 r = fragment.getRectangle();
                textBox = expandBox(textBox, new Rectangle2(fragment.getPosition().getXIndent(),
                        fragment.getPosition().getYIndent(),
                        fragment.getPosition().getXIndent() + r.getWidth(),
                        fragment.getPosition().getYIndent() + r.getHeight()));
            }
        }
        if (textBox != null) {
            return new Rectangle2(textBox[0], textBox[1], textBox[2], textBox[3]);
        }
        // Null when the absorber finds no fragments.
        return null;
    }


    /**
     * Gets the bounding box.
     */
    public Rectangle2 getBoundingBox() {
        // Computed once and kept; a null result becomes the unit box (0,0,1,1), so this never
        // returns null. Nothing here clears the cache when the content or BBox changes later.
        if (boundingBoxCache == null) {
            double[] box = computeBBox();
            if (box != null) {
                boundingBoxCache = new Rectangle2(box[0], box[1], box[2], box[3]);
            } else {
                boundingBoxCache = new Rectangle2(0, 0, 1, 1);
            }
        }
        return boundingBoxCache;
    }

    private Rectangle2 boundingBoxCache = null;

    public void freeMemory() {
        // Releases only the parsed content operations; the resource and bounding-box caches are
        // kept.
        if (contentOperations != null) {
            contentOperations.clear();
            contentOperations = null;
        }
    }
}
