/*
 * Holds getOrder's data text, which is empty when the answer has no data field.
 */
package com.beldelin.platform.android;

/**
 * The data part of an answer from the platform's server, as a JSON string.
 */
public class BeldelinDataEntity {

	private final String data;

	public BeldelinDataEntity(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
