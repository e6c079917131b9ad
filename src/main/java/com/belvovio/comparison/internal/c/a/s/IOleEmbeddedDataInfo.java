package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Represents an OLE object data information.
// 
public interface IOleEmbeddedDataInfo
{
	// 
	// *
	// Returns binary content of an embedded OLE object file.
	// 
	byte[] getEmbeddedFileData();

	// 
	// *
	// Returns an extension of an embedded OLE object file.
	// 
	String getEmbeddedFileExtension();
}
