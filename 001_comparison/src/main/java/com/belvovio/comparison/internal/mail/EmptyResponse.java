package com.belvovio.comparison.internal.mail;

class EmptyResponse extends ResponseBase
{
}
