package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * <h2
 * class="class-declaration">IfcWorkScheduleTypeEnum（工作计划表类型枚举）4X3枚举</h2>
 */
public enum IfcWorkScheduleTypeEnum4X3 {
    /**
     * <strong class="fname">ACTUAL</strong><br>
     * 实际的工作时间表。
     */
    ACTUAL,

    /**
     * <strong class="fname">BASELINE</strong><br>
     * 基线工作计划表。
     */
    BASELINE,

    /**
     * <strong class="fname">PLANNED</strong><br>
     * 计划中的工作日程表。
     */
    PLANNED,

    /**
     * <strong class="fname">USERDEFINED</strong><br>
     * 用户定义的工作计划表类型。
     */
    USERDEFINED,

    /**
     * <strong class="fname">NOTDEFINED</strong><br>
     * 未确定的工作计划表类型。
     */
    NOTDEFINED
}
