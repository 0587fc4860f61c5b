package com.torribex.guessword;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Android accepts implicit service intents from apps that target SDK 19, as this one does;
 * Robolectric rejects them at any target. This gives back the platform's behaviour.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowLegacyServiceIntents extends ShadowContextImpl {

    @Implementation
    protected void validateServiceIntent(Intent service) {
    }
}
