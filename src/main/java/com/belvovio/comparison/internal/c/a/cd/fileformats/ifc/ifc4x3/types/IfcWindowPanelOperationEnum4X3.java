package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * <h2
 * class="class-declaration">IfcWindowPanelOperationEnum（窗口面板操作枚举）4X3枚举</h2>
 */
public enum IfcWindowPanelOperationEnum4X3 {
    /**
     * <strong class="fname">BOTTOMHUNG</strong><br>
     * 底悬。
     */
    BOTTOMHUNG,

    /**
     * <strong class="fname">FIXEDCASEMENT</strong><br>
     * 固定窗扇。
     */
    FIXEDCASEMENT,

    /**
     * <strong class="fname">OTHEROPERATION</strong><br>
     * 其他操作。
     */
    OTHEROPERATION,

    /**
     * <strong class="fname">PIVOTHORIZONTAL</strong><br>
     * 水平枢转。
     */
    PIVOTHORIZONTAL,

    /**
     * <strong class="fname">PIVOTVERTICAL</strong><br>
     * 垂直枢转。
     */
    PIVOTVERTICAL,

    /**
     * <strong class="fname">REMOVABLECASEMENT</strong><br>
     * 玻璃窗可以移除。
     */
    REMOVABLECASEMENT,

    /**
     * <strong class="fname">SIDEHUNGLEFTHAND</strong><br>
     * 在左侧铰接。
     */
    SIDEHUNGLEFTHAND,

    /**
     * <strong class="fname">SIDEHUNGRIGHTHAND</strong><br>
     * 在右侧铰接。
     */
    SIDEHUNGRIGHTHAND,

    /**
     * <strong class="fname">SLIDINGHORIZONTAL</strong><br>
     * 水平滑动。
     */
    SLIDINGHORIZONTAL,

    /**
     * <strong class="fname">SLIDINGVERTICAL</strong><br>
     * 垂直滑动。
     */
    SLIDINGVERTICAL,

    /**
     * <strong class="fname">TILTANDTURNLEFTHAND</strong><br>
     * 内倒内开，左侧铰接。
     */
    TILTANDTURNLEFTHAND,

    /**
     * <strong class="fname">TILTANDTURNRIGHTHAND</strong><br>
     * 内倒内开，右侧铰接。
     */
    TILTANDTURNRIGHTHAND,

    /**
     * <strong class="fname">TOPHUNG</strong><br>
     * 上悬。
     */
    TOPHUNG,

    /**
     * <strong class="fname">NOTDEFINED</strong><br>
     * 未定义。
     */
    NOTDEFINED
}
