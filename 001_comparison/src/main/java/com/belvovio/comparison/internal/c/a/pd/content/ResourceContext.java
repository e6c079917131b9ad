/*
 * Records the graphics-state operators seen before an element so the element can be redrawn with
 * the same state. Each operator goes into allElements in arrival order. Colour, line and
 * graphics-state operators also overwrite the entry for their type code in elementsByType, so only
 * the latest of each kind is kept there. cm, clip and other pending operators go into the lazily
 * created extra list, and cm also composes the matrix; ContentProcessor snapshots a context with
 * copy whenever a node starts or q saves state.
 */
package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.pdf.Matrix2;
import com.belvovio.comparison.internal.pdf.PageResources;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfPrimitive;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyedDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.usage.Flags;
import com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.ConcatMatrix;
import com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters.KeyKind;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineCap;
import com.belvovio.comparison.internal.c.a.pdf.operators.NonStrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.Scale2;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFillColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetGrayColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetStrokeColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokeColorSpace;

import java.util.List;

/**
* Represents the container of resources of a specific graphics element on a PDF page (element =
* text, image, object, etc.). Contains graphics state and list of the operators
* that changes the graphics state.
*/
public class ResourceContext
{
    /**
     * Every recorded operator in the order the add methods received it; addOperation leaves out
     * operators whose type code is 0.
     */
    private ItemList<PdfObject> allElements;
    private Matrix2 graphicsState = new Matrix2();
    /**
     * Latest operator per type code: 1 non-stroking and 2 stroking colour space, 3 and 4 the two
     * colour groups tested by isFillOp and isStrokeOp, 5 from addFontSelect, 6 to 12 from
     * addTyped6 to addTyped12.
     */
    private KeyedDictionary<Byte, PdfObject> elementsByType = new KeyedDictionary<Byte, PdfObject>();
    private final boolean sharedState = false;
    /**
     * Pending operators from addPending and addTransform; getElements returns null until the first
     * of those calls.
     */
    private ItemList<PdfObject> extraElements;
    private PageResources resources;

    final ItemList<PdfObject> getAllElements()
    {
        return allElements;
    }

    private void setAllElements(ItemList<PdfObject> value)
    {
        allElements = value;
    }

    final ArtifactFactory getFontRegistry()
    {
        // Without page resources there is no document to look names up in, so findFontByName
        // returns null.
        if (getResources() == null)
        {
            return null;
        }
        return PdfBridge.getDocument(getResources()).getFactory();
    }

    final PageResources getResources()
    {
        return resources;
    }

    /**
     * The graphics state matrix that represents the visual context or an element's defined visual appearance.
     */
    public final Matrix2 getGraphicsState()
    {
        return graphicsState;
    }

    public final void setGraphicsState(Matrix2 value)
    {
        graphicsState = value;
    }

    /**
     * Returns list of operators that change the graphics state.
     */
    public final List<PdfObject> getElementList()
    {
        return ItemList.toJava(getElements());
    }

    ItemList<PdfObject> getElements()
    {
        return extraElements;
    }

    /**
     * Returns a dictionary of operators.
     */
    public final KeyedDictionary<Byte, PdfObject> getElementsByType()
    {
        return elementsByType;
    }

    /**
     * Creates a resource context.
     * @param resources - The page resources.
     */
    ResourceContext(PageResources resources)
    {
        setAllElements(new ItemList<PdfObject>());
        this.resources = resources;
    }

    /**
     * Builds a new context over the same resources: allElements is refilled item by item into a
     * new list, elementsByType and the extra list are rebuilt as new collections from the
     * originals, and the matrix is copied entry by entry only when it is not identity, otherwise
     * the copy keeps the Matrix2 from its field initializer.
     */
    final ResourceContext copy()
    {
        ResourceContext rc = null;
        rc = new ResourceContext(getResources());
        rc.elementsByType = new KeyedDictionary<Byte, PdfObject>(elementsByType);
        for (PdfObject e : getAllElements())
        {
            rc.getAllElements().addItem(e);
        }
        if (!getGraphicsState().isIdentity())
        {
            rc.setGraphicsState(new Matrix2(getGraphicsState().getA(),
                    getGraphicsState().getB(),
                    getGraphicsState().getC(),
                    getGraphicsState().getD(),
                    getGraphicsState().getE(),
                    getGraphicsState().getF()));
        }
        if (extraElements != null)
        {
            rc.extraElements = new ItemList<PdfObject>(extraElements);
        }
        return rc;
    }

    final void addOperation(PdfObject el)
    {
        byte kind = getTypeCode(el);
        // Operators that match none of the recognised colour classes get code 0 and are dropped,
        // not even added to allElements; the mask only widens the signed byte and is zero exactly
        // when kind is zero.
        if ((kind & 255) != 0)
        {
            getAllElements().addItem(el);
            elementsByType.set_Item(kind, el);
        }
    }

    private static byte getTypeCode(PdfObject el)
    {
        // Stroke checks run first, so an operator matching both tests gets code 4.
        if (isStrokeOp(el))
        {
            return 4;
        }
        if (isFillOp(el))
        {
            return 3;
        }
        if (TypeHelper.isInstance(el, NonStrokeColorSpace.class))
        {
            return 1;
        }
        if (TypeHelper.isInstance(el, StrokeColorSpace.class))
        {
            return 2;
        }
        return 0;
    }

    final void addTransform(PdfObject el)
    {
        // The cm operator is kept in allElements and the pending list, then multiplied into the
        // matrix through PdfBridge.addSizes; when the matrix is null, for instance after
        // setGraphicsState(null), the cm matrix alone becomes the state.
        addPending(el);
        if (getGraphicsState() != null)
        {
            setGraphicsState(PdfBridge.addSizes(getGraphicsState(), TypeHelper.cast(el, ConcatMatrix.class).getMatrix()));
        }
        else
        {
            setGraphicsState(new Matrix2(TypeHelper.cast(el, ConcatMatrix.class).getMatrix()));
        }
    }

    private static boolean isStrokeOp(PdfObject el)
    {
        return TypeHelper.isInstance(el, KeyKind.class) || TypeHelper.isInstance(el, CmykColor.class) || TypeHelper.isInstance(el, LineCap.class) || TypeHelper.isInstance(el, SetGrayColor.class) || TypeHelper.isInstance(el, SetFillColor.class);
    }

    private static boolean isFillOp(PdfObject el)
    {
        return TypeHelper.isInstance(el, SetRgbColor.class) || TypeHelper.isInstance(el, SetCmykColor.class) || TypeHelper.isInstance(el, Scale2.class) || TypeHelper.isInstance(el, SetColor.class) || TypeHelper.isInstance(el, SetStrokeColor.class);
    }

    final void addPending(PdfObject el)
    {
        getAllElements().addItem(el);
        // Created on first use; copy carries the list over only when it exists.
        if (extraElements == null)
        {
            extraElements = new ItemList<PdfObject>();
        }
        extraElements.addItem(el);
    }

    final void addFontSelect(PdfObject el)
    {
        getAllElements().addItem(el);
        // Code 5 is overwritten by each call; the name lookup happens only for SetGraphicsState
        // operators, and only a non-null result is passed to Flags.add.
        elementsByType.set_Item((byte)5, el);
        if (TypeHelper.isInstance(el, SetGraphicsState.class))
        {
            ArtifactFactory font = findFontByName(TypeHelper.cast(el, SetGraphicsState.class).getName());
            if (font != null)
            {
                Flags.add(font);
            }
        }
    }

    final void addTyped6(PdfObject el)
    {
        getAllElements().addItem(el);
        // addTyped6 to addTyped12 differ only in the code they store; a later operator with the
        // same code replaces the earlier one in elementsByType, while both stay in allElements.
        elementsByType.set_Item((byte)6, el);
    }

    final void addTyped7(PdfObject el)
    {
        getAllElements().addItem(el);
        elementsByType.set_Item((byte)7, el);
    }

    final void addTyped8(PdfObject el)
    {
        getAllElements().addItem(el);
        elementsByType.set_Item((byte)8, el);
    }

    final void addTyped9(PdfObject el)
    {
        getAllElements().addItem(el);
        elementsByType.set_Item((byte)9, el);
    }

    final void addTyped10(PdfObject el)
    {
        getAllElements().addItem(el);
        elementsByType.set_Item((byte)10, el);
    }

    final void addTyped11(PdfObject el)
    {
        getAllElements().addItem(el);
        elementsByType.set_Item((byte)11, el);
    }

    final void addTyped12(PdfObject el)
    {
        getAllElements().addItem(el);
        elementsByType.set_Item((byte)12, el);
    }

    private ArtifactFactory findFontByName(String name)
    {
        if (getFontRegistry() == null)
        {
            return null;
        }
        // The name is looked up in the document-level factory, not in the page resources; a
        // missing or PDF-null object yields null.
        PdfPrimitive fontObj = getFontRegistry().getObject(name);
        if (fontObj == null || fontObj.isNull())
        {
            return null;
        }
        return fontObj.getArtifactFactory();
    }
}
