/*
 * Declares an empty class with no members or entry point.
 */
package com.solrivan.abp.test;

public class ScannerMain {

}
