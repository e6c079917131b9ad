/*
 * Defines the lifecycle for operations on an attached DocumentContext. attach must come first,
 * because every step reads the context field it sets. execute runs setUp, then compute, then a
 * document check, then finish, all inside a guard that closes on exit. applyToTree is a post-order
 * pass: flagged children are processed before their parent gets its resolved date and offset sum
 * attributes.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.base.defaults.CloseableIterator;
import java.util.Iterator;

abstract class TextOperation implements Attachable<DocumentContext> {
   private DocumentContext context;

   final void applyToTree(ComparisonElement n) {
      Iterator iterator = n.getChildNodes().iterator();

      try {
         while(iterator.hasNext()) {
            ComparisonElement c = (ComparisonElement)iterator.next();
            // Only children whose recurse attribute is true are descended into. Their own subtrees
            // follow the same rule.
            if (c.getAttribute(TypeTags.recurseTag.getKey()).booleanValue()) {
               this.applyToTree(c);
            }
         }
      } finally {
         if (Iterables.isInstance(iterator, CloseableIterator.class)) {
            ((CloseableIterator) iterator).close();
         }

      }

      OperandResolver ops = new OperandResolver(n);
      n.setAttribute(TypeTags.resolvedDateTag.getKey(), ops.getResolvedDate().copy());
      n.setAttribute(TypeTags.offsetDateTag.getKey(), OffsetSum.sumOffsets(n).copy());
   }

   abstract void setUp();

   abstract void compute();

   @Override
   public final void execute() {
      // The try-with-resources closes the guard even when a step throws, and a throwing step skips
      // the steps after it.
      try (CloseableGuard gs = new CloseableGuard(this.getContext())) {
         this.setUp();
         this.compute();
         LayoutSolver.checkDocument(this.getContext());
         this.finish();
      }

   }

   void finish() {
      // The default finish lays out from the context's root. Subclasses may override it.
      ComparisonElement.layoutRoot(this.getContext().getRoot());
   }

   protected final DocumentContext getContext() {
      return this.context;
   }

   private void assignContext(DocumentContext value) {
      this.context = value;
   }

   @Override
   public void attach(DocumentContext context) {
      this.assignContext(context);
   }
}
