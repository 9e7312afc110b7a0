/*
 * Drives the reading screen through its activity controller. AsyncTask work is queued into a list
 * instead of run, and runTasks alternates between idling the main looper and running that queue
 * until both are empty, so each test decides when loading and searching happen. idleFor advances
 * the looper clock for timed effects: the page-turn overlay and auto-scroll. Books come from
 * TestEpubs in a temporary folder. Helpers tap the book view at a fraction of its width, fire menu
 * items and read the page counter.
 */
package net.nightwhistler.pageturner.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.app.WindowDecorActionBar;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import net.nightwhistler.pageturner.R;
import net.nightwhistler.pageturner.TestEpubs;
import net.nightwhistler.pageturner.activity.ReadingActivity;

/** The reading screen's jobs, through ReadingActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class ReadingFragmentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The executor override fills this list, and runTasks empties it.
	 */
	private final List<Runnable> background = new ArrayList<>();
	private ActivityController<ReadingActivity> controller;
	private ReadingActivity activity;

	@Before
	public void queueBackgroundWork() {
		// Each task's background work is stored here rather than run, so start leaves the book
		// unloaded until runTasks is called.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
	}

	/** Runs the queued AsyncTask work and the main looper's due tasks until both are empty. */
	private void runTasks() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
			// The queue is copied and cleared before running, because a running task may add more
			// work to the same list.
			List<Runnable> due = new ArrayList<>(background);
			background.clear();
			due.forEach(Runnable::run);
		} while (!background.isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle());
	}

	private void idleFor(int millis) {
		// Moves the paused looper's clock forward by millis and runs whatever becomes due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Robolectric's legacy graphics break lines only at line ends, so the long chapter has 60 short lines. */
	private File longBook() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 60; i++) {
			text.append("word").append(i).append("<br/>");
		}
		// The 60-line first chapter spans several pages, and the short second chapter is the last
		// one.
		return TestEpubs.write(folder.newFile(), "Long", "Author", false, text.toString(), "Second chapter");
	}

	/** Starts the screen; the book loads on runTasks. */
	private void start(File book) {
		Intent intent = new Intent().putExtra(ReadingActivity.EXTRA_FILE_NAME, book.getAbsolutePath());
		// setup takes the activity through resume with the file path as its extra.
		controller = Robolectric.buildActivity(ReadingActivity.class, intent).setup();
		activity = controller.get();
	}

	private void open(File book) {
		start(book);
		runTasks();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private boolean overlayShown() {
		return activity.findViewById(R.id.dummyView).getVisibility() == View.VISIBLE;
	}

	/**
	 * Sends a down and an up at the given fraction of the width, at y 10; the tests use 0.9 to
	 * turn forward, 0.1 to turn back and 0.5 to toggle the action bar.
	 */
	private void tap(float fraction) {
		View view = activity.findViewById(R.id.bookView);
		float x = view.getWidth() * fraction;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
	}

	private void menu(int id) {
		// The options menu is built into a RoboMenu and the item is selected directly, since no
		// real panel is shown.
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id)));
		runTasks();
	}

	private int pageCount() {
		// The counter reads "n / total", and everything up to the last "/ " is dropped, so "2 / 7"
		// gives 7.
		return Integer.parseInt(text(R.id.pageNumberView).replaceAll(".*/ ", ""));
	}

	@Test
	public void opensBookTurnsPagesAcrossChaptersAndKeepsThePosition() throws Exception {
		File book = longBook();
		start(book);
		// The ProgressDialog stays showing until runTasks runs the queued load.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());
		runTasks();
		assertFalse(loading.isShowing());
		String first = text(R.id.bookView);
		int pages = pageCount();
		assertTrue(first.startsWith("word0\n") && pages > 1);

		// A right tap shows the overlay at once, and it is gone after 1000 ms, when page 2 no
		// longer starts with word0.
		tap(0.9f);
		assertTrue(overlayShown());
		idleFor(1000);
		assertFalse(overlayShown());
		assertEquals("2 / " + pages, text(R.id.pageNumberView));
		assertFalse(text(R.id.bookView).contains("word0\n"));
		tap(0.1f);
		idleFor(1000);
		assertEquals(first, text(R.id.bookView));

		// From page 1, pages − 1 taps reach the chapter's last page, and one more moves into the
		// second chapter.
		for (int i = 0; i < pages; i++) {
			tap(0.9f);
			idleFor(1000);
		}
		assertEquals("Second chapter", text(R.id.bookView));
		// At the end of the book a forward tap changes nothing, not even the overlay.
		tap(0.9f);
		assertFalse(overlayShown());
		assertEquals("Second chapter", text(R.id.bookView));

		// Reopening the file resumes at the saved position, and one step back lands on chapter 1's
		// last page.
		open(book);
		assertEquals("Second chapter", text(R.id.bookView));
		tap(0.1f);
		idleFor(1000);
		assertEquals(pages + " / " + pages, text(R.id.pageNumberView));
	}

	@Test
	public void fileThatIsNoEpubToastsAndCloses() throws Exception {
		File notABook = folder.newFile();
		Files.write(notABook.toPath(), "just text".getBytes());
		open(notABook);
		assertEquals(activity.getString(R.string.not_an_epub), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyChapterIsSkippedBothWays() throws Exception {
		// The middle chapter is empty, so turning forward from First reaches Third, and turning
		// back returns to First.
		open(TestEpubs.write(folder.newFile(), "Gaps", "Author", false, "First", "", "Third"));
		tap(0.9f);
		idleFor(1000);
		assertEquals("Third", text(R.id.bookView));
		tap(0.1f);
		idleFor(1000);
		assertEquals("First", text(R.id.bookView));
	}

	@Test
	public void tableOfContentsShowsChapterAndBackDismissesIt() throws Exception {
		open(longBook());
		menu(R.id.show_toc);
		AlertDialog toc = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is the NCX label TestEpubs gives the second navPoint.
		assertEquals("Chapter 2", toc.getListView().getAdapter().getItem(1));
		shadowOf(toc).clickOnItem(1);
		runTasks();
		assertEquals("Second chapter", text(R.id.bookView));

		menu(R.id.show_toc);
		toc = ShadowAlertDialog.getLatestAlertDialog();
		// With the bar shown, Back closes the TOC, and the bar is hidden again once tasks run.
		activity.getActionBar().show();
		assertTrue(toc.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(toc.isShowing());
		runTasks();
		assertFalse(activity.getActionBar().isShowing());
	}

	/**
	 * Enters the query, confirms and idles only the looper, so the queued search has not run and
	 * the progress dialog is still showing.
	 */
	private ProgressDialog search(String query) {
		menu(R.id.search_text);
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText(query);
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		return progress;
	}

	@Test
	public void searchCountsResultsAndGoesToOne() throws Exception {
		open(TestEpubs.write(folder.newFile(), "Hay", "Author", false, "alpha needle", "nothing", "Needle again"));
		// "NEEDLE" matches "needle" and "Needle", so search ignores case; result 1 goes to the
		// third chapter.
		ProgressDialog progress = search("NEEDLE");
		runTasks();
		assertEquals("2 found", shadowOf(progress).getMessage().toString());
		assertFalse(progress.isShowing());
		AlertDialog results = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, results.getListView().getAdapter().getCount());
		shadowOf(results).clickOnItem(1);
		assertEquals("Needle again", text(R.id.bookView));

		search("absent");
		runTasks();
		assertEquals(activity.getString(R.string.search_nothing_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelledOrLeftSearchStops() throws Exception {
		open(longBook());
		ProgressDialog progress = search("word");
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		// A cancelled search opens no results dialog, keeps its searching message and shows no
		// toast.
		progress.cancel();
		runTasks();
		assertSame(input, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.searching_book), shadowOf(progress).getMessage().toString());
		assertNull(ShadowToast.getLatestToast());

		search("word");
		input = ShadowAlertDialog.getLatestAlertDialog();
		// Destroying the screen while the search is still queued also keeps any results dialog
		// from appearing.
		controller.pause().stop().destroy();
		runTasks();
		assertSame(input, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void bookmarkIsAddedGoneToAndDeleted() throws Exception {
		open(longBook());
		// The bookmark is set on page 2, and the tap back means going to the bookmark has to move
		// the view.
		tap(0.9f);
		idleFor(1000);
		String marked = text(R.id.bookView);
		menu(R.id.add_bookmark);
		tap(0.1f);
		idleFor(1000);

		menu(R.id.show_bookmarks);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, list.getListView().getAdapter().getCount());
		shadowOf(list).clickOnItem(0);
		assertEquals(marked, text(R.id.bookView));

		menu(R.id.show_bookmarks);
		ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// A long press deletes the only bookmark, and the refreshed list is empty.
		items.getOnItemLongClickListener().onItemLongClick(items, null, 0, 0);
		assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
	}

	@Test
	public void autoScrollRollsPagesUntilStopped() throws Exception {
		open(longBook());
		// Starting auto-scroll turns to page 2 at once, then 21 s of clock time gives exactly one
		// more turn; after it is stopped, 30 s give none.
		menu(R.id.auto_scroll);
		assertTrue(overlayShown());
		assertTrue(text(R.id.pageNumberView).startsWith("2 / "));
		idleFor(21000);
		assertTrue(text(R.id.pageNumberView).startsWith("3 / "));
		menu(R.id.auto_scroll);
		assertFalse(overlayShown());
		idleFor(30000);
		assertTrue(text(R.id.pageNumberView).startsWith("3 / "));
	}

	@Test
	public void actionBarHidesWhileReading() throws Exception {
		open(longBook());
		// The bar starts hidden and a middle tap shows it; opening and then closing the menu hides
		// it again.
		assertFalse(activity.getActionBar().isShowing());
		tap(0.5f);
		assertTrue(activity.getActionBar().isShowing());
		WindowDecorActionBar bar = (WindowDecorActionBar) activity.getActionBar();
		bar.dispatchMenuVisibilityChanged(true);
		bar.dispatchMenuVisibilityChanged(false);
		assertFalse(bar.isShowing());

		// Pausing and resuming hides a bar that was left showing.
		bar.show();
		controller.pause().resume();
		runTasks();
		assertFalse(bar.isShowing());
	}
}
