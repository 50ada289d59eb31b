/*
 * Receives a text result, or a notice that no text arrived.
 */
package com.norratix.store.c;

public interface StringCallback {
	public void onText(String text);  
	public void onEmpty(); 
}
