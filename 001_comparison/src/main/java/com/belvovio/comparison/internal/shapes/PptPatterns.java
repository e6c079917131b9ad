/*
 * Holds precompiled regular expressions that scan presentation XML text for shapes, placeholders,
 * text runs, line breaks, chart values and offsets.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.common.regex.Regex;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.regex.Pattern;

/**
 * Constants for ppt reader
 */
class PptPatterns {
  /**
   * Read only while the static fields below are initialized, so changing it later does not alter
   * chartValuePattern.
   */
  public static int patternFlags = 0;
  private final static String shapeTagChoice =
      StringUtil.concat("(", "<p:sp>", "|", "<p:ph", ")");
  /**
   * Group 3 is the matched shape tag, group 5 the text of an <a:t> run and group 6 a line break.
   * The lazy (.*?) stops at the nearest </a:t>, so "<a:t>A</a:t><a:t>B</a:t>" yields A and then B.
   */
  public final static Regex textBreakPattern =
      new Regex(StringUtil.format("(({0})|({1}({2}){3})|({4}))", PptPatterns.shapeTagChoice, "<a:t>", "(.*?)", "</a:t>", "<a:br\\s*/?>"), 0);
  /**
   * Unlike in textBreakPattern, {0} adds no inner group here, so run text is group 4 and a break
   * is group 5.
   */
  public final static Regex paragraphTextPattern =
      new Regex(StringUtil.format("(({0})|({1}({2}){3})|({4}))", "<a:p>", "<a:t>", "(.*?)", "</a:t>", "<a:br\\s*/?>"), 0);
  public final static Regex chartValuePattern =
      new Regex(StringUtil.format("{0}{1}{2}", "<c:v>", "(.*?)", "</c:v>"), PptPatterns.patternFlags);
  public final static Regex shapeOffsetPattern =
      new Regex("(<a:off\\sx=\"(\\-?[0-9]+)\"\\sy=\"(\\-?[0-9]+)\".*?<a:chOff\\sx=\"(\\-?[0-9]+)\"\\sy=\"(\\-?[0-9]+)\")",
          4);
  public final static Regex groupShapePattern = new Regex(
      "((<p:grpSp>(.*?)</p:grpSp>)|(<p:sp>(.*?)</p:sp>)|(<p:graphicFrame>(.*?)</p:graphicFrame>))", 4);
  /**
   * The placeholder alternative with both type and idx is tried before the type-only and idx-only
   * ones, so both values are captured when present.
   */
  public final static Regex slideShapeFramePattern = new Regex(
      StringUtil.format("{0}|{1}|{2}", "(<a:p>.*?</a:p>)",
          "(<a:off\\sx=\"(\\-?[0-9]+)\"\\sy=\"(\\-?[0-9]+)\".*?<a:ext\\scx=\"([0-9]+)\"\\scy=\"([0-9]+)\")",
          "((<p:ph\\s*?type=\"([a-zA-Z0-9]+)\".*?idx=\"([0-9]+)\")|(<p:ph\\s*?type=\"([a-zA-Z0-9]+))|(<p:ph.*?idx=\"([0-9]+)))"),
      4);
  public final static Regex textOrBreakPattern =
      new Regex("(<a:t>(.*?)</a:t>)|(<a:br>.*?</a:br>)", 4);
  public final static Regex textNodePattern =
      Regex.fromPattern(
          Pattern.compile("<p:text>(.*?)</p:text>", 0));

  public final static Regex runTextPattern =
      Regex.fromPattern(
          Pattern.compile("<a:t>(.*?)</a:t>", 0));
}
