/*
 * Names the service's generic delegate with String as its type argument.
 */
package com.belvovio.comparison.internal.c.a.e;

class AutodiscoverServiceGenericDelegate extends AutodiscoverService.GenericDelegate<String>
{
}
