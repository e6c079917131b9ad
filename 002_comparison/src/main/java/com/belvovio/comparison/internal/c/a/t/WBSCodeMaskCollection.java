package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Represents a collection of WBS codes.
 */
public class WBSCodeMaskCollection extends ListCollectionBase {
   private IGenericList<WBSCodeMask> masks
           = new List<WBSCodeMask>(2);

   WBSCodeMaskCollection() {
   }

   /**
    * Adds a mask object to the collection.
    *
    * @param item The mask to add.
    */
   public boolean add(WBSCodeMask item) {
      if (item == null) {
         throw new ArgumentNullException(StringDecoder
                 .decode(new byte[]{}));
      }

      item.setLevel(size() + 1);
      masks.addItem(item);

      return true;
   }

   /**
    * Removes all masks from the collection.
    */
   @Override
   public final void clear() {
      masks.clear();
   }

   /**
    * Determines whether the collection contains the specified mask.
    *
    * @param item The mask to locate in the collection.
    * @return true if the item was found in the collection; otherwise, false.
    */
   @Override
   public final boolean contains(Object item) {
      return masks.containsItem((WBSCodeMask) item);
   }

   /**
    * Returns mask at the specified index.
    *
    * @param index The index of the mask to retrieve.
    * @return The mask.
    */
   final WBSCodeMask getMaskAt(int index) {
      return masks.getItem(index);
   }

   /**
    * Returns the index of the mask in the collection.
    *
    * @param item The mask to locate in the collection.
    * @return The index.
    */
   @Override
   public final int indexOf(Object item) {
      return masks.indexOfItem((WBSCodeMask) item);
   }

   /**
    * Inserts mask at the specified index.
    *
    * @param index The index.
    * @param item  The mask to insert.
    */
   final void insertMask(int index, WBSCodeMask item) {
      masks.insertItem(index, item);
   }

   /**
    * Gets a value indicating whether collection is read only.
    */
   @Override
   public final boolean isReadOnly() {
      return false;
   }

   @Override
   public final Iterator<WBSCodeMask> iterator() {
      return masks.iterator();
   }

   /**
    * Removes the specified mask from the collection.
    *
    * @param item The mask to remove.
    * @return true if mask was removed, otherwise false.
    */
   @Override
   public final boolean remove(Object item) {
      if (item == null) {
         return false;
      }

      WBSCodeMask m
              = (WBSCodeMask) item;

      // Only the mask of the last level may be removed.
      if (m.getLevel() != size()) {
         return false;
      }

      return masks.removeItem(m);
   }

   /**
    * Removes the mask at the specified index.
    *
    * @param index The mask index.
    */
   @Override
   final void removeAt(int index) {
      remove(masks.getItem(index));
   }

   /**
    * Gets number of masks in the collection.
    */
   @Override
   public final int size() {
      return masks.size();
   }

   /**
    * Gets a copy of the internal collection of masks.
    *
    * @return The list object with masks.
    */
   List<WBSCodeMask> copyMasks() {
      return
              new List<WBSCodeMask>(masks);
   }

   @Override
   public WBSCodeMask remove(int index) {
      WBSCodeMask mask = get(index);
      removeAt(index);
      return mask;
   }

   public void add(int index, WBSCodeMask item) {
      insertMask(index, item);
   }


   @Override
   public WBSCodeMask get(int index) {
      return masks.getItem(index);
   }

   @Override
   public void sort(Comparator comparator) {
      super.sort(comparator);
   }

   @Override
   Object getAt(int index) {
      return getMaskAt(index);
   }

   @Override
   public void add(int index, Object item) {
      add(index, (WBSCodeMask) item);
   }

   @Override
   public boolean add(Object item) {
      return add((WBSCodeMask) item);
   }
}
