/*
 * Empty class with no fields and no methods.
 */
package com.lanreto.xpbuy.obj;

public class Obj_bbsTopic {
}
