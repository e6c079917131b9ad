/*
 * Compares two ChangedPage bitmaps and produces per-row and per-column booleans. merge stores a
 * tolerance and a match ratio taken from the first page's file format in fields, and
 * computeMatches then picks a strategy from how the two sizes differ. scanRows handles a
 * height-only difference or equal sizes, scanColumns a width-only difference, and locateOverlap
 * followed by alignLists a page that is larger in both dimensions. Rows and columns are compared
 * as lists of strings whose characters are weighed as hex digits. Slot 0 of the result holds row
 * entries and slot 1 column entries, each a key/value pair: the key is true only for an exact
 * match, and the value is false only for skipped entries or entries outside the overlap.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.common.exceptions.imaging.ImageMergeException;
import com.belvovio.comparison.image.contracts.ChangedPage;
import com.belvovio.comparison.internal.collections.stack.KeyValuePair;
import com.belvovio.comparison.internal.runtime.MathHelper;
import com.belvovio.comparison.internal.imaging2.bc;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.belvovio.comparison.common.BoolUtils.allTrue;
import static com.belvovio.comparison.common.BoolUtils.anyTrue;
import static com.belvovio.comparison.image.ImageBytes.extractRow;
import static com.belvovio.comparison.image.ImageBytes.regionToStrings;
import static com.belvovio.comparison.image.ImageBytes.rowToStrings;
import static com.belvovio.comparison.image.ImageBytes.selectedRowStrings;

public class ImageMerger {
  // Hex digits map to 1..16; any other character counts as 0.
  private final Map<Character, Byte> hexDigitValues = new HashMap();
  /**
   * Limit on the MathHelper.aop result of a digit-value difference; merge sets it from the first
   * page, and hashesMatch and matchesEnough read it.
   */
  private int tolerance;
  /**
   * Fraction of a row's strings that must pass hashesMatch before matchesEnough accepts a near
   * match; merge sets it before any comparison runs.
   */
  private double matchRatio;

  /**
   * '0' maps to 1 rather than 0, so even the digit '0' differs by one from a character that is not
   * in the map.
   */
  public ImageMerger() {
    hexDigitValues.put('0', ((byte) 1));
    hexDigitValues.put('1', ((byte) 2));
    hexDigitValues.put('2', ((byte) 3));
    hexDigitValues.put('3', ((byte) 4));
    hexDigitValues.put('4', ((byte) 5));
    hexDigitValues.put('5', ((byte) 6));
    hexDigitValues.put('6', ((byte) 7));
    hexDigitValues.put('7', ((byte) 8));
    hexDigitValues.put('8', ((byte) 9));
    hexDigitValues.put('9', ((byte) 10));
    hexDigitValues.put('a', ((byte) 11));
    hexDigitValues.put('b', ((byte) 12));
    hexDigitValues.put('c', ((byte) 13));
    hexDigitValues.put('d', ((byte) 14));
    hexDigitValues.put('e', ((byte) 15));
    hexDigitValues.put('f', ((byte) 16));
  }

  /**
   * Both thresholds come from the first page only, so swapping the arguments can change the result
   * when the two formats differ. Any exception from the comparison is logged and replaced by
   * ImageMergeException, so callers only ever see that type; the throw after the catch is reached
   * only on failure.
   */
  public final List<KeyValuePair<Boolean, Boolean>>[] merge(ChangedPage first, ChangedPage second) {
    tolerance = getTolerance(first);
    matchRatio = getMatchRatio(first);

    try {
      return computeMatches(first, second);
    } catch (Exception ex) {
      ComparisonLogger.error(ex, "01e197849a3c - Fatal error in ImageMerger");
    }
    throw new ImageMergeException();
  }

  /**
   * Only one branch runs, and the slot it does not fill stays null. When one page is taller but
   * the other is wider, no inner branch applies and both slots come back null. Example: pages 100
   * wide and 50 and 40 high take the height-only branch, with the 50-row page as target and a skip
   * allowance of 10 rows.
   */
  private List<KeyValuePair<Boolean, Boolean>>[] computeMatches(ChangedPage first, ChangedPage second) {
    List<KeyValuePair<Boolean, Boolean>>[] res = new ArrayList[2];
    boolean fullMatch = false;
    int maxHeightOrWidth = 0;

    if (allTrue(first.getHeight() != second.getHeight(), first.getWidth() == second.getWidth())) {
      if (first.getHeight() > second.getHeight()) {
        res[0] = scanRows(first, second, fullMatch, first.getHeight() - second.getHeight());
      } else {
        res[0] = scanRows(second, first, fullMatch, second.getHeight() - first.getHeight());
      }
    } else if (allTrue(first.getWidth() != second.getWidth(), first.getHeight() == second.getHeight())) {
      if (first.getWidth() > second.getWidth()) {
        res[1] = scanColumns(first, second, fullMatch, first.getWidth() - second.getWidth());
      } else {
        res[1] = scanColumns(second, first, fullMatch, second.getWidth() - first.getWidth());
      }
    } else if (allTrue(first.getWidth() != second.getWidth(), first.getHeight() != second.getHeight())) {
      if (allTrue(first.getHeight() > second.getHeight(), first.getWidth() > second.getWidth())) {
        res = locateOverlap(first, second);
        alignLists(first, second, res);
      } else if (allTrue(second.getHeight() > first.getHeight(), second.getWidth() > first.getWidth())) {
        res = locateOverlap(second, first);
        alignLists(second, first, res);
      }
    } else if (allTrue(first.getWidth() == second.getWidth(), first.getHeight() == second.getHeight())) {
      // Equal sizes use a full scan with a zero allowance, so each source row yields exactly one
      // entry for the target row at the same index: (true,true) if exact, otherwise (false,true).
      res[0] = scanRows(first, second, true, maxHeightOrWidth);
    }

    return res;
  }

  /**
   * Walks source rows in order and, for each one, target rows from matched.size() onward, so
   * target rows are consumed monotonically and never revisited once they have an entry. A row
   * gives (true,true) on an exact match. It gives (false,true) on a near match once the allowance
   * is used up, an exact match has been seen or fullScan is on. It gives (false,false) while
   * skipping is still allowed before any exact match. Example: target 12 rows, source 10,
   * allowance 2: at most two unmatched target rows are skipped.
   */
  private List<KeyValuePair<Boolean, Boolean>> scanRows(ChangedPage target, ChangedPage source, boolean fullScan, int rawRowsToLook) {
    boolean targetAlreadyInserted = false;
    List<KeyValuePair<Boolean, Boolean>> matched = new ArrayList();
    int rowsSkipped = 0;

    for (int i = 0; i < source.getHeight(); i++) {
      // Bytes per pixel is bitsPerPixel / 8, e.g. 24 bits give 3 and 32 bits give 4.
      List<String> sourceRow = rowToStrings(source.getPixelData(), source.getStride(), i, source.getBitsPerPixel() / 8);

      for (int j = matched.size(); j < target.getHeight(); j++) {
        List<String> targetRow = rowToStrings(target.getPixelData(), target.getStride(), j, target.getBitsPerPixel() / 8);

        if (rowsMatch(sourceRow, targetRow)) {
          // After the first exact match, skipping is off for the rest of the scan and near matches
          // are always accepted.
          targetAlreadyInserted = true;
          matched.add(new KeyValuePair<Boolean, Boolean>(Boolean.valueOf(true), Boolean.valueOf(true)));
          break;
        } else if (allTrue(matchesEnough(sourceRow, targetRow), anyTrue(rowsSkipped == rawRowsToLook, targetAlreadyInserted, fullScan))) {
          matched.add(new KeyValuePair<Boolean, Boolean>(Boolean.valueOf(false), Boolean.valueOf(true)));
          break;
        } else if (allTrue(rowsSkipped < rawRowsToLook, !targetAlreadyInserted)) {
          rowsSkipped++;
          matched.add(new KeyValuePair(Boolean.valueOf(false), Boolean.valueOf(false)));
        } else if (fullScan) {
          matched.add(new KeyValuePair<Boolean, Boolean>(Boolean.valueOf(false), Boolean.valueOf(true)));
          break;
        }
      }
    }

    padMatches(rawRowsToLook, matched, rowsSkipped, target.getHeight());
    return matched;
  }

  /**
   * Fills the list up to fullLen with (false,false) entries, but only while fewer skips than the
   * allowance were used. Example: fullLen 12, 9 entries and 1 of 2 skips used add 3 entries; with
   * both skips used nothing is added and the list stays short. A zero allowance never pads.
   */
  private void padMatches(int rawRowsToLook, List<KeyValuePair<Boolean, Boolean>> matched, int rowsSkipped, int fullLen) {
    if (allTrue(matched.size() < fullLen, rowsSkipped < rawRowsToLook)) {
      for (int i = matched.size(); i < fullLen; i++) {
        matched.add(new KeyValuePair<Boolean, Boolean>(Boolean.valueOf(false), Boolean.valueOf(false)));
      }
    }
  }

  /**
   * Column counterpart of scanRows, using regionToStrings for each column index, with the same
   * entry rules but no final fullScan branch; both callers pass fullScan false, where the two sets
   * of rules agree.
   */
  private List<KeyValuePair<Boolean, Boolean>> scanColumns(ChangedPage target, ChangedPage source, boolean fullScan, int horizontalShiftToLook) {
    boolean targetAlreadyInserted = false;
    List<KeyValuePair<Boolean, Boolean>> matched = new ArrayList();
    int colsSkipped = 0;

    for (int i = 0; i < source.getWidth(); i++) {
      List<String> sourceCol = regionToStrings(source.getPixelData(), source.getHeight(), source.getStride(), i, source.getBitsPerPixel() / 8);

      for (int j = matched.size(); j < target.getWidth(); j++) {
        List<String> targetCol = regionToStrings(target.getPixelData(), target.getHeight(), target.getStride(), j, target.getBitsPerPixel() / 8);

        if (rowsMatch(sourceCol, targetCol)) {
          targetAlreadyInserted = true;
          matched.add(new KeyValuePair<Boolean, Boolean>(Boolean.valueOf(true), Boolean.valueOf(true)));
          break;
        } else if (allTrue(matchesEnough(sourceCol, targetCol), anyTrue(colsSkipped == horizontalShiftToLook, targetAlreadyInserted, fullScan))) {
          matched.add(new KeyValuePair<Boolean, Boolean>(Boolean.valueOf(false), Boolean.valueOf(true)));
          break;
        } else if (allTrue(colsSkipped < horizontalShiftToLook, !targetAlreadyInserted)) {
          colsSkipped++;
          matched.add(new KeyValuePair<Boolean, Boolean>(Boolean.valueOf(false), Boolean.valueOf(false)));
        }
      }
    }
    padMatches(horizontalShiftToLook, matched, colsSkipped, target.getWidth());
    return matched;
  }

  /**
   * Finds where the smaller source sits inside the larger target. It looks for source row 0 as a
   * consecutive run inside each target row from the top, then for source column 0 inside each
   * target column from the left. The first hit fixes the start, and the end is start plus source
   * size minus 1. Example: a source 4 rows high found in target row 10 spans rows 10 to 13. When
   * nothing matches on an axis, the start and end objects keep their constructed values for it.
   */
  private List<KeyValuePair<Boolean, Boolean>>[] locateOverlap(ChangedPage target, ChangedPage source) {
    bc targetEnd = new bc();
    bc targetEndCopy = new bc();
    bc targetStart = new bc();
    bc targetStartCopy = new bc();
    List<KeyValuePair<Boolean, Boolean>>[] resultForLocate = new ArrayList[2];
    resultForLocate[0] = new ArrayList();
    resultForLocate[1] = new ArrayList();
    List<String> sourceSeek = rowToStrings(source.getPixelData(), source.getStride(), 0, source.getBitsPerPixel() / 8);

    for (int i = 0; i < target.getHeight(); i++) {
      List<String> targetSought = rowToStrings(target.getPixelData(), target.getStride(), i, target.getBitsPerPixel() / 8);

      if (containsSequence(sourceSeek, targetSought)) {
        targetStart.setY(i);
        targetStartCopy.setY(i);
        targetEnd.setY(i + source.getHeight() - 1);
        targetEndCopy.setY(i + source.getHeight() - 1);
        break;
      }
    }
    sourceSeek = regionToStrings(source.getPixelData(), source.getHeight(), source.getStride(), 0, source.getBitsPerPixel() / 8);

    for (int i = 0; i < target.getWidth(); i++) {
      List<String> targetSought = regionToStrings(target.getPixelData(), target.getHeight(), target.getStride(), i, target.getBitsPerPixel() / 8);
      if (containsSequence(sourceSeek, targetSought)) {
        targetStart.setX(i);
        targetStartCopy.setX(i);
        targetEnd.setX(i + source.getWidth() - 1);
        targetEndCopy.setX(i + source.getWidth() - 1);
        break;
      }
    }

    markBounds(target, resultForLocate, targetEnd.jpv(), targetStart.jpv());
    return resultForLocate;
  }

  /**
   * Adds one entry per target row to slot 0 and one per target column to slot 1: (true,true)
   * inside the inclusive start..end range and (false,false) outside it. Example: 6 columns with
   * the overlap at columns 3 to 4 give keys F,F,F,T,T,F.
   */
  private static void markBounds(ChangedPage target, List<KeyValuePair<Boolean, Boolean>>[] resultForLocate,
                                 bc targetEnd, bc targetStart) {

    for (int i = 0; i < target.getHeight(); i++) {
      KeyValuePair<Boolean, Boolean> pair;
      if (i >= targetStart.getY() && i <= targetEnd.getY()) {
        pair = new KeyValuePair<Boolean, Boolean>(Boolean.valueOf(true), Boolean.valueOf(true));
      } else {
        pair = new KeyValuePair<Boolean, Boolean>(Boolean.valueOf(false), Boolean.valueOf(false));
      }

      resultForLocate[0].add((KeyValuePair) pair.clone());
    }

    for (int i = 0; i < target.getWidth(); i++) {
      KeyValuePair<Boolean, Boolean> pair;

      if (i >= targetStart.getX() && i <= targetEnd.getX()) {
        pair = new KeyValuePair<Boolean, Boolean>(Boolean.valueOf(true), Boolean.valueOf(true));
      } else {
        pair = new KeyValuePair<Boolean, Boolean>(Boolean.valueOf(false), Boolean.valueOf(false));
      }
      resultForLocate[1].add((KeyValuePair) pair.clone());
    }
  }

  /**
   * Every string must pass hashesMatch. Indexes follow sourceRow, so targetRow needs at least as
   * many strings, and an empty sourceRow gives true.
   */
  private boolean rowsMatch(List<String> sourceRow, List<String> targetRow) {
    for (int k = 0; k < sourceRow.size(); k++) {
      if (!hashesMatch(sourceRow.get(k), targetRow.get(k))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Compares character by character, weighing each character through hexDigitValues; the loop
   * length follows sourceSub, so the other string must be at least as long. Example: 'a' against
   * '7' weighs 11 and 8, so n1 - n2 is 3 before MathHelper.aop is applied.
   */
  private boolean hashesMatch(String sourceSub, String targetSubSought) {
    for (int j = 0; j < sourceSub.length(); j++) {
      Byte n1;

      if ((n1 = this.hexDigitValues.get(sourceSub.charAt(j))) == null) {
        n1 = 0;
      }

      Byte n2;
      if ((n2 = this.hexDigitValues.get(targetSubSought.charAt(j))) == null) {
        n2 = 0;
      }
      if (MathHelper.aop(n1 - n2) > tolerance) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same rule as hashesMatch, but on char arrays and with the caller's tolerance, which hides the
   * field; the loop runs over curChars, so sameLength must be at least as long.
   */
  public final boolean charsMatch(char[] curChars, char[] sameLength, int tolerance) {
    for (int j = 0; j < curChars.length; j++) {
      Byte n1;

      if ((n1 = this.hexDigitValues.get(curChars[j])) == null) {
        n1 = 0;
      }

      Byte n2;

      if ((n2 = this.hexDigitValues.get(sameLength[j])) == null) {
        n2 = 0;
      }
      if (MathHelper.aop(n1 - n2) > tolerance) {
        return false;
      }
    }
    return true;
  }

  /**
   * Reports whether matchSequence appears as a consecutive run anywhere in largerSeq, trying each
   * start index in turn and resetting the counters after the first failing pair. An empty
   * matchSequence never reaches the length check, so the result is false. Example: [x,y] inside
   * [y,x,y] fails at start 0 and succeeds at start 1.
   */
  private boolean containsSequence(List<String> matchSequence, List<String> largerSeq) {
    int current = 0;
    int foundIndex = 0;
    int matchSequenceLen = matchSequence.size();
    int largerSeqLen = largerSeq.size();

    for (int i = 0; i < largerSeqLen; i++) {
      int index = i;
      // The larger list's string is passed first, so its length sets how many characters
      // hashesMatch compares.
      while (foundIndex < matchSequenceLen && index < largerSeqLen && hashesMatch(largerSeq.get(index), matchSequence.get(foundIndex))) {
        current++;
        foundIndex++;
        index++;

        if (current == matchSequenceLen) {
          return true;
        }
      }
      foundIndex = 0;
      current = 0;
    }
    return false;
  }

  /**
   * Counts the pairs that pass hashesMatch and accepts once the count reaches size times
   * matchRatio. Example: 10 strings need 3 passes at 0.3, and 8 at 0.75, because 7 is below 7.5.
   * An empty list is accepted.
   */
  private boolean matchesEnough(List<String> targetPart, List<String> sourcePart) {
    int matchCount = 0;

    for (int k = 0; k < targetPart.size(); k++) {
      if (hashesMatch(targetPart.get(k), sourcePart.get(k))) {
        matchCount++;
      }
    }

    return matchCount >= targetPart.size() * matchRatio;
  }

  /**
   * Refines the row entries from locateOverlap. It finds the overlap's column range in slot 1,
   * then compares each source row with the matching target row limited to those columns, and sets
   * rows that differ to (false,true). Example: column keys F,F,F,T,T,F give
   * lastIndexOfTrueVertical 4 and, after the loop below, lastTruePos 3.
   */
  private void alignLists(ChangedPage target, ChangedPage source, List<KeyValuePair<Boolean, Boolean>>[] resultForLocate) {
    final int lastIndexOfTrueVertical = CollectionUtils.lastIndexOfItem(resultForLocate[1], new CollectionUtils.ItemMatcher() {
      public boolean keyIsTrue(KeyValuePair<Boolean, Boolean> pair) {
        return pair.getKey();
      }

      @Override
      public boolean matches(Object item) {
        return keyIsTrue((KeyValuePair) item);
      }
    });
    // lastTruePos starts as the index indexOfPredicate finds for a false key, whatever its name
    // says, or -1 when the overlap starts at the first column.
    int lastTruePos = CollectionUtils.indexOfPredicate(resultForLocate[1],
            new CollectionUtils.ItemPredicate() {
              public boolean keyIsFalse(KeyValuePair<Boolean, Boolean> pair) {
                return !pair.getKey();
              }

              @Override
              public boolean invoke(Object item) {
                return keyIsFalse((KeyValuePair) item);
              }
            });
    // A true first column means the overlap starts at column 0; -1 lets the loop below stop at
    // index 0.
    if (!resultForLocate[1].isEmpty() && resultForLocate[1].get(0).getKey()) {
      lastTruePos = -1;
    }
    int blankVerticalLen = 0;

    // Runs only when the last true column is past index 0, otherwise the row entries stay as
    // markBounds set them. allTrue receives both values, so the increment and lookup also run on
    // the pass where the bound fails. lastTruePos ends on the first true column when one lies
    // before the list's last index.
    if (lastIndexOfTrueVertical > 0 && lastTruePos < lastIndexOfTrueVertical) {
      // The bound is checked before the index is advanced for the lookup.
      while (allTrue(lastTruePos + 1 < resultForLocate[1].size() - 1, !resultForLocate[1].get(++lastTruePos).getKey())) {
        blankVerticalLen++;
      }

      // The first row with a true key is the overlap's top row as markBounds marked it.
      int lastHorzTrue = CollectionUtils.indexOfPredicate(resultForLocate[0],
              new CollectionUtils.ItemPredicate() {
                public boolean keyIsTrue(KeyValuePair<Boolean, Boolean> pair) {
                  return pair.getKey();
                }

                @Override
                public boolean invoke(Object item) {
                  return keyIsTrue((KeyValuePair) item);
                }
              });

      // Both indexes advance together, pairing source row i with target row lastHorzTrue until
      // either page runs out of rows.
      for (int i = 0; i < source.getHeight() && lastHorzTrue < resultForLocate[0].size(); lastHorzTrue++, i++) {
        List<String> sourceRow = rowToStrings(source.getPixelData(), source.getStride(), i, source.getBitsPerPixel() / 8);
        List<Byte> targetRow = extractRow(target.getPixelData(), target.getStride(), lastHorzTrue);
        // Only the target's overlap columns, lastTruePos to lastIndexOfTrueVertical as
        // selectedRowStrings cuts them, take part in the comparison.
        List<String> targetRowSub = selectedRowStrings(targetRow, target.getBitsPerPixel() / 8, lastTruePos, lastIndexOfTrueVertical);

        if (!rowsMatch(sourceRow, targetRowSub)) {
          KeyValuePair<Boolean, Boolean> p = new KeyValuePair(Boolean.valueOf(false), Boolean.valueOf(true));
          // The value stays true while the key turns false, the same pair scanRows uses for a near
          // match.
          resultForLocate[0].set(lastHorzTrue, p);
        }
      }
    }
  }

  /**
   * Maps the page's file format code to a digit tolerance: 1024 gives 5, 8192 gives 0, 16 gives 1,
   * and any other code gives 3.
   */
  public final int getTolerance(ChangedPage page) {
    int fileFormat = (int) page.getFileFormat();

    switch (fileFormat) {
      case 1024:
        return 5;
      case 8192:
        return 0;
      case 16:
        return 1;
      default:
        return 3;
    }
  }

  /**
   * Format 1024 needs three quarters of the strings to pass for a near match; every other format
   * needs 0.3.
   */
  private double getMatchRatio(ChangedPage page) {
    int fileFormat = (int) page.getFileFormat();
    if (fileFormat == 1024) {
      return 0.75;
    } else {
      return 0.3d;
    }
  }
}
