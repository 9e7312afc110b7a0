/*
 * Finds library entries whose EPUB file no longer exists on disk and deletes them through
 * LibraryService in the background. It then passes the number removed to the callback on the UI
 * thread.
 */
package net.nightwhistler.pageturner.library;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.nightwhistler.pageturner.scheduling.TaskQueue;

/**
 * Removes the books whose files are gone from the library and reports how many it removed.
 */
public class CleanFilesTask extends TaskQueue.QueuedTask<Void, Integer> {

	public interface DeleteBooksCallback {
		void booksDeleted(int numberOfDeletedBooks);
	}

	private final LibraryService service;
	private final DeleteBooksCallback callback;

	public CleanFilesTask(LibraryService service, DeleteBooksCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(Void... none) {
		QueryResult<LibraryBook> books = service.findAllByLastAdded();
		List<String> gone = new ArrayList<String>();
		for (int i = 0; i < books.getSize(); i++) {
			String fileName = books.getItemAt(i).getFileName();
			if (!new File(fileName).exists()) {
				gone.add(fileName);
			}
		}
		// Missing files are only collected while the cursor is open. Deletion waits until the
		// cursor is closed, so no row is removed from a result that is still being read.
		books.close();
		for (String fileName : gone) {
			service.deleteBook(fileName);
		}
		return gone.size();
	}

	@Override
	protected void doOnPostExecute(Integer deleted) {
		callback.booksDeleted(deleted);
	}
}
