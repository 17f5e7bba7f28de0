/*
 * Receives a finished task's name, id and result from TaskExecutor.
 */
package sk.welvilor.common.http;

import java.util.UUID;

public interface ResultListener {
	void onResult(String taskName,UUID taskId,TaskResult result);
}
