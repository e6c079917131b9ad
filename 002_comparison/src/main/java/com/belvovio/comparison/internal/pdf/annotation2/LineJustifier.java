package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.FieldMap;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.KeyValuePair2;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.collections.SortedList2;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.content.TextContent;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.conversion.CssUtils;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.grouping.LineGroup;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.grouping.LineGrouper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.logging.LogTool;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.helpers.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.helpers.MathUtil;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.helpers.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.helpers.TypeUtils;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.text.AdjustableTextFrame;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.text.TextFrame;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.text.WordTextFrame;

import java.util.Iterator;

///<summary>
/// This class is an implementation of justification method
///</summary>
class LineJustifier {
    private double offset;
    private Annotation line;
    ///<summary>
    /// Gets a master frame
    ///</summary>
    private TextFrame focusItem;
    ///<summary>
    /// Affected items
    ///</summary>
    private ArrayList2<TextFrame> items;
    ///<summary>
    /// Line box kept between calls
    ///</summary>
    private static Rectangle2 cachedBox;

    LineJustifier(Annotation line, double offset) {
        this.offset = offset;
        this.line = line;
        // The master is the frame of the text portion at index 1; buildCluster reads the same
        // portion, so the two must stay in step.
        this.focusItem = line
                .getTextPortions().getByIndex(1).getTextFrame();
        // The cluster is built once here, and adjustPositions works on this fixed set.
        LineJustifier.this.items = buildCluster(LineJustifier.this.line, LineJustifier.this.offset);
    }

    ///<summary>
    /// This method aligns a set of words straight
    ///</summary>
    void adjustPositions() {
        ArrayList2<TextFrame> listToProcess = null, items = LineJustifier.this.items;
        double offset = LineJustifier.this.offset;
        boolean shiftWordsFlag = false;
        if (line.getReplaceOptions() != null)
            shiftWordsFlag = (line.getReplaceOptions().getReplaceAdjustmentAction()
                    & 2) == 2;
        double focusWidth = focusItem.getWidth(false);
        double maxX = 0;
        // compute the farthest position
        for (TextFrame item : items) {
            double endX = item.getX(0) + item.getWidth(false);
            // The master is left out, so maxX is the right edge of the other frames and serves as
            // the target edge for reflowing lines.
            if (maxX < endX && item != focusItem)
                maxX = endX;
        }
        LineGrouper groups = new LineGrouper();
        groups.addFrames(items);
        LineGroup[] lineParts = groups.getGroups();
        int g;
        ArrayList2<TextFrame> lineToFill = null;
        boolean shifted = false;
        // apply the operation for each line group
        for (g = 0; g < lineParts.length; g++) {
            ArrayList2<TextFrame> ga = null;
            LineGroup gr = lineParts[g];
            listToProcess = gr.getItems();
            // insert the master into the group when it lies on the group's line
            if (StringUtils.notEquals(focusItem.getContent().getText(), StringUtils.EMPTY)
                    && MathUtil.abs(focusItem.getY(0) - gr.getBaseline()) < gr.getTolerance()) {
                // find the position of an master within the group
                int insertPos = listToProcess.size();
                double posX = focusItem.getX(0);
                // The loop stops at the first frame whose x is at or after the master's x; for
                // example, with frames at 10, 40, 70 and the master at 50, it is inserted at index
                // 2.
                for (int i = 0;
                     i < listToProcess.size() && insertPos == listToProcess.size(); i++) {
                    TextFrame candidate = listToProcess.get_Item(i);
                    double x = candidate.getX(0);
                    if (x < posX)
                        continue;
                    insertPos = i;
                }
                listToProcess.insertItem(insertPos, focusItem);
            }
            if (listToProcess.size() == 0)
                continue;
            // store the right edge for the row
            TextFrame lastItem = listToProcess.get_Item(listToProcess.size() - 1);
            double endX = lastItem.getX(0) + lastItem.getWidth(false);
            // check if group includes a focus item
            boolean contains = listToProcess.containsItem(focusItem);
            if (contains) {
                shifted = true;
                // Moves the frames after the master by focusWidth - offset; for example, a 30-wide
                // master with an offset of 50 pulls them 20 to the left.
                shiftAfterFocus(listToProcess, focusWidth - offset);
                lineToFill = listToProcess;
                ga = listToProcess;
                // pull words over from the previous line
                if (g > 0 && shiftWordsFlag) {
                    TextFrame tmp;
                    // Words are pulled up from the previous group only when moving words is
                    // enabled.
                    ArrayList2<TextFrame> prevList = lineParts[g - 1].getItems();
                    tmp = prevList.get_Item(prevList.size() - 1);
                    double endX1 = tmp.getX(0) + tmp.getWidth(false);
                    Object[] refParam = {prevList};
                    Object[] refParam1 = {lineToFill};
                    double adjustment = maxX - endX1;
                    {
                        shiftWords(refParam, refParam1, adjustment);
                        prevList = (ArrayList2<TextFrame>) refParam[0];
                        lineToFill = (ArrayList2<TextFrame>) refParam1[0];
                    }
                }
            }
            // check if it's necessary to process string (when there was no
            // group with all words) or skip
            if (shifted) {
                double adjustment = 0;
                // if contains - attach to that position
                if (contains) {
                    // Only a positive value, an offset wider than the master, lets
                    // distributeSpaces widen spaces; a narrower offset leaves the spacing
                    // unchanged.
                    adjustment = offset - focusWidth;
                }
                // shift words between this line and the next one
                if (shiftWordsFlag) {
                    // lay the words out again from the first position
                    if (!contains && lineToFill.size() > 0) {
                        TextFrame str = lineToFill.get_Item(0);
                        double xpos = str.getX(0);
                        for (TextFrame em : lineToFill) {
                            if (TypeUtils.getType(em) == CssUtils.typeOf(AdjustableTextFrame.class)) {
                                ((AdjustableTextFrame) em).resetSpaceAdjustments();
                            }
                            em.setPosition(CssUtils.roundValue(Double.valueOf(xpos), 14),
                                    CssUtils.roundValue(Double.valueOf(em.getY(0)), 14), 1);
                            xpos += em.getWidth(false);
                        }
                    }
                    if (g < lineParts.length - 1 && lineToFill.size() > 0) {
                        LineGroup grNext = lineParts[g + 1];
                        TextFrame tmpItem = null;
                        // Words are pulled down from the next group into this one, and that next
                        // group becomes lineToFill for the following pass.
                        ArrayList2<TextFrame> newLineToFill = lineToFill, newNg = grNext.getItems();
                        {
                            tmpItem = newLineToFill.get_Item(newLineToFill.size() - 1);
                            double endX1 = tmpItem.getX(0) + tmpItem.getWidth(false);
                            adjustment = maxX - endX1;
                            Object[] refParam = {newLineToFill};
                            Object[] refParam1 = {newNg};
                            double adjustment1 = adjustment;
                            {
                                shiftWords(refParam, refParam1, adjustment1);
                                newLineToFill = (ArrayList2<TextFrame>) refParam[0];
                                newNg = (ArrayList2<TextFrame>) refParam1[0];
                            }
                        }
                        ga = newLineToFill;
                        lineToFill = newNg;
                        tmpItem = newLineToFill.get_Item(newLineToFill.size() - 1);
                        endX = tmpItem.getX(0) + tmpItem.getWidth(false);
                        // prepare the value for an 'expand' case
                        adjustment = maxX - endX;
                    }
                }
                // Bit 1 of the replace adjustment action enables widening spaces; bit 2, read at
                // 57, enables moving words between neighbouring line groups.
                if ((line.getReplaceOptions() != null ? ((line.getReplaceOptions()
                        .getReplaceAdjustmentAction()) & 1) : 0) ==
                        1) {
                    // ga stays null only when the adjustment is 0, and distributeSpaces returns on
                    // a non-positive width before it touches the list.
                    distributeSpaces(ga, adjustment);
                }
            }
        }
    }

    ///<summary>
    /// Slides row content after the master element
    ///</summary>
    ///<param name="line">List of line elements</param>
    ///<param name="shift">Offset value</param>
    void shiftAfterFocus(ArrayList2<TextFrame> line, double shift) {
        // Needs at least two frames, and a shift of 0.05 or more; smaller shifts are ignored.
        if (line.size() < 2 || MathUtil.abs(shift) < 0.05)
            return;
        boolean isFocus = false;
        boolean afterFocus = false;
        double lastShift = 0;
        for (TextFrame tmpItem : line) {
            // store the offset
            double prevShift = lastShift;
            if (TypeUtils.getType(tmpItem) == CssUtils.typeOf(AdjustableTextFrame.class)) {
                AdjustableTextFrame ah = (AdjustableTextFrame) tmpItem;
                lastShift += ah.resetSpaceAdjustments();
            }
            // the final position of the slide considering an offset by the gap
            if (MathUtil.abs(prevShift) > 0.05)
                tmpItem.setPosition(CssUtils.roundValue(Double.valueOf(tmpItem.getX(0) - prevShift), 14),
                        CssUtils.roundValue(Double.valueOf(tmpItem.getY(0)), 14), 1);
            // slide only the items that follow the master item
            if (tmpItem == focusItem)
                isFocus = true;
            else if (isFocus)
                afterFocus = true;
            // Only frames strictly after the master move by the shift; the master and everything
            // before it keep their x.
            if (!afterFocus)
                continue;
            else {
                tmpItem.setPosition(CssUtils.roundValue(Double.valueOf(tmpItem.getX(0) + shift), 14),
                        CssUtils.roundValue(Double.valueOf(tmpItem.getY(0)), 14), 1);
            }
        }
    }

    ///<summary>
    /// This method widens the spaces of the line, to align the line along the
    /// edge
    ///</summary>
    ///<param name="line">List of line frames</param>
    ///<param name="wid">Offset value</param>
    private static void distributeSpaces(ArrayList2<TextFrame> line,
                                         double wid) {
        if (wid <= 0)
            return;
        // initialize local variables
        double shift = 0;
        int spaceNum = 0;
        // calculate the number of spaces
        TextFrame lastItem = line.get_Item(line.size() - 1);
        for (TextFrame item : line) {
            // trailing spaces of the last item are not counted
            String cnt =
                    (item == lastItem) ? StringUtils.trimEnd(item.getContent().getOriginalText()) : item.getContent().getOriginalText();
            for (int i = 0, tmpVar = cnt.length(); i < tmpVar; i++) {
                if (item.getContent().getOriginalText().charAt(i) == ' ') {
                    spaceNum++;
                }
            }
        }
        // The width is split evenly over the counted spaces; for example, 12 over 4 spaces gives 3
        // per space.
        double spaceAlign = wid / spaceNum;
        for (TextFrame item : line) {
            // shift is the total widening of spaces in earlier frames, so each frame moves right
            // by that sum before its own spaces are widened.
            item.setPosition(CssUtils.roundValue(Double.valueOf(item.getX(0) + shift), 14),
                    CssUtils.roundValue(Double.valueOf(item.getY(0)), 14), 1);
            // Frames whose type is not exactly AdjustableTextFrame are only moved, never widened.
            if (TypeUtils.getType(item) != CssUtils.typeOf(AdjustableTextFrame.class))
                continue;
            AdjustableTextFrame ah = (AdjustableTextFrame) item;
            // set the new widths for the spaces (only for justification)
            int tmpVar2 =
                    (item == lastItem) ? StringUtils.trimEnd(item.getContent().getOriginalText()).length() : item.getContent().getOriginalText()
                            .length();
            for (int i = 0; i < tmpVar2; i++) {
                // Spaces that already have an adjustment are skipped and add nothing to shift.
                if (item.getContent().getOriginalText().charAt(i) == ' ' && !ah.getSpaceAdjustments()
                        .containsKey(i)) {
                    shift += spaceAlign;
                    ((AdjustableTextFrame) item).setSpaceAdjustment(i, spaceAlign);
                }
            }
        }
    }

    ///<summary>
    /// Flow the 'step' gap between lines when it's needed
    ///</summary>
    ///<param name="line1">List of element for the line in range of selected elements</param>
    ///<param name="line2">List of neighbor elements</param>
    ///<param name="step">Width of text fragment</param>
    private double shiftWords(Object[] line1, Object[] line2, double step) {
        LogTool.debug(StringUtils.format("Being called with adjustment {0}",
                new Object[]{CssUtils.toText(Double.valueOf(step))}));
        // for the small width -- don't handle
        if (MathUtil.abs(step) < 1)
            return 0;
        // collect information about elements in both lines
        double steer = 0;
        double trueStep = step;
        TextFrame line2Frame = ((ArrayList2<TextFrame>) line2[0]).get_Item(0);
        TextFrame lineElement = ((ArrayList2<TextFrame>) line1[0]).get_Item(((ArrayList2<TextFrame>) line1[0]).size()
                - 1);
        double line1Pos = lineElement.getX(0) + lineElement.getWidth(false);
        double line1Top = lineElement.getY(0);
        double line2Pos = line2Frame.getX(0);
        double line2Top = line2Frame.getY(0);
        ArrayList2<TextFrame> newLine1 =
                new ArrayList2<>((ArrayList2<TextFrame>) line1[0]);
        ArrayList2<TextFrame> newLine2 =
                new ArrayList2<>((ArrayList2<TextFrame>) line2[0]);
        // get the border for insertion
        double insertLimit = line1Pos + step;
        if (step > 0)
        // a positive step is measured from the start of the second line
        {
            // A positive step puts the border that far right of line2's start; for example, a
            // start of 50 and a step of 30 give 80.
            insertLimit = line2Pos + step;
        }
        // the border has to lie between both lines
        if (insertLimit < line2Pos || insertLimit > line1Pos)
            return 0;
        // a negative step moves words from the first line to the second one
        if (step < 0) {
            FieldMap<TextFrame, Integer> positions =
                    new FieldMap<TextFrame, Integer>();
            for (TextFrame item :
                    (ArrayList2<TextFrame>) line1[0]) {
                double currPos = item.getX(0);
                double currEnd = currPos + item.getWidth(false);
                // check if the item can be moved
                if (currPos >= insertLimit) {
                    // Integer.MAX_VALUE marks a frame to move whole: it starts at or past the
                    // border, has no space, or its first word already crosses the border.
                    positions.addItem(item, Integer.MAX_VALUE);
                    continue;
                }
                if (!StringUtils.contains(item.getContent().getText(), " ")) {
                    positions.addItem(item,
                            Integer.MAX_VALUE);
                    continue;
                }
                // check the possible length for left elements limit the slide
                String text = item.getContent().getText();
                int index = StringUtils.indexOf(text, ' ');
                if (currPos + item.getSubstringWidth(0, index, false) > insertLimit) {
                    positions.addItem(item,
                            Integer.MAX_VALUE);
                    continue;
                }
                index = StringUtils.lastIndexOf(text, ' ');
                // A frame crossing the border is split at its last space left of the border; a
                // frame ending before it keeps its last space as the split point.
                if (currEnd > insertLimit) {
                    for (int i = 0; i < text.length(); i++) {
                        if (text.charAt(i) == ' ' && currPos +
                                item.getSubstringWidth(0, i, false) < insertLimit) {
                            index = i;
                        }
                    }
                }
                // add to list element and it's position
                positions.addItem(item, index);
            }
            // slide until there is a place, until there are elements or until
            // top row is not empty
            for (int i = ((ArrayList2<TextFrame>) line1[0]).size() - 1; i >= 0; i--) {
                TextFrame item = ((ArrayList2<TextFrame>) line1[0])
                        .get_Item(i);
                double currWid = item.getWidth(false);
                int end = item.getContent().getText().length() - 1;
                int start = positions.get_Item(item);
                // element cannot be broken or fit the element completely
                if (start == end)
                    break;
                else if (start >= end) {
                    // append a space when neither word has one at the joint
                    if (!StringUtils.startsWith(line2Frame.getContent().getText(), " ") &&
                            !StringUtils.endsWith(item.getContent().getText(), " ") &&
                            TypeUtils
                                    .getType(line2Frame)
                                    == CssUtils
                                    .typeOf(WordTextFrame.class)
                    ) {
                        item.setContent(new TextContent(StringUtils.concat(new String[]{item
                                .getContent().getText(), " "})));
                        currWid = item.getWidth(false);
                    }
                    // if word fits completely -- transform abscissa
                    steer -= currWid;
                    // increase the size, (the neg move to left side of Line 1 as there dimension was negative)
                    trueStep += currWid;
                    // The moved frame takes line2's old start, and every frame already in newLine2
                    // slides right by its width.
                    item.setPosition(CssUtils.roundValue(Double.valueOf(line2Pos), 14),
                            CssUtils.roundValue(Double.valueOf(line2Top), 14), 1);
                    for (TextFrame nextItem :
                            newLine2) {
                        nextItem.setPosition(CssUtils.roundValue(Double.valueOf(nextItem.getX(0) +
                                currWid), 14), CssUtils.roundValue(Double.valueOf(
                                nextItem.getY(0)), 14), 1);
                    }
                    // transfer item over the lines
                    newLine1.removeAt(i);
                    newLine2.insertItem(0, item);
                    continue;
                } else {
                    // only a part of the word is moved
                    TextFrame tail = null;
                    // end is reset to the full text length before the split, and that is what
                    // CurveSegment receives.
                    end = item.getContent().getText().length();
                    // split the word, the tail goes to the second line
                    TextFrame[] parts = {tail};
                    // The head up to start stays on line1; the tail comes back through parts[0]
                    // and is placed at the start of line2.
                    item.split(0, start, parts);
                    tail = parts[0];
                    // replace item
                    replaceElement(new CurveSegment(item, tail, end));
                    // append a space when neither word has one at the joint
                    if (!StringUtils.startsWith(line2Frame.getContent().getText(), " ") &&
                            !StringUtils.endsWith(tail.getContent().getText(), " ") &&
                            TypeUtils
                                    .getType(line2Frame)
                                    == CssUtils
                                    .typeOf(WordTextFrame.class)
                    ) {
                        tail.setContent(new TextContent(StringUtils.concat(new String[]{tail
                                .getContent().getText(), " "})));
                    }
                    currWid = tail.getWidth(false);
                    // part of word fits completely -- transform abscissa
                    steer -= currWid;
                    tail.setPosition(CssUtils.roundValue(Double.valueOf(line2Pos), 14),
                            CssUtils.roundValue(Double.valueOf(line2Top), 14), 1);
                    for (TextFrame nextItem :
                            newLine2) {
                        nextItem.setPosition(CssUtils.roundValue(Double.valueOf(nextItem.getX(0) +
                                currWid), 14), CssUtils.roundValue(Double.valueOf(
                                nextItem.getY(0)), 14), 1);
                    }
                    // transfer second item over the lines
                    newLine2.insertItem(0, tail);
                }
                break;
            }
            // Results go back through element 0 of the one-element arrays; callers must read them
            // back, as adjustPositions does.
            line1[0] = newLine1;
            line2[0] = newLine2;
            // return the width that left the first line
            return steer;
        }
        // a positive step moves words from the second line to the first one
        else {
            FieldMap<Double, TextFrame> positions =
                    new FieldMap<Double, TextFrame>();
            for (TextFrame item :
                    (ArrayList2<TextFrame>) line2[0]) {
                double currPos = item.getX(0);
                if (currPos >= insertLimit)
                    continue;
                if (!StringUtils.contains(item.getContent().getText(), " ")) {
                    continue;
                }
                String text = item.getContent().getText();
                for (int i = 0; i < text.length(); i++) {
                    // need whitespace here (for changing width)
                    if (text.charAt(i) == ' ') {
                        double currDist = currPos + item.getSubstringWidth(0, i, false);
                        if (currDist < insertLimit) {
                            positions.addItem(currDist, item);
                        }
                    }
                }
            }
            // With no space left of the border in any of line2's frames, nothing can be pulled up,
            // so 0 is returned.
            if (positions.size() == 0)
                return 0;
            KeyValuePair2<Double, TextFrame> max =
                    new KeyValuePair2<Double, TextFrame>(0.0, null);
            for (KeyValuePair2<Double, TextFrame> pos : positions) {
                if (pos.getKey() > max.getKey()) {
                    pos.cloneTo(max);
                }
            }
            FieldMap<TextFrame, Integer> endings =
                    new FieldMap<TextFrame, Integer>();
            for (TextFrame item :
                    (ArrayList2<TextFrame>) line2[0]) {
                double currPos = item.getX(0);
                double currEnd = currPos + item.getWidth(false);
                // check if the item can be moved
                if (currEnd <= insertLimit) {
                    // Integer.MAX_VALUE marks a frame that ends at or before the border and moves
                    // whole; -1 marks one that cannot be split there and stops the walk.
                    endings.addItem(item, Integer.MAX_VALUE);
                    continue;
                }
                if (!StringUtils.contains(item.getContent().getText(), " ")) {
                    endings.addItem(item, -1);
                    continue;
                }
                // check for the first length of the left line which is less than the gap
                String text = item.getContent().getText();
                int index = -1;
                if (currPos + item.getSubstringWidth(0, StringUtils.indexOf(text, ' '), false) >
                        insertLimit) {
                    endings.addItem(item, -1);
                    continue;
                }
                if (currEnd > insertLimit) {
                    for (int i = 0; i < text.length(); i++) {
                        if (text.charAt(i) == ' ' && currPos +
                                item.getSubstringWidth(0, i, false) < insertLimit) {
                            index = i;
                        }
                    }
                }
                // add to list element and it's position
                endings.addItem(item, index);
            }
            // slide until there is a place, until there are elements or until
            // top row is not empty
            for (int i = 0; i < ((ArrayList2<TextFrame>) line2[0]).size(); i++) {
                TextFrame item = ((ArrayList2<TextFrame>) line2[0])
                        .get_Item(i);
                double currWid = item.getWidth(false);
                int end = item.getContent().getText().length() - 1;
                int index = endings.get_Item(item);
                // element cannot be broken, just fits it completely, break
                if (index == -1 || index == end)
                    break;
                else if (index >= end) {
                    // move the whole word
                    steer += currWid;
                    item.setPosition(CssUtils.roundValue(Double.valueOf(line1Pos), 14),
                            CssUtils.roundValue(Double.valueOf(line1Top), 14), 1);
                    // on this line there are no items left -- the deletion
                    // -- if not -- deleting an item
                    if (newLine2.size() < 2) {
                        newLine2.clear();
                    } else {
                        newLine2.removeAt(0);
                    }
                    newLine1.addItem(item);
                    for (TextFrame nextItem :
                            newLine2) {
                        nextItem.setPosition(CssUtils.roundValue(Double.valueOf(nextItem.getX(0) -
                                currWid), 14), CssUtils.roundValue(Double.valueOf(
                                nextItem.getY(0)), 14), 1);
                    }
                    // get the right edge
                    TextFrame lastItem = item;
                    // line1's end moves to the frame just placed, so the next moved frame is
                    // appended after it.
                    line1Pos = lastItem.getX(0) + lastItem.getWidth(false);
                    line1Top = lastItem.getY(0);
                    // reduce the remaining step
                    trueStep -= currWid;
                    continue;
                } else {
                    // only a part of the word is moved
                    TextFrame tail = null;
                    double gap = 0;
                    int length = item.getContent().getText().length();
                    // split the word, the head goes to the first line
                    TextFrame[] parts = {tail};
                    // The head up to index moves to line1's end; the tail stays at the front of
                    // line2 and slides left with the rest.
                    item.split(0, index, parts);
                    tail = parts[0];
                    // replace item
                    replaceElement(new CurveSegment(item, tail, length));
                    currWid = item.getWidth(false);
                    steer += currWid;
                    item.setPosition(CssUtils.roundValue(Double.valueOf(line1Pos), 14) +
                                    CssUtils.roundValue(Double.valueOf(gap), 14),
                            CssUtils.roundValue(Double.valueOf(line1Top), 14), 1);
                    // part of the line is broken off -- renew links
                    newLine2.removeAt(0);
                    newLine1.addItem(item);
                    newLine2.insertItem(0, tail);
                    for (TextFrame nextItem :
                            newLine2) {
                        nextItem.setPosition(CssUtils.roundValue(Double.valueOf(nextItem.getX(0) -
                                currWid), 14), CssUtils.roundValue(Double.valueOf(
                                nextItem.getY(0)), 14), 1);
                    }
                }
                break;
            }
            line1[0] = newLine1;
            line2[0] = newLine2;
            // return the width that entered the first line
            return steer;
        }
    }

    ///<summary>
    /// This method tries to find text rows which could be combined with specific frame to create a text line
    ///</summary>
    ///<param name="segment">Comment instance</param>
    ///<param name="offset">Upper limit of line length</param>
    ///<returns>ArrayList2 of frames for justification</returns>
    private ArrayList2<TextFrame> buildCluster(Annotation segment, double offset) {
        TextFrame master = segment.getTextPortions()
                .getByIndex(1).getTextFrame();
        ArrayList2<TextFrame> result = new ArrayList2<>();
        ArrayList2<TextFrame> baseList;
        if (master.getParent() != null)
        // normal condition
        {
            baseList = master.getParent().getChildren().getRange(0, master
                    .getParent().getChildren().size());
        } else
        // if parent is not valid, then consider elements as ones that the current master refers to
        {
            baseList = master.owner.getFrameList();
        }
        // add master to the list if it is missing
        if (!baseList.containsItem(master))
            baseList.addItem(master);
        // set box around master, start computations
        double margin = master.getTextState().getFontSize() *
                master.getTextState().getTextMatrix().getScale() * master.getTextState().getTransformMatrix().getScale();
        boolean currentBox = true;
        FieldMap<TextFrame, Rectangle2> worldBoxes = computeBoxes(baseList);
        Rectangle2 masterBox = worldBoxes.get_Item(master);
        Rectangle2 world = new Rectangle2(masterBox.getLLX(), masterBox.getLLY(),
                masterBox.getURX(), masterBox.getURY());
        // stretch the master box by the offset
        world.setURX(world.getLLX() + offset);
        // reuse the cached box when the master starts inside it
        if (cachedBox != null) {
            if (world.getLLX() >= cachedBox.getLLX() &&
                    world.getLLX() < cachedBox.getURX() &&
                    world.getLLY() >= cachedBox.getLLY() &&
                    world.getLLY() < cachedBox.getURY())
                world = cachedBox;
            // else, recalc cached box
            else
                cachedBox = null;
        }
        // create screen with a width of factor desired
        double dx = 0.65 * margin;
        double dy = 0.65 * margin;
        Rectangle2 screen =
                new Rectangle2(world
                        .getLLX() - dx, world.getLLY() - dy, world.getURX() +
                        dx, world.getURY() + dy);
        boolean grown;
        // add 'this' element
        result.addItem(master);
        // The master goes into the result first and is taken out of the scan list, so it is never
        // added twice.
        baseList.removeItem(master);
        // start to scan the rest of the elements
        ArrayList2<TextFrame> copy =
                baseList;
        // loop until will stop increasing the list of elements
        do {
            grown = false;
            ArrayList2<TextFrame> copy2 =
                    new ArrayList2<>(copy);
            // rotate around the "new" queue
            for (TextFrame em : copy) {
                Rectangle2 tmp = worldBoxes.get_Item(em);
                // if fit into a rectangular, then in a line. Add the item to the result
                if (!screen.intersects(tmp)) continue;
                grown = true;
                copy2.removeItem(em);
                result.addItem(em);
                // compute a common line box, useful for future site screening of objects
                if (!(" ".equals(em.getContent().getText())) && cachedBox == null) {
                    double minX = MathUtil.min(world.getLLX(), tmp.getLLX());
                    double minY = MathUtil.min(world.getLLY(), tmp.getLLY());
                    double maxX = MathUtil.max(world.getURX(), tmp.getURX());
                    double maxY = MathUtil.max(world.getURY(), tmp.getURY());
                    world.setLLX(minX);
                    world.setLLY(minY);
                    world.setURX(maxX);
                    world.setURY(maxY);
                    // keep the smallest font height
                    if (currentBox) {
                        currentBox = false;
                        margin = em.getTextState().getFontSize() * em
                                .getTextState().getTextMatrix().getScale() * em.getTextState().getTransformMatrix().getScale();
                    } else
                        margin = MathUtil.min(margin,
                                em.getTextState().getFontSize() * em.getTextState().getTextMatrix().getScale() * em
                                        .getTextState().getTransformMatrix().getScale());
                    dx = 0.65 * margin;
                    dy = 0.65 * margin;
                    // recalculate the screening chamber
                    screen = new Rectangle2(world.getLLX() - dx,
                            world.getLLY() - dy, world.getURX() + dx,
                            world.getURY() + dy);
                }
            }
            copy = new ArrayList2<TextFrame>(copy2);
        } while (grown);
        if (cachedBox == null)
            cachedBox = world;
        // a box of a single line height without parent: ask the annotation
        // for the frames at the master position
        if (MathUtil.abs(world.getHeight() - margin) < 0.5 &&
                master.getParent() == null) {
            ArrayList2<TextFrame> output = segment.getFramesAt(worldBoxes.get_Item(master).getLLX(),
                    worldBoxes.get_Item(master).getLLY());
            if (output.size() > result.size())
                return output;
        }
        // return elements from one line
        return refineCluster(result, worldBoxes);
    }

    ///<summary>
    /// Create rectangles to define the frame of elements
    ///</summary>
    ///<param name="listForBuild"> Set of elements to calculate </param>
    ///<returns> Boxes of the elements </returns>
    private static FieldMap<TextFrame, Rectangle2> computeBoxes(ArrayList2<TextFrame> listForBuild) {
        FieldMap<TextFrame, Rectangle2> result =
                new FieldMap<TextFrame, Rectangle2>();
        for (TextFrame em : listForBuild) {
            // The box starts at the frame's lower y and is one effective font height tall, using
            // the same product as the margin in buildCluster.
            double y = em.getLowerY(0, 0);
            // compute the zone
            double x = em.getX(0);
            double border = em.getWidth(false);
            double spaceMargin =
                    em.getTextState().getFontSize() *
                            em.getTextState().getTextMatrix().getScale() *
                            em.getTextState().getTransformMatrix().getScale();
            // Add to the appropriate box
            result.addItem(em, new Rectangle2(x, y, x + border, y + spaceMargin));
        }
        return result;
    }

    ///<summary>
    /// Filters the set of elements by the indentation of its lines
    ///</summary>
    ///<param name="itemsInPart">Set of line frames of the selected area</param>
    ///<param name="baseLevels">Boxes of the frames</param>
    private ArrayList2<TextFrame> refineCluster(ArrayList2<TextFrame> itemsInPart,
                                                FieldMap<TextFrame, Rectangle2> baseLevels) {
        SortedList2<Double, Double>
                uniqueLines =
                groupByBaseline(itemsInPart, baseLevels);
        SortedList2<Double, Boolean> borders =
                new SortedList2<Double, Boolean>();
        Object[] borders1 = {borders};
        // calculate the limits of "boundary" number of lines
        if (countOutliers(uniqueLines, borders1) < 2)
            return itemsInPart;
        // get the border list
        else
            borders = ((SortedList2<Double, Boolean>)
                    borders1[0]);
        // initialize boundaries on the default values that will be replaced by line numbers
        double startY = -Double.MAX_VALUE;
        double endY = -Double.MAX_VALUE;
        double initialY = focusItem.getLowerY(0, 0);
        boolean passedInitial = false;
        // get the line positions
        Double[] lines = new Double[borders.size()];
        borders.getKeys().copyTo(lines, 0);
        // Walks from the largest y key down. startY follows each line visited; endY is the last
        // indented line seen; the walk stops at the first indented line after the master's line.
        for (int i = borders.size() - 1; i >= 0; i--) {
            double y = lines[i];
            boolean isOutlier = borders.get_Item(y);
            // stop at an outlier once the master's line was reached
            if (isOutlier && passedInitial)
                break;
            // mark the master's line
            if (MathUtil.abs(y - initialY) < 0.5)
                passedInitial = true;
            // For example, indented lines at 700 and 658, plain lines at 686 and 644, and the
            // master at 672 give a range of 672 to 700. If no indented line is reached before that
            // stop, endY stays at -Double.MAX_VALUE and nothing passes the filter.
            if (isOutlier)
                endY = y;
            startY = y;
        }
        return filterRange(itemsInPart, startY, endY);
    }

    ///<summary>
    /// Return only those elements from the list out of which have "Y" coordinates within a given range
    ///</summary>
    ///<param name="listForBuild">Set of line frames previously compiled.</param>
    ///<param name="startY">Minimum value "Y".</param>
    ///<param name="endY">Maximum value "Y".</param>
    ///<returns>List of line frames that meet the conditions.</returns>
    private static ArrayList2<TextFrame> filterRange(ArrayList2<TextFrame> listForBuild,
                                                     double startY, double endY) {
        ArrayList2<TextFrame> result = new ArrayList2<>();
        for (TextFrame em : listForBuild) {
            double currY = em.getLowerY(0, 0);
            // Both bounds are widened by 0.5 to absorb small baseline differences.
            if (currY >= startY - 0.5 && currY <= endY + 0.5)
                result.addItem(em);
        }
        return result;
    }

    ///<summary>
    /// Mark whether the item is outlier
    ///</summary>
    ///<param name="uniqueLines">Set of lines parameter</param>
    ///<param name="borders">String specifying whether text fragment is outlier</param>
    private int countOutliers(SortedList2<Double, Double> uniqueLines,
                              Object[] borders) {
        int cnt = 0;
        double min = Double.MAX_VALUE;
        {
            Iterator<KeyValuePair2<Double, Double>>
                    genEnum = uniqueLines.iterator();
            while (genEnum.hasNext()) {
                KeyValuePair2<Double, Double> key = genEnum.next();
                if (key.getValue() < min)
                    min = key.getValue();
            }
        }
        // acceptable indentation, derived from the font size of the master
        double limit = 2 * focusItem.scaleWidth(130 *
                focusItem.getTextState().getFontSize() /
                1000);
        Iterator<KeyValuePair2<Double, Double>> genEnum =
                uniqueLines.iterator();
        while (genEnum.hasNext()) {
            KeyValuePair2<Double, Double> pair =
                    genEnum.next();
            boolean isOutlier = (pair.getValue() > min + limit);
            ((SortedList2<Double, Boolean>) borders[0]).addItem(pair.getKey(), isOutlier);
            if (isOutlier)
                cnt++;
        }
        return cnt;
    }

    ///<summary>
    /// Group all items inside existing lines
    ///</summary>
    ///<param name="listForBuild">List of line frames previously compiled.</param>
    ///<param name="worldBoxes">Boxes of the frames</param>
    ///<returns>Smallest x for every rounded line position</returns>
    private static SortedList2<Double, Double> groupByBaseline(ArrayList2<TextFrame> listForBuild,
                                                               FieldMap<TextFrame, Rectangle2> worldBoxes) {
        SortedList2<Double, Double>
                result =
                new SortedList2<Double, Double>();
        for (TextFrame em : listForBuild) {
            Rectangle2 worldBox =
                    worldBoxes.get_Item(em);
            // round to reduce the error
            double y = MathUtil.round(worldBox.getLLY(), 1);
            double x = worldBox.getLLX();
            if (result.containsKey(y)) {
                // keep the smallest x of the line
                if (x < result.get_Item(y))
                    result.set_Item(y, x);
            } else
                result.addItem(y, x);
        }
        return result;
    }

    ///<summary>
    /// Notifies the text portions that refer to the split frame
    ///</summary>
    ///<param name="segment">Split description</param>
    private void replaceElement(CurveSegment segment) {
        TextFrame start = segment
                .getSourceFrame();
        // find the corresponding portions in each annotation
        for (Annotation related : line.getRelatedAnnotations()) {
            TextPortion2[] tp =
                    new TextPortion2[related.getTextPortions().size()];
            // Iterates over a separate array, so changes to the portion collection during
            // notification do not affect this loop.
            related.getTextPortions().copyTo(ArrayHelper.wrapArray(tp), 0);
            for (TextPortion2 item : tp) {
                // Matches by identity: only portions that hold this exact split frame are
                // notified.
                if (item.getTextFrame() != null && item.getTextFrame() ==
                        start) {
                    item.raiseSegmentChanged(segment);
                }
            }
        }
    }

}
