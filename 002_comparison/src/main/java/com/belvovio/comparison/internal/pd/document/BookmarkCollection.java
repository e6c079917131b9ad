package com.belvovio.comparison.internal.pd.document;

import com.belvovio.comparison.internal.core.engine.pd.ItemCollection;
import com.belvovio.comparison.internal.core.engine.pd.impl.runtime.base.AnnotationException;
import com.belvovio.comparison.internal.core.engine.pd.impl.runtime.base.StringUtils;
import com.belvovio.comparison.internal.core.engine.pd.impl.records.FieldRecord;

import java.util.Iterator;

/**
 * Represents collection a document's bookmarks.
 */
public final class BookmarkCollection extends FieldRecord {
  public BookmarkCollection() {}


  /**
   * Builds the collection in iteration order; each item must be an ItemCollection, or the cast
   * throws ClassCastException.
   */
  static BookmarkCollection fromCollection(ItemCollection destCollection) {
    final BookmarkCollection result = new BookmarkCollection();
    Iterator iterator = destCollection.iterator();
    while (iterator.hasNext()) {
      result.add(SetFontNameOp.fromItem((ItemCollection) iterator.next()));
    }
    return result;
  }

  /**
   * Adds the specified bookmark to the end of the collection.
   *
   * @param bookmark
   *            The bookmark to be added to the end of the collection.
   */
  public void add(SetFontNameOp bookmark) {
    this.getInnerList().addItem(bookmark);
  }

  /**
   * Gets a bookmark from the collection of bookmarks at the specified index.
   *
   * @param index
   *            The zero-based index of the bookmark to get.
   * @return Bookmark at the specified index.
   */
  public SetFontNameOp getBookmark(int index) {
    // Valid indexes run from 0 to size()-1; for example, index 3 in a collection of 3 throws
    // AnnotationException with the index in its message.
    if (index < 0 || index >= this.size()) {
      throw new AnnotationException(StringUtils.concat(new Object[] {"Invalid index in Bookmarks indexer: ", Integer.valueOf(index)}));
    }
    // Calls the superclass getter directly because get_Item is overridden to call this method and
    // would recurse.
    return (SetFontNameOp) super.get_Item(index);
  }

  /**
   * Gets a bookmark from the collection of bookmarks at the specified index.
   *
   * @param index
   *            The zero-based index of the bookmark to get.
   * @return Bookmark at the specified index.
   */
  @Override
  public Object get_Item(int index) {
    return this.getBookmark(index);
  }
}
