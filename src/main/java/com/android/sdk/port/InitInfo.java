package com.android.sdk.port;

/**
 * What the game hands to initialize; the adapter passes it back unchanged.
 */
public class InitInfo {

}
