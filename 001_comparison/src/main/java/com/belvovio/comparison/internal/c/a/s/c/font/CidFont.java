/*
 * Font type that adds no members or behavior beyond FontBase.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

public class CidFont extends FontBase
{

}
