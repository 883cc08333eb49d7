package com.torvatec.android.library;

/**
 * Values shared with the store's billing service. The store sends both as their ordinal.
 */
public class Identifier {

	public enum PurchaseState {
		PURCHASED,
		CANCELED
	}

	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED,
		RESULT_ERROR
	}
}
