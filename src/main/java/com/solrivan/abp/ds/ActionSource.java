/*
 * Holds a single constant, USER_ACTION.
 */
package com.solrivan.abp.ds;

/**
 * Where a player action came from.
 */
public enum ActionSource {
	USER_ACTION
}
