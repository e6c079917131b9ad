package com.belvovio.comparison.internal.layout5;

class ExpressionValues
{
    /**
     * Reads the BooleanPair under objectTag110 and returns only its left part, dropping the right
     * one; if getValue yields null, the getLeft call throws NullPointerException.
     */
    static Object readIdentifier1(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag110.getKey())).getLeft();
    }

    static Object readMatrixValue1(LayoutNode node)
    {
        return com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDouble(node.getMeasureValue(com.belvovio.comparison.internal.layout5.common.Defaults.Measure.class, TypeTags.decimalTag57.getKey()), 15);
    }

    /**
     * Returns the FormattedNumber under listTag56 as its double value; readText reads the same
     * kind of entry through toString instead, so pick the reader by the result type wanted.
     */
    static Object readNumber1(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag56.getKey())).getDoubleValue();
    }

    /**
     * Date-time entries are read with getDateTimeValue rather than getValue and returned as the
     * DateTime object itself, with no conversion to a number.
     */
    static Object readElement1(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag55.getKey());
    }

    /**
     * Same conversion as readMatrixValue1, keyed by decimalTag58 instead of decimalTag57.
     */
    static Object readMatrixValue2(LayoutNode node)
    {
        return com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDouble(node.getMeasureValue(com.belvovio.comparison.internal.layout5.common.Defaults.Measure.class, TypeTags.decimalTag58.getKey()), 15);
    }

    /**
     * Only reader here that turns a FormattedNumber into text; the cast fails with
     * ClassCastException if getValue hands back another type.
     */
    static Object readText(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag60.getKey())).toString();
    }

    /**
     * Returns the DateTime under dateTag54 unconverted, as readElement1 does for dateTag55.
     */
    static Object readElement2(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag54.getKey());
    }

    /**
     * Double value of the FormattedNumber under listTag59; a null from getValue throws
     * NullPointerException at getDoubleValue.
     */
    static Object readNumber2(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag59.getKey())).getDoubleValue();
    }

    /**
     * Returns the stored Double as given, with no empty fallback like the string readers have, so
     * a null from getValue passes straight through.
     */
    static Object readDouble1(LayoutNode node)
    {
        return node.getValue(Double.class, TypeTags.doubleTag68.getKey());
    }

    /**
     * Each of the 55 wrappers from here to getSlotOffset0 fixes one slot index from 0 to 10 and
     * one of five slot helpers, giving the shared (LayoutNode) to Object shape; for example
     * getSlotEnd3 calls getSlotEnd(node, 3). The double results of the width, value and offset
     * helpers are boxed into Double on return.
     */
    static Object getSlotWidth10(LayoutNode node)
    {
        return getSlotWidth(node, 10);
    }

    static Object getSlotValue10(LayoutNode node)
    {
        return getSlotValue(node, 10);
    }

    static Object getSlotStart10(LayoutNode node)
    {
        return getSlotStart(node, 10);
    }

    static Object getSlotEnd10(LayoutNode node)
    {
        return getSlotEnd(node, 10);
    }

    static Object getSlotOffset10(LayoutNode node)
    {
        return getSlotOffset(node, 10);
    }

    /**
     * Slot 1 wrappers; like every index, these go through getSlot, so a layout without format info
     * at 1 still yields a value.
     */
    static Object getSlotWidth1(LayoutNode node)
    {
        return getSlotWidth(node, 1);
    }

    static Object getSlotValue1(LayoutNode node)
    {
        return getSlotValue(node, 1);
    }

    static Object getSlotStart1(LayoutNode node)
    {
        return getSlotStart(node, 1);
    }

    static Object getSlotEnd1(LayoutNode node)
    {
        return getSlotEnd(node, 1);
    }

    static Object getSlotOffset1(LayoutNode node)
    {
        return getSlotOffset(node, 1);
    }

    static Object getSlotWidth2(LayoutNode node)
    {
        return getSlotWidth(node, 2);
    }

    static Object getSlotValue2(LayoutNode node)
    {
        return getSlotValue(node, 2);
    }

    static Object getSlotStart2(LayoutNode node)
    {
        return getSlotStart(node, 2);
    }

    static Object getSlotEnd2(LayoutNode node)
    {
        return getSlotEnd(node, 2);
    }

    static Object getSlotOffset2(LayoutNode node)
    {
        return getSlotOffset(node, 2);
    }

    static Object getSlotWidth3(LayoutNode node)
    {
        return getSlotWidth(node, 3);
    }

    static Object getSlotValue3(LayoutNode node)
    {
        return getSlotValue(node, 3);
    }

    static Object getSlotStart3(LayoutNode node)
    {
        return getSlotStart(node, 3);
    }

    static Object getSlotEnd3(LayoutNode node)
    {
        return getSlotEnd(node, 3);
    }

    static Object getSlotOffset3(LayoutNode node)
    {
        return getSlotOffset(node, 3);
    }

    static Object getSlotWidth4(LayoutNode node)
    {
        return getSlotWidth(node, 4);
    }

    static Object getSlotValue4(LayoutNode node)
    {
        return getSlotValue(node, 4);
    }

    static Object getSlotStart4(LayoutNode node)
    {
        return getSlotStart(node, 4);
    }

    static Object getSlotEnd4(LayoutNode node)
    {
        return getSlotEnd(node, 4);
    }

    static Object getSlotOffset4(LayoutNode node)
    {
        return getSlotOffset(node, 4);
    }

    static Object getSlotWidth5(LayoutNode node)
    {
        return getSlotWidth(node, 5);
    }

    static Object getSlotValue5(LayoutNode node)
    {
        return getSlotValue(node, 5);
    }

    static Object getSlotStart5(LayoutNode node)
    {
        return getSlotStart(node, 5);
    }

    static Object getSlotEnd5(LayoutNode node)
    {
        return getSlotEnd(node, 5);
    }

    static Object getSlotOffset5(LayoutNode node)
    {
        return getSlotOffset(node, 5);
    }

    static Object getSlotWidth6(LayoutNode node)
    {
        return getSlotWidth(node, 6);
    }

    static Object getSlotValue6(LayoutNode node)
    {
        return getSlotValue(node, 6);
    }

    static Object getSlotStart6(LayoutNode node)
    {
        return getSlotStart(node, 6);
    }

    static Object getSlotEnd6(LayoutNode node)
    {
        return getSlotEnd(node, 6);
    }

    static Object getSlotOffset6(LayoutNode node)
    {
        return getSlotOffset(node, 6);
    }

    static Object getSlotWidth7(LayoutNode node)
    {
        return getSlotWidth(node, 7);
    }

    static Object getSlotValue7(LayoutNode node)
    {
        return getSlotValue(node, 7);
    }

    static Object getSlotStart7(LayoutNode node)
    {
        return getSlotStart(node, 7);
    }

    static Object getSlotEnd7(LayoutNode node)
    {
        return getSlotEnd(node, 7);
    }

    static Object getSlotOffset7(LayoutNode node)
    {
        return getSlotOffset(node, 7);
    }

    static Object getSlotWidth8(LayoutNode node)
    {
        return getSlotWidth(node, 8);
    }

    static Object getSlotValue8(LayoutNode node)
    {
        return getSlotValue(node, 8);
    }

    static Object getSlotStart8(LayoutNode node)
    {
        return getSlotStart(node, 8);
    }

    static Object getSlotEnd8(LayoutNode node)
    {
        return getSlotEnd(node, 8);
    }

    static Object getSlotOffset8(LayoutNode node)
    {
        return getSlotOffset(node, 8);
    }

    static Object getSlotWidth9(LayoutNode node)
    {
        return getSlotWidth(node, 9);
    }

    static Object getSlotValue9(LayoutNode node)
    {
        return getSlotValue(node, 9);
    }

    static Object getSlotStart9(LayoutNode node)
    {
        return getSlotStart(node, 9);
    }

    static Object getSlotEnd9(LayoutNode node)
    {
        return getSlotEnd(node, 9);
    }

    static Object getSlotOffset9(LayoutNode node)
    {
        return getSlotOffset(node, 9);
    }

    /**
     * Slot 0 is declared last, but the declaration order has no effect; each wrapper passes its
     * index directly.
     */
    static Object getSlotWidth0(LayoutNode node)
    {
        return getSlotWidth(node, 0);
    }

    static Object getSlotValue0(LayoutNode node)
    {
        return getSlotValue(node, 0);
    }

    static Object getSlotStart0(LayoutNode node)
    {
        return getSlotStart(node, 0);
    }

    static Object getSlotEnd0(LayoutNode node)
    {
        return getSlotEnd(node, 0);
    }

    static Object getSlotOffset0(LayoutNode node)
    {
        return getSlotOffset(node, 0);
    }

    /**
     * readDifference reads this same doubleTag87 entry and subtracts the doubleTag86 entry that
     * readDouble3 returns.
     */
    static Object readDouble2(LayoutNode node)
    {
        return node.getValue(Double.class, TypeTags.doubleTag87.getKey());
    }

    static Object readDouble3(LayoutNode node)
    {
        return node.getValue(Double.class, TypeTags.doubleTag86.getKey());
    }

    /**
     * Measure under decimalTag107 converted as in readMatrixValue1; readNumber3 reads the
     * listTag106 neighbour.
     */
    static Object readMatrixValue3(LayoutNode node)
    {
        return com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDouble(node.getMeasureValue(com.belvovio.comparison.internal.layout5.common.Defaults.Measure.class, TypeTags.decimalTag107.getKey()), 15);
    }

    static Object readNumber3(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag106.getKey())).getDoubleValue();
    }

    /**
     * Returns the label of the node's page info, or the shared empty value when getPageInfo yields
     * null, so a missing page info never reaches the caller as null.
     */
    static Object readFrameValue(LayoutNode node)
    {
        LayoutItem pageInfo = node.getPageInfo();

        if (pageInfo != null)
        {
            return pageInfo.getLabel();
        }
        else
        {
            return com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.empty;
        }
    }

    static Object readElement3(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag73.getKey());
    }

    /**
     * A null string under stringTag6 is replaced by the shared empty value; readString2 to
     * readString5 and readString7 repeat this with other tags, while readString6 returns the raw
     * value.
     */
    static Object readString1(LayoutNode node)
    {
        String str = node.getValue(String.class, TypeTags.stringTag6.getKey());

        if (str == null)
        {
            str = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.empty;
        }

        return str;
    }

    /**
     * Uses decimalTag52, the tag readMatrixValueCombined also reads; this reader converts the
     * stored measure alone, without combining it with the reference value.
     */
    static Object readMatrixValue4(LayoutNode node)
    {
        return com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDouble(node.getMeasureValue(com.belvovio.comparison.internal.layout5.common.Defaults.Measure.class, TypeTags.decimalTag52.getKey()), 15);
    }

    /**
     * Raw Double under doubleTag43, not unboxed, so null is not turned into zero.
     */
    static Object readDouble4(LayoutNode node)
    {
        return node.getValue(Double.class, TypeTags.doubleTag43.getKey());
    }

    static Object readElement4(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag5.getKey());
    }

    /**
     * Left part of the BooleanPair under objectTag26, read as in readIdentifier1.
     */
    static Object readIdentifier2(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag26.getKey())).getLeft();
    }

    static Object readDouble5(LayoutNode node)
    {
        return node.getValue(Double.class, TypeTags.doubleTag69.getKey());
    }

    /**
     * DateTime under dateTag74, returned unconverted.
     */
    static Object readElement5(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag74.getKey());
    }

    /**
     * Double value of the FormattedNumber under listTag14; readNumber5 does the same for
     * listTag15.
     */
    static Object readNumber4(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag14.getKey())).getDoubleValue();
    }

    static Object readNumber5(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag15.getKey())).getDoubleValue();
    }

    static Object readElement6(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag37.getKey());
    }

    static Object readElement7(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag36.getKey());
    }

    /**
     * Left part of the BooleanPair under objectTag20; the right part is never read here.
     */
    static Object readIdentifier3(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag20.getKey())).getLeft();
    }

    static Object readIdentifier4(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag24.getKey())).getLeft();
    }

    /**
     * Returns the Boolean as stored, boxed, so a caller must handle null itself.
     */
    static Object readBoolean1(LayoutNode node)
    {
        return node.getValue(Boolean.class, TypeTags.booleanTag32.getKey());
    }

    static Object readElement8(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag13.getKey());
    }

    /**
     * Reads the Bound under referenceTag127, passes the result of cloneBound rather than the
     * stored bound to convertBound, and returns the converted DateTime as a double. If
     * getBoundValue yields null, the cloneBound call throws NullPointerException.
     */
    static Object readRangeValue1(LayoutNode node)
    {
        com.belvovio.comparison.internal.layout5.common.Defaults.Bound bound = node.getBoundValue(com.belvovio.comparison.internal.layout5.common.Defaults.Bound.class, TypeTags.referenceTag127.getKey());
        com.belvovio.comparison.internal.layout5.common.Defaults.DateTime value = node.convertBound(bound.cloneBound());
        // Reduced to a double here, whereas the readElement readers return their DateTime objects
        // whole.
        return value.getDoubleValue();
    }

    /**
     * Double value of the FormattedNumber under listTag41.
     */
    static Object readNumber6(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag41.getKey())).getDoubleValue();
    }

    static Object readDouble6(LayoutNode node)
    {
        return node.getValue(Double.class, TypeTags.doubleTag48.getKey());
    }

    /**
     * Same clone, convert and reduce steps as readRangeValue1, keyed by referenceTag124.
     */
    static Object readRangeValue2(LayoutNode node)
    {
        com.belvovio.comparison.internal.layout5.common.Defaults.Bound bound = node.getBoundValue(com.belvovio.comparison.internal.layout5.common.Defaults.Bound.class, TypeTags.referenceTag124.getKey());
        com.belvovio.comparison.internal.layout5.common.Defaults.DateTime value = node.convertBound(bound.cloneBound());
        return value.getDoubleValue();
    }

    // State -1 gives the empty string, states 0 to 3 give a fixed token, any other state gives null.
    static Object readTokenByState(LayoutNode node)
    {
        // Each numbered case decodes a new string from its byte array on every call; nothing is
        // cached between calls.
        switch (node.getHashCode())
        {
            case -1:
                return com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.empty;

            case 0:
                return StringDecoder2.decode(new byte[]{});

            case 1:
                return StringDecoder2.decode(new byte[]{});

            case 2:
                return StringDecoder2.decode(new byte[]{});

            case 3:
                return StringDecoder2.decode(new byte[]{});

            default:
                return null;
        }
    }

    /**
     * Left part of the BooleanPair under objectTag84.
     */
    static Object readIdentifier5(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag84.getKey())).getLeft();
    }

    /**
     * Same empty fallback as readString1, keyed by stringTag80; the next two readers repeat it for
     * stringTag81 and stringTag82.
     */
    static Object readString2(LayoutNode node)
    {
        String str = node.getValue(String.class, TypeTags.stringTag80.getKey());

        if (str == null)
        {
            str = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.empty;
        }

        return str;
    }

    static Object readString3(LayoutNode node)
    {
        String str = node.getValue(String.class, TypeTags.stringTag81.getKey());

        if (str == null)
        {
            str = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.empty;
        }

        return str;
    }

    static Object readString4(LayoutNode node)
    {
        String str = node.getValue(String.class, TypeTags.stringTag82.getKey());

        if (str == null)
        {
            str = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.empty;
        }

        return str;
    }

    /**
     * Returns the boxed Integer unchanged, unlike the readIntegerAsDouble readers, which unbox and
     * widen it.
     */
    static Object readInteger1(LayoutNode node)
    {
        return node.getValue(Integer.class, TypeTags.integerTag1.getKey());
    }

    static Object readIdentifier6(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag83.getKey())).getLeft();
    }

    static Object readElement9(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag39.getKey());
    }

    static Object readElement10(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag38.getKey());
    }

    /**
     * Left part of the BooleanPair under objectTag75; readIdentifier8 reads objectTag76 the same
     * way.
     */
    static Object readIdentifier7(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag75.getKey())).getLeft();
    }

    static Object readIdentifier8(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag76.getKey())).getLeft();
    }

    /**
     * Double value of the FormattedNumber under listTag77.
     */
    static Object readNumber7(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag77.getKey())).getDoubleValue();
    }

    /**
     * Boolean under booleanTag29, returned boxed as stored.
     */
    static Object readBoolean2(LayoutNode node)
    {
        return node.getValue(Boolean.class, TypeTags.booleanTag29.getKey());
    }

    static Object readIdentifier9(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag25.getKey())).getLeft();
    }

    /**
     * Delegates wholly to LayoutFunctions; the evaluateFunction readers add no conversion or
     * fallback, so each returns whatever its computeFunction returns.
     */
    static Object evaluateFunction1(LayoutNode node)
    {
        return LayoutFunctions.computeFunction1(node);
    }

    static Object readString5(LayoutNode node)
    {
        String str = node.getValue(String.class, TypeTags.stringTag101.getKey());

        if (str == null)
        {
            str = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.empty;
        }

        return str;
    }

    /**
     * Unboxes the Integer under integerTag10 and widens it to double, so 7 becomes 7.0; if
     * getValue yields null, the unboxing throws NullPointerException instead of giving a default.
     */
    static Object readIntegerAsDouble1(LayoutNode node)
    {
        return (double)((int)node.getValue(Integer.class, TypeTags.integerTag10.getKey()));
    }

    /**
     * Unlike the other string readers, this returns the value under stringTag9 with no empty
     * fallback, so a null from getValue passes through.
     */
    static Object readString6(LayoutNode node)
    {
        return node.getValue(String.class, TypeTags.stringTag9.getKey());
    }

    static Object readIdentifier10(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag22.getKey())).getLeft();
    }

    static Object readMatrixValue5(LayoutNode node)
    {
        return com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDouble(node.getMeasureValue(com.belvovio.comparison.internal.layout5.common.Defaults.Measure.class, TypeTags.decimalTag53.getKey()), 15);
    }

    static Object readNumber8(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag61.getKey())).getDoubleValue();
    }

    /**
     * Same unbox-and-widen as readIntegerAsDouble1, for integerTag50; the next two readers do it
     * for integerTag51 and integerTag88.
     */
    static Object readIntegerAsDouble2(LayoutNode node)
    {
        return (double)((int)node.getValue(Integer.class, TypeTags.integerTag50.getKey()));
    }

    static Object readIntegerAsDouble3(LayoutNode node)
    {
        return (double)((int)node.getValue(Integer.class, TypeTags.integerTag51.getKey()));
    }

    static Object readIntegerAsDouble4(LayoutNode node)
    {
        return (double)((int)node.getValue(Integer.class, TypeTags.integerTag88.getKey()));
    }

    static Object evaluateFunction2(LayoutNode node)
    {
        return LayoutFunctions.computeFunction2(node);
    }

    /**
     * DateTime under dateTag79; readElement12 reads dateTag78.
     */
    static Object readElement11(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag79.getKey());
    }

    static Object readElement12(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag78.getKey());
    }

    static Object readIntegerAsDouble5(LayoutNode node)
    {
        return (double)((int)node.getValue(Integer.class, TypeTags.integerTag11.getKey()));
    }

    /**
     * Looks the key up in the node's property map rather than through the typed getValue used
     * elsewhere, and returns the lookup result with no cast or conversion.
     */
    static Object readConstant1(LayoutNode node)
    {
        return node.getProperties().lookup(TypeCodes2.constantKey.getKey());
    }

    static Object readIdentifier11(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag21.getKey())).getLeft();
    }

    /**
     * Double value of the FormattedNumber under listTag62.
     */
    static Object readNumber9(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag62.getKey())).getDoubleValue();
    }

    /**
     * Measure under decimalTag64 converted like the other Measure readers.
     */
    static Object readMatrixValue6(LayoutNode node)
    {
        return com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDouble(node.getMeasureValue(com.belvovio.comparison.internal.layout5.common.Defaults.Measure.class, TypeTags.decimalTag64.getKey()), 15);
    }

    static Object readNumber10(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag63.getKey())).getDoubleValue();
    }

    /**
     * Measure under decimalTag67; readNumber11 and readNumber12 read listTag66 and listTag65.
     */
    static Object readMatrixValue7(LayoutNode node)
    {
        return com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDouble(node.getMeasureValue(com.belvovio.comparison.internal.layout5.common.Defaults.Measure.class, TypeTags.decimalTag67.getKey()), 15);
    }

    static Object readNumber11(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag66.getKey())).getDoubleValue();
    }

    static Object readNumber12(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag65.getKey())).getDoubleValue();
    }

    /**
     * DateTime under dateTag18, returned unconverted.
     */
    static Object readElement13(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag18.getKey());
    }

    static Object readIdentifier12(LayoutNode node)
    {
        return ((BooleanPair)node.getValue(BooleanPair.class, TypeTags.objectTag85.getKey())).getLeft();
    }

    /**
     * Delegates to LayoutFunctions.computeFunction3; evaluateFunction4 does the same with
     * computeFunction4.
     */
    static Object evaluateFunction3(LayoutNode node)
    {
        return LayoutFunctions.computeFunction3(node);
    }

    static Object evaluateFunction4(LayoutNode node)
    {
        return LayoutFunctions.computeFunction4(node);
    }

    static Object readElement14(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag12.getKey());
    }

    /**
     * Range reader for referenceTag126, with the same clone, convert and double steps as
     * readRangeValue1.
     */
    static Object readRangeValue3(LayoutNode node)
    {
        com.belvovio.comparison.internal.layout5.common.Defaults.Bound bound = node.getBoundValue(com.belvovio.comparison.internal.layout5.common.Defaults.Bound.class, TypeTags.referenceTag126.getKey());
        com.belvovio.comparison.internal.layout5.common.Defaults.DateTime value = node.convertBound(bound.cloneBound());
        return value.getDoubleValue();
    }

    static Object readNumber13(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag40.getKey())).getDoubleValue();
    }

    /**
     * DateTime under dateTag17.
     */
    static Object readElement15(LayoutNode node)
    {
        return node.getDateTimeValue(com.belvovio.comparison.internal.layout5.common.Defaults.DateTime.class, TypeTags.dateTag17.getKey());
    }

    static Object evaluateFunction5(LayoutNode node)
    {
        return LayoutFunctions.computeFunction5(node);
    }

    /**
     * Boolean under booleanTag33, boxed.
     */
    static Object readBoolean3(LayoutNode node)
    {
        return node.getValue(Boolean.class, TypeTags.booleanTag33.getKey());
    }

    /**
     * Subtracts the Double under doubleTag86 from the one under doubleTag87, the tags that
     * readDouble3 and readDouble2 return singly; for example 12.5 minus 4.0 gives 8.5. Both
     * operands are unboxed, so a null on either side throws NullPointerException.
     */
    static Object readDifference(LayoutNode node)
    {
        return (Double)node.getValue(Double.class, TypeTags.doubleTag87.getKey()) - (Double)node.getValue(Double.class, TypeTags.doubleTag86.getKey());
    }

    /**
     * Range reader for referenceTag125, converted as in readRangeValue1.
     */
    static Object readRangeValue4(LayoutNode node)
    {
        com.belvovio.comparison.internal.layout5.common.Defaults.Bound bound = node.getBoundValue(com.belvovio.comparison.internal.layout5.common.Defaults.Bound.class, TypeTags.referenceTag125.getKey());
        com.belvovio.comparison.internal.layout5.common.Defaults.DateTime value = node.convertBound(bound.cloneBound());
        return value.getDoubleValue();
    }

    /**
     * Boxed Integer under integerTag0, returned unchanged.
     */
    static Object readInteger2(LayoutNode node)
    {
        return node.getValue(Integer.class, TypeTags.integerTag0.getKey());
    }

    /**
     * evaluateFunction6 and evaluateFunction7 pass the node on to their computeFunction
     * counterparts.
     */
    static Object evaluateFunction6(LayoutNode node)
    {
        return LayoutFunctions.computeFunction6(node);
    }

    static Object evaluateFunction7(LayoutNode node)
    {
        return LayoutFunctions.computeFunction7(node);
    }

    static Object readMatrixValueCombined(LayoutNode node)
    {
        com.belvovio.comparison.internal.layout5.common.Defaults.Measure measure = com.belvovio.comparison.internal.layout5.common.Defaults.Measure.combine(node.getReferenceValue(), node.getMeasureValue(com.belvovio.comparison.internal.layout5.common.Defaults.Measure.class, TypeTags.decimalTag52.getKey()));
        return com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDouble(measure, 15);
    }

    /**
     * String under stringTag7, with the shared empty value in place of null.
     */
    static Object readString7(LayoutNode node)
    {
        String str = node.getValue(String.class, TypeTags.stringTag7.getKey());

        if (str == null)
        {
            str = com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.empty;
        }

        return str;
    }

    /**
     * Double values of the FormattedNumber entries under listTag16 and, in the next reader,
     * listTag42.
     */
    static Object readNumber14(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag16.getKey())).getDoubleValue();
    }

    static Object readNumber15(LayoutNode node)
    {
        return ((FormattedNumber)node.getValue(FormattedNumber.class, TypeTags.listTag42.getKey())).getDoubleValue();
    }

    /**
     * Asks the node's layout for the format info at index n; when the layout has none, a new
     * LoadFormatInfo built from the node is used, so the slot helpers below never dereference a
     * null slot. The new object is only returned, not stored in the layout, so each call for a
     * missing index builds another one.
     */
    private static LoadFormatInfo getSlot(LayoutNode node, int n)
    {
        LoadFormatInfo slot = node.getLayout().getFormatInfo(n);

        if (slot == null)
        {
            slot = new LoadFormatInfo(node);
        }

        return slot;
    }

    private static double getSlotWidth(LayoutNode node, int n)
    {
        return com.belvovio.comparison.internal.layout5.common.BitOps.Iterables.toDouble(getSlot(node, n).getWidth(), 15);
    }

    /**
     * Reduces the slot's identity to a double through getDoubleValue.
     */
    private static double getSlotValue(LayoutNode node, int n)
    {
        return getSlot(node, n).getIdentity().getDoubleValue();
    }

    /**
     * Returns getBounds as a DateTime with no conversion; getSlotEnd does the same with
     * getPosition5.
     */
    private static com.belvovio.comparison.internal.layout5.common.Defaults.DateTime getSlotStart(LayoutNode node, int n)
    {
        return getSlot(node, n).getBounds();
    }

    private static com.belvovio.comparison.internal.layout5.common.Defaults.DateTime getSlotEnd(LayoutNode node, int n)
    {
        return getSlot(node, n).getPosition5();
    }

    /**
     * Reduces the slot's offset to a double through getDoubleValue.
     */
    private static double getSlotOffset(LayoutNode node, int n)
    {
        return getSlot(node, n).getOffset().getDoubleValue();
    }
}
