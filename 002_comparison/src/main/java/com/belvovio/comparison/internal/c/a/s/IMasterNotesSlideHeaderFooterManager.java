package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Manager of header and footer placeholders for a master notes slide.
// 
public interface IMasterNotesSlideHeaderFooterManager extends IBaseHandoutNotesSlideHeaderFooterManag
{
}
