package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.cad.geometry.solids.ProfileBase;

/** 
 Icc profile class.
*/
public class IccProfileData extends ProfileBase
{
}
