package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfObjectSource;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfString;
import com.belvovio.comparison.internal.pdf.annotation2.engine.references.ReferenceResolver;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.utils.CssUtils;

/**
 * Represents explicit destination parameters for Go-To actions and outline items.
 */
public abstract class ExplicitDestination implements PdfEntity
{
    /**
     * Destination array.
     */
    private PdfArray destinationArray;
    /**
     * Gets the destination PDF array.
     * 
     * @return the value
     */
    PdfArray getDestinationArray()
    {
        return destinationArray;
    }
    /**
     * Page reference object.
     */
    private ElementContext pageRef;
    /**
     * Defines page number for view.
     */
    private int pageNumber;

    Culture culture = Culture.getInstance();
    
    /**
     * Gets the page number that is being referred by this <see cref="ExplicitDestination"/>, if any.
     * 
     * @return the value
     */
    public int getPageNumber()
    {
        return pageNumber;
    }

    /**
     * Create explicit destination from PDF array.
     * 
     * @param destinationArray the value
     * @return the value
     */
    public static ExplicitDestination create(PdfArray destinationArray)
    {
        // The second array entry names the destination type and the first entry is the page. A
        // null type string is rejected before the switch.
        String pdfArrayTypeName = destinationArray.get(1).toString();
        if (pdfArrayTypeName == null)
        {
            throw new AnnotationException("An attempt to create excplicit destination from invalid array.");
        }
        // TableCell.toEnum maps the type name to a code from 0 to 7, and each code selects one
        // subclass. Any other code falls through to the IllegalStateException below.
        switch (TableCell.toEnum(pdfArrayTypeName))
        {
            case 0:
                return new ExplicitDestination2(destinationArray);
            case 1:
                return new FitDestination(destinationArray);
            case 2:
                return new FitHorizontalDestination(destinationArray);
            case 3:
                return new FitVerticalDestination(destinationArray);
            case 4:
                return new FitRectangleDestination(destinationArray);
            case 5:
                return new FitBoundsDestination(destinationArray);
            case 6:
                return new FitBoundsHorizontalDestination(destinationArray);
            case 7:
                return new FitBoundsVerticalDestination(destinationArray);
        }
        // This shouldn't happen.
        throw new IllegalStateException("Unknown explicit destination type");
    }
    
    /**
     * Create <see cref="ExplicitDestination"/> for destination array with specified page number.
     * 
     * @param pageNumber the value
     * @param destinationType the value
     * @param coordinates the value
     * @return the value
     */
    public static ExplicitDestination createForPageNumber(
    int pageNumber,
    int destinationType,
    double... coordinates)
    {
        // The array is built first and then parsed by create, so the subclass is chosen from the
        // type name in the same way as for a destination read from a file.
        return create(buildArrayForPageNumber(pageNumber, destinationType, coordinates));
    }

    /**
     * Builds PDF array for specified page reference and destination type.
     * 
     * @param pageRef the value
     * @param destinationType the value
     * @param coordinates the value
     * @return the value
     */
    private static PdfArray buildArrayForPage(
    ElementContext pageRef,
    int destinationType,
    double... coordinates)
    {
        // The array layout is the page entry, then the type name, then the coordinates in the
        // order given.
        PdfArray arr = new PdfFieldList(pageRef.document);
        arr.add(CssUtils.<PdfFieldRef> cast(pageRef.document, PdfFieldRef.class));
        arr.add(new PdfString(TableCell.toString(destinationType)));
        // A null coordinates argument adds no coordinate entries instead of failing.
        int coordCount = coordinates != null ? ArrayHelper.wrap(coordinates).size() : 0;
        for (int i = 0; i < coordCount; i++)
        {
            arr.add(new PdfNumberValue(coordinates[i]));
        }
        return arr;
    }
    
    /**
     * Builds PDF array for specified page number and destination type.
     * 
     * @param pageNumber the value
     * @param destinationType the value
     * @param coordinates the value
     * @return the value
     */
    private static PdfArray buildArrayForPageNumber(
    int pageNumber,
    int destinationType,
    double... coordinates)
    {
        // The first entry holds pageNumber - 1. For example, page 3 is written as 2.
        PdfArray arr = new PdfFieldList(new PdfObjectSource());
        // Page indexes in PDF are zero-based.
        arr.add(new PdfNumberValue(pageNumber - 1));
        arr.add(new PdfString(TableCell.toString(destinationType)));
        int coordCount = coordinates != null ? ArrayHelper.wrap(coordinates).size() : 0;
        for (int i = 0; i < coordCount; i++)
        {
            arr.add(new PdfNumberValue(coordinates[i]));
        }
        return arr;
    }

    /**
     * Initializes a new instance of the <see cref="ExplicitDestination"/> class.
     * 
     * @param pageRef Reference to page where destination is defined.
     * @param destinationType Destination type.
     * @param coordinates Coordinates.
     */
    protected ExplicitDestination(
    ElementContext pageRef,
    int destinationType,
    double... coordinates)
    {
        // The array is built from the page reference, and the page number is read from that page
        // object rather than passed in.
        this.destinationArray = buildArrayForPage(pageRef, destinationType, coordinates);
        this.pageRef = pageRef;
        this.pageNumber = pageRef.getNumber();
    }

    /**
     * Initializes a new instance of the <see cref="ExplicitDestination"/> class.
     * 
     * @param pageNumber the value
     * @param destinationType the value
     * @param coordinates the value
     */
    protected ExplicitDestination(
    int pageNumber,
    int destinationType,
    double... coordinates)
    {
        this.destinationArray = buildArrayForPageNumber(pageNumber, destinationType, coordinates);
        // Only the number is known here, so there is no page object to keep.
        this.pageRef = null;
        this.pageNumber = pageNumber;
    }

    /**
     * Initializes a new instance of the <see cref="ExplicitDestination"/> class.
     * 
     * @param destinationArray the value
     * @param page the value
     */
    ExplicitDestination(PdfArray destinationArray, ElementContext page)
    {
        // The page passed in replaces whatever page the array constructor resolved, including its
        // number.
        this(destinationArray);
        this.pageRef = page;
        this.pageNumber = page.getNumber();
    }

    /**
     * Initializes a new instance of the <see cref="ExplicitDestination"/> class.
     * 
     * @param destinationArray the value
     */
    ExplicitDestination(PdfArray destinationArray)
    {
        this.destinationArray = destinationArray;
        // There are three outcomes. A direct reference gives its zero-based page index plus one.
        // An object reference with a dictionary is resolved to a page. Otherwise pageRef stays
        // null and pageNumber stays 0.
        if (destinationArray.get(0).asReference() != null)
        {
            pageNumber = destinationArray.get(0).asReference().getPageIndex() + 1;
        }
        else if (destinationArray.get(0).getObjectReference() != null
                && destinationArray.get(0).getDictionary() != null)
        {
            ReferenceResolver pageRef =
                new ReferenceResolver(destinationArray.get(0).getObjectReference());
            // If the reference does not resolve, pageRef stays null and pageNumber stays 0.
            if (pageRef.isResolved())
            {
                this.pageRef = new ElementContext(pageRef);
                this.pageNumber = this.pageRef.getNumber();
            }
        }
    }
}
