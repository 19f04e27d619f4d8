/*
 * Declares a class with no fields or methods.
 */
package com.lanreto.xpbuy.cartype;

public class SmsInfo {
}
