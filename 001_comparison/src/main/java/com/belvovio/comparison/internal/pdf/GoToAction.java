/*
 * Builds and reads PDF GoTo action dictionaries. Public constructors create a dictionary in the
 * default document with S set to GoTo and D set to a destination array. The package constructor
 * wraps an existing dictionary instead. getDestination reads D back.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.DefaultDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

public class GoToAction extends Action {
    public Displayable getDestination() {
        // Converts the D entry with FloatSize.fromObject and returns null when the dictionary has
        // no D key.
        PdfObject destinationObject = getEngineDict().get("D");
        if (destinationObject != null) {
            return FloatSize.fromObject(destinationObject);
        } else {
            return null;
        }
    }

    @Deprecated
    public GoToAction(int pageNumber) {
        // Uses PdfDestinationType.Fit with an empty parameter array for the given page number.
        this(PdfDestination.createForPageNumber(pageNumber, PdfDestinationType.Fit, new double[0]));
    }

    public GoToAction(Page2 page) {
        this(page, PdfDestinationType.Fit);
    }

    public GoToAction(Page2 page, PdfDestinationType destinationType, double... parameters) {
        DefaultDocument dc = DefaultDocument.getInstance();
        setEngineDict(new PdfDictionary(dc));
        getEngineDict().add("S", new PdfName("GoTo"));
        // Extra parameters pass through to PdfDestination.createForPage unchanged. Their meaning
        // depends on destinationType.
        PdfDestination dest = PdfDestination.createForPage(page, destinationType, parameters);
        getEngineDict().add("D", dest.getDestinationArray());
    }

    public GoToAction(PdfDestination destination) {
        DefaultDocument dc = DefaultDocument.getInstance();
        setEngineDict(new PdfDictionary(dc));
        getEngineDict().add("S", new PdfName("GoTo"));
        getEngineDict().add("D", destination.getDestinationArray());
    }
    
    @Deprecated
    public GoToAction() {
        // Goes to page number 1 through the deprecated page-number constructor.
        this(1);
    }

    /**
     * Adopts an existing action dictionary as is, without adding or checking S or D.
     */
    GoToAction(ArtifactFactory actionArtifact) {
    	setEngineDict(actionArtifact);
    }
}
