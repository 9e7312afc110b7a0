package net.nightwhistler.pageturner.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;

import net.nightwhistler.pageturner.fragment.ReadingFragment;

/**
 * Hosts the reading screen; started with the EPUB file's absolute path in EXTRA_FILE_NAME.
 */
public class ReadingActivity extends SherlockFragmentActivity {

	public static final String EXTRA_FILE_NAME = "file_name";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//The action bar comes and goes over the page, so the page keeps its size and pagination.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReadingFragment()).commit();
		}
	}
}
