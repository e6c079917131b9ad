package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.IntentOperands;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValue;

/**
 * Sets the rendering intent.
 */
public class RenderingIntent extends PdfObject {
	private String intent;
	private static final NameIndex EMPTY = new NameIndex("");
	
	/**
	 * Initializes the new instance of {@link RenderingIntent}.
	 */
	public RenderingIntent() {
		super(-1, null);
	}
	
	/**
	 * Initializes the new instance of {@link RenderingIntent} with name specification.
	 */
	public RenderingIntent(String spec) {
		super(-1, null);
		// The name is not checked here; an unknown name maps to 0 in loadValue.
		this.intent = spec;
	}
	
	/**
	 * Initializes a new instance of the {@link RenderingIntent} class.
	 * 
	 * @param location
	 *            the Location.
	 * @param operands
	 *            the operand list.
	 */
	public RenderingIntent(int location, IntentOperands operands) {
		super(location, operands);
		readOperands(operands);
	}

	/**
	 * Visitor method of pattern Visitor.
	 * 
	 * @param visitor
	 *            the Visitor object.
	 */
	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Parses the information of the operand list.
	 * 
	 * @param operands
	 *            the operand list.
	 */
	private void readOperands(IntentOperands operands) {
		// The intent name is taken from the operand value's toString.
		intent = operands.getValue().toString();
	}

	/**
	 * Loads PdfObject value representation.
	 * 
	 * @return the value representation.
	 */
	@Override
	protected PdfValue loadValue() {
		// AbsoluteColorimetric maps to 0, RelativeColorimetric to 1, Saturation to 2 and
		// Perceptual to 3. Any other name, and null, also gives 0.
		int flag = 0;
		
		if ("AbsoluteColorimetric".equals(intent)) {
            flag = 0;
        } else if ("Perceptual".equals(intent)) {
        	flag = 3;
        } else if ("RelativeColorimetric".equals(intent)) {
        	flag = 1;
        } else if ("Saturation".equals(intent)) {
        	flag = 2;
        }
		
		return new IntentOperands(flag);
	}
	
	public String getIntent() {
		return intent;
	}
}
