/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.map.mecp.ldc.core.task.provider;

public class Placeholder {
}
