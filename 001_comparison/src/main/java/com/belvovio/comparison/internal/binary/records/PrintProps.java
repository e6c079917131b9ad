/*
 * Holds a print settings record made of a deletion value and fifteen holders: six Dimension2, four
 * LocaleFormat, four AutoGenSetting and one SwapOrderProp, all starting unset. Each record gets a
 * PrintPropsManager that places it under the type name "PrintProps" and answers isDefault through
 * it. deepClone copies every holder as is, while copyWithDefaults copies them and fills each
 * holder still unset with a fixed starting value. The SwapOrderProp keeps a back-reference to this
 * record so that its setValue can reach the surrounding page sheet through this record's manager.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.DeepCloneable;

public class PrintProps implements DeepCloneable
{
	private ElementContainer manager;
	private int del = 0;
	/**
	 * -1.7976931348623157E308 (negative Double.MAX_VALUE) with Integer.MIN_VALUE is the unset
	 * state for each dimension holder.
	 */
	private Dimension2 propT = new Dimension2(-1.7976931348623157E308D, Integer.MIN_VALUE);
	private Dimension2 propU = new Dimension2(-1.7976931348623157E308D, Integer.MIN_VALUE);
	private Dimension2 propV = new Dimension2(-1.7976931348623157E308D, Integer.MIN_VALUE);
	private Dimension2 propW = new Dimension2(-1.7976931348623157E308D, Integer.MIN_VALUE);
	private Dimension2 propX = new Dimension2(-1.7976931348623157E308D, Integer.MIN_VALUE);
	private Dimension2 propY = new Dimension2(-1.7976931348623157E308D, Integer.MIN_VALUE);
	private LocaleFormat propG = new LocaleFormat(Integer.MIN_VALUE, Integer.MIN_VALUE);
	private LocaleFormat propH = new LocaleFormat(Integer.MIN_VALUE, Integer.MIN_VALUE);
	private AutoGenSetting propK = new AutoGenSetting(0, Integer.MIN_VALUE);
	private AutoGenSetting propL = new AutoGenSetting(0, Integer.MIN_VALUE);
	private AutoGenSetting propD = new AutoGenSetting(0, Integer.MIN_VALUE);
	private AutoGenSetting propE = new AutoGenSetting(0, Integer.MIN_VALUE);
	/**
	 * Created in the constructor after the manager, with this record as owner; its setValue reads
	 * owner.getManager(), which is set by then.
	 */
	private SwapOrderProp propM;
	private LocaleFormat propN = new LocaleFormat(Integer.MIN_VALUE, Integer.MIN_VALUE);
	private LocaleFormat propO = new LocaleFormat(Integer.MIN_VALUE, Integer.MIN_VALUE);
	
	PrintProps(ElementContainer parent)
	{
		this.manager = new PrintProps.PrintPropsManager(this, parent);
		this.propM = new SwapOrderProp(this, Integer.MIN_VALUE);
	}
	
	ElementContainer getManager()
	{
		return this.manager;
	}
	
	String getTypeName()
	{
		return "PrintProps";
	}
	
	/**
	 * Default only when del is 0 and all fifteen holders report unset.
	 */
	boolean isDefault()
	{
		return this.del == 0 && this.propT.isUnset() && this.propU.isUnset() && this.propV.isUnset() && this.propW.isUnset() && this.propX.isUnset() && this.propY.isUnset() && this.propG.isUnset() && this.propH.isUnset() && this.propK.isUnset() && this.propL.isUnset() && this.propD.isUnset() && this.propE.isUnset() && this.propM.isUnset() && this.propN.isUnset() && this.propO.isUnset();
	}
	
	public int getDel()
	{
		return this.del;
	}
	
	public void setDel(int value)
	{
		this.del = value;
	}
	
	public Dimension2 getPropT()
	{
		return this.propT;
	}
	
	public Dimension2 getPropU()
	{
		return this.propU;
	}
	
	public Dimension2 getPropV()
	{
		return this.propV;
	}
	
	public Dimension2 getPropW()
	{
		return this.propW;
	}
	
	public Dimension2 getPropX()
	{
		return this.propX;
	}
	
	public Dimension2 getPropY()
	{
		return this.propY;
	}
	
	public LocaleFormat getPropG()
	{
		return this.propG;
	}
	
	public LocaleFormat getPropH()
	{
		return this.propH;
	}
	
	public AutoGenSetting getPropK()
	{
		return this.propK;
	}
	
	public AutoGenSetting getPropL()
	{
		return this.propL;
	}
	
	public AutoGenSetting getPropD()
	{
		return this.propD;
	}
	
	public AutoGenSetting getPropE()
	{
		return this.propE;
	}
	
	public SwapOrderProp getPropM()
	{
		return this.propM;
	}
	
	public LocaleFormat getPropN()
	{
		return this.propN;
	}
	
	public LocaleFormat getPropO()
	{
		return this.propO;
	}
	
	/**
	 * The clone is built with this record's manager as its parent container, not with this
	 * record's own parent. Each holder is deep-cloned; the cloned propM keeps this record as its
	 * owner, because SwapOrderProp.deepClone passes the same owner on.
	 */
	@Override
	public Object deepClone() throws Exception
	{
		PrintProps obj = new PrintProps(this.getManager());
		obj.del = this.del;
		obj.propT = (Dimension2)this.propT.deepClone();
		obj.propU = (Dimension2)this.propU.deepClone();
		obj.propV = (Dimension2)this.propV.deepClone();
		obj.propW = (Dimension2)this.propW.deepClone();
		obj.propX = (Dimension2)this.propX.deepClone();
		obj.propY = (Dimension2)this.propY.deepClone();
		obj.propG = (LocaleFormat)this.propG.deepClone();
		obj.propH = (LocaleFormat)this.propH.deepClone();
		obj.propK = (AutoGenSetting)this.propK.deepClone();
		obj.propL = (AutoGenSetting)this.propL.deepClone();
		obj.propD = (AutoGenSetting)this.propD.deepClone();
		obj.propE = (AutoGenSetting)this.propE.deepClone();
		obj.propM = (SwapOrderProp)this.propM.deepClone();
		obj.propN = (LocaleFormat)this.propN.deepClone();
		obj.propO = (LocaleFormat)this.propO.deepClone();
		
		return obj;
	}
	
	/**
	 * Same copy as deepClone, but each holder left unset after cloning receives a default: 0.25
	 * for T, U, V and W, 1.0 for X and Y, 1 for G, H, K, L, D, E and M, 9 for N and 7 for O.
	 * Holders that were already set keep their values.
	 */
	PrintProps copyWithDefaults() throws Exception
	{
		PrintProps obj = new PrintProps(this.getManager());
		obj.del = this.del;
		obj.propT = (Dimension2)this.propT.deepClone();
		
		if (obj.propT.isUnset())
		{
			obj.propT.setValue(0.25D);
		}
		
		obj.propU = (Dimension2)this.propU.deepClone();
		
		if (obj.propU.isUnset())
		{
			obj.propU.setValue(0.25D);
		}
		
		obj.propV = (Dimension2)this.propV.deepClone();
		
		if (obj.propV.isUnset())
		{
			obj.propV.setValue(0.25D);
		}
		
		obj.propW = (Dimension2)this.propW.deepClone();
		
		if (obj.propW.isUnset())
		{
			obj.propW.setValue(0.25D);
		}
		
		obj.propX = (Dimension2)this.propX.deepClone();
		
		if (obj.propX.isUnset())
		{
			obj.propX.setValue(1.0D);
		}
		
		obj.propY = (Dimension2)this.propY.deepClone();
		
		if (obj.propY.isUnset())
		{
			obj.propY.setValue(1.0D);
		}
		
		obj.propG = (LocaleFormat)this.propG.deepClone();
		
		if (obj.propG.isUnset())
		{
			obj.propG.setValue(1);
		}
		
		obj.propH = (LocaleFormat)this.propH.deepClone();
		
		if (obj.propH.isUnset())
		{
			obj.propH.setValue(1);
		}
		
		obj.propK = (AutoGenSetting)this.propK.deepClone();
		
		if (obj.propK.isUnset())
		{
			obj.propK.setValue(1);
		}
		
		obj.propL = (AutoGenSetting)this.propL.deepClone();
		
		if (obj.propL.isUnset())
		{
			obj.propL.setValue(1);
		}
		
		obj.propD = (AutoGenSetting)this.propD.deepClone();
		
		if (obj.propD.isUnset())
		{
			obj.propD.setValue(1);
		}
		
		obj.propE = (AutoGenSetting)this.propE.deepClone();
		
		if (obj.propE.isUnset())
		{
			obj.propE.setValue(1);
		}
		
		obj.propM = (SwapOrderProp)this.propM.deepClone();
		
		// propM counts as unset only when its value is Integer.MIN_VALUE and its Property is
		// unset.
		if (obj.propM.isUnset())
		{
			// Unlike setValueRaw, setValue runs the page-sheet order check, and it does so through
			// the original record's manager since the cloned holder still points at this record.
			obj.propM.setValue(1);
		}
		
		obj.propN = (LocaleFormat)this.propN.deepClone();
		
		if (obj.propN.isUnset())
		{
			obj.propN.setValue(9);
		}
		
		obj.propO = (LocaleFormat)this.propO.deepClone();
		
		if (obj.propO.isUnset())
		{
			obj.propO.setValue(7);
		}
		
		return obj;
	}
	
	/**
	 * Links a print settings record into the container tree and reports default exactly when the
	 * record does.
	 */
	class PrintPropsManager extends ElementContainer
	{
		private PrintProps owner;
		
		PrintPropsManager(PrintProps owner, ElementContainer parent)
		{
			super(owner.getTypeName(), parent);
			this.owner = owner;
		}
		
		@Override
		boolean isDefault()
		{
			return this.owner.isDefault();
		}
	}
}
