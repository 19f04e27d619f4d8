/*
 * Declares handle(), whose body is empty, so calling it does nothing.
 */
package com.lanreto.xpbuy.comm;

public class ExceptionHandler {  
    
    public void handle(){
    	
    }
}
