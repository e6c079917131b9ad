/*
 * Implementation of ContentDataSource with no members of its own.
 */
package com.belvovio.comparison.internal.c.a.w;

public class JsonDataSource implements ContentDataSource {
}
