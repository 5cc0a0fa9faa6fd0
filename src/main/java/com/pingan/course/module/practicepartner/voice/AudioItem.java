package com.pingan.course.module.practicepartner.voice;

import io.reactivex.Single;

/**
 * The recording made for one question (audioKey = its question id).
 */
public class AudioItem {

	public String audioKey;
	/** Local file of the recording; null while nothing was recorded. */
	public String filePath;

	public boolean isEmpty() {
		return filePath == null;
	}

	/** Hands the recording on with the answer; there is no audio service here, so it answers with the item itself. */
	public Single<AudioItem> submit() {
		return Single.just(this);
	}
}
