package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * Select  Type  to contain observation or record or reference, that can be associated to a physical (e.g. raw paper
 * drawing) or electronic document.
 * 
 		  Type Definition from schema:
		    SELECT
		    	IfcDocumentInformation
		  	  IfcDocumentReference
		    END_TYPE;
 * 
 **/
public class IfcDocumentSelect4X3 extends IfcSelect implements IIfcType {
}
