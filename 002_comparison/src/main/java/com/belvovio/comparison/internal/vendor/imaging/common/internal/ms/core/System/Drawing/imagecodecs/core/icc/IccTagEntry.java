/*
 * Holds an ICC tag's TagInfo alongside its IccTag. The tag starts null, so getTag returns null
 * until setTag supplies one.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

class IccTagEntry {

    private TagInfo tagInfo = new TagInfo();
    private IccTag tag;

    public IccTagEntry(TagInfo tagInfo) {
        // The argument's CloneTo is called with this entry's own TagInfo instance, which
        // getTagInfo returns.
        tagInfo.CloneTo(this.tagInfo);
        this.tag = null;
    }


    public TagInfo getTagInfo() {
        return tagInfo;
    }

    public IccTag getTag() {
        return tag;
    }

    public void setTag(IccTag value) {
        tag = value;
    }

}
