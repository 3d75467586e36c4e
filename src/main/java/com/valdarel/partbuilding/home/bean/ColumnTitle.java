/*
 * Wraps one string in a public field that the constructor fills.
 */
package com.valdarel.partbuilding.home.bean;

public class ColumnTitle{

	public String title;
	
	public ColumnTitle(String tit){
		title = tit;
	}
}
