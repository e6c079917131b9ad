/*
 * Holds one ICC tag directory entry as a value: a signature code, an offset and a size. CloneTo
 * copies all three fields into an existing instance, and Clone builds a fresh one through it.
 * equals matches two entries only when all three fields are equal, and toString renders the
 * signature by its TagSignature name.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

class TagInfo extends com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct<TagInfo> {
    public int TagSignature;
    public long Offset;
    public long Size;

    public TagInfo() {
    }

    @Override
    public String toString() {
        com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.System.Text.msStringBuilder builder = new com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.System.Text.msStringBuilder();
        builder.appendFormat("[TagSignature={0};", com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.System.Enum.getName(TagSignature.class, this.TagSignature));
        builder.appendFormat(" Offset={0};", this.Offset);
        builder.appendFormat(" Size={0}]", this.Size);
        return builder.toString();
    }

    /**
     * Overwrites every field of that, so the target must not be null.
     */
    public void CloneTo(TagInfo that) {
        that.TagSignature = this.TagSignature;
        that.Offset = this.Offset;
        that.Size = this.Size;
    }

    @Override
    public TagInfo Clone() {
        TagInfo info = new TagInfo();
        this.CloneTo(info);
        return info;
    }

    @Override
    public Object clone() {
        return this.Clone();
    }

    private boolean hasSameFields(TagInfo info) {
        return info.TagSignature == this.TagSignature && info.Offset == this.Offset && info.Size == this.Size;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, equals(null) fails here with an AssertionError; with them
        // disabled, the next check returns false instead.
        assert obj != null;
        if (com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.System.ObjectExtensions.referenceEquals(null, obj)) return false;
        if (com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.System.ObjectExtensions.referenceEquals(this, obj)) return true;
        if (!(obj instanceof TagInfo)) return false;
        return this.hasSameFields((TagInfo) obj);
    }
}
