/*
 * Assigns generated BaseFont names to Type3 fonts that lack a usable one. getInstance keeps one
 * repairer per LocalStore under a fixed key. It takes the EngineDocument from the same store when
 * the repairer is first created. repairFontNames walks every page's font resources and collects
 * indirect Type3 dictionaries keyed by object number, so a font shared by several pages is renamed
 * only once. It then writes sequential names from the counter fontIndex.
 */
package com.belvovio.comparison.internal.core.api.pd.engine.fonts;

import com.belvovio.comparison.internal.core.api.pd.engine.collections.generic.KeyCollection;
import com.belvovio.comparison.internal.core.api.pd.engine.document.EngineDocument;
import com.belvovio.comparison.internal.core.api.pd.engine.names.NameFactory;
import com.belvovio.comparison.internal.core.api.pd.engine.objects.LocalStore;
import com.belvovio.comparison.internal.core.api.pd.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.core.api.pd.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.core.api.pd.engine.pages.PdfPageRef;
import com.belvovio.comparison.internal.core.api.pd.engine.system.runtime.StringUtils;

import java.util.Iterator;

class Type3FontRepairer
{
	/**
	 * Instance state, so numbering continues across repairFontNames calls on the same repairer
	 * instead of restarting at 0.
	 */
	private int fontIndex = 0;
	private EngineDocument engineDocument;
	
	public static Type3FontRepairer getInstance(LocalStore localStore)
	{
		Type3FontRepairer repairer = (Type3FontRepairer)localStore.get("FontNameRepairer");
		if (repairer == null)
		{
			repairer = new Type3FontRepairer();
			localStore.set("FontNameRepairer", repairer);
			
			// Read only when the repairer is created, so "EngineDocument" must already be in the
			// store before the first getInstance call, or repairFontNames fails.
			repairer.engineDocument = (EngineDocument) localStore.get("EngineDocument");

		}
		return repairer;
	}

	/**
	 * Gives every Type3 font without a usable BaseFont a generated name.
	 */
	public void repairFontNames(DocumentContext context)
	{
		com.belvovio.comparison.internal.core.api.pd.engine.maps.IntKeyMap fontDict = new com.belvovio.comparison.internal.core.api.pd.engine.maps.IntKeyMap();
		// Pages are numbered from 1 up to and including the page count.
		for (int i = 1; i <= engineDocument.getPages().getCount().intValue(); i++)
		{
			PdfPageRef p = engineDocument.getPages().getPage(i);
			if (p.getInfo().getResources() != null && p.getInfo().getResources().getFonts() != null)
				for (String key : (KeyCollection<String, ?>) p.getInfo().getResources().getFonts().getKeys())
				{
					PdfObjectRef localPdfObjectRef2 = p.getInfo().getResources().getFonts().getEntry(key);
					// Only indirect references are collected, because the object number is the
					// deduplication key; direct font dictionaries are left unchanged.
					if (localPdfObjectRef2.isReference())
					{
						PdfDictionary localPdfDictionary2 = localPdfObjectRef2.asReference().resolve().asDictionary();
						if (localPdfDictionary2 != null) {
							if (localPdfDictionary2.containsKey("Subtype"))
							{
								com.belvovio.comparison.internal.core.api.pd.engine.objects.PdfName localc = localPdfDictionary2.get("Subtype").asName();
								if ((localc != null) && (localc.getValue().equals("Type3"))) {
		      boolean bo = false;
		      if (!localPdfDictionary2.containsKey("BaseFont")) {
		      bo = true;
		      } else {
		      PdfObjectRef basefont = localPdfDictionary2.get("BaseFont");
		      // A BaseFont that is not a name, or a non-empty name, counts as usable and is left
		      // in place.
		      if ((basefont.isName()) && ("".equals(basefont.asName().getValue()))) {
		      bo = true;
		      }
		      }
		      // Skipping a known object number keeps a shared font from being queued twice.
		      if ((bo) && (!fontDict.containsKey(Integer.valueOf(localPdfObjectRef2.asReference().getObjectNumber())))) {
		      fontDict.addItem(localPdfObjectRef2.asReference().getObjectNumber(), localPdfDictionary2);
		      }
      }
      }
      }
      }
      }
      }
      Iterator localIterator = fontDict.getKeys().iterator();
      while (localIterator.hasNext())
      {
        int index = ((Integer)localIterator.next()).intValue();
        PdfDictionary localPdfDictionary = (PdfDictionary)fontDict.get_Item(index);
        if (localPdfDictionary.containsKey("BaseFont")) {
        localPdfDictionary.remove("BaseFont");
        }
        // With three queued fonts on a new repairer, this writes T3Font_0, T3Font_1 and T3Font_2
        // in the map's key order; the next call starts at T3Font_3.
        localPdfDictionary.set("BaseFont", NameFactory.create(StringUtils.concat(new Object[] { "T3Font_", Integer.valueOf(fontIndex) })));
        fontIndex += 1;
      }
	}
}
