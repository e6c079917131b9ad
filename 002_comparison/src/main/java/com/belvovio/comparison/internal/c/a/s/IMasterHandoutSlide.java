package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Represents a master handout slide.
// 
public interface IMasterHandoutSlide extends IBaseSlide, IMasterThemeable
{
}
