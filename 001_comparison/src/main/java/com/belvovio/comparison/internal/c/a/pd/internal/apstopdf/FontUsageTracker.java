/*
 * Finds the fonts that pages, and the form XObjects in a page's resources, refer to, and decides
 * for each font whether it can be released. collectFonts calls scanContents for every content
 * stream. scanContents records each resource font and each painting operator drawn with the
 * current font into a FontUsage keyed by the font's object number, and calls countFontRef to tally
 * how many distinct fonts point at each font file. A second pass then calls releaseFont, which
 * counts that tally down so only the last font sharing a file reports true.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.ContentOperator;
import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageResources;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.TrueTypeUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.references.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Stack;
import com.belvovio.comparison.internal.c.a.pdf.operators.PaintOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;

import java.util.Iterator;

/**
 * Collects the fonts used by page and form contents and counts
 * how many fonts share the same font file reference.
 */
public class FontUsageTracker {
	/**
	 * The document whose pages are walked by collectFonts.
	 */
	private PdfDocument document;
	/**
	 * One FontUsage per font, keyed by the object number of the font's indirect reference.
	 */
	private SchemaMap<Integer, FontUsage> fontUsages = new SchemaMap<>();
	/**
	 * Keyed by font file object number, counting each distinct font seen that points at
	 * that file.
	 */
	private Dictionary2<Integer, Integer> refCounts = new Dictionary2<>();
	/**
	 * Maps a font's object number to the object number of its font file; a font is entered here
	 * only once, which keeps refCounts from counting it twice.
	 */
	private Dictionary2<Integer, Integer> fontRefToDict = new Dictionary2<>();

	public FontUsageTracker(PdfDocument document) {
		this.document = document;
	}

	/**
	 * Scanning must finish before the release pass, because releaseFont relies on refCounts
	 * holding the totals for every stream.
	 */
	public final void collectFonts() {
		for (Page2 page : document.getSecurity()) {
			scanContents(TypeHelper.cast(page.getPageObject(), PdfObject.class).getDictionary().getObjectNumber(), page.getContents(), page.getResources());
			// Each form is recorded under its own object number and uses its own resources, not
			// the page's.
			for (FormXObject xObject : page.getResources().getXObjects()) {
				scanContents(xObject.getEngineObj().getObjectNumber(), xObject.getContents(), xObject.getResources());
			}
		}
		Iterator it = fontUsages.getKeys().iterator();
		while (it.hasNext()) {
			int intValue = TypeHelper.castTo(it.next(), int.class).intValue();
			// Usages already resolved are skipped, so their shared-file counts are not decremented
			// again.
			if (!fontUsages.get(Integer.valueOf(intValue)).isResolved()) {
				fontUsages.get(Integer.valueOf(intValue)).setResolved(releaseFont(intValue));
			}
		}
	}

	private void scanContents(int objectNumber, ContentCollection contentCollection, PageResources resources) {
		if (resources.getFonts() != null) {
			// Every font named in the resources is recorded, even if no operator in the stream
			// uses it.
			Iterator it = PdfBridge.getFontNames(resources.getFonts()).toKeyList().iterator();
			while (it.hasNext()) {
				String fontName = (String) it.next();
				PdfIndirectRef indirectRef = resources.getFonts().getByName(fontName).getIndirectRef();
				if (!fontUsages.containsKey(Integer.valueOf(indirectRef.getObjectNumber()))) {
					fontUsages.put(Integer.valueOf(indirectRef.getObjectNumber()), new FontUsage(indirectRef));
				}
				fontUsages.get(Integer.valueOf(indirectRef.getObjectNumber())).record(objectNumber, contentCollection, resources, fontName);
				countFontRef(indirectRef);
			}
		}
		// the current font follows graphics state saves and restores
		Stack stack = new Stack();
		// The seeded null lets one unmatched restore reset the font to none; the size check then
		// ignores any further unmatched restores.
		stack.push(null);
		PdfIndirectRef currentFont = null;
		// Elements are indexed from 1, so the loop runs up to and including size().
		for (int i = 1; i <= contentCollection.size(); i++) {
			ContentOperator element = contentCollection.getElement(i);
			if (TypeHelper.isInstance(element, SaveState.class)) {
				stack.push(currentFont);
			} else if (TypeHelper.isInstance(element, RestoreState.class)) {
				if (stack.size() > 0) {
					currentFont = (PdfIndirectRef)stack.pop();
				}
			} else if (TypeHelper.isInstance(element, PaintOperator.class)) {
				if (TypeHelper.isInstance(element, SetFont.class)) {
					// The font switch is applied before recording, so the operator that sets the
					// font is itself recorded against the new font.
					currentFont = resources.getFonts().getByName(TypeHelper.cast(element, SetFont.class).getName()).getIndirectRef();
				}
				// Painting operators met before any font is set are not recorded.
				if (currentFont != null) {
					if (!fontUsages.containsKey(Integer.valueOf(currentFont.getObjectNumber()))) {
						fontUsages.put(Integer.valueOf(currentFont.getObjectNumber()), new FontUsage(currentFont));
					}
					fontUsages.get(Integer.valueOf(currentFont.getObjectNumber())).record(objectNumber, contentCollection, resources, TypeHelper.cast(element, PaintOperator.class));
				}
			}
		}
	}

	private void countFontRef(PdfIndirectRef indirectRef) {
		// One-element array used as an out parameter; the font type it receives is not used here.
		byte[] fontType = {0};
		PdfDictionary fontDictionary = TrueTypeUtils.findFontDictionary(indirectRef, fontType);
		if (fontDictionary == null || fontDictionary.getFontFileRef() == null) {
			return;
		}
		// A font seen again, on another page or form, must not raise its file's count a second
		// time.
		if (fontRefToDict.containsKey(Integer.valueOf(indirectRef.getObjectNumber()))) {
			return;
		}
		// Example: fonts 7 and 9 both using font file 12 leave refCounts[12] = 2.
		if (refCounts.containsKey(Integer.valueOf(fontDictionary.getFontFileRef().getObjectNumber()))) {
			refCounts.set_Item(fontDictionary.getFontFileRef().getObjectNumber(), Integer.valueOf(refCounts.get_Item(Integer.valueOf(fontDictionary.getFontFileRef().getObjectNumber())).intValue() + 1));
		} else {
			refCounts.set_Item(fontDictionary.getFontFileRef().getObjectNumber(), 1);
		}
		if (!fontRefToDict.containsKey(Integer.valueOf(indirectRef.getObjectNumber()))) {
			fontRefToDict.addItem(Integer.valueOf(indirectRef.getObjectNumber()), Integer.valueOf(fontDictionary.getFontFileRef().getObjectNumber()));
		}
	}

	/**
	 * Returns true when font i has no known font file, or when its decrement brings the file's
	 * count to zero. With refCounts[12] = 2, the first font checked drops it to 1 and gets false;
	 * the second drops it to 0 and gets true.
	 */
	private boolean releaseFont(int i) {
		boolean released = true;
		Integer[] fontFileRef = {0};
		// The mapping is looked up before anything else, so fonts never counted by countFontRef
		// are released at once.
		boolean notMapped = !fontRefToDict.tryGetValue(Integer.valueOf(i), fontFileRef);
		int intValue = fontFileRef[0].intValue();
		if (notMapped) {
			return true;
		}
		if (!refCounts.containsKey(Integer.valueOf(intValue))) {
			return true;
		}
		refCounts.set_Item(intValue, Integer.valueOf(refCounts.get_Item(Integer.valueOf(intValue)).intValue() - 1));
		if (refCounts.get_Item(Integer.valueOf(intValue)).intValue() != 0) {
			released = false;
		}
		return released;
	}
}
