/*
 * Enum with exactly two constants, Live and Video, and no other state or behaviour.
 */
package com.zenberex.constant;

public enum FunctionType {
	
	Live,
	Video
	
	
	
	
}
