/*
 * Reads two numbers from the text of the first result into maxValue and minValue. Throws, with the
 * name and text, when that result's kind is not 1.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class RangeCommand extends ResultTask {
    private long minValue;
    private long maxValue;

    public RangeCommand(Connection2 task) {
        super(StringDecoder.decode(new byte[]{}), task);
    }

    public final long getMinValue() {
        return minValue;
    }

    public final long getMaxValue() {
        return maxValue;
    }

    @Override
    public void processResponse() {
        // Both values are zeroed first, so a kind 1 reply that lacks two more tokens leaves both
        // at 0.
        minValue = 0L;
        maxValue = 0L;
        // With no results, a new EncodedValue is used, and its kind decides between parsing and
        // throwing.
        cachedValue = getResults() != null && getResults().length > 0 ? getResults()[0]
                : new EncodedValue();
        if (getCachedValue().getKind() == 1) {
            StringTokenizer tokenizer = new StringTokenizer(getCachedValue().getText());
            // One token is skipped; the next two go to max and then min. For example, text "tag 10
            // 3" gives max 10 and min 3.
            tokenizer.hasNext();
            String[] tokens = new String[2];
            if (2 == tokenizer.readTokens(tokens.length, tokens)) {
                long[] maxHolder = {maxValue};
                PatternMatcher.readLong(tokens[0], maxHolder);
                maxValue = maxHolder[0];
                long[] minHolder = {minValue};
                PatternMatcher.readLong(tokens[1], minHolder);
                minValue = minHolder[0];
            }
            return;
        }
        throw new ErrorCodeException(StringUtils.format(
                StringDecoder.decode(new byte[]{}),
                new Object[]{
                        getName(), getCachedValue().getText()
                }));
    }
}
