/*
 * A response type that adds no members to ResponseBase.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ews.messages.ResponseBase;

class EmptyResponse extends ResponseBase
{
}
