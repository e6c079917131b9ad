package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * <h2
 * class="class-declaration">IfcWorkCalendarTypeEnum（工作日历类型枚举）4X3枚举</h2>
 */
public enum IfcWorkCalendarTypeEnum4X3 {
    /**
     * <strong class="fname">FIRSTSHIFT</strong><br>
     * 第一班次。
     */
    FIRSTSHIFT,

    /**
     * <strong class="fname">SECONDSHIFT</strong><br>
     * 第二班次。
     */
    SECONDSHIFT,

    /**
     * <strong class="fname">THIRDSHIFT</strong><br>
     * 第三班次。
     */
    THIRDSHIFT,

    /**
     * <strong class="fname">USERDEFINED</strong><br>
     * 用户定义的轮班类型。
     */
    USERDEFINED,

    /**
     * <strong class="fname">NOTDEFINED</strong><br>
     * 未确定。
     */
    NOTDEFINED
}
