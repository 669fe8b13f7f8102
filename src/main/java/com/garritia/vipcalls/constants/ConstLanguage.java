/*
 * Empty class that declares no members for other code.
 */
package com.garritia.vipcalls.constants;

public class ConstLanguage {
	
}
