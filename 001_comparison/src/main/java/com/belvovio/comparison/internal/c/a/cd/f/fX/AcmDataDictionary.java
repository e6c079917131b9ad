/*
 * Declares a dictionary object that sets its type name to ACMDATADICTIONARY when built and answers
 * accept by casting the visitor to CadObjectVisitor, so the visitor must be of that type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fX;

import com.belvovio.comparison.internal.c.a.cd.f.hK.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.hK.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionaryBase;

public class AcmDataDictionary extends CadDictionaryBase
{
	public AcmDataDictionary()
	{
		super();
		this.setTypeName(CadObjectTypeName.ACMDATADICTIONARY);
	}

	@Override
	public void accept(CadVisitor visitor)
	{
		((CadObjectVisitor) visitor).visit(this);
	}
}
