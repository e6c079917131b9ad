/*
 * Records which of six request shapes it was built with, and on execute runs the matching TagTask
 * or ResourceStreamLoader, waits for it and stores its value as the result. Each constructor sets
 * variant and only the fields that shape needs; the others keep their defaults and are not read
 * for that variant. Variants 1 to 3 create a TagTask and variants 4 to 6 a ResourceStreamLoader.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.lang.BitMask;

class DeferredRequest extends BaseFetchTask {
	private final String sourceName;
	
	/**
	 * Fixed by the constructor: 1 path, 2 user name and password, 3 string values, 4 single int, 5
	 * start and end values, 6 int values.
	 */
	private final int variant;
	private String path;
	private String userName;
	private String password;
	private Iterable<String> stringValues;
	private int intValue;
	private int startValue;
	private int endValue;
	private Iterable<Integer> intValues;
	
	public DeferredRequest(Connection2 connection, final String sourceName, final String path) {
		super(StringDecoder.decode(new byte[]{}), connection);
		this.variant = 1;
		
		this.sourceName = sourceName;
		this.path = path;
	}
	
	public DeferredRequest(Connection2 connection, final String sourceName, final String username,
			final String password) {
		super(StringDecoder.decode(new byte[]{}), connection);
		this.variant = 2;
		
		this.sourceName = sourceName;
		this.userName = username;
		this.password = password;
	}
	
	public DeferredRequest(Connection2 connection, final String sourceName, final Iterable<String> stringValues, boolean usesName) {
		super(StringDecoder.decode(new byte[]{}), connection);
		this.variant = 3;
		
		this.sourceName = sourceName;
		this.stringValues = stringValues;
	}
	
	public DeferredRequest(Connection2 connection, final String sourceName, final int intValue) {
		super(StringDecoder.decode(new byte[]{}), connection);
		this.variant = 4;
		
		this.sourceName = sourceName;
		this.intValue = intValue;
	}
	
	public DeferredRequest(Connection2 connection, final String sourceName, final int startValue, final int endValue) {
		super(StringDecoder.decode(new byte[]{}), connection);
		this.variant = 5;
		
		this.sourceName = sourceName;
		this.startValue = startValue;
		this.endValue = endValue;
	}
	
	public DeferredRequest(Connection2 connection, final String sourceName, final Iterable<Integer> intValues, int i) {
		super(StringDecoder.decode(new byte[]{}), connection);
		this.variant = 6;
		
		this.sourceName = sourceName;
		this.intValues = intValues;
	}

	/**
	 * The inner task receives this request as its first argument; runAndWait blocks until it
	 * finishes, so setResult gets the finished task's value.
	 */
	@Override void execute() {
		MemberBase task = null;
		switch(variant) {
		case 1:
			task = new TagTask(this, path, this.sourceName);
			break;
		case 2:		
			task = new TagTask(this, userName, password, this.sourceName);
			break;
		case 3:
			task = new TagTask(this, stringValues, this.sourceName);
			break;
		case 4:
			task = new ResourceStreamLoader(this, intValue, this.sourceName);
			break;
		case 5:
			task = new ResourceStreamLoader(this, startValue, endValue, this.sourceName);
			break;
		case 6:
			task = new ResourceStreamLoader(this, intValues, this.sourceName);
			break;
		default:
			// Any variant outside 1 to 6 throws here; the shown constructors assign only 1 to 6.
			throw new UnexpectedValueException("Unexpected value is discovered: {0}", variant);
		}
		
		task.runAndWait();
		Object result = null;
		// castTo yields null for a ResourceStreamLoader, which sends control to the stream branch;
		// the cast there holds because only these two task types are created.
		TagTask tagTask = BitMask.castTo(task, TagTask.class); 
		if (tagTask != null) {
			result = tagTask.getTagValue();
		} else  {
			result = ((ResourceStreamLoader) task).getStreamValue();
		}
		setResult(result);
	}
}
