/*
 * Builds stack-based math operators, each returned as a Runnable that does nothing until run() is
 * called. At run time the arithmetic ones pop their operands from the stack inherited from
 * PostScriptOperator and push one result. Binary operators go through applyBinary and unary ones
 * through applyUnary, so the stack must already hold enough numbers. Each instance also keeps a
 * capacity and a Buffer sized to it. restoreCapacity replaces both from a stack value, while
 * pushCapacity and pushBufferSize copy them back onto the stack.
 */
package com.belvovio.comparison.internal.calc;

import com.belvovio.comparison.internal.common.core.engine.internal.functions.Functions;
import com.belvovio.comparison.internal.common.core.engine.internal.util.Buffer;
import com.belvovio.comparison.internal.common.core.engine.internal.util.NumberMath;
import com.belvovio.comparison.internal.common.core.engine.internal.util.Settings;

public class Calculator extends PostScriptOperator {
	/**
	 * Taken from the shared Settings default when the object is created, and changed only by
	 * restoreCapacity.
	 */
	private int capacity = defaultCapacity();
	/**
	 * Java runs field initializers in textual order, so this line sees the capacity set just
	 * above; placing it first would size the buffer with 0.
	 */
	private Buffer buffer = createBuffer(capacity);

	// Arithmetic Operators

	public final Runnable add() {
		// A fresh Runnable is built per call, so operands are read from the stack when run()
		// executes, not when add() is called.
		return new Runnable() {
			public void run() {
				applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
					@Override
					public Double apply(Double argument1, Double argument2) {
						return argument1 + argument2;
					}
				});
			}
		};
	}

	/**
	 * argument1 is the deeper stack value, so with 10 pushed before 3 the result is 10 - 3 = 7.
	 */
	public final Runnable subtract() {
		return new Runnable() {
			public void run() {
				applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
					@Override
					public Double apply(Double argument1, Double argument2) {
						return argument1 - argument2;
					}
				});
			}
		};
	}

	public final Runnable multiply() {
		return new Runnable() {
			public void run() {
				applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
					@Override
					public Double apply(Double argument1, Double argument2) {
						return argument1 * argument2;
					}
				});
			}
		};
	}

	/**
	 * Plain double division, so a zero divisor yields Infinity or NaN instead of throwing.
	 */
	public final Runnable divide() {
		return new Runnable() {
			public void run() {
				applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
					@Override
					public Double apply(Double argument1, Double argument2) {
						return argument1 / argument2;
					}
				});
			}
		};
	}

	public final Runnable divideToInt() {
		return new Runnable() {
			public void run() {
				applyBinary(new Functions.BinaryFunction<Double, Double, Integer>() {
					@Override
					public Integer apply(Double argument1, Double argument2) {
						// The cast truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives -3;
						// NaN becomes 0, and out-of-range quotients saturate at the int limits.
						return (int) (argument1 / argument2);
					}
				});
			}
		};
	}

	public final Runnable modulo() {
		return new Runnable() {
			public void run() {
				applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
					@Override
					public Double apply(Double argument1, Double argument2) {
						// Java's double remainder keeps the sign of the dividend, so -7 % 3 gives
						// -1, not 2.
						return argument1 % argument2;
					}
				});
			}
		};
	}

	public final Runnable negate() {
		return new Runnable() {
			public void run() {
				applyUnary(new Functions.Mapper() {
					public Double apply(Double value) {
						// Multiplying by -1 also turns 0.0 into -0.0.
						return value * -1;
					}

					// applyUnary calls invoke, not apply, so this override is what actually runs;
					// it casts the boxed argument back to Double.
					@Override
					public Object invoke(Object value) {
						return apply((Double) value);
					}
				});
			}
		};
	}

	public final Runnable abs() {
		return new Runnable() {
			public void run() {
				applyUnary(new Functions.Mapper() {
					public Double apply(Double value) {
						return Math.abs(value);
					}

					@Override
					public Object invoke(Object value) {
						return apply((Double) value);
					}
				});
			}
		};
	}

	public final Runnable tan() {
		return new Runnable() {
			public void run() {
				applyUnary(new Functions.Mapper() {
					public Double apply(Double value) {
						return NumberMath.tan(value);
					}

					@Override
					public Object invoke(Object value) {
						return apply((Double) value);
					}
				});
			}
		};
	}

	public final Runnable floor() {
		return new Runnable() {
			public void run() {
				applyUnary(new Functions.Mapper() {
					public Double apply(Double value) {
						return Math.floor(value);
					}

					@Override
					public Object invoke(Object value) {
						return apply((Double) value);
					}
				});
			}
		};
	}

	public final Runnable ceil() {
		return new Runnable() {
			public void run() {
				applyUnary(new Functions.Mapper() {
					public Double apply(Double value) {
						return NumberMath.ceil(value);
					}

					@Override
					public Object invoke(Object value) {
						return apply((Double) value);
					}
				});
			}
		};
	}

	public final Runnable toExponent() {
		return new Runnable() {
			public void run() {
				applyUnary(new Functions.Mapper() {
					public Double apply(Double value) {
						return NumberMath.exp(value);
					}

					@Override
					public Object invoke(Object value) {
						return apply((Double) value);
					}
				});
			}
		};
	}

	public final Runnable sqrt() {
		return new Runnable() {
			public void run() {
				applyUnary(new Functions.Mapper() {
					public Double apply(Double value) {
						return Math.sqrt(value);
					}

					@Override
					public Object invoke(Object value) {
						return apply((Double) value);
					}
				});
			}
		};
	}

	/**
	 * The deeper value is y and the top value is x, matching Math.atan2(y, x).
	 */
	public final Runnable atan2() {
		return new Runnable() {
			public void run() {
				applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
					@Override
					public Double apply(Double argument1, Double argument2) {
						return Math.atan2(argument1, argument2);
					}
				});
			}
		};
	}

	public final Runnable cos() {
		return new Runnable() {
			public void run() {
				applyUnary(new Functions.Mapper() {
					public Double apply(Double value) {
						return Math.cos(value);
					}

					@Override
					public Object invoke(Object value) {
						return apply((Double) value);
					}
				});
			}
		};
	}

	public final Runnable sin() {
		return new Runnable() {
			public void run() {
				applyUnary(new Functions.Mapper() {
					public Double apply(Double value) {
						return Math.sin(value);
					}

					@Override
					public Object invoke(Object value) {
						return apply((Double) value);
					}
				});
			}
		};
	}

	/**
	 * The deeper value is the base and the top value the exponent, so pushing 2 then 3 leaves 8.
	 */
	public final Runnable pow() {
		return new Runnable() {
			public void run() {
				applyBinary(new Functions.BinaryFunction<Double, Double, Double>() {
					@Override
					public Double apply(Double argument1, Double argument2) {
						return Math.pow(argument1, argument2);
					}
				});
			}
		};
	}

	public final Runnable ln() {
		return new Runnable() {
			public void run() {
				applyUnary(new Functions.Mapper() {
					public Double apply(Double value) {
						// Natural logarithm, so 0 gives -Infinity and negative input gives NaN.
						return Math.log(value);
					}

					@Override
					public Object invoke(Object value) {
						return apply((Double) value);
					}
				});
			}
		};
	}

	public final Runnable log10() {
		return new Runnable() {
			public void run() {
				applyUnary(new Functions.Mapper() {
					public Double apply(Double value) {
						return NumberMath.log(value, 10.0d);
					}

					@Override
					public Object invoke(Object value) {
						return apply((Double) value);
					}
				});
			}
		};
	}

	public final Runnable pushBufferSize() {
		return new Runnable() {
			public void run() {
				// Pushes the buffer's current size, which can differ from the capacity pushed by
				// pushCapacity.
				stack().push(buffer.size());
			}
		};
	}

	public final Runnable restoreCapacity() {
		return new Runnable() {
			public void run() {
				// The popped value becomes the new capacity, and a new Buffer is built from it so
				// the two stay in step; the old buffer and its contents are dropped.
				capacity = stack().popInt();
				buffer = createBuffer(capacity);
			}
		};
	}

	public final Runnable pushCapacity() {
		return new Runnable() {
			public void run() {
				stack().push(capacity);
			}
		};
	}

	private static int defaultCapacity() {
		return Settings.getInstance().getDefaultCapacity();
	}

	private static Buffer createBuffer(int capacity) {
		return new Buffer(capacity);
	}

	// The right-hand operand lies on top of the stack, so it is popped first.
	private <T> void applyBinary(Functions.BinaryFunction<Double, Double, T> operator) {
		double argument2 = stack().popDouble();
		double argument1 = stack().popDouble();
		// T is Integer for divideToInt and Double otherwise, so the pushed result is not always a
		// Double.
		stack().push(operator.apply(argument1, argument2));
	}

	/**
	 * Only invoke is used here, so every Mapper passed in must route invoke to its own apply.
	 */
	private void applyUnary(Functions.Mapper<Double, Double> operator) {
		double argument = stack().popDouble();
		// The primitive double is autoboxed to Double on its way into invoke, which the Mappers'
		// casts rely on.
		stack().push(operator.invoke(argument));
	}
}
