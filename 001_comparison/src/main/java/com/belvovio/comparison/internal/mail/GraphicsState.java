/*
 * Holds ten StringList fields, two AddressList fields and three int indexes, each created empty or
 * set to -1 whenever an instance is made; the class declares no methods.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.specialized.StringList;

public final class GraphicsState
{
	private StringList firstList = new StringList();
	
	private StringList secondList = new StringList();
	
	private StringList thirdList = new StringList();
	
	private StringList fourthList = new StringList();
	
	private StringList fifthList = new StringList();
	
	private StringList sixthList = new StringList();
	
	private StringList seventhList = new StringList();
	
	/**
	 * All three int indexes start at -1 rather than 0.
	 */
	private int firstIndex = -1;
	
	private AddressList firstAddresses = new AddressList();
	
	private StringList eighthList = new StringList();
	
	private int secondIndex = -1;
	
	private StringList ninthList = new StringList();
	
	private StringList tenthList = new StringList();
	
	private AddressList secondAddresses = new AddressList();
	
	private int thirdIndex = -1;
}
