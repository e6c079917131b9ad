package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

/**
 * Public абстрактный класс<br>
 * IfcProfileDef определяет общие атрибуты всех определений профиля.
 */
public abstract class IfcProfileDef implements IfcEntity {
    /*открытые атрибуты*/

    /**
     * Элементы отрисовки
     * Представление профиля в виде набора 2D графических элементов.
     */
    @OrderAttribute(value = 0)
    public abstract List<DrawItem> getDrawItems();

}
