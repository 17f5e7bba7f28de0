/*
 * Maps rows of the SmartMessage table to DetailedStats objects and back through the shared
 * Database instance. findMessages runs queryMessages and turns each row into an object with
 * readMessage, which ends in the readExtra hook a subclass may override. Every read and write
 * opens the database through the helper and closes it afterwards only if it was closed when the
 * call began, so a caller that already holds it open keeps it open.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.DetailedStats;

public class MessageTable {

    /**
     * Copied from Database.instance once in the constructor, so that static must be set before a
     * MessageTable is built.
     */
    protected Database helper;

    public MessageTable(){
        helper = Database.instance;
    }

    protected Cursor queryMessages(String where, String order) {
        // Distinct query over the eight message columns; where and order are raw SQL fragments,
        // and null means no filter or default order.
        return helper.db.query(true, "SmartMessage", new String[] {
                "message_id", "last_time", "message_type", "exit_message_time",
				"region", "current_project_id", "show_online_message", "can_clean_on_start"},
                where, null, null, null, order, null);
    }
    
    protected DetailedStats readMessage(Cursor cursor) {
        DetailedStats o = new DetailedStats();

        // getColumnIndex returns -1 for a column the cursor lacks, so each guarded setter is
        // skipped and the DetailedStats default stays.
        int idx = cursor.getColumnIndex("message_id");
        if (idx >-1)
            o.setMessageId(cursor.getInt(idx));

        idx = cursor.getColumnIndex("last_time");
        if (idx >-1)
            o.setLastTime(cursor.getLong(idx));
        
        idx = cursor.getColumnIndex("message_type");
        if (idx >-1)
            o.setMessageType(cursor.getInt(idx));

        idx = cursor.getColumnIndex("exit_message_time");
        if (idx >-1)
            o.setExitMessageTime(cursor.getLong(idx));

        idx = cursor.getColumnIndex("region");
        if (idx >-1)
            o.setRegion(cursor.getInt(idx));

        idx = cursor.getColumnIndex("current_project_id");
        if (idx >-1)
            o.setCurrentProjectId(cursor.getInt(idx));

        idx = cursor.getColumnIndex("show_online_message");
        if (idx >-1)
            o.setShowOnlineMessage(cursor.getInt(idx));

        idx = cursor.getColumnIndex("can_clean_on_start");
        if (idx >-1)
            o.setCanCleanOnStart(cursor.getInt(idx));

        // Runs after every known column is set, so an override can read further columns or replace
        // values set above.
        readExtra(cursor, o);

        return o;
    }

    protected void readExtra(Cursor cursor, DetailedStats o) {
        // for override
    }

    protected ArrayList findMessages(String where,
            String orderBy) {
        ArrayList messages = new ArrayList();

        boolean open = helper.isOpen();
        helper.getDatabase();

        Cursor cursor = queryMessages(where, orderBy);
        // An empty result skips the loop and returns an empty list; the do-while reads the first
        // row before advancing, so none is missed.
        if(cursor.getCount() > 0 && cursor.moveToFirst()) {
            do{
                messages.add(readMessage(cursor));
            }while(cursor.moveToNext());
        }
        cursor.close();
        if (!open)
            helper.close();
        return messages;
    }

    protected int insertMessage(DetailedStats o) {
        // message_id is not put, so its value is left to the table; insert's long result is
        // narrowed to int and returned.
        ContentValues values = new ContentValues();
        values.put("last_time", o.getLastTime());
        values.put("message_type", o.getMessageType());
        values.put("exit_message_time", o.getExitMessageTime());
        values.put("region", o.getRegion());
        values.put("current_project_id", o.getCurrentProjectId());
        values.put("show_online_message", o.getShowOnlineMessage());
        values.put("can_clean_on_start", o.getCanCleanOnStart());

        boolean open = helper.isOpen();
        helper.getDatabase();
        int id = (int) helper.db.insert("SmartMessage", null, values);
        if(!open) helper.close(); 
        return id;
    }

    protected boolean deleteMessage(int id) {
    	boolean open = helper.isOpen();
        helper.getDatabase();
        // True only when exactly one row had this id.
        boolean result = (helper.db.delete("SmartMessage",
                "message_id = " + id, null) == 1);
        if (!open) helper.close();
        return result;
    }

    protected boolean updateMessage(DetailedStats o) {
        ContentValues values = new ContentValues();
        values.put("last_time", o.getLastTime());
        values.put("message_type", o.getMessageType());
        values.put("exit_message_time", o.getExitMessageTime());
        values.put("region", o.getRegion());
        values.put("current_project_id", o.getCurrentProjectId());
        values.put("show_online_message", o.getShowOnlineMessage());
        values.put("can_clean_on_start", o.getCanCleanOnStart());

        boolean open = helper.isOpen();
        helper.getDatabase();
        // Rewrites every column but message_id and picks the row by o's message id; true only when
        // exactly one row changed.
        boolean result = (helper.db.update("SmartMessage", values,
                "message_id = " + o.getMessageId(), null) == 1);
        if(!open) helper.close();
        return result;
    }

}
