/*
 * Turns the "d" attribute of an element node into a ClipPath built from polyline and Bezier
 * segments, then adds it to the shape's canvas with styling and optional clipping.
 * renderPathElement folds the element's x and y into its transform attribute and then calls
 * convertPathData. That method splits the data into tokens, groups the numbers under integer
 * command codes in ElementState records, and walks those records while tracking a current point.
 * Straight runs collect in the shared otherNames list and are flushed as DashedLineAnnotation
 * segments, while arc and curve commands become BezierSegment items. The ActionList fields are
 * read without null checks, so they must be filled before any conversion.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.BezierSegment;
import com.belvovio.comparison.internal.document.ClipPath;
import com.belvovio.comparison.internal.document.DashedLineAnnotation;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.external.engine.pdf.model.collections.ActionList;
import com.belvovio.comparison.internal.external.engine.pdf.model.collections.ValueList;
import com.belvovio.comparison.internal.external.engine.pdf.model.dom.ElementNode;
import com.belvovio.comparison.internal.external.engine.pdf.model.system.lang.CharUtils;
import com.belvovio.comparison.internal.external.engine.pdf.model.system.lang.InternalException;
import com.belvovio.comparison.internal.external.engine.pdf.model.system.lang.MathHelper;
import com.belvovio.comparison.internal.external.engine.pdf.model.system.lang.StringUtils;

// Converts the path data of an element into path segments and renders the element.
public final class PathConverter {
    public boolean enabled;
    private ActionList intAttributeSet;
    /**
     * Characters that are padded with spaces while tokenizing, so a command letter stuck to a
     * number still becomes its own token.
     */
    private ActionList charAttributeSet;
    /**
     * Command codes that convertPathData hands to buildSegment to produce a single BezierSegment.
     */
    private ActionList intSet;
    /**
     * When the command after a buildSegment command is in this set, that Bezier segment is marked
     * closed.
     */
    private ActionList followCommands;
    /**
     * Pending x,y coordinates of the current straight run; once it holds at least four values (two
     * points) it can be flushed as one segment.
     */
    private ValueList otherNames;
    /**
     * Cleared before each command in convertPathData's second pass.
     */
    private ValueList extraNames;
    public ValueList attributes;

    /**
     * One parsed command: its code (19, the default, means no command), the numbers that follow it
     * in order, and in cache the absolute coordinates it produced during the second pass, which a
     * later close command (code 2) reads back as the subpath start.
     */
    static final class ElementState {
        int command = 19;
        ValueList attributes = new ValueList();
        ValueList cache = new ValueList();

        public ElementState(int command, ValueList attributes) {
            this.command = command;
            this.attributes = attributes;
        }

        public ElementState() {
        }
    }

    /**
     * Pairs a name with a float array; the only constructor replaces both default values.
     */
    static final class NamedFloats {
        String name = "";
        float[] values = new float[0];

        public NamedFloats(String name, float[] values) {
            this.name = name;
            this.values = values;
        }
    }

    /**
     * Works in two passes. The first pass turns the "d" text into ElementState records, one per
     * command. When flag is set, the second number of each pair is stored as graph height minus
     * the parsed value, except for commands in intAttributeSet and for arc commands 17 and 18,
     * whose numbers are never paired. The second pass turns the records into segments, using f and
     * f1 as the current point. Relative commands add the x offset and subtract the y offset.
     */
    private ClipPath convertPathData(ElementNode elementNode, Shape2 shape2, boolean flag) {
        // Code of the command that the numbers currently being read belong to; 19 means none yet.
        int i = 19;
        ClipPath clipPath = new ClipPath(shape2);
        // True when the next number is the second value of a pair and may need the height flip.
        boolean flag1 = false;
        String s = elementNode.attributes.get_Item("d").toString();
        String s1 = "";
        // Surround command characters with spaces and separate minus signs so the data can be split into tokens
        for (int j = 0; j < s.length(); j++) {
            char c = s.charAt(j);
            String s2 = CharUtils.charToString(c);
            // A minus sign always starts a new token, so "10-5" splits into 10 and -5.
            if ("-".equals(s2)) {
                s2 = " -";
            }
            if (charAttributeSet.indexOf(c) >= 0)
                s1 = StringUtils.concat(s1, StringUtils.concatAll(new String[]{" ", s2, " "}));
            else
                s1 = StringUtils.concat(s1, s2);
        }
        // Separators are spaces, commas, carriage returns, line feeds and tabs.
        String[] values = StringUtils.split(s1, new String[]{" ", ",", "\r", "\n", "\t"}, 1);
        ValueList valueList1 = new ValueList();
        ValueList valueList2 = new ValueList();
        String[] s3 = values;
        int n = values.length;
        for (int t = 0; t < n; t++) {
            String s4 = s3[t];
            // codeOf returns 19 for anything that is not a command, so that token is read as a
            // number for the latest command.
            if (codeOf(s4) != 19) {
                valueList2.addItem(valueList2.size(), new ElementState(codeOf(s4), new ValueList()));
                flag1 = false;
                i = codeOf(s4);
            } else {
                // j1 is the append position in the latest command's number list.
                int j1 = ((ElementState) valueList2.get_Item(valueList2.size() - 1)).attributes.size();
                if (flag1) {
                    flag1 = false;
                    if (flag && !intAttributeSet.contains(i))
                        ((ElementState) valueList2.get_Item(valueList2.size() - 1)).attributes.addItem(j1, shape2.getGraphHeight() - parseLength(s4, "", shape2.getPageWidth(), shape2.pageHeight));
                    else
                        ((ElementState) valueList2.get_Item(valueList2.size() - 1)).attributes.addItem(j1, parseLength(s4, "", shape2.getPageWidth(), shape2.pageHeight));
                } else {
                    ((ElementState) valueList2.get_Item(valueList2.size() - 1)).attributes.addItem(j1, parseLength(s4, "", shape2.getPageWidth(), shape2.pageHeight));
                    // Arc numbers are never paired, so flag1 stays false for them and none of
                    // their values are flipped.
                    if (i != 17 && i != 18)
                        flag1 = true;
                }
            }
            // One-element arrays let the block below replace the list and the current command;
            // both are copied back after it.
            ValueList[] valueLists = {valueList2};
            int[] l = {i};
            {
                try {
                    // Coordinates beyond a complete command start a new command of the implied kind
                    ElementState elementState = ((ElementState) valueLists[0].get_Item(valueLists[0].size() - 1));
                    // Numbers beyond the first pair of a move start an implied line command. With
                    // "M 10 20 30 40", the token 30 makes the move hold three values, so 30 moves
                    // into a new code 3 record (code 4 after a code 1 move), and 40 follows it
                    // there. The split happens after the add, so the flag1 alternation carries
                    // over.
                    if (l[0] == 1 || l[0] == 0) {
                        if (elementState.attributes.size() > 2) {
                            ElementState elementState1 = new ElementState(l[0], new ValueList());
                            if (l[0] == 1)
                                elementState1.command = 4;
                            if (l[0] == 0)
                                elementState1.command = 3;
                            l[0] = elementState1.command;
                            elementState1.attributes.addItem(elementState1.attributes.size(), elementState.attributes.get_Item(elementState.attributes.size() - 1));
                            elementState.attributes.removeItem(elementState.attributes.size() - 1);
                            valueLists[0].addItem(valueLists[0].size(), elementState1);
                        }
                    }
                    // Codes 9 and 10 hold six numbers each; a seventh number moves into a new
                    // record with the same code, so a repeated run becomes separate commands.
                    if (l[0] == 10 || l[0] == 9) {
                        if (elementState.attributes.size() > 6) {
                            ElementState elementState1 = new ElementState(l[0], new ValueList());
                            if (l[0] == 10)
                                elementState1.command = 10;
                            if (l[0] == 9)
                                elementState1.command = 9;
                            l[0] = elementState1.command;
                            elementState1.attributes.addItem(elementState1.attributes.size(), elementState.attributes.get_Item(elementState.attributes.size() - 1));
                            elementState.attributes.removeItem(elementState.attributes.size() - 1);
                            valueLists[0].addItem(valueLists[0].size(), elementState1);
                        }
                    }
                } catch (InternalException exception) {
                }
            }
            valueList2 = valueLists[0];
            i = l[0];
        }
        // otherNames is a field and may still hold points from an earlier call.
        otherNames.clear();
        float f = 0.0F;
        float f1 = 0.0F;
        // Index of the record that opened the current subpath; command 2 reads its cached start
        // point.
        int subpathStart = 0;
        for (int i1 = 0; i1 < valueList2.size(); i1++) {
            extraNames.clear();
            DashedLineAnnotation dashedLineAnnotation = null;
            ElementState elementState = null;
            {
                try {
                    ElementState elementState2 = ((ElementState) valueList2.get_Item(i1));
                    ElementState elementState1 = null;
                    // The next record is looked at only to decide whether a built Bezier segment
                    // gets closed.
                    if (i1 < valueList2.size() - 1)
                        elementState1 = ((ElementState) valueList2.get_Item(i1 + 1));
                    // A previous record exists for every index except 0; several line commands
                    // start from the current point only when it does.
                    if (i1 > 0)
                        elementState = ((ElementState) valueList2.get_Item(i1 - 1));
                    if (elementState2.command == 0) {
                        // A move ends any pending run: two or more buffered points are flushed as
                        // a closed polyline before the new start point is buffered.
                        if (otherNames.size() >= 4) {
                            dashedLineAnnotation = ((DashedLineAnnotation) toFloatArray(shape2, otherNames));
                            ((DashedLineAnnotation) dashedLineAnnotation).closed = true;
                            clipPath.segments.addItem(clipPath.segments.size(), dashedLineAnnotation);
                            otherNames = new ValueList();
                        }
                        for (int k = 0; k < elementState2.attributes.size(); k++) {
                            otherNames.addItem(otherNames.size(), elementState2.attributes.get_Item(k));
                            // The absolute coordinates are also kept in cache so a later close can
                            // return to them.
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                        }
                        // The current point becomes the last buffered x,y pair.
                        f = (Float) otherNames.get_Item(otherNames.size() - 2);
                        f1 = (Float) otherNames.get_Item(otherNames.size() - 1);
                    } else if (elementState2.command == 1) {
                        if (otherNames.size() >= 4) {
                            dashedLineAnnotation = ((DashedLineAnnotation) toFloatArray(shape2, otherNames));
                            ((DashedLineAnnotation) dashedLineAnnotation).closed = true;
                            clipPath.segments.addItem(clipPath.segments.size(), dashedLineAnnotation);
                            otherNames = new ValueList();
                        }
                        // Every pair is offset from the point held when the command began (f and
                        // f1 are not advanced inside the loop), and the y offset is subtracted.
                        for (int k = 0; k < elementState2.attributes.size(); k += 2) {
                            otherNames.addItem(otherNames.size(), f + (Float) elementState2.attributes.get_Item(k));
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                            otherNames.addItem(otherNames.size(), f1 - (Float) elementState2.attributes.get_Item(k + 1));
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                        }
                        f = (Float) otherNames.get_Item(otherNames.size() - 2);
                        f1 = (Float) otherNames.get_Item(otherNames.size() - 1);
                    } else if (elementState2.command == 3) {
                        // The current point is buffered first so the line starts where the
                        // previous command ended.
                        if (elementState != null) {
                            otherNames.addItem(otherNames.size(), f);
                            otherNames.addItem(otherNames.size(), f1);
                        }
                        for (int k = 0; k < elementState2.attributes.size(); k++) {
                            otherNames.addItem(otherNames.size(), elementState2.attributes.get_Item(k));
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                        }
                        f = (Float) otherNames.get_Item(otherNames.size() - 2);
                        f1 = (Float) otherNames.get_Item(otherNames.size() - 1);
                    } else if (elementState2.command == 4) {
                        // f2 and f3 advance after each pair, so each relative pair is measured
                        // from the point just added. For example, from (0,0), the pairs 5,5 and
                        // 5,5 give (5,-5) and then (10,-10).
                        float f2 = f;
                        float f3 = f1;
                        if (elementState != null) {
                            otherNames.addItem(otherNames.size(), f);
                            otherNames.addItem(otherNames.size(), f1);
                        }
                        for (int k = 0; k < elementState2.attributes.size(); k += 2) {
                            otherNames.addItem(otherNames.size(), f2 + (Float) elementState2.attributes.get_Item(k));
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                            otherNames.addItem(otherNames.size(), f3 - (Float) elementState2.attributes.get_Item(k + 1));
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                            f2 = (Float) otherNames.get_Item(otherNames.size() - 2);
                            f3 = (Float) otherNames.get_Item(otherNames.size() - 1);
                        }
                        f = (Float) otherNames.get_Item(otherNames.size() - 2);
                        f1 = (Float) otherNames.get_Item(otherNames.size() - 1);
                    } else if (elementState2.command == 5) {
                        if (elementState != null) {
                            otherNames.addItem(otherNames.size(), f);
                            otherNames.addItem(otherNames.size(), f1);
                        }
                        // Horizontal absolute: each number is a new x, and y stays at the current
                        // f1.
                        for (int k = 0; k < elementState2.attributes.size(); k++) {
                            otherNames.addItem(otherNames.size(), elementState2.attributes.get_Item(k));
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                            otherNames.addItem(otherNames.size(), f1);
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                        }
                        f = (Float) otherNames.get_Item(otherNames.size() - 2);
                        f1 = (Float) otherNames.get_Item(otherNames.size() - 1);
                    } else if (elementState2.command == 6) {
                        // Horizontal relative: x advances by each offset and y stays fixed;
                        // nothing is added when this is the first record.
                        if (elementState != null) {
                            float f6 = f1;
                            float f7 = f;
                            otherNames.addItem(otherNames.size(), f7);
                            otherNames.addItem(otherNames.size(), f6);
                            for (int k = 0; k < elementState2.attributes.size(); k++) {
                                float f11 = f7 + (Float) elementState2.attributes.get_Item(k);
                                otherNames.addItem(otherNames.size(), f11);
                                elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                                otherNames.addItem(otherNames.size(), f6);
                                elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                                f7 = (Float) otherNames.get_Item(otherNames.size() - 2);
                                f6 = (Float) otherNames.get_Item(otherNames.size() - 1);
                            }
                            f = (Float) otherNames.get_Item(otherNames.size() - 2);
                            f1 = (Float) otherNames.get_Item(otherNames.size() - 1);
                        }
                    } else if (elementState2.command == 7) {
                        if (elementState != null) {
                            otherNames.addItem(otherNames.size(), f);
                            otherNames.addItem(otherNames.size(), f1);
                            for (int k = 0; k < elementState2.attributes.size(); k++) {
                                otherNames.addItem(otherNames.size(), f);
                                elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                                // Vertical absolute: x stays at f, and y is the page height minus
                                // the given value.
                                otherNames.addItem(otherNames.size(), shape2.pageHeight - (Float) elementState2.attributes.get_Item(k));
                                elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                            }
                            f = (Float) otherNames.get_Item(otherNames.size() - 2);
                            f1 = (Float) otherNames.get_Item(otherNames.size() - 1);
                        }
                    } else if (elementState2.command == 8) {
                        if (elementState != null) {
                            float f12 = f1;
                            float f13 = f;
                            otherNames.addItem(otherNames.size(), f13);
                            otherNames.addItem(otherNames.size(), f12);
                            for (int k = 0; k < elementState2.attributes.size(); k++) {
                                // Vertical relative: y moves down by each offset from the running
                                // y.
                                float f15 = f12 - (Float) elementState2.attributes.get_Item(k);
                                otherNames.addItem(otherNames.size(), f13);
                                elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                                otherNames.addItem(otherNames.size(), f15);
                                elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                                f13 = (Float) otherNames.get_Item(otherNames.size() - 2);
                                f12 = (Float) otherNames.get_Item(otherNames.size() - 1);
                            }
                            f = (Float) otherNames.get_Item(otherNames.size() - 2);
                            f1 = (Float) otherNames.get_Item(otherNames.size() - 1);
                        }
                    } else if (elementState2.command == 17 || elementState2.command == 18) {
                        // An arc ends the pending run, which is flushed open (not closed) before
                        // the arc's segments.
                        if (otherNames.size() >= 4) {
                            dashedLineAnnotation = ((DashedLineAnnotation) toFloatArray(shape2, otherNames));
                            clipPath.segments.addItem(clipPath.segments.size(), dashedLineAnnotation);
                        }
                        // Passed as an array so splitArc can hand back a replacement record, which
                        // is read back right after the call.
                        ElementState[] elementStates = {elementState2};
                        ActionList articleElementList = new ActionList();
                        // splitArc runs only when the first two arc numbers compare equal as text;
                        // otherwise the list stays empty and no arc segment is added, though the
                        // current point still moves.
                        if (StringUtils.areEqual(elementState2.attributes.get_Item(Integer.valueOf(0)).toString(), elementState2.attributes.get_Item(Integer.valueOf(1)).toString())) {
                            articleElementList = splitArc(elementStates, shape2, f, f1);
                            elementState2 = elementStates[0];
                        }
                        for (int k = 0; k < articleElementList.size(); k++) {
                            if (articleElementList.get_Item(k) != null)
                                clipPath.segments.addItem(clipPath.segments.size(), new BezierSegment((float[]) articleElementList.get_Item(k)));
                        }
                        otherNames = new ValueList();
                        // The arc's end point comes from its sixth and seventh numbers, with y
                        // flipped against the page height; fewer than seven numbers make these
                        // reads fail.
                        f = (Float) elementState2.attributes.get_Item(5);
                        f1 = shape2.pageHeight - (Float) elementState2.attributes.get_Item(6);
                    } else if (intSet.contains(elementState2.command)) {
                        if (otherNames.size() >= 4) {
                            // The pending straight run is flushed open before the curve so segment
                            // order follows the path.
                            dashedLineAnnotation = toFloatArray(shape2, otherNames);
                            clipPath.segments.addItem(clipPath.segments.size(), dashedLineAnnotation);
                        }
                        BezierSegment bezierSegment = buildSegment(new ElementState[]{elementState2}, elementState, shape2, f, f1);
                        // The closed mark depends on the next command's code being in
                        // followCommands.
                        if (elementState1 != null && followCommands.contains(elementState1.command)) {
                            ((BezierSegment) bezierSegment).closed = true;
                        }
                        clipPath.segments.addItem(clipPath.segments.size(), bezierSegment);
                        otherNames = new ValueList();
                        // The curve's fourth position, its end point, becomes the new current
                        // point.
                        f = bezierSegment.getPosition4X();
                        f1 = bezierSegment.getPosition4Y();
                    } else if (elementState2.command == 2) {
                        // Close: the segment runs from the current point back to the first cached
                        // point of the subpath's opening record, or of record 0 when no later
                        // subpath has started.
                        otherNames.addItem(otherNames.size(), f);
                        otherNames.addItem(otherNames.size(), f1);
                        if (subpathStart > 0) {
                            otherNames.addItem(otherNames.size(), (Float) (((ElementState) valueList2.get_Item(subpathStart))).cache.get_Item(0));
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                            otherNames.addItem(otherNames.size(), (Float) (((ElementState) valueList2.get_Item(subpathStart))).cache.get_Item(1));
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                        } else {
                            otherNames.addItem(otherNames.size(), (Float) (((ElementState) valueList2.get_Item(0))).cache.get_Item(0));
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                            otherNames.addItem(otherNames.size(), (Float) (((ElementState) valueList2.get_Item(0))).cache.get_Item(1));
                            elementState2.cache.addItem(elementState2.cache.size(), otherNames.get_Item(otherNames.size() - 1));
                        }
                        // The closing run is flushed as a closed polyline.
                        if (otherNames.size() >= 4) {
                            dashedLineAnnotation = (DashedLineAnnotation) toFloatArray(shape2, otherNames);
                            ((DashedLineAnnotation) dashedLineAnnotation).closed = true;
                            clipPath.segments.addItem(clipPath.segments.size(), dashedLineAnnotation);
                        }
                        f = (Float) otherNames.get_Item(otherNames.size() - 2);
                        f1 = (Float) otherNames.get_Item(otherNames.size() - 1);
                        otherNames = new ValueList();
                        // The next record, if any, becomes the start of the following subpath.
                        if (i1 < valueList2.size() - 1)
                            subpathStart = i1 + 1;
                    }
                } catch (InternalException exception1) {
                }
            }
        }
        // A run still pending at the end is flushed open.
        if (otherNames.size() >= 4)
            clipPath.segments.addItem(clipPath.segments.size(), toFloatArray(shape2, otherNames));
        if (elementNode.attributes.containsKey("transform")) {
            // applyTransform receives arrays so it can replace the ClipPath, which is read back
            // from the array afterwards.
            ClipPath[] clipPaths = {clipPath};
            applyTransform(elementNode, clipPaths, new Shape2[]{shape2});
            clipPath = clipPaths[0];
        }
        // Line join mode 1 is set on every ClipPath this method returns.
        clipPath.getLineStyle().setLineJoinMode(1);
        return clipPath;
    }

    /**
     * Resolves the element's x and y, converts its path data, applies clipping when a clip-path or
     * view-clip-id attribute is present, applies styles, and adds the result to the canvas. An
     * InternalException anywhere in these steps is caught, and then nothing is added to the
     * canvas.
     */
    private void renderPathElement(ElementNode elementNode, Section2 section2, Shape2 shape2, boolean flag) {
        {
            try {
                float f = 0.0F;
                float f1 = 0.0F;
                if (elementNode.attributes.containsKey("x")) {
                    String s;
                    s = elementNode.attributes.get_Item("x").toString();
                    // x and y default to 0 when the attribute is missing.
                    f = parseLength(s, "x", shape2.getPageWidth(), shape2.pageHeight);
                }
                if (elementNode.attributes.containsKey("y")) {
                    String s;
                    s = elementNode.attributes.get_Item("y").toString();
                    f1 = parseLength(s, "y", shape2.getPageWidth(), shape2.pageHeight);
                }
                // The element position is applied as an additional translation
                if (elementNode.attributes.containsKey("x") || elementNode.attributes.containsKey("y")) {
                    // x of 5 and y of 7 produce the text " translate(5, 7)" using formatFloat's
                    // number format; the leading space separates it from any existing transform
                    // text.
                    String s1 = StringUtils.concatAll(new String[]{" translate(", MathHelper.formatFloat(f), ", ", MathHelper.formatFloat(f1), ")"});
                    // The node's own attribute is changed in place, so the node keeps the added
                    // translation after this call.
                    if (elementNode.attributes.containsKey("transform"))
                        elementNode.attributes.set_Item("transform", elementNode.attributes.get_Item("transform") + s1);
                    else
                        elementNode.attributes.addItem("transform", s1);
                }
                // The transform built above is applied inside convertPathData.
                ClipPath clipPath = convertPathData(elementNode, shape2, flag);
                if (elementNode.attributes.containsKey("clip-path") || elementNode.attributes.containsKey("view-clip-id"))
                    applyClipPath(clipPath, shape2, elementNode);
                // Styles are applied after clipping and before the path is added to the canvas.
                applyStyleAttributes(clipPath, shape2, elementNode, section2);
                shape2.getCanvas().add(clipPath);
            } catch (InternalException exception) {
            }
        }
    }

}
