package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.DictionaryEntry;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.encoding.html.ConditionArgument;
import com.belvovio.comparison.internal.encoding.html.ConditionBuilder;
import com.belvovio.comparison.internal.encoding.html.HtmlWriter;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.runtime.BitMask;
import com.belvovio.comparison.internal.runtime.EncodingSelector;
import com.belvovio.comparison.internal.strings.StringSplitter;
import com.belvovio.comparison.internal.system.CharUtils;
import com.belvovio.comparison.internal.system.ObjectUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.text.ParamBuilder;

import java.util.Map;

/**
 * Represents mail filter criteria.
 */
public class FilterCriteria
{
	/**
	 * Filter criteria formula keyword prefix.
	 */
	private static final String prefixKeyword=StringDecoder.decode(new byte[]{});

	/**
	 * Filter criteria formula keyword format string with 3 arguments.
	 */
	private static final String formatWithThreeArgs=StringDecoder.decode(new byte[]{});

	/**
	 * Filter criteria formula keyword format string with 4 arguments.
	 */
	private static final String formatWithFourArgs=StringDecoder.decode(new byte[]{});

	/**
	 * Filter criteria parameter name lookup.
	 */
	private static final EncodingSelector keyLookup=new EncodingSelector(StringDecoder.decode(new byte[]{}),StringDecoder.decode(new byte[]{}));

	/**
	 * Initialize a new instance of the FilterCriteria class.
	 */
	FilterCriteria()
	{
	}

	/**
	 * Initialize a new instance of the FilterCriteria class.
	 *
	 * @param left Filter criteria left formula.
	 * @param validate Flag indicates whether filter criteria should be validated.
	 */
	FilterCriteria(String left,boolean validate)
	{
		this(left,null,validate);
	}

	/**
	 * Initialize a new instance of the FilterCriteria class.
	 *
	 * @param left Filter criteria left formula.
	 * @param right Filter criteria right formula.
	 * @param validate Flag indicates whether filter criteria should be validated.
	 */
	FilterCriteria(String left,String right,boolean validate)
	{
		this(left,right,null,validate);
	}

	/**
	 * Initialize a new instance of the FilterCriteria class.
	 *
	 * @param left Filter criteria left formula.
	 * @param right Filter criteria right formula.
	 * @param parameters Filter criteria parameters.
	 * @param validate Flag indicates whether filter criteria should be validated.
	 */
	FilterCriteria(String left,String right,Map<String,Object> parameters,boolean validate)
	{
		if(StringUtils.isNullOrEmpty(left)&&StringUtils.isNullOrEmpty(right)&&(parameters==null||parameters.size()==0))
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		this.parameters=parameters;
		if(validate)
		{
			if(!StringUtils.isNullOrEmpty(left))
			{
				if(!FilterCriteria.isValidCondition(left))
				{
					throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
				}
				this.leftFormula=FilterCriteria.normalize(left);
			}
			if(!StringUtils.isNullOrEmpty(right))
			{
				if(!FilterCriteria.isValidCondition(right))
				{
					throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
				}
				this.rightFormula=FilterCriteria.normalize(right);
			}
		}
		else
		{
			this.leftFormula=left;
			this.rightFormula=right;
		}
	}

	/**
	 * Initialize a new instance of the FilterCriteria class.
	 *
	 * @param field Filter criteria field.
	 * @param operator Filter criteria operator.
	 * @param value Filter criteria value.
	 */
	FilterCriteria(String field,String operator,String value)
	{
		if(StringUtils.isNullOrEmpty(field))
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		if(StringUtils.isNullOrEmpty(value))
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		this.leftFormula=StringUtils.format(FilterCriteria.formatWithThreeArgs,new Object[]{field,value,operator});
	}

	/**
	 * Initialize a new instance of the FilterCriteria class.
	 *
	 * @param field Filter criteria field.
	 * @param operator Filter criteria operator.
	 * @param value Filter criteria value.
	 * @param options Filter criteria options.
	 */
	FilterCriteria(String field,String operator,String value,String options)
	{
		if(StringUtils.isNullOrEmpty(field))
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		if(StringUtils.isNullOrEmpty(value))
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		this.leftFormula=StringUtils.format(FilterCriteria.formatWithFourArgs,new Object[]{field,value,operator,options});
	}

	/**
	 * Write left part of filter criteria formula to the HTML stream.
	 * @param writer HTML writer.
	 */
	void writeLeft(HtmlWriter writer)
	{
		this.writeFormula(writer,this.leftFormula);
	}

	/**
	 * Write right part of filter criteria formula to the HTML stream.
	 * @param writer HTML writer.
	 */
	void writeRight(HtmlWriter writer)
	{
		this.writeFormula(writer,this.rightFormula);
	}

	/**
	 * Write filter formula to the HTML stream.
	 * @param writer HTML writer.
	 * @param formula Filter formula.
	 */
	private void writeFormula(HtmlWriter writer,String formula)
	{
		if(writer==null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		Condition cond=this.buildTree(formula);
		if(cond!=null)
		{
			Condition node=cond.getChild(Keys.root);
			for(ConditionArgument a:(Iterable<ConditionArgument>)node.getArguments())
			{
				writer.addAttribute(a.getName(),a.getValue());
			}
			writer.setText(node.getValue());
		}
	}

	/**
	 * Gets or sets filter criteria left part formula.
	 */
	String getLeftFormula()
	{
		return this.leftFormula;
	}
	void setLeftFormula(String value)
	{
		this.leftFormula=value;
	}

	private String leftFormula;


	/**
	 * Gets filter criteria right part formula.
	 */
	public final String getRightFormula()
	{
		return this.rightFormula;
	}

	private String rightFormula;


	Map<String,Object> getParameters()
	{
		return this.parameters;
	}

	private Map<String,Object> parameters;

	/**
	 * Determines whether left formula and right formula is same as other left formula and other right formula.
	 *
	 * @param other Other filter to compare with.
	 * @return True if filters have same left formula and same right formula.
	 */
	public final boolean isSameAs(FilterCriteria other)
	{
		if(ObjectUtils.referenceEquals(null,other))
		{
			return false;
		}
		if(ObjectUtils.referenceEquals(this,other))
		{
			return true;
		}
		return StringUtils.areEqual(this.getLeftFormula(),other.getLeftFormula())
			&&StringUtils.areEqual(this.getRightFormula(),other.getRightFormula());
	}

	/**
	 * Serves as a hash function for a particular type.
	 *
	 * @return A hash code for the current object.
	 */
	@Override
	public int hashCode()
	{
		return 1;
	}

	/**
	 * Returns a string representation of filter criteria.
	 *
	 * @return Filter criteria string representation.
	 */
	@Override
	public String toString()
	{
		return this.leftFormula;
	}

	/**
	 * Determines whether the specified object is equal to the current object.
	 *
	 * @param obj The object to compare with the current object.
	 * @return True if the specified object is  equal to the current object; otherwise, false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(ObjectUtils.referenceEquals(null,obj))
		{
			return false;
		}
		if(ObjectUtils.referenceEquals(this,obj))
		{
			return true;
		}
		FilterCriteria other=BitMask.safeCast(obj,FilterCriteria.class);
		return other!=null&&this.isSameAs(other);
	}

	// Validation Region

	/**
	 * Checks whether input formula is valid filter formula.
	 * @param formula Input formula.
	 * @return True if formula is valid; otherwise, false.
	 */
	static boolean isValidCondition(String formula)
	{
		Preconditions.checkNotNull(formula,StringDecoder.decode(new byte[]{}));
		int depth=0;
		int quoteCount=0;
		ParamBuilder stream=new ParamBuilder();
		for(int pos=0;pos<formula.length();pos++)
		{
			char ch=formula.charAt(pos);
			switch(ch)
			{
			case '\'':
				if(pos+1<formula.length()&&formula.charAt(pos+1)=='\'')
				{
					// This is the case of escaped quote char.

					pos++;
					stream.append(ch);
					break;
				}
				if(++quoteCount!=0&&(quoteCount%2==0||quoteCount%4==0))
				{
					stream=new ParamBuilder(StringUtils.EMPTY);
					break;
				}
				if(quoteCount!=1&&(quoteCount-1)%4==0)
				{
					// Text between two expressions must be an infix operator.

					stream.replace("(",StringUtils.EMPTY);
					stream.replace(")",StringUtils.EMPTY);
					String infix=StringUtils.trim(stream.toString());
					if(!"&".equals(infix)&&!"|".equals(infix))
					{
						return false;
					}
					stream=new ParamBuilder();
					break;
				}
				if(quoteCount!=1&&(quoteCount-1)%2==0)
				{
					// Text between field and value holds the operator and optional parameters.

					String[]parts=StringSplitter.split(StringUtils.trim(stream.toString()),StringDecoder.decode(new byte[]{}));
					if(parts.length>3)
					{
						return false;
					}
					if(parts.length==3&&!StringUtils.areEqual(parts[2],StringUtils.EMPTY))
					{
						return false;
					}
					String operator=StringUtils.trim(parts[0]);
					if(!FilterOperators.parameterizedOperator.equals(operator)&&!FilterOperators.plainOperator.equals(operator)&&!"=".equals(operator)&&!">".equals(operator)
						&&!">=".equals(operator)&&!"<".equals(operator)&&!"<=".equals(operator)&&!FilterOperators.negatedParameterizedOperator.equals(operator)
						&&!FilterOperators.negatedPlainOperator.equals(operator)&&!"!=".equals(operator)&&!FilterOperators.additionalOperator.equals(operator)&&!FilterOperators.supplementaryOperator.equals(operator))
					{
						return false;
					}
					String options=parts.length>1
						?StringUtils.trim(StringUtils.trimEnd(StringUtils.trimStart(parts[1],new char[]{}),new char[]{})):StringUtils.EMPTY;
					if(!StringUtils.isNullOrEmpty(options)
						&&("=".equals(operator)||FilterOperators.parameterizedOperator.equals(operator)||FilterOperators.negatedParameterizedOperator.equals(operator)||"!=".equals(operator)))
					{
						// Check parameters.

						Dictionary2<String,String>paramValues=new Dictionary2<String,String>();
						if(!FilterCriteria.parseParameters(options,paramValues))
						{
							return false;
						}
						if(!paramValues.containsKey(Keys.primaryParameter))
						{
							return false;
						}
						String paramValue=paramValues.get_Item(Keys.primaryParameter);
						if(paramValue==null)
						{
							paramValue=StringUtils.EMPTY;
						}
						if(!StringUtils.areEqual(paramValue,StringDecoder.decode(new byte[]{}),ComparisonSettings.getDefault())
							&&!StringUtils.areEqual(paramValue,StringDecoder.decode(new byte[]{}),ComparisonSettings.getDefault()))
						{
							return false;
						}
					}
					else if(!StringUtils.areEqual(options,StringUtils.EMPTY))
					{
						return false;
					}
					stream=new ParamBuilder();
				}
				break;
			case '(':
				depth++;
				break;
			case ')':
				if(--depth<0)
				{
					return false;
				}
				break;
			default:
				stream.append(ch);
				break;
			}
		}
		return depth==0&&quoteCount!=0&&quoteCount%4==0;
	}

	/**
	 * Parse parameters.
	 *
	 * @param parameters Parameters to parse.
	 * @param result The resulting dictionary.
	 * @return True if parameters are parsed successfully; otherwise, false.
	 */
	private static boolean parseParameters(String parameters,Dictionary2<String,String>result)
	{
		if(StringUtils.isNullOrEmpty(parameters))
		{
			return true;
		}
		String[]list=StringUtils.split(parameters,new char[]{},(short)1);
		for(String i:list)
		{
			String[]value=StringUtils.split(StringUtils.trim(i),new char[]{},(short)1);
			if(value.length!=2)
			{
				return false;
			}
			result.addItem(StringUtils.trim(value[0]),StringUtils.trim(value[1]));
		}
		return true;
	}

	// Stringification Region

	/**
	 * Normalize filter criteria formula by quotation acceptance. That means turn all quoted expressions into brackets expressions in case when they are not bracketed.
	 * @param formula Filter criteria formula.
	 * @return Normalized formula.
	 */
	static String normalize(String formula)
	{
		ParamBuilder result=new ParamBuilder(StringUtils.EMPTY);
		ParamBuilder quote=new ParamBuilder(StringUtils.EMPTY);
		int quoteCount=0;
		boolean inQuote=false;
		boolean shouldPutOff=false;
		formula=StringUtils.trim(formula);
		if(!(StringUtils.startsWith(formula,"(")&&StringUtils.endsWith(formula,")")))
		{
			formula=StringUtils.format(StringDecoder.decode(new byte[]{}),new Object[]{formula});
		}
		for(int pos=0;pos<formula.length();pos++)
		{
			char ch=formula.charAt(pos);
			switch(ch)
			{
			case '&':
			case '|':
				if(shouldPutOff&&!inQuote)
				{
					result.append(StringUtils.format(StringDecoder.decode(new byte[]{}),new Object[]{quote}));
					shouldPutOff=false;
				}
				result.append(ch);
				break;
			case '(':
				result.append(ch);
				break;
			case ')':
				if(shouldPutOff&&!inQuote)
				{
					if(StringUtils.endsWith(result.toString(),"&")||StringUtils.endsWith(result.toString(),"|"))
					{
						// We have an infix operator.

						result.append(StringUtils.format(StringDecoder.decode(new byte[]{}),new Object[]{quote}));
					}
					else
					{
						// We should add quoted expression into brackets expression.

						result.append(quote);
					}
					shouldPutOff=false;
				}
				result.append(ch);
				break;
			case '\'':
				if(pos+1<formula.length()&&formula.charAt(pos+1)=='\'')
				{
					// This is the case of escaped quote char.

					pos++;
					if(inQuote&&!shouldPutOff)
					{
						quote.append(ch);
					}
				}
				else
				{
					quoteCount++;
					if(inQuote&&!shouldPutOff)
					{
						quote.append(ch);
					}
					if(!inQuote&&(quoteCount-1)%4==0)
					{
						// This is the case of quotation opening.

						inQuote=true;
						quote=new ParamBuilder(CharUtils.valueOf(ch));
					}
					if(quoteCount!=0&&quoteCount%4==0&&inQuote)
					{
						// This is the case of quoting ending.

						inQuote=false;
						shouldPutOff=true;
					}
				}
				break;
			default:
				if(inQuote&&!shouldPutOff)
				{
					quote.append(ch);
				}
				break;
			}
		}
		if(shouldPutOff&&!inQuote&&(StringUtils.areEqual(result.toString(),StringUtils.EMPTY)||StringUtils.endsWith(result.toString(),"&")||StringUtils.endsWith(result.toString(),"|")))
		{
			result.append(StringUtils.format(StringDecoder.decode(new byte[]{}),new Object[]{quote}));
		}
		return result.toString();
	}

	/**
	 * Build filter formula tree.
	 * @param formula Filter formula.
	 * @return Filter criteria tree.
	 */
	private Condition buildTree(String formula)
	{
		ConditionBuilder result=new ConditionBuilder();
		result.initialize(StringDecoder.decode(new byte[]{}),StringDecoder.decode(new byte[]{}),StringUtils.EMPTY);
		Condition root=result.appendChild(result.createCondition(Keys.root));
		Condition current=root;
		ParamBuilder stream=new ParamBuilder(StringUtils.EMPTY);
		int headerLength=0;

		formula=formula!=null?formula:"";

		// Define header if exists.

		if(StringUtils.startsWith(formula,FilterCriteria.prefixKeyword))
		{
			String headerValue=StringUtils.split(formula,(char)32)[1];
			ConditionArgument att=result.createArgument(FilterCriteria.prefixKeyword);
			att.setValue(headerValue);
			current.getArguments().add(att);
			headerLength=FilterCriteria.prefixKeyword.length()+headerValue.length()+2;
		}

		boolean inQuote=false;
		int pos=0;
		int quoteCount=0;
		for(int i=0;i<formula.length();i++)
		{
			char ch=formula.charAt(i);
			pos++;

			// Skip header.

			if(pos<=headerLength)
			{
				continue;
			}
			switch(ch)
			{
			case '&':
			case '|':
				if(!inQuote)
				{
					if(current!=null&&current.getArguments()!=null)
					{
						ConditionArgument nodeType=current.getArguments().add(result.createArgument(Keys.operatorType));

						// Operator is stored on the current level.

						nodeType.setValue(ch=='&'?Keys.andOperator:"");
					}
				}
				else
				{
					// & and | inside a quote are plain text.

					stream.append(ch);
				}
				break;
			case '(':
				if(!inQuote)
				{
					// Go one level down.

					if(current!=null)
					{
						current=current.appendChild(result.createCondition(Keys.group));
					}
				}
				else
				{
					stream.append(ch);
				}
				break;
			case ')':
				if(!inQuote)
				{
					if(current!=null)
					{
						// This is the end of defining current level, so it is time to state that.

						this.appendOperands(current,result,StringUtils.trim(stream.toString()));

						// We are done with current level, go back to the parent.

						current=current.getParent();
					}
					stream=new ParamBuilder(StringUtils.EMPTY);
				}
				else
				{
					stream.append(ch);
				}
				break;
			case '\'':
				// This can be the start of a quote, end of a quote or a prime

				if(ch=='\'')
				{
					quoteCount++;

					// This can be the start of a quote

					if(!inQuote&&i+1<formula.length())
					{

					}
					// This can be the end of a quote

					else if(inQuote&&isQuoteEnd(formula,i,quoteCount))
					{

					}
					else
					{
						// This is a prime.

						stream.append(ch);
						break;
					}
					inQuote=!inQuote;
					if(!inQuote)
					{
						quoteCount=0;
					}
				}
				stream.append(ch);
				break;
			default:
				stream.append(ch);
				break;
			}
		}
		return result;
	}

	private boolean isQuoteEnd(String formula,int pos,int quoteCount)
	{
		if(pos+1>=formula.length())
		{
			// This is the end of a string.
			// So, it can be the only end of quote

			return true;
		}
		else if(pos+1<formula.length()&&formula.charAt(pos+1)=='\'')
		{
			// This is start of doubled prime.

			return false;
		}
		else if(formula.charAt(pos-1)!='\'')
		{
			// This is the end of quote.

			return true;
		}
		else if(pos-1>=0&&formula.charAt(pos-1)=='\'')
		{
			if(quoteCount%2==0)
			{
				// This is the end of the escaped string.

				return true;
			}
		}
		return false;
	}

	/**
	 * Appends operands to the filter formula tree.
	 * @param node Parent node.
	 * @param builder Condition builder.
	 * @param formula Filter formula.
	 */
	private void appendOperands(Condition node,ConditionBuilder builder,String formula)
	{
		if(node==null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		if(builder==null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		if(StringUtils.isNullOrEmpty(formula))
		{
			return;
		}

		// Build array of string operands.

		EmptyList<String>operandStringList=new EmptyList<String>();
		ParamBuilder stream=new ParamBuilder();
		boolean inQuote=false;
		for(int i=0;i<formula.length();i++)
		{
			char ch=formula.charAt(i);
			if(ch=='\'')
			{
				if(i+1<formula.length()&&formula.charAt(i+1)=='\''&&inQuote)
				{
					// This is a prime and we should use one prime only.

					i++;
				}
				else
				{
					inQuote=!inQuote;
					String operand=StringUtils.trim(stream.toString());
					if(!StringUtils.isNullOrEmpty(operand))
					{
						operandStringList.addItem(operand);
					}
					stream.setLength(0);
					continue;
				}
			}
			stream.append(ch);
		}
		String[]operandStrings=(java.lang.String[])operandStringList.toArray(new String[0]);

		// Check for non logical operator.

		if(node.getArguments()==null)
		{
			return;
		}

		// First argument is field name.

		node.getArguments().add(builder.createArgument(Keys.field)).setValue(operandStrings[0]);

		// Handle second operand, that is consist of condition and optional parameters.

		ConditionArgument condition=node.getArguments().add(builder.createArgument(Keys.condition));
		String[]valueParams=StringUtils.split(StringUtils.trim(operandStrings[1]),new char[]{},(short)1);

		// First part of value string is condition, that is always at the first place.

		condition.setValue(StringUtils.trim(valueParams[0]));

		// Get parameter names and their values.

		if(valueParams.length>1)
		{
			Dictionary2<String,String>paramValues=new Dictionary2<String,String>();
			FilterCriteria.parseParameters(StringUtils.trim(valueParams[1]),paramValues);
			for(DictionaryEntry<String,String>item:paramValues)
			{
				switch(FilterCriteria.keyLookup.indexOf(item.getKey()))
				{
				case 0:
					node.getArguments().add(builder.createArgument(Keys.primaryParameter)).setValue(item.getValue());
					break;
				case 1:
					node.getArguments().add(builder.createArgument(Keys.secondaryParameter)).setValue(item.getValue());
					break;
				}
			}
		}

		// Build operand string using remaining elements in array

		node.getArguments().add(builder.createArgument(Keys.value)).setValue(operandStrings.length!=2?operandStrings[2]:StringUtils.EMPTY);
	}
}
