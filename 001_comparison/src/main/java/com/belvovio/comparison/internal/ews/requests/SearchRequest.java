/*
 * Request type built on BaseRequest with no members of its own.
 */
package com.belvovio.comparison.internal.ews.requests;

public class SearchRequest extends BaseRequest {
}
