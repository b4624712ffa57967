/*
 * Entry point whose main method does nothing.
 */
package com.solrivan.abp.test;

public class ReedMain {
	
	public static void main(String[] args) {
	}

}
