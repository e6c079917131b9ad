/*
 * Maps string keys to fixed integer codes through a lookup table built once when the class is
 * initialized. Callers reach it through the single shared instance and call getCode, which answers
 * -1 for any key not in the table. The table is a static field filled by buildCodes, so every
 * lookup reads the same map, and no code here changes it after initialization.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;

	/**
	 * Only the private constructor creates it, so the static instance is the one object callers
	 * get.
	 */
	class CodeTable3
	{
		private CodeTable3()
		{
		}

		/**
		 * This field is initialized before codes in textual order; buildCodes never calls getCode,
		 * so that order does not affect lookups.
		 */
		private static final CodeTable3 instance = new CodeTable3();
		public static CodeTable3 getInstance()
		{
			return instance;
		}

		/** 
		 Codes.
		*/
		private static final IntegerMap<String, Integer> codes = buildCodes();

		/** 
		 Get the code.
		 
		 @param key The key.
		 @return Corresponding code. -1 if no code is matched.
		*/
		public final int getCode(String key)
		{
			// Checking containsKey first means a missing key yields -1 instead of whatever
			// get_Item does when a key is absent.
			if (codes.containsKey(key))
			{
				return codes.get_Item(key);
			}
			// -1 cannot be mistaken for a real code, since every value in the table is a positive
			// nine-digit number.
			return -1;
		}

		/** 
		 Build codes.
		 
		 @return The built codes.
		*/
		private static IntegerMap<String, Integer> buildCodes()
		{
			// The local map shadows the static field of the same name; it is filled here and
			// returned once to initialize that field.
			IntegerMap<String, Integer> codes = new CacheMap<String, Integer>();

			// Each entry pairs a decoded key with a code, and lookups go only by key. The 120
			// values form runs that together cover 188743731 to 188743750, 188743752 to 188743761,
			// 188743767 to 188743771, 188743783 to 188743788, and 188743938 to 188744016, each
			// value exactly once. When adding an entry, check that its value is not already in one
			// of these runs.
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743786));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743787));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743788));
			// Together with the run starting at 188743955, this covers 188743938 to 188743961
			// without a gap.
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743938));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743939));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743940));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743941));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743942));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743943));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743944));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743945));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743946));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743947));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743948));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743949));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743950));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743951));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743952));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743953));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743954));
			// These three values sit just below the first run of the table, 188743786 to
			// 188743788.
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743783));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743784));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743785));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743955));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743956));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743957));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743958));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743959));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743960));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743961));
			// Every third value from 188743733; the runs from 188743732 and 188743731 below fill
			// in the other two thirds of 188743731 to 188743746.
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743733));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743736));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743739));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743742));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743745));
			// Odd values 188743963 to 188743971; the even values 188743962 to 188743970 come
			// later, and together they cover 188743962 to 188743971.
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743963));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743965));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743967));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743969));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743971));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743767));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743768));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743769));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743770));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743771));
			// These 15 values continue into the 20 values that follow 188743996, giving one
			// unbroken run up to 188744016.
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743982));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743983));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743984));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743985));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743986));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743987));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743988));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743989));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743990));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743991));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743992));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743993));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743994));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743995));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743996));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743732));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743735));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743738));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743741));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743744));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743962));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743964));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743966));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743968));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743970));
			// After the six step-three values, 188743747 to 188743750 close the range begun at
			// 188743731.
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743731));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743734));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743737));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743740));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743743));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743746));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743747));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743748));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743749));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743750));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743997));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743998));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743999));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744000));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744001));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744002));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744003));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744004));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744005));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744006));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744007));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744008));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744009));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744010));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744011));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744012));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744013));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744014));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744015));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188744016));
			// This run of ten and the ten from 188743972 that follow fill their ranges with no
			// gaps.
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743752));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743753));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743754));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743755));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743756));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743757));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743758));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743759));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743760));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743761));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743972));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743973));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743974));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743975));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743976));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743977));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743978));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743979));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743980));
			codes.addItem(StringDecoder.decode(new byte[] { }), Integer.valueOf(188743981));
			return codes;
		}
	}
