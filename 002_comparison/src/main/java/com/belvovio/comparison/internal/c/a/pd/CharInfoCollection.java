/*
 * Gives lazy, 1-based access to per-character info for a TextSegment. Entries are built on first
 * request and then cached by index. The count is the segment's text length. The iterator advances
 * inside hasNext, so next and current return the item at the position that hasNext just moved to.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.DestinationList;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.iterators.ObjectIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidOperationException;

/// 
/// Represents the collection of character informations. 
/// 
public final class CharInfoCollection implements Iterable<CharInfo>
{
	private DestinationList<Integer, CharInfo> charInfoCache = new DestinationList<Integer, CharInfo>();

	private final Object lock = new Object();

	public int size() {
		return textSegment.getText().length();
	}

	private TextSegment textSegment;
	CharInfoCollection(TextSegment textSegment) {
		this.textSegment = textSegment;
	}

	 @Override
	public ObjectIterator<CharInfo> iterator() {
		 return new CharInfoIterator(this);
	}

	 /**
	  * Position starts at 0, which means "before the first item"; hasNext must be called before
	  * each next.
	  */
	 private static class CharInfoIterator implements ObjectIterator{

		 private CharInfoCollection collection;
		 public CharInfoIterator(CharInfoCollection collection) {
			 this.collection = collection;
		 }

		 private int position = 0;

		 @Override
		 public boolean hasNext() {
			 PdfDocument doc = collection.textSegment.getEngineDocument();
			 // Stops when the engine document limits the next index; otherwise each call advances
			 // the position. For "ab", two calls return true, moving to 1 and then 2, and a third
			 // call returns false.
			 if (null != doc && Document.isIndexLimited(doc, position + 1)) {
				 return false;
			 }

			 if (position >= collection.size()) {
				 return false;
			 } else {
				 position += 1;
				 return true;
			 }
		 }

		 @Override
		 public void reset() {
			position = 0;
		 }

		 public CharInfo current() {
			 // Position 0 means hasNext was never called, so an InvalidOperationException is
			 // thrown.
			 if (position > 0) {

				 PdfDocument doc = collection.textSegment.getEngineDocument();
				 if (null != doc) {
					 Document.checkIndex(doc, position);
				 }

				 return collection.get_Item(position);
			 }

			 throw new InvalidOperationException();
		 }

		 @Override
		 public void remove() {
			 throw new UnsupportedOperationException();
		 }

		 @Override
		 public Object next() {
			return current();
		 }
	 }

	 /// <summary>
	 /// Gets Character Info object by Index.
	 /// First item has index 1.
	 /// </summary>
	 /// <param name="index">Index of character</param>
	 /// <returns>Character Info</returns>
	 public CharInfo get_Item(int index) {
		// The document's index check runs before the range check.
		if (null != textSegment.getEngineDocument()) {
            Document.checkIndex(textSegment.getEngineDocument(), index);
		}
		// Valid indexes run from 1 to the text length; for example, 0 and length+1 both throw.
		if (index <= 0 || index > size())
		{
			throw new ArgumentOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the characters count.");
		}

		// Each index is computed once from the segment and afterwards served from the cache.
		if (!charInfoCache.containsKey(index))
		{
			CharInfo charInfo = textSegment.getCharInfo(index);
			charInfoCache.put(index, charInfo);
		}

		return charInfoCache.get(index);
	 }
}
