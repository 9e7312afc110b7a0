/*
 * Boots the reader app as the launcher would. It resolves the package's launch intent to its
 * activity class, builds that activity under Robolectric and waits until the busy indicator hides.
 * When the books property is set, it accepts the latest alert dialog, fills the import dialog's
 * path field and confirms it, waiting after each step. It then prints the action bar title, the
 * navigation spinner's entries with the selected one marked, each book row's title and author, and
 * any dialog still showing.
 */
package net.nightwhistler.pageturner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the reader under Robolectric as Android would: the manifest's launcher activity (the
 * library screen), its queued tasks on background threads. With -Dbooks=FOLDER it then imports
 * that folder's EPUB files through the screen's import dialog. It prints what the screen shows.
 *
 * mvn -q test -Dtest=ReaderLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dbooks=/path/to/epubs]
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderLauncher {

	/**
	 * Kept as a field because waitForTasks reads the busy view from it.
	 */
	private Activity activity;

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent's component names the launcher activity, which is loaded reflectively;
		// hence the unchecked cast.
		Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(launcher, launch).setup().get();
		waitForTasks();
		String books = System.getProperty("books");
		if (books != null && !books.isEmpty()) {
			// The latest alert dialog is taken as the prompt whose positive button opens the
			// import dialog; with no dialog this throws.
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitForTasks();
			AlertDialog importDialog = ShadowAlertDialog.getLatestAlertDialog();
			TextView folder = (TextView) importDialog.findViewById(R.id.import_path);
			folder.performClick();
			folder.setText(books);
			importDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitForTasks();
		}
		System.out.println("Action bar: " + activity.getActionBar().getTitle());
		// The spinner is searched through the whole window's view tree rather than the content
		// view; find returns the first match.
		Spinner navigation = find((ViewGroup) activity.getWindow().getDecorView(), Spinner.class);
		for (int i = 0; i < navigation.getCount(); i++) {
			System.out.println((i == navigation.getSelectedItemPosition() ? "  [x] " : "  [ ] ") + navigation.getItemAtPosition(i));
		}
		AbsListView list = (AbsListView) activity.findViewById(R.id.book_list);
		System.out.println("Books (" + list.getCount() + "):");
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built fresh from the adapter with no recycled view, so every item is
			// read whatever the list has laid out.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + text(row, R.id.book_title) + " - " + text(row, R.id.book_author));
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getMessage());
		}
	}

	/** Runs the main looper until the screen's busy indicator hides. */
	private void waitForTasks() throws InterruptedException {
		// Runs at least once, and idles again after the sleep so that work posted by background
		// tasks in the meantime runs before the busy check.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while (activity.findViewById(R.id.busy).getVisibility() == View.VISIBLE);
	}

	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}

	/**
	 * Depth-first search in child order. It returns the first view of the given type, or null when
	 * the subtree has none.
	 */
	private static <T> T find(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			T found = type.isInstance(child) ? type.cast(child) : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
