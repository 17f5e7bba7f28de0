/*
 * Receives a task name and progress value from TaskRunner.notifyProgress.
 */
package sk.welvilor.common.http;

public interface ProgressListener {
	void onProgress(String taskName,int progress);
}
