/*
 * Starts named background tasks and routes their progress and results to listeners. execute builds
 * a new TaskExecutor per call and returns its id. The base runTask returns null, so a task reports
 * "Error" unless runTask is overridden.
 */
package sk.welvilor.common.http;

import android.app.Activity;

import java.util.UUID;

public class TaskRunner {

	private ProgressListener progressListener;
	ResultListener resultListener;
	Activity activity;

	public TaskRunner() {
	}

	public UUID execute(String task, Object... arg) {
		return new TaskExecutor(this).start(task, arg);
	}

	protected TaskResult runTask(final String taskName,final UUID taskId,
			Object... args) {
		return null;
	}

	/**
	 * Calls the listener directly on the caller's thread.
	 */
	public void notifyProgress(String taskName, int progress) {
		if (progressListener != null) {
			progressListener.onProgress(taskName, progress);
		}
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setResultListener(ResultListener resultListener) {
		this.resultListener = resultListener;
	}

}
