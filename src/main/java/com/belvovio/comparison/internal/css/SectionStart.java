/*
 * Maps section start codes 0 to 4 to their names for display, as used by Section.toString; any
 * other code yields explanatory text instead of an exception.
 */
package com.belvovio.comparison.internal.css;

/// <summary>
/// 将节开始类型的值转换为字符串。
/// </summary>
public final class SectionStart {
    // This class is uninstantiable.
    private SectionStart() {
    }

    /// <summary>
    /// 从枚举值获取一个字符串。
    /// </summary>
    public static String toString(int sectionStart) {
        // Example: 3 gives EvenPage, while -1 or 5 gives the unknown-value text.
        switch (sectionStart) {
            case 0:
                return "Continuous";
            case 1:
                return "NewColumn";
            case 2:
                return "NewPage";
            case 3:
                return "EvenPage";
            case 4:
                return "OddPage";

            default:
                return "Unknown SectionStart value.";
        }
    }
}
