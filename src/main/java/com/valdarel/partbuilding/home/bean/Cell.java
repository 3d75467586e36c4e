/*
 * Wraps one string in a public field set by the constructor.
 */
package com.valdarel.partbuilding.home.bean;

public class Cell{

	public String value;
	
	public Cell(String ce){
		value = ce;
	}
}
