/*
 * Groups two sets of string constants in nested holder classes. All of them are computed once,
 * when each holder class is initialized, and are then used as fixed keys. GContact builds each
 * value by decoding a byte array with StringDecoder. GD builds each value by joining an array of
 * parts with StringHelper.concat.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.library.calendar.internal.helpers.StringHelper;

class RelatedTypes
{
	/**
	 * Each field is the decoded result of its own byte array, so no two fields depend on each
	 * other.
	 */
	public static class GContact
	{
		public static final String WORK = StringDecoder.decode(new byte[] { });


		public static final String HOME = StringDecoder.decode(new byte[] { });


		public static final String OTHER = StringDecoder.decode(new byte[] { });



		public static final String PROFILE = StringDecoder.decode(new byte[] {  });


		public static final String HOME_PAGE = StringDecoder.decode(new byte[] {  });


		public static final String BLOG = StringDecoder.decode(new byte[] {  });


		public static final String FTP = StringDecoder.decode(new byte[] {  });


		public static final String ASSISTANT = StringDecoder.decode(new byte[] { });


		public static final String BROTHER = StringDecoder.decode(new byte[] { });


		public static final String CHILD = StringDecoder.decode(new byte[] { });


		public static final String DOMESTIC_PARTNER = StringDecoder.decode(new byte[] { });


		public static final String FATHER = StringDecoder.decode(new byte[] { });


		public static final String FRIEND = StringDecoder.decode(new byte[] { });


		public static final String MANAGER = StringDecoder.decode(new byte[] { });


		public static final String MOTHER = StringDecoder.decode(new byte[] { });


		public static final String PARENT = StringDecoder.decode(new byte[] { });


		public static final String PARTNER = StringDecoder.decode(new byte[] { });


		public static final String REFERRED_BY = StringDecoder.decode(new byte[] { });


		public static final String RELATIVE = StringDecoder.decode(new byte[] { });


		public static final String SISTER = StringDecoder.decode(new byte[] { });


		public static final String SPOUSE = StringDecoder.decode(new byte[] { });


	}

	/**
	 * Each field is the concatenation of its part array, evaluated in declaration order when the
	 * class loads.
	 */
	public static class GD
	{
		public static final String MOBILE = StringHelper.concat(
			new String[] {  });



		public static final String WORK = StringHelper.concat(new String[]
			{  });



		public static final String HOME = StringHelper.concat(new String[]
			{  });



		public static final String MAIN = StringHelper.concat(new String[]
			{  });



		public static final String OTHER = StringHelper.concat(new String[]
			{  });



		public static final String PAGER = StringHelper.concat(new String[]
			{  });



		public static final String WORK_FAX = StringHelper.concat(
			new String[] {  });



		public static final String HOME_FAX = StringHelper.concat(
			new String[] {  });



		public static final String OTHER_FAX = StringHelper.concat(
			new String[] {  });



		public static final String ISDN = StringHelper.concat(new String[]
			{  });



		/**
		 * CAR joins the shared CommonStrings.PREFIX with a decoded suffix, so it changes whenever
		 * that prefix changes.
		 */
		public static final String CAR = StringHelper.concat(new String[] { CommonStrings.PREFIX,
			StringDecoder.decode(new byte[] {  }) });



		public static final String CALLBACK = StringHelper.concat(new String[]
			{  });



		public static final String ASSISTANT = StringHelper.concat(new String[]
			{  });



		public static final String TTY_TDD = StringHelper.concat(new String[]
			{  });



		public static final String COMPANY_MAIN = StringHelper.concat(new String[]
			{  });



		public static final String TELEX = StringHelper.concat(new String[]
			{  });



	}
}
