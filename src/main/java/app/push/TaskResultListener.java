/*
 * Passes a finished task's string result, or null on failure, to resolvePendingRequests, but only
 * while the plugin's generation still equals the code captured at creation.
 */
package app.push;

import app.tasks.TaskListener;
import app.tasks.TaskResult;

public final class TaskResultListener implements TaskListener {
	public final int code;
	public final PushPlugin owner;

	public TaskResultListener(final int code, final PushPlugin owner) {
		this.code = code;
		this.owner = owner;
	}

	@Override
	public final void onComplete(final TaskResult task) {
		if (code == owner.generation) {
			owner.resolvePendingRequests(task.isSuccessful() ? (String) task.getResult() : null);
		}
	}
}
