package com.belvovio.comparison.internal.c.a.s.c.packaging;

/** 
 Describes PACKAGE part holding WMV video.
*/
public class WmvContentType extends BaseVideoPart
	{
		@Override
		public String getContentType()
		{
			// Only the content type is overridden; everything else comes from BaseVideoPart.
			return "video/x-ms-wmv";
		}
	}
