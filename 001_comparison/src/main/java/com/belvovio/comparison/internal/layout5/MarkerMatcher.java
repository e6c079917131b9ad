package com.belvovio.comparison.internal.layout5;

final class MarkerMatcher implements ItemFilter<ComparisonSession>
{
   // Accepts items of mode 20 whose name equals the encoded marker.
   @Override
   public final boolean accepts(ValueSpec item)
   {
      // Mode is tested first, so decoding runs only for mode-20 items.
      return item.getMode() == 20 && StringDecoder.decode(new byte[] {-76,87,54,-52,37,-62,53,-51,-26,15,-116,-14,97,-28,-1,-12,63}).equals(item.getName());
   }
}
