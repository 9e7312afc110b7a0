/*
 * Library screen that lists the books of a LibraryService query, picked in the action bar's list
 * navigation, in either a list or a bookcase grid that share one result. Loading, searching,
 * importing and cleaning run as tasks on a TaskQueue: executeTask shows the busy view, and the
 * queue's listener is built from this fragment. A LoadBooksTask hands its result to setResult,
 * which closes the previous result and refreshes both adapters and the alphabet bar. Covers are
 * decoded lazily as rows scroll into view and are cached by file name. The small listener and
 * command objects call back into the package-level static methods, with the fragment as their
 * first argument.
 */
package net.nightwhistler.pageturner.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jedi.option.Option;
import jedi.option.Options;

import net.nightwhistler.pageturner.R;
import net.nightwhistler.pageturner.activity.ReadingActivity;
import net.nightwhistler.pageturner.library.CleanFilesTask;
import net.nightwhistler.pageturner.library.ImportTask;
import net.nightwhistler.pageturner.library.KeyedQueryResult;
import net.nightwhistler.pageturner.library.LibraryBook;
import net.nightwhistler.pageturner.library.LibraryService;
import net.nightwhistler.pageturner.library.QueryResult;
import net.nightwhistler.pageturner.scheduling.TaskQueue;
import net.nightwhistler.ui.DialogFactory;
import net.nightwhistler.ui.UiUtils;

/**
 * The library screen: the books by the query chosen in the action bar's list navigation, in a
 * list view or a bookcase view, an alphabet bar for keyed results, a busy indicator while queued
 * tasks run, and the import, clean and search actions of the options menu.
 */
public class LibraryFragment extends SherlockFragment {

	/** Receives the result of an activity started with {@link #startActivityForResult(Intent, IntentCallBack)}. */
	public interface IntentCallBack {
		void onResult(int resultCode, Intent data);
	}

	/**
	 * Callbacks by request code for startActivityForResult below; an entry is removed when its
	 * result arrives.
	 */
	private final Map<Integer, IntentCallBack> callBacks = new HashMap<Integer, IntentCallBack>();
	/**
	 * Decoded covers by book file name; entries are only ever added here, never evicted while the
	 * fragment lives.
	 */
	private final Map<String, Drawable> coverCache = new HashMap<String, Drawable>();
	/**
	 * Request codes start at 1 and increase by one for each activity started through a callback.
	 */
	private int nextRequestCode = 1;

	private LibraryService libraryService;
	private TaskQueue taskQueue;
	/**
	 * The shown result, or null before the first load and after an empty library; this fragment
	 * closes it when it is replaced or on destroy.
	 */
	private QueryResult<LibraryBook> result;
	/**
	 * Position in the library_queries navigation list; LoadBooksTask maps 0 to title, 1 to author,
	 * 2 to last read and any other value to last added.
	 */
	private int query;
	/**
	 * Taken from the import dialog's checkbox when the import is confirmed, then passed to the
	 * ImportTask.
	 */
	private boolean copyToLibrary;
	private boolean showAlphabet = true;
	/**
	 * Set by cacheCover during one loadVisibleCovers pass when at least one new cover was decoded,
	 * so the adapters are refreshed only then.
	 */
	private boolean coversLoaded;

	private View busyView;
	private TextView busyText;
	private ListView alphabetBar;
	private ListView bookList;
	private GridView bookCaseView;
	private BookAdapter listAdapter;
	private BookCaseAdapter bookCaseAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		libraryService = new LibraryService(getActivity());
		taskQueue = new TaskQueue();
		// The queue's listener is built from this fragment; hideBusyView below takes the busy
		// indicator away again.
		taskQueue.setTaskQueueListener(LibraryFragmentQueueEmptyListener.of(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.library_fragment, container, false);
		busyView = view.findViewById(R.id.busy);
		busyText = (TextView) view.findViewById(R.id.busy_text);
		alphabetBar = (ListView) view.findViewById(R.id.alphabet_bar);
		bookList = (ListView) view.findViewById(R.id.book_list);
		bookCaseView = (GridView) view.findViewById(R.id.bookcase);
		// Both views are built up front over the same result; only their visibility decides which
		// one the user sees.
		listAdapter = new BookAdapter(this, R.layout.book_row);
		bookCaseAdapter = new BookCaseAdapter(this);
		bookList.setAdapter(listAdapter);
		bookCaseView.setAdapter(bookCaseAdapter);
		bookList.setOnItemClickListener(LibraryFragmentBookClickListener.of(this));
		bookList.setOnItemLongClickListener(LibraryFragmentBookLongClickListener.of(this));
		// Each view has its own scroll listener, so covers load for whichever view scrolls.
		bookList.setOnScrollListener(new CoverScrollListener(this));
		bookCaseView.setOnScrollListener(new CoverScrollListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		// Picking an entry calls onQuerySelected with its position, which stores the query and
		// reloads the books.
		actionBar.setListNavigationCallbacks(ArrayAdapter.createFromResource(actionBar.getThemedContext(), R.array.library_queries,
				android.R.layout.simple_spinner_dropdown_item), LibraryFragmentNavigationListener.of(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The queue is cleared before the result and the service its tasks use are closed.
		taskQueue.clear();
		if (result != null) {
			result.close();
		}
		libraryService.close();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.library_menu, menu);
		// Each item's action is a small command object that calls back into the static handlers
		// below.
		UiUtils.onMenuPress(menu.findItem(R.id.import_books), LibraryFragmentImportAction.of(this));
		UiUtils.onMenuPress(menu.findItem(R.id.clean_library), LibraryFragmentCleanLibraryAction.of(this));
		UiUtils.onMenuPress(menu.findItem(R.id.list_view), LibraryFragmentListViewAction.of(this));
		UiUtils.onMenuPress(menu.findItem(R.id.bookcase_view), LibraryFragmentBookCaseViewAction.of(this));
		UiUtils.onMenuPress(menu.findItem(R.id.search_library), LibraryFragmentSearchAction.of(this));
		// show_alphabet takes a click listener directly, because its handler flips the check mark
		// itself and returns true.
		menu.findItem(R.id.show_alphabet).setOnMenuItemClickListener(LibraryFragmentShowAlphabetListener.of(this));
		UiUtils.onMenuPress(menu.findItem(R.id.refresh), LibraryFragmentRefreshAction.of(this));
	}

	/** The device's search key: search the library. */
	public boolean onSearchRequested() {
		// Uses the same search dialog as the menu item; returning true tells the activity the
		// request was handled.
		DialogFactory.showSearchDialog(getActivity(), getString(R.string.search_library), LibraryFragmentSearchCallback.of(this));
		return true;
	}

	public void startActivityForResult(Intent intent, IntentCallBack callBack) {
		// Each call gets a fresh code, so several pending results can be told apart.
		int requestCode = nextRequestCode++;
		callBacks.put(requestCode, callBack);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Removing the entry means a callback runs at most once; codes not issued here are
		// ignored.
		IntentCallBack callBack = callBacks.remove(requestCode);
		if (callBack != null) {
			callBack.onResult(resultCode, data);
		}
	}

	private void executeTask(TaskQueue.QueuedTask<?, ?> task) {
		// The text is reset only when the indicator is hidden, so a load queued during an import
		// does not overwrite the import's progress text.
		if (busyView.getVisibility() != View.VISIBLE) {
			busyText.setText(R.string.loading_library);
			busyView.setVisibility(View.VISIBLE);
		}
		taskQueue.executeTask(task);
	}

	private void loadBooks() {
		// A null search term makes LoadBooksTask run the navigation query.
		executeTask(new LoadBooksTask(this, query, null));
	}

	private void search(String text) {
		executeTask(new LoadBooksTask(this, query, text));
	}

	private Option<LibraryBook> bookAt(int position) {
		// A missing result or a position past its end gives none, so a click on a stale view does
		// nothing.
		return result == null || position >= result.getSize() ? Options.<LibraryBook>none() : Options.some(result.getItemAt(position));
	}

	private void openBook(Option<LibraryBook> book) {
		book.forEach(LibraryFragmentFirstBookCommand.of(this));
	}

	private void showBookDetails(Option<LibraryBook> book) {
		book.forEach(LibraryFragmentSecondBookCommand.of(this));
	}

	private void deleteBook(Option<LibraryBook> book) {
		book.forEach(LibraryFragmentThirdBookCommand.of(this));
	}

	private void setResult(QueryResult<LibraryBook> books) {
		// The old result is closed before it is replaced; passing null empties both views.
		if (result != null) {
			result.close();
		}
		result = books;
		listAdapter.notifyDataSetChanged();
		bookCaseAdapter.notifyDataSetChanged();
		updateAlphabetBar();
	}

	private void updateAlphabetBar() {
		// The bar is shown only for keyed results, and only while the menu option is on.
		alphabetBar.setVisibility(showAlphabet && result instanceof KeyedQueryResult ? View.VISIBLE : View.GONE);
	}

	private void setCover(ImageView image, LibraryBook book) {
		// The placeholder goes first because a recycled view may still show another book's cover;
		// a cached cover then replaces it.
		image.setImageResource(R.drawable.unknown_cover);
		Options.option(coverCache.get(book.getFileName())).forEach(LibraryFragmentCoverCallbackCommand.of(image));
	}

	private void showImportDialog() {
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.import_dialog, null);
		RadioButton folderButton = (RadioButton) layout.findViewById(R.id.import_folder);
		TextView folderField = (TextView) layout.findViewById(R.id.import_path);
		folderField.setOnClickListener(LibraryFragmentFolderFieldClickListener.of(folderButton));
		layout.findViewById(R.id.import_browse).setOnClickListener(LibraryFragmentBrowseClickListener.of(this, folderButton, folderField));
		// Without mounted storage the default folder is none, so confirming without a typed folder
		// ends in the no-storage toast.
		Option<File> storage = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Options.some(Environment.getExternalStorageDirectory()) : Options.<File>none();
		new AlertDialog.Builder(getActivity()).setTitle(R.string.import_books).setView(layout)
				.setPositiveButton(android.R.string.ok, LibraryFragmentImportConfirmListener.of(this, folderButton,
						(CheckBox) layout.findViewById(R.id.copy_to_library), folderField, storage))
				.setNegativeButton(android.R.string.cancel, LibraryFragmentImportCancelListener.of()).show();
	}

	private void toast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	static void hideBusyView(LibraryFragment fragment) {
		// Hides the busy indicator that executeTask shows.
		fragment.busyView.setVisibility(View.GONE);
	}

	static void onBookClicked(LibraryFragment fragment, AdapterView parent, View itemView, int position, long id) {
		// List positions map straight onto the shown result.
		fragment.openBook(fragment.bookAt(position));
	}

	static boolean onBookLongClicked(LibraryFragment fragment, AdapterView parent, View itemView, int position, long id) {
		fragment.showBookDetails(fragment.bookAt(position));
		return true;
	}

	static boolean onQuerySelected(LibraryFragment fragment, int itemPosition, long itemId) {
		// The navigation position becomes the query, and the books are reloaded without a search
		// term.
		fragment.query = itemPosition;
		fragment.loadBooks();
		return true;
	}

	static void importFolder(LibraryFragment fragment, File folder) {
		// The reload is queued right after the import task, under the same busy indicator.
		fragment.executeTask(new ImportTask(fragment.getActivity(), fragment.libraryService, folder, fragment.copyToLibrary,
				LibraryFragmentImportProgressOperation.of(fragment)));
		fragment.loadBooks();
	}

	static void onNoImportFolder(LibraryFragment fragment) {
		fragment.toast(fragment.getString(R.string.no_storage));
	}

	static void startReading(LibraryFragment fragment, LibraryBook book) {
		// The last-read mark is set before the reader starts, so the last-read query already
		// includes this book when the library reloads after reading.
		fragment.libraryService.updateLastRead(book.getFileName());
		fragment.startActivityForResult(new Intent(fragment.getActivity(), ReadingActivity.class)
				.putExtra(ReadingActivity.EXTRA_FILE_NAME, book.getFileName()), LibraryFragmentReadingResultCallBack.of(fragment));
	}

	static void showDetailsDialog(LibraryFragment fragment, LibraryBook book) {
		new AlertDialog.Builder(fragment.getActivity()).setTitle(book.getTitle()).setMessage(book.getAuthor() + "\n\n" + book.getDescription())
				.setPositiveButton(R.string.read_book, LibraryFragmentReadBookListener.of(fragment, book))
				.setNegativeButton(R.string.delete_book, LibraryFragmentDeleteBookListener.of(fragment, book)).show();
	}

	static void removeBook(LibraryFragment fragment, LibraryBook book) {
		// The book is deleted through the service on the calling thread, and only then is the
		// reload queued.
		fragment.libraryService.deleteBook(book.getFileName());
		fragment.loadBooks();
	}

	static void cacheCover(LibraryFragment fragment, LibraryBook book) {
		// Decodes a book's cover once per file name; a book with no cover bytes, or bytes that do
		// not decode, keeps the placeholder and is tried again on a later scroll.
		byte[] cover = book.getCoverImage();
		if (cover != null && !fragment.coverCache.containsKey(book.getFileName())) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(cover, 0, cover.length);
			if (bitmap != null) {
				fragment.coverCache.put(book.getFileName(), new BitmapDrawable(fragment.getResources(), bitmap));
				// Tells loadVisibleCovers that this pass added something to show.
				fragment.coversLoaded = true;
			}
		}
	}

	static void onReadBookClicked(LibraryFragment fragment, LibraryBook book, DialogInterface dialog, int which) {
		fragment.openBook(Options.some(book));
	}

	static void onDeleteBookClicked(LibraryFragment fragment, LibraryBook book, DialogInterface dialog, int which) {
		fragment.deleteBook(Options.some(book));
	}

	static void onImportPressed(LibraryFragment fragment) {
		fragment.showImportDialog();
	}

	static void onCleanLibraryPressed(LibraryFragment fragment) {
		new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.clean_library_confirm)
				.setPositiveButton(android.R.string.yes, LibraryFragmentCleanConfirmListener.of(fragment))
				.setNegativeButton(android.R.string.no, LibraryFragmentCleanCancelListener.of()).show();
	}

	static void onListViewPressed(LibraryFragment fragment) {
		fragment.bookList.setVisibility(View.VISIBLE);
		fragment.bookCaseView.setVisibility(View.GONE);
	}

	static void onBookCaseViewPressed(LibraryFragment fragment) {
		fragment.bookList.setVisibility(View.GONE);
		fragment.bookCaseView.setVisibility(View.VISIBLE);
	}

	static void showImportProgress(LibraryFragment fragment, String fileName) {
		fragment.busyText.setText(fragment.getString(R.string.importing, fileName));
	}

	static void onSearchPressed(LibraryFragment fragment) {
		DialogFactory.showSearchDialog(fragment.getActivity(), fragment.getString(R.string.search_library), LibraryFragmentMenuSearchCallback.of(fragment));
	}

	static boolean onShowAlphabetClicked(LibraryFragment fragment, MenuItem item) {
		// Flips the item's check mark and takes the new state as showAlphabet.
		item.setChecked(!item.isChecked());
		fragment.showAlphabet = item.isChecked();
		fragment.updateAlphabetBar();
		return true;
	}

	static void onRefreshPressed(LibraryFragment fragment) {
		fragment.loadBooks();
	}

	static void onReadingFinished(LibraryFragment fragment, int resultCode, Intent data) {
		fragment.loadBooks();
	}

	static void onMenuSearchEntered(LibraryFragment fragment, String query) {
		fragment.search(query);
	}

	static void onFolderFieldClicked(RadioButton button, View clickedView) {
		button.setChecked(true);
	}

	static void onFolderPicked(TextView view, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// A tree document id has the form volume:path, and the part after the first colon is
			// taken as a path under external storage: "primary:Books/Epub" gives the storage root
			// plus Books/Epub. An id without a colon gives indexOf -1, so the whole id is used.
			String folder = DocumentsContract.getTreeDocumentId(data.getData());
			view.setText(new File(Environment.getExternalStorageDirectory(), folder.substring(folder.indexOf(':') + 1)).getPath());
		}
	}

	static void onBrowseClicked(LibraryFragment fragment, RadioButton button, TextView view, View clickedView) {
		button.setChecked(true);
		fragment.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), LibraryFragmentFolderPickedCallBack.of(view));
	}

	static void onImportConfirmed(LibraryFragment fragment, RadioButton button, CheckBox box, TextView view, Option option,
			DialogInterface dialog, int which) {
		fragment.copyToLibrary = box.isChecked();
		// A typed folder is used when its radio button is checked; otherwise the default is used,
		// which is the storage root or none.
		Option<File> folder = button.isChecked() ? Options.some(new File(view.getText().toString())) : option;
		// match passes a present folder to the file command and runs the no-argument command when
		// there is none.
		folder.match(LibraryFragmentFileCommand.of(fragment), LibraryFragmentNoArgCommand.of(fragment));
	}

	static void onImportCancelled(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	static void onCleanConfirmed(LibraryFragment fragment, DialogInterface dialog, int which) {
		// Cleaning runs as a queued task under the busy indicator; its callback receives the count
		// for onBooksDeleted.
		fragment.executeTask(new CleanFilesTask(fragment.libraryService, LibraryFragmentDeleteBooksCallback.of(fragment)));
	}

	static void onCleanCancelled(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	static void scrollToOffset(LibraryFragment fragment, Character letter, Integer offset) {
		// Scrolls whichever of the two views is visible, so the letter jump works in list and
		// bookcase mode alike.
		AbsListView shown = fragment.bookCaseView.getVisibility() == View.VISIBLE ? fragment.bookCaseView : fragment.bookList;
		shown.setSelection(offset);
	}

	static void onImportFromEmptyLibrary(LibraryFragment fragment, DialogInterface dialog, int which) {
		fragment.showImportDialog();
	}

	static void onEmptyLibraryDismissed(LibraryFragment fragment, DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	static void onLetterClicked(LibraryFragment fragment, KeyedQueryResult result, AdapterView<?> parent, View view, int position, long id) {
		// The clicked position indexes the same alphabet that filled the bar's adapter in
		// showBooks; a letter without an offset does nothing.
		Character letter = (Character) result.getAlphabet().get(position);
		result.getOffsetFor(letter).forEach(LibraryFragmentScrollToOffsetCommand.of(fragment, letter));
	}

	static void onSearchKeyEntered(LibraryFragment fragment, String searchTerm) {
		fragment.search(searchTerm);
	}

	static void onBooksDeleted(LibraryFragment fragment, int deleted) {
		// Reports how many books were removed, then reloads so they disappear from the views.
		fragment.toast(fragment.getString(R.string.books_removed, deleted));
		fragment.loadBooks();
	}

	/** The rows of the list view: cover, title and author of each book of the shown result. */
	static class BookAdapter extends BaseAdapter {

		/**
		 * Package-visible so the bookcase cell handlers can reach the fragment.
		 */
		final LibraryFragment fragment;
		private final int layout;

		BookAdapter(LibraryFragment fragment, int layout) {
			this.fragment = fragment;
			this.layout = layout;
		}

		@Override
		public int getCount() {
			// No result counts as zero rows, so an empty library shows nothing.
			return fragment.result == null ? 0 : fragment.result.getSize();
		}

		@Override
		public Object getItem(int position) {
			// Only called for positions below getCount, so result is non-null here.
			return fragment.result.getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, because the result gives rows no stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when one is given; otherwise a new row is inflated from the
			// layout.
			View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
			LibraryBook book = fragment.result.getItemAt(position);
			((TextView) view.findViewById(R.id.book_title)).setText(book.getTitle());
			((TextView) view.findViewById(R.id.book_author)).setText(book.getAuthor());
			fragment.setCover((ImageView) view.findViewById(R.id.book_cover), book);
			return view;
		}
	}

	/** The bookcase view's cells: a click opens the book, a long click shows its details. */
	static class BookCaseAdapter extends BookAdapter {

		BookCaseAdapter(LibraryFragment fragment) {
			super(fragment, R.layout.bookcase_cell);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// Listeners are set on every bind, because a recycled cell would otherwise keep the
			// listeners of its earlier position.
			view.setOnClickListener(LibraryFragmentBookCaseClickListener.of(this, position));
			view.setOnLongClickListener(LibraryFragmentBookCaseLongClickListener.of(this, position));
			return view;
		}

		static void onCellClicked(BookCaseAdapter adapter, int position, View view) {
			adapter.fragment.openBook(adapter.fragment.bookAt(position));
		}

		static boolean onCellLongClicked(BookCaseAdapter adapter, int position, View view) {
			adapter.fragment.showBookDetails(adapter.fragment.bookAt(position));
			return true;
		}
	}

	/** Runs one library query off the UI thread; an empty library (no search) gives none. */
	static class LoadBooksTask extends TaskQueue.QueuedTask<Void, Option<QueryResult<LibraryBook>>> {

		private final LibraryFragment fragment;
		private final int query;
		private final String searchTerm;

		LoadBooksTask(LibraryFragment fragment, int query, String searchTerm) {
			this.fragment = fragment;
			this.query = query;
			this.searchTerm = searchTerm;
		}

		@Override
		protected Option<QueryResult<LibraryBook>> doInBackground(Void... none) {
			LibraryService service = fragment.libraryService;
			QueryResult<LibraryBook> books;
			// A search term takes precedence over the navigation query.
			if (searchTerm != null) {
				books = service.findByTitleOrAuthor(searchTerm);
			} else if (query == 0) {
				books = service.findAllByTitle();
			} else if (query == 1) {
				books = service.findAllByAuthor();
			} else if (query == 2) {
				books = service.findAllByLastRead();
			} else {
				// Any query position above 2 falls through to last added.
				books = service.findAllByLastAdded();
			}
			// An empty library without a search gives none, so the empty-library dialog appears;
			// an empty search result is still shown as an empty list. The unused result is closed
			// here because nothing else will own it.
			if (books.getSize() == 0 && searchTerm == null) {
				books.close();
				return Options.none();
			}
			return Options.some(books);
		}

		@Override
		protected void doOnPostExecute(Option<QueryResult<LibraryBook>> books) {
			// match runs the result command on some and the no-argument command on none.
			books.match(LibraryFragmentLoadBooksResultCommand.of(this), LibraryFragmentLoadBooksNoArgCommand.of(this));
		}

		static void showBooks(LoadBooksTask task, QueryResult result) {
			LibraryFragment fragment = task.fragment;
			// A keyed result fills the alphabet bar with its letters and binds the bar's clicks to
			// this result before setResult decides the bar's visibility.
			if (result instanceof KeyedQueryResult) {
				KeyedQueryResult keyed = (KeyedQueryResult) result;
				fragment.alphabetBar.setAdapter(new ArrayAdapter<Object>(fragment.getActivity(), android.R.layout.simple_list_item_1, keyed.getAlphabet()));
				fragment.alphabetBar.setOnItemClickListener(LibraryFragmentItemClickListener.of(fragment, keyed));
			}
			fragment.setResult(result);
		}

		static void showEmptyLibrary(LoadBooksTask task) {
			LibraryFragment fragment = task.fragment;
			// Clearing the result closes the previous one and empties both views under the dialog.
			fragment.setResult(null);
			new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.empty_library)
					.setPositiveButton(android.R.string.yes, LibraryFragmentEmptyLibraryImportListener.of(fragment))
					.setNegativeButton(android.R.string.no, LibraryFragmentDialogClickListener.of(fragment)).show();
		}
	}

	/** Loads the covers of the books that scroll into view. */
	static class CoverScrollListener implements AbsListView.OnScrollListener {

		private final LibraryFragment fragment;

		CoverScrollListener(LibraryFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Posting runs the cover work after the current scroll callback returns, still on the
			// UI thread.
			view.post(LibraryFragmentCoverScrollRunnable.of(this, firstVisibleItem, visibleItemCount, totalItemCount));
		}

		static void loadVisibleCovers(CoverScrollListener listener, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			LibraryFragment fragment = listener.fragment;
			// Reset for each pass; cacheCover sets it when it adds a cover.
			fragment.coversLoaded = false;
			// The bound stops at the total: first 5, 4 visible and 7 in total loads positions 5
			// and 6 only; bookAt also skips positions past the current result.
			for (int i = firstVisibleItem; i < Math.min(firstVisibleItem + visibleItemCount, totalItemCount); i++) {
				fragment.bookAt(i).forEach(LibraryFragmentCacheCoverCommand.of(fragment));
			}
			// Both adapters are refreshed only when this pass cached a new cover, so scrolling
			// over covers already in the cache causes no refresh.
			if (fragment.coversLoaded) {
				fragment.listAdapter.notifyDataSetChanged();
				fragment.bookCaseAdapter.notifyDataSetChanged();
			}
		}
	}
}
