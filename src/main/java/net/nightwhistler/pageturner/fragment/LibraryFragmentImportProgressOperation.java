/*
 * Adapts UiUtils.Operation so that thenDo on a value calls LibraryFragment.showImportProgress with
 * the captured fragment and that value.
 */
package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.ui.UiUtils;

final class LibraryFragmentImportProgressOperation implements UiUtils.Operation {
	private final LibraryFragment fragment;

	private LibraryFragmentImportProgressOperation(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static UiUtils.Operation create(LibraryFragment fragment) {
		return new LibraryFragmentImportProgressOperation(fragment);
	}

	public static UiUtils.Operation of(LibraryFragment fragment) {
		return new LibraryFragmentImportProgressOperation(fragment);
	}


	@Override
	public void thenDo(Object value) {
		// The cast to String is unchecked at compile time: a non-null value of another type throws
		// ClassCastException, while null passes through.
		LibraryFragment.showImportProgress(fragment, (String)value);
	}
}
