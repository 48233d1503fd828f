// Stand-in for Umeng social's listeners (called members only).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.g;

public class SocializeListeners {

	/** Told how a post ended: 200 posted, 40000 cancelled, anything else failed. */
	public interface SnsPostListener {

		void onComplete(g platform, int code, Object entity);

		/** The obfuscated name of onComplete, as some callers use it. */
		default void a(g platform, int code, Object entity) {
			onComplete(platform, code, entity);
		}
	}
}
