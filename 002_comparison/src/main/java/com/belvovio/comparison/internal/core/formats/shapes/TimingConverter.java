/*
 * Converts animation timing data in both directions between a binary record tree (a
 * TimingContainer holding an atom, a property group, condition lists, behavior pairs and nested
 * containers) and a CommonTimeNode model. On the read side, writeCommonTimeNode fills a node from
 * a container: it calls the apply helpers, fills the begin and end condition lists, sets end-sync
 * and iterate settings, then hands child and sub containers to TimingWriter. On the write side,
 * writeLineTimings, writeNodeAtom, writeNodeProperties and writeBehaviorPairs append new records
 * to a container's children and skip values that are unset or at their defaults. Both sides use -1
 * (or null) to mean a value is absent.
 */
package com.belvovio.comparison.internal.core.formats.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.AnimateEffect;
import com.belvovio.comparison.internal.spreadsheet.model.CommonTimeNode;
import com.belvovio.comparison.internal.spreadsheet.model.ConditionList;
import com.belvovio.comparison.internal.spreadsheet.model.Iterate;
import com.belvovio.comparison.internal.spreadsheet.model.PercentValue;
import com.belvovio.comparison.internal.core.formats.shapes.model.TimeStringValue;
import com.belvovio.comparison.internal.core.formats.shapes.model.TimingLineData;
import com.belvovio.comparison.internal.ppt.records.BoolValue;
import com.belvovio.comparison.internal.ppt.records.BrushRecord;
import com.belvovio.comparison.internal.ppt.records.GroupRecord;
import com.belvovio.comparison.internal.ppt.records.ImageData;
import com.belvovio.comparison.internal.ppt.records.IntValue;
import com.belvovio.comparison.internal.ppt.records.LineRecord;
import com.belvovio.comparison.internal.ppt.records.PairRecord;
import com.belvovio.comparison.internal.ppt.records.ShapeStyle;
import com.belvovio.comparison.internal.ppt.records.TimingContainer;
import com.belvovio.comparison.internal.core.formats.shapes.system.conversion.BitOps;
import com.belvovio.comparison.internal.core.formats.shapes.system.lang.BinaryUtil;
import com.belvovio.comparison.internal.core.formats.shapes.system.lang.BoundsChecker;
import com.belvovio.comparison.internal.core.formats.shapes.system.lang.InvalidPathException;
import com.belvovio.comparison.internal.core.formats.shapes.system.lang.MathHelper;
import com.belvovio.comparison.internal.core.formats.shapes.system.lang.NullArgumentException;
import com.belvovio.comparison.internal.core.formats.shapes.system.lang.NumericUtil;
import com.belvovio.comparison.internal.core.formats.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.system.lang.text.ValueConverter;

/**
 * Stateless static helpers. The read methods take a ShapeContext so that a missing property group
 * can be logged instead of thrown.
 */
class TimingConverter {
    /**
     * Records store durations as integer milliseconds and the node works in seconds, so values are
     * divided or multiplied by this factor.
     */
    private static final int TIME_SCALE = 1000;
    /**
     * The node holds speed, accelerate and decelerate scaled by 100, so a stored factor of 1.0
     * appears as 100.
     */
    private static final float PERCENT_SCALE = 100.0f;

    /**
     * Reads the container into the node. A null node returns at once. The container and context
     * are dereferenced right away, so they must not be null.
     */
    public static void writeCommonTimeNode(CommonTimeNode node, ConditionList.ConditionListProvider beginProvider, ConditionList.ConditionListProvider endProvider, TimingContainer container, SlideContext context) {
        if (node == null) {
            return;
        }

        // The atom supplies only duration, restart and fill, and each is set only when the atom's
        // matching flag is on.
        applyNodeAtom(node, container.getTimeNodeAtom(), context.getSlideSource());
        applyNodeProperties(node, container.getTimeBehaviorAtom(), context.getSlideSource());
        // The begin and end condition lists are filled separately, each from its own child list
        // through its own provider.
        TimingNodeWriter.writeNodeArray(beginProvider, container.getBeginConditions(), context);
        TimingNodeWriter.writeNodeArray(endProvider, container.getEndConditions(), context);
        // This first resets the six behavior fields to defaults, so any field not named by a pair
        // keeps its default rather than a stale value.
        applyBehaviorPairs(node, container.getTimeNodeContainers());
        // The end-sync condition is written only when a default end-condition record exists.
        // Otherwise the end-sync holder is left as it was.
        if (container.getDefaultEndCondition() != null) {
            TimingNodeBuilder.writeCondition(node.endSyncHolder().getEndSync(), container.getDefaultEndCondition(), context);
        }

        if (container.getTimeCommandBehavior() != null) {
            Iterate iterate = node.iterateHolder().getIterate();
            // Behavior value 0 stores the target as a formatted millisecond string under tmAbs,
            // and 1 stores it as a percentage under tmPct. Any other value sets neither, but the
            // iterate type and backwards flag below are still applied.
            switch ((int) container.getTimeCommandBehavior().getValue()) {
                // The target is rounded and then passed to formatDuration, which multiplies by
                // TIME_SCALE. The tmAbs string is therefore a millisecond count, not seconds.
                case 0:
                    ((TimeStringValue) iterate.getTimeValueFactory().createTimeValue("tmAbs").getValue()).setValue(
                            formatDuration(NumericUtil.roundValue(NumericUtil.toFloatValue(container.getTimeCommandBehavior().getTarget()), 0)));
                    break;
                case 1:
                    ((PercentValue) iterate.getTimeValueFactory().createTimeValue("tmPct").getValue()).setValue(
                            NumericUtil.roundValue(NumericUtil.toFloatValue(container.getTimeCommandBehavior().getTarget()), 0));
                    break;
                default:
                    break;
            }

            iterate.defaultType(toIterateType(container.getTimeCommandBehavior().getIterateType()));
            // The backwards flag is true exactly when the truncated flags value is zero.
            iterate.setBackwards(BitOps.truncate(container.getTimeCommandBehavior().getFlags(), 10) == 0L);
        }

        // Both a null array and an empty array skip the recursion.
        if (container.getChildTimingContainers() != null && container.getChildTimingContainers().length > 0) {
            TimingWriter.writeChildNodes(node.childTimeNodes().getList(), container.getChildTimingContainers(), context);
        }

        // Sub time atoms go into the separate subTimeNodes list, not into the child list filled
        // above.
        if (container.getSubTimeAtoms() != null && container.getSubTimeAtoms().length > 0) {
            TimingWriter.writeChildNodes(node.subTimeNodes().getList(), container.getSubTimeAtoms(), context);
        }
    }

    /**
     * Every setter runs even when timeProps is null. Each getter then logs once and returns its
     * absent value, so a missing group produces one log line per property read and leaves the node
     * full of -1 or null.
     */
    public static void applyNodeProperties(CommonTimeNode node, GroupRecord timeProps, ShapeContext context) {
        node.setPresetClass(getNodePresetClassField(timeProps, context));
        // getStartTime adds 2^31 and this line adds -2^31 back. A stored 5 therefore becomes
        // 5+2147483648 and then 5 again for the preset id.
        node.setPresetId((getStartTime(timeProps, context)) + -2147483648L);
        node.setPresetSubtype(getEndTime(timeProps, context) + -2147483648L);
        node.setTransitionFilter(getNodeName(timeProps, context));
        node.setEventFilter(getNodeTag(timeProps, context));
        node.setDisplay(getDisplayFlag(timeProps, context));
        // The group id is property 19, passed through BitOps.truncate with 9 before it is stored.
        node.setGroupId(BitOps.truncate(getIntProperty(timeProps, 19, context), 9));
        node.setAfterEffect(getAfterEffect(timeProps, context));
        node.setNodeType(getNodeType(timeProps, context));
        node.setNodePhase(getNodePhaseFlag(timeProps, context));
        node.setMasterRelation(getMasterRelation(timeProps, context));
    }

    // Stored value is shifted by 2^31; -1 marks a missing property.
    private static long getStartTime(GroupRecord group, ShapeContext context) {
        // Property 9 feeds the preset id, and property 10 in getEndTime feeds the preset subtype.
        long val = getIntProperty(group, 9, context);
        return val == -1 ? val : val - -2147483648L;
    }

    private static long getEndTime(GroupRecord group, ShapeContext context) {
        long val = getIntProperty(group, 10, context);
        return val == -1 ? val : val - -2147483648L;
    }

    /**
     * Property 16 is read as an ImageData string. When the child is absent or castTo yields null,
     * the result is null rather than an empty string.
     */
    private static String getNodeName(GroupRecord group, ShapeContext context) {
        if (group == null) {
            context.logMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return null;
        }

        ImageData recObj = BitOps.castTo(group.getChild(16), ImageData.class);
        if (recObj == null) {
            return null;
        }

        return recObj.getValue();
    }

    /**
     * Same lookup as getNodeName, but property 17, which feeds the event filter.
     */
    private static String getNodeTag(GroupRecord group, ShapeContext context) {
        if (group == null) {
            context.logMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return null;
        }

        ImageData recObj = BitOps.castTo(group.getChild(17), ImageData.class);
        if (recObj == null) {
            return null;
        }

        return recObj.getValue();
    }

    /**
     * Property 21 is read as a BoolValue and returned as 1 or 0. It is -1 when the group or child
     * is missing, so the node can tell false apart from unset.
     */
    private static byte getNodePhaseFlag(GroupRecord group, ShapeContext context) {
        if (group == null) {
            context.logMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }

        BoolValue recObj = BitOps.castTo(group.getChild(21), BoolValue.class);
        if (recObj == null) {
            return -1;
        }

        return recObj.getValue() ? (byte) 1 : (byte) 0;
    }

    /**
     * Same tri-state pattern as getNodePhaseFlag, applied to property 13.
     */
    private static byte getAfterEffect(GroupRecord group, ShapeContext context) {
        if (group == null) {
            context.logMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }

        BoolValue recObj = BitOps.castTo(group.getChild(13), BoolValue.class);
        if (recObj == null) {
            return -1;
        }

        return recObj.getValue() ? (byte) 1 : (byte) 0;
    }

    /**
     * Property 2 is inverted: a stored 0 yields 1, and any other stored integer yields 0. Absence
     * yields -1.
     */
    private static byte getDisplayFlag(GroupRecord group, ShapeContext context) {
        if (group == null) {
            context.logMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }

        IntValue recObj = BitOps.castTo(group.getChild(2), IntValue.class);
        if (recObj == null) {
            return -1;
        }

        return recObj.getValue() == 0 ? (byte) 1 : (byte) 0;
    }

    /**
     * Maps stored property 11 values 1 to 6 onto 0 to 5, for example stored 3 becomes 2. Anything
     * else, including the -1 returned for absence, becomes -1.
     */
    private static byte getNodePresetClassField(GroupRecord group, ShapeContext context) {
        int idVal = getIntProperty(group, 11, context);
        switch (idVal) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
        }

        return -1;
    }

    /**
     * Inverse of getNodePresetClassField, used when writing. Values outside 0 to 5 throw
     * InvalidPathException, so the caller must filter out -1 first, which writeNodeProperties
     * does.
     */
    private static int toPresetClassValue(byte val) {
        switch (val) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
        }

        throw new InvalidPathException();
    }

    /**
     * Property 5 maps stored 0 to 0 and stored 1 to 2. Other values and absence give -1.
     */
    private static byte getMasterRelation(GroupRecord group, ShapeContext context) {
        if (group == null) {
            context.logMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }

        IntValue recObj = BitOps.castTo(group.getChild(5), IntValue.class);
        if (recObj == null) {
            return -1;
        }

        switch (recObj.getValue()) {
            case 0:
                return 0;
            case 1:
                return 2;
        }

        return -1;
    }

    /**
     * Shared integer lookup. It returns -1 both for a missing group and for a missing or
     * non-IntValue child, so a genuinely stored -1 cannot be told apart from absence.
     */
    private static int getIntProperty(GroupRecord group, int propId, ShapeContext context) {
        if (group == null) {
            context.logMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
            return -1;
        }

        IntValue recObj = BitOps.castTo(group.getChild(propId), IntValue.class);
        if (recObj == null) {
            return -1;
        }

        return recObj.getValue();
    }

    /**
     * Maps stored property 20 values 1 to 9 onto 0 to 8, for example stored 9 becomes 8. Any other
     * value becomes -1.
     */
    private static byte getNodeType(GroupRecord group, ShapeContext context) {
        int optionVal = getIntProperty(group, 20, context);
        switch (optionVal) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
        }

        return -1;
    }

    /**
     * Inverse of getNodeType, with package visibility. Values outside 0 to 8 throw
     * InvalidPathException.
     */
    static int toNodeTypeValue(byte val) {
        switch (val) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
        }

        throw new InvalidPathException();
    }

    /**
     * A null atom is logged and leaves the node untouched. The three flags each gate their own
     * field independently.
     */
    public static void applyNodeAtom(CommonTimeNode node, BrushRecord atom, ShapeContext context) {
        if (atom == null) {
            context.logMessage("TimeNodeAtom is not exists.", 0);
            return;
        }

        if (atom.isHidden()) {
            node.setDuration(formatDuration(getDurationSeconds(atom)));
        }

        if (atom.isEnabled()) {
            node.setRestart(getRestartType(atom));
        }

        if (atom.isVisible()) {
            node.setFill(getFillType(atom));
        }
    }

    /**
     * Returns NaN when the hidden flag is clear, which formatDuration turns into "indefinite". A
     * mode of 2500 gives 2.5 seconds.
     */
    static float getDurationSeconds(BrushRecord atom) {
        if (!atom.isHidden()) {
            return Float.NaN;
        }

        return atom.getMode() / (float) TIME_SCALE;
    }

    /**
     * A value that BoundsChecker rejects becomes -1. Otherwise seconds are scaled to milliseconds,
     * so 2.5 becomes 2500 before truncateToInt.
     */
    static int toMillis(float val) {
        if (BoundsChecker.isInvalid(val)) {
            return -1;
        }

        return BinaryUtil.truncateToInt((val * TIME_SCALE));
    }

    /**
     * A value that BoundsChecker rejects (NaN is used this way elsewhere here) becomes
     * "indefinite". Otherwise the value is scaled to milliseconds and rounded, so 1f becomes 1000
     * before formatting. The default repeat count is produced this way.
     */
    static String formatDuration(float val) {
        if (BoundsChecker.isInvalid(val)) {
            return "indefinite";
        }

        return ValueConverter.formatValue(BitOps.toLong(MathHelper.roundToInt(val * TIME_SCALE), 14));
    }

    /**
     * Reads the restart kind from the atom's top field: 0 or 3 give 2, 1 gives 0, and 2 gives 1.
     * Any other value gives -1.
     */
    private static byte getRestartType(BrushRecord atom) {
        if (!atom.isEnabled()) {
            return -1;
        }

        switch ((int) atom.getTop()) {
            case 0:
            case 3:
                return 2;
            case 1:
                return 0;
            case 2:
                return 1;
        }

        return -1;
    }

    /**
     * Reads the fill kind from the atom's bottom field: 0 or 3 give 2 and 1 gives 0. Every other
     * value, including 2, gives -1.
     */
    private static byte getFillType(BrushRecord atom) {
        switch ((int) atom.getBottom()) {
            case 0:
            case 3:
                return 2;
            case 1:
                return 0;
        }

        return -1;
    }

    /**
     * The defaults are repeat count 1, indefinite repeat duration, speed 100, zero accelerate and
     * decelerate, and no auto-reverse. They are set before the null check, so a null array still
     * resets the node.
     */
    public static void applyBehaviorPairs(CommonTimeNode node, PairRecord[] pairs) {
        node.setRepeatCount(formatDuration(1f));
        node.setRepeatDuration(formatDuration(Float.NaN));
        node.setSpeed(1.0f * PERCENT_SCALE);
        node.setAccelerate(0.0f);
        node.setDecelerate(0.0f);
        node.setAutoReverse(false);
        if (pairs == null) {
            return;
        }

        // Pairs are applied in array order, so a later pair with the same key overwrites an
        // earlier one.
        for (PairRecord pairAtom : pairs) {
            applyBehaviorPair(node, pairAtom);
        }
    }

    /**
     * Keys 0 to 5 each set one field and any other key is ignored. Key 0 goes through the bit
     * table, key 1 is formatted as milliseconds, keys 2 to 4 are scaled by PERCENT_SCALE, and key
     * 5 is true when nonzero.
     */
    private static void applyBehaviorPair(CommonTimeNode node, PairRecord pairAtom) {
        switch ((int) pairAtom.getKey()) {
            case 0:
                node.setRepeatCount(formatDuration(getDurationFromBits(pairAtom.getValue())));
                break;
            case 1:
                node.setRepeatDuration(formatDuration(NumericUtil.roundValue(NumericUtil.toFloatValue(pairAtom.getValue()), 0)));
                break;
            case 2:
                // A stored value that converts and rounds to 2 gives a speed of 200.
                node.setSpeed(NumericUtil.roundValue(NumericUtil.toFloatValue(pairAtom.getValue()), 0) * PERCENT_SCALE);
                break;
            case 3:
                node.setAccelerate(NumericUtil.roundValue(NumericUtil.toFloatValue(pairAtom.getValue()), 0) * PERCENT_SCALE);
                break;
            case 4:
                node.setDecelerate(NumericUtil.roundValue(NumericUtil.toFloatValue(pairAtom.getValue()), 0) * PERCENT_SCALE);
                break;
            case 5:
                node.setAutoReverse(BitOps.truncate(pairAtom.getValue(), 10) != 0L);
                break;
        }
    }

    // Maps the raw float bits of the stored value to seconds; unknown values fall back to 1.
    private static float getDurationFromBits(long bits) {
        // Only the low 32 bits are compared, because the long is cast to int first.
        switch ((int) bits) {
            case 1065353216:
                return 1f;
            case 1073741824:
                return 2f;
            case 1077936128:
                return 3f;
            case 1082130432:
                return 4f;
            case 1084227584:
                return 5f;
            case 1092616192:
                return 10f;
            case 2139095039:
                return 0f;
        }

        return 1f;
    }

    /**
     * Inverse of getDurationFromBits. Any value not listed, including NaN (which fails every ==
     * test), is encoded the same as 1f.
     */
    private static long toDurationBits(float value) {
        if (value == 1f) {
            return 1065353216L;
        }

        if (value == 0f) {
            return 2139095039L;
        }

        if (value == 2f) {
            return 1073741824L;
        }

        if (value == 3f) {
            return 1077936128L;
        }

        if (value == 4f) {
            return 1082130432L;
        }

        if (value == 5f) {
            return 1084227584L;
        }

        if (value == 10f) {
            return 1092616192L;
        }

        return 1065353216L;
    }

    /**
     * Iterate types 0 to 2 pass through unchanged, and any other value falls back to 0.
     */
    private static byte toIterateType(long value) {
        switch ((int) value) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
        }

        return 0;
    }

    /**
     * A null input, or all three values at -1, adds nothing. Otherwise exactly one LineRecord is
     * appended, and each -1 slot is written as disabled with value 0.
     */
    public static void writeLineTimings(TimingLineData lineProps, TimingContainer container) {
        if (lineProps == null) {
            return;
        }

        if (lineProps.getFirst() == -1 && lineProps.getThird() == -1 && lineProps.getSecond() == -1) {
            return;
        }

        LineRecord recObj = new LineRecord();
        // The record is added before its fields are set. The container keeps the reference, so the
        // setters below still land in it.
        container.getChildren().addItem(recObj);
        if (lineProps.getFirst() != -1) {
            recObj.setFirstEnabled(true);
            // Only a first value of 1 is written as 1, so 0 and any other non -1 value are both
            // written as 0.
            recObj.setFirstValue(BitOps.truncate(lineProps.getFirst() == 1 ? 1 : 0, 9));
        } else {
            recObj.setFirstEnabled(false);
            recObj.setFirstValue(0L);
        }

        if (lineProps.getSecond() != -1) {
            recObj.setSecondEnabled(true);
            // For the second and third slots the test is reversed: only 0 is written as 0, and any
            // other non -1 value is written as 1.
            recObj.setSecondValue(BitOps.truncate(lineProps.getSecond() == 0 ? 0 : 1, 9));
        } else {
            recObj.setSecondEnabled(false);
            recObj.setSecondValue(0L);
        }

        if (lineProps.getThird() != -1) {
            recObj.setThirdEnabled(true);
            recObj.setThirdValue(BitOps.truncate(lineProps.getThird() == 0 ? 0 : 1, 9));
        } else {
            recObj.setThirdEnabled(false);
            recObj.setThirdValue(0L);
        }
    }

    /**
     * A non-null node always appends one BrushRecord. The nodeType goes into the right field, and
     * only type 3 marks the record locked.
     */
    public static void writeNodeAtom(CommonTimeNode node, TimingContainer container, int nodeType) {
        if (node == null) {
            return;
        }

        BrushRecord atom = new BrushRecord();
        container.getChildren().addItem(atom);
        atom.setRight(nodeType);
        if (!StringUtil.isNullOrEmpty(node.getDuration())) {
            atom.setHidden(true);
            // The duration string is parsed to seconds and then converted to milliseconds. If the
            // parsed value is rejected by BoundsChecker, the mode becomes -1.
            atom.setMode(toMillis(WallTimeParser.parseTime(node.getDuration())));
        } else {
            atom.setHidden(false);
            atom.setMode(0);
        }

        if (node.getRestart() != -1) {
            atom.setEnabled(true);
            // Restart 0, 1 and 2 are written as bottom 1, 2 and 3. Any other value that is not -1
            // throws InvalidPathException.
            switch (node.getRestart()) {
                case 0:
                    atom.setBottom(1L);
                    break;
                case 1:
                    atom.setBottom(2L);
                    break;
                case 2:
                    atom.setBottom(3L);
                    break;
                default:
                    throw new InvalidPathException();
            }
        } else {
            atom.setEnabled(false);
            atom.setBottom(0L);
        }

        if (node.getFill() != -1) {
            atom.setVisible(true);
            // Fill 0 is written as top 1 and fill 2 as top 3. Any other value that is not -1,
            // including 1, throws InvalidPathException.
            switch (node.getFill()) {
                case 0:
                    atom.setTop(1L);
                    break;
                case 2:
                    atom.setTop(3L);
                    break;
                default:
                    throw new InvalidPathException();
            }
        } else {
            atom.setVisible(false);
            atom.setTop(0L);
        }

        if (nodeType == 3) {
            atom.setLocked(true);
        } else {
            atom.setLocked(false);
        }
    }

    /**
     * A non-null node always appends a GroupRecord, even one left empty. Each set property becomes
     * a child whose record type is the same property id that the read helpers look up.
     */
    public static void writeNodeProperties(CommonTimeNode node, TimingContainer container) {
        if (node == null) {
            return;
        }

        GroupRecord timeProps = new GroupRecord();
        container.getChildren().addItem(timeProps);
        IntValue recObj;
        // The preset id is written only when it differs from the model's default constant,
        // converted with BitOps.toUnsigned and 11.
        if (node.getPresetId() != CommonTimeNode.DEFAULT_PRESET_ID) {
            recObj = new IntValue(BitOps.toUnsigned(node.getPresetId(), 11));
            recObj.getHeader().setRecordType((short) 9);
            timeProps.getChildren().addItem(recObj);
        }

        if (node.getPresetClass() != -1) {
            recObj = new IntValue(toPresetClassValue(node.getPresetClass()));
            recObj.getHeader().setRecordType((short) 11);
            timeProps.getChildren().addItem(recObj);
        }

        if (node.getPresetSubtype() != CommonTimeNode.DEFAULT_PRESET_SUBTYPE) {
            recObj = new IntValue(BitOps.toUnsigned(node.getPresetSubtype(), 11));
            recObj.getHeader().setRecordType((short) 10);
            timeProps.getChildren().addItem(recObj);
        }

        if (node.getNodeType() != -1) {
            recObj = new IntValue(toNodeTypeValue(node.getNodeType()));
            recObj.getHeader().setRecordType((short) 20);
            timeProps.getChildren().addItem(recObj);
        }

        // The truncated all-ones value serves as the "no group" marker. A group id that equals it
        // after the same truncation is not written.
        if (BitOps.truncate(node.getGroupId(), 10) != BitOps.truncate(4294967295L, 10)) {
            recObj = new IntValue(BitOps.toUnsigned(node.getGroupId(), 10));
            recObj.getHeader().setRecordType((short) 19);
            timeProps.getChildren().addItem(recObj);
        }

        if (!StringUtil.isNullOrEmpty(node.getEventFilter())) {
            ImageData recObj1 = new ImageData(node.getEventFilter());
            recObj1.getHeader().setRecordType((short) 17);
            timeProps.getChildren().addItem(recObj1);
        }

        if (!StringUtil.isNullOrEmpty(node.getTransitionFilter())) {
            ImageData recObj1 = new ImageData(node.getTransitionFilter());
            recObj1.getHeader().setRecordType((short) 16);
            timeProps.getChildren().addItem(recObj1);
        }

        if (node.getDisplay() != -1) {
            // A display of 1 is written as 1, and any other value that is not -1 is written as 0.
            recObj = new IntValue(node.getDisplay() == 1 ? 1 : 0);
            recObj.getHeader().setRecordType((short) 2);
            timeProps.getChildren().addItem(recObj);
        }

        if (node.getAfterEffect() != -1) {
            BoolValue recObj2 = new BoolValue(node.getAfterEffect() == 1);
            recObj2.getHeader().setRecordType((short) 13);
            timeProps.getChildren().addItem(recObj2);
        }

        if (node.getNodePhase() != -1) {
            BoolValue recObj2 = new BoolValue(node.getNodePhase() == 1);
            recObj2.getHeader().setRecordType((short) 21);
            timeProps.getChildren().addItem(recObj2);
        }
    }

    /**
     * Appends up to six PairRecords, one per behavior field that differs from its default. None
     * are appended when hasBehaviorValues reports every field at its default.
     */
    public static void writeBehaviorPairs(CommonTimeNode node, TimingContainer container) {
        if (node == null) {
            return;
        }

        if (!hasBehaviorValues(node)) {
            return;
        }

        PairRecord pairAtom;
        if (!StringUtil.isNullOrEmpty(node.getRepeatCount())) {
            pairAtom = new PairRecord();
            pairAtom.setKey(0L);
            // The repeat count string is parsed, converted, and divided by TIME_SCALE to get
            // seconds, then encoded with toDurationBits. A value that converts to 2000 becomes 2
            // and takes the 2f table entry.
            pairAtom.setValue(toDurationBits(BitOps.toFloat(ValueConverter.parseValue(node.getRepeatCount()), 10) / TIME_SCALE));
            container.getChildren().addItem(pairAtom);
        }

        if (!StringUtil.isNullOrEmpty(node.getRepeatDuration())) {
            pairAtom = new PairRecord();
            pairAtom.setKey(1L);
            // Unlike the repeat count, the repeat duration is stored as the parsed value directly,
            // without dividing by TIME_SCALE.
            pairAtom.setValue(ValueConverter.parseValue(node.getRepeatDuration()));
            container.getChildren().addItem(pairAtom);
        }

        // The default speed of 100 is omitted. A speed of 150 is divided back to 1.5 before
        // scaling and rounding to a long.
        if (node.getSpeed() != 100.0f) {
            pairAtom = new PairRecord();
            pairAtom.setKey(2L);
            pairAtom.setValue(NumericUtil.roundToLong(NumericUtil.toScaledValue(node.getSpeed() / PERCENT_SCALE), 0));
            container.getChildren().addItem(pairAtom);
        }

        if (node.getAccelerate() != 0.0f) {
            pairAtom = new PairRecord();
            pairAtom.setKey(3L);
            pairAtom.setValue(NumericUtil.roundToLong(NumericUtil.toScaledValue(node.getAccelerate() / PERCENT_SCALE), 0));
            container.getChildren().addItem(pairAtom);
        }

        if (node.getDecelerate() != 0.0f) {
            pairAtom = new PairRecord();
            pairAtom.setKey(4L);
            pairAtom.setValue(NumericUtil.roundToLong(NumericUtil.toScaledValue(node.getDecelerate() / PERCENT_SCALE), 0));
            container.getChildren().addItem(pairAtom);
        }

        // This pair is written only when auto-reverse is true, so its value is always the
        // truncated 1.
        if (node.isAutoReverse()) {
            pairAtom = new PairRecord();
            pairAtom.setKey(5L);
            pairAtom.setValue(BitOps.truncate(node.isAutoReverse() ? 1 : 0, 9));
            container.getChildren().addItem(pairAtom);
        }
    }

    // False when every behavior value still has its default.
    private static boolean hasBehaviorValues(CommonTimeNode node) {
        // The "1000" string is the repeat count that formatDuration(1f) produces in
        // applyBehaviorPairs.
        if (("1000".equals(node.getRepeatCount())) && StringUtil.isNullOrEmpty(node.getRepeatDuration()) && (node.getSpeed() == 100.0f) && (node.getAccelerate() == 0.0f) && (node.getDecelerate() == 0.0f) && !node.isAutoReverse()) {
            return false;
        }

        return true;
    }

    /**
     * Both arguments are checked before any write, so a null argument throws without changing
     * style. Then attributes, children and the target element are written in that order.
     */
    static void applyAnimateEffect(AnimateEffect effect, ShapeStyle style, WriterContext context) {
        if (effect == null) {
            throw new NullArgumentException();
        }

        if (style == null) {
            throw new NullArgumentException();
        }

        AnimateEffectStyler.writeAttributes(effect, style);
        AnimateEffectStyler.writeChildren(effect, style);
        AnimateTargetWriter.write(effect.getTargetElement(), style, context);
    }
}
