/*
 * Computes a digest over a group shape's flagged-long property records so shapes can be compared.
 * The constructor copies those records into an EntryTable and walks them once: nextState yields
 * one id and value at a time, expanding packed records, and loads the id's five-value
 * propertyTable row via getTableIndex. processStates filters ids by range, and handleShape drops
 * values equal to the row's second value or to the shape type's pattern. It appends id and value
 * words to output, which ends with the shape type. buildChecksum hashes those words as
 * little-endian bytes. An 'Unknown' InvalidPathException escapes the constructor; other messages
 * are recorded and leave checksum null.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.interop.BitOps;
import com.belvovio.comparison.internal.shapes.platform.system.BooleanConverter;
import com.belvovio.comparison.internal.shapes.platform.system.ByteConverter;
import com.belvovio.comparison.internal.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.shapes.platform.system.HexFormatter;
import com.belvovio.comparison.internal.formatting.IntegerFormatter;
import com.belvovio.comparison.internal.shapes.platform.system.InvalidPathException;
import com.belvovio.comparison.internal.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.Record;
import com.belvovio.comparison.internal.shapes.security.hashing.HashProvider;
import com.belvovio.comparison.internal.shapes.util.collections.Dictionary;
import com.belvovio.comparison.internal.shapes.util.collections.ItemList;

import java.util.Iterator;

/**
 * All parsing happens in the constructor and lives in instance fields plus the thirteen-slot state
 * array, so an instance is single-use: it computes its digest once and afterwards only answers
 * comparisons and getters. Slots 0..4 hold the propertyTable row of the current property, 5 its id
 * and 6 its value. Slot 10 receives a pattern value, 12 a value read from the shape's own entries,
 * and 11 is the scratch slot swapAndCheck overwrites. The helpers pass data through these slots
 * rather than parameters, so the call order inside handleShape and handleCaseShape cannot be
 * changed freely.
 */
class ShapeChecksumReader
{

    // Seven values per block of 64 property ids, used by getTableIndex
    private static int[] blockRanges = new int[] { 36, 0, 6, 61, 3, 3, 5, 40, 64, 0, 118, 10, 9, 11, 76, 128, 14, 187, 5, 5, 18, 92, 192,
            7, 240, 16, 16, 24, 156, 256, 32, 313, 7, 6, 16, 132, 320, 26, 377, 7, 6, 10, 188, 384, 40, 441, 7, 5, 26,
            180, 448, 35, 502, 10, 5, 26, 120, 512, 28, 574, 2, 2, 18, 52, 576, 12, 639, 1, 1, 18, 72, 640, 14, 700, 4,
            4, 18, 128, 704, 27, 763, 5, 5, 2, 92, 768, 13, 822, 10, 6, 30, 52, 832, 6, 889, 7, 7, 10, 236, 896, 43,
            944, 16, 7, 31, 36, 960, 6, 1021, 3, 3, 7, 96, 1024, 21, 1085, 3, 0, 3, 196, 1088, 48, 1151, 1, 0, 17, 112,
            1152, 27, 1215, 1, 0, 17, 116, 1216, 25, 1276, 4, 0, 1, 64, 1280, 10, 1338, 6, 0, 3, 180, 1344, 35, 1398,
            10, 0, 26, 180, 1408, 35, 1462, 10, 0, 26, 180, 1472, 35, 1526, 10, 0, 26, 180, 1536, 35, 1590, 10, 0, 26,
            180, 1600, 35, 1654, 10, 0, 26, 20, 1664, 4, 1727, 1, 0, 1, 20, 1728, 3, 1790, 2, 0, 11, 20, 1792, 1, 1852,
            4, 0, 16, 48, 1856, 8, 1916, 4, 0, 0, 52, 1920, 9, 1980, 4, 0, 16, 36, 1984, 8, 2047, 1, 0, 3 };

    // Start of each block's rows in propertyTable
    private static int[] blockOffsets = new int[] { 0, 46, 96, 192, 308, 504, 670, 906, 1132, 1282, 1348, 1438, 1598, 1714, 1780, 2076,
            2122, 2242, 2488, 2628, 2774, 2854, 3080, 3306, 3532, 3758, 3984, 4010, 4036, 4062, 4122, 4188 };

    // Five values per property id
    private static long[] propertyTable = new long[] { BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(1064, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(1064, 9), BitOps.toLong(1, 9), BitOps.toLong(1, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(1064, 9), BitOps.toLong(1, 9), BitOps.toLong(1, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(1064, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(1032, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3104, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3104, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3112, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3112, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1609, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1097, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1097, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(1089, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1097, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1097, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(1097, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1097, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1097, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1097, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3200, 9), BitOps.toLong(1, 9), BitOps.toLong(91440, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(45720, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(91440, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(45720, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3072, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(9, 9),
            BitOps.toLong(3087, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(5, 9), BitOps.toLong(3087, 9), BitOps.toLong(4, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(3, 9), BitOps.toLong(3079, 9), BitOps.toLong(9, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3072, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9),
            BitOps.toLong(3073, 9), BitOps.toLong(1, 9), BitOps.toLong(1, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3587, 9), BitOps.toLong(1, 9), BitOps.toLong(91440, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3587, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1025, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3079, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3079, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3079, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3079, 9), BitOps.toLong(0, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3352, 9), BitOps.toLong(3, 9), BitOps.toLong(848140760, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3352, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(5, 9), BitOps.toLong(3404, 9), BitOps.toLong(1, 9), BitOps.toLong(2359296, 9), BitOps.toLong(0, 9), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3340, 9), BitOps.toLong(1, 9), BitOps.toLong(65536, 9), BitOps.toLong(0, 9), BitOps.toLong(327680, 9), BitOps.toLong(3404, 9),
            BitOps.toLong(11, 9), BitOps.toLong(848140760, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3420, 9), BitOps.toLong(11, 9),
            BitOps.toLong(848140760, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3868, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3340, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3528, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3404, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3404, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3404, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3404, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3340, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3404, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3340, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3400, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3340, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3340, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3340, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3340, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3340, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3340, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3336, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3336, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3336, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3336, 9), BitOps.toLong(7, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3480, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3096, 9), BitOps.toLong(13, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3464, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3080, 9), BitOps.toLong(1, 9), BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3084, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(4294934528L, 10),
            BitOps.toLong(32768, 9), BitOps.toLong(3084, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3080, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3072, 9), BitOps.toLong(5, 9), BitOps.toLong(268435700, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3078, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3078, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3078, 9), BitOps.toLong(7, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(3480, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3096, 9),
            BitOps.toLong(13, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3464, 9), BitOps.toLong(14, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1680, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(512, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3592, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3592, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3592, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3608, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3592, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3596, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3596, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3596, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3596, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3612, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3596, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3596, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1024, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1024, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(1024, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3084, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3084, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3072, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3145, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3145, 9), BitOps.toLong(1, 9), BitOps.toLong(21600, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3145, 9), BitOps.toLong(1, 9), BitOps.toLong(21600, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3145, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4, 9), BitOps.toLong(3393, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3417, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(3417, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3401, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3401, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3401, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3401, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3401, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3401, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3401, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3401, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3401, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3401, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3153, 9),
            BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3153, 9), BitOps.toLong(1, 9),
            BitOps.toLong(2147483648L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3137, 9),
            BitOps.toLong(1, 9), BitOps.toLong(2147483648L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3137, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3409, 9),
            BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3153, 9), BitOps.toLong(6, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3153, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3137, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3153, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(1603, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1089, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1089, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(1089, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3137, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3137, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3137, 9), BitOps.toLong(0, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(9, 9), BitOps.toLong(3215, 9), BitOps.toLong(5, 9), BitOps.toLong(16777215, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(3215, 9), BitOps.toLong(1, 9), BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3215, 9), BitOps.toLong(5, 9), BitOps.toLong(16777215, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3087, 9),
            BitOps.toLong(1, 9), BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9),
            BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3079, 9), BitOps.toLong(7, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3103, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3103, 9), BitOps.toLong(13, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967196L, 10),
            BitOps.toLong(100, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(11, 9),
            BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3087, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3103, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9),
            BitOps.toLong(4, 9), BitOps.toLong(1073741827, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3087, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(535, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3661, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3663, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3535, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1031, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3087, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3079, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1153, 9), BitOps.toLong(0, 9), BitOps.toLong(5, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3215, 9), BitOps.toLong(1, 9), BitOps.toLong(65536, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3215, 9), BitOps.toLong(5, 9), BitOps.toLong(16777215, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3087, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3079, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(3, 9),
            BitOps.toLong(3471, 9), BitOps.toLong(7, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3359, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3103, 9), BitOps.toLong(13, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(11, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(9525, 9), BitOps.toLong(0, 9),
            BitOps.toLong(20116800, 9), BitOps.toLong(3471, 9), BitOps.toLong(1, 9), BitOps.toLong(524288, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3407, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4, 9),
            BitOps.toLong(3215, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(10, 9), BitOps.toLong(3471, 9), BitOps.toLong(6, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3359, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(7, 9), BitOps.toLong(3343, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9),
            BitOps.toLong(3343, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3343, 9), BitOps.toLong(4, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3343, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2, 9), BitOps.toLong(3343, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3343, 9),
            BitOps.toLong(4, 9), BitOps.toLong(2, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3401, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3407, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(535, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(2560, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3661, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3663, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3663, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3393, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3535, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1031, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3079, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3521, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(5, 9), BitOps.toLong(3471, 9), BitOps.toLong(5, 9), BitOps.toLong(8421504, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3087, 9), BitOps.toLong(5, 9), BitOps.toLong(13355979, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3087, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3079, 9), BitOps.toLong(1, 9), BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3087, 9), BitOps.toLong(1, 9), BitOps.toLong(25400, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(25400, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(256, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3215, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3215, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3329, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3329, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3329, 9), BitOps.toLong(1, 9),
            BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3329, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3329, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3329, 9), BitOps.toLong(1, 9),
            BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3329, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3329, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3329, 9), BitOps.toLong(1, 9),
            BitOps.toLong(256, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3329, 9), BitOps.toLong(1, 9),
            BitOps.toLong(32768, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3329, 9), BitOps.toLong(1, 9),
            BitOps.toLong(32768, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3329, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3201, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(65536, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(5, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(12700, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(7620000, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(457200, 9), BitOps.toLong(0, 9),
            BitOps.toLong(121920000, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9),
            BitOps.toLong(3343, 9), BitOps.toLong(5, 9), BitOps.toLong(268435703, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3087, 9),
            BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3087, 9), BitOps.toLong(5, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9),
            BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3471, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3343, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3343, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3471, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4289069056L, 10), BitOps.toLong(5898240, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4289069056L, 10), BitOps.toLong(5898240, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(100, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(30000, 9), BitOps.toLong(0, 9),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(1250000, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(4293717296L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(9000000, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(32768, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9), BitOps.toLong(1, 9),
            BitOps.toLong(4294934528L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9),
            BitOps.toLong(1, 9), BitOps.toLong(4286119936L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(50, 9), BitOps.toLong(4294967196L, 10), BitOps.toLong(100, 9), BitOps.toLong(3343, 9),
            BitOps.toLong(1, 9), BitOps.toLong(20000, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9),
            BitOps.toLong(1, 9), BitOps.toLong(50000, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9),
            BitOps.toLong(1, 9), BitOps.toLong(10000, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9),
            BitOps.toLong(1, 9), BitOps.toLong(38000, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3343, 9),
            BitOps.toLong(1, 9), BitOps.toLong(4294917296L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(10000, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3343, 9), BitOps.toLong(1, 9), BitOps.toLong(38000, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3343, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3343, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3343, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3343, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3343, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3343, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(203, 9), BitOps.toLong(3177, 9), BitOps.toLong(9, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3200, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(1024, 9), BitOps.toLong(4, 9), BitOps.toLong(3, 9), BitOps.toLong(0, 9), BitOps.toLong(3, 9),
            BitOps.toLong(3137, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(11, 9), BitOps.toLong(3079, 9), BitOps.toLong(4, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(11, 9), BitOps.toLong(3073, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(11, 9), BitOps.toLong(3073, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(1536, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(1, 9), BitOps.toLong(255, 9), BitOps.toLong(0, 9), BitOps.toLong(255, 9),
            BitOps.toLong(1545, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(1545, 9), BitOps.toLong(1, 9), BitOps.toLong(255, 9), BitOps.toLong(0, 9), BitOps.toLong(255, 9),
            BitOps.toLong(1545, 9), BitOps.toLong(3, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1536, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1536, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(1536, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1536, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3072, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(1088, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1089, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1056, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1024, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3072, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3, 9), BitOps.toLong(1, 9), BitOps.toLong(5, 9), BitOps.toLong(3401, 9),
            BitOps.toLong(1, 9), BitOps.toLong(76200, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3407, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(5, 9), BitOps.toLong(3407, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3, 9), BitOps.toLong(0, 9), BitOps.toLong(4, 9), BitOps.toLong(3407, 9), BitOps.toLong(1, 9), BitOps.toLong(114300, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3407, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3407, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3401, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3401, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3401, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3407, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3407, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3407, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3407, 9), BitOps.toLong(0, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3096, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1113, 9), BitOps.toLong(10, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1040, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(1049, 9), BitOps.toLong(1, 9), BitOps.toLong(114300, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(1039, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(1039, 9), BitOps.toLong(1, 9), BitOps.toLong(114300, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(1039, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(1039, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(1024, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3104, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3104, 9), BitOps.toLong(1, 9), BitOps.toLong(20000, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3104, 9), BitOps.toLong(1, 9), BitOps.toLong(20000, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3104, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3600, 9), BitOps.toLong(4, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(6, 9), BitOps.toLong(1551, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9), BitOps.toLong(0, 9),
            BitOps.toLong(8, 9), BitOps.toLong(1551, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(6, 9), BitOps.toLong(1551, 9),
            BitOps.toLong(4, 9), BitOps.toLong(2, 9), BitOps.toLong(0, 9), BitOps.toLong(8, 9), BitOps.toLong(1551, 9), BitOps.toLong(1, 9), BitOps.toLong(1000, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1000, 9), BitOps.toLong(3585, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9),
            BitOps.toLong(3585, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3585, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3585, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9),
            BitOps.toLong(1, 9), BitOps.toLong(1, 9), BitOps.toLong(1, 9), BitOps.toLong(4, 9), BitOps.toLong(1536, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3585, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3585, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3585, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(3585, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3584, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3600, 9), BitOps.toLong(1, 9), BitOps.toLong(2, 9), BitOps.toLong(1, 9), BitOps.toLong(7, 9),
            BitOps.toLong(3584, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3600, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3600, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3600, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(1536, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3600, 9), BitOps.toLong(17, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1560, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(1544, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1551, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3785, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3585, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3585, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3585, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1536, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(1551, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3584, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3584, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(1024, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1032, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1025, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3273, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3137, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3209, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3209, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(1064, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(1064, 9), BitOps.toLong(1, 9), BitOps.toLong(1, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(1064, 9), BitOps.toLong(1, 9), BitOps.toLong(1, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(1064, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3113, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3104, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3104, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3112, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3112, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9),
            BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(512, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1552, 9), BitOps.toLong(4, 9), BitOps.toLong(4095, 9), BitOps.toLong(0, 9), BitOps.toLong(4095, 9),
            BitOps.toLong(1537, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(2, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(512, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(512, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1536, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1536, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(512, 9), BitOps.toLong(0, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(2, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(512, 9), BitOps.toLong(15, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(528, 9), BitOps.toLong(15, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9),
            BitOps.toLong(2, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(640, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(512, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(512, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(512, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(1, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9),
            BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(512, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(512, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(1, 9), BitOps.toLong(640, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(1, 9), BitOps.toLong(480, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(528, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(512, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(512, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(512, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(512, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4, 9), BitOps.toLong(4095, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9), BitOps.toLong(1545, 9), BitOps.toLong(1, 9),
            BitOps.toLong(65535, 9), BitOps.toLong(0, 9), BitOps.toLong(65535, 9), BitOps.toLong(1545, 9), BitOps.toLong(2, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1545, 9), BitOps.toLong(2, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(1545, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3608, 9),
            BitOps.toLong(1, 9), BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(1544, 9),
            BitOps.toLong(1, 9), BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(1544, 9),
            BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(1544, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1560, 9),
            BitOps.toLong(1, 9), BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(1544, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1544, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1544, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(1544, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1544, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1544, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(1544, 9), BitOps.toLong(5, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(3727, 9), BitOps.toLong(1, 9), BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9),
            BitOps.toLong(3727, 9), BitOps.toLong(5, 9), BitOps.toLong(16777215, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9),
            BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3591, 9), BitOps.toLong(4, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(3, 9), BitOps.toLong(3983, 9), BitOps.toLong(7, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3871, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(13, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(11, 9),
            BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(9525, 9), BitOps.toLong(0, 9), BitOps.toLong(20116800, 9), BitOps.toLong(3983, 9),
            BitOps.toLong(1, 9), BitOps.toLong(524288, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3919, 9),
            BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4, 9), BitOps.toLong(3727, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(10, 9), BitOps.toLong(3983, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3871, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9),
            BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9),
            BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3913, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9),
            BitOps.toLong(3919, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(535, 9),
            BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9),
            BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(2560, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3663, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3905, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3791, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1543, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3591, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(4033, 9), BitOps.toLong(0, 9),
            BitOps.toLong(5, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3727, 9), BitOps.toLong(1, 9),
            BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3727, 9), BitOps.toLong(5, 9),
            BitOps.toLong(16777215, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(5, 9),
            BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3591, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(3, 9), BitOps.toLong(3983, 9), BitOps.toLong(7, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3871, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(13, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(11, 9),
            BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(9525, 9), BitOps.toLong(0, 9), BitOps.toLong(20116800, 9), BitOps.toLong(3983, 9),
            BitOps.toLong(1, 9), BitOps.toLong(524288, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3919, 9),
            BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4, 9), BitOps.toLong(3727, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(10, 9), BitOps.toLong(3983, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3871, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9),
            BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9),
            BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3913, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9),
            BitOps.toLong(3919, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(535, 9),
            BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9),
            BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(2560, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3663, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3905, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3791, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1543, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3591, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(4033, 9), BitOps.toLong(0, 9),
            BitOps.toLong(5, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3727, 9), BitOps.toLong(1, 9),
            BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3727, 9), BitOps.toLong(5, 9),
            BitOps.toLong(16777215, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(5, 9),
            BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3591, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(3, 9), BitOps.toLong(3983, 9), BitOps.toLong(7, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3871, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(13, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(11, 9),
            BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(9525, 9), BitOps.toLong(0, 9), BitOps.toLong(20116800, 9), BitOps.toLong(3983, 9),
            BitOps.toLong(1, 9), BitOps.toLong(524288, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3919, 9),
            BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4, 9), BitOps.toLong(3727, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(10, 9), BitOps.toLong(3983, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3871, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9),
            BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9),
            BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3913, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9),
            BitOps.toLong(3919, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(535, 9),
            BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9),
            BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(2560, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3663, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3905, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3791, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1543, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3591, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(4033, 9), BitOps.toLong(0, 9),
            BitOps.toLong(5, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3727, 9), BitOps.toLong(1, 9),
            BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3727, 9), BitOps.toLong(5, 9),
            BitOps.toLong(16777215, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(5, 9),
            BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3591, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(3, 9), BitOps.toLong(3983, 9), BitOps.toLong(7, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3871, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(13, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(11, 9),
            BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(9525, 9), BitOps.toLong(0, 9), BitOps.toLong(20116800, 9), BitOps.toLong(3983, 9),
            BitOps.toLong(1, 9), BitOps.toLong(524288, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3919, 9),
            BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4, 9), BitOps.toLong(3727, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(10, 9), BitOps.toLong(3983, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3871, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9),
            BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9),
            BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3913, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9),
            BitOps.toLong(3919, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(535, 9),
            BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9),
            BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(2560, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3663, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3905, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3791, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1543, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3591, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(4033, 9), BitOps.toLong(0, 9),
            BitOps.toLong(5, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3727, 9), BitOps.toLong(1, 9),
            BitOps.toLong(65536, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3727, 9), BitOps.toLong(5, 9),
            BitOps.toLong(16777215, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(5, 9),
            BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3591, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(3, 9), BitOps.toLong(3983, 9), BitOps.toLong(7, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3871, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(13, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(11, 9),
            BitOps.toLong(3855, 9), BitOps.toLong(1, 9), BitOps.toLong(9525, 9), BitOps.toLong(0, 9), BitOps.toLong(20116800, 9), BitOps.toLong(3983, 9),
            BitOps.toLong(1, 9), BitOps.toLong(524288, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3919, 9),
            BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4, 9), BitOps.toLong(3727, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(10, 9), BitOps.toLong(3983, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3871, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9),
            BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(7, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9),
            BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3855, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2, 9), BitOps.toLong(3913, 9), BitOps.toLong(4, 9), BitOps.toLong(2, 9), BitOps.toLong(0, 9), BitOps.toLong(2, 9),
            BitOps.toLong(3919, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(535, 9),
            BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9),
            BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9),
            BitOps.toLong(5, 9), BitOps.toLong(536870912, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(5, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(5, 9), BitOps.toLong(536870912, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(3599, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3615, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10), BitOps.toLong(2147483652L, 10),
            BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(4294967295L, 10),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(3599, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(2560, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3649, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3905, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3791, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1543, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3591, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(4033, 9), BitOps.toLong(0, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1560, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3608, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(1560, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(1560, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(1544, 9), BitOps.toLong(0, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(3609, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3609, 9),
            BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(4, 9), BitOps.toLong(3657, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3849, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3593, 9), BitOps.toLong(0, 9), BitOps.toLong(16, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(3992, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3592, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3848, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(3848, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3848, 9),
            BitOps.toLong(0, 9), BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9),
            BitOps.toLong(6, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(528, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(1, 9),
            BitOps.toLong(0, 9), BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(4, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(512, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(2147483652L, 10), BitOps.toLong(Integer.MAX_VALUE, 9), BitOps.toLong(512, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(512, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(512, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(512, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(2560, 9), BitOps.toLong(18, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(656, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10),
            BitOps.toLong(3608, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3608, 9),
            BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3608, 9), BitOps.toLong(11, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3608, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(4294967292L, 10), BitOps.toLong(3608, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3608, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3608, 9), BitOps.toLong(11, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(4294967292L, 10), BitOps.toLong(3608, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9),
            BitOps.toLong(3592, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3592, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(3592, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(1, 9), BitOps.toLong(1672, 9), BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(10000, 9),
            BitOps.toLong(3599, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(10000, 9), BitOps.toLong(3599, 9), BitOps.toLong(1, 9),
            BitOps.toLong(4294957295L, 10), BitOps.toLong(4294957295L, 10), BitOps.toLong(10000, 9), BitOps.toLong(3599, 9), BitOps.toLong(1, 9),
            BitOps.toLong(4294957295L, 10), BitOps.toLong(4294957295L, 10), BitOps.toLong(10000, 9), BitOps.toLong(3599, 9), BitOps.toLong(4, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(6, 9), BitOps.toLong(1551, 9), BitOps.toLong(4, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9),
            BitOps.toLong(6, 9), BitOps.toLong(1551, 9), BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(45, 9), BitOps.toLong(1551, 9),
            BitOps.toLong(1, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9), BitOps.toLong(44, 9), BitOps.toLong(1551, 9), BitOps.toLong(0, 9), BitOps.toLong(0, 9),
            BitOps.toLong(0, 9), BitOps.toLong(1, 9), BitOps.toLong(1536, 9), BitOps.toLong(0, 9) };

    /**
     * Collects the text of each InvalidPathException caught in ParseShapes, built as a fixed
     * prefix plus the exception message. The 'Unknown' message is added too, but the constructor
     * then rethrows it. A caller therefore only ever sees this list holding specific messages,
     * such as the missing-pattern text or the linked-property text. After a successful walk the
     * list stays empty.
     */
    private ItemList<String> messages = new ItemList<String>();

    /**
     * Digest of the serialised output words, set only at the end of buildChecksum. It stays null
     * when the shape is null or when any abort occurs during the walk, because hashing happens
     * only after processStates returns normally. In that case MatchesChecksum returns false for
     * every argument.
     */
    private byte[] checksum;

    /**
     * Compared by MatchesAltChecksum through the same ArraysEqual routine as checksum; while it is
     * null that comparison is false whatever bytes are passed in.
     */
    private byte[] altChecksum;

    /**
     * Work array of thirteen ints created in ParseShapes once entries are known. Java zero-fills
     * it, so slots not yet loaded read as 0. nextState fills 0..6, ParseShapes seeds 7..9, and
     * readValue and swapAndCheck write 10..12.
     */
    private int[] state;

    /**
     * Cache from the loader's relations, captured before the walk. findPattern takes its int
     * dictionary of per-shape-type EntryTables, and handleCharShape reads its root node list when
     * property 0x104 carries a nonzero value.
     */
    private CacheContext cache;

    /**
     * Shape type from the group shape's header. A value of 0 switches off pattern comparison in
     * handleCaseShape; otherwise findPattern uses it, or 1 for converted values of 0xCB and above,
     * as the dictionary key. It is also the last word appended to output, so it always influences
     * the digest.
     */
    private int shapeType;

    /**
     * The shape's FlaggedLongRecord entries in the order the property iterator produced them.
     * nextState reads it by the cursor in state[8], and handleLinked makes it currentTable so
     * readValue can binary-search it for the current id.
     */
    private EntryTable entries;

    /**
     * The table binarySearch and readValueAt consult. readValue has no table of its own, so
     * callers assign this first: handleCaseShape sets it to the pattern table from findPattern and
     * handleLinked sets it to entries. Calling getEntryCount through a null reference here would
     * throw NullPointerException.
     */
    private EntryTable currentTable;

    /**
     * Words hashed in emission order. For each kept property the id comes first, then either its
     * value or, for 0x104, four words from a cached node; after the last property comes the shape
     * type. buildChecksum keeps only the low 32 bits of each word.
     */
    private ItemList<Long> output;

    /**
     * Does all the work eagerly, so the digest either exists or definitely does not by the time
     * construction finishes. An InvalidPathException with message 'Unknown' escapes from here;
     * other InvalidPathExceptions are caught inside ParseShapes and the object is still built.
     */
    public ShapeChecksumReader(ShapeBlobLoader loader)
    {
        // Captured before ParseShapes because the walk reads the cache in findPattern and
        // handleCharShape; reordering these two lines would leave cache null during the walk.
        cache = loader.getRelations().getCache();
        // When the conversion gives null, ParseShapes returns at once, leaving checksum null and
        // entries, state and output unset. Those three are read only by methods that ParseShapes
        // itself calls, so the object stays usable for the two Match methods, which then return
        // false.
        ParseShapes(BitOps.asType(loader.getShape(), GroupShape.class));
    }

    /**
     * Returns true only when the computed digest and the argument have the same length and equal
     * bytes; a null on either side, including a digest never computed, gives false.
     */
    public final boolean MatchesChecksum(byte[] checkSum)
    {
        return ArraysEqual(checksum, checkSum);
    }

    /**
     * Same rule as MatchesChecksum, applied to altChecksum; a null altChecksum or a null argument
     * yields false.
     */
    public final boolean MatchesAltChecksum(byte[] checkSum)
    {
        return ArraysEqual(altChecksum, checkSum);
    }

    /**
     * Runs the whole pipeline in a fixed order: read the shape type, copy the flagged records into
     * entries, size and seed state, then build the checksum. Each step needs the one before it:
     * state[7] needs the filled entries, nextState needs state and entries, and addOutput needs
     * output to exist before processStates runs.
     */
    private void ParseShapes(GroupShape shape)
    {
        // No group shape means no digest; every field except cache and messages keeps its initial
        // value.
        if (shape == null)
        {
            return;
        }

        // Read before the walk because processStates appends it as the final word, and
        // handleCaseShape needs it to choose a pattern table for every property whose row asks for
        // one.
        shapeType = BitOps.castToInt(shape.getHeader().getShapeType(), 9);

        // A new table per parse; it becomes the only source nextState reads from.
        entries = new EntryTable();

        // The iterator is held in a local so the finally block can dispose of it even if a
        // conversion or addEntry throws part-way through.
        Iterator enumerator = shape.getPropertyTable().getProperties().iterator();

        try
        {
            // One pass over all property records. The order they arrive in is the order nextState
            // later visits them and, through output, the order their words enter the digest.
            while (enumerator.hasNext())
            {
                // Records for which the conversion gives null are skipped, so only
                // FlaggedLongRecord entries ever reach the checksum; other record kinds in the
                // same property table contribute nothing.
                FlaggedLongRecord record = BitOps.asType((Record)enumerator.next(), FlaggedLongRecord.class);
                if (record == null)
                {
                    continue;
                }
                // Appended in iteration order. binarySearch assumes ascending low 16 bits of the
                // first values, which this table must satisfy whenever handleLinked points
                // currentTable at it.
                entries.addEntry(record);

                String val = BooleanConverter.toFormattedString(record.getValue(), "X1");
                if (val.length() < 8)
                {
                    StringUtil.concat(StringUtil.repeat(' ', 8 - val.length()), val);
                }
            }
        }
        finally
        {
            // Disposal applies only when the iterator implements Disposable; standard Java
            // iterators need no cleanup and pass through untouched.
            if (BitOps.isType(enumerator, Disposable.class))
            {
                ((Disposable)enumerator).dispose();
            }
        }

        // Slot count adds up to 13: five for the row copied from propertyTable, two for property
        // id and value, then one each for entry count, cursor, bit counter, pattern value, scratch
        // value and linked value.
        int size = 0;
        size += 5;
        size += 2;
        size += 1;
        size += 1;
        size += 1;
        size += 1;
        size += 1;
        size += 1;
        // Zero-filled by Java, so before the first nextState call slots 0..6 and 10..12 read 0.
        state = new int[size];

        // slots 7..9: entry count, current entry, current bit
        state[7] = entries.getEntryCount();

        // The cursor starts at the first entry; only nextState advances it.
        state[8] = 0;

        // Packed records are scanned from bit 15 downward. nextState rearms this slot to 15
        // whenever it leaves such a record, so the value is 15 each time the cursor reaches a new
        // record.
        state[9] = 15;

        // Fresh list that processStates fills and buildChecksum serialises; nothing else appends
        // to it.
        output = new ItemList<Long>();
        try
        {
            // Every abort in the walk throws from fail, unwinds through here and skips hashing, so
            // a failed parse never leaves a partial digest behind.
            buildChecksum();
        }
        catch (InvalidPathException eP)
        {
            // The recorded text is the prefix plus the message, for example 'ShapeCheckSum
            // exception is caught: Unknown' for a generic abort.
            String oMess = StringUtil.concat("ShapeCheckSum exception is caught: ", eP.getMessage());
            messages.addItem(oMess);

            // Only the generic 'Unknown' abort leaves the constructor. Specific messages, such as
            // the missing-pattern text from reportMissingPattern or the linked-property text from
            // handleLinked, stay in messages, and the instance is built with checksum null.
            if ("Unknown".equals(eP.getMessage()))
            {
                throw eP;
            }
        }
    }

    /**
     * Element-wise equality with null handling. Either array null gives false and different
     * lengths give false; two empty arrays give true, and otherwise the result is true only when
     * every position matches.
     */
    private boolean ArraysEqual(byte[] arr1, byte[] arr2)
    {
        // Starts false so that a null on either side reaches the final return without entering the
        // comparison.
        boolean result = false;

        if (arr1 != null && arr2 != null)
        {
            // The length check comes first so the loop below never indexes past the shorter array.
            if (arr1.length != arr2.length)
            {
                return false;
            }
            else
            {
                // Runs from the end toward the start. The decrement at the top of the body turns
                // length into the last valid index, so for length 3 positions 2, 1 and 0 are
                // visited, and the loop stops once i reaches 0.
                for (int i = arr1.length; i > 0; )
                {
                    --i;
                    // Both bytes pass through the same BitOps conversion before comparing, so the
                    // test is symmetric; the first differing position ends the scan with false.
                    if (BitOps.toInt(Byte.valueOf(arr1[i]), 6) != BitOps.toInt(Byte.valueOf(arr2[i]), 6))
                    {
                        return false;
                    }
                }
                // Reached only when the lengths match and no position differed.
                result = true;
            }
        }

        return result;
    }

    /**
     * Runs the walk, then turns the collected words into bytes and hashes them. If processStates
     * throws, checksum keeps the value it had, which for a fresh instance is null.
     */
    private void buildChecksum()
    {
        // Fills output; on a normal return the list ends with the shape type word.
        processStates();

        // processStates appends the shape type before every normal return, so this is true
        // whenever control reaches it. A shape with no usable records still hashes one word,
        // unless testFlag aborted first.
        if (output.size() > 0)
        {
            // Four bytes per word: 3 words give a 12-byte array, and a shape with only the closing
            // shape type word gives 4 bytes.
            int size = output.size();

            // each output value is written as four little-endian bytes
            byte[] valArray = new byte[size << 2];
            // Write position in valArray; after word i it stands at 4 * (i + 1).
            int ind = 0;
            for (int i = 0; i < size; i++)
            {
                // The long is taken whole, but the masks below keep only bits 0..31; anything
                // higher never reaches the digest.
                long val = BitOps.toLong(output.get_Item(i), 10);

                // Least significant byte first: a word 0x12345678 fills four consecutive positions
                // with 0x78, 0x56, 0x34 and 0x12.
                valArray[ind++] = BitOps.toByte(BitOps.toLong(BitOps.toLong(val, 10) & 255, 10), 10);
                valArray[ind++] = BitOps.toByte(BitOps.toLong(BitOps.toLong(BitOps.toLong(val, 10) >> 8, 10) & 255, 10), 10);
                valArray[ind++] = BitOps.toByte(BitOps.toLong(BitOps.toLong(BitOps.toLong(val, 10) >> 16, 10) & 255, 10), 10);
                // Shifting by 24 and masking with 255 takes bits 24..31 as the fourth byte of the
                // word.
                valArray[ind++] = BitOps.toByte(BitOps.toLong(BitOps.toLong(BitOps.toLong(val, 10) >> 24, 10) & 255, 10), 10);
            }

            // A new provider per computation; the digest of the whole array becomes the value
            // MatchesChecksum compares against.
            HashProvider provider = new HashProvider();
            checksum = provider.computeHash(valArray);
        }
    }

    /**
     * Main loop: asks nextState for each property in turn and chooses by id whether handleShape
     * processes it. When the entries run out it checks two flags through testFlag, appends the
     * shape type and returns. Aborts leave by exception from any step.
     */
    private void processStates()
    {
        while (true)
        {
            // nextState returns false only after the last entry is consumed; that, or an
            // exception, is the only way out of this loop.
            if (!nextState())
            {
                // testFlag for bits 9 and 8 both read the same propertyTable slot; if that
                // converted value is positive, the walk aborts with 'Unknown' before the shape
                // type is appended.
                if (testFlag(9))
                {
                    failUnknown();
                }
                if (testFlag(8))
                {
                    failUnknown();
                }
                // Closing word, so two shapes with identical property words but different types
                // still produce different digests.
                addOutput(BitOps.toLong(BitOps.toInt(shapeType, 8), 9));
                return;
            }

            // The id nextState just loaded. For a bit of a packed record this is the derived id
            // (record id minus bit), not the record's own id.
            int propertyId = state[5];
            // A row without bit 0x800 in slot 4 means skip, except that id 4 is processed whatever
            // that bit says. For example, slot 4 holding 0x0810 passes, while 0x0010 passes only
            // for id 4.
            if ((state[4] & 0x800) == 0 && propertyId != 4)
            {
                continue;
            }

            // Ids above 391 split as follows: 392..400 are handled; 401..404, 407, 446 and 769 are
            // skipped; 896 aborts; 1284 is skipped; every other id is handled.
            if (propertyId > 391)
            {
                if (propertyId < 401)
                {
                    // Ids 392..400; the continue keeps them from falling into the tests meant for
                    // higher ids.
                    handleShape(propertyId);
                    continue;
                }
                // Ids up to 400 were consumed above, so the first part of this test only matches
                // 401..404.
                if (propertyId <= 404 || propertyId == 407 || propertyId == 446 || propertyId == 769)
                {
                    continue;
                }
                if (propertyId == 896)
                {
                    // failUnknown throws, so id 896 never reaches handleShape.
                    failUnknown();
                }
                // 1284 is the only remaining id that falls straight to the continue without
                // output.
                if (propertyId != 1284)
                {
                    handleShape(propertyId);
                }
                continue;
            }

            // Exactly 391 is dropped; it sits between the two range tests.
            if (propertyId == 391)
            {
                continue;
            }

            // Ids 327..390. Ids 327..336 are handled and then, being at most 338, take the
            // continue below; 337, 338 and 343 are dropped; the rest are handled by the later
            // call. For example, 330 is handled once, 340 once through the later call, and 338 not
            // at all.
            if (propertyId > 326)
            {
                if (propertyId < 337)
                {
                    handleShape(propertyId);
                }
                if (propertyId <= 338 || propertyId == 343)
                {
                    continue;
                }
                handleShape(propertyId);
                continue;
            }

            // For ids 326 and below, 325, 326, 128, 261 and 262 are dropped; every other id,
            // including 4 and 260 (0x104), goes to handleShape.
            if (propertyId >= 325 || propertyId == 128 || propertyId > 260 && propertyId <= 262)
            {
                continue;
            }

            // Default path for ids not named above.
            handleShape(propertyId);
        }
    }

    /**
     * Compares one bit of the constant 0x2800 with the second value of the row for id 0x3E,
     * returning true when the table value is greater. Row lookup: 62 is in block 0, at or above
     * that block's limit 61, so index = 62 - 61 + 6 = 7. That gives offset 7 * 5 = 35, and the
     * value read is propertyTable[36].
     */
    private boolean testFlag(int bitIndex)
    {
        // 0x2800 sets only bits 11 and 13, so for the two callers (bit 9 and bit 8) baseTest is 0,
        // and the test comes down to the table value being above 0.
        int baseTest = 0x2800 >> bitIndex & 1;

        int idx = getTableIndex(0x3E);

        // The sign of the difference stands in for a comparison; it matches value > baseTest
        // except where the subtraction overflows.
        return (baseTest - BitOps.toInt(propertyTable[idx + 1], 10)) < 0;
    }

    /**
     * Maps a shape type to its pattern table in the cache's int dictionary. The parameter hides
     * the shapeType field, so the fallback assignment below changes only the local copy. A type
     * with no entry never returns normally, because reportMissingPattern throws.
     */
    private EntryTable findPattern(int shapeType)
    {
        // Types whose converted value is 0xCB (203) or more are looked up as type 1; for example,
        // 202 stays 202 while 203 becomes 1.
        if (BitOps.castToInt(shapeType, 8) >= 0x00000000000000CB)
        {
            // Fallback pattern type
            shapeType = 0x00000000000001;
        }

        // The dictionary is fetched from the shared cache on each call, so every property with bit
        // 0x40 in slot 4 repeats this lookup.
        Dictionary dict = cache.getIntCache();

        // populate runs before containsKey on every lookup, so the dictionary is filled before it
        // is read the first time.
        EntryTable.populate(dict);

        if (dict.containsKey(shapeType))
        {
            // The table returned becomes currentTable in handleCaseShape, which readValue then
            // searches for the property's pattern value.
            return (EntryTable)dict.get_Item(shapeType);
        }

        // reportMissingPattern throws through fail, so handleCaseShape never sees its null return.
        return reportMissingPattern(shapeType);
    }

    /**
     * Builds a message naming the type as hexadecimal text (format pattern X4), followed by
     * HexFormatter's text, and throws it. The message is not 'Unknown', so instead of propagating,
     * ParseShapes records it in messages and the instance ends up with a null checksum.
     */
    private EntryTable reportMissingPattern(int shapeType)
    {
        fail(StringUtil.concat("No pattern for shape type 0x", IntegerFormatter.format(shapeType, "X4"), " - ", HexFormatter.toText(BitOps.toInt(shapeType, 8))));
        return null;
    }

    /**
     * Supplies the table argument for handleCaseShape's readValue call; the search itself reads
     * currentTable, which findPattern set just before.
     */
    private EntryTable noPattern()
    {
        return null;
    }

    /**
     * Resolves the propertyTable row for the id in pattern and hands off to readValueAt. The table
     * actually searched is currentTable, so callers assign it first. slot names the state entry
     * that receives the value: 10 for pattern values and 12 for linked values.
     */
    private boolean readValue(int pattern, EntryTable table, int slot)
    {
        int key = pattern;
        // getTableIndex throws for ids outside the mapped ranges, so an unmapped id aborts before
        // any search takes place.
        int idx = getTableIndex(key);

        return readValueAt(key, table, slot, idx);
    }

    /**
     * Half-open binary search over currentTable, keyed by the low 16 bits of each first value;
     * those keys must ascend. On a hit, keyIndex[0] is the matching index and the result is true;
     * on a miss it is the insertion point and the result is false. keyIndex is a one-element array
     * serving as an out parameter.
     */
    private boolean binarySearch(int key, int[] keyIndex)
    {
        int lo = 0;
        // hi is exclusive, so the search range is [lo, hi).
        int hi = currentTable.getEntryCount();

        int index = 0;
        int key16 = 0;

        // Empty table: no probe is made and the insertion point is 0.
        if (hi == 0)
        {
            keyIndex[0] = lo;
            return false;
        }
        do
        {
            // Midpoint (hi + lo) / 2, since >> binds looser than +. Trace for keys 4, 127, 383 and
            // search key 200: probe 1 (127 below 200, lo = 2), probe 2 (383 above, hi = 2), and
            // the loop ends with insertion point 2 and false.
            index = hi + lo >> 1;

            // Only the low 16 bits form the key; bits above are ignored here, and readValueAt
            // tests bit 16 of the same value separately after a hit.
            key16 = BitOps.toInt(BitOps.toLong(currentTable.getFirstValue(index), 10) & 0xFFFFL, 10);
            if (key16 == key)
            {
                keyIndex[0] = index;
                return true;
            }

            // A probe key below the search key moves lo past the probe; otherwise hi shrinks to
            // the probe.
            if (key16 - key < 0)
            {
                lo = index + 1;
            }
            else
            {
                // Setting hi to the probe keeps the range valid because hi is exclusive; the range
                // still shrinks since index < hi.
                hi = index;
            }

        }
        while (lo != hi);

        // lo equals hi here, the first position whose key is not below the search key.
        keyIndex[0] = lo;
        return false;
    }

    /**
     * Looks up a property's value in currentTable and stores it in state[slot]. For rows whose
     * first value is 0, the id is treated as one bit of a packed record: the search key becomes
     * the packed record's id and only that bit is extracted, mirroring nextState. Returns false
     * when the key is missing or, for a packed row, when the bit's presence flag is clear. Bit 16
     * set in the found first value aborts with 'Unknown'.
     */
    private boolean readValueAt(int propertyId, EntryTable table, int slot, int tableIndex)
    {
        // key starts as the id itself and changes only for packed rows; bitOffset is needed only
        // on that path.
        int key = propertyId;
        int bitOffset = 0;
        // A first row value of 0 marks a packed row, the same test nextState applies to state[0].
        if (BitOps.toLong(Long.valueOf(propertyTable[tableIndex]), 10) == 0L)
        {
            bitOffset = 0x3F;
            if (propertyId > 0)
            {
                // For a positive id, bitOffset is the distance to the top of its 64-id block: id
                // 381 has 381 & 63 = 61, so bitOffset = 2.
                bitOffset = 0x3F - (propertyId & 0x3F);
            }
            else
            {
                // Negative ids add instead of subtract, giving an offset of 63 or more.
                bitOffset = 0x3F + (-propertyId & 0x3F);
            }
            // The search key is the packed record's id. For 381, (381 | 63) = 383 and 2 >> 4 = 0,
            // so the key is 383, and 381 is bit 2 below it, matching nextState's record id minus
            // bit.
            key = (propertyId | 0x3F) - (bitOffset + (bitOffset < 0 ? 15 : 0) >> 4);
        }

        // One-element array through which binarySearch returns the found index.
        int[] keyIndex = new int[1];
        boolean iSearch = binarySearch(key, keyIndex);

        int ind = keyIndex[0];

        // A missing key leaves state[slot] untouched; callers read false as no value for this id.
        if (!iSearch)
        {
            return false;
        }

        long value = currentTable.getSecondValue(ind);
        // The raw second value is stored first; for packed rows it is replaced below by 0 or 1, or
        // left as is when the presence flag is clear.
        state[slot] = BitOps.toInt(value, 10);

        // Bit 16 of the found first value aborts the walk with 'Unknown'; the value already stored
        // above is never used because ParseShapes rethrows.
        if (BitOps.toLong(Long.valueOf(BitOps.toLong(Long.valueOf(BitOps.toLong(Long.valueOf(currentTable.getFirstValue(ind)), 10) >> 16), 10) & 1L), 10) != 0L)
        {
            failUnknown();
            return false;
        }

        // Same row test as above; bit extraction happens only after a successful search with bit
        // 16 clear.
        if (BitOps.toLong(Long.valueOf(propertyTable[tableIndex]), 10) == 0L)
        {
            // The bit position within each 16-bit half is bitOffset & 0xF: 2 for id 381, giving p
            // = 4.
            int pIndex = bitOffset & 0xF;
            if (bitOffset < 0)
            {
                pIndex = -(-bitOffset & 0xF);
            }

            int p = 1 << pIndex;

            // The high half of the value flags which bits are present: with value 0x00060002 and p
            // = 4, 0x0006 & 4 is nonzero, so bit 2 is present.
            long flagBits = BitOps.toUnsigned(Long.valueOf(BitOps.toLong(Long.valueOf(value), 10) >> 16), 10) & p;
            long flagResult = BitOps.toLong(Long.valueOf(flagBits), 11);

            // Presence flag clear: the id counts as having no value and the caller gets false.
            if (flagResult == 0L)
            {
                return false;
            }
            // The low half holds the bit's value: 0x0002 & 4 is 0, so state[slot] becomes 0, while
            // a value of 0x00060006 would give 1.
            state[slot] = BitOps.toLong(Long.valueOf(BitOps.toUnsigned(Long.valueOf(BitOps.toLong(Long.valueOf(value), 10) & 0xFFFFL), 10) & p), 11) != 0L ? 1 : 0;
        }

        return true;
    }

    /**
     * Compares the current property's value with the value the shape type's pattern table holds
     * for the same id. It returns false, which stops handleShape from emitting anything, only when
     * both are equal. Type 0, an id absent from the pattern, or differing values return true,
     * unless swapAndCheck aborts on the row's first value. A missing pattern table throws from
     * findPattern.
     */
    private boolean handleCaseShape()
    {
        // Shape type 0 skips the comparison entirely, and the property is kept.
        if (BitOps.castToInt(Integer.valueOf(shapeType), 8) == 0)
        {
            return true;
        }

        // Sets currentTable for the readValue call below; findPattern throws rather than returns
        // when the type has no table.
        currentTable = findPattern(shapeType);

        // Reached only if the dictionary holds null for the type; the property is then kept.
        if (currentTable == null)
        {
            return true;
        }

        // Placeholder table argument; readValue searches currentTable.
        EntryTable doPat = noPattern();

        // The pattern value for this id goes to state[10]. An id the pattern lacks, or a packed
        // bit it does not mark as present, keeps the property.
        if (!readValue(state[5], doPat, 10))
        {
            return true;
        }

        // Slot 11 gets the id so swapAndCheck can find its row; afterwards slot 11 holds the
        // pattern value and slot 10 the property value.
        state[11] = state[5];
        if (swapAndCheck(11, 10, 6))
        {
            // Equal to the pattern value, so handleShape must not emit this property.
            return false;
        }

        // The values differ, so handleShape goes on to emit the property.
        return true;
    }

    /**
     * Handles the value of a property whose row has bit 0x10 in slot 4. A value of 0 returns true,
     * and handleShape emits it as is. For id 0x104 the value selects a cached node whose bytes
     * replace the value word, and false tells handleShape not to append the value. For any other
     * id with a nonzero value, every path ends in an InvalidPathException.
     */
    private boolean handleCharShape()
    {
        // Zero needs no special handling and is emitted unchanged.
        if (state[6] == 0)
        {
            return true;
        }

        switch (state[5])
        {
            case 0x104:
            {
                // The value is a 1-based index into the cache's root nodes, so value 3 selects
                // item 2. The item is cast to OperationNode, and an item of another type throws
                // ClassCastException.
                byte[] bytes = ((OperationNode)cache.getRootNodes().get_Item(state[6] - 1)).getCachedBytes();

                // Four words read at offsets 0, 4, 8 and 12 of the cached bytes go into output in
                // place of the value.
                addOutput(ByteConverter.read(bytes, 0));
                addOutput(ByteConverter.read(bytes, 4));
                addOutput(ByteConverter.read(bytes, 8));
                addOutput(ByteConverter.read(bytes, 12));

                // false keeps handleShape from appending state[6], so for 0x104 the output holds
                // the id followed by these four words.
                return false;
            }
            default:
            {
                // kind starts as the row's first value minus 3; a first value of 3 aborts here.
                int kind = state[0] - 3;
                if (kind == 0)
                {
                    failUnknown();
                    return true;
                }

                // After 3 more is subtracted, a first value of 6 skips handleLinked and falls to
                // failUnknown; any other value goes to handleLinked as the first value minus 6.
                kind -= 3;
                if (kind != 0 && handleLinked(kind))
                {
                    return true;
                }
                // handleLinked returns normally only with false, so the default branch always ends
                // in an exception, thrown here, above, or inside handleLinked.
                failUnknown();
                return true;
            }
        }
    }

    /**
     * Receives the row's first value minus 6, and only 1 (a first value of 7) passes the first
     * test. It looks up the current id in this shape's own entries, stores the value in state[12],
     * and returns false when the id is absent or its value is 0. A nonzero value throws a specific
     * message, which ParseShapes records rather than rethrows.
     */
    private boolean handleLinked(int code)
    {
        // Pre-decrement: code 1 becomes 0 and continues, while any other code throws 'Unknown'.
        if ((--code) != 0)
        {
            code -= 4;
            failUnknown();
            return true;
        }

        // Placeholder table argument; the search reads currentTable, set on the next line.
        EntryTable curBindingTable = noLinkedPattern();

        // Points the search at the shape's own entries. handleCaseShape reassigns currentTable
        // before each of its lookups, so this change does not affect pattern searches.
        currentTable = entries;

        // Slot 12 receives the value, so slot 10 from handleCaseShape stays intact.
        int l = 12;
        if (!readValue(state[5], curBindingTable, l))
        {
            return false;
        }

        // Zero counts as unset; the caller then aborts with 'Unknown'.
        if (state[12] == 0)
        {
            return false;
        }

        // The message is not 'Unknown', so ParseShapes keeps it in messages and the instance is
        // built with checksum null.
        fail("Some linked properties are not implemented yet. Code: 0x3288025A");

        return true;
    }

    private EntryTable noLinkedPattern()
    {
        return null;
    }

    /**
     * Emits one property as an id word followed by a value word, after filters that can suppress
     * it. The property is dropped when its value equals the row's second value or, for rows with
     * bit 0x40 in slot 4, the shape type's pattern value. Rows with bit 0x10 in slot 4 route the
     * value through handleCharShape, which can replace it with other words or abort.
     */
    private void handleShape(int propertyId)
    {
        // The id goes to slot 11 so swapAndCheck can find its row; the swap then leaves the row's
        // second value in slot 11 and the property value in slot 1.
        state[11] = propertyId;
        // Equal values mean the property matches its row and nothing is emitted; for example, a
        // row second value of 0 and a property value of 0 add no words.
        if (swapAndCheck(11, 1, 6))
        {
            return;
        }

        // Pattern check only for rows with bit 0x40 in slot 4; false means the value equals the
        // pattern's, and the property is left out.
        if ((state[4] & 0x40) != 0 && !handleCaseShape())
        {
            return;
        }
        // The id word goes in before handleCharShape runs, so for 0x104 the id comes before the
        // four node words.
        addOutput(BitOps.toLong(state[5], 9));

        // Applies only to rows with bit 0x10 in slot 4; false means handleCharShape already wrote
        // the replacement words.
        if ((state[4] & 0x10) != 0 && !handleCharShape())
        {
            return;
        }

        // Ordinary case: a property with id 5 and value 9 adds the words 5 and 9, in that order.
        addOutput(BitOps.toLong(state[6], 9));
    }

    /**
     * The single place where words enter output; the order of calls here is the order of bytes in
     * the digest input.
     */
    private void addOutput(long x)
    {
        output.addItem(x);
    }

    /**
     * Rotates two state slots and reports whether the compared values were equal. It finds the row
     * for the id in state[i], then sets state[i] to the old state[j] and state[j] to state[k],
     * returning true when those two were equal. When they differ, the row's first value decides:
     * 3, 6, 11 and 18 abort with 'Unknown', 7 aborts unless the old state[j] is 0, and any other
     * value returns false.
     */
    private boolean swapAndCheck(int i, int j, long k)
    {
        // The row has to be found now, because state[i] holds the id only until it is overwritten
        // two lines further down.
        int tableIndex = getTableIndex(state[i]);
        // i1 is the reference value (the row's second value or the pattern value), and j1 below is
        // the property value being checked.
        int i1 = state[j];
        int j1 = state[(int)k];
        state[i] = i1;
        state[j] = j1;
        // The values differ, so the row's first value, read through successive subtractions, picks
        // the outcome.
        if (i1 != j1)
        {
            int kind = BitOps.toInt(propertyTable[tableIndex], 10);

            kind -= 3;
            // First value 3: differing values abort.
            if (kind == 0)
            {
                failUnknown();
            }

            kind -= 3;
            // First value 6 (3 + 3): abort.
            if (kind == 0)
            {
                failUnknown();
            }

            // First value 7: a reference value of 0 returns false and lets the property through,
            // for example reference 0 with value 5; a nonzero reference aborts.
            if ((--kind) == 0)
            {
                if (i1 == 0)
                {
                    return false;
                }
                failUnknown();
            }

            kind -= 4;
            // First value 11 (7 + 4): abort.
            if (kind == 0)
            {
                failUnknown();
            }

            kind -= 7;
            // First value 18 (11 + 7): abort.
            if (kind == 0)
            {
                failUnknown();
            }

            // Any other first value: the values differ and the caller keeps the property.
            return false;
        }

        return true;
    }

    /**
     * Advances to the next property, loading its row into state[0..4], its id into state[5] and
     * its value into state[6]; returns false once entries are exhausted. A record whose row has
     * first value 0 is packed: the high 16 bits of its value mark which of 16 derived ids are
     * present, and the low 16 bits give their 0 or 1 values. Each call yields one present bit,
     * from bit 15 down, keeping the cursor on the record until all bits are visited. Records in
     * groups 11 and 12 are passed over.
     */
    private boolean nextState()
    {
        // The count was stored once in ParseShapes; entries do not change during the walk.
        int count = state[7];
        int cursor;

        do
        {
            cursor = state[8];
            // All entries consumed. With an empty table this holds on the first call, so a shape
            // with no flagged records hashes just its shape type.
            if (cursor >= count)
            {
                return false;
            }

            // Record id from the first value and record value from the second, both converted to
            // int before use.
            int packedId = BitOps.toInt(entries.getFirstValue(cursor), 10);
            int packedValue = BitOps.toInt(entries.getSecondValue(cursor), 10);

            // group is bits 6..15 of the record id, the 64-id block it falls in: ids 704..767 give
            // 11 and 768..831 give 12, and records in those two blocks are skipped.
            int group = packedId >> 6 & 0x3FF;

            if (group != 12 && group != 11)
            {
                // Row for the record's own id (low 16 bits); an id outside the mapped ranges
                // throws inside getTableIndex.
                int idx = getTableIndex(packedId & 0xFFFF);

                // Five values per row go into slots 0..4, replacing whatever the previous property
                // left there.
                for (int i1 = 0; i1 < 5; i1++)
                {
                    state[i1] = BitOps.toInt(propertyTable[idx + i1], 10);
                }

                // Nonzero first value: an ordinary record, returned whole with the cursor already
                // moved on, so the next call starts at the following record.
                if (state[0] != 0)
                {
                    state[6] = packedValue;
                    state[5] = packedId & 0xFFFF;

                    cursor++;
                    state[8] = cursor;

                    return true;
                }

                // A bit counter below 0 means all 16 bits of this packed record were visited: move
                // to the next record and rearm at 15. The do-while then continues with that record
                // in the same call.
                int bit = state[9];
                if (bit < 0)
                {
                    cursor++;
                    state[8] = cursor;

                    state[9] = 15;
                }
                else
                {
                    // Decremented before the test so the next call resumes one bit lower, whether
                    // or not this bit yields a property.
                    state[9] = bit - 1;

                    int mask = 1 << bit;

                    // The high half of the value marks which bits are present: value 0x00060002
                    // has high half 0x0006, so bits 2 and 1 produce properties and the other
                    // fourteen bits are passed over.
                    if ((mask & BitOps.toUnsigned(Long.valueOf(BitOps.toLong(Long.valueOf(BitOps.toLong(Long.valueOf(BitOps.toLong(Long.valueOf(BitOps.toLong(Integer.valueOf(packedValue),
                            9)), 10) & 0xFFFF0000L), 10) >> 16), 10)), 10)) != 0L)
                    {
                        // The low half holds each bit's value: with 0x00060002, bit 2 yields 0 and
                        // bit 1 yields 1.
                        state[6] = BitOps.toLong(Long.valueOf(BitOps.toUnsigned(Long.valueOf(BitOps.toLong(Long.valueOf(BitOps.toLong(Integer.valueOf(packedValue),
                                9)), 10) & 0xFFFFL), 10) & mask), 11) > 0L ? 1 : 0;

                        // The derived id counts down from the record id: record 383 with bit 2
                        // gives 381, and with bit 1 gives 382. readValueAt performs the reverse
                        // mapping.
                        state[5] = (packedId & 0xFFFF) - bit;

                        // The row is reloaded for the derived id, replacing the packed record's
                        // row in slots 0..4; the derived id must itself be mapped by
                        // getTableIndex.
                        int idx2 = getTableIndex(state[5]);

                        for (int i2 = 0; i2 < 5; i2++)
                        {
                            state[i2] = BitOps.toInt(propertyTable[idx2 + i2], 10);
                        }

                        // The cursor is left on this record so the next call continues with the
                        // next lower bit.
                        return true;
                    }
                }
            }
            else
            {
                // Skipped records leave state[9] alone; it is 15 here because a packed record
                // always rearms it on exit.
                state[8] = cursor + 1;
            }
        }
        while (cursor < count);

        return false;
    }

    /**
     * Maps a property id to the offset of its five-value row in propertyTable. The id's 64-id
     * block selects seven blockRanges values and a blockOffsets start. Ids from the block's start
     * (slot 1), for a count of rows (slot 2), come first, followed by ids from the limit (slot 3)
     * upward. Ids between start plus count and the limit, and ids of 2048 and above, abort with
     * 'Unknown'.
     */
    private int getTableIndex(int key)
    {
        if (key + 4294934528L <= 42L)
        {
            failUnknown();
        }

        // Block number, rounding toward zero for negatives: 62 gives 0, 383 gives 5 and 1284 gives
        // 20.
        int idx = key + (key < 0 ? 0x3F : 0x00) >> 6;

        // Only blocks 0..31 exist, one per blockOffsets entry, so 2047 is the highest accepted id.
        if (idx > 0x1F)
        {
            failUnknown();
        }

        // Each block occupies seven consecutive blockRanges values.
        int rowStart = 7 * idx;

        // Block 5 (ids 320..383) has start 320, count 26 and limit 377. Ids 320..345 take rows
        // 0..25, ids 346..376 abort, and ids from 377 upward take rows from 26.
        int limit = blockRanges[rowStart + 3];

        int index = 0;

        // Start of this block's rows in propertyTable, for example 504 for block 5.
        int index2 = blockOffsets[idx];

        if (key >= limit)
        {
            // At or above the limit, rows are numbered after the count low rows, so 383 gets 383 -
            // 377 + 26 = 32.
            index = key - limit + blockRanges[rowStart + 2];
        }
        else
        {
            // Below the limit, the row is the distance from the block's start and must be less
            // than the count; ids in the gap abort.
            index = key - blockRanges[rowStart + 1];

            if (index >= blockRanges[rowStart + 2])
            {
                failUnknown();
            }
        }

        // index * 20 followed by >> 2 is index * 5, for five longs per row.
        int adjusted = index * 20;

        if ((adjusted & 3) > 0)
        {
            failUnknown();
        }

        // Id 383 gives row 32, 640 >> 2 = 160, plus blockOffsets[5] = 504, for an offset of 664;
        // id 381 gives row 30 and offset 654.
        return (adjusted >> 2) + index2;
    }

    /**
     * Generic abort used throughout; 'Unknown' is the one message ParseShapes rethrows to the
     * constructor's caller.
     */
    private void failUnknown()
    {
        fail("Unknown");
    }

    /**
     * Every abort goes through here, so the exception type is always InvalidPathException and the
     * walk unwinds straight to ParseShapes.
     */
    private void fail(String message)
    {
        throw new InvalidPathException(message);
    }

    /**
     * Null when parsing did not run to completion; visible only within the package.
     */
    final byte[] getChecksum()
    {
        return checksum;
    }

    /**
     * Returns the field itself, so a caller that adds to it changes what later callers of this
     * getter see.
     */
    final ItemList<String> getMessages()
    {
        return messages;
    }
}
