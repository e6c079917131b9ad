package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a helper that allows a regular slide to get the header/footer data it contains.</p>
*/
public interface ISlideHeaderFooterManager extends IBaseSlideHeaderFooterManager {
}
