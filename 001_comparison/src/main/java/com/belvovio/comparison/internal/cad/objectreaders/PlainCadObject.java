/*
 * Concrete CadObjectBase subtype that adds no members or overrides.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;

public class PlainCadObject extends CadObjectBase {
}
