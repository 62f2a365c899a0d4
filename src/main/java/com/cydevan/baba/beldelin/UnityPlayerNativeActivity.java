package com.cydevan.baba.beldelin;

/**
 * The app's Unity host activity.
 */
public class UnityPlayerNativeActivity extends com.unity3d.player.UnityPlayerActivity {
}
