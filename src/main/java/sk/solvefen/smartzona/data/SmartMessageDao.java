package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.DetailedStats;

/**
 * Data access object for the {@code SmartMessage} table. Adds type-,
 * region- and project-scoped queries and deletions on top of
 * {@link MessageTable}.
 */
public class SmartMessageDao extends MessageTable {
	/**
	 * Number of messages of type 2 currently stored.
	 */
	public int countMessages() {
		int result;
		String where = "message_type=2";
		// The count is taken by loading every matching message as an object.
		result = super.findMessages(where, null).size();
		return result;
	}

	/**
	 * Inserts the given message into the {@code SmartMessage} table.
	 * @param m message to store
	 * @return new row identifier cast to {@code int}
	 */
	public int insertMessage(DetailedStats m) {
		return super.insertMessage(m);
	}

	/**
	 * Look up the message that targets a specific region. Only the first
	 * match is returned.
	 * @param regionId target region identifier
	 * @return the matching message or {@code null}
	 */
	public DetailedStats getByRegion(int regionId) {
		DetailedStats result = null;
		String where = "region=" + regionId;

		ArrayList list = super.findMessages(where, null);
		if (list.size() > 0) {
			result = (DetailedStats) list.get(0);
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see sk.solvefen.smartzona.data.MessageTable#readExtra(android.database.Cursor, sk.solvefen.smartzona.model.DetailedStats)
	 */
	@Override
	protected void readExtra(Cursor c, DetailedStats m) {
		super.readExtra(c, m);
	}

	/**
	 * Returns all messages of type 2 whose {@code exit_message_time} has
	 * already passed.
	 */
	public ArrayList getExpired() {
		ArrayList result;
		// exit_message_time is compared against System.currentTimeMillis(), so it must hold epoch
		// milliseconds. A value stored in seconds would always count as expired.
		String where = "message_type=2 AND exit_message_time<" + System.currentTimeMillis();

		result = super.findMessages(where, null);
		return result;
	}

	/**
	 * Delete the single message identified by the local row identifier.
	 * @param id local row identifier of the message
	 * @return {@code true} when exactly one row was deleted
	 */
	public boolean deleteById(int id) {
		return super.deleteMessage(id);
	}

	/**
	 * Persists changes made to a message entry.
	 * @param d message to save
	 */
	public boolean updateMessage(DetailedStats d) {
		return super.updateMessage(d);
	}

	/**
	 * Return every persisted message, regardless of type or project.
	 */
	public ArrayList getAll() {
		return super.findMessages(null, null);
	}

	/**
	 * Delete every row in the {@code SmartMessage} table.
	 */
	public void deleteAll() {
		// The same open/close rule applies: a connection opened here is closed again, and one held
		// by the caller stays open.
		boolean isOpen = helper.isOpen();
		helper.getDatabase();
		helper.db.execSQL("DELETE FROM " + "SmartMessage");
		if (!isOpen) {
			helper.close();
		}
	}

	/**
	 * Remove all messages not of type 3, plus the type 3 messages flagged
	 * with {@code can_clean_on_start}.
	 */
	public void clearOnStart() {
		boolean isOpen = helper.isOpen();
		helper.getDatabase();
		// Together the two deletes keep only type 3 rows whose can_clean_on_start is not 1. Rows
		// with a NULL message_type match neither condition and also remain.
		helper.db.execSQL("DELETE FROM " + "SmartMessage WHERE message_type <> 3");

		helper.db.execSQL("DELETE FROM " + "SmartMessage WHERE can_clean_on_start = 1 AND message_type = 3");

		if (!isOpen) {
			helper.close();
		}
	}

	/**
	 * Delete messages whose stored project identifier differs from
	 * {@code AppSettings.currentProjectId}.
	 */
	public void deleteOtherProjects() {
		boolean isOpen = helper.isOpen();
		helper.getDatabase();
		// The current project id is read at call time. Rows whose current_project_id is NULL are
		// not deleted, because "<>" against NULL is never true in SQL.
		String sql = "DELETE FROM " + "SmartMessage WHERE current_project_id <> " + AppSettings.currentProjectId;
		helper.db.execSQL(sql);
		if (!isOpen) {
			helper.close();
		}
	}

}
