/*
 * Builds two static string-to-string lookup tables once, when the class is initialized: a text
 * alias table and an operator alias table keyed by the comparison operators =, !=, <=, <, >= and
 * >, plus two further entries. Both are plain HashMaps, so iteration order follows hashing, not
 * insertion.
 */
package com.belvovio.comparison.internal.mail;

import java.util.HashMap;
import java.util.Map;

/// <summary>
/// 别名映射 - 提供文本和运算符的转换表
/// </summary>
class FieldAliasMaps
{
    /**
     * Field initializers run in source order, so the text table is built before the operator
     * table.
     */
    private static final Map<String, String> textAliases = createTextAliases();
    
    // 运算符别名映射：键为比较运算符
    private static final Map<String, String> operatorAliases = createOperatorAliases();
    
    /// <summary>
    /// 创建文本别名映射表
    /// </summary>
    /// <returns>文本别名映射</returns>
    private static Map<String, String> createTextAliases()
    {
        Map<String, String> map = new HashMap<String, String>();
        
        map.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        map.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        
        map.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        map.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        
        map.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        map.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        
        return map;
    }

    /// <summary>
    /// 创建运算符别名映射表
    /// </summary>
    /// <returns>运算符别名映射</returns>
    private static Map<String, String> createOperatorAliases()
    {
        Map<String, String> map = new HashMap<String, String>();
        
        // Two-character operators are separate keys from their one-character prefixes, so a lookup
        // of "<=" never returns the "<" entry.
        map.put("=", StringDecoder.decode(new byte[]{}));
        map.put("!=", StringDecoder.decode(new byte[]{}));
        map.put("<=", StringDecoder.decode(new byte[]{}));
        map.put("<", StringDecoder.decode(new byte[]{}));
        map.put(">=", StringDecoder.decode(new byte[]{}));
        map.put(">", StringDecoder.decode(new byte[]{}));
        
        map.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        map.put(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        
        return map;
    }
}
