package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Manager of header and footer placeholders for a master slide.
// 
public interface IMasterSlideHeaderFooterManager extends IBaseSlideHeaderFooterManager
{
}
