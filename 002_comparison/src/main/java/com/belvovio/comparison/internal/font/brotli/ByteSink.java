/*
 * Collects int arrays into an ObjectList buffer and counts how many values have been written, also
 * exposing that state by name through the lookup and invocation overrides inherited from
 * DynamicBase. write copies a source array starting at index 0 and advances the position, and
 * reset swaps in a new buffer and starts again from zero. The string-keyed overrides map pos_ and
 * buf_ to the two fields, map Write, Reset and position to the methods, and pass any other name to
 * the superclass.
 */
package com.belvovio.comparison.internal.font.brotli;

/**
 * Output sink over a buffer (`buf_`) that tracks the current write position (`pos_`).
 */
class ByteSink extends DynamicBase {
	/**
	* Internal buffer.
	*/
	public ObjectList<Object> buffer;
	
	/**
	* Number of values written to `buf_`.
	*/
	public int position;
	
	/**
	 * Skips init, so buffer stays null and position 0 until init or reset assigns them.
	 */
	public ByteSink(EmptyObject empty) {
	}
	
	public ByteSink(ObjectList<Object> buffer) {
		ByteSink.init(this, buffer);
		
	}
	
	
	/**
	 * Takes the instance explicitly, so it can also set up an object built with the EmptyObject
	 * constructor.
	 */
	public static void init(ByteSink __hx_this, ObjectList<Object> buf) {
		__hx_this.buffer = buf;
		__hx_this.position = 0;
	}
	
	
	public int getPosition() {
		return this.position;
	}
	
	
	/**
	* Replaces the buffer and rewinds the position.
	* @param array	New buffer.
	* @param offset	Ignored.
	*/
	public void reset(ObjectList<Object> array, int offset) {
		this.buffer = array;
		this.position = 0;
	}
	
	
	public boolean write(int[] array, int length) {
		// Position advances by length, so after writes of 3 and then 4 values from position 0 it
		// stands at 7; the call always reports true.
		ArrayUtil.copy(this.buffer, this.position, array, 0, length);
		this.position += length;
		return true;
	}
	
	@Override
	public double __hx_setField_f(String field, double value, boolean handleProperties) {
		switch(field) {
			case "pos_":
			{
				{
					// The int cast truncates toward zero, so a value of 3.9 stores 3.
					int i = ((int) (value) );
					this.position = i;
					return value;
				}
			}
			
			
			default:
			{
				return super.__hx_setField_f(field, value, handleProperties);
			}
			
		}
		
	}
	
	
	@Override
	public Object __hx_setField(String field, Object value, boolean handleProperties) {
		switch(field) {
			case "buf_":
			{
				{
					this.buffer = ((ObjectList<Object>) (((ObjectList) (value) )) );
					return value;
				}
			}
			
			
			case "pos_":
			{
				{
					// Runtime.toInt converts the boxed value before it is stored as the position.
					int i1 = Runtime.toInt(value);
					this.position = i1;
					return value;
				}
			}
			
			
			default:
			{
				return super.__hx_setField(field, value, handleProperties);
			}
			
		}
		
	}
	
	
	@Override
	public Object __hx_getField(String field, boolean throwErrors, boolean isCheck, boolean handleProperties) {
		switch(field) {
			case "pos_":
			{
				// Field names return values, but method names return a FieldKey for later
				// invocation; note that "position" names the getter, while the field itself is
				// reached as pos_.
				return this.position;
			}
			
			
			
			case "Write":
			{
				return ( new FieldKey(this, "Write") );
			}
			
			
			case "position":
			{
				return ( new FieldKey(this, "position") );
			}
			
			
			case "Reset":
			{
				return ( new FieldKey(this, "Reset") );
			}
			
			
			case "buf_":
			{
				return this.buffer;
			}
			
			
			default:
			{
				return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
			}
			
		}
		
	}
	
	
	@Override
	public double __hx_getField_f(String field, boolean throwErrors, boolean handleProperties) {
		switch(field) {
			case "pos_":
			{
				return ( (double) (this.position) );
			}
			
			
			default:
			{
				return super.__hx_getField_f(field, throwErrors, handleProperties);
			}
			
		}
		
	}
	
	
	@Override
	public Object __hx_invokeField(String field, ObjectList dynargs) {
		switch(field) {
			case "position":
			{
				return this.getPosition();
			}
			
			
			case "Reset":
			{
				// Reset takes the new buffer and an offset; the offset reset receives is not used,
				// and the break makes this case return null.
				this.reset(((ObjectList<Object>) (((ObjectList) (dynargs.get(0)) )) ), Runtime.toInt(dynargs.get(1)));
				break;
			}
			
			
			case "Write":
			{
				// Write returns its boolean result, boxed, to the caller.
				return this.write(((int[]) (((int[]) (dynargs.get(0)) )) ), Runtime.toInt(dynargs.get(1)));
			}
			
			
			default:
			{
				return super.__hx_invokeField(field, dynargs);
			}
			
		}
		
		return null;
	}
	
	
	@Override
	public void __hx_getFields(ObjectList<String> baseArr) {
		// Only the two data fields are listed here, ahead of the superclass's own names.
		baseArr.add("pos_");
		baseArr.add("buf_");
		{
			super.__hx_getFields(baseArr);
		}
		
	}
	
}
