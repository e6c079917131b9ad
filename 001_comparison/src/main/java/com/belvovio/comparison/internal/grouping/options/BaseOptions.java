/*
 * Abstract, marked with ExposedMarker, and adds no members to the settings it extends.
 */
package com.belvovio.comparison.internal.grouping.options;

import com.belvovio.comparison.internal.vendor.messaging.mail.client.model.annotation.ExposedMarker;

@ExposedMarker
public abstract class BaseOptions  extends BaseSettings {
}
