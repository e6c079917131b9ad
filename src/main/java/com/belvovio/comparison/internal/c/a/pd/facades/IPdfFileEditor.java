package com.belvovio.comparison.internal.c.a.pd.facades;

/** 
 Provides an object interface to manipulate page settings and contents.
*/
public interface IPdfFileEditor
{

	/** 
	 includes settings for resizing of Page contents.
	*/
	class ContentsResizeParameters
	{
		/** 
		 Contents Width of PDF document.
		*/
		private ContentsResizeValue contentsWidth;
		/** 
		 Contents Height of PDF document.
		*/
		private ContentsResizeValue contentsHeight;
		/** 
		 Width of PDF document.
		*/
		private ContentsResizeValue pageWidth;
		/** 
		 Height of PDF document.
		*/
		private ContentsResizeValue pageHeight;
		/** 
		 X-coordinate Offset of content.
		*/
		private ContentsResizeValue offsetX;
		/** 
		 Y-coordinate Offset of content.
		*/
		private ContentsResizeValue offsetY;
		
		public ContentsResizeParameters()
		{
			// auto() returns null, so all six values start as null. Code reading them must treat
			// null as auto.
			this.contentsWidth = ContentsResizeValue.auto();
			this.contentsHeight = ContentsResizeValue.auto();
			this.pageWidth = ContentsResizeValue.auto();
			this.pageHeight = ContentsResizeValue.auto();
			this.offsetX = ContentsResizeValue.auto();
			this.offsetY = ContentsResizeValue.auto();
		}
	}

	class ContentsResizeValue
	{
		private boolean fixed = false;
		
		/**
		 * The constructor is private and auto() returns null, so this class itself never creates
		 * an instance.
		 */
		private ContentsResizeValue()
		{
		}
		public static ContentsResizeValue auto()
		{
			return null;
			
		}
	}
}
