package net.nightwhistler.pageturner.scheduling;

import android.os.AsyncTask;

import java.util.LinkedList;

/**
 * Runs queued AsyncTasks one at a time, in the order they were queued, and tells its listener
 * when the last one has ended.
 */
public class TaskQueue {

	public interface TaskQueueListener {
		void queueEmpty();
	}

	/** A task for the queue; it hands the queue on to the next task when it ends. */
	public abstract static class QueuedTask<Progress, Result> extends AsyncTask<Void, Progress, Result> {

		private TaskQueue queue;

		@Override
		protected final void onPostExecute(Result result) {
			doOnPostExecute(result);
			queue.taskDone();
		}

		protected void doOnPostExecute(Result result) {
		}
	}

	private final LinkedList<QueuedTask<?, ?>> tasks = new LinkedList<QueuedTask<?, ?>>();
	private TaskQueueListener listener;

	public void setTaskQueueListener(TaskQueueListener listener) {
		this.listener = listener;
	}

	public void executeTask(QueuedTask<?, ?> task) {
		task.queue = this;
		tasks.add(task);
		if (tasks.size() == 1) {
			task.execute();
		}
	}

	/** Cancels the running task and drops the waiting ones: none of them reports back. */
	public void clear() {
		for (QueuedTask<?, ?> task : tasks) {
			task.cancel(false);
		}
		tasks.clear();
	}

	private void taskDone() {
		tasks.removeFirst();
		if (tasks.isEmpty()) {
			listener.queueEmpty();
		} else {
			tasks.getFirst().execute();
		}
	}
}
