/*
 * Entity type declaring no members; it only implements IfcEntity.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

public class IfcCalendarDate implements IfcEntity {
}
