package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.engine.core.shared.runtime.system.ProfileBase;

/** 
 Icc profile class.
*/
public class IccProfileData extends ProfileBase
{
}
