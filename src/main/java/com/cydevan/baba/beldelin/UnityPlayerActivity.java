/*
 * Subclasses UnityPlayerNativeActivity without adding or overriding anything, so all behaviour is
 * inherited.
 */
package com.cydevan.baba.beldelin;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
