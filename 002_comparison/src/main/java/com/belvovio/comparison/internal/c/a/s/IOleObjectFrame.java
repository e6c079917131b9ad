package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Represents an OLE object frame. 
// 
public interface IOleObjectFrame extends IGraphicalObject
{
	// 
	// *
	// Contains the user type of the object, such as picture or entire file.
	// 
	String getObjectName();

	// 
	// *
	// Contains the programmatic identifier (ProgID) of the object.
	// 
	String getObjectProgId();

	// 
	// *
	// Contains the raw binary data of the object.
	// 
	byte[] getObjectData();

	// 
	// *
	// Specifies that the OLE object has been saved in a mode where the object data is no longer present
	// 
	boolean isObjectIcon();

	// 
	// *
	// Determines whether the object is embedded or linked.
	// Linked object means only the link to the object data is embedded in the document.
	// 
	boolean isObjectLink();

	// 
	// *
	// Determines whether object is automatically updated when the link to  it changes.
	// 
	boolean getUpdateAutomatic();
}
