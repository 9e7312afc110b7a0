/*
 * Listens to a TaskQueue, and when the queueEmpty callback fires it calls
 * LibraryFragment.hideBusyView for the fragment captured at construction.
 */
package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.pageturner.scheduling.TaskQueue;

final class LibraryFragmentQueueEmptyListener implements TaskQueue.TaskQueueListener {
	private final LibraryFragment fragment;

	private LibraryFragmentQueueEmptyListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static TaskQueue.TaskQueueListener create(LibraryFragment fragment) {
		return new LibraryFragmentQueueEmptyListener(fragment);
	}

	/**
	 * Returns a new listener on every call, so registering two results with one queue would run
	 * hideBusyView twice per empty event.
	 */
	public static TaskQueue.TaskQueueListener of(LibraryFragment fragment) {
		return new LibraryFragmentQueueEmptyListener(fragment);
	}


	@Override
	public void queueEmpty() {
		LibraryFragment.hideBusyView(fragment);
	}
}
