/*
 * Keeps SourceDocument items in a SynchronizedList and owns their disposal. Inserts and
 * replacements both go through checks that reject a null item or a collection that is already
 * disposed. dispose first disposes every document, then empties the list and marks the collection
 * as disposed. After that, any insert or set throws ObjectDisposedException2.
 */
package com.belvovio.comparison.internal.shaded.engine.core.framework.math.data.sources.documents;

import com.belvovio.comparison.internal.collections2.SynchronizedList;
import com.belvovio.comparison.internal.shaded.engine.core.framework.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.engine.core.framework.exceptions.ObjectDisposedException2;
import com.belvovio.comparison.internal.shaded.engine.core.framework.system.ColorProvider;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

import java.util.Iterator;

public final class LayerCollection extends SynchronizedList implements Disposable {
  private boolean disposed;
  LayerCollection() {
  }

  @Override
  public void dispose() {
    // The flag makes a second dispose call skip the items, while suppressFinalize below still runs
    // on every call.
    if (!disposed) {
      Iterator iterator = iterator();
      while (iterator.hasNext()) {
        ((SourceDocument) iterator.next()).dispose();
      }

      // The list is cleared only after the loop, so the iterator is not invalidated while
      // documents are being disposed.
      super.clear();
      disposed = true;
    }

    ColorProvider.suppressFinalize(this);
  }

  public void addItem2(int index, SourceDocument item) {
    if (disposed)
      throw new ObjectDisposedException2(ObjectUtils.getType(this).getName());
    if (item == null)
      throw new ArgumentNullException2("item");

    super.insertItem(index, item);
  }

  protected void setItemChecked(int index, SourceDocument item) {
    if (disposed)
      throw new ObjectDisposedException2(ObjectUtils.getType(this).getName());
    if (item == null)
      throw new ArgumentNullException2("item");
    super.setItem(index, item);
  }

  @Override
  protected void setItem(int i, Object value) {
    // The cast means a value that is not a SourceDocument fails with ClassCastException before the
    // disposed and null checks; a null passes the cast and is rejected by the null check.
    setItemChecked(i, (SourceDocument) value);
  }

  @Override
  public void insertItem(int index, Object item) {
    addItem2(index, (SourceDocument) item);
  }
}
