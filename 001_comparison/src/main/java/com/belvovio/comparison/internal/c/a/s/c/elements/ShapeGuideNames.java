/*
 * Static two-way lookup between shape guide names and numbers, with both directions delegating to
 * one shared EnumValues table built from a fixed name array.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ShapeGuideNames
{
  /**
   * The pairing follows the order of this 64-name array, so inserting or reordering an entry
   * changes the number tied to every later name.
   */
  private static final EnumValues shapeGuideAttributes = new EnumValues(
    new String[] {
    "alignOff",
    "b",
    "begMarg",
    "begPad",
    "bendDist",
    "bMarg",
    "bOff",
    "connDist",
    "ctrX",
    "ctrXOff",
    "ctrY",
    "ctrYOff",
    "diam",
    "endMarg",
    "endPad",
    "h",
    "hArH",
    "hOff",
    "l",
    "lMarg",
    "lOff",
    "none",
    "primFontSz",
    "pyraAcctRatio",
    "r",
    "rMarg",
    "rOff",
    "secFontSz",
    "secSibSp",
    "sibSp",
    "sp",
    "stemThick",
    "t",
    "tMarg",
    "tOff",
    "userA",
    "userB",
    "userC",
    "userD",
    "userE",
    "userF",
    "userG",
    "userH",
    "userI",
    "userJ",
    "userK",
    "userL",
    "userM",
    "userN",
    "userO",
    "userP",
    "userQ",
    "userR",
    "userS",
    "userT",
    "userU",
    "userV",
    "userW",
    "userX",
    "userY",
    "userZ",
    "w",
    "wArH",
    "wOff"
  });

  /**
   * Name-to-number direction, used wherever a guide name must become its number.
   */
  public static int indexOf(String name)
  {
    return shapeGuideAttributes.indexOf(name);
  }

  /**
   * Inverse of indexOf over the same table.
   */
  public static String nameOf(int index)
  {
    return shapeGuideAttributes.nameOf(index);
  }
}
