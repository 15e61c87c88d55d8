/*
 * Stand-in for the channel SDK's answer to a payment that went through; nothing reads its members.
 */
package com.miniyx.sdk.domain;

public class PaymentCallbackInfo {

}
