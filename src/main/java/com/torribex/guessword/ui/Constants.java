/*
 * Holds six public static final String identifiers, one app id and five position ids, as shared
 * constants.
 */
package com.torribex.guessword.ui;

public class Constants {
	public static final String APPId = "YOUR_APP_ID";
	public static final String SplashPosId = "YOUR_SPLASH_POS_ID";
	public static final String BannerPosId = "YOUR_BANNER_POS_ID";
	public static final String NewBannerPosId = "YOUR_NEW_BANNER_POS_ID";
	public static final String InterteristalPosId = "YOUR_INTERSTITIAL_POS_ID";
	public static final String APPWallPosId = "YOUR_APP_WALL_POS_ID";

}
