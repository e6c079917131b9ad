package com.belvovio.comparison.internal.c.a.w;

/**
 * Keeps information about hyphenation dictionaries.
 * <p>
 * The dictionaries used for hyphenation can be added to internal storage
 * by the external callback.
 */
public class Hyphenation
{
	/**
	 * A static cache shared by every caller; each read goes through dictionaryLock.
	 */
	private static com.belvovio.comparison.internal.c.a.w.internal.ObjectCache<HyphenationDictionary> dictionaryCache = new com.belvovio.comparison.internal.c.a.w.internal.ObjectCache<HyphenationDictionary>();
	private static Object dictionaryLock = new Object();
	private static IHyphenationCallback callback;

	private Hyphenation()
	{
	}

	/** Gets dictionary callback. */
	public static IHyphenationCallback getCallback()
	{
		return callback;
	}

	// Returns dictionary for specified languageId. If dictionary is not found calls dictionary callback
	// to receive it. May return null if dictionary is not found.
	static HyphenationDictionary getDictionary(int languageId, WarningSource context) throws Exception
	{
		// Get specific dictionary.
		boolean calledCallback = false;

		// At most two lookups: one before the callback request and one after it.
		while (true)
		{
			HyphenationDictionary dictionary;
			synchronized (dictionaryLock)
			{
				// The lock covers only the cache read, so the callback below runs without holding
				// it.
				dictionary = dictionaryCache.get(languageId);
			}

			if (dictionary != null)
			{
				// An empty cached dictionary counts as missing. The callback is not asked again,
				// and the warning is issued.
				if (dictionary.isEmpty())
					break;

				return dictionary;
			}

			// Call callback only once (matters if necessary
			// dictionary is still unavailable).
			IHyphenationCallback callback;
			if (calledCallback || (callback = getCallback()) == null)
				break;

			// The callback receives the language name converted from the id, not the numeric id.
			callback.requestDictionary(LanguageIdConverter.toLanguageName(languageId, true));
			calledCallback = true;
		}

		// No dictionary found. Issue a warning.
		RevisionAcceptor.warn(context,
			"Missing hyphenation dictionary. Lines of text can wrap differently.", null);
		return null;
	}
}
