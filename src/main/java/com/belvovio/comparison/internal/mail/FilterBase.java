package com.belvovio.comparison.internal.mail;

// Common base of the filter classes

class FilterBase
{

}
