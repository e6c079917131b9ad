package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.b.ec.d;
import com.belvovio.comparison.internal.c.a.cd.b.gE.aQ;
import com.belvovio.comparison.internal.c.a.cd.b.gq.n;
import com.belvovio.comparison.internal.c.a.cd.b.q.E;
import com.belvovio.comparison.internal.c.a.cd.b.q.Y;

/**
 * AutoCAD object with owner references
 */
public abstract class CadBaseOwned extends CadBase
{
    /**
     * Empty marker
     */
    private static final String EMPTY_MARKER = "";
    /**
     * Hard owner Id
     */
	private String hardOwner;
    
    /**
     * Soft owner Id
     */
	private String softOwner;
    /**
     * Object base reference object which is hard owner.
     */
	private aQ hardOwnerRef;
    /**
     * Object base reference object which is soft owner.
     */
	private aQ softOwnerRef;
	
	/**
     * 360 group code 1 for CadBaseOwned
     * @return Hard owner Id
     */
    @n(a = 360, b = 1, c = EMPTY_MARKER)
    @E(a = "getHardOwner")
    public final String getHardOwner() {
        return hardOwner;
    }

    /**
     * 360 group code 1 for CadBaseOwned
     * @param value Hard owner Id
     */
    @n(a = 360, b = 1, c = EMPTY_MARKER)
    @E(a = "setHardOwner")
    public final void setHardOwner(String value) {
        hardOwner = value;
    }
    
	/**
     * 330 group code 1 for CadBaseOwned
     * @return Soft owner Id
     */
    @n(a = 330, b = 1, c = EMPTY_MARKER)
    @E(a = "getSoftOwner")
    public final String getSoftOwner() {
        return softOwner;
    }

    /**
     * 330 group code 1 for CadBaseOwned
     * @param value Soft owner Id
     */
    @n(a = 330, b = 1, c = EMPTY_MARKER)
    @E(a = "setSoftOwner")
    public final void setSoftOwner(String value) {
        softOwner = value;
    }

    /**
     * Gets a value indicating whether soft owner is set.
     * @return true if soft owner is set
     */
    public final boolean isSoftOwnerSet() {
        // Result is the negation of Y.b applied to the soft owner id. The hard owner plays no
        // part.
        return !Y.b(this.getSoftOwner());
    }

	public int getObjectType() 
	{
		// Base value 0. Subclasses override it; CadTableStyle returns 112.
		return 0;
	}
	
	/** 
	 Object base reference object which is hard owner.
	*/
	public final aQ getHardOwnerRef() 
	{
		return this.hardOwnerRef;
	}
	
	public final void setHardOwnerRef(aQ value) 
	{
		this.hardOwnerRef = value;
	}
	
	/** 
	 Object base reference object which is soft owner.
	*/
	public final aQ getSoftOwnerRef() 
	{
		return this.softOwnerRef;
	}
	
	public final void setSoftOwnerRef(aQ value) 
	{
		this.softOwnerRef = value;
	}
	
	@Override
    public void copyFrom(CadBase source)
    {
        // Base fields are copied first, then the owner ids.
        super.copyFrom(source);
        
        CadBaseOwned baseOwned = d.a(source, CadBaseOwned.class);
        if(baseOwned != null)
        {
            // Only the owner id strings are copied. hardOwnerRef and softOwnerRef keep this
            // object's own values.
            setHardOwner(baseOwned.getHardOwner());
            setSoftOwner(baseOwned.getSoftOwner());
        }
    }
}
