/*
 * Holds a string array of exam times behind plain get and set accessors that share the public
 * field, which stays null until assigned.
 */
package com.cyvatix.base.response;

/**
 * 描述：成绩可用的答题时间
 */
public class ExamedTimesResponse{
	
		public String[] examTimes;

		public String[] getExamTimes() {
			return examTimes;
		}

		public void setExamTimes(String[] examTimes) {
			this.examTimes = examTimes;
		}

		/**
		 * Builds its text by appending the array reference to a fixed label.
		 */
		@Override
		public String toString() {
			return "BaseCommentResponse [BaseCommentResponse="
					+ examTimes + "]";
		}
}
