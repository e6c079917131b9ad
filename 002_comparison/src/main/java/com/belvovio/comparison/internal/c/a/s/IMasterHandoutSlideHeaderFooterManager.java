package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Manager of header and footer placeholders for a master handout slide.
// 
public interface IMasterHandoutSlideHeaderFooterManager extends IBaseHandoutNotesSlideHeaderFooterManag
{
}
