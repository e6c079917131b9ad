/*
 * Turns a PreserveAspectRatio into two space-separated words. Its align code and its meet-or-slice
 * code are each mapped back to their string keys through reverse lookups in the
 * PreserveAspectRatioValue pair maps. The generic helper scans a pair map for a matching value,
 * always releases its iterator, and falls back to the key type's default when nothing matches.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.options.PreserveAspectRatioValue;
import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.Disposable;
import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.StringUtils;
import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.collections.generic.Pair;
import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.collections.generic.PairMap;
import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.PreserveAspectRatio;

import java.util.Iterator;

public class EnumPairFormatter
    extends Formatter2<PreserveAspectRatio>
{

    @Override
    public String format( final PreserveAspectRatio input, final FormatContext context )
    {
        // The align name fills placeholder {0} and the meet-or-slice name fills {1}, with a single
        // space between them. If a code has no entry in its map, that slot receives the default
        // value for String from TypeUtils instead.
        return StringUtils.format( "{0} {1}",
            findKeyByValue( String.class, Integer.class, PreserveAspectRatioValue.ALIGN_MODES, input.getAlign() ),
            findKeyByValue( String.class, Integer.class, PreserveAspectRatioValue.MEET_OR_SLICE_MODES, input.getMeetOrSlice() )
        );
    }

    /**
     * Does a linear reverse lookup: the result is the key of the first pair, in iteration order,
     * whose value equals the given one, so a duplicated value resolves to its first key. The class
     * arguments only serve the typed default on a miss.
     */
    private static <TKey, TValue> TKey findKeyByValue( final Class<TKey> keyClass, final Class<TValue> valueClass, final PairMap<TKey, TValue> pairs, final TValue value )
    {
        final Iterator itr = pairs.iterator();
        try
        {
            while ( itr.hasNext() )
            {
                final Pair pair = (Pair) itr.next();
                // equals is called on the stored value, not on the argument, so each pair in the
                // map must hold a non-null value for the scan to proceed.
                if ( pair.getValue().equals( value ) )
                {
                    return (TKey) pair.getKey();
                }
            }
        }
        finally
        {
            // This runs on both the early return and the fall-through. Iterators that implement
            // Disposable are released either way; others are left as they are.
            if ( TypeUtils.isInstanceOf( itr, Disposable.class ) )
            {
                ( (Disposable) itr ).dispose();
            }
        }
        // Reached only after every pair has been checked without a match.
        return (TKey) TypeUtils.defaultValue( keyClass );
    }

}
