/*
 * A Parcelable group of Q&A questions. The Parcel constructor and writeToParcel move the title and
 * then the question list, in the same order. getExpandaleItems hands the questions out as a fresh
 * list typed as ExpandaleItem.
 */
package nl.renravex.lciapp.model.product;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.model.ExpandaleItem;

/**
 * A titled group of questions within a Q&A item.
 */
public class Group implements Parcelable {

    private String title;
    private List<Question> questions;

    /**
     * Read order must match writeToParcel: title, questions.
     */
    protected Group(Parcel in) {
        title = in.readString();
        // readList fills an existing list, so the list is created first. The Question class loader
        // lets its entries be rebuilt as Questions.
        questions = new ArrayList<>();
        in.readList(questions, Question.class.getClassLoader());
    }

    /**
     * Returns a new list of the questions; empty when there are none.
     */
    public List<ExpandaleItem> getExpandaleItems() {
        // A new list is made on each call, so callers may change it without touching the group's
        // own questions. The loop copies because a List<Question> is not a List<ExpandaleItem>.
        List<ExpandaleItem> items = new ArrayList<>();

        if (CommonUtils.isNullOrEmpty(questions)) {
            return items;
        }

        for (Question question : questions) {
            items.add(question);
        }

        return items;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeList(questions);
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
