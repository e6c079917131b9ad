package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * <h2
 * class="class-declaration">IfcWindowPanelPositionEnum（窗口面板位置枚举）4X3枚举</h2>
 */
public enum IfcWindowPanelPositionEnum4X3 {
    /**
     * <strong class="fname">BOTTOM</strong><br>
     * 面板在底侧。
     */
    BOTTOM,

    /**
     * <strong class="fname">LEFT</strong><br>
     * 面板在窗口左侧。
     */
    LEFT,

    /**
     * <strong class="fname">MIDDLE</strong><br>
     * 中间板。
     */
    MIDDLE,

    /**
     * <strong class="fname">RIGHT</strong><br>
     * 面板在窗口右侧。
     */
    RIGHT,

    /**
     * <strong class="fname">TOP</strong><br>
     * 面板在顶侧。
     */
    TOP,

    /**
     * <strong class="fname">NOTDEFINED</strong><br>
     * 未定义。
     */
    NOTDEFINED
}
