/*
 * Contract for resolving an address against a base URI into a TextProperty3.
 */
package com.belvovio.comparison.internal.mail;

interface Resolver
{
	TextProperty3 resolve(String address, String baseUri);
}
