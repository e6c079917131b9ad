/*
 * Keeps a list of URI prefixes, without duplicates, for a ListenerSession. While the session is
 * listening, it mirrors each add, remove and clear to BaseRecord registration. Most methods check
 * first that the session is not disposed. The untyped BasicCollection methods cast to String and
 * delegate to the typed prefix methods.
 */
package com.belvovio.comparison.internal.http.request;

import com.belvovio.comparison.internal.collections.generic.BasicCollection;
import com.belvovio.comparison.internal.collections.generic.TypedCollection;
import com.belvovio.comparison.internal.collections.generic.TypedEnumerator;
import com.belvovio.comparison.internal.collections.Enumerator;
import com.belvovio.comparison.internal.system.ArgumentNullException2;
import com.belvovio.comparison.internal.collections.generic.ItemList;

import java.util.Iterator;

public class PrefixCollection implements BasicCollection, TypedCollection<String> {
  private ItemList<String> prefixes;
  private ListenerSession session;

  PrefixCollection(ListenerSession session) {
    prefixes = new ItemList<String>();
    this.session = session;
  }

  @Override
  public int size() {
    return prefixes.size();
  }

  @Override
  public boolean isReadOnly() {
    return false;
  }

  public void addPrefix(String uriPrefix) {
    session.checkDisposed();
    // Validation runs before the duplicate check, so an invalid prefix throws even if an equal
    // string is already stored.
    PrefixValidator.validate(uriPrefix);
    // Adding a duplicate does nothing, so BaseRecord is never asked to register the same prefix
    // twice.
    if (prefixes.containsItem(uriPrefix)) {
      return;
    }
    prefixes.addItem(uriPrefix);
    // When the session is not listening, the prefix is only stored here.
    if (session.isListening()) {
      BaseRecord.addPrefix(uriPrefix, session);
    }
  }

  @Override
  public void clear() {
    session.checkDisposed();
    prefixes.clear();
    if (session.isListening()) {
      // This drops every registration of the session, not only the ones listed here.
      BaseRecord.removeAll(session);
    }
  }

  public boolean containsPrefix(String uriPrefix) {
    session.checkDisposed();
    return prefixes.containsItem(uriPrefix);
  }

  public void copyTo(String[] array, int offset) {
    session.checkDisposed();
    prefixes.copyToTArray(array, offset);
  }

  @Override
  public TypedEnumerator<String> getTypedEnumerator() {
    // Enumeration does not check whether the session is disposed.
    return prefixes.enumerateItems();
  }

  public boolean removePrefix(String uriPrefix) {
    session.checkDisposed();
    // Null is rejected here explicitly, before any lookup.
    if (uriPrefix == null) {
      throw new ArgumentNullException2("uriPrefix");
    }
    boolean result = prefixes.removeItem(uriPrefix);
    // The registration is removed only if the prefix was actually in the list.
    if (result && session.isListening()) {
      BaseRecord.removePrefix(uriPrefix, session);
    }
    return result;
  }

  @Override
  public boolean removeItem(Object item) {
    // An item that is not a String fails the cast before any disposal check.
    return removePrefix((String) item);
  }

  @Override
  public void copyToTArray(Object[] array, int offset) {
    copyTo((String[]) array, offset);
  }

  @Override
  public boolean containsItem(Object item) {
    return containsPrefix((String) item);
  }

  @Override
  public void addItem(Object item) {
    addPrefix((String) item);
  }

  @Override
  public Enumerator getEnumerator() {
    return getTypedEnumerator();
  }

  @Override
  public Iterator iterator() {
    return getTypedEnumerator();
  }
}
