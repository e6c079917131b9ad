/*
 * Wraps a PDF stream object as a form XObject and reads and writes its BBox, Name, Matrix and
 * Resources entries directly in the stream dictionary of engineObj. The content operator list and
 * the resource wrapper are created only when first asked for, kept in fields, and dropped by
 * dispose. The static factories build either an empty form or a form made from a page: the page's
 * content streams are copied or joined, and its resources are copied through a FieldCopier.
 * getBoundingBox walks the content operators while tracking the graphics matrix, unions the
 * extents of invoked XObjects with the extents of the form's text lines, and caches the result.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.apstopdf.ContentOwner;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.apstopdf.PdfObjectHelper;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.ResourceReference;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.internal.objects.TypedDictionary;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumericBase;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.streams.StreamSource;
import com.belvovio.comparison.internal.pdf.internal.registry.Flags;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.MatrixStack;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.pdf.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.pdf.internal.filters.NameFactory;
import com.belvovio.comparison.internal.pdf.internal.filters.FilterName;
import com.belvovio.comparison.internal.pdf.internal.filters.StreamFilter;
import com.belvovio.comparison.internal.pdf.internal.filters.StreamFilterFactory;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.util.Iterator;
import java.util.logging.Logger;

/**
 * XForm object
 */
public final class FormXObject implements ContentOwner, Disposable, ResourceOwner
{
    private static final Logger logger = Log.getLogger(FormXObject.class.getName());
    /**
     * Resource wrapper, filled on demand by ensureResources, getResourcesField or setResources,
     * and set back to null by disposeInternal and releaseResources.
     */
    PageResources resources;
    /**
     * Operator list built on the first getContents call and reused until disposeContents clears
     * it.
     */
    private ContentCollection contents = null;
    /**
     * Set by the constructor from the document context's catalog; the page-based factories then
     * replace it with the source or target document.
     */
    PdfDocument page = null;
    /**
     * Filled by the first getBoundingBox call and returned unchanged by later calls, since none of
     * the shown code resets it.
     */
    private DoubleRectangle cachedBBox = null;
    PdfIndirectObject engineObj;
    /**
     * Held only in this field; the setter does not write anything to the stream dictionary.
     */
    private AnnotationCollection2 tg;

    /**
     * Field for storing underlying XObject engine object.
     */
    public PdfIndirectObject getEngineObj() 
    {
        return engineObj;
    }

    /* Bounding box */
    public DoubleRectangle getBBox()
    {
        // The BBox array is read from the stream dictionary and must hold exactly four PdfNumber
        // items.
        ItemList array = PdfObjectHelper.getArray(engineObj.getStreamDict(), "BBox");
        if (array != null && array.size() == 4 && array.get_Item(0) instanceof PdfNumber && array.get_Item(1) instanceof PdfNumber && array.get_Item(2) instanceof PdfNumber && array.get_Item(3) instanceof PdfNumber) 
        {
            // Items are taken in array order as llx, lly, urx, ury, so [0 0 612 792] gives the
            // rectangle (0,0)-(612,792).
            return new DoubleRectangle(PdfNumber.toDouble(TypeHelper.cast(array.get_Item(0), PdfNumber.class)), PdfNumber.toDouble(TypeHelper.cast(array.get_Item(1), PdfNumber.class)), PdfNumber.toDouble(TypeHelper.cast(array.get_Item(2), PdfNumber.class)), PdfNumber.toDouble(TypeHelper.cast(array.get_Item(3), PdfNumber.class)));
        }
        // A missing or malformed BBox throws here, whereas a missing Matrix makes getMatrix return
        // null.
        throw new InvalidUnitException("Invalid XForm object");
    }

    public void setBBox(DoubleRectangle r)
    {
        // The four numbers are written in the same llx, lly, urx, ury order that getBBox reads, so
        // a value set here reads back unchanged.
        ArrayObject array = new PdfArray(engineObj);
        array.add(new PdfNumber(r.getLlx()));
        array.add(new PdfNumber(r.getLly()));
        array.add(new PdfNumber(r.getUrx()));
        array.add(new PdfNumber(r.getUry()));
        // put replaces any BBox entry that is already there.
        engineObj.getStreamDict().put("BBox", array);
    }

    /* Form name */
    public String getName()
    {
        return PdfObjectHelper.getString(engineObj.getDictionary(), "Name");
    }

    public void setName(String value)
    {
        // A null value removes the key, so the entry is left out rather than written as an empty
        // name.
        if (value == null)
            engineObj.getStreamDict().remove("Name");
        else
            engineObj.getStreamDict().put("Name", new PdfName(value));
    }

    final ArtifactFactory getPieceInfo()
    {
        // Returns the PieceInfo entry's dictionary, or null when the engine dictionary has no such
        // entry.
        PdfObject obj = engineObj.getDictionary().getItem("PieceInfo");
        return (obj != null) ? obj.getDictionary() : null;
    }

    /* Contents */
    @Override
    public ContentCollection getContents()
    {
        // Built lazily over engineObj, with this form as owner; every call returns the same
        // instance until disposeContents runs.
        if (contents == null)
            contents = new ContentCollection(engineObj, this);
        return contents;
    }

    /* Matrix */
    public Matrix2 getMatrix()
    {
        // The Matrix entry is optional: when it is absent the method returns null, and when it is
        // present it must have exactly six numeric items.
        ItemList array = PdfObjectHelper.getArray(engineObj.getStreamDict(), "Matrix");
        if (array != null) 
        {
            if (array.size() != 6)
                throw new InvalidUnitException("Invalid Matrix entry");
            for (int i = 0; i < 6; i++) 
            {
                // Every item is checked before any conversion, so one bad item fails the whole
                // read with an exception instead of producing a partial matrix.
                PdfNumericBase n = TypeHelper.cast(array.get_Item(i), PdfNumericBase.class);
                if (n == null)
                    throw new InvalidUnitException("Matrix array has incorrect elements");
            }
            // The six numbers are passed in array order to build the Matrix2.
            return new Matrix2(new double[]
            { 
                PdfNumber.toDouble(TypeHelper.cast(array.get_Item(0), PdfNumber.class)),
                PdfNumber.toDouble(TypeHelper.cast(array.get_Item(1), PdfNumber.class)),
                PdfNumber.toDouble(TypeHelper.cast(array.get_Item(2), PdfNumber.class)),
                PdfNumber.toDouble(TypeHelper.cast(array.get_Item(3), PdfNumber.class)),
                PdfNumber.toDouble(TypeHelper.cast(array.get_Item(4), PdfNumber.class)),
                PdfNumber.toDouble(TypeHelper.cast(array.get_Item(5), PdfNumber.class)) 
            });
        }
        return null;
    }

    public void setMatrix(Matrix2 value)
    {
        // value is dereferenced without a null check, so passing null cannot be used to remove the
        // entry.
        engineObj.getStreamDict().put("Matrix", value.toPdfValue(engineObj));
    }

    /* Transparency group */
    final AnnotationCollection2 getTransparencyGroup()
    {
        return tg;
    }
    final void setTransparencyGroup(AnnotationCollection2 value)
    {
        tg = value;
    }

    /* Resources */
    public final PageResources ensureResources(boolean forceAllocate)
    {
        // With forceAllocate false, this returns null when the engine dictionary has no Resources
        // key; with true, a wrapper is created even when the key is absent.
        if (resources == null)
            if (engineObj.getDictionary().containsKey("Resources") || forceAllocate)
                resources = PageResources.forForm(this);
        return resources;
    }

    @Override
    public PageResources getResources()
    {
        // Always forces allocation, so callers that only want to test for resources should use
        // getResourcesField or hasResources.
        return ensureResources(true);
    }

    @Override
    public final PageResources getResourcesField()
    {
        // Same lookup as ensureResources(false): a wrapper is never created unless the dictionary
        // already has a Resources entry.
        if (resources == null)
            if (engineObj.getDictionary().containsKey("Resources"))
                resources = PageResources.forForm(this);
        return resources;
    }

    FormXObject(PdfIndirectObject engineObj)
    {
        this(engineObj, false);
    }

    FormXObject(PdfIndirectObject engineObj, boolean ignoreEngineContent)
    {
        // A null engine object or an object that is not a stream is rejected before any field
        // depends on it.
        if (engineObj == null)
            throw new InvalidUnitException("XForm object cant be null.");
        this.engineObj = engineObj;
        this.page = engineObj.getDocumentContext().getCatalog();
        PdfDictionary dict = engineObj.getStreamDict();
        if (dict == null)
            throw new InvalidUnitException("XForm object must represent pdf stream.");
        // Type, Subtype and FormType are added only when missing, so values already in the
        // dictionary are kept; passing ignoreEngineContent as true skips this step entirely.
        if (!ignoreEngineContent)
        {
            if (!dict.containsKey("Type"))
                dict.set("Type", new PdfName("XObject"));
            if (!dict.containsKey("Subtype"))
                dict.set("Subtype", new PdfName("Form"));
            if (!dict.containsKey("FormType"))
                dict.set("FormType", new PdfNumber(1.0));
        }
        page = engineObj.getDocumentContext().getCatalog();
    }

    /* ctor for new xform objects */
    public static FormXObject createNew(PdfDictionaryType d)
    {
        // Only Subtype is set here; Type and FormType are filled in by the constructor because it
        // runs with ignoreEngineContent false.
        PdfDictionary dict = new TypedDictionary(d);
        dict.set("Subtype", new PdfName("Form"));
        PdfIndirectObject engineObj = Flags.wrap(d, d.getDocumentContext().getRoot(), 0, dict);
        return new FormXObject(engineObj);
    }

    /**
     * This property will return true if an xForm has resources created without triggering resource allocating.
     */
    public boolean hasResources()
    {
        // Checks the stream dictionary key directly, so no PageResources object is allocated as a
        // side effect.
        return engineObj.getStreamDict().containsKey("Resources");
    }

    void setResources(PdfObject value)
    {
        /* Dereference indirect objects */
        if (value instanceof PdfIndirectObject)
            value = TypeHelper.cast(value.getReference().getTarget(), ArtifactFactory.class);
        // A value that is not a dictionary, or a failed cast from the step above, is replaced by a
        // new ResourceReference built over engineObj.
        if (TypeHelper.cast(value, ArtifactFactory.class) == null)
            value = new ResourceReference((PdfDictionaryType)TypeHelper.cast(engineObj, PdfDictionaryType.class));
        engineObj.getStreamDict().put("Resources", value);
        // The cached wrapper is rebuilt so that it reflects the entry just stored, instead of an
        // earlier one.
        resources = PageResources.forForm(this);
    }

    private static Stream filterStream(Stream s, StreamFilter filter)
    {
        // The whole source stream is buffered in memory, then encoded in a single call, and the
        // encoded bytes are returned as a new stream.
        MemoryStream mstream = new MemoryStream();
        // The caller has just written into s, so its position sits at the end; rewinding is
        // required, otherwise nothing would be read.
        s.seek(0, 0);
        byte[] buf = new byte[1024];
        int result;
        while ((result = s.read(buf, 0, buf.length)) > 0)
        {
            mstream.write(buf, 0, result);
        }
        return new MemoryStream(filter.encode(mstream.toArray()));
    }

    /* Creates a form XObject from the contents and resources of the given page */
    public static FormXObject createFromAnnotation(Page2 source, PdfDictionaryType d, FieldCopier copier)
    {
        PdfDictionary dict = new TypedDictionary(d);
        FilterName name = NameFactory.create(2);
        StreamFilter flate = StreamFilterFactory.create(2);
        ResourceReference resourceRef = new ResourceReference(d);
        PdfObject obj = TypeHelper.cast(source.getPageObject(), PdfObject.class);
        ArtifactFactory src = (obj != null) ? obj.getDictionary() : null;
        if (src != null)
        {
            // A single content stream is copied into dict by the copier; an array of streams is
            // instead joined into one stream and encoded.
            PdfObject content = src.getItem("Contents");
            if (content != null && content.getStreamDict() != null)
                copier.copy(content.getStreamDict(), dict);
            else if (content != null && content.getArray() != null)
            {
                // A space is written before every stream except the first, so operators at the
                // boundary of two streams cannot run together; three streams give two spaces.
                boolean first = false;
                MemoryStream consolidated = new MemoryStream();
                //In case of multiple streams we will consolidate content and put a space between streams
                int bufLength = 1024;
                byte[] buf = new byte[bufLength];
                Iterator<PdfObject> enumerator2 = content.getArray().iterator();
                while (enumerator2.hasNext())
                {
                    PdfObject part = enumerator2.next();
                    // Array items that are not streams are skipped and do not count as the first
                    // stream.
                    if (part.getStreamDict() == null)
                        continue;
                    if (!first)
                        first = true;
                    else
                        consolidated.writeByte((byte)' ');
                    StreamSource stream = part.getStreamDict().getSource();
                    try
                    {
                        Stream s = stream.openStream();
                        int result;
                        while ((result = s.read(buf, 0, buf.length)) != 0)
                        {
                            consolidated.write(buf, 0, result);
                        }
                    }
                    finally
                    {
                        // The source is disposed in finally, so it is released even when a read
                        // throws.
                        stream.dispose();
                    }
                }
                // The joined bytes are encoded with the filter from StreamFilterFactory and stored
                // together with the filter name and the resource reference.
                dict.getSource().put(name, resourceRef, filterStream(consolidated, flate));
            }
        }
        PdfIndirectObject engineObj = Flags.wrap(d, d.getDocumentContext().getRoot(), 0, dict);
        FormXObject result = new FormXObject(engineObj);
        // When the page has its own Resources, each entry is copied one at a time: indirect values
        // are dereferenced, deep-copied through copyValue, and a copy that reports isNull is
        // wrapped as an indirect object.
        if (src != null && src.containsKey("Resources"))
        {
            ArtifactFactory resources = src.getItem("Resources").getDictionary();
            // Forcing allocation here ensures that getResourcesField returns a wrapper when
            // entries are set below.
            result.ensureResources(true);
            Iterator enumerator3 = resources.keys().iterator();
            while (enumerator3.hasNext())
            {
                String key = (String) enumerator3.next();
                PdfObject ito = resources.getItem(key);
                PdfIndirectObject ref = ito.getReference();
                PdfObject item = (ref != null) ? ref.getTarget() : ito;
                PdfObject targetClone = copier.copyValue(item, true);
                if (targetClone.isNull())
                    targetClone = Flags.wrap(d, d.getDocumentContext().getRoot(), 0, targetClone);
                ResourceHandles.getHandle(result.getResourcesField()).set(key, targetClone);
            }
        }
        else
        {
            // Without page-level Resources, the Resources of the Pages root dictionary in the
            // source document's catalog are copied whole and become the form's resources.
            ArtifactFactory src2 = source.document.getStreamProvider().getCatalog().getDictionary().getItem("Pages").getDictionary();
            if (src2.containsKey("Resources"))
            {
                PdfObject targetClone = copier.copyValue(src2.getItem("Resources"), true);
                // A copy that has no indirect reference is wrapped first, so the form's Resources
                // entry points to an indirect object.
                if (targetClone.getReference() == null)
                    targetClone = Flags.wrap(d, d.getDocumentContext().getRoot(), 0, targetClone);
                result.setResources(targetClone);
            }
        }
        // The form's BBox is taken from the source page's rectangle.
        result.setBBox(source.getRect());
        result.page = source.document;
        return result;
    }
    static FormXObject createFromAnnotation(Page2 source, PdfDictionaryType d)
    {
        // Uses a new FieldCopier over d, then points page at the source document.
        FormXObject result = createFromAnnotation(source, d, new FieldCopier(d));
        result.page = source.document;
        return result;
    }
    public static FormXObject createForPage(Page2 source, PdfDocument page)
    {
        // The target document's catalog receives the new objects and its layer does the copying;
        // page is then set to the target document.
        FormXObject result = createFromAnnotation(source, TypeHelper.cast(page.getStreamProvider().getCatalog(), PdfDictionaryType.class), page.getLayer());
        result.page = page;
        return result;
    }
    /* Internal methods */
    private double[] unionBounds(double[] bbox, DoubleRectangle ref)
    {
        // A null ref leaves bbox unchanged, and a null bbox starts from ref; otherwise the array
        // grows in place. For example, [0,0,10,10] united with (5,-2,20,8) becomes [0,-2,20,10].
        if (ref != null)
            if (bbox == null)
                bbox = new double[]
                { 
            ref.getLlx(),
            ref.getLly(),
            ref.getUrx(),
            ref.getUry()
                };
            else
            {
                if (ref.getLlx() < bbox[0])
                    bbox[0] = ref.getLlx();
                if (ref.getLly() < bbox[1])
                    bbox[1] = ref.getLly();
                if (ref.getUrx() > bbox[2])
                    bbox[2] = ref.getUrx();
                if (ref.getUry() > bbox[3])
                    bbox[3] = ref.getUry();
            }
        return bbox;
    }
    private DoubleRectangle computeAppearanceBounds(String name, Matrix2 m)
    {
        // Defaults to the unit square; a named form XObject contributes its own bounding box,
        // found recursively, and a named image resets the rectangle to the unit square. The result
        // is then mapped through m.
        DoubleRectangle ret = new DoubleRectangle(0, 0, 1, 1);
        FormXObject xo = getResources().getXObjects().getItemByName(name);
        if (xo != null)
        {
            DoubleRectangle o = xo.getBoundingBox();
            ret = o;
        }
        XImage img = null;
        if (getResources().getImages().containsName(name))
            img = getResources().getImages().getImageByName(name);
        if (img != null)
            ret = new DoubleRectangle(0, 0, 1, 1);
        if (ret != null)
            ret = m.transformRect(ret);
        return ret;
    }
    double[] computeContentBounds()
    {
        double[] result = null;
        // enterScope is paired with exitScope in the finally block, so the scope is left even when
        // an operator throws.
        PdfDocumentBase.enterScope();
        try
        {
            // Track the current matrix across save/restore and matrix operators
            MatrixStack stack = new MatrixStack();
            Matrix2 current = new Matrix2();
            Iterator enumerator2;
            for (enumerator2 = getContents().iterator(); enumerator2.hasNext(); )
            {
                Operator element = (Operator) enumerator2.next();
                if (element instanceof SaveState)
                    stack.push(new Matrix2(current));
                if (element instanceof RestoreState)
                    current = (Matrix2)stack.pop();
                if (element instanceof ConcatenateMatrix)
                {
                    ConcatenateMatrix cm = TypeHelper.cast(element, ConcatenateMatrix.class);
                    // The order of the product matters: the operator's matrix is on the left and
                    // the current matrix on the right.
                    current = cm.getMatrix().multiply(current);
                }
                if (element instanceof XObjectInvocation)
                {
                    XObjectInvocation inv = TypeHelper.cast(element, XObjectInvocation.class);
                    // Each XObject invocation adds the bounds of the named resource, transformed
                    // by the matrix in force at that point.
                    DoubleRectangle bounds = computeAppearanceBounds(inv.getName(), current);
                    result = unionBounds(result, bounds);
                }
            }
            // Text line extents are added after all operators have been scanned; null extents
            // leave the result unchanged.
            DoubleRectangle db = computeAnnotationBounds();
            result = unionBounds(result, db);
            return result;
        }
        finally
        {
            PdfDocumentBase.exitScope();
        }
    }
    DoubleRectangle computeAnnotationBounds()
    {
        double[] result = null;
        // Union the extents of the lines found in the form
        TextPortion2 tp = new TextPortion2();
        tp.extractFormText(this);
        if (tp.getLines() != null && tp.getLines().size() > 0)
        {
            for (Paragraph par : tp.getLines())
            {
                DoubleRectangle o = par.getExtent();
                result = unionBounds(result, new DoubleRectangle(par.getOrigin().getX(), par.getOrigin().getY(), par.getOrigin().getX() + o.getWidth(), par.getOrigin().getY() + o.getHeight()));
            }
        }
        if (result != null)
            return new DoubleRectangle(result[0], result[1], result[2], result[3]);
        // Null when no lines were found, which unionBounds then ignores.
        return null;
    }

    public DoubleRectangle getBoundingBox()
    {
        // When neither content nor text gives any bounds, the unit square is cached instead.
        if (cachedBBox == null)
        {
            double[] bbox = computeContentBounds();
            if (bbox != null)
                cachedBBox = new DoubleRectangle(bbox[0], bbox[1], bbox[2], bbox[3]);
            else
                cachedBBox = new DoubleRectangle(0, 0, 1, 1);
        }
        return cachedBBox;
    }

    public final void release()
    {
        // Same as dispose.
        dispose();
    }

    /**
     * Releases the resources used by the FormXObject.
     */
    @Override
    public final void dispose()
    {
        disposeInternal(true);
    }

    private void disposeInternal(boolean disposing)
    {
        if (disposing)
        {
            // Contents are released first, then resources, and finally the stream source of
            // engineObj.
            disposeContents();
            if (resources != null)
            {
                // The reference is kept so that its XObjects can still be reset after
                // PageResources.release(this).
                PageResources oldResources = resources;
                PageResources.release(this);
                if (oldResources != null)
                    oldResources.resetXObjects();
            }
            resources = null;
            engineObj.getStreamDict().getSource().dispose();
        }
    }
    public void disposeContents()
    {
        if (contents != null)
        {
            contents.dispose();
            contents = null;
        }
    }

    void releaseResources()
    {
        // Requires resources to be non-null; once its XObjects are disposed and the field is
        // cleared, the next resource access builds a new wrapper.
        resources.disposeXObjects();
        resources = null;
    }
}
