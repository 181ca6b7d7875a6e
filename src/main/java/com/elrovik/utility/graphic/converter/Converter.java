/*
 * Declares an empty public class with no fields or methods.
 */
package com.elrovik.utility.graphic.converter;

public class Converter
{
	
}
