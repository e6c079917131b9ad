/*
 * Compares two list elements and detaches them when their label text, text or, outside strict
 * mode, style id differ, then reattaches a found match if it needs relinking. Otherwise kind-12
 * elements pass their kind-21 runs' property collections to one side.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

/**
 * Specialized comparer dealing with sdt nodes.
 */
final class SdtComparer extends ComparisonVisitor {
    SdtComparer(ComparisonContext context) {
        super(context);
    }

    /**
     * Compares two items.
     *
     * @param oldItem The old item.
     * @param newItem The new item.
     */
    @Override
    protected final void compareItems(DocNode oldItem, DocNode newItem) throws Exception {
        Logger2.debug(StringFormatter.format("{{Sdt}} \'{0}\' -> \'{1}\'", oldItem, newItem));
        ListElement oldSdt = (ListElement) oldItem;
        ListElement newSdt = (ListElement) newItem;

        // Elements of different kind or level are left as they are.
        if (!sameKind(oldSdt, newSdt))
            return;

        // Assure label does not changed.
        ListLabelRenderer oldSdtPr = new ListLabelRenderer(oldSdt, getContext());
        ListLabelRenderer newSdtPr = new ListLabelRenderer(newSdt, getContext());
        boolean doDetach = !StringFormatter.stringsEqual(oldSdtPr.getLabelText().getValue(), newSdtPr.getLabelText().getValue());

        // Assure content does not changed.
        doDetach = doDetach || !StringFormatter.stringsEqual(oldSdt.getText(), newSdt.getText());

        // Assure that Sdt style is not changed.
        boolean skipCheck = getOptions().getSettings().isStrict();
        if (!skipCheck) {
            doDetach |= !StringFormatter.stringsEqual(oldSdt.getListInfo().getStyleId(), newSdt.getListInfo().getStyleId());
        }
        // Detach both and re-attach the match if anything differs.
        if (doDetach) {
            NodeComparerHelper.detach(oldSdt);
            NodeComparerHelper.detach(newSdt);
            ListElement match = (ListElement) NodeComparerHelper.findMatch(oldSdt, newSdt, this.getContext());
            // The match is reattached only when its list info asks for relinking; otherwise both
            // stay detached.
            if (match.getListInfo().needsRelink()) {
                NodeComparerHelper.attach(match, newSdt, this.getContext());
            }
            return;
        }

        if (oldSdt.getKind() == 12) {
            for (TextRun3 run : oldSdt.<TextRun3>getChildrenOfKind(21, true)) {
                // Each run's property collection is cleared, then appended to the new element when
                // reversed, otherwise to the old one.
                run.getRunPropertiesValue().clear();
                (isReversed() ? newSdt : oldSdt).getChildren().addAll(run.getRunPropertiesValue());
            }
        }
    }

    private static boolean sameKind(ListElement first, ListElement second) {
        if (first.getKind() != second.getKind())
            return false;
        if (first.getLevel() != second.getLevel())
            return false;
        return true;
    }
}
