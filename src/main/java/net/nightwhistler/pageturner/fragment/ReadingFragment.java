/*
 * The reading screen loads an EPUB in a background task, lays the current chapter out with
 * StaticLayout at the text view's size, and shows one page-sized slice of that chapter's text at a
 * time. The pageOffsets list holds each page's starting character and currentPage indexes into it.
 * Every page shown is also written to SharedPreferences as the chapter and start offset, and
 * onBookLoaded reads those values back. A page turn snapshots the view into bitmaps for a
 * page-curl animation driven by posts to the main-thread Handler; auto scroll repeats a
 * rolling-blind turn until no page is left. The table of contents, search results and bookmarks
 * all end in displayChapter with a chapter index and a character offset.
 */
package net.nightwhistler.pageturner.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import jedi.functional.Command;
import jedi.functional.FunctionalPrimitives;
import jedi.option.Option;
import jedi.option.Options;

import net.nightwhistler.pageturner.R;
import net.nightwhistler.pageturner.activity.ReadingActivity;
import net.nightwhistler.pageturner.animation.PageCurlAnimator;
import net.nightwhistler.pageturner.animation.RollingBlindAnimator;
import net.nightwhistler.pageturner.bookmark.Bookmark;
import net.nightwhistler.pageturner.bookmark.BookmarkDatabaseHelper;
import net.nightwhistler.pageturner.dto.SearchResult;
import net.nightwhistler.pageturner.dto.TocEntry;
import net.nightwhistler.pageturner.epub.SearchTextTask;
import net.nightwhistler.pageturner.view.AnimatedImageView;
import net.nightwhistler.ui.DialogFactory;
import net.nightwhistler.ui.UiUtils;
import net.sf.jazzlib.ZipFile;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

/**
 * The reading screen: one page of the current chapter at a time, turned by taps on the left and
 * right thirds with a page-curl animation; contents, search, bookmarks and auto scroll in the menu.
 * The position in each book is kept in SharedPreferences under the book's file name.
 */
public class ReadingFragment extends SherlockFragment {

	/**
	 * Name of the preferences file; its keys are the file name string followed by ":chapter" or
	 * ":offset", so each distinct file name keeps one saved position.
	 */
	private static final String POSITIONS = "reading_positions";

	private String fileName;
	private Book book;
	private int currentChapter;
	/**
	 * Stays empty until a chapter is displayed; paginateContents treats length zero as a chapter
	 * of one empty page.
	 */
	private CharSequence chapterText = "";
	/**
	 * Start character of each page in chapterText, in ascending order; after pagination the first
	 * element is 0 and the page count is the size. For example, [0, 812, 1650] in a 2400-character
	 * chapter gives three pages, the last running from 1650 to 2400.
	 */
	private final List<Integer> pageOffsets = new ArrayList<Integer>();
	private int currentPage;
	/**
	 * Target offset of the chapter being laid out, kept so that a retry once the view has a size
	 * aims at the same place; Integer.MAX_VALUE marks a turn back from a chapter's first page.
	 */
	private int pendingOffset;

	private TextView bookView;
	private AnimatedImageView dummyView;
	private TextView pageNumberView;
	/**
	 * Main-looper handler that carries every animation frame and deferred step; onDestroy clears
	 * it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ActionBar.OnMenuVisibilityListener menuVisibilityListener;
	private PageCurlAnimator pageCurl;
	private Runnable pageCurlFrame;
	private RollingBlindAnimator rollingBlind;
	private BookmarkDatabaseHelper bookmarks;
	private AlertDialog bookmarksDialog;

	/**
	 * One auto-scroll frame: it reposts itself with the animator's delay until the blind finishes,
	 * then doRollingBlind starts the next page, so auto scroll runs until canTurn(true) fails or
	 * stopRollingBlind removes this callback.
	 */
	private final Runnable rollingBlindFrame = new Runnable() {
		@Override
		public void run() {
			if (rollingBlind.isFinished()) {
				doRollingBlind();
			} else {
				rollingBlind.advanceOneFrame();
				dummyView.invalidate();
				handler.postDelayed(this, rollingBlind.getAnimationSpeed());
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reading, container, false);
		bookView = (TextView) view.findViewById(R.id.bookView);
		dummyView = (AnimatedImageView) view.findViewById(R.id.dummyView);
		pageNumberView = (TextView) view.findViewById(R.id.pageNumberView);
		// Every touch is consumed, and only ACTION_UP acts, so a tap turns at most one page, on
		// release.
		bookView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onTap(event.getX());
				}
				return true;
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Opened here and closed in onDestroy.
		bookmarks = new BookmarkDatabaseHelper(getActivity());
		// The same string serves as the key prefix for the saved position and for bookmark
		// lookups.
		fileName = getActivity().getIntent().getStringExtra(ReadingActivity.EXTRA_FILE_NAME);
		loadNewBook(fileName);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new listener is created on each resume; onPause removes the instance stored in this
		// field, so the field must hold the one that was added.
		menuVisibilityListener = MenuVisibilityListener.of(this);
		actionBar().addOnMenuVisibilityListener(menuVisibilityListener);
		handler.post(ReadingFragmentRunnableThree.of(this));
	}

	@Override
	public void onPause() {
		actionBar().removeOnMenuVisibilityListener(menuVisibilityListener);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Drops pending frames and deferred steps so that none of them run after destruction.
		handler.removeCallbacksAndMessages(null);
		bookmarks.close();
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.reading_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.show_toc:
			showTableOfContents();
			return true;
		case R.id.search_text:
			showSearch();
			return true;
		case R.id.show_bookmarks:
			setupChapterSelector();
			return true;
		case R.id.add_bookmark:
			addBookmark();
			return true;
		case R.id.auto_scroll:
			// A non-null rollingBlind means auto scroll is active, so the same menu item starts it
			// or stops it.
			if (rollingBlind == null) {
				doRollingBlind();
			} else {
				stopRollingBlind();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private ActionBar actionBar() {
		return getSherlockActivity().getSupportActionBar();
	}

	/**
	 * Hides the bar only when the menu closes; opening the menu leaves the bar as it is.
	 */
	static void onMenuVisibilityChanged(ReadingFragment fragment, boolean isVisible) {
		if (!isVisible) {
			fragment.actionBar().hide();
		}
	}

	static void hideActionBar(ReadingFragment fragment) {
		fragment.actionBar().hide();
	}

	private void loadNewBook(String fileName) {
		ProgressDialog progress = ProgressDialog.show(getActivity(), "", getString(R.string.loading_book), true);
		// When the task finishes it runs the progress action first and then the command that
		// receives the loaded Option.
		new LoadBookTask(ProgressAction.of(this, progress), OptionCommand.of(this)).execute(fileName);
	}

	static void dismissLoadingProgress(ReadingFragment fragment, ProgressDialog progress) {
		progress.dismiss();
	}

	/**
	 * A load that finishes after the fragment has been detached does nothing. The Option loops
	 * zero or one times: with a book, the saved chapter and offset (both 0 when absent) are
	 * restored; with none, a toast is shown and the activity is finished.
	 */
	static void onBookLoaded(ReadingFragment fragment, Option loaded) {
		if (!fragment.isAdded()) {
			return;
		}
		for (Object book : loaded) {
			fragment.book = (Book) book;
			SharedPreferences positions = fragment.positions();
			fragment.displayChapter(positions.getInt(fragment.fileName + ":chapter", 0),
					positions.getInt(fragment.fileName + ":offset", 0));
			return;
		}
		Toast.makeText(fragment.getActivity(), R.string.not_an_epub, Toast.LENGTH_LONG).show();
		fragment.getActivity().finish();
	}

	private SharedPreferences positions() {
		return getActivity().getSharedPreferences(POSITIONS, Context.MODE_PRIVATE);
	}

	/** Reads the EPUB off the UI thread; a file that is no zip, or has no spine, is no book. */
	private static class LoadBookTask extends AsyncTask<String, Void, Option<Book>> {

		private final UiUtils.Action done;
		private final Command loaded;

		LoadBookTask(UiUtils.Action done, Command loaded) {
			this.done = done;
			this.loaded = loaded;
		}

		@Override
		protected Option<Book> doInBackground(String... fileName) {
			// Any exception, such as a missing file or a broken zip, gives none, just as an empty
			// spine does; the finally block closes the zip on both paths.
			try {
				ZipFile zip = new ZipFile(fileName[0]);
				try {
					Book book = new EpubReader().readEpub(zip);
					return book.getSpine().isEmpty() ? Options.<Book>none() : Options.some(book);
				} finally {
					zip.close();
				}
			} catch (Exception e) {
				return Options.none();
			}
		}

		@Override
		protected void onPostExecute(Option<Book> book) {
			// The progress is dismissed before the callback, which may finish the activity.
			done.perform();
			loaded.execute(book);
		}
	}

	private void displayChapter(int chapter, int offset) {
		currentChapter = chapter;
		// The chapter index is used as given; the turn and empty-chapter paths check it against
		// the spine size first, and the table of contents checks it for >= 0.
		chapterText = SearchTextTask.getText(book.getSpine().getResource(chapter));
		paginateContents(offset);
	}

	private void paginateContents(int offset) {
		pendingOffset = offset;
		// An empty chapter gets a single empty page at offset 0, and a follow-up step is posted to
		// the handler instead of running inline.
		if (chapterText.length() == 0) {
			pageOffsets.clear();
			pageOffsets.add(0);
			pageTo(0);
			handler.post(ReadingFragmentRunnableTwo.of(this));
			return;
		}
		// Usable area inside the padding. Before the view has been measured, width or height is <=
		// 0, so layout is retried on a later post with pendingOffset kept.
		int width = bookView.getWidth() - bookView.getPaddingLeft() - bookView.getPaddingRight();
		int height = bookView.getHeight() - bookView.getPaddingTop() - bookView.getPaddingBottom();
		if (width <= 0 || height <= 0) {
			handler.post(ReadingFragmentRunnable.of(this));
			return;
		}
		// Uses the view's own paint, width and line spacing so that the computed line breaks match
		// what the TextView draws.
		StaticLayout layout = new StaticLayout(chapterText, bookView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
				bookView.getLineSpacingMultiplier(), bookView.getLineSpacingExtra(), bookView.getIncludeFontPadding());
		pageOffsets.clear();
		pageOffsets.add(0);
		int pageTop = 0;
		for (int line = 0; line < layout.getLineCount(); line++) {
			if (layout.getLineBottom(line) - pageTop > height && layout.getLineTop(line) > pageTop) {
				pageTop = layout.getLineTop(line);
				pageOffsets.add(layout.getLineStart(line));
			}
		}
		ReadingFragmentIntRunnable.of(this, offset).run();
	}

	static void retryPagination(ReadingFragment fragment) {
		fragment.paginateContents(fragment.pendingOffset);
	}

	/** Turning back (to a chapter's end), the next chapter in reading order is the one before. */
	static void skipEmptyChapter(ReadingFragment fragment) {
		boolean back = fragment.pendingOffset == Integer.MAX_VALUE;
		int next = fragment.currentChapter + (back ? -1 : 1);
		// At either end of the spine nothing more happens and the empty page stays shown.
		if (next >= 0 && next < fragment.book.getSpine().size()) {
			fragment.displayChapter(next, fragment.pendingOffset);
		}
	}

	static void pageToOffset(ReadingFragment fragment, int position) {
		int page = 0;
		// Finds the last page whose start is <= position. With offsets [0, 812, 1650], position
		// 900 gives page 1, Integer.MAX_VALUE gives page 2, and 0 or a negative value gives page
		// 0.
		while (page + 1 < fragment.pageOffsets.size() && fragment.pageOffsets.get(page + 1) <= position) {
			page++;
		}
		fragment.pageTo(page);
	}

	private void pageTo(int page) {
		currentPage = page;
		// The last page ends at the end of the chapter text.
		int end = page + 1 < pageOffsets.size() ? pageOffsets.get(page + 1) : chapterText.length();
		ReadingFragmentIntsRunnable.of(this, pageOffsets.get(page), end).run();
	}

	static void showPageText(ReadingFragment fragment, int start, int end) {
		fragment.bookView.setText(fragment.chapterText.subSequence(start, end));
		fragment.pageNumberView.setText(fragment.getString(R.string.page_number, fragment.currentPage + 1, fragment.pageOffsets.size()));
		// commit writes the chapter and page start synchronously on every displayed page, so the
		// saved position always matches the screen.
		fragment.positions().edit().putInt(fragment.fileName + ":chapter", fragment.currentChapter)
				.putInt(fragment.fileName + ":offset", start).commit();
	}

	private void onTap(float x) {
		int width = bookView.getWidth();
		// Integer thirds: with width 900, x below 300 turns back, x above 600 turns forward, and
		// taps in between show the action bar.
		if (x < width / 3) {
			turnPage(false);
		} else if (x > width * 2 / 3) {
			turnPage(true);
		} else {
			actionBar().show();
		}
	}

	private boolean canTurn(boolean pageDown) {
		if (pageDown) {
			// Forward is allowed while a later page or chapter exists, even if that chapter turns
			// out to be empty.
			return currentPage + 1 < pageOffsets.size() || currentChapter + 1 < book.getSpine().size();
		}
		return currentPage > 0 || currentChapter > 0;
	}

	private void showNextPage(boolean pageDown) {
		if (pageDown && currentPage + 1 < pageOffsets.size()) {
			pageTo(currentPage + 1);
		} else if (pageDown) {
			displayChapter(currentChapter + 1, 0);
		} else if (currentPage > 0) {
			pageTo(currentPage - 1);
		} else {
			// Integer.MAX_VALUE as the offset asks for the previous chapter's last page.
			displayChapter(currentChapter - 1, Integer.MAX_VALUE);
		}
	}

	private Option<Bitmap> getBookViewSnapshot() {
		// Bitmap.createBitmap throws on a zero dimension, so an unmeasured view gives no snapshot.
		if (bookView.getWidth() == 0 || bookView.getHeight() == 0) {
			return Options.none();
		}
		Bitmap bitmap = Bitmap.createBitmap(bookView.getWidth(), bookView.getHeight(), Bitmap.Config.ARGB_8888);
		bookView.draw(new Canvas(bitmap));
		return Options.some(bitmap);
	}

	private void turnPage(boolean pageDown) {
		// Turns are ignored before the book loads, during a curl or auto scroll, and at either end
		// of the book.
		if (book == null || pageCurl != null || rollingBlind != null || !canTurn(pageDown)) {
			return;
		}
		pageCurl = new PageCurlAnimator(pageDown);
		getBookViewSnapshot().forEach(ReadingFragmentBitmapCommand.of(this));
	}

	static void startPageCurl(ReadingFragment fragment, Bitmap bitmap) {
		PageCurlAnimator animator = fragment.pageCurl;
		// Order matters: the old page becomes the foreground, the text then changes, and the new
		// page is snapshotted as the background.
		animator.setForegroundBitmap(bitmap);
		fragment.showNextPage(animator.isPageDown());
		for (Bitmap newPage : fragment.getBookViewSnapshot()) {
			animator.setBackgroundBitmap(newPage);
		}
		fragment.dummyView.setAnimator(animator);
		fragment.dummyView.setVisibility(View.VISIBLE);
		fragment.pageCurlFrame = PageCurlRunnable.of(fragment, animator);
		fragment.handler.post(fragment.pageCurlFrame);
	}

	static void nextPageCurlFrame(ReadingFragment fragment, PageCurlAnimator animator) {
		if (animator.isFinished()) {
			// The end of the curl is posted rather than run inline.
			fragment.handler.post(PageCurlRunnableTwo.of(fragment, animator));
		} else {
			animator.advanceOneFrame();
			fragment.dummyView.invalidate();
			// Reposts the stored Runnable, so the frames form one chain per curl.
			fragment.handler.postDelayed(fragment.pageCurlFrame, animator.getAnimationSpeed());
		}
	}

	static void endPageCurl(ReadingFragment fragment, PageCurlAnimator animator) {
		fragment.dummyView.setAnimator(null);
		fragment.dummyView.setVisibility(View.GONE);
		// Clearing pageCurl lets turnPage accept the next turn.
		fragment.pageCurl = null;
	}

	/** Auto scroll: shows the next page under a snapshot of this one, then rolls it down over it. */
	private void doRollingBlind() {
		// At the end of the book, auto scroll stops itself.
		if (!canTurn(true)) {
			stopRollingBlind();
			return;
		}
		rollingBlind = new RollingBlindAnimator();
		Option<Bitmap> currentPage = getBookViewSnapshot();
		// The dummy view shows the old page as a still image while the text view switches to the
		// next page beneath it.
		currentPage.forEach(ImageBitmapCommand.of(dummyView));
		currentPage.forEach(RollingBlindForegroundCommand.of(rollingBlind));
		dummyView.setVisibility(View.VISIBLE);
		showNextPage(true);
		getBookViewSnapshot().forEach(RollingBlindBackgroundCommand.of(rollingBlind));
		dummyView.setAnimator(rollingBlind);
		handler.postDelayed(rollingBlindFrame, rollingBlind.getAnimationSpeed());
	}

	private void stopRollingBlind() {
		// Also callable when auto scroll is not running; removing a callback that is not queued
		// does nothing.
		handler.removeCallbacks(rollingBlindFrame);
		rollingBlind = null;
		dummyView.setAnimator(null);
		dummyView.setVisibility(View.GONE);
	}

	private void showTableOfContents() {
		final List<TocEntry> entries = new ArrayList<TocEntry>();
		addTocEntries(book.getTableOfContents().getTocReferences(), entries);
		List<?> titles = FunctionalPrimitives.map(entries, TocEntryFunctor.of(this));
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.table_of_contents)
				.setItems(titles.toArray(new CharSequence[titles.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The entry's href is mapped to a spine index; entries not found in the
						// spine give a negative index and are ignored.
						int index = book.getSpine().getResourceIndex(entries.get(which).getHref());
						if (index >= 0) {
							displayChapter(index, 0);
						}
					}
				}).setOnKeyListener(ReadingFragmentKeyListener.of()).create();
		showToc(dialog);
	}

	private static void addTocEntries(List<TOCReference> references, List<TocEntry> entries) {
		// Pre-order walk: each parent is added before its children, so the nested contents become
		// one flat list in document order.
		for (TOCReference reference : references) {
			entries.add(new TocEntry(reference.getTitle(), reference.getResource().getHref()));
			addTocEntries(reference.getChildren(), entries);
		}
	}

	static boolean onTocKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back dismisses the dialog and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			return true;
		}
		return false;
	}

	static Object tocEntryTitle(ReadingFragment fragment, TocEntry entry) {
		return entry.getTitle();
	}

	private void showToc(AlertDialog dialog) {
		// Closing the contents dialog hides the action bar again.
		dialog.setOnDismissListener(DismissListener.of(this));
		dialog.show();
	}

	static void onTocDismissed(ReadingFragment fragment, DialogInterface dialog) {
		fragment.actionBar().hide();
	}

	/**
	 * The names and actions arrays are parallel, so tapping item which performs actions[which];
	 * the dialog is returned so that the caller can dismiss it later.
	 */
	private AlertDialog showActions(int title, CharSequence[] names, final UiUtils.Action[] actions) {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(title)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						actions[which].perform();
					}
				}).create();
		dialog.show();
		return dialog;
	}

	private void showSearch() {
		DialogFactory.showSearchDialog(getActivity(), getString(R.string.search_book), SearchCallBack.of(this));
	}

	static void onSearchEntered(ReadingFragment fragment, String query) {
		fragment.doSearch(query);
	}

	private void doSearch(String query) {
		// A one-element array lets each progress batch add to a shared count; batches of 3 and
		// then 2 results show 3 and then 5.
		int[] searchIndexes = { 0 };
		ProgressDialog progress = new ProgressDialog(getActivity());
		progress.setMessage(getString(R.string.searching_book));
		progress.setCancelable(true);
		SearchTextTask searchTask = new SearchTextTask(book, SearchResultsCommand.of(this, searchIndexes, progress));
		searchTask.setFinishedCommand(SearchOptionCommand.of(this, progress, searchTask));
		// Cancelling the progress dialog cancels the search task with interruption.
		progress.setOnCancelListener(SearchCancelListener.of(searchTask));
		progress.show();
		searchTask.execute(query);
	}

	static void onSearchProgress(ReadingFragment fragment, int[] searchIndexes, ProgressDialog progress, SearchResult[] results) {
		searchIndexes[0] += results.length;
		if (fragment.isAdded()) {
			progress.setMessage(fragment.getString(R.string.search_found, searchIndexes[0]));
		}
	}

	static void onSearchFinished(ReadingFragment fragment, ProgressDialog progress, SearchTextTask searchTask, Option results) {
		// When the fragment is detached, nothing is done, including dismissing the progress
		// dialog.
		if (!fragment.isAdded()) {
			return;
		}
		progress.dismiss();
		// Some holds a list of SearchResult, and each result gets a display name and an action
		// that opens its chapter at its start offset; none shows the nothing-found toast.
		for (Object found : results) {
			List<?> list = (List<?>) found;
			CharSequence[] names = new CharSequence[list.size()];
			UiUtils.Action[] actions = new UiUtils.Action[list.size()];
			for (int i = 0; i < names.length; i++) {
				SearchResult result = (SearchResult) list.get(i);
				names[i] = result.getDisplay();
				actions[i] = SearchResultAction.of(fragment, result);
			}
			fragment.showActions(R.string.search_results, names, actions);
			return;
		}
		Toast.makeText(fragment.getActivity(), R.string.search_nothing_found, Toast.LENGTH_SHORT).show();
	}

	static void onSearchCancelled(SearchTextTask searchTask, DialogInterface dialog) {
		searchTask.cancel(true);
	}

	static void goToSearchResult(ReadingFragment fragment, SearchResult result) {
		fragment.displayChapter(result.getIndex(), result.getStart());
	}

	private void addBookmark() {
		String text = bookView.getText().toString().trim();
		// The bookmark is named after the first 40 characters of the trimmed page text and stores
		// the page's start offset, not the exact reading position.
		bookmarks.addBookmark(new Bookmark(fileName, text.length() > 40 ? text.substring(0, 40) : text,
				currentChapter, pageOffsets.get(currentPage)));
		Toast.makeText(getActivity(), R.string.bookmark_added, Toast.LENGTH_SHORT).show();
	}

	/** The bookmarks list: a tap goes to one, a long press deletes it. */
	private void setupChapterSelector() {
		// Builds parallel arrays: a tap goes to the bookmark at that index, and a long press
		// deletes the bookmark at the same index.
		List<Bookmark> list = bookmarks.getBookmarksForFile(fileName);
		CharSequence[] names = new CharSequence[list.size()];
		UiUtils.Action[] goTo = new UiUtils.Action[list.size()];
		final UiUtils.Action[] delete = new UiUtils.Action[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getName();
			goTo[i] = BookmarkActionOne.of(this, list.get(i));
			delete[i] = BookmarkActionTwo.of(this, list.get(i));
		}
		bookmarksDialog = showActions(R.string.bookmarks, names, goTo);
		bookmarksDialog.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				delete[position].perform();
				// Returning true consumes the long press, so it does not also count as a tap.
				return true;
			}
		});
	}

	static void goToBookmark(ReadingFragment fragment, Bookmark bookmark) {
		fragment.displayChapter(bookmark.getChapterIndex(), bookmark.getTextOffset());
	}

	static void deleteBookmark(ReadingFragment fragment, Bookmark bookmark) {
		fragment.bookmarks.deleteBookmark(bookmark);
		fragment.bookmarksDialog.dismiss();
		// Deletes, dismisses and rebuilds the list so that the array positions match the remaining
		// bookmarks.
		fragment.setupChapterSelector();
	}
}
