/*
 * Defines a stateless CAD object whose constructor only stamps the inherited type name with the
 * data-entry-block constant.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class DataEntryBlock extends CadBaseObject {
	public DataEntryBlock() {
		setTypeName(CadObjectTypeName.ACMDATAENTRYBLOCK);
	}
}
