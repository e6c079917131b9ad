/*
 * Static helpers for building a tree of content nodes from parsed XML elements and filling in its
 * values. The lookups scan a list in order and return the first match or null. The keyword mappers
 * turn a string into a setting through its position in keyLookup. linkParents wires nodes together
 * from element values, and propagateFlags, through updateStart/updateEnd and mergeStart/mergeEnd,
 * fills a NONE start or end from a node's flattened subtree. initCells reads START and END to
 * compute extents, so filling those first gives it values to work from.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.schedule.common.system.StringUtils;
import com.belvovio.comparison.internal.core.formats.schedule.common.util.BitUtils;
import com.belvovio.comparison.internal.core.formats.schedule.common.xml.dom.nodes.NodeList;
import com.belvovio.comparison.internal.core.formats.schedule.common.xml.dom.nodes.SourceDocument;

class CellLinkUtils {

    // Known keyword strings; the index of a match selects the branch in the mapping methods below
    private static final com.belvovio.comparison.internal.core.formats.schedule.common.util.AttributeIndex keyLookup =
            new com.belvovio.comparison.internal.core.formats.schedule.common.util.AttributeIndex(
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{})
            );

    /**
     * Linear scan that returns the first artifact whose uid equals uid; an empty list or no match
     * gives null, and duplicate uids resolve to the earliest in the list.
     */
    static Artifact findByUid(com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<Artifact> list, int uid) {
        for (Artifact c : list) {
            if (c.getUid() == uid) {
                return c;
            }
        }
        return null;
    }

    /**
     * Same first-match scan, comparing the integer form of each node's ID attribute.
     */
    static ContentNode findByIntAttr(com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<ContentNode> list, int targetId) {
        for (ContentNode n : list) {
            if (n.get(AttrKeys.ID).intValue() == targetId) {
                return n;
            }
        }
        return null;
    }

    /**
     * Same first-match scan, keyed on the integer form of the TYPE_CODE property.
     */
    static FieldNode findByTypeCode(com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<FieldNode> list, int typeCode) {
        for (FieldNode n : list) {
            if (n.get(PropKeys.TYPE_CODE).intValue() == typeCode) {
                return n;
            }
        }
        return null;
    }

    /**
     * Keyword positions 1 to 4 give widths in steps of 200 (position 3 gives 600); position 0 and
     * any unknown string both give 0, so callers cannot tell them apart.
     */
    static int mapWidth(String widthStr) {
        switch (keyLookup.indexOf(widthStr)) {
            case 0: return 0;
            case 1: return 200;
            case 2: return 400;
            case 3: return 600;
            case 4: return 800;
            default: return 0;
        }
    }

    /**
     * Positions 5 and 6 set type 1 with a true or false flag, and 7 sets type 2. Position 8 and
     * unknown strings set type 0. Cases 7 and 8 leave any FLAG_VALUE already on the node in place.
     */
    static void applyPageSetting(String pageSetValue, ContentNode target) {
        switch (keyLookup.indexOf(pageSetValue)) {
            case 5:
                target.set(AttrKeys.SETTING_TYPE, 1);
                target.set(AttrKeys.FLAG_VALUE, new FlagValue(true));
                break;
            case 6:
                target.set(AttrKeys.SETTING_TYPE, 1);
                target.set(AttrKeys.FLAG_VALUE, new FlagValue(false));
                break;
            case 7:
                target.set(AttrKeys.SETTING_TYPE, 2);
                break;
            case 8:
            default:
                target.set(AttrKeys.SETTING_TYPE, 0);
                break;
        }
    }

    /**
     * Positions 9 to 15 map to 1 through 7, but not in order: 9 gives 1, 12 to 15 give 2 to 5, 10
     * gives 6 and 11 gives 7. An unmatched string gives -1 so callers can detect it.
     */
    static int mapIndex(String indexStr) {
        switch (keyLookup.indexOf(indexStr)) {
            case 9: return 1;
            case 10: return 6;
            case 11: return 7;
            case 12: return 2;
            case 13: return 3;
            case 14: return 4;
            case 15: return 5;
            default: return -1;
        }
    }

    /**
     * Calling equals on the decoded constant means a null value returns false instead of throwing.
     */
    static boolean isDefault(String value) {
        return StringDecoder.decode(new byte[]{}).equals(value);
    }

    /**
     * Uses the same positions 5 to 8 as applyPageSetting but writes to the context, storing the
     * flag through toValue. Here an unknown string gives -1, which is distinct from position 8's
     * 0.
     */
    static void applyFormatSetting(String alignStr, Context ctx) {
        switch (keyLookup.indexOf(alignStr)) {
            case 5:
                ctx.set(MarkKeys.FORMAT_TYPE, 1);
                FlagValue fv1 = new FlagValue(true);
                ctx.set(MarkKeys.FORMAT_VALUE, fv1.toValue());
                break;
            case 6:
                ctx.set(MarkKeys.FORMAT_TYPE, 1);
                FlagValue fv2 = new FlagValue(false);
                ctx.set(MarkKeys.FORMAT_VALUE, fv2.toValue());
                break;
            case 7:
                ctx.set(MarkKeys.FORMAT_TYPE, 2);
                break;
            case 8:
                ctx.set(MarkKeys.FORMAT_TYPE, 0);
                break;
            default:
                ctx.set(MarkKeys.FORMAT_TYPE, -1);
                break;
        }
    }

    // Links each node read from the element list to the node referenced by its second id (or to rootNode)
    static void linkParents(com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<ContentNode> parentCol,
                            ContentNode rootNode,
                            com.belvovio.comparison.internal.core.formats.schedule.common.xml.dom.nodes.NodeList nodes) {
        // tryCast yields null for entries that are not SourceDocument, and those are skipped.
        for (Object obj : nodes) {
            SourceDocument elem = BitUtils.tryCast((com.belvovio.comparison.internal.core.formats.schedule.common.xml.dom.nodes.ElementRef) obj, SourceDocument.class);
            if (elem == null) continue;

            ContentNode parent = null;
            ContentNode child = null;

            // The first child value is the id of the node that gets a parent; if it is missing or
            // matches no node in parentCol, the whole element is skipped.
            String pIdStr = ArgumentReader.getChildValue(elem, StringDecoder.decode(new byte[]{}));
            if (!StringUtils.isNullOrEmpty(pIdStr)) {
                parent = findByIntAttr(parentCol, ArgumentReader.parseInt(pIdStr));
            }
            if (parent == null) continue;

            // The second child value names the node to attach under; when it is missing or
            // unmatched, rootNode is used instead.
            String cIdStr = ArgumentReader.getChildValue(elem, StringDecoder.decode(new byte[]{}));
            if (!StringUtils.isNullOrEmpty(cIdStr)) {
                child = findByIntAttr(parentCol, ArgumentReader.parseInt(cIdStr));
            }
            if (child == null) {
                child = rootNode;
            }

            // Guards against a node naming itself and being made its own parent. A null rootNode
            // with an unmatched second id links nothing.
            if (child != null && parent != child) {
                parent.setParent(child);
                child.getChildNodes().add(parent);
            }
        }
    }

    /**
     * Returns null instead of throwing on an empty list.
     */
    static ContentNode firstOrNull(com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<ContentNode> list) {
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Seeds from a copy of the first START above NONE, then calls assign between each smaller
     * START that is not NONE and that seed, and returns the seed. If no node has a START set, the
     * result is a copy of NONE.
     */
    static com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate mergeStart(
            com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<ContentNode> items) {
        com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate earliest = findFirstValid(items, AttrKeys.START).copy();
        for (ContentNode ev : items) {
            if (com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate.isLess(ev.get(AttrKeys.START), earliest) &&
                    com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate.isNotEqual(ev.get(AttrKeys.START), com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate.NONE)) {
                ev.get(AttrKeys.START).assign(earliest);
            }
        }
        return earliest;
    }

    /**
     * Mirror of mergeStart for END using isGreater; there is no separate NONE test here, so the
     * comparison alone decides which nodes take part.
     */
    static com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate mergeEnd(
            com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<ContentNode> items) {
        com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate latest = findFirstValid(items, AttrKeys.END).copy();
        for (ContentNode ev : items) {
            if (com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate.isGreater(ev.get(AttrKeys.END), latest)) {
                ev.get(AttrKeys.END).assign(latest);
            }
        }
        return latest;
    }

    /**
     * Returns the first value under key that is greater than NONE, or NONE for an empty list or
     * when none qualifies. Both callers copy the result before using it as a running value.
     */
    static com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate findFirstValid(
            com.belvovio.comparison.internal.core.formats.schedule.common.collections.NodeLookup<ContentNode> items,
            PropertyKey<com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate, Integer> key) {
        for (ContentNode ev : items) {
            if (com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate.isGreater((com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate) ev.get(key.getKey()), com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate.NONE)) {
                return (com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate) ev.get(key.getKey());
            }
        }
        return com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate.NONE;
    }

    /**
     * Overwrites whatever FORMAT_VALUE applyFormatSetting may have stored with the parsed date.
     */
    static void putDateValue(String val, Context ctx) {
        FlagValue dateValue = new FlagValue(ArgumentReader.parseDate(val));
        ctx.set(MarkKeys.FORMAT_VALUE, dateValue.toValue());
    }

    static void putBoolFlag(String val, Context ctx) {
        // Gives 1 only on an exact match with the decoded constant; null or any other string gives
        // 0.
        int flag = StringDecoder.decode(new byte[]{}).equals(val) ? 1 : 0;
        ctx.set(MarkKeys.BOOL_FLAG, flag);
    }

    /**
     * entry is inserted at index 0 so it is checked before its descendants. Any node whose START
     * or END equals NONE has it rebuilt from its own flattened subtree.
     */
    static void propagateFlags(ContentNode entry) {
        com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<ContentNode> hierarchy = ContentNode.flatten(entry);
        hierarchy.insert(0, entry);
        for (ContentNode c : hierarchy) {
            if (com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate.isEqual(c.get(AttrKeys.START),com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate.NONE)) {
                updateStart(c);
            }
            if (com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate.isEqual(c.get(AttrKeys.END),com.belvovio.comparison.internal.core.formats.schedule.common.system.Coordinate.NONE)) {
                updateEnd(c);
            }
        }
    }

    static void updateStart(ContentNode c) {
        com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<ContentNode> entries = ContentNode.flatten(c);
        // Stores a copy so the node does not share the Coordinate returned by mergeStart.
        c.set(AttrKeys.START, mergeStart(entries).copy());
    }

    static void updateEnd(ContentNode c) {
        com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<ContentNode> entries = ContentNode.flatten(c);
        // Stores a copy for the same reason as updateStart, this time with the result of mergeEnd.
        c.set(AttrKeys.END, mergeEnd(entries).copy());
    }

    /**
     * Uses the context's ARTIFACT when set and otherwise a standard one; root goes first, followed
     * by its flattened descendants.
     */
    static void initCells(ContentNode root, Context ctx) {
        Artifact cal = ctx.get(MarkKeys.ARTIFACT);
        if (cal == null) {
            cal = Artifact.createStandard();
        }
        Artifact calendar = cal;

        com.belvovio.comparison.internal.core.formats.schedule.common.system.CellAnchor anchor = new com.belvovio.comparison.internal.core.formats.schedule.common.system.CellAnchor();
        com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<ContentNode> entries = ContentNode.flatten(root);
        entries.insert(0, root);

        // Only entries without an extent yet get one computed from their start and end
        for (ContentNode c : entries) {
            if (c.get(AttrKeys.EXTENT).toDouble() == 0.0) {
                // anchor is reused across iterations. copyTo overwrites it, and its value is read
                // at once into a new RectangleValue, so no value carries over to the next node.
                // The copies keep the node's own START and END out of the duration call.
                calendar.getWorkingDurationBetween(c.get(AttrKeys.START).copy(), c.get(AttrKeys.END).copy(), c.get(AttrKeys.ARTIFACT)).copyTo(anchor);
                c.set(AttrKeys.EXTENT, new RectangleValue(ctx, anchor.getValue(), 2));
            }
        }
    }

    /**
     * The ARTIFACT is taken straight from the context, so it is null when the context has none.
     * The extent starts from ORIGIN with the same 2 that initCells passes.
     */
    static ContentNode createCell(Context ctx) {
        ContentNode root = new ContentNode(ctx);
        root.set(AttrKeys.ARTIFACT, ctx.get(MarkKeys.ARTIFACT));
        RectangleValue box = new RectangleValue(ctx, com.belvovio.comparison.internal.core.formats.schedule.common.system.CellAnchor.ORIGIN.getValue(), 2);
        root.set(AttrKeys.EXTENT, box);
        return root;
    }

    /**
     * First item whose getCount equals pn, or null.
     */
    static PageMetrics findByNumber(int pn, com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<PageMetrics> items) {
        for (PageMetrics item : items) {
            if (item.getCount() == pn) {
                return item;
            }
        }
        return null;
    }

    /**
     * Replaces the base calendar with the one the text formatter finds by the same uid. If none is
     * found and the context has no ARTIFACT yet, a new Artifact with that id is attached, stored
     * in the context and used. For example, uid 5 not found in an empty context yields new
     * Artifact(5). If the context already has an ARTIFACT, the base calendar stays null.
     */
    static void syncStyle(Artifact artifact, Context ctx) {
        if (artifact.getBaseCalendar() != null) {
            int id = artifact.getBaseCalendar().getUid();
            artifact.setBaseCalendar(ctx.getTextFormatter().findByUid(id));
            if (artifact.getBaseCalendar() == null && ctx.get(MarkKeys.ARTIFACT) == null) {
                Artifact clone = new Artifact(id);
                ctx.set(MarkKeys.ARTIFACT, Artifact.attach(clone));
                artifact.setBaseCalendar(ctx.get(MarkKeys.ARTIFACT));
            }
        }
    }

    /**
     * An id of -1 returns null at once without scanning.
     */
    static SourceDocument findNodeByUid(NodeList nodeList, int findId) {
        if (findId == -1) return null;
        for (SourceDocument node : (Iterable<SourceDocument>) nodeList) {
            if (matchesUid(node, findId)) {
                return node;
            }
        }
        return null;
    }

    /**
     * First node whose NAME equals name under StringUtils.areEqual, or null.
     */
    static ContentNode findByName(com.belvovio.comparison.internal.core.formats.schedule.common.collections.ObjectList<ContentNode> list, String name) {
        for (ContentNode n : list) {
            if (StringUtils.areEqual(n.get(AttrKeys.NAME), name)) {
                return n;
            }
        }
        return null;
    }

    /**
     * 16 gives 0, 19 gives 1, 17 gives 2 and 18 gives 3; unknown strings give 2, the same as
     * position 17.
     */
    static int mapAlignment(String alignStr) {
        switch (keyLookup.indexOf(alignStr)) {
            case 16: return 0;
            case 17: return 2;
            case 18: return 3;
            case 19: return 1;
            default: return 2;
        }
    }

    /**
     * Compares the parsed integer of the node's child value with findId.
     */
    private static boolean matchesUid(SourceDocument node, int findId) {
        return ArgumentReader.parseInt(ArgumentReader.getChildValue(node, StringDecoder.decode(new byte[]{}))) == findId;
    }

    /**
     * 22 gives 0, 20 gives 1 and 21 gives 2; unknown strings give 1, the same as position 20.
     */
    static int mapVerticalAlign(String alignStr) {
        switch (keyLookup.indexOf(alignStr)) {
            case 20: return 1;
            case 21: return 2;
            case 22: return 0;
            default: return 1;
        }
    }

    /**
     * A value with a space yields the second token of the split, so "12 pt" gives "pt" and "a b c"
     * gives "b". A value without a space is returned whole, and null or empty input gives
     * StringUtils.EMPTY.
     */
    static String extractValue(String value) {
        if (!StringUtils.isNullOrEmpty(value)) {
            if (StringUtils.indexOf(value, ' ') != -1) {
                return StringUtils.split(value, ' ')[1];
            }
            return value;
        } else {
            return StringUtils.EMPTY;
        }
    }

    /**
     * Whole-value comparison through StringUtils.areEqual, not a substring search.
     */
    static boolean containsDefault(String value) {
        return StringUtils.areEqual(value, StringDecoder.decode(new byte[]{}));
    }
}
