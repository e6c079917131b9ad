package com.belvovio.comparison.result;

import java.util.List;

/** 
 	Contains the document information
*/
public class FileInfo {
	private FileType fileType;
	/**
	 Gets the document type
	*/
	public FileType getFileType(){ return fileType; }

	/**
	 * Stays null until setPages is called; getPages returns the stored list.
	 */
	private List<PageInfo> pages;
	
	public final List<PageInfo> getPages(){ return pages; }
	
	public final void setPages(List<PageInfo> value){ pages = value; }

}
