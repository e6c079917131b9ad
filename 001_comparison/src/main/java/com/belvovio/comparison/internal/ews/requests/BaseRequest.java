/*
 * Abstract root for the request types, holding one logger shared by all instances and subclasses.
 */
package com.belvovio.comparison.internal.ews.requests;

import com.belvovio.comparison.internal.thirdparty.libs.email.common.logging.Logger2;
import com.belvovio.comparison.internal.thirdparty.libs.email.common.logging.LoggerFactory;

public abstract class BaseRequest {

    private static final Logger2 logger = LoggerFactory.getLogger(BaseRequest.class);
}
