/*
 * Wraps an engine destination array that names a page, a view type and the numbers that type
 * needs, and converts between that array and typed objects. createDestination(lb) reads the type
 * name stored in the array and instantiates the matching subclass. The two static builders produce
 * arrays in one layout: a page entry, the type name, then each value. The page entry is either the
 * Page's engine object or a zero-based page number. The constructors fill mPageNumber, which is
 * one-based, and mPage where a Page exists, so they agree with the array's page entry.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.l5n.lb;
import com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0n;
import com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0if;
import com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0y;
import com.belvovio.comparison.internal.c.a.pd.internal.l5n.l1u;
import com.belvovio.comparison.internal.c.a.pd.internal.l5n.l1v;
import com.belvovio.comparison.internal.c.a.pd.internal.l69if.lh;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly;

/**
 * A destination that defines a particular view of a document by specifying the page number, the location on that page, and the magnification to use.
 */
public abstract class ExplicitDestination implements IAppointment
{
    //#region Fields
    private Page mPage;
    private int mPageNumber;
    private lb mEngineDestination;
    
    lh engineHelper = lh.lt();
    
    lb getEngineDestination() {
        return mEngineDestination;
    }
    
    //#endregion

    //#region Properties
    /**
     * Returns the page number as int.
     */
    public int getPageNumber() {
            return mPageNumber;
    }


    //#endregion

    //#region Creating
    public static ExplicitDestination createDestination(lb engineDest)
    {
        // Element 1 holds the type name. For example "FitH" is registered as code 2 in
        // ExplicitDestinationType and so selects FitHExplicitDestination below.
        String t = engineDest.lI(1).toString();
        if (t == null)
        {
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lh("An attempt to create excplicit destination from invalid array.");
        }
        // cases follow the values of ExplicitDestinationType
        switch (ExplicitDestinationTypeConverter.toEnum(t))
        {
            case 0:
                return new XYZExplicitDestination(engineDest);
            case 1:
                return new FitExplicitDestination(engineDest);
            case 2:
                return new FitHExplicitDestination(engineDest);
            case 3:
                return new FitVExplicitDestination(engineDest);
            case 4:
                return new FitRExplicitDestination(engineDest);
            case 5:
                return new FitBExplicitDestination(engineDest);
            case 6:
                return new FitBHExplicitDestination(engineDest);
            case 7:
                return new FitBVExplicitDestination(engineDest);
        }
        // Reached when the converter returns a code outside 0 to 7, since every case above
        // returns.
        throw new IllegalStateException("Unknown explicit destination type");
    }

    /**
     * Layout is the page's engine object as l0if, the type name as l1v, then each value as l1u.
     * For example, type 2 with one value 700 gives three entries. A null varargs array gives count
     * 0, so only the first two entries are added.
     */
    static private lb buildEngineDestination(Page page, int type, double...values)
    {
        lb destination = new l0n(page.EnginePage);
        destination.lI(com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lI(page.EnginePage, l0if.class));
        destination.lI(new l1v(ExplicitDestinationTypeConverter.toString(type)));
        int count = values != null ? ly.lj(values).le() : 0;
        for (int i = 0; i < count; i++)
        {
            destination.lI(new l1u(values[i]));
        }
        return destination;
    }
    
    /**
     * Same layout as buildEngineDestination, but the first entry is pageNumber minus one. For
     * example, page 1 is stored as 0.
     */
    static private lb buildEngineDestinationFromPageNumber(int pageNumber, int type, double...values)
    {
        lb destination = new l0n(l0y.lI());
        destination.lI(new l1u(pageNumber - 1));
        destination.lI(new l1v(ExplicitDestinationTypeConverter.toString(type)));
        int count = values != null ? ly.lj(values).le() : 0;
        for (int i = 0; i < count; i++)
        {
            destination.lI(new l1u(values[i]));
        }
        return destination;
    }

    /**
     * Creates instance of ExplicitDestination from page number.
     */  
    protected ExplicitDestination(int pageNumber, int type, double...values) {
        // No Page object exists on this path, so only the number is kept.
        mEngineDestination = buildEngineDestinationFromPageNumber(pageNumber, type, values);
        mPage = null;
        mPageNumber = pageNumber;
    }

    /**
     * Creates instance of ExplicitDestination from Page object.
     */  
    protected ExplicitDestination(Page page, int type, double...values)
    {
        mEngineDestination = buildEngineDestination(page, type, values);
        mPage = page;
        // The number comes from the page itself rather than from the array, so the two always
        // match here.
        mPageNumber = page.getNumber();
    }

    ExplicitDestination(lb engineDest, Page page)
    {
        // The array is parsed first and then its page fields are overwritten. The supplied Page
        // therefore takes precedence over whatever the first entry resolved to.
        this(engineDest);
        mPage = page;
        mPageNumber = page.getNumber();
    }

    ExplicitDestination(lb engineDest)
    {
        mEngineDestination = engineDest;
        // If the first entry yields an l5h value, the page number is its lf() plus one; for
        // example, a stored 0 becomes page 1, mirroring buildEngineDestinationFromPageNumber.
        // Otherwise, when the entry yields both l5u and l5l, a Page is built only if the l1v
        // reference passes lj(). If neither case applies, mPageNumber stays 0 and mPage stays
        // null.
        if (engineDest.lI(0).l5h() != null)
        {
            mPageNumber = engineDest.lI(0).l5h().lf() + 1;
        }
        else if (engineDest.lI(0).l5u() != null && engineDest.lI(0).l5l() != null)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.l1v.l1v pageRef = new com.belvovio.comparison.internal.c.a.pd.internal.l1v.l1v(engineDest.lI(0).l5u());
            if (pageRef.lj())
            {
                mPage = new Page(pageRef);
                mPageNumber = mPage.getNumber();
            }
        }
    }
    
    /**
     * Creates instance of ExplicitDestination from page number.
     */  
    public static ExplicitDestination createDestination(int pageNumber, int type, double...values) {
        // Builds the array and then parses it back, so the subclass is picked from the type code
        // exactly as for an array read from an engine destination.
        return createDestination(buildEngineDestinationFromPageNumber(pageNumber, type, values));
    }
}
