package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumeric;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.PageInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.culture.InvariantCulture;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;

/**
 * A link destination in a PDF document.
 * 
 */
public abstract class PdfDestination implements Displayable
{

	/**
     * Gets value of element from destination array.
     * @param index Index of element to obtain.
     * 
     */
    protected final double getArgument(int index)
    {
        // Missing, null and non-numeric entries all read as 0, so absent coordinates behave as
        // zero.
        if (index < this.destinationArray.size())
        {
            PdfObject arg = this.destinationArray.get(index);
            if (arg != null)
            {
                PdfNumeric asNumeric = arg.asNumeric();
                if (asNumeric != null)
                {
                    return asNumeric.getValue();
                }
            }
        }
        return 0;
    }
	InvariantCulture culture = InvariantCulture.getInstance();
	private Page2 page;
	/**
	 * This is 1-based, while element 0 of the array holds a 0-based index. For example, page
	 * number 3 is stored as 2 and read back as 3.
	 */
	private int pageIndex;
	private ArrayObject destinationArray;
	
	/**
     * Gets underlying destination array.
     * 
     */
    ArrayObject getDestinationArray()
    {
        return this.destinationArray;
    }
	
	/**
     * Gets target page object.
     * 
     */
    public Page2 getPage()
    {
        return this.page;
    }

	/**
     * Gets index of target page.
     * 
     */
    public int getPageIndex()
    {
        return this.pageIndex;
    }
    
	/**
	 * Arrays shorter than 2 have no type name and become PdfDestinationFromArray. Otherwise the
	 * text of element 1 picks the subclass.
	 */
	public static PdfDestination createFromArray(ArrayObject destinationArray)
    {
        if (destinationArray.size() < 2)
        {
            return new PdfDestinationFromArray(destinationArray);
        }
        String type = destinationArray.get(1).toString();
        if (type == null)
        {
            throw new InvalidUnitException("An attempt to create excplicit destination from invalid array.");
        }
        switch (PdfDestinationTypeMapper.parseType(type))
        {
            case XYZ:
                return new XyzDestination(destinationArray);
            case Fit:
                return new FitDestination(destinationArray);
            case FitH:
                return new FitHorizontal(destinationArray);
            case FitV:
                return new FitVertical(destinationArray);
            case FitR:
                return new FitRectangle(destinationArray);
            case FitB:
                return new FitBoundingBox(destinationArray);
            case FitBH:
                return new FitBoundingHorizontal(destinationArray);
            case FitBV:
                return new FitBoundingVertical(destinationArray);
            default:
                throw new ArgumentException2("Unknown explicit destination type");
        }
    }
	
	/**
	 * Layout is [page reference, type name, arguments...]. Null varargs add no arguments.
	 */
	private static ArrayObject buildArrayForPage(Page2 page, PdfDestinationType destinationType, double... arguments)
    {
        ArrayObject array = new PdfArray(page.getPageObject());
        array.add(TypeHelper.cast(page.getPageObject(), PdfIndirectObject.class));
        array.add(new PdfName(PdfDestinationTypeMapper.getTypeName(destinationType)));
        int len = arguments != null ? ArrayUtils.wrap(arguments).size() : 0;
        for(int i = 0; i < len; i++)
        {
        	array.add(new PdfNumber(arguments[i]));
        }
        return array;
    }
    
    private static ArrayObject buildArrayForPageNumber(int pageNumber, PdfDestinationType destinationType, double... arguments)
    {
        ArrayObject array = new PdfArray(PdfObjectFactory.create());
        // Stored 0-based, so page number 1 becomes 0.
        array.add(new PdfNumber(pageNumber - 1));
        array.add(new PdfName(PdfDestinationTypeMapper.getTypeName(destinationType)));
        int len = arguments != null ? ArrayUtils.wrap(arguments).size() : 0;
        for(int i = 0; i < len; i++)
        {
        	array.add(new PdfNumber(arguments[i]));
        }
        return array;
    }

    
    /**
    * Initializes a new instance of the {@link PdfDestination} class.
    * @param page Target page of the destination.
    * @param destinationType Type of this destinaion.
    * @param arguments List which will be appended to the destination array.
    * 
    */
    protected PdfDestination(Page2 page, PdfDestinationType destinationType, double... arguments) 
    {
    	this.destinationArray = buildArrayForPage(page, destinationType, arguments);
    	this.page = page;
    }
    
    /**
     * Initializes a new instance of the {@link PdfDestination} class.
     * @param destinationType Type of this destinaion.
     * @param pageNumber number which will be added to the destination array.
     * @param arguments List which will be appended to the destination array.
     * 
     */
    protected PdfDestination(int pageNumber, PdfDestinationType destinationType, double... arguments)
    {
        // The page stays null; pageIndex takes the 1-based page number.
        this.destinationArray = buildArrayForPageNumber(pageNumber, destinationType, arguments);
        this.page = null;
        this.pageIndex = pageNumber;
    }

	 /**
	  * Takes pageIndex from the given page, replacing what the array constructor derived.
	  */
	 PdfDestination(ArrayObject destinationArray, Page2 page)
	 {
	     this(destinationArray);
	     this.page = page;
	     this.pageIndex = page.getPageNumber();
	 }
			
	/**
	 * Element 0 is either a 0-based number (stored +1) or an indirect dictionary of Type Page.
	 * Anything else leaves page null and pageIndex 0.
	 */
	PdfDestination(ArrayObject destinationArray)
	{
	     this.destinationArray = destinationArray;
	     if (destinationArray.get(0).asNumeric() != null)
	    	 this.pageIndex = destinationArray.get(0).asNumeric().intValue() + 1;
	     else if (destinationArray.get(0).asIndirect() != null && destinationArray.get(0).asDictionary() != null)
	    	 if(destinationArray.get(0).asDictionary().containsKey("Type"))
	    	 {
	    		 PdfObject pt = destinationArray.get(0).asDictionary().get("Type");
	    		 if(pt.asName() != null && "Page".equals(pt.asName().getValue()))
	    		 {
	    			 PageInfo pi = new PageInfo(destinationArray.get(0).asIndirect());
	    			 // The page is set only when PageInfo confirms the object is a page.
	    			 if (pi.isPage())
	    			 {
	    				 this.page = new Page2(pi);
	    				 this.pageIndex = this.page.getPageNumber();
	    			 }
	    		 }
	    	 }
	}


    /**
     * Creates new {@link PdfDestination} object using passed page.
     * @param destinationType Type of the destination.
     * @param page Target page of the created destination.
     * @param arguments List which will be appended to the destination array.
     * 
     */
	public static PdfDestination createForPage(Page2 page, PdfDestinationType destinationType, double... arguments)
    {
	     // Built through createFromArray, so the result is the subclass matching the type.
	     return createFromArray(buildArrayForPage(page, destinationType, arguments));
    }
     
    /**
     * Creates new {@link PdfDestination} object using passed page number.
     * @param destinationType Type of the destination.
     * @param pageNumber number which will be added to the destination array.
     * @param arguments List which will be appended to the destination array.
     * 
     */
    public static PdfDestination createForPageNumber(int pageNumber, PdfDestinationType destinationType, double... arguments)
    {
        return createFromArray(buildArrayForPageNumber(pageNumber, destinationType, arguments));
    }
}
