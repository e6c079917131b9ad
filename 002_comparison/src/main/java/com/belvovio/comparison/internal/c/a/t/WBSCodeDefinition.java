/*
 * Builds and parses task WBS codes from a prefix plus per-level masks held in a
 * WBSCodeMaskCollection. createCode walks a task's ancestors, then writes their WBS levels
 * outermost first, each followed by a mask separator. parseCode splits a dotted code and formats
 * each numeric segment with the mask at its position. Both return the parent part and the last
 * part as a CodePair. Where there are fewer masks than levels, both fall back to a default
 * WBSCodeMask.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.Stack;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.IntegerHelper;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.c.a.t.private_.text.StringBuilderWrapper;

/**
 Represents the way task WBS code is formatted.
 */
public class WBSCodeDefinition {
    private static final com.belvovio.comparison.internal
            .c.a.t.private_.lang.TextPattern CODE_PATTERN
            = new com.belvovio.comparison
            .internal.c.a.t.private_.lang
            .TextPattern(StringDecoder.decode(new byte[]{-19}));
    /**
     Gets or sets the WBS code prefix.
     */
    private String codePrefix;
    /**
     Gets or sets whether WBS should be generated.
     */
    private boolean generateWBSCode;
    /**
     * The live mask collection. createCode and parseCode copy it on each call, so changes made
     * through getCodeMaskCollection take effect on the next call.
     */
    private WBSCodeMaskCollection codeMasks;

    /**
     * With an empty prefix and no masks, every level uses a default mask until masks are added.
     */
    public WBSCodeDefinition() {
        setCodePrefix(StringComparer2.EMPTY);
        setCodeMaskCollection(new WBSCodeMaskCollection());
    }

    /**
     Creates a code.

     @param task    The task for which to create code.
     @return The code built from the parent levels and the task's WBS level.
     */
    final CodePair createCode(Task task) {
        LevelInfo parentInfo;
        Stack<LevelInfo> levels = new Stack<LevelInfo>();
        String newCode = task.get(Tsk.WBS_LEVEL.Clone());
        Task parent = task.getParentTask();

        // The task must have a parent. The walk stops at the ancestor whose parent is null, so
        // that top task is never added; the tasks below it are pushed nearest first.
        while (parent.getParentTask() != null) {
            parentInfo = new LevelInfo();
            String wbsLevel = parent.get(Tsk.WBS_LEVEL.Clone());

            parentInfo.setWbsLevel(wbsLevel);
            parentInfo.setOutlineLevel(parent
                    .getAs(Integer.class
                            , Tsk.OUTLINE_LEVEL.Clone()));

            levels.push(parentInfo);
            parent = parent.getParentTask();
        }

        List<WBSCodeMask> masks
                = getCodeMaskCollection()
                .copyMasks();
        WBSCodeMask mask;

        StringBuilderWrapper s = new StringBuilderWrapper(
                getCodePrefix());
        // Popping reverses the push order. Example: for task T under B under A under top task R, B
        // and then A are pushed, and the result is prefix + A + separator + B + separator.
        while (levels.size() > 0) {
            LevelInfo info = levels.pop();
            s.append(info.getWbsLevel());
            // The outline level itself is the index into the masks. Levels at or past the mask
            // count get a default mask.
            mask = (info.getOutlineLevel() < masks.size())
                    ? masks.getItem(info.getOutlineLevel())
                    : new WBSCodeMask();
            s.append(mask.getSeparator());
        }

        // The second element is the task's own WBS level, unchanged.
        return new CodePair(
                s.toString(), newCode);
    }

    /**
     Parses a code.

     @param code The code.
     @return New and old codes.
     */
    final CodePair parseCode(String code) {
        if (code == null) {
            return null;
        }

        // A code equal to this fixed decoded string gives only the prefix and no second code.
        if (StringComparer2.areEqual(code,
                StringDecoder.decode(new byte[]{-19}))) {
            return new CodePair(getCodePrefix(), null);
        }

        String[] s = StringComparer2.split(code, '.');
        WBSCodeMask mask;
        List<WBSCodeMask> m = getCodeMaskCollection()
                .copyMasks();
        StringBuilderWrapper sb = new StringBuilderWrapper(getCodePrefix());
        String parsedCode = null;

        // Example: "3.12" with default masks appends "3" and a separator after the prefix. The
        // loop then stops at "12", which becomes the second result.
        for (int i = 0; i < s.length; i++) {
            mask = i < m.size() ? m.getItem(i) : new WBSCodeMask();

            int value = IntegerHelper.parse(s[i]);
            if (i == s.length - 1) {
                parsedCode = mask.format(value);
                break;
            }
            sb.append(mask.format(value));
            sb.append(mask.getSeparator());
        }

        return new CodePair(sb.toString(), parsedCode);
    }

    /**
     Gets the collection of WBS code mask objects.
     */
    public final WBSCodeMaskCollection getCodeMaskCollection() {
        return codeMasks;
    }

    final void setCodeMaskCollection(WBSCodeMaskCollection value) {
        codeMasks = value;
    }

    /**
     Gets or sets the WBS code prefix.
     */
    public final String getCodePrefix() {
        return codePrefix;
    }

    public final void setCodePrefix(String value) {
        codePrefix = value;
    }

    /**
     Gets whether WBS should be generated.
     */
    public final boolean getGenerateWBSCode() {
        return generateWBSCode;
    }

    /**
     Encapsulates information about levels
     */
    private static class LevelInfo {
        private int outlineLevel;
        private String wbsLevel;

        public final int getOutlineLevel() {
            return outlineLevel;
        }

        public final void setOutlineLevel(int value) {
            outlineLevel = value;
        }

        public final String getWbsLevel() {
            return wbsLevel;
        }

        public final void setWbsLevel(String value) {
            wbsLevel = value;
        }
    }
}
