package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.pageturner.scheduling.TaskQueue;

/**
 * Queue listener that holds a strong reference to the fragment, keeping it reachable for as long
 * as this listener is referenced.
 */
final class LibraryFragment$$Lambda$1 implements TaskQueue.TaskQueueListener {
	private final LibraryFragment fragment;

	private LibraryFragment$$Lambda$1(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static TaskQueue.TaskQueueListener create(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$1(fragment);
	}

	public static TaskQueue.TaskQueueListener lambdaFactory$(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$1(fragment);
	}


	@Override
	public void queueEmpty() {
		LibraryFragment._access$lambda$0(fragment);
	}
}
