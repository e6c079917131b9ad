/*
 * Entity type that only implements IfcEntity and declares no members.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

public class IfcCurrencyRelationship implements IfcEntity {

}
