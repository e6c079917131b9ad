package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * <h2
 * class="class-declaration">IfcWorkPlanTypeEnum（工作计划类型枚举）4X3枚举</h2>
 */
public enum IfcWorkPlanTypeEnum4X3 {
    /**
     * <strong class="fname">ACTUAL</strong><br>
     * 实际的工作计划。
     */
    ACTUAL,

    /**
     * <strong class="fname">BASELINE</strong><br>
     * 基准工作计划。
     */
    BASELINE,

    /**
     * <strong class="fname">PLANNED</strong><br>
     * 计划中的工作计划。
     */
    PLANNED,

    /**
     * <strong class="fname">USERDEFINED</strong><br>
     * 用户定义的工作计划类型。
     */
    USERDEFINED,

    /**
     * <strong class="fname">NOTDEFINED</strong><br>
     * 未确定。
     */
    NOTDEFINED
}
