package net.nightwhistler.pageturner.library;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import net.nightwhistler.pageturner.scheduling.TaskQueue;
import net.nightwhistler.ui.UiUtils;
import net.sf.jazzlib.ZipFile;
import nl.siegmann.epublib.domain.Author;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.epub.EpubReader;

/**
 * Imports the EPUB files of a folder and its subfolders: reads each one's title, author,
 * description and cover and stores the book, after copying the file into the app's own folder
 * when asked.
 */
public class ImportTask extends TaskQueue.QueuedTask<String, Void> {

	private final Context context;
	private final LibraryService service;
	private final File folder;
	private final boolean copyToLibrary;
	private final UiUtils.Operation<String> progress;

	public ImportTask(Context context, LibraryService service, File folder, boolean copyToLibrary, UiUtils.Operation<String> progress) {
		this.context = context;
		this.service = service;
		this.folder = folder;
		this.copyToLibrary = copyToLibrary;
		this.progress = progress;
	}

	@Override
	protected Void doInBackground(Void... none) {
		importFolder(folder);
		return null;
	}

	@Override
	protected void onProgressUpdate(String... fileNames) {
		progress.thenDo(fileNames[0]);
	}

	private void importFolder(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				importFolder(file);
			} else if (file.getName().toLowerCase(Locale.US).endsWith(".epub")) {
				importBook(file);
			}
		}
	}

	private void importBook(File file) {
		publishProgress(file.getName());
		try {
			if (copyToLibrary) {
				File target = new File(context.getFilesDir(), "books");
				target.mkdirs();
				file = copy(file, new File(target, file.getName()));
			}
			// read through the zip directory: on a file that is not a zip the library then fails
			// (its stream reader would read on without end)
			ZipFile zip = new ZipFile(file);
			Book book;
			try {
				book = new EpubReader().readEpub(zip);
			} finally {
				zip.close();
			}
			List<Author> authors = book.getMetadata().getAuthors();
			String author = authors.isEmpty() ? "" : (authors.get(0).getFirstname() + " " + authors.get(0).getLastname()).trim();
			List<String> descriptions = book.getMetadata().getDescriptions();
			byte[] cover = book.getCoverImage() == null ? null : book.getCoverImage().getData();
			service.storeBook(file.getAbsolutePath(), book.getTitle(), author, descriptions.isEmpty() ? "" : descriptions.get(0), cover);
		} catch (IOException | RuntimeException e) { // a file that is not a zip has no entries: NullPointerException
			Log.e("ImportTask", "Could not import " + file, e);
		}
	}

	private static File copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		return to;
	}
}
