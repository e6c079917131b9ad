/*
 * Builds PDF actions that jump to a destination in another file. The dictionary starts from
 * GoToAction's GoTo form and is then switched to GoToR with a file specification under F.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.DefaultDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

public final class RemoteGoToAction extends GoToAction {

    public RemoteGoToAction(String fileName, PdfDestination dest) {
        // The superclass constructor already stores S and D.
        super(dest);
        PdfObject fsObject = new FileSpecification(fileName).createObject(DefaultDocument.getInstance());
        // S already exists from the superclass, so set replaces GoTo with GoToR.
        getEngineDict().set("S", new PdfName("GoToR"));
        getEngineDict().add("F", fsObject);
    }

    /**
     * Wraps an existing action dictionary without adding S, D or F.
     */
    RemoteGoToAction(ArtifactFactory actionArtifact) {
    	setEngineDict(actionArtifact);
    }
}
