/*
 * Holds content items keyed by position in an IndexedList, together with a list of TextProperty
 * entries. The last entry in that list is the current property, and it supplies the sequence's
 * length and label. Adding a node at or beyond the current length grows the length. Every change
 * to the nodes, length, label or level increments a revision counter. deepCopy clones the
 * sequence, its properties and each item, and points numeric list items at the copy's property
 * list.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.core.engine.words.internal.IndexedList;
import com.belvovio.comparison.internal.core.engine.words.internal.ListUtil;
import com.belvovio.comparison.internal.css.TypeUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class NodeSequence extends ContentBase implements Cloneable, Iterable<ContentItem> {
   /**
    * Highest position ever added, or -1 while no node has been added. It never decreases.
    */
   private int lastIndex = -1;
   private IndexedList<ContentItem> nodes = new IndexedList();
   private int level;
   private ArrayList<TextProperty> properties = new ArrayList(3);
   private int revision;

   NodeSequence(int level) {
      this.level = level;
   }

   /**
    * A null node is ignored. A node at an occupied position replaces the earlier one. Example: on
    * an empty sequence of length 0, adding at position 4 sets lastIndex to 4 and the length to 5.
    */
   final void addNode(ContentItem node) {
      if (node == null) {
         return;
      }

      this.nodes.set(node.getPosition(), node);
      if (node.getPosition() > this.lastIndex) {
         this.setLastIndex(node.getPosition());
      }

      this.incrementRevision();
      node.setOwner(this);
   }

   /**
    * clone() shares every field, so nodes and properties are replaced before items are added. The
    * copy keeps the original's lastIndex and revision, and each addNode then raises the copy's
    * revision once more.
    */
   final NodeSequence deepCopy() {
      NodeSequence copy;
      (copy = (NodeSequence)this.memberwiseClone()).nodes = new IndexedList();
      if (this.properties != null) {
         copy.properties = new ArrayList(this.properties.size());
         Iterator iterator = this.properties.iterator();

         while(iterator.hasNext()) {
            TextProperty property = (TextProperty)iterator.next();
            ListUtil.add(copy.properties, property.cloneProperty());
         }
      }

      IndexedList items = this.nodes;
      Iterator nodeIterator = items.values().iterator();

      while(nodeIterator.hasNext()) {
         ContentItem node = (ContentItem)nodeIterator.next();
         ContentItem item;
         ContentItem copyItem;
         (copyItem = (item = node).copyItem()).setOwner(copy);

         ContentItem newNode;
         NumericListNode numeric;
         // numeric lists share the copied property list
         if ((numeric = TypeUtil.tryCast((newNode = copyItem), NumericListNode.class)) != null) {
            numeric.setProperties(copy.properties);
         }

         copy.addNode(newNode);
      }

      copy.setShapeFormat(this.getShapeFormat());
      return copy;
   }

   final void addProperty(TextProperty property) {
      if (this.properties == null) {
         this.properties = new ArrayList();
      }

      ListUtil.add(this.properties, property);
   }

   /**
    * Puts a GapNode at every position from 0 to length minus 1, replacing any node already there.
    */
   final void padWithGaps() {
      this.nodes.getCount();

      for(int i = 0; i < this.currentProperty().getCount(); ++i) {
         this.addNode(new GapNode(i, i + 1));
      }

   }

   @Override
   public final Iterator<ContentItem> iterator() {
      return this.nodes.values().iterator();
   }

   final void incrementRevision() {
      ++this.revision;
   }

   /**
    * Returns the first non-blank node among positions 0 to lastIndex, or null when all of them are
    * blank.
    */
   final ContentItem findFirstVisibleNode() {
      for(int i = 0; i <= this.lastIndex; ++i) {
         if (!ContentItem.isBlank(this.getNode(i))) {
            return this.getNode(i);
         }
      }

      return null;
   }

   final ContentItem getNode(int i) {
      return (ContentItem)this.nodes.get(i);
   }

   final int getLength() {
      return this.currentProperty().getCount();
   }

   /**
    * Revision changes only when the length really changes. Only properties whose count is at least
    * the current count are updated. Example: counts [2, 5] set to 7 give [2, 7].
    */
   final void setLength(int length) {
      if (this.currentProperty().getCount() != length) {
         this.incrementRevision();
         Iterator iterator = this.properties.iterator();

         while(iterator.hasNext()) {
            TextProperty property;
            if ((property = (TextProperty)iterator.next()).getCount() >= this.currentProperty().getCount()) {
               property.setCount(length);
            }
         }

      }
   }

   final int getNodeCount() {
      return this.nodes.getCount();
   }

   final boolean hasNodes() {
      return this.nodes.getCount() > 0;
   }

   final int getLastIndex() {
      return this.lastIndex;
   }

   /**
    * The length only grows, to lastIndex + 1. It is never shrunk here.
    */
   private void setLastIndex(int lastIndex) {
      this.lastIndex = lastIndex;
      if (this.currentProperty().getCount() <= this.lastIndex) {
         this.setLength(this.lastIndex + 1);
      }

   }

   final String getLabel() {
      return this.currentProperty().getName();
   }

   /**
    * The label is written to every property, not just the current one.
    */
   final void setLabel(String label) {
      if (!StringFormatter.areEqual(this.currentProperty().getName(), label)) {
         this.incrementRevision();
         Iterator iterator = this.properties.iterator();

         while(iterator.hasNext()) {
            TextProperty property;
            (property = (TextProperty)iterator.next()).setName(label);
         }

      }
   }

   final int getLevel() {
      return this.level;
   }

   final void setLevel(int level) {
      if (this.level != level) {
         this.level = level;
         this.incrementRevision();
      }
   }

   final int getRevision() {
      return this.revision;
   }

   final ArrayList<TextProperty> getProperties() {
      return this.properties;
   }

   // the last property is the current one; an empty list gets a default
   private TextProperty currentProperty() {
      if (this.properties.size() == 0) {
         ListUtil.add(this.properties, new TextProperty());
      }

      return (TextProperty)this.properties.get(this.properties.size() - 1);
   }

   /**
    * The class implements Cloneable, so the checked exception is only wrapped and rethrown.
    */
   private Object memberwiseClone() {
      try {
         return this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
