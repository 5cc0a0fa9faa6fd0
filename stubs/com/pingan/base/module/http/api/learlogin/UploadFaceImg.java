// Stands in for the pingan API client's face-image upload: sends nothing; the answer follows from its input (an image was given).
package com.pingan.base.module.http.api.learlogin;

import android.text.TextUtils;

import io.reactivex.Observable;

public class UploadFaceImg {

	private final String password;
	private final String phoneNumber;
	private final String verifyCode;
	private final String imageBase64;

	public UploadFaceImg(String password, String phoneNumber, String verifyCode, String imageBase64) {
		this.password = password;
		this.phoneNumber = phoneNumber;
		this.verifyCode = verifyCode;
		this.imageBase64 = imageBase64;
	}

	public Observable<Entity> build() {
		Entity entity = new Entity();
		entity.code = TextUtils.isEmpty(imageBase64) ? 1 : 0;
		entity.data = entity.code == 0;
		return Observable.just(entity);
	}

	public static class Entity {
		public int code;
		public boolean data;

		/** The request went through. */
		public boolean isSuccess() {
			return code == 0;
		}

		/** The face image was accepted. */
		public boolean isSuccessful() {
			return data;
		}
	}
}
