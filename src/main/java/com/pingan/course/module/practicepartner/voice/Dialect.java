package com.pingan.course.module.practicepartner.voice;

/**
 * A language or dialect the voice input can take.
 */
public class Dialect {

	public final String code;
	public final String name;

	public Dialect(String code, String name) {
		this.code = code;
		this.name = name;
	}
}
