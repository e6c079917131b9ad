/*
 * Declares a field type that extends Field and implements ITocOptions and FieldSwitchProvider,
 * keeping one private headingLevels value.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.support.ArrayHelper;
import com.belvovio.comparison.internal.support.ArraySearch;
import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.support.SplitOptions;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.support.StringHelper;
import com.belvovio.comparison.internal.support.StringIntMap;
import com.belvovio.comparison.internal.support.TypeHelper;
import com.belvovio.comparison.internal.datetime.UnitConverter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Being concrete, it gets every interface method from Field or interface defaults, since the body
 * declares none.
 */
public class TocField2 extends Field implements ITocOptions, FieldSwitchProvider
{
    /**
     * Nothing in this class body assigns it, so it keeps the reference default of null.
     */
    private XR_PLACEHOLDER_REMOVED_GUARD headingLevels;
}
