/*
 * Entity type that adds no fields or methods to CadBaseEntity.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

public class CadUnused extends CadBaseEntity {
}
