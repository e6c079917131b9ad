/*
 * Container record that lazily finds its type 4012 child as a BulletList and caches it. On an
 * expanded container it appends a new BulletList when none is found.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.base.helpers.BitOps;

public class SlideContainer3 extends AbstractItemContainer {
    private BulletList slideList;

    public BulletList getSlideList() {
        if (slideList != null) return slideList;

        Record2 rec = getChildByType(BitOps.toInt(4012, 9));
        // A 4012 child of another class yields null here, so an expanded container then gets a
        // second, new BulletList appended beside it.
        slideList = (rec instanceof BulletList) ? (BulletList)rec : null;

        if (slideList == null && isExpanded()) {
            slideList = new BulletList();
            getChildren().addItem(slideList);
        }

        return slideList;
    }


    private static final int[] recordTypeIds = new int[]
            {
                    4012, Integer.MAX_VALUE,
            };

    @Override
    protected int[] getChildRecordTypes() {
        return recordTypeIds;
    }
}
