/*
 * Plain data holder for a named group of ImageItem entries, with a count that starts at zero.
 */
package com.sylefen.saas_reconfiguration.modules.circle.picture;

import java.util.List;

/**
 * 图片分类Bean
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
