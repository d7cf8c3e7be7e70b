/*
 * Holds a single unchangeable email address string shared as a constant.
 */
package common;

public class GlobalVariables {
	/**
	 * Constant literal, so classes that use it copy the value at compile time.
	 */
	public static final String emailAddress = "contact@mail.example";
}
