package com.belvovio.comparison.internal.c.a.e;

/** 
 Contains paging information.
*/
	public class PageInfo
	{
		/** 
		 The absolute offset.
		*/
		private int privateAbsoluteOffset;
		public final int getAbsoluteOffset()
		{
			return privateAbsoluteOffset;
		}

		/** 
		 The offset of a page.
		*/
		private int privatePageOffset;
		public final int getPageOffset()
		{
			return privatePageOffset;
		}

		/** 
		 A value indicating whether this page is the last page.
		*/
		private boolean privateLastPage;
		public final boolean getLastPage()
		{
			return privateLastPage;
		}
		public final void setLastPage(boolean value)
		{
			privateLastPage = value;
		}

		/** 
		 The total count of items.
		*/
		private int privateTotalCount;
		public final int getTotalCount()
		{
			return privateTotalCount;
		}
		public final void setTotalCount(int value)
		{
			privateTotalCount = value;
		}

		/** 
		 The count of items on a page.
		*/
		private int privateItemsPerPage;
		public final int getItemsPerPage()
		{
			return privateItemsPerPage;
		}

		/** 
		 Initializes a new instance of the <see cref="PageInfo" /> class.
		 
		 @param itemsPerPage The count of items on a page.
		 @param offset The offset of a page.
		*/
		public PageInfo(int itemsPerPage, int offset)
		{
			this(0, itemsPerPage, offset, true);
		}

		/** 
		 Initializes a new instance of the <see cref="PageInfo" /> class.
		 
		 @param totalCount The total count of items.
		 @param itemsPerPage The count of items on a page.
		 @param offset The offset of a page.
		 @param lastPage A value indicating whether this page is the last page.
		*/
		public PageInfo(int totalCount, int itemsPerPage, int offset, boolean lastPage)
		{
			privateTotalCount = totalCount;
			privateItemsPerPage = itemsPerPage;
			privatePageOffset = offset;
			privateLastPage = lastPage;
		}
	}
