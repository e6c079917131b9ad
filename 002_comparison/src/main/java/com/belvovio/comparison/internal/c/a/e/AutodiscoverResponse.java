/*
 * Base for Autodiscover responses, starting with error code 0 and the message "No error.", plus
 * one MediaTypeMap built from two fixed strings and shared by all instances.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.media.MediaTypeMap;

/// <summary>
/// Represents base Autodiscover service response.
/// </summary>
public abstract class AutodiscoverResponse
{
    private int errorCode = 0;
    private String errorMessage = "No error.";
    private static final MediaTypeMap defaultError = new MediaTypeMap(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    protected AutodiscoverResponse()
    {
    }
}
