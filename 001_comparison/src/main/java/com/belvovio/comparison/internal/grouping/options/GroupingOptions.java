/*
 * Final options type carrying a class logger and otherwise inheriting its value handling through
 * BaseOptions unchanged.
 */
package com.belvovio.comparison.internal.grouping.options;

import com.belvovio.comparison.internal.vendor.libs.mail.common.logging.Logger2;
import com.belvovio.comparison.internal.vendor.libs.mail.common.logging.LoggerFactory;

public final class GroupingOptions extends BaseOptions {

    private final static Logger2 log = LoggerFactory.getLogger(GroupingOptions.class);

}
