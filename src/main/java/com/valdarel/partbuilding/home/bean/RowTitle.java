/*
 * Holds one string in a public name field taken from the constructor.
 */
package com.valdarel.partbuilding.home.bean;

public class RowTitle{
	
	public String name;
	
	public RowTitle(String rowName){
		this.name = rowName;
	}

}
