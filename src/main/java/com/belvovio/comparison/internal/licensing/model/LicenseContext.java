package com.belvovio.comparison.internal.licensing.model;

/**
 * Implementation of data structure to provide all data could be used in different cases when we need license context.
 */
public abstract class LicenseContext 
{
    /**
     * Product family
     */
	public abstract String getFamily();
	
	/**
     * Product name
     */
	public abstract String getProduct();
	
	/**
     * Product version
     */
	public abstract String getVersion();
	
	/**
     * Date in yyyy.MM.dd format
     */
	public abstract String getExpiryDate();	
	
	/**
	 * One context shared by the whole process and null until set; validateLicense overwrites it on
	 * every call.
	 */
	private static LicenseContext instance;
	
	/**
	 * Setter for implementation of data structure to provide all data could be used in different cases when we need license context.
	 */
	public static void setInstance(LicenseContext instance)
	{
		// Null is accepted and stored as is.
		LicenseContext.instance = instance;	
	}
	
	/**
	 * Represents implementation of data structure to provide all data could be used in different cases when we need license context.
	 */
	public static LicenseContext getInstance()
	{
		return LicenseContext.instance;	
	}
}
