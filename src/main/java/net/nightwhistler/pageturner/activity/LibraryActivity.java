/*
 * Launcher activity that puts one LibraryFragment in the content area and hands the device's
 * search key to that fragment.
 */
package net.nightwhistler.pageturner.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import net.nightwhistler.pageturner.fragment.LibraryFragment;

/**
 * The launcher activity: hosts the library screen.
 */
public class LibraryActivity extends SherlockFragmentActivity {

	private LibraryFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a configuration change the fragment manager has already restored the fragment, so
		// it is reused instead of adding a second one.
		fragment = (LibraryFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (fragment == null) {
			fragment = new LibraryFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	public boolean onSearchRequested() {
		return fragment.onSearchRequested();
	}
}
