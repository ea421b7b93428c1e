/*
 * Bundles free-text content with a list of AnswerItem choices, which Gson serializes under the
 * short keys "1" and "2", as AnswerItem does.
 */
package us.quatatia.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerSubmission {
    @SerializedName(value = "1")
    public String Content;

    @SerializedName(value = "2")
    public List<AnswerItem> Questions;

    public AnswerSubmission(){
    }

    public AnswerSubmission(String content, List<AnswerItem> questions){
        this.Content = content;
        this.Questions = questions;
    }
 }
