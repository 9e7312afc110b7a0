package net.nightwhistler.ui;

import com.actionbarsherlock.view.MenuItem;

/**
 * Small callback types shared by the reader's screens.
 */
public final class UiUtils {

	public interface Action {
		void perform();
	}

	public interface Operation<T> {
		void thenDo(T value);
	}

	private UiUtils() {
	}

	/** Runs the action when the menu item is pressed. */
	public static void onMenuPress(MenuItem item, final Action action) {
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				action.perform();
				return true;
			}
		});
	}
}
