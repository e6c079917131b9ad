/*
 * Reads and writes one timing node of an animation tree. The constructor first sets defaults, then
 * reads attributes and then child elements from the reader; writeTo emits the attributes first and
 * the child elements after them. Every optional value starts at a sentinel (null, -1, NaN or a
 * chosen constant), and writeTo skips any value still at its sentinel, so defaults never reach the
 * output. Percentage values are stored as plain percents and converted on both read and write.
 * Child lists are created once through the add methods or replaced through setSubTimeNodes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlConvert;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlReader;

/**
* Animation timing node: its attributes and its condition, sync, iterate
 * and child node lists, written with the "p" prefix.
 */
public class TimeNode extends OdfElementBase {
        /**
         * -1 means unset, and no id attribute is written.
         */
        private int nodeId;
        /**
         * Parsed through toInt, so any parsed value lies in int range and can never equal the
         * sentinel set in initDefaults.
         */
        private long presetId;
        /**
         * A byte code from AnimationClassCodec, where -1 means unset.
         */
        private byte presetClass;
        private long presetSubtype;
        /**
         * The duration is kept as the raw attribute text. null means absent.
         */
        private String duration;
        /**
         * Kept as raw text. The default "1000" is never written.
         */
        private String repeatCount;
        private String repeatDuration;
        /**
         * Stored as a plain percent, for example 100 for 100%, whichever input form was read.
         */
        private float speed;
        private float acceleration;
        private float deceleration;
        private boolean autoReverse;
        /**
         * Like the other enum-style bytes below, -1 means unset and the attribute is skipped on
         * write.
         */
        private byte restart;
        private byte fill;
        private byte syncBehavior;
        private String triggerFilter;
        private String eventFilter;
        /**
         * A tri-state byte: -1 means unset, 1 is written as "1", and any other value as "0".
         * afterEffect and nodePhase follow the same rule.
         */
        private byte display;
        private byte masterRelation;
        private int buildLevel;
        /**
         * Only the low 32 bits decide whether grpId is written. All ones there means unset.
         */
        private long groupId;
        private byte afterEffect;
        private byte nodeType;
        private byte nodePhase;
        /**
         * NaN means unset.
         */
        private float bounceEnd;


        /**
         * Each child element field is null until it is parsed, added or set, and a null field is
         * left out of the output.
         */
        private ConditionListElement startConditions;
        private ConditionListElement endConditions;
        private EventTrigger endSync;
        private IterateDefinition iterate;
        private TimeNodeList childTimeNodes;
        private TimeNodeList subTimeNodes;

        /**
         * One index serves both attributes and children. Positions 0 to 23 are attribute names
         * matched by the attribute handler, and 24 to 29 are child element names matched by the
         * child handler. Each handler therefore ignores the names in the other range.
         */
        private static final NameIndex attributeNames = new NameIndex("id", "presetID", "presetClass",
                        "presetSubtype", "dur", "repeatCount", "repeatDur", "spd", "accel", "decel",
                        "autoRev", "restart", "fill", "syncBehavior", "tmFilter", "evtFilter", "display",
                        "masterRel", "bldLvl", "grpId", "afterEffect", "nodeType", "nodePh",
                        "p14:presetBounceEnd", "stCondLst", "endCondLst", "endSync", "iterate",
                        "childTnLst", "subTnLst");


        public TimeNode(XmlReader reader) {
                // Defaults are set before parsing, so any attribute missing from the input keeps
                // its sentinel.
                initDefaults();

                parseAttributes(reader, new AttributeValueHandler() {
                        @Override
                        public boolean handleAttribute(String name, String value) {
                                // Names that are not in the index, and the child names at
                                // positions 24 to 29, fall through to return false.
                                switch (attributeNames.indexOf(name)) {
                                        case 0:
                                                nodeId = XmlConvert.toInt(value);
                                                return true;
                                        case 1:
                                                // toInt yields an int, which is widened to the long
                                                // field here.
                                                presetId = XmlConvert.toInt(value);
                                                return true;
                                        case 2:
                                                presetClass = AnimationClassCodec.fromName(value);
                                                return true;
                                        case 3:
                                                presetSubtype = XmlConvert.toInt(value);
                                                return true;
                                        case 4:
                                                duration = value;
                                                return true;
                                        case 5:
                                                repeatCount = value;
                                                return true;
                                        case 6:
                                                repeatDuration = value;
                                                return true;
                                        case 7:
                                                // A trailing '%' means a plain percent: "50%" gives
                                                // 50. Otherwise the text counts thousandths of a
                                                // percent: "50000" gives 50000 / 1000 = 50. An empty
                                                // value makes charAt(-1) throw.
                                                speed = ((value.charAt(value.length() - 1) == '%')
                                                                ? (float) XmlConvert.toDouble(StringUtil.substring(value,
                                                                0, value.length() - 1))
                                                                : (XmlConvert.toFloat(value) / 1000f));
                                                return true;
                                        case 8:
                                                // Uses the same two input forms as spd: "25%" and
                                                // "25000" both give 25.
                                                acceleration = ((value.charAt(value.length() - 1) == '%')
                                                                ? (float) XmlConvert.toDouble(StringUtil.substring(value,
                                                                0, value.length() - 1))
                                                                : (XmlConvert.toFloat(value) / 1000f));
                                                return true;
                                        case 9:
                                                // Uses the same two input forms as spd and accel.
                                                deceleration = ((value.charAt(value.length() - 1) == '%')
                                                                ? (float) XmlConvert.toDouble(StringUtil.substring(value,
                                                                0, value.length() - 1))
                                                                : (XmlConvert.toFloat(value) / 1000f));
                                                return true;
                                        case 10:
                                                autoReverse = XmlConvert.toBoolean(value);
                                                return true;
                                        case 11:
                                                restart = UpdateMode.fromName(value);
                                                return true;
                                        case 12:
                                                fill = AnimationFill.parseType(value);
                                                return true;
                                        case 13:
                                                syncBehavior = SlipLockFlags.parseSlipLock(value);
                                                return true;
                                        case 14:
                                                triggerFilter = value;
                                                return true;
                                        case 15:
                                                eventFilter = value;
                                                return true;
                                        case 16:
                                                // Stored as a byte so that -1 can still mean unset
                                                // after parsing.
                                                display = parseBoolean(value);
                                                return true;
                                        case 17:
                                                masterRelation = ClickMode.parseClickMode(value);
                                                return true;
                                        case 18:
                                                buildLevel = XmlConvert.toInt(value);
                                                return true;
                                        case 19:
                                                groupId = parseUnsignedLong(value);
                                                return true;
                                        case 20:
                                                afterEffect = parseBoolean(value);
                                                return true;
                                        case 21:
                                                nodeType = TimeNodeType.parseType(value);
                                                return true;
                                        case 22:
                                                nodePhase = parseBoolean(value);
                                                return true;
                                        case 23:
                                                // Uses the same two percent forms as spd. The value
                                                // stays NaN when the attribute is absent.
                                                bounceEnd = ((value.charAt(value.length() - 1) == '%')
                                                                ? (float) XmlConvert.toDouble(StringUtil.substring(value,
                                                                0, value.length() - 1))
                                                                : (XmlConvert.toFloat(value) / 1000f));
                                                return true;
                                }
                                return false;
                        }
                });
                // Children are read after all attributes, from the same reader.
                parseChildren(reader, new ElementHandler() {
                        @Override
                        public boolean handleElement(XmlReader childReader) {
                                // Child names are looked up in the attribute index, and only
                                // positions 24 to 29 are handled.
                                switch (attributeNames.indexOf(reader.getLocalName())) {
                                        case 24:
                                                startConditions = new ConditionListElement(reader);
                                                return true;
                                        case 25:
                                                endConditions = new ConditionListElement(reader);
                                                return true;
                                        case 26:
                                                endSync = new EventTrigger(reader);
                                                return true;
                                        case 27:
                                                iterate = new IterateDefinition(reader);
                                                return true;
                                        case 28:
                                                // childTnLst and subTnLst share the TimeNodeList
                                                // type, and only the element name decides which
                                                // field is filled.
                                                childTimeNodes = new TimeNodeList(reader);
                                                return true;
                                        case 29:
                                                subTimeNodes = new TimeNodeList(reader);
                                                return true;
                                }
                                return false;
                        }
                });
        }

        /**
         * Builds an empty node with the same sentinels a parsed node starts from, ready for the
         * setters and add methods.
         */
        public TimeNode() {
                initDefaults();
        }

        /**
         * These values are the sentinels that writeTo compares against. Changing one here without
         * changing the matching check in writeTo would make that default start appearing in the
         * output.
         */
        private void initDefaults() {
                nodeId = -1;
                // a value just below the int range marks an unset preset id/subtype
                presetId = -2147483649L;
                presetClass = -1;
                presetSubtype = -2147483649L;
                repeatCount = "1000";
                speed = 100f;
                acceleration = 0f;
                deceleration = 0f;
                autoReverse = false;
                restart = -1;
                fill = -1;
                syncBehavior = -1;
                display = -1;
                masterRelation = -1;
                buildLevel = -1;
                // Sets all 32 low bits, which are the only bits writeTo tests.
                groupId = 0xFFFFFFFFL;
                afterEffect = -1;
                nodeType = -1;
                nodePhase = -1;
                // NaN needs the explicit isNaN test in writeTo, because NaN never compares equal
                // to itself.
                bounceEnd = Float.NaN;
        }

        @Override
        public void writeTo(String prefix, XmlWriter writer, String name) {
                // All attributes are written before any child element, while the start tag opened
                // here is still open.
                writer.writeStartElement(prefix, name, null);

                if (nodeId != -1)
                        writer.writeAttribute("id", XmlConvert.intToString(nodeId));
                if (presetId != -2147483649L)
                        writer.writeAttribute("presetID", XmlConvert.longToString(presetId));
                if (presetClass != -1)
                        writer.writeAttribute("presetClass", AnimationClassCodec.toName(presetClass));
                if (presetSubtype != -2147483649L)
                        writer.writeAttribute("presetSubtype", XmlConvert.longToString(presetSubtype));
                if (duration != null)
                        writer.writeAttribute("dur", duration);
                // Calling equals on the constant keeps a null repeatCount from throwing at this
                // point.
                if (!"1000".equals(repeatCount))
                        writer.writeAttribute("repeatCount", repeatCount);
                if (repeatDuration != null)
                        writer.writeAttribute("repeatDur", repeatDuration);
                // percentages are written either as "N%" or as thousandths of a percent
                if (speed != 100f) {
                        // For a speed of 50, this writes "50%" when writePercentages is set, and
                        // otherwise round(50 * 1000) = 50000.
                        if (writer.writePercentages)
                                writer.writeAttribute("spd", StringUtil.concat(XmlConvert.floatToString(speed), "%"));
                        else
                                writer.writeAttribute("spd", XmlConvert.intToString(TypeChecks.convert(MathUtil.round(speed * 1000), 14)));
                }
                if (acceleration != 0) {
                        if (writer.writePercentages)
                                writer.writeAttribute("accel", StringUtil.concat(XmlConvert.floatToString(acceleration), "%"));
                        else
                                writer.writeAttribute("accel", XmlConvert.intToString(TypeChecks.convert(MathUtil.round(acceleration * 1000), 14)));
                }
                if (deceleration != 0) {
                        if (writer.writePercentages)
                                writer.writeAttribute("decel", StringUtil.concat(XmlConvert.floatToString(deceleration), "%"));
                        else
                                writer.writeAttribute("decel", XmlConvert.intToString(TypeChecks.convert(MathUtil.round(deceleration * 1000), 14)));
                }
                // autoRev is written only when it is true, and then always as "1".
                if (autoReverse)
                        writer.writeAttribute("autoRev", (autoReverse) ? "1" : "0");
                if (restart != -1)
                        writer.writeAttribute("restart", UpdateMode.toName(restart));
                if (fill != -1)
                        writer.writeAttribute("fill", AnimationFill.nameOf(fill));
                if (syncBehavior != -1)
                        writer.writeAttribute("syncBehavior", SlipLockFlags.formatSlipLock(syncBehavior));
                if (triggerFilter != null)
                        writer.writeAttribute("tmFilter", triggerFilter);
                if (eventFilter != null)
                        writer.writeAttribute("evtFilter", eventFilter);
                // Any value other than -1 and 1 is written as "0".
                if (display != -1)
                        writer.writeAttribute("display", display == 1 ? "1" : "0");
                if (masterRelation != -1)
                        writer.writeAttribute("masterRel", ClickMode.formatClickMode(masterRelation));
                if (buildLevel != -1)
                        writer.writeAttribute("bldLvl", XmlConvert.intToString(buildLevel));
                // The mask ignores the high bits, so 0x1FFFFFFFF also counts as unset and grpId is
                // not written.
                if ((groupId & 0xFFFFFFFFL) != 0xFFFFFFFFL)
                        writer.writeAttribute("grpId", XmlConvert.unsignedToString(groupId));
                if (afterEffect != -1)
                        writer.writeAttribute("afterEffect", afterEffect == 1 ? "1" : "0");
                if (nodeType != -1)
                        writer.writeAttribute("nodeType", TimeNodeType.formatType(nodeType));
                if (nodePhase != -1)
                        writer.writeAttribute("nodePh", nodePhase == 1 ? "1" : "0");
                // bounceEnd uses the same two output forms as spd, chosen by writePercentages.
                if (!FloatHelper.isNaN(bounceEnd)) {
                        if (writer.writePercentages)
                                writer.writeAttribute("p14:presetBounceEnd", StringUtil.concat(XmlConvert.floatToString(bounceEnd), "%"));
                        else
                                writer.writeAttribute("p14:presetBounceEnd", XmlConvert.intToString(TypeChecks.convert(MathUtil.round(bounceEnd * 1000), 14)));

                }

                // Children follow in the fixed order stCondLst, endCondLst, endSync, iterate,
                // childTnLst, subTnLst, always with the "p" prefix.
                if (startConditions != null)
                        startConditions.writeTo("p", writer, "stCondLst");
                if (endConditions != null)
                        endConditions.writeTo("p", writer, "endCondLst");
                if (endSync != null)
                        endSync.writeTo("p", writer, "endSync");
                if (iterate != null)
                        iterate.writeTo("p", writer, "iterate");
                if (childTimeNodes != null)
                        childTimeNodes.writeTo("p", writer, "childTnLst");
                if (subTimeNodes != null)
                        subTimeNodes.writeTo("p", writer, "subTnLst");

                writer.writeEndElement();
        }

        /**
         * Creates an empty list the first time it is called. A second call throws
         * DuplicateElementException even if the first list is still empty, so callers fill the
         * returned object. The other add methods behave the same way.
         */
        public final ConditionListElement addStartConditions() {
                if (startConditions != null) {
                        throw new DuplicateElementException("Only one <stCondLst> element can be added.");
                }
                startConditions = new ConditionListElement();
                return startConditions;
        }

        public final ConditionListElement addEndConditions() {
                if (endConditions != null) {
                        throw new DuplicateElementException("Only one <endCondLst> element can be added.");
                }
                endConditions = new ConditionListElement();
                return endConditions;
        }

        public final EventTrigger addEndSync() {
                if (endSync != null) {
                        throw new DuplicateElementException("Only one <endSync> element can be added.");
                }
                endSync = new EventTrigger();
                return endSync;
        }

        public final IterateDefinition addIterate() {
                if (iterate != null) {
                        throw new DuplicateElementException("Only one <iterate> element can be added.");
                }
                iterate = new IterateDefinition();
                return iterate;
        }

        public final TimeNodeList addChildTimeNodes() {
                if (childTimeNodes != null) {
                        throw new DuplicateElementException("Only one <childTnLst> element can be added.");
                }
                childTimeNodes = new TimeNodeList();
                return childTimeNodes;
        }

        /**
         * Unlike the add methods, this replaces any existing list without a check. Passing null
         * drops subTnLst from the output.
         */
        public final void setSubTimeNodes(TimeNodeList value) {
                subTimeNodes = value;
        }

        public final int getNodeId() {
                return nodeId;
        }

        /**
         * Passing -1 hides the id attribute on write.
         */
        public final void setNodeId(int value) {
                nodeId = value;
        }

        public final long getPresetId() {
                return presetId;
        }

        /**
         * Only -2147483649 hides presetID. Any other long is written, including values outside int
         * range.
         */
        public final void setPresetId(long value) {
                presetId = value;
        }

        public final byte getPresetClass() {
                return presetClass;
        }

        public final void setPresetClass(byte value) {
                presetClass = value;
        }

        public final long getPresetSubtype() {
                return presetSubtype;
        }

        public final void setPresetSubtype(long value) {
                presetSubtype = value;
        }

        public final String getDuration() {
                return duration;
        }

        public final void setDuration(String value) {
                duration = value;
        }

        public final String getRepeatCount() {
                return repeatCount;
        }

        /**
         * Setting "1000" has the same effect as leaving the value unset: no repeatCount attribute
         * is written.
         */
        public final void setRepeatCount(String value) {
                repeatCount = value;
        }

        public final String getRepeatDuration() {
                return repeatDuration;
        }

        public final void setRepeatDuration(String value) {
                repeatDuration = value;
        }

        public final float getSpeed() {
                return speed;
        }

        /**
         * Takes a plain percent, and 100 suppresses spd on write.
         */
        public final void setSpeed(float value) {
                speed = value;
        }

        public final float getAcceleration() {
                return acceleration;
        }

        /**
         * Takes a plain percent, and 0 suppresses accel on write.
         */
        public final void setAcceleration(float value) {
                acceleration = value;
        }

        public final float getDeceleration() {
                return deceleration;
        }

        /**
         * Takes a plain percent, and 0 suppresses decel on write.
         */
        public final void setDeceleration(float value) {
                deceleration = value;
        }

        public final boolean isAutoReverse() {
                return autoReverse;
        }

        public final void setAutoReverse(boolean value) {
                autoReverse = value;
        }

        public final byte getRestart() {
                return restart;
        }

        public final void setRestart(byte value) {
                restart = value;
        }

        public final byte getFill() {
                return fill;
        }

        public final void setFill(byte value) {
                fill = value;
        }

        public final String getTriggerFilter() {
                return triggerFilter;
        }

        public final void setTriggerFilter(String value) {
                triggerFilter = value;
        }

        public final String getEventFilter() {
                return eventFilter;
        }

        public final void setEventFilter(String value) {
                eventFilter = value;
        }

        public final byte getDisplay() {
                return display;
        }

        /**
         * 1 is written as "1", -1 is omitted, and any other value is written as "0".
         */
        public final void setDisplay(byte value) {
                display = value;
        }

        public final byte getMasterRelation() {
                return masterRelation;
        }

        public final void setMasterRelation(byte value) {
                masterRelation = value;
        }

        public final long getGroupId() {
                return groupId;
        }

        /**
         * Any value whose low 32 bits are all ones hides grpId on write.
         */
        public final void setGroupId(long value) {
                this.groupId = value;
        }

        public final byte getAfterEffect() {
                return afterEffect;
        }

        public final void setAfterEffect(byte value) {
                afterEffect = value;
        }

        public final byte getNodeType() {
                return nodeType;
        }

        public final void setNodeType(byte value) {
                this.nodeType = value;
        }

        public final byte getNodePhase() {
                return nodePhase;
        }

        public final void setNodePhase(byte value) {
                nodePhase = value;
        }

        /**
         * Returns null until the list is parsed from input or created by addStartConditions.
         */
        public final ConditionListElement getStartConditions() {
                return startConditions;
        }

        public final ConditionListElement getEndConditions() {
                return endConditions;
        }

        public final EventTrigger getEndSync() {
                return endSync;
        }

        public final IterateDefinition getIterate() {
                return iterate;
        }

        public final TimeNodeList getChildTimeNodes() {
                return childTimeNodes;
        }

        public final TimeNodeList getSubTimeNodes() {
                return subTimeNodes;
        }
}
