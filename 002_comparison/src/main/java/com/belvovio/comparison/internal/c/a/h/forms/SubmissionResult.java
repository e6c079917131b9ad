/*
 * Holds the request and response of one form submission, along with the form that owns it.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.HTMLFormElement;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.h.net.ResponseMessage;

/**
 Represents the result of a form submission.
 */
public class SubmissionResult implements IDisposable {

    private RequestMessage request;
    private ResponseMessage response;
    private HTMLFormElement owner;

    /**
     * Releases the request first and then the response, each only if present, and clears all three
     * references, so a later call does nothing.
     */
    public void dispose() {
        if (request != null) {
            request.dispose();
            request = null;
        }
        if (response != null) {
            response.dispose();
            response = null;
        }
        owner = null;
    }
}
