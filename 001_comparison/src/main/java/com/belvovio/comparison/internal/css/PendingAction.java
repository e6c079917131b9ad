/*
 * A deferred task that, when enabled and ready, builds a scale result from its action counters and
 * hands it to the inherited result handler. Its canExecute also needs the source node's mode to be
 * enabled.
 */
package com.belvovio.comparison.internal.css;

class PendingAction extends DeferredTask<SourceNode, ScaleValue>
{
      private int actionCount;
      protected int actionIndex;
      
      PendingAction(final Document3 document3, final SourceNode node, final int kind, final int actionIndex) {

            super(document3, node, kind);
            this.actionCount = 0;
            this.actionIndex = actionIndex;
      }
      
      /**
       * Does nothing unless canExecute and isReady both pass. The counter either takes the action
       * index or goes up by one: count 3 without reuse becomes 4, and with reuse and index 7 it
       * becomes 7.
       */
      final void execute(final boolean reuseIndex) throws Exception {
            if (!this.canExecute() || !this.isReady()) {
                  return;
            }
            final ResultInfo info = new ResultInfo();
            this.actionCount = reuseIndex ? this.actionIndex : this.actionCount + 1;
            final ScaleData result = this.createResult(this.actionCount, this.actionIndex, info);
            this.dispatchResult((result != null) ? new ScaleValue(result, info) : null);
      }
      
      /**
       * A null result is dropped, and any exception from the handler is wrapped in
       * WrappedException.
       */
      private void dispatchResult(final ScaleValue value) throws Exception {
            if (value == null) {
                  return;
            }
            try {
                  this.resultHandler.accept(value);
            }
            catch (Exception ex) {
                  throw new WrappedException(ex);
            }
      }
      
      @Override
      protected final boolean canExecute() {
            return super.canExecute() && NodeComparerHelper.isEnabled(this.source.getMode());
      }
}
