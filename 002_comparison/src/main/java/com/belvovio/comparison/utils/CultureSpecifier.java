package com.belvovio.comparison.utils;

import com.belvovio.comparison.internal.c.a.a.a.ao;
import com.belvovio.comparison.utils.support.PublicApi;

/**
 * Culture interface
 */
@PublicApi
public interface CultureSpecifier extends ao {}
