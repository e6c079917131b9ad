package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * <h2
 * class="class-declaration">IfcWindowTypeEnum（窗口类型枚举）4X3枚举</h2>
 */
public enum IfcWindowTypeEnum4X3 {
    /**
     * <strong class="fname">LIGHTDOME</strong><br>
     * 光圆顶。
     */
    LIGHTDOME,

    /**
     * <strong class="fname">SKYLIGHT</strong><br>
     * 天窗。
     */
    SKYLIGHT,

    /**
     * <strong class="fname">WINDOW</strong><br>
     * 窗口（通常）。
     */
    WINDOW,

    /**
     * <strong class="fname">USERDEFINED</strong><br>
     * 用户定义的类型。
     */
    USERDEFINED,

    /**
     * <strong class="fname">NOTDEFINED</strong><br>
     * 未确定。
     */
    NOTDEFINED
}
