// Stand-in for ShareSDK's Platform: only named as a type by the app (OnekeyShare uses the system share sheet), so it has no members.
package cn.sharesdk.framework;

public abstract class Platform {

	/** What to share to a platform; only named as a type. */
	public static class ShareParams {
	}
}
