/*
 * Strips JavaScript from a loaded document by walking the dictionary tree of each registered
 * object and blanking any JS entry, then dropping the JavaScript entry from the catalog's Names
 * dictionary. removeJavaScript drives the walk and removeJavaScriptActions recurses through nested
 * dictionaries; each returns true when anything was changed.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfActionContext;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfJavaScriptAction;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.l1j.XRefEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.Iterator;

public final class JavaScriptRemover {

	public static boolean removeJavaScript(Document2 document, boolean ignoreGenerations) {
		boolean result = false;
		Iterator entryIterator = document.getEngineDocument().getCatalog().getRegistrar().getEntries().iterator();
		try {
			while (entryIterator.hasNext()) {
				XRefEntry entry = (XRefEntry) entryIterator.next();
				// Without ignoreGenerations only entries whose status is 0 are visited; with it,
				// every entry is.
				if (ignoreGenerations || entry.getStatus() == 0) {
					PdfIndirectObject indirect = document.getEngineDocument().getCatalog().getRegistrar().getObject(entry.getObjectNumber(), entry.getGeneration());
					if (indirect != null) {
						ArtifactFactory dict = indirect.toDictionary();
						if (dict != null) {
							// OR-ing keeps the result true once any object has been changed.
							result |= removeJavaScriptActions(dict);
						}
					}
				}
			}
		} finally {
			// Disposal sits in finally so the iterator is released even if resolving an object
			// throws.
			if (entryIterator != null) {
				((Disposable) entryIterator).dispose();
			}
		}
		ArtifactFactory catalog = document.getEngineDocument().getCatalog().toDictionary();
		if (catalog.containsKey("Names")) {
			ArtifactFactory namesDict = catalog.get("Names").toDictionary();
			// The Names value may not resolve to a dictionary, hence the null check before looking
			// for JavaScript.
			if (namesDict != null && namesDict.containsKey("JavaScript")) {
				namesDict.remove("JavaScript");
				result = true;
			}
		}
		return result;
	}

    static boolean removeJavaScriptActions(ArtifactFactory dict) {
		boolean result = false;
		if (dict.containsKey("JS")) {
			PdfObject js = dict.get("JS");
			if (js.toStream() != null) {
				new PdfJavaScriptAction(TypeHelper.as(js, PdfDictionaryType.class), js.toStream().getObjectNumber(), 0, new PdfActionContext());
			}
			// The JS key is kept but its value is replaced by an empty text literal, so the
			// dictionary still holds the entry after cleaning.
			dict.set("JS", new PdfTextLiteral(TypeHelper.as(dict, PdfDictionaryType.class), StringFormatter.EMPTY));
			result = true;
		}
		Iterator entryNames = dict.getKeys().iterator();
		try {
			while (entryNames.hasNext()) {
				String name = (String) entryNames.next();
				PdfObject obj = dict.get(name);
				// The parent link is skipped so the walk does not climb back up the tree.
				if (obj.isDictionary() && !name.equals("Parent")) {
					result |= removeJavaScriptActions(obj.toDictionary());
				}
			}
		} finally {
			if (entryNames != null) {
				((Disposable) entryNames).dispose();
			}
		}
		return result;
	}

	private JavaScriptRemover() {
	}
}
