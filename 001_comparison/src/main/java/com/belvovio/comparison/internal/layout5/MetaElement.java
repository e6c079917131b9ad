/*
 * Element whose constructor takes a page number and an item index, derives three variants of the
 * page number with bitwise OR, and builds five fixed ValueSpec objects from them. All of the
 * values are final and set once.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.runtime.lang.ValueHolder;

class MetaElement extends ElementBase {
    private final int pageNumberOr2;
    private final int pageNumber;
    private final int itemIndex;
    private final int pageNumberOr5060;
    private final int pageNumberOr10;
    private final ValueSpec flagSpec;
    private final ValueSpec largeSpec;
    private final ValueSpec defaultItemSpec;
    private final ValueSpec mediumSpec;
    private final ValueSpec itemSpec;

    MetaElement(int count, int pageNumber, int itemIndex, ValueHolder stroke) {
        super(count, stroke.getValue());
        this.pageNumber = pageNumber;
        this.itemIndex = itemIndex;
        // OR only sets bits. Page 1 gives 3 here, 11 for the |10 variant and 5061 for the |5060
        // variant, while page 4 gives 6, 14 and 5060, because 5060 already has bit 4 set.
        this.pageNumberOr2 = this.pageNumber | 2;
        this.pageNumberOr5060 = this.pageNumber | 5060;
        this.pageNumberOr10 = this.pageNumber | 10;
        // itemSpec and defaultItemSpec differ only in their third argument: the given item index
        // versus 0.
        this.itemSpec = new ValueSpec(25, 16, this.itemIndex, StringDecoder.decode(new byte[]{}));
        this.defaultItemSpec = new ValueSpec(25, 16, 0, StringDecoder.decode(new byte[]{}));
        this.mediumSpec = new ValueSpec(1, 512, this.pageNumberOr2, StringDecoder.decode(new byte[]{}));
        this.flagSpec = new ValueSpec(20, 16, this.pageNumberOr5060, StringDecoder.decode(new byte[]{}));
        // The char literal widens to the int 65532 as the second argument.
        this.largeSpec = new ValueSpec(1, '\ufffc', this.pageNumberOr10, StringDecoder.decode(new byte[]{}));
    }
}
