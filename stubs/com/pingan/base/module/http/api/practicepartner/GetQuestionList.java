// Stands in for the pingan API client's practice question list: only the question bean its callers read.
package com.pingan.base.module.http.api.practicepartner;

import java.io.Serializable;

public class GetQuestionList {

	public static class Entity {

		public static class Question implements Serializable {
			/** questionType value of a question to answer (others are narration). */
			public static final int TYPE_QUESTION = 1;

			public String questionId;
			public String questionName;
			public int questionType;
			public String npcName;
			public String photo;
			/** Below 0: no NPC voice. */
			public int voiceType = -1;
			public String voiceUrl;
			public String tips;

			public boolean isQuestionType() {
				return questionType == TYPE_QUESTION;
			}
		}
	}
}
