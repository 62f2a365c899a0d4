/*
 * Hosts a Unity player in full screen and relays platform events to Unity. onCreate stores itself
 * in mActivity and decides once whether the device has a navigation bar. It then applies either
 * the hide-navigation system UI flags or the FULLSCREEN window flag, and initializes SparkTools.
 * On the navigation-bar path, the bar is hidden again on resume, on regaining focus and whenever
 * the system reports it visible. The On* callbacks forward their arguments to
 * SparkTools.UnitySendMessage as a message name followed by alternating key names and values.
 */
package com.beldelin.spark;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerActivity;

public class SparkActivity extends UnityPlayerActivity
{
	protected SparkActivity mActivity;
	private boolean mHasNavBar = false;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// mActivity must be set before SetFullScreen, because HasNavBar reads resources through
		// it.
		mActivity = this;
		SetFullScreen();
		SparkTools.Init(this);
	}

	/**
	 * OnInit, OnCreateRole and OnEnterGame do nothing here; being public and non-final, they can
	 * be overridden.
	 */
	public void OnInit()
	{
	}

	public void OnCreateRole()
	{
	}

	public void OnEnterGame()
	{
	}

	public void OnLoginSuccess(String klsso, String userName, String userId)
	{
		SparkTools.UnitySendMessage("LoginSuccess", "klsso", klsso, "userName", userName, "userId", userId);
	}

	public void OnLoginError(int retCode, String retMsg)
	{
		// The int retCode is passed as the value after "retCode". For example, OnLoginError(3,
		// "timeout") sends LoginError with retCode 3 and retMsg "timeout".
		SparkTools.UnitySendMessage("LoginError", "retCode", retCode, "retMsg", retMsg);
	}

	public void OnGetServerList(String serverList)
	{
		SparkTools.UnitySendMessage("GetServerList", "serverList", serverList);
	}

	public void OnInitServer(String serverId)
	{
		SparkTools.UnitySendMessage("InitServer", "serverId", serverId);
	}

	public void OnPurchaseComplete(String partnersOrderId)
	{
		SparkTools.UnitySendMessage("PurchaseComplete", "partnersOrderId", partnersOrderId);
	}

	public void OnPurchaseSuccess(String money)
	{
		SparkTools.UnitySendMessage("PurchaseSuccess", "money", money);
	}

	public void OnPurchaseError(int retCode, String retMsg, String partnersOrderId)
	{
		SparkTools.UnitySendMessage("PurchaseError", "retCode", retCode, "retMsg", retMsg, "partnersOrderId", partnersOrderId);
	}

	public void OnSMSPaySuccess(String itemCode, String channel)
	{
		SparkTools.UnitySendMessage("SMSPaySuccess", "itemCode", itemCode, "channel", channel);
	}

	public void OnSMSPayError(int retCode, String retMsg)
	{
		SparkTools.UnitySendMessage("SMSPayError", "retCode", retCode, "retMsg", retMsg);
	}

	public void OnSMSPayCancel()
	{
		// Sends only the message name, with no key-value pairs.
		SparkTools.UnitySendMessage("SMSPayCancel");
	}

	public void OnCloseWebView()
	{
		SparkTools.UnitySendMessage("CloseWebView");
	}

	public void OnLogout()
	{
		SparkTools.UnitySendMessage("Logout");
	}

	protected void onResume()
	{
		super.onResume();
		// mHasNavBar is set only in onCreate, so devices on the FULLSCREEN window-flag path never
		// re-hide here.
		if (mHasNavBar)
		{
			HideNavBar();
		}
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
		{
			if (mHasNavBar)
			{
				HideNavBar();
			}
		}
	}

	private void SetFullScreen()
	{
		// The navigation-bar path is taken only on API 17 and up when a bar is detected. On 17 and
		// 18 it applies only when the model contains "HUAWEI". All other devices get window flag
		// FLAG_FULLSCREEN instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			if (HasNavBar())
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				{
					mHasNavBar = true;
				}
				else
				{
					if (Build.MODEL.indexOf("HUAWEI") >= 0)
					{
						mHasNavBar = true;
					}
				}
			}
		}

		if (mHasNavBar)
		{
			SetSystemUiProperty();
		}
		else
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	private boolean HasNavBar()
	{
		String resIDName = "config_showNavigationBar";
		// res starts true, so when the system resource is absent, a bar is assumed unless the
		// device has both the back and home keys.
		boolean res = true;
		boolean hasKeys = false;
		Resources resources = mActivity.getResources();
		// Looks up the framework's config_showNavigationBar boolean; a resource ID of 0 means the
		// system does not define it.
		int resId = resources.getIdentifier(resIDName, "bool", "android");
		if (resId > 0)
		{
			res = resources.getBoolean(resId);
		}
		else if (KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK))
		{
			if (KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME))
			{
				hasKeys = true;
			}
		}

		// For example, with no resource and both back and home keys present, res stays true but
		// hasKeys is true, so the result is false. With the resource set to true, it returns true
		// because hasKeys stays false.
		return res && !hasKeys;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void HideNavBar()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			int uiFlag = 0;
			// IMMERSIVE_STICKY is added only on KitKat and later. On earlier releases the system
			// clears the plain hide flags on user interaction, and the listener in
			// SetSystemUiProperty restores them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				uiFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			else
			{
				uiFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			}

			getWindow().getDecorView().setSystemUiVisibility(uiFlag);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void SetSystemUiProperty()
	{
		HideNavBar();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
			{
				public void onSystemUiVisibilityChange(int visibility)
				{
					// It re-hides only once the HIDE_NAVIGATION bit has been cleared, so
					// reapplying the same flags does not trigger it again.
					if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)
					{
						SparkActivity.this.HideNavBar();
					}
				}
			});
		}
	}
}
