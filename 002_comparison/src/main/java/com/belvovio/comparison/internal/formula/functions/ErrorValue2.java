package com.belvovio.comparison.internal.formula.functions;

import java.util.ArrayList;

abstract class ErrorValue2 {
	public static int maskFlags(byte value) {
		return value & 255 & 0x60;
	}

	public static NumberValue resolveNamedValue(String text, CellContext ctx) {
		ParsedLiteral parsed = LiteralParser.parse(text, ctx.workbookState.settings);
		if (parsed == null) {
			return null;
		}
		switch (parsed.kind()) {
			case 2:
				return new NumberValue((Double) parsed.value());
			case 4:
				return ctx.toNumber((CellRange) parsed.value());
			default:
				return null;
		}
	}

	public static Object getReferenceValue(FragmentKind ref, CellContext ctx) {
		CellRef cellRef = ref.resolve(ctx);
		CellGrid grid;
		if (cellRef == null) {
			grid = ctx.currentGrid;
		} else {
			if (!ctx.workbookState.isValidSheet(cellRef.sheetIndex & 65535)) {
				return null;
			}

			grid = ctx.workbookState.sheets.sheetAt(cellRef.sheetIndex & 65535).getGrid();
		}
		TypedValue typed = new TypedValue(ref.getValue());
		TypedValue resolved = grid.getStore().resolver.fetch(ref.getIndex(), typed, 4);

		if (resolved == null) {
			return null;
		}

		ValueCollector collector = new ValueCollector();
		resolved.writeTo(collector);
		return collector.getValue();
	}

	public static Value getCellValue(CellGrid grid, int row, int col, boolean preserveRange, CellContext ctx) {
		if (ctx.workbookState.useCache) {
			Object cached = ctx.workbookState.cellCache.map.get(Cell.key(grid.sheet.getIndex(), row, col));
			if (cached != null) {
				return (Value) cached;
			}
		}

		TypedValue typed = grid.getStore().resolver.fetch(row, new TypedValue(col), 4);
		if (typed == null) {
			return EmptyValue.EMPTY;
		} else if (typed.type == 5) {
			ReferenceValue ref = (ReferenceValue) typed.payload;
			if (ctx.workbookState.calc.isActive()) {
				int index = grid.sheet.getIndex();
				if (preserveRange) {
					if (ref.canReuse(ctx, index)) {
						return new ReferenceOperand(index, ref);
					}
				} else if (ref.isDirty(ctx, index)) {
					CellContext childCtx = new CellContext(ctx);
					if (childCtx.currentSheet != grid.sheet) {
						childCtx.setSheet(grid.sheet);
					}

					ref.compute(childCtx);
					if (!ctx.workbookState.suppressNotify && ref.isVolatile() && ctx.mode == 1) {
						ctx.workbookState.recordDependency(ctx.targetRef, (ReferenceValue) ctx.frame,
								grid.sheet.getIndex(), ref);
					}
				} else if (ref.needsRecalc()) {
					ctx.workbookState.clearPending();
				}

				return ref.result();
			} else if (ref.type == 0) {
				if (ctx.workbookState.calc.tracer.enabled) {
					ctx.markVisited(grid.sheet, ref);
				}
				return TextValue.EMPTY;
			}
		}

		return fromTypedValue(typed.type, typed.payload);
	}

	public static Value resolveCellValue(FormattingContext cell, TypedValue typed, boolean preserveRange,
			CellContext ctx) {
		if (typed.type == 5) {
			ReferenceValue ref = (ReferenceValue) typed.payload;
			if (ctx.workbookState.calc.isActive()) {
				int index = cell.getIndex();
				if (preserveRange) {
					if (ref.canReuse(ctx, index)) {
						return new ReferenceOperand(index, ref);
					}
				} else if (ref.isDirty(ctx, index)) {
					if (ref.isFormulaArray() && ctx.workbookState.evalMode == 4) {
						ArrayReference arrayRef;
						if (ref.isArrayRef()) {
							arrayRef = (ArrayReference) ref;
						} else {
							arrayRef = (ArrayReference) ref.asArray(ctx.workbookState.sheets.sheetAt(index).getGrid());
						}

						if (arrayRef.size() != 0) {
							ctx.workbookState.refHandler.handle(ReferenceValue.of(index, arrayRef.column), ctx);
							if (ctx.workbookState.refHandler.handled) {
								return ref.result();
							}
						}
					}

					CellContext childCtx = new CellContext(ctx);
					if (childCtx.currentSheet != cell) {
						childCtx.setSheet(cell);
					}

					ref.compute(childCtx);
					if (!ctx.workbookState.suppressNotify && ref.isVolatile() && ctx.mode == 1) {
						ctx.workbookState.recordDependency(ctx.targetRef, (ReferenceValue) ctx.frame, cell.getIndex(),
								ref);
					}
				} else if (ref.needsRecalc()) {
					ctx.workbookState.clearPending();
				}

				return ref.result();
			} else if (ref.type == 0) {
				if (ctx.workbookState.calc.tracer.enabled) {
					ctx.markVisited(cell, ref);
				}
				return TextValue.EMPTY;
			}
		}

		return fromTypedValue(typed.type, typed.payload);
	}

	public static Value wrapRange(RangeData range) {
		if (range.kind() == 2) {
			return CommonResults.fromCode(range.code());
		} else {
			return new RangeOperand(range);
		}
	}

	public static Value toExpression(TypedValue typed, CellContext ctx) {
		switch (typed.type) {
			case 0:
				return EmptyValue.EMPTY;
			case 2:
				return (Boolean) typed.payload ? BooleanValue.TRUE : BooleanValue.FALSE;
			case 3:
				return CommonResults.fromByte((Byte) typed.payload);
			case 1: {
				double number = (Double) typed.payload;
				if (number == 0.0) {
					return NumberValue.ZERO;
				} else {
					return new NumberValue(number);
				}
			}
			case 6: {
				int number = (Integer) typed.payload;
				if (number == 0) {
					return NumberValue.ZERO;
				} else {
					return new NumberValue(number);
				}
			}
			case 4:
				return new TextValue((String) typed.payload);
			case 5:
				return ((ReferenceValue) typed.payload).result();
			case 7:
				return wrapRange((RangeData) typed.payload);
			default:
				return new TextValue(com.belvovio.comparison.internal.formula.functions.runtime.lang.Formatter.format(typed.payload));
		}
	}

	public static Value fromTypedValue(int type, Object payload) {
		switch (type) {
			case 0:
				return EmptyValue.EMPTY;
			case 2:
				return (Boolean) payload ? BooleanValue.TRUE : BooleanValue.FALSE;
			case 3:
				return CommonResults.fromByte((Byte) payload);
			case 1: {
				double number = (Double) payload;
				if (number == 0.0) {
					return NumberValue.ZERO;
				} else {
					return new NumberValue(number);
				}
			}
			case 6: {
				double number = Numbers.toDouble((Integer) payload);
				if (number == 0.0) {
					return NumberValue.ZERO;
				} else {
					return new NumberValue(number);
				}
			}
			case 4:
				return new TextValue(((StringBox) payload).text);
			case 5:
				return ((ReferenceValue) payload).result();
			case 7:
				return wrapRange((RangeData) payload);
			default:
				return new TextValue(com.belvovio.comparison.internal.formula.functions.runtime.lang.Formatter.format(payload));
		}
	}

	public static Value fromTypedValueStrict(int type, Object payload) {
		switch (type) {
			case 0:
				return EmptyValue.EMPTY;
			case 2:
				return (Boolean) payload ? BooleanValue.TRUE : BooleanValue.FALSE;
			case 3:
				return CommonResults.fromByte((Byte) payload);
			case 1: {
				double number = (Double) payload;
				if (number == 0.0) {
					return NumberValue.ZERO;
				} else {
					return new NumberValue(number);
				}
			}
			case 6: {
				int number = (Integer) payload;
				if (number == 0) {
					return NumberValue.ZERO;
				} else {
					return new NumberValue(number);
				}
			}
			case 4: {
				String text = (String) payload;
				if (text.length() < 1) {
					return TextValue.EMPTY;
				} else {
					return new TextValue(text);
				}
			}
			case 7:
				return wrapRange((RangeData) payload);
			default:
				return new TextValue(com.belvovio.comparison.internal.formula.functions.runtime.lang.Formatter.format(payload));
		}
	}

	public static Term toOperandValue(int type, Object payload) {
		switch (type) {
			case 0:
				return NothingTerm.INSTANCE;
			case 2:
				return (Boolean) payload ? BooleanValue.TRUE : BooleanValue.FALSE;
			case 3:
				return CommonResults.fromByte((Byte) payload);
			case 1:
				return NumberTerm.of((Double) payload);
			case 6:
				return NumberTerm.ofInt((Integer) payload);
			case 4:
				return StringTerm.of((String) payload);
			case 5: {
				ReferenceValue ref = (ReferenceValue) payload;
				return toOperandValue(ref.type, ref.payload);
			}
			case 7:
				return NothingTerm.INSTANCE;
			default:
				return StringTerm.of(com.belvovio.comparison.internal.formula.functions.runtime.lang.Formatter.format(payload));
		}
	}

	public static NumberValue fromInt(int value) {
		if (value == 0) {
			return NumberValue.ZERO;
		} else if (value == 1) {
			return NumberValue.ONE;
		} else {
			return new NumberValue(value);
		}
	}

	public static NumberValue fromLong(long value) {
		if (value == 0L) {
			return NumberValue.ZERO;
		} else if (value == 1L) {
			return NumberValue.ONE;
		} else {
			return new NumberValue(value);
		}
	}

	public static NumberValue fromDouble(double value) {
		if (value == 0.0) {
			return NumberValue.ZERO;
		} else if (value == 1.0) {
			return NumberValue.ONE;
		} else {
			return new NumberValue(value);
		}
	}

	public static Value fromObject(Object o, CellContext ctx) {
		if (o == null)
			return EmptyValue.EMPTY;
		if (o instanceof double[][]) {
			DoubleGrid data = new DoubleGrid((double[][]) o);
			return new Product(data, 64, 15, false);
		}
		if (o instanceof int[][]) {
			IntGrid data = new IntGrid((int[][]) o);
			return new Product(data, 64, 15, false);
		}
		if (o instanceof boolean[][]) {
			BooleanGrid data = new BooleanGrid((boolean[][]) o);
			return new Product(data, 64, 15, false);
		}
		if (o instanceof double[]) {
			VectorData data = new VectorData((double[]) o);
			return new VectorSeries(data, false, 64, 15, false);
		}
		if (o instanceof int[]) {
			IntData data = new IntData((int[]) o);
			return new VectorSeries(data, false, 64, 15, false);
		}
		if (o instanceof boolean[]) {
			BoolVector data = new BoolVector((boolean[]) o);
			return new VectorSeries(data, false, 64, 15, false);
		}
		if (o instanceof Object[][]) {
			Object[][] array = (Object[][]) o;
			Value[][] values = new Value[array.length][];
			for (int i = 0; i < array.length; i++) {
				Object[] oArr = array[i];
				if (oArr != null) {
					Value[] vArr = new Value[oArr.length];
					for (int j = 0; j < vArr.length; j++) {
						vArr[j] = wrapObject(oArr[j], ctx);
					}
					values[i] = vArr;
				}
			}
			ValueGrid data = new ValueGrid(values);
			return new Product(data, 64, 15, false);
		}
		if (o instanceof Object[]) {
			Object[] objs = (Object[]) o;
			Value[][] readies = (Value[][]) null;
			Value[] values = new Value[objs.length];
			for (int i = 0; i < values.length; i++) {
				if (objs[i] == null || !(objs[i] instanceof Object[])) {
					if (readies != null) {
						readies[i] = new Value[]{wrapObject(objs[i], ctx)};
					} else {
						values[i] = wrapObject(objs[i], ctx);
					}
				} else {
					// a nested array turns the result into rows; earlier items become single-cell rows
					if (i > 0) {
						if (readies == null) {
							readies = new Value[objs.length][];
							for (int i2 = 0; i2 < i; i2++) {
								readies[i2] = new Value[]{values[i2]};
							}
						}
					} else {
						readies = new Value[objs.length][];
					}

					Object[] obj = (Object[]) objs[i];
					Value[] vs = new Value[obj.length];
					for (int j = 0; j < vs.length; j++) {
						vs[j] = wrapObject(obj[j], ctx);
					}
					readies[i] = vs;
				}
			}

			if (readies != null) {
				ValueGrid data = new ValueGrid(readies);
				return new Product(data, 64, 15, false);
			}

			Value[][] rs = new Value[][]{values};
			ValueGrid data = new ValueGrid(rs);
			return new Product(data, 64, 15, false);
		}
		if (o instanceof DocumentModel) {
			DocumentModel d = (DocumentModel) o;
			Bounds bounds = d.getBounds();
			FragmentKind kind;
			if (bounds.isSingleCell()) {
				kind = FragmentKind.of(ctx.workbookState.resolveSheet(d.getSheet().getIndex()), bounds.startRow, bounds.startColumn);
			} else {
				kind = FragmentKind.of(ctx.workbookState.resolveSheet(d.getSheet().getIndex()), bounds.startRow, bounds.startColumn, bounds.endRow, bounds.endColumn);
			}

			return new RegionOperand(32, kind);
		}
		return wrapObject(o, ctx);
	}

	private static Value wrapObject(Object o, CellContext ctx) {
		if (o instanceof RangeSource) {
			return new RegionOperand(32, ((RangeSource) o).toKind());
		} else if (o instanceof DocumentModel) {
			DocumentModel model = (DocumentModel) o;
			if (model.grid != null) {
				return new RegionOperand(32,
						FragmentKind.of(ctx.workbookState.resolveSheet(model.grid.sheet.getIndex()), model.getRow(),
								model.getColumn(), model.getRow() + model.getRowCount() - 1,
								model.getColumn() + model.getColumnCount() - 1));
			}
			return new RegionOperand(32,
					FragmentKind.ofRange(model.getRow(), model.getColumn(), model.getRow() + model.getRowCount() - 1,
							model.getColumn() + model.getColumnCount() - 1));
		} else if (o instanceof ArrayHolder) {
			return new ArrayOperand(32, (ArrayHolder) o, -1);
		} else {
			TypedValue typed = new TypedValue();
			if (!typed.tryAssign(o, false)) {
				switch (typed.type) {
					case 1: {
						return ctx.toNumber((CellRange) typed.payload);
					}
					case 4: {
						String text = (String) typed.payload;
						if ("".equals(text)) {
							return TextValue.EMPTY;
						}
						return new TextValue(text);
					}
				}
			}

			return fromTypedValue(typed.type, typed.payload);
		}
	}

	public static Value parseLiteral(String s, CellContext ctx) {
		if (s.length() < 1) {
			return EmptyValue.EMPTY;
		}

		switch (s.charAt(0)) {
			case '#':
				CommonResults error = CommonResults.fromText(s);
				if (error != null) {
					return error;
				}
				break;
			case 'F':
			case 'f':
				// case-insensitive "false"
				if (s.length() == 5 && (s.charAt(1) | 32) == 97 && (s.charAt(2) | 32) == 108
						&& (s.charAt(3) | 32) == 115 && (s.charAt(4) | 32) == 101) {
					return BooleanValue.FALSE;
				}
				break;
			case 'T':
			case 't':
				// case-insensitive "true"
				if (s.length() == 4 && (s.charAt(1) | 32) == 114 && (s.charAt(2) | 32) == 117
						&& (s.charAt(3) | 32) == 101) {
					return BooleanValue.TRUE;
				}
				break;
		}

		NumberValue number = resolveNamedValue(s, ctx);
		if (number != null) {
			return number;
		}
		return new TextValue(s);
	}

	public static CommonResults collectNumbers(Value[] args, CellContext ctx, int offset, double[] results, int type) {
		for (int i = 0; i < results.length; i++) {
			Value arg = args[i + offset].evaluate(ctx);
			if (arg.isError()) {
				return (CommonResults) arg;
			}
			NumberValue nv = arg.asNumber(ctx, type);
			if (nv == null) {
				return CommonResults.ERR_NUM;
			}
			results[i] = nv.doubleValue();
		}

		return null;
	}

	public static CommonResults collectNumbersInRange(Value[] args, CellContext ctx, int offset, double[] results,
			int start, int length, int type) {
		for (int i = start; i < start + length; i++) {
			Value arg = args[i - start + offset];
			if (!arg.isSkipped()) {
				arg = arg.evaluate(ctx);
				if (arg.isError()) {
					return (CommonResults) arg;
				}
				NumberValue nv = arg.asNumber(ctx, type);
				if (nv == null) {
					return CommonResults.ERR_NUM;
				}
				results[i] = nv.doubleValue();
			}
		}

		return null;
	}

	public static CommonResults collectBooleans(Value[] args, CellContext ctx, int offset, boolean[] results) {
		for (int i = 0; i < results.length; i++) {
			Value arg = args[i + offset].evaluate(ctx);
			if (arg.isError()) {
				return (CommonResults) arg;
			}
			BooleanValue bv = arg.asBoolean(ctx);
			if (bv == null) {
				return CommonResults.ERR_NUM;
			}
			results[i] = bv.booleanValue();
		}

		return null;
	}

	public static CommonResults collectStrings(Value[] args, CellContext ctx, int offset, String[] results) {
		for (int i = 0; i < results.length; i++) {
			Value arg = args[i + offset].evaluate(ctx);
			if (arg.isError()) {
				return (CommonResults) arg;
			}
			TextValue sv = arg.asText(ctx);
			if (sv == null) {
				return CommonResults.ERR_NUM;
			}
			results[i] = sv.getText();
		}

		return null;
	}

	public static CommonResults collectReferences(Value[] args, CellContext ctx, int offset, CellRange[] results,
			int type) {
		for (int i = 0; i < results.length; i++) {
			Value arg = args[i + offset].evaluate(ctx);
			if (arg.isError()) {
				return (CommonResults) arg;
			}
			NumberValue n = arg.asNumber(ctx, 15);
			if (n == null) {
				return CommonResults.ERR_NUM;
			} else if (!ctx.isValidIndex(n.doubleValue())) {
				return CommonResults.ERR_VALUE;
			} else {
				results[i] = ctx.toCellRange(n.doubleValue());
			}
		}

		return null;
	}

	public static CommonResults collectTypedRanges(Value[] args, CellContext ctx, int offset, RangeRef[] results) {
		char type = '\u0000';
		for (int i = 0; i < results.length; i++) {
			Value arg = args[i + offset].evaluate(ctx);
			switch (arg.type()) {
				case 1: {
					results[i] = new RangeRef(((NumberValue) arg).doubleValue(), 0.0);
					break;
				}
				case 2: {
					String text = ((TextValue) arg).getText();
					if (com.belvovio.comparison.internal.formula.functions.runtime.lang.Strings.isBlank(text)) {
						return CommonResults.ERR_VALUE;
					} else {
						RangeRef ref = RangeRef.parse(text, ctx.workbookState.settings);

						if (ref == null) {
							return CommonResults.ERR_VALUE;
						}
						// all parsed ranges must share one kind
						if (type == '\u0000') {
							type = ref.kind();
						} else if (type != ref.kind() && ref.kind() != '\u0000') {
							return CommonResults.ERR_VALUE;
						}

						results[i] = ref;
					}
					break;
				}
				case 4: {
					return (CommonResults) arg;
				}
				default: {

					return CommonResults.ERR_VALUE;
				}
			}
		}

		return null;
	}

	public static CommonResults collectArrays(Value[] args, CellContext ctx, int offset, Fragment[] matrices,
			CommonResults error, int type) {
		for (int i = 0; i < matrices.length; i++) {
			Value arg = args[i + offset];
			if (arg.isBlank()) {
				if (error != null) {
					// release the matrices collected so far
					if (i > 0) {
						do {
							i--;
							matrices[i].release(true);
						} while (i != 0);
					}

					return error;
				}

				matrices[i] = new ConstantRaster(EmptyValue.EMPTY, 64, 5, false);
			} else {
				if (arg.isError()) {
					if (i > 0) {
						do {
							i--;
							matrices[i].release(true);
						} while (i != 0);
					}

					return (CommonResults) arg;
				}

				matrices[i] = arg.asMatrix(ctx, type);
				if (Flags.isError(matrices[i])) {
					CommonResults result = (CommonResults) matrices[i].get(0, 0);
					if (i > 0) {
						do {
							i--;
							matrices[i].release(true);
						} while (i != 0);
					}

					return result;
				}
			}
		}

		return null;
	}

	public static CommonResults collectMatrices(Value[] args, CellContext ctx, int offset, double[][] results,
			ProcessingOptions options, double fallback) {
		for (int i = 0; i < results.length; i++) {
			Value arg = args[i + offset];
			if (arg.isError()) {
				return (CommonResults) arg;
			}
			Fragment matrix = arg.asMatrix(ctx, Flags.of(64));
			if (Flags.isError(matrix)) {
				return (CommonResults) matrix.get(0, 0);
			}
			double[] data = new double[matrix.size()];
			matrix.reset();
			Value fill = matrix.fill(data, ctx, options);
			matrix.release(true);
			if (fill.isError()) {
				return (CommonResults) fill;
			}
			int n = (int) ((NumberValue) fill).doubleValue();
			if (n < data.length) {
				double[] shortenedData = new double[n];
				System.arraycopy(data, 0, shortenedData, 0, n);
				data = shortenedData;
			}
			results[i] = data;
		}

		return null;
	}

	public static Value dereferenceValue(Value value, CellContext ctx) {
		switch (value.type()) {
			case 4:
				return value;
			case 5:
			case 6:
				return CommonResults.ERR_REF;
			case 11:
				if (((RegionOperand) value).isBlocked(ctx)) {
					return CommonResults.ERR_REF;
				}
				return value;
			default:
				while (true) {
					Value next = value.step(ctx);
					if (next == value) {
						return CommonResults.ERR_REF;
					}
					switch (next.type()) {
						case 4:
						case 11:
							return next;
						case 5:
						case 6:
							return CommonResults.ERR_REF;
					}
					value = next;
				}
		}
	}
	
	public static Value evaluateSafely(Value value, CellContext ctx) {
		try {
			return evaluateFully(value, ctx);
		} catch (Exception ex) {
			com.belvovio.comparison.internal.formula.functions.diagnostics.logging.Logger.error(ex);
			return value;
		}
	}

	public static Value evaluateFully(Value value, CellContext ctx) {
		if (value.isFinal()) {
			return value;
		}

		Value next = value.step(ctx);
		if (next == value) {
			return next;
		}

		while (!next.isFinal()) {
			Value newer = next.step(ctx);
			if (next == newer) {
				return next;
			}
			next = newer;
		}

		return next;
	}

	public static Value unwrapType32(Value value, CellContext ctx) {
		if (value.isFinal() || value.rank(ctx) != 32) {
			return value;
		}

		Value next = value.step(ctx);
		if (next == value) {
			return next;
		}

		while (!next.isFinal() && next.rank(ctx) == 32) {
			Value newer = next.step(ctx);
			if (next == newer) {
				return next;
			}
			next = newer;
		}

		return next;
	}

	public static Value resolveChain(Value value, CellContext ctx) {
		Value first = value.step(ctx);
		if (first == value) {
			return first;
		}

		Value second;
		do {
			second = first.step(ctx);
			if (first == second) {
				return first;
			}

			first = second.step(ctx);
		} while (first != second);

		return first;
	}

	public static Value resolveChainM(Value value, CellContext ctx) {
		Value first = value.stepSecondary(ctx);
		if (first == value) {
			return first;
		}

		Value second;
		do {
			second = first.stepSecondary(ctx);
			if (first == second) {
				return first;
			}

			first = second.stepSecondary(ctx);
		} while (first != second);

		return first;
	}

	public static boolean sameArguments(Value[] current, Value[] cached) {
		if (current != null && current.length >= 1) {
			if (cached == null || cached.length < 1) {
				return false;
			}

			if (current.length != cached.length) {
				return false;
			}

			for (int i = 0; i < current.length; i++) {
				if (current[i] == null) {
					if (cached[i] != null) {
						return false;
					}
				} else if (!current[i].matches(cached[i])) {
					return false;
				}
			}
		} else if (cached != null && cached.length > 0) {
			return false;
		}

		return true;
	}

	public static Value fromFiniteDouble(double value) {
		return !Double.isNaN(value) && !Double.isInfinite(value) ? new NumberValue(value) : CommonResults.ERR_VALUE;
	}
	
	public static Value[] flattenArguments(BinaryExpr expr) {
		ArrayList list = new ArrayList();
		addFlattened(list, expr.left());
		addFlattened(list, expr.right());
		Value[] result = new Value[list.size()];

		for (int i = 0; i < result.length; i++) {
			result[i] = (Value) list.get(i);
		}

		return result;
	}

	public static void addFlattened(ArrayList list, Value value) {
		if (value.kind() == 16) {
			BinaryExpr expr = (BinaryExpr) value;
			addFlattened(list, expr.left());
			addFlattened(list, expr.right());
		} else if (value.kind() == 21) {
			addFlattened(list, ((ParamList) value).getItems());
		} else {
			com.belvovio.comparison.internal.formula.functions.runtime.lang.collections.Lists.add(list, value);
		}
	}

	public static void propagateStyle(Value source, Value target) {
		if (!target.hasStyle()) {
			return;
		}

		Value peer = source.peer(target);
		if (peer == null) {
			return;
		}

		ValueOwner owner = peer.owner();
		if (owner == null) {
			owner = target.owner();
			if (owner == null) {
				owner = new ValueOwner();
				target.setOwner(owner);
			}

			peer.setOwner(owner);
		} else {
			target.setOwner(owner);
		}
	}

	public static Value getRangeValue(CellContext ctx, int sheetIndex, int rangeIndex, int column, int row,
	boolean errorIfMissing) {
		if (errorIfMissing && ctx.mode == 8) {
			return CommonResults.ERR_REF;
		} else {
			SheetDef sheet = ctx.workbookState.sheets.table().getSheetDef(sheetIndex);
			if (sheet.getParams() == null || rangeIndex >= sheet.getParams().length) {
				return errorIfMissing ? CommonResults.ERR_REF : EmptyValue.EMPTY;
			}

			FunctionContext fn = sheet.resolveOptions(ctx);
			if (fn != null) {
				FormattingContext cell = fn.getRoot().getCell(sheet.getParams()[rangeIndex]);
				if (cell != null && cell.getType() == 1) {
					TypedValue typed = cell.getGrid().getStore().resolver.fetch(column, new TypedValue(row), 4);
					
					if (typed == null) {
						return EmptyValue.EMPTY;
					}

					return toExpression(typed.dereference(), ctx);
				}

				return errorIfMissing ? CommonResults.ERR_REF : EmptyValue.EMPTY;
			}

			ArrayDefaults defaults = sheet.getDefaults(rangeIndex);
			if (defaults == null) {
				return errorIfMissing ? CommonResults.ERR_REF : EmptyValue.EMPTY;
			}

			TypedValue typed = defaults.get(column, row);
			if (typed == null) {
				return errorIfMissing && defaults.dynamic ? CommonResults.ERR_REF : EmptyValue.EMPTY;
			}

			return toExpression(typed, ctx);
		}
	}

	public static Chunk buildArray(Value[] values, int from, int to, Value defaultValue) {
		boolean hasDefault = defaultValue != null;
		boolean defaultUsed = hasDefault;
		Value first = values[from];
		if (hasDefault && first == null) {
			first = defaultValue;
			defaultUsed = false;
		}

		boolean allIntegers = false;
		if (first.type() == 1) {
			allIntegers = ((NumberValue) first).isInteger();
		} else if (first.type() != 3) {
			return buildGenericArray(values, from, to, defaultValue);
		}

		for (int i = from + 1; i < to; i++) {
			if (!hasDefault || values[i] != null) {
				if (first.type() != values[i].type()) {
					return buildGenericArray(values, from, to, defaultValue);
				}

				if (allIntegers) {
					allIntegers = ((NumberValue) values[i]).isInteger();
				}
			} else if (defaultUsed) {
				if (defaultValue.type() != first.type()) {
					return buildGenericArray(values, from, to, defaultValue);
				}

				if (allIntegers) {
					allIntegers = ((NumberValue) defaultValue).isInteger();
				}

				defaultUsed = false;
			}
		}

		return buildTypedArray(values, from, to, defaultUsed ? null : defaultValue, first.type(), allIntegers);
	}

	public static Chunk buildTypedArray(Value[] results, int from, int to, Value defaultValue, int type, boolean allIntegers) {
		Chunk chunk;
		if (allIntegers) {
			int defaultIntValue = 0;
			boolean hasDefault = false;
			if (defaultValue != null) {
				hasDefault = true;
				defaultIntValue = ((NumberValue) defaultValue).intValue();
			}

			int[] array = new int[to - from];

			for (int i = from; i < to; i++) {
				if (hasDefault && results[i] == null) {
					array[i - from] = defaultIntValue;
				} else {
					array[i - from] = (int) ((NumberValue) results[i]).doubleValue();
				}
			}

			chunk = new IntData(array);
		} else if (type == 1) {
			double defaultDoubleValue = 0.0;
			boolean hasDefault = false;
			if (defaultValue != null) {
				hasDefault = true;
				defaultDoubleValue = ((NumberValue) defaultValue).doubleValue();
			}

			double[] array = new double[to - from];

			for (int i = from; i < to; i++) {
				if (hasDefault && results[i] == null) {
					array[i - from] = defaultDoubleValue;
				} else {
					array[i - from] = ((NumberValue) results[i]).doubleValue();
				}
			}

			chunk = new VectorData(array);
		} else if (type == 3) {
			boolean defaultBooleanValue = false;
			boolean hasDefault = false;
			if (defaultValue != null) {
				hasDefault = true;
				defaultBooleanValue = ((BooleanValue) defaultValue).booleanValue();
			}

			BitMask mask = BitMask.create(to - from);

			for (int i = from; i < to; i++) {
				if (hasDefault && results[i] == null) {
					mask.set(i - from, defaultBooleanValue);
				} else {
					mask.set(i - from, ((BooleanValue) results[i]).booleanValue());
				}
			}

			chunk = new BoolVector(mask);
		} else {
			Value[] array;
			if (from <= 0 && to >= results.length) {
				array = results;
			} else {
				array = new Value[to - from];
				System.arraycopy(results, from, array, 0, array.length);
			}

			if (defaultValue == null) {
				chunk = new ResultList(array);
			} else {
				boolean allEmpty = true;

				for (int i = 0; i < array.length; i++) {
					if (array[i] == null) {
						array[i] = defaultValue;
					} else {
						allEmpty = false;
					}
				}

				if (allEmpty) {
					return null;
				}

				chunk = new ResultList(array);
			}
		}

		return chunk;
	}

	public static Chunk buildGenericArray(Value[] results, int from, int to, Value defaultValue) {
		Value[] array;
		if (from <= 0 && to >= results.length) {
			array = results;
		} else {
			array = new Value[to - from];
			System.arraycopy(results, from, array, 0, array.length);
		}

		if (defaultValue != null) {
			for (int i = 0; i < array.length; i++) {
				if (array[i] == null) {
					array[i] = defaultValue;
				}
			}
		}

		return new ResultList(array);
	}

	public static ResultMatrix buildMatrix(Value[][] values, Value defaultValue) {
		Chunk[] chunks = new Chunk[values.length];

		for (int i = 0; i < values.length; i++) {
			Value[] vals = values[i];
			Chunk chunk = buildArray(vals, 0, vals.length, defaultValue);
			chunks[i] = chunk;
		}

		return new VectorArray(chunks);
	}

	public static Chunk wrapSingle(Value value) {
		if (value.isNumber()) {
			if (((NumberValue) value).isInteger()) {
				return new IntData(new int[]{((NumberValue) value).intValue()});
			} else {
				return new VectorData(new double[]{((NumberValue) value).doubleValue()});
			}
		} else if (value.isBoolean()) {
			BitMask mask = BitMask.create(1);
			mask.set(0, ((BooleanValue) value).booleanValue());
			return new BoolVector(mask);
		} else {
			return new ResultList(new Value[]{value});
		}
	}
}
