/*
 * Pairs a render context and a source index with a key hash computed from that context when the
 * object is built.
 */
package com.belvovio.comparison.internal.css;

final class ItemKey
{
      private RenderContext sourceRef;
      private int keyHash;
      private int sourceIndex;
      
      public ItemKey() {
            super();
      }
      
      ItemKey(final RenderContext renderContext, final int sourceIndex) {
            super();
            this.sourceRef = renderContext;
            this.sourceIndex = sourceIndex;
            // The hash is computed once here, so later changes to the context do not change it.
            // The no-argument constructor leaves all three fields empty.
            this.keyHash = NodeComparerHelper.computeKey(renderContext);
      }
      
      final RenderContext getSourceRef() {
            return this.sourceRef;
      }
      
      final int getKeyHash() {
            return this.keyHash;
      }
      
      final int getSourceIndex() {
            return this.sourceIndex;
      }
}
