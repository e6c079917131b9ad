package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Manager of header and footer placeholders for a notes slide.
// 
public interface INotesSlideHeaderFooterManager extends IBaseHandoutNotesSlideHeaderFooterManag
{
}
