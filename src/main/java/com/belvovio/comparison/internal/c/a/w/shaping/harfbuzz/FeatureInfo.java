/*
 * Plain record of four int fields: Tag, Value, Start and End.
 */
package com.belvovio.comparison.internal.c.a.w.shaping.harfbuzz;

class FeatureInfo
{
	int Tag;
    int Value;
    int Start;
    int End;
}
