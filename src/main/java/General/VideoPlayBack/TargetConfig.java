/*
 * Holds an image path and the texture loaded from it; callers fill in both fields.
 */
package General.VideoPlayBack;

import General.VideoPlayBack.Application.Rendering.TextureInfo;

import java.io.Serializable;

public class TargetConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	public String path;
	public TextureInfo texture;
}
