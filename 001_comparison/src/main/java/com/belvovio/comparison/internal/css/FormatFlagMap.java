/*
 * Records, grouped by section, which script values appear on the character runs at each style's
 * start and end. The constructor walks the style list once and finds each range node's section
 * through the document's block, caching node-to-section lookups. It then marks the boundary
 * scripts in that section's FlagSet. isFlagSet later converts a code to a script and checks that
 * set.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.LinkedHashMap;

final class FormatFlagMap {

    static final class FlagSet {
        private boolean[] flags;

        FlagSet() {
            // There is one slot for each value from 6 to 11 inclusive, and getFlag and setFlag
            // subtract 6. So 6 maps to index 0 and 11 to index 5, and any value outside that range
            // throws ArrayIndexOutOfBoundsException.
            this.flags = new boolean[11 - 6 + 1];
        }

        final boolean getFlag(int value) {
            return this.flags[value - 6];
        }

        final void setFlag(int value, boolean enabled) {
            this.flags[value - 6] = true;
        }
    }

    private LinkedHashMap<Section, FlagSet> flagsByKey;

    FormatFlagMap(StyleSource styles) {
        StyleList next;
        StyleUtils style;
        LinkedHashMap<RangeNode, Section> sectionsByNode;
        Section section;
        FlagSet flagSet;
        RangeNode node;
        this.flagsByKey = new LinkedHashMap<Section, FlagSet>();
        sectionsByNode = new LinkedHashMap<RangeNode, Section>();
        for (style = (StyleUtils)(next = styles.getStyleList()).getFirst(); style != null; style = (StyleUtils)style.getNext()) {
            StyleUtils styleCopy = style;
            node = (RangeNode) style.getNode();
            // Sections are cached by range node, so only the first style on each node walks up to
            // the document block.
            if ((section = TypeCast.getValue(sectionsByNode, node)) == null) {
                NodeProperties props;
                DocumentModel model;
                BlockNode2 e;
                props = TypeCast.as(node.getDocument().getFirstChild(), NodeProperties.class);
                model = TypeCast.as((SiblingNode)props.getParentNode(), DocumentModel.class);
                // A style whose document has no block is skipped without creating a flag set.
                if ((e = model.getBlock()) == null) {
                    continue;
                }
                e.refresh();
                section = e.getSection();
                TypeCast.putValue(sectionsByNode, node, section);
            }

            // A FlagSet is created the first time a section is seen, and the LinkedHashMap keeps
            // sections in encounter order.
            if ((flagSet = TypeCast.getValue(this.flagsByKey, section)) == null) {
                flagSet = new FlagSet();
                TypeCast.putValue(this.flagsByKey, section, flagSet);
            }

            if (style.getStart() != null) {
                flagSet.setFlag(
                        ((CharRun)style.getStart()
                            .getValue())
                                .getScript(),
                        true);
            }
            if (style.getEnd() != null) {
                flagSet.setFlag(
                        ((CharRun)style.getEnd()
                            .getValue())
                                .getScript(),
                        true);
            }
            StyleUtils styleCopy2 = style;
        }
    }

    final boolean isFlagSet(Section section, int code) {
        FlagSet flagSet;
        if ((flagSet = TypeCast.getValue(this.flagsByKey, section)) == null) {
            // A section with no recorded styles reports false for every code.
            return false;
        }

        return flagSet.getFlag(CharScript.toScript(code));
    }
}
