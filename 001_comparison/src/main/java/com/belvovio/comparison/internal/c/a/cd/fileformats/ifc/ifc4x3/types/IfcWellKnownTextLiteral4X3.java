/*
 * Holds one string as an IFC type value, with getter and setter tagged as ModelMethod order 0 and
 * 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * <h2
 * class="class-declaration">IfcWellKnownTextLiteral（字面文字已知值）4X3类</h2>
 */
public class IfcWellKnownTextLiteral4X3 implements IIfcType {

    /**
     * <strong class="fname">Value</strong><br>
     * 获取字段值。
     *
     * @return 字符串
     */
    @ModelMethod(order = 0)
    public final String getValue() {
        return value;
    }

    /**
     * 设置字段值。
     *
     * @param value 字符串
     */
    @ModelMethod(order = 1)
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Stays null until setValue runs; both accessors pass the string through as given, null
     * included.
     */
    private String value;
}
