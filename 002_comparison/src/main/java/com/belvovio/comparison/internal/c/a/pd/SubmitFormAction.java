/*
 * A submit-form action that wraps a PDF action dictionary. The dictionary is either given by
 * package code or created new, in which case its S entry is set to "SubmitForm".
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString;

public final class SubmitFormAction extends PdfAction {
	private int flags = 0;
	private FileSpecification fileSpecification = null;

	SubmitFormAction(PdfDictionary action) {
		setActionDict(action);
	}

	public SubmitFormAction() {
		// A fresh object factory backs the new action dictionary; the S entry is then added so
		// that the dictionary names its action type.
		PdfObjectFactory objectFactory = PdfObjectFactory.create();
		setActionDict(new PdfActionDictionary(objectFactory));
		getActionDict().put("S", new PdfString("SubmitForm"));
	}
}
