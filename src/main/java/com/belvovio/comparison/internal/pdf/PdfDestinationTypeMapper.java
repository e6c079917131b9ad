package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

/**
 * Maps between string representation of PDF destination type and enumeration.
 * 
 */
public class PdfDestinationTypeMapper
{
    /**
     * Order must match the cases in parseType. Index 0 is XYZ and 7 is FitBV, so reordering this
     * list changes what names parse to.
     */
    private static final KeyIndex typeNames = new KeyIndex("XYZ", "Fit", "FitH", "FitV", 
        "FitR", "FitB", "FitBH", "FitBV");
	
	/**
     * Gets string representation of a destination type.
     * @param type Types which is converted to string.
     * 
     */
    public static String getTypeName(PdfDestinationType type)
    {
        // Returns the exact type names used in destination arrays. A null type throws
        // NullPointerException at the switch.
        switch (type)
        {
            case XYZ:
                return "XYZ";
            case Fit:
                return "Fit";
            case FitH:
                return "FitH";
            case FitV:
                return "FitV";
            case FitR:
                return "FitR";
            case FitB:
                return "FitB";
            case FitBH:
                return "FitBH";
            case FitBV:
                return "FitBV";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }
    
    /**
     * Parses text and obtains destination type; unknown names give Fit.
     * @param text String which is parsed.
     * 
     */
    public static PdfDestinationType parseType(String text)
    {
        // Each case number is a position in typeNames; for example, "FitR" sits at 4.
        switch (typeNames.indexOf(text))
        {
            case 0:
                return PdfDestinationType.XYZ;
            case 1:
                return PdfDestinationType.Fit;
            case 2:
                return PdfDestinationType.FitH;
            case 3:
                return PdfDestinationType.FitV;
            case 4:
                return PdfDestinationType.FitR;
            case 5:
                return PdfDestinationType.FitB;
            case 6:
                return PdfDestinationType.FitBH;
            case 7:
                return PdfDestinationType.FitBV;
            default:
                return PdfDestinationType.Fit;
        }
    }
}
