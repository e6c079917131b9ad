package com.belvovio.comparison.internal.ews.messages;

import com.belvovio.comparison.internal.ews.enums.ResponseCode;

/**
 * Base class for all response types.
 */
public abstract class ResponseBase {

    /**
     * Every response starts as NoError until a code is assigned.
     */
    private ResponseCode responseCode = ResponseCode.NoError;
}
