/*
 * Declares a public class whose one static method, buyMessage, has an empty body.
 */
package com.mellerio.Device;

public class Buy91
{
	public static void buyMessage()
	{
	}
}
