package com.quavoto.devkit;

/**
 * 개체를 감싸는 class
 */
public class ObjectWrap<T> {
	
	/**
	 * Null until set; the no-argument constructor leaves it so.
	 */
	private T value;
	
	/**
	 * 생성자 
	 */
	public ObjectWrap(){
		value = null;
	}
	
	/**
	 * 생성자
	 * @param value
	 */
	public ObjectWrap(T value){
		this.value = value;
	}
	
	public T getValue() {
		return value;
	}
	public void setValue(T value) {
		this.value = value;
	}
	
}
