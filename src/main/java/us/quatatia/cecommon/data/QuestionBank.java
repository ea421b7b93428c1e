/*
 * Holds a versioned, culture-specific set of question categories and questions, and filters the
 * questions by category.
 */
package us.quatatia.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionBank {
	@SerializedName(value = "1")
	public int Version;

	@SerializedName(value = "2")
	public String Culture;

	@SerializedName(value = "3")
	public List<QuestionCategory> Categories;

	@SerializedName(value = "4")
	public List<Question> Questions;

	/**
	 * Builds a new list of the questions whose CategoryId equals the category's, keeping their
	 * order; the list is empty when none match.
	 */
	public List<Question> getQuestionsByCategoryId(QuestionCategory category) {
		List<Question> questions = new ArrayList<Question>();
		for (Question q : Questions) {
			if (category.CategoryId == q.CategoryId)
				questions.add(q);
		}

		return questions;
	}
}
