/*
 * Exposes a PortionList as a comparison portion collection. get_Item and iterator wrap each
 * PortionBase in a new ComparisonPortion, while add and remove unwrap their argument via
 * getSyncLock and change the shared PortionList in place. Each write is logged once before and
 * once after the change.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.generic.ComponentList;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.Artifact;
import com.belvovio.comparison.internal.core.lib.shapes.PortionBase;
import com.belvovio.comparison.internal.core.lib.shapes.PortionList;
import com.belvovio.comparison.internal.utils.common.Public;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPortionBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPortionCollectionBase;

public class ComparisonPortionCollection extends ComparisonPortionCollectionBase {
    private final PortionList portions;

    @Override
    @Public
    public int getCount() {
        return this.portions.getCount();
    }

    @Override
    @Public
    public ComparisonPortionBase get_Item(int i) {
        return new ComparisonPortion(portions.get(i));
    }

    @Override
    @Public
    public void remove(ComparisonPortionBase portion) {
        ComparisonLogger.info("removing portion.");
        // Remove accepts any ComparisonPortionBase and casts only the result of getSyncLock,
        // whereas add casts the argument itself to ComparisonPortion, so add rejects other
        // implementations with a ClassCastException.
        portions.remove((PortionBase) portion.getSyncLock());
        ComparisonLogger.info("portion was removed.");
    }

    @Override
    @Public
    public void add(ComparisonPortionBase portion) {
        ComparisonLogger.info("adding portion.");
        ComparisonPortion comparisonPortion = (ComparisonPortion) portion;
        portions.add((PortionBase) comparisonPortion.getSyncLock());
        ComparisonLogger.info("portion was added.");
    }

    @Override
    @Public
    public Artifact iterator() {
        // Because the wrappers form a snapshot, later changes to the PortionList do not reach this
        // iterator.
        ComponentList<ComparisonPortion> list = new ComponentList<ComparisonPortion>();
        for (PortionBase portion : this.portions) {
            ComparisonPortion comparisonPortion = new ComparisonPortion(portion);
            list.addItem(comparisonPortion);
        }
        return list.getIterator();
    }

    public ComparisonPortionCollection(PortionList portions) {
        this.portions = portions;
    }
}
