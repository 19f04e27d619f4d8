package com.lanreto.xpbuy.testsupport;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On SDK 35 LocalActivityManager.startActivity (ActivityGroup) goes through
 * ActivityThread.performLaunchActivity, which asks
 * SdkSandboxActivityAuthority.isSdkSandboxActivityIntent(mSystemContext, intent).
 * Under Robolectric 4.18.1 mSystemContext is null (NPE), and with a context the
 * PackageManager call IPackageManager.getSdkSandboxPackageName() is unsupported.
 * No app intent is ever an SDK-sandbox intent, so answer false.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
