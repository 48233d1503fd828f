package data.green.request.store;

import General.preference.LongPreferenceStore;

import android.content.Context;

import data.green.request.model.Answer;

/**
 * 本地記錄: the questions already read, and the last answer that came by push (for the badges).
 */
public class AnswerRepository {
	private static final String NAME = "answer_store";
	private static final String READ_PREFIX = "read_";
	private final LongPreferenceStore store;

	public AnswerRepository(Context context) {
		store = new LongPreferenceStore(context, NAME);
	}

	public void markRead(int id) {
		store.putBoolean(READ_PREFIX + id, true);
	}

	public boolean isRead(int id) {
		return store.getBoolean(READ_PREFIX + id, false);
	}

	public void save(Answer answer) {
		store.putInt("id", answer.id);
		store.putInt("aid", answer.answerId);
		store.putInt("state", answer.state);
		store.putString("content", answer.content);
	}

	/** The last saved answer; its id is 0 when none was saved. */
	public Answer loadAnswer() {
		Answer answer = new Answer();
		answer.id = store.getInt("id", 0);
		answer.answerId = store.getInt("aid", 0);
		answer.state = store.getInt("state", 0);
		answer.content = store.getString("content", "");
		return answer;
	}
}
