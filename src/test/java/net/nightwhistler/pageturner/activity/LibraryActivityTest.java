/*
 * Robolectric tests of LibraryActivity. Each test seeds book rows straight into a LibraryService
 * database and starts the activity. It then drives navigation items, options menu items, dialogs
 * and list clicks, and reads titles back from the list and bookcase views. AsyncTask work runs
 * inline on the calling thread, set before each test, so library loads and imports finish inside
 * the call that triggers them. The main looper is idled after each UI step so that posted work
 * runs. The shared service is closed after every test.
 */
package net.nightwhistler.pageturner.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import net.nightwhistler.pageturner.R;
import net.nightwhistler.pageturner.TestEpubs;
import net.nightwhistler.pageturner.library.LibraryBook;
import net.nightwhistler.pageturner.library.LibraryService;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

	/**
	 * This writes to the same database the activity reads, and seed uses it before start so the
	 * first load sees the books.
	 */
	private final LibraryService service = new LibraryService(RuntimeEnvironment.getApplication());
	/**
	 * Seeded paths point into the cache directory, but the files exist only where a test creates
	 * them.
	 */
	private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
	private LibraryActivity activity;

	@Before
	public void runTasksInline() {
		// InlineExecutorService runs each submitted task right away on the submitting thread.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@After
	public void close() {
		service.close();
	}

	@Test
	public void listsBooksByQueryInListAndBookcase() {
		// By default the list is in title order; navigation item 1 follows the authors Xavier,
		// Young, Zed, and item 3 is the reverse of the seeding order.
		seed("Beta", "Zed");
		seed("Alpha", "Xavier");
		seed("Gamma", "Young");
		start();
		assertEquals(asList("Alpha", "Beta", "Gamma"), titles(R.id.book_list));
		navigate(1);
		assertEquals(asList("Alpha", "Gamma", "Beta"), titles(R.id.book_list));
		navigate(3);
		assertEquals(asList("Gamma", "Alpha", "Beta"), titles(R.id.book_list));
		// The bookcase and list views swap visibility, and the bookcase holds one child per book.
		menu(R.id.bookcase_view);
		assertEquals(View.GONE, view(R.id.book_list).getVisibility());
		assertEquals(3, ((AbsListView) view(R.id.bookcase)).getChildCount());
		menu(R.id.list_view);
		assertEquals(View.GONE, view(R.id.bookcase).getVisibility());
	}

	@Test
	public void opensBookAndShowsDetailsWithReadAndDelete() {
		String beta = seed("Beta", "Bob");
		seed("Alpha", "Ann");
		start();
		// Position 1 in title order is Beta, so the click opens Beta's path in ReadingActivity.
		list().performItemClick(null, 1, 1);
		assertEquals(beta, reading().getStringExtra(ReadingActivity.EXTRA_FILE_NAME));
		// After Beta has been opened, navigation item 2 lists it first.
		navigate(2);
		assertEquals(asList("Beta", "Alpha"), titles(R.id.book_list));
		// A long press on row 1 (Alpha) shows the author, a blank line and then the description;
		// the negative button deletes the book.
		list().getOnItemLongClickListener().onItemLongClick(list(), null, 1, 1);
		AlertDialog details = dialog();
		assertEquals("Ann\n\nAbout Alpha", shadowOf(details).getMessage().toString());
		click(details, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(asList("Beta"), titles(R.id.book_list));
		// In the details dialog, the positive button opens the book in the reader.
		list().getOnItemLongClickListener().onItemLongClick(list(), null, 0, 0);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		Intent opened = reading();
		// Gamma, seeded while the reader is open, shows up in the list once the OK result is
		// delivered and the looper idles.
		seed("Gamma", "Gus");
		shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, null);
		idle();
		assertEquals(asList("Beta", "Gamma"), titles(R.id.book_list));
	}

	@Test
	public void bookcaseCellsOpenAndShowDetails() {
		String alpha = seed("Alpha", "Ann");
		start();
		menu(R.id.bookcase_view);
		// The cell handles its own clicks: a click opens the book, and a long click returns true
		// and shows a dialog titled with the book's title.
		View cell = ((AbsListView) view(R.id.bookcase)).getChildAt(0);
		cell.performClick();
		assertEquals(alpha, reading().getStringExtra(ReadingActivity.EXTRA_FILE_NAME));
		assertTrue(cell.performLongClick());
		assertEquals("Alpha", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void emptyLibraryPromptsImportOfPickedFolder() throws Exception {
		// One EPUB sits in Books and one in a subfolder; both end up imported, the nested one
		// included.
		File books = new File(Environment.getExternalStorageDirectory(), "Books");
		new File(books, "sub").mkdirs();
		TestEpubs.write(new File(books, "a.epub"), "Alpha", "Ann Lee", true, "One");
		TestEpubs.write(new File(books, "sub/b.epub"), "Beta", "Bob", false, "Two");
		start();
		// With no books, the activity prompts with empty_library, and the prompt's positive button
		// opens the import dialog.
		AlertDialog prompt = dialog();
		assertEquals(activity.getString(R.string.empty_library), shadowOf(prompt).getMessage().toString());
		click(prompt, AlertDialog.BUTTON_POSITIVE);
		AlertDialog importDialog = dialog();
		// Browse checks the folder option and asks for a folder through ACTION_OPEN_DOCUMENT_TREE.
		importDialog.findViewById(R.id.import_browse).performClick();
		assertTrue(((RadioButton) importDialog.findViewById(R.id.import_folder)).isChecked());
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
		// The returned tree URI for primary:Books is turned back into the matching path under
		// external storage.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ABooks")));
		assertEquals(books.getPath(), ((TextView) importDialog.findViewById(R.id.import_path)).getText().toString());
		((CheckBox) importDialog.findViewById(R.id.copy_to_library)).setChecked(true);
		// Because tasks run inline, the import has already finished here: the busy view is gone,
		// and its text still holds the last "Importing" line, for whichever file came last.
		click(importDialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.GONE, view(R.id.busy).getVisibility());
		assertTrue(((TextView) view(R.id.busy_text)).getText().toString().matches("Importing [ab]\\.epub"));
		LibraryBook alpha = (LibraryBook) list().getItemAtPosition(0);
		assertEquals(asList("Alpha", "Ann Lee", "About Alpha"), asList(alpha.getTitle(), alpha.getAuthor(), alpha.getDescription()));
		// With copy_to_library checked, the stored file name is the copy under files/books, not
		// the source path.
		assertEquals(new File(activity.getFilesDir(), "books/a.epub").getPath(), alpha.getFileName());
		assertEquals(asList("Alpha", "Beta"), titles(R.id.book_list));
		assertNotEquals(R.drawable.unknown_cover, cover(0));
		// Beta was written without a cover, so its row falls back to unknown_cover.
		assertEquals(R.drawable.unknown_cover, cover(1));
	}

	/**
	 * If the broken file makes the import hang instead of being skipped, the test fails after 60
	 * s.
	 */
	@Test(timeout = 60000)
	public void brokenEpubIsSkippedAndImportGoesOn() throws Exception {
		File books = new File(dir, "mixed");
		books.mkdirs();
		// This is plain text with an .epub name; import has to skip it and still add good.epub.
		Files.write(new File(books, "broken.epub").toPath(), "not a zip".getBytes());
		TestEpubs.write(new File(books, "good.epub"), "Good", "Ann", false, "One");
		start();
		menu(R.id.import_books);
		AlertDialog importDialog = dialog();
		importDialog.findViewById(R.id.import_path).performClick();
		((TextView) importDialog.findViewById(R.id.import_path)).setText(books.getPath());
		click(importDialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.GONE, view(R.id.busy).getVisibility());
		assertEquals(asList("Good"), titles(R.id.book_list));
	}

	@Test
	public void importWithoutStorageOrEpubsLeavesLibraryEmpty() {
		start();
		// With storage unmounted, confirming the import shows a no_storage toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		menu(R.id.import_books);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.no_storage), ShadowToast.getTextOfLatestToast());
		menu(R.id.import_books);
		AlertDialog importDialog = dialog();
		importDialog.findViewById(R.id.import_path).performClick();
		((TextView) importDialog.findViewById(R.id.import_path)).setText(dir.getPath());
		click(importDialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.empty_library), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void searchesFromMenuAndSearchKey() {
		seed("Alpha", "Xavier");
		seed("Beta", "Young");
		seed("Gamma", "Zed");
		start();
		menu(R.id.search_library);
		// Search matches against titles and authors regardless of case: "gam" finds Gamma and
		// "young" finds Beta through its author.
		AlertDialog fromMenu = search("gam");
		assertEquals(asList("Gamma"), titles(R.id.book_list));
		// onSearchRequested opens a new search dialog, separate from the one the menu opened.
		assertTrue(activity.onSearchRequested()); // as the system does for the search key
		assertNotEquals(fromMenu, search("young"));
		assertEquals(asList("Beta"), titles(R.id.book_list));
		menu(R.id.search_library);
		AlertDialog searchDialog = search("nothing");
		// A search with no match empties the list, and no other dialog replaces the search one.
		assertEquals(0, list().getCount());
		assertEquals(searchDialog, dialog());
	}

	@Test
	public void alphabetBarScrollsToLetterAndToggles() {
		// Twenty-six books titled "A book" to "Z book" give 26 letters; letter 20 is 'A' + 20 =
		// 'U', and it scrolls the list so that row 20, "U book", is first.
		for (char c = 'A'; c <= 'Z'; c++) {
			seed(c + " book", "Ann");
		}
		start();
		AbsListView bar = (AbsListView) view(R.id.alphabet_bar);
		assertEquals(26, bar.getCount());
		bar.performItemClick(null, 20, 20);
		idle();
		assertEquals(20, list().getFirstVisiblePosition());
		// show_alphabet toggles the bar, and navigation item 3 hides it as well.
		menu(R.id.show_alphabet);
		assertEquals(View.GONE, bar.getVisibility());
		menu(R.id.show_alphabet);
		assertEquals(View.VISIBLE, bar.getVisibility());
		navigate(3);
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void cleanRemovesBooksWhoseFilesAreGone() throws Exception {
		String kept = seed("Kept", "Ann");
		// Only Kept has a real file, because Gone's path was never created.
		new File(kept).createNewFile();
		seed("Gone", "Bob");
		start();
		// The first clean removes one book and toasts a count of 1, and a second clean finds
		// nothing and reports 0.
		clean();
		assertEquals(activity.getString(R.string.books_removed, 1), ShadowToast.getTextOfLatestToast());
		assertEquals(asList("Kept"), titles(R.id.book_list));
		clean();
		assertEquals(activity.getString(R.string.books_removed, 0), ShadowToast.getTextOfLatestToast());
		assertEquals(asList("Kept"), titles(R.id.book_list));
	}

	@Test
	public void closedScreenGetsNoTaskResults() {
		List<Runnable> background = new ArrayList<Runnable>();
		// Background work is held in a list while the activity is created and destroyed, then run
		// afterwards; no dialog may appear for the closed screen.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		Robolectric.buildActivity(LibraryActivity.class).setup().destroy();
		background.forEach(Runnable::run);
		idle();
		assertNull(dialog());
	}

	/**
	 * Stores a book row for a path in the cache directory without writing the file, and returns
	 * the path so a test can compare it with the reading intent.
	 */
	private String seed(String title, String author) {
		String file = new File(dir, title + ".epub").getPath();
		service.storeBook(file, title, author, "About " + title, null);
		return file;
	}

	/**
	 * setup runs the activity through create, start and resume, and the idle then lets the first
	 * load's posted work run.
	 */
	private void start() {
		activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private AbsListView list() {
		return (AbsListView) view(R.id.book_list);
	}

	/**
	 * Reads LibraryBook titles from the adapter in position order.
	 */
	private List<String> titles(int id) {
		List<String> titles = new ArrayList<String>();
		AbsListView books = (AbsListView) view(id);
		for (int i = 0; i < books.getCount(); i++) {
			titles.add(((LibraryBook) books.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}

	/**
	 * Returns the resource id the row's cover drawable was created from; it only works for rows
	 * already present as child views.
	 */
	private int cover(int row) {
		return shadowOf(((ImageView) list().getChildAt(row).findViewById(R.id.book_cover)).getDrawable()).getCreatedFromResId();
	}

	private void navigate(int position) {
		activity.getSupportActionBar().setSelectedNavigationItem(position);
		idle();
	}

	/**
	 * Fires the menu item as a tap would, and the assert fails if the activity does not handle it.
	 */
	private void menu(int id) {
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
		idle();
	}

	/**
	 * Returns the most recently shown AlertDialog, or null if none was shown.
	 */
	private AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Types into the dialog's custom view as an EditText and then confirms.
	 */
	private AlertDialog search(String text) {
		AlertDialog searchDialog = dialog();
		((EditText) shadowOf(searchDialog).getView()).setText(text);
		click(searchDialog, AlertDialog.BUTTON_POSITIVE);
		return searchDialog;
	}

	/**
	 * Pops the next started activity and checks that it targets ReadingActivity.
	 */
	private Intent reading() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReadingActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private void clean() {
		menu(R.id.clean_library);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
	}
}
