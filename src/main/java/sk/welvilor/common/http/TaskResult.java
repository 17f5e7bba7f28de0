/*
 * Task outcome; status is -1 until set, and 0 in TaskExecutor's error results.
 */
package sk.welvilor.common.http;

public class TaskResult {
	public boolean failed;
	public String source;
	public Object payload;
	public int pageCount;
	public int status = -1;
}
