package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * <h2
 * class="class-declaration">IfcWindowTypePartitioningEnum（窗口类型分区枚举）4X3枚举</h2>
 */
public enum IfcWindowTypePartitioningEnum4X3 {
    /**
     * <strong class="fname">DOUBLE_PANEL_HORIZONTAL</strong><br>
     * 水平方向上，玻璃窗被分为两块。
     */
    DOUBLE_PANEL_HORIZONTAL,

    /**
     * <strong class="fname">DOUBLE_PANEL_VERTICAL</strong><br>
     * 垂直方向上，玻璃窗被分为两块。
     */
    DOUBLE_PANEL_VERTICAL,

    /**
     * <strong class="fname">SINGLE_PANEL</strong><br>
     * 单玻璃窗。
     */
    SINGLE_PANEL,

    /**
     * <strong class="fname">TRIPLE_PANEL_BOTTOM</strong><br>
     * 三块面板（底部）。
     */
    TRIPLE_PANEL_BOTTOM,

    /**
     * <strong class="fname">TRIPLE_PANEL_HORIZONTAL</strong><br>
     * 水平方向上，玻璃窗被分为三块。
     */
    TRIPLE_PANEL_HORIZONTAL,

    /**
     * <strong class="fname">TRIPLE_PANEL_LEFT</strong><br>
     * 三块面板（左侧）。
     */
    TRIPLE_PANEL_LEFT,

    /**
     * <strong class="fname">TRIPLE_PANEL_RIGHT</strong><br>
     * 三块面板（右侧）。
     */
    TRIPLE_PANEL_RIGHT,

    /**
     * <strong class="fname">TRIPLE_PANEL_TOP</strong><br>
     * 三块面板（顶部）。
     */
    TRIPLE_PANEL_TOP,

    /**
     * <strong class="fname">TRIPLE_PANEL_VERTICAL</strong><br>
     * 垂直方向上，玻璃窗被分为三块。
     */
    TRIPLE_PANEL_VERTICAL,

    /**
     * <strong class="fname">USERDEFINED</strong><br>
     * 用户定义的划分。
     */
    USERDEFINED,

    /**
     * <strong class="fname">NOTDEFINED</strong><br>
     * 未确定。
     */
    NOTDEFINED
}
