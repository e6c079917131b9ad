/*
 * Builds two fixed lookup tables keyed by integer tag number when the class is first initialized.
 * tagInfos maps each tag to a TagInfo holding a data type code and a value count, and
 * tagCategories maps tags to one of the group numbers 0, 1 and 2. Both are filled in the static
 * block and then assigned to public static fields, which callers read directly or, for the
 * categories, through getTagCategories. TagInfo is a small value type with copying and
 * field-by-field equality.
 */
package com.belvovio.comparison.internal.tiff;

import com.belvovio.comparison.internal.common.lib.imaging.system.maps.Cache;
import com.belvovio.comparison.internal.common.lib.imaging.system.maps.IntMap;
import com.belvovio.comparison.internal.common.lib.imaging.system.types.DataObject;

public final class TiffTags {
    /**
     * Public and non-final, so any caller can replace or change it; the static block sets it once
     * when the class is initialized.
     */
    public static IntMap tagCategories;

    /**
     * Keyed by tag number; there is no getter, so callers use the field itself.
     */
    public static Cache<TagInfo> tagInfos;

    /**
     * Returns the shared map itself, so a change made through the result is seen by every other
     * caller.
     */
    public static IntMap getTagCategories() {
        return tagCategories;
    }

    /**
     * The private constructor leaves the class with only its static members.
     */
    private TiffTags() {
    }

    static {
        Cache<TagInfo> infos = new Cache<TagInfo>();
        // The constructor stores its first argument in dataType and its second in count, so here
        // dataType is 5 and count is 1.
        infos.put(42240, new TagInfo(5, 1));
        infos.put(41996, new TagInfo(3, 1));
        // These entries, through 33432, are exactly the tags that tagCategories puts in group 0.
        infos.put(256, new TagInfo(4, 1));
        infos.put(257, new TagInfo(4, 1));
        infos.put(258, new TagInfo(3, 3));
        infos.put(259, new TagInfo(3, 1));
        infos.put(262, new TagInfo(3, 1));
        infos.put(274, new TagInfo(3, 1));
        infos.put(277, new TagInfo(3, 1));
        infos.put(284, new TagInfo(3, 1));
        infos.put(530, new TagInfo(3, 2));
        infos.put(531, new TagInfo(3, 1));
        infos.put(282, new TagInfo(5, 1));
        infos.put(283, new TagInfo(5, 1));
        infos.put(296, new TagInfo(3, 1));
        infos.put(301, new TagInfo(3, 768));
        infos.put(318, new TagInfo(5, 2));
        infos.put(319, new TagInfo(5, 6));
        infos.put(529, new TagInfo(5, 3));
        infos.put(532, new TagInfo(5, 6));
        infos.put(306, new TagInfo(2, 20));
        // The second argument, Integer.MAX_VALUE, goes into count, as it does for every entry
        // below that passes it.
        infos.put(270, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(271, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(272, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(305, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(315, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(33432, new TagInfo(2, Integer.MAX_VALUE));
        // From here to 42016, every tag except 41483 is in group 1 of tagCategories.
        infos.put(36864, new TagInfo(7, 4));
        infos.put(40960, new TagInfo(7, Integer.MAX_VALUE));
        infos.put(40961, new TagInfo(3, 1));
        infos.put(37121, new TagInfo(7, 4));
        infos.put(37122, new TagInfo(5, 1));
        infos.put(37500, new TagInfo(7, Integer.MAX_VALUE));
        infos.put(37510, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(40964, new TagInfo(2, 13));
        infos.put(36867, new TagInfo(2, 20));
        infos.put(36868, new TagInfo(2, 20));
        infos.put(37520, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(37521, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(37522, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(37377, new TagInfo(10, 1));
        infos.put(37378, new TagInfo(5, 1));
        infos.put(37379, new TagInfo(10, 1));
        infos.put(37380, new TagInfo(10, 1));
        infos.put(37381, new TagInfo(5, 1));
        infos.put(33434, new TagInfo(5, 1));
        infos.put(33437, new TagInfo(5, 1));
        infos.put(34850, new TagInfo(3, 1));
        infos.put(34852, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(34855, new TagInfo(4, 1));
        infos.put(34856, new TagInfo(7, Integer.MAX_VALUE));
        infos.put(37382, new TagInfo(5, 1));
        infos.put(37383, new TagInfo(3, 1));
        infos.put(37384, new TagInfo(3, 1));
        infos.put(37385, new TagInfo(3, 1));
        infos.put(37386, new TagInfo(5, 1));
        infos.put(37396, new TagInfo(3, 4));
        // 41483 has a TagInfo but no entry in tagCategories.
        infos.put(41483, new TagInfo(5, 1));
        infos.put(41484, new TagInfo(7, Integer.MAX_VALUE));
        infos.put(41486, new TagInfo(5, 1));
        infos.put(41487, new TagInfo(5, 1));
        infos.put(41488, new TagInfo(3, 1));
        infos.put(41492, new TagInfo(3, 2));
        infos.put(41493, new TagInfo(5, 1));
        infos.put(41495, new TagInfo(3, 1));
        infos.put(41728, new TagInfo(7, 1));
        infos.put(41729, new TagInfo(7, 1));
        infos.put(41730, new TagInfo(7, Integer.MAX_VALUE));
        infos.put(41985, new TagInfo(3, 1));
        infos.put(41986, new TagInfo(3, 1));
        infos.put(41987, new TagInfo(3, 1));
        infos.put(41988, new TagInfo(5, 1));
        infos.put(41989, new TagInfo(3, 1));
        infos.put(41990, new TagInfo(3, 1));
        infos.put(41991, new TagInfo(3, 1));
        infos.put(41992, new TagInfo(3, 1));
        infos.put(41993, new TagInfo(3, 1));
        infos.put(41994, new TagInfo(3, 1));
        infos.put(42016, new TagInfo(2, 33));
        // Tags 0 through 30 each get one entry here, and all of them belong to group 2 of
        // tagCategories.
        infos.put(0, new TagInfo(1, 4));
        infos.put(1, new TagInfo(2, 2));
        infos.put(2, new TagInfo(5, 3));
        infos.put(3, new TagInfo(2, 2));
        infos.put(4, new TagInfo(5, 3));
        infos.put(5, new TagInfo(1, 1));
        infos.put(6, new TagInfo(5, 1));
        infos.put(7, new TagInfo(5, 3));
        infos.put(8, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(9, new TagInfo(2, 2));
        infos.put(10, new TagInfo(2, 2));
        infos.put(11, new TagInfo(5, 1));
        infos.put(12, new TagInfo(2, 2));
        infos.put(13, new TagInfo(5, 1));
        infos.put(14, new TagInfo(2, 2));
        infos.put(15, new TagInfo(2, 1));
        infos.put(16, new TagInfo(2, 2));
        infos.put(17, new TagInfo(5, 1));
        infos.put(18, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(19, new TagInfo(2, 2));
        infos.put(20, new TagInfo(5, 3));
        infos.put(21, new TagInfo(2, 2));
        infos.put(22, new TagInfo(5, 3));
        infos.put(24, new TagInfo(5, 1));
        infos.put(23, new TagInfo(2, 2));
        infos.put(26, new TagInfo(5, 1));
        infos.put(25, new TagInfo(2, 2));
        infos.put(27, new TagInfo(7, Integer.MAX_VALUE));
        infos.put(28, new TagInfo(7, Integer.MAX_VALUE));
        infos.put(30, new TagInfo(3, 1));
        infos.put(29, new TagInfo(2, 11));
        // Like 41483, the tags 273, 278, 279, 513, 514, 34665 and 34853 have a TagInfo, but no
        // group is stored for them in tagCategories.
        infos.put(273, new TagInfo(4, Integer.MAX_VALUE));
        infos.put(513, new TagInfo(4, 1));
        infos.put(514, new TagInfo(4, 1));
        infos.put(34665, new TagInfo(4, 1));
        infos.put(34853, new TagInfo(4, 1));
        infos.put(278, new TagInfo(4, 1));
        infos.put(279, new TagInfo(4, Integer.MAX_VALUE));
        // The remaining entries, from 40962 on, are all in group 1.
        infos.put(40962, new TagInfo(4, 1));
        infos.put(40963, new TagInfo(4, 1));
        infos.put(34864, new TagInfo(3, 1));
        infos.put(34865, new TagInfo(4, 1));
        infos.put(34866, new TagInfo(4, 1));
        infos.put(34867, new TagInfo(4, 1));
        infos.put(34868, new TagInfo(4, 1));
        infos.put(34869, new TagInfo(4, 1));
        infos.put(41995, new TagInfo(7, Integer.MAX_VALUE));
        infos.put(42032, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(42033, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(42035, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(42036, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(42037, new TagInfo(2, Integer.MAX_VALUE));
        infos.put(42034, new TagInfo(5, 4));
        // tagInfos is assigned only after the final put, so once class initialization is done it
        // never holds a partly filled table.
        tagInfos = infos;
        IntMap categories = new IntMap();
        // Each put stores the group number for one tag, and no tag appears in two groups. Group 0
        // holds tags 256 through 532 plus 33432.
        categories.put(256, 0);
        categories.put(257, 0);
        categories.put(258, 0);
        categories.put(259, 0);
        categories.put(262, 0);
        categories.put(274, 0);
        categories.put(277, 0);
        categories.put(284, 0);
        categories.put(530, 0);
        categories.put(531, 0);
        categories.put(282, 0);
        categories.put(283, 0);
        categories.put(296, 0);
        categories.put(301, 0);
        categories.put(318, 0);
        categories.put(319, 0);
        categories.put(529, 0);
        categories.put(532, 0);
        categories.put(306, 0);
        categories.put(270, 0);
        categories.put(271, 0);
        categories.put(272, 0);
        categories.put(305, 0);
        categories.put(315, 0);
        categories.put(33432, 0);
        // Group 1 holds only tags from 33434 upward.
        categories.put(34864, 1);
        categories.put(34865, 1);
        categories.put(42240, 1);
        categories.put(34866, 1);
        categories.put(34867, 1);
        categories.put(34868, 1);
        categories.put(34869, 1);
        categories.put(42032, 1);
        categories.put(42033, 1);
        categories.put(42035, 1);
        categories.put(42036, 1);
        categories.put(42037, 1);
        categories.put(42034, 1);
        categories.put(36864, 1);
        categories.put(40960, 1);
        categories.put(40961, 1);
        categories.put(40962, 1);
        categories.put(40963, 1);
        categories.put(37121, 1);
        categories.put(37122, 1);
        categories.put(37500, 1);
        categories.put(37510, 1);
        categories.put(40964, 1);
        categories.put(36867, 1);
        categories.put(36868, 1);
        categories.put(37520, 1);
        categories.put(37521, 1);
        categories.put(37522, 1);
        categories.put(33434, 1);
        categories.put(33437, 1);
        categories.put(34850, 1);
        categories.put(34852, 1);
        categories.put(34855, 1);
        categories.put(34856, 1);
        categories.put(37377, 1);
        categories.put(37378, 1);
        categories.put(37379, 1);
        categories.put(37380, 1);
        categories.put(37381, 1);
        categories.put(37382, 1);
        categories.put(37383, 1);
        categories.put(37384, 1);
        categories.put(37385, 1);
        categories.put(37386, 1);
        categories.put(37396, 1);
        categories.put(41484, 1);
        categories.put(41486, 1);
        categories.put(41487, 1);
        categories.put(41488, 1);
        categories.put(41492, 1);
        categories.put(41493, 1);
        categories.put(41495, 1);
        categories.put(41728, 1);
        categories.put(41729, 1);
        categories.put(41730, 1);
        categories.put(41985, 1);
        categories.put(41986, 1);
        categories.put(41987, 1);
        categories.put(41988, 1);
        categories.put(41989, 1);
        categories.put(41990, 1);
        categories.put(41991, 1);
        categories.put(41992, 1);
        categories.put(41993, 1);
        categories.put(41994, 1);
        categories.put(41995, 1);
        categories.put(41996, 1);
        categories.put(42016, 1);
        // Group 2 is the 31 tags 0 through 30.
        categories.put(6, 2);
        categories.put(5, 2);
        categories.put(28, 2);
        categories.put(11, 2);
        categories.put(29, 2);
        categories.put(24, 2);
        categories.put(23, 2);
        categories.put(26, 2);
        categories.put(25, 2);
        categories.put(20, 2);
        categories.put(19, 2);
        categories.put(22, 2);
        categories.put(21, 2);
        categories.put(30, 2);
        categories.put(17, 2);
        categories.put(16, 2);
        categories.put(2, 2);
        categories.put(1, 2);
        categories.put(4, 2);
        categories.put(3, 2);
        categories.put(18, 2);
        categories.put(10, 2);
        categories.put(27, 2);
        categories.put(8, 2);
        categories.put(13, 2);
        categories.put(12, 2);
        categories.put(9, 2);
        categories.put(7, 2);
        categories.put(15, 2);
        categories.put(14, 2);
        categories.put(0, 2);
        tagCategories = categories;
    }

    /**
     * Pairs a data type code with a value count; two instances are equal when both fields match.
     */
    public static class TagInfo extends DataObject {
        /**
         * The table above uses the codes 1, 2, 3, 4, 5, 7 and 10.
         */
        public int dataType;
        /**
         * The table uses fixed counts from 1 up to 768, or Integer.MAX_VALUE.
         */
        public int count;

        /**
         * Leaves both fields at 0; duplicate starts from this and then copies the fields in.
         */
        public TagInfo() {
        }

        /**
         * Plain assignments with no range check, so any int is accepted for either field.
         */
        public TagInfo(int dataType, int count) {
            this.count = count;
            this.dataType = dataType;
        }

        /**
         * Overwrites both fields of target, so target must not be null.
         */
        public void copyTo(TagInfo target) {
            target.dataType = this.dataType;
            target.count = this.count;
        }

        /**
         * Returns a new TagInfo with the same dataType and count, so changing the copy leaves this
         * one alone.
         */
        public TagInfo duplicate() {
            TagInfo copy = new TagInfo();
            this.copyTo(copy);
            return copy;
        }

        private boolean matches(TagInfo other) {
            return other.dataType == this.dataType && other.count == this.count;
        }

        /**
         * An instance equals itself at once. Anything that is not a TagInfo, null included, is
         * unequal. Otherwise dataType and count are compared: TagInfo(5, 1) equals another
         * TagInfo(5, 1) but not TagInfo(5, 3).
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof TagInfo)) {
                return false;
            } else {
                return this.matches((TagInfo)other);
            }
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        /**
         * Returns the same kind of copy as duplicate, typed as Object.
         */
        @Override
        public Object Clone() {
            return this.duplicate();
        }

        /**
         * The cast throws ClassCastException when other is not a TagInfo.
         */
        @Override
        public void CloneTo(Object other) {
            TagInfo target = (TagInfo)other;
            this.copyTo(target);
        }
    }
}
