/*
 * Exposes the actions in an owner action's "Next" entry for iteration. The constructor keeps that
 * entry when the owner's dictionary has one, and each ActionIterator walks it either as an array
 * or as a single action. hasNext and nextAction first pass the entry and a one-based position to
 * Document.lI and Document.lf, and nextAction then builds a PdfAction from the current element.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 * The chain of actions referenced by the "Next" entry of an action.
 */
public final class ActionCollection implements Iterable<PdfAction>
{
    /**
     * Stays null when the owner or its dictionary is missing, or the dictionary has no "Next" key.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0t nextActions;
    PdfAction owner;
    private Object lock = new Object();

    ActionCollection(PdfAction owner)
    {
        this.owner = owner;
        if (owner != null && owner.lj() != null && owner.lj().lt("Next"))
        {
            this.nextActions = owner.lj().lj("Next");
        }
    }

    @Override
    public com.belvovio.comparison.internal.c.a.pd.internal.l68if.l0t<PdfAction> iterator()
    {
        return new ActionIterator(nextActions);
    }

    private static class ActionIterator
            extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t.lI
    {
        private com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0t nextDictionary;
        /**
         * Starts before the first element; only hasNext advances it, so each call to next must
         * follow a call to hasNext.
         */
        private int index = -1;

        public ActionIterator(com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0t nextDictionary)
        {
            this.nextDictionary = nextDictionary;
        }

        @Override
        public boolean hasNext()
        {
            // Returns false without advancing when Document.lI reports true for index + 2, the
            // one-based position of the element hasNext would move to; for example, at index -1
            // position 1 is checked.
            if (Document.lI(com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lI(nextDictionary,
                    com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0h.class), index + 2))
                return false;
            ++index;
            // the entry is either an array of actions or a single action
            return index < (nextDictionary.l4v() ? nextDictionary.l5t().lv() : 1);
        }

        @Override
        public void lI()
        {
            index = -1;
        }

        public PdfAction nextAction()
        {
            Document.lf(com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lI(nextDictionary,
                    com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0h.class), index + 1);
            // For an array the element at index is read; for a single action, hasNext permits only
            // index 0, so this dictionary is converted at most once per pass.
            return PdfAction.lf((nextDictionary.l4v() ? nextDictionary.l5t().lI(index).l5l() : nextDictionary.l5l()));
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public void dispose()
        {
        }

        @Override
        public Object next()
        {
            return nextAction();
        }
    }
}
