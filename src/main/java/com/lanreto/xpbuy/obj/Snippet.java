/*
 * Declares an empty main method that does nothing when run.
 */
package com.lanreto.xpbuy.obj;

public class Snippet {
	public static void main(String[] args) {
	}
}
