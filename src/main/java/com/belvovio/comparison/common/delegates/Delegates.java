/*
 * Deprecated aliases: each nested interface adds no members to the page stream function type it
 * extends, so the same lambdas fit either name.
 */
package com.belvovio.comparison.common.delegates;

import com.belvovio.comparison.common.function.CreatePageStreamFunction;
import com.belvovio.comparison.common.function.ReleasePageStreamFunction;

@Deprecated
public class Delegates {
    @FunctionalInterface
    @Deprecated
    public interface ReleasePageStream extends ReleasePageStreamFunction {}

    @FunctionalInterface
    @Deprecated
    public interface CreatePageStream extends CreatePageStreamFunction {}
}
