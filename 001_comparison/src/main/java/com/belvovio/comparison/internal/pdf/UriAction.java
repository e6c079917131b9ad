/*
 * Builds and reads PDF URI actions. A new action stores S as URI and the target as a string in the
 * default document. changeOwner moves that string into another document before the base class
 * updates the rest of the action.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.DefaultDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;

public final class UriAction extends Action {
	public String getUri() {
		// Reads the URI entry of the action dictionary as a Java string through
		// DateFormatter.getString.
		return DateFormatter.getString(getEngineDict(), "URI");
	}

	UriAction(ArtifactFactory actionArtifact) {
		setEngineDict(actionArtifact);
	}
	
	public UriAction() {
	}

	public UriAction(String uri) {
		DefaultDocument doc = DefaultDocument.getInstance();
		// The dictionary and the URI string are both created in the shared DefaultDocument
		// instance. changeOwner later moves the string out of it.
		setEngineDict(Flags.createDictionary(doc));
		getEngineDict().add("S", Flags.createName("URI"));
		getEngineDict().add("URI", Flags.createString(uri, doc));
	}

    @Override
    void changeOwner(PdfDictionaryType document) {
        // Each early return also skips super.changeOwner. A locked action, a missing URI key or a
        // non-string URI leaves the whole action with its current owner.
        if (isLocked()) {
            return;
        }
        if (!getEngineDict().containsKey("URI")) {
            return;
        }
        if (!getEngineDict().getValue("URI").isString()) {
            return;
        }

        PdfString textObj = (PdfString)getEngineDict().getValue("URI").asStringObject();
        final Class<DefaultDocument> documentClass = DefaultDocument.class;
        // The string is moved only while it still belongs to a DefaultDocument. A string already
        // owned by another document keeps that owner.
        if (TypeHelper.isType(textObj.getOwner(), documentClass)) {
            textObj.changeOwner(document);
        }

        super.changeOwner(document);
    }
}
