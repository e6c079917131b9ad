/*
 * Keeps a fixed table, filled once when the class loads, that maps small integer keys to code-page
 * numbers, and turns a key into a Descriptor through Descriptor.forCodePage. The lookups differ
 * only in how they report failure: one returns whether the key exists, the other falls back to
 * code page 1252.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.text.encoding.impl.Descriptor;

import java.util.Iterator;

class CodePageMap
{
	/**
	 * Keys 0, 1 and 2 all map to 1252, so the 17 entries hold 15 distinct code pages.
	 */
	private static final CacheMap<Integer, Integer> codePages = new CacheMap<>();

	static {
		codePages.addItem(0, 1252);
		codePages.addItem(1, 1252);
		codePages.addItem(2, 1252);
		codePages.addItem(77, 10000);
		codePages.addItem(128, 932);
		codePages.addItem(129, 949);
		codePages.addItem(134, 936);
		codePages.addItem(136, 950);
		codePages.addItem(161, 1253);
		codePages.addItem(162, 1254);
		codePages.addItem(163, 1258);
		codePages.addItem(177, 1255);
		codePages.addItem(178, 1256);
		codePages.addItem(186, 1257);
		codePages.addItem(204, 1251);
		codePages.addItem(222, 874);
		codePages.addItem(238, 1250);
	}

	/**
	 * Returns true whenever the key is in the table, even if forCodePage throws and encoding[0]
	 * stays null; charset[0] receives the mapped code page, so key 129 gives 949.
	 */
	public static boolean tryGetEncoding(int codePage, Integer[] charset, Descriptor[] encoding) {
		encoding[0] = null;
		boolean ok = codePages.tryGetValue(codePage, charset);
		if (ok) {
			try {
				encoding[0] = Descriptor.forCodePage(charset[0]);
			} catch (FormatArgumentException e) {
				encoding[0] = null;
			}
		}
		return ok;
	}

	/**
	 * Uses 1252 both for an unknown key and for a known key whose descriptor could not be built.
	 */
	public static Descriptor getEncoding(int codePageId) {
		Descriptor[] encoding = new Descriptor[] { null };
		loadEncoding(codePageId, encoding);
		if (encoding[0] == null) {
			encoding[0] = Descriptor.forCodePage(1252);
		}
		return encoding[0];
	}

	private static void loadEncoding(int codePageId, Descriptor[] encoding) {
		encoding[0] = null;
		Integer[] charset = new Integer[] { 0 };
		if (!codePages.tryGetValue(codePageId, charset))
			return;
		int codePage = charset[0];
		try {
			encoding[0] = Descriptor.forCodePage(codePage);
		} catch (FormatArgumentException ex) {
			encoding[0] = null;
		}
	}

	/**
	 * Builds a new collection on each call and skips repeated values, so the shared 1252 appears
	 * only once.
	 */
	public static NodeSequence<Integer> getCodePages() {
		NodeSequence<Integer> availableCodePages = new ItemCollection<>();
		for (Iterator<Integer> i = codePages.getValues().iterate(); i.hasNext();) {
			int codePage = i.next();
			if (!availableCodePages.containsItem(codePage))
				availableCodePages.addItem(codePage);
		}
		return availableCodePages;
	}
}
