// Stand-in for Umeng social's media object: what a post carries beside its text.
package com.umeng.socialize.media;

public abstract class UMediaObject {
}
