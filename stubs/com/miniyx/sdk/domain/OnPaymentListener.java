/*
 * Stand-in for the channel SDK's payment callback.
 */
package com.miniyx.sdk.domain;

public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);
	
	void paymentError(PaymentErrorMsg paymentErrorMsg);
}
