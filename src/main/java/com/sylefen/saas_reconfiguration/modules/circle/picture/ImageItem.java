/*
 * Serializable data holder for one image: its id, thumbnail and full paths, and a selection flag
 * that starts false.
 */
package com.sylefen.saas_reconfiguration.modules.circle.picture;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
