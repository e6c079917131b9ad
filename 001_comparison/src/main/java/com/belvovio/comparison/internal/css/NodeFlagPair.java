/*
 * Holds a document node together with a boolean active flag. Both are set in the constructor and
 * are only read through the getters.
 */
package com.belvovio.comparison.internal.css;

final class NodeFlagPair {
   private DocumentNode node;
   private boolean active;

   NodeFlagPair(DocumentNode node, boolean active) {
      this.node = node;
      this.active = active;
   }

   final DocumentNode getNode() {
      return this.node;
   }

   final boolean isActive() {
      return this.active;
   }
}
