/*
 * Runs one TaskRunner task on an AsyncTask worker thread. start sets a random id and the name
 * before execute, so runTask sees both, and onPostExecute passes the outcome to the owner's
 * resultListener. An AsyncTask can execute only once, so each instance serves one task.
 */
package sk.welvilor.common.http;

import android.os.AsyncTask;
import android.util.Log;

import java.util.UUID;

class TaskExecutor extends
		AsyncTask<Object, Integer, Void> {

	final TaskRunner owner;

	private UUID taskId;
	private TaskResult result;
	private String taskName;

	@Override
	protected Void doInBackground(Object[] args) {
		return runInBackground(args);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		handleProgress(progress);
	}

	@Override
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}

	TaskExecutor(TaskRunner owner) {
		super();
		this.owner = owner;
	}

	/**
	 * An exception from runTask becomes a failed result holding its text, so it never escapes the
	 * worker thread.
	 */
	protected Void runInBackground(Object[] args) {
		try {
			result = owner.runTask(taskName,taskId,args);
		} catch (Exception e) {
			result = new TaskResult();
			result.failed = true;
			result.payload = e.toString();
			Log.e("RunAsynchTask", Log.getStackTraceString(e));
		}
		return null;
	}

	public UUID start(String task, Object... args) {
		taskId = UUID.randomUUID();
		taskName = task;
		this.execute(args);
		return taskId;
	}

	protected void handleProgress(Integer[] progress) {
	}

	/**
	 * A null or failed result is replaced with one named "Error", with status 0 and the original
	 * task name as payload. Nothing is delivered when no listener is set.
	 */
	protected void deliverResult(Void result) {
		if (owner.resultListener != null) {
			if (this.result != null && !this.result.failed) {
				owner.resultListener.onResult(this.taskName, this.taskId,
						this.result);
			} else {
				TaskResult errResult = new TaskResult();
				errResult.failed = true;
				errResult.payload = this.taskName;
				errResult.pageCount = 0;
				errResult.status = 0;
				owner.resultListener.onResult("Error", this.taskId, errResult);
			}
		}
	}
}
